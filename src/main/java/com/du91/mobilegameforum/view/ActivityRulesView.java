package com.du91.mobilegameforum.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.du91.mobilegameforum.R;

/**
 * Shows a block of rules text and hides itself entirely when there is no text.
 */
public class ActivityRulesView extends FrameLayout
{
  private TextView rulesText;

  public ActivityRulesView(Context context)
  {
    super(context);
    LayoutInflater.from(context).inflate(R.layout.view_activity_rules, this, true);
  }

  public ActivityRulesView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    LayoutInflater.from(context).inflate(R.layout.view_activity_rules, this, true);
  }

  public ActivityRulesView(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
    LayoutInflater.from(context).inflate(R.layout.view_activity_rules, this, true);
  }

  @Override
  protected void onFinishInflate()
  {
    super.onFinishInflate();
    // rulesText is assigned only here, so setRulesText needs this callback to have run first.
    this.rulesText = ((TextView)findViewById(R.id.recordRules));
  }

  /**
   * Null or "" collapses the view with GONE, so it takes no layout space. Any other text makes it
   * visible again.
   */
  public final void setRulesText(String rules)
  {
    if ((rules != null) && (!"".equals(rules)))
    {
      if (getVisibility() != View.VISIBLE)
        setVisibility(View.VISIBLE);
      this.rulesText.setText(rules);
      return;
    }
    setVisibility(View.GONE);
  }
}
