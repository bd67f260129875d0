/*
 * Shows a progress bar with a text label that NumberFormatter fills from progress and max. reset
 * returns the bar to 0 of 100 with empty text, and updateProgress sets the label, max and progress
 * together.
 */
package com.du91.mobilegameforum.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.util.NumberFormatter;

public class ProgressTextView extends RelativeLayout
{
  private ProgressBar progressBar;
  private TextView progressText;

  public ProgressTextView(Context context)
  {
    super(context);
    LayoutInflater.from(context).inflate(R.layout.view_progress_text_layout, this, true);
    // The code-only constructor calls onFinishInflate itself to look up the bar and the text. The
    // XML path gets that call from the inflater; without it both fields stay null and reset or
    // updateProgress would throw.
    onFinishInflate();
  }

  public ProgressTextView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    LayoutInflater.from(context).inflate(R.layout.view_progress_text_layout, this, true);
  }

  public final void reset()
  {
    this.progressText.setText("");
    this.progressBar.setMax(100);
    this.progressBar.setProgress(0);
  }

  public final void updateProgress(int progress, int max)
  {
    this.progressText.setText(NumberFormatter.formatPercentage(getContext(), progress, max));
    // The max is set before the progress because setProgress clamps to the current max. Setting
    // 250 of 500 against an old max of 100 would otherwise store 100.
    this.progressBar.setMax(max);
    this.progressBar.setProgress(progress);
  }

  @Override
  protected void onFinishInflate()
  {
    super.onFinishInflate();
    this.progressBar = ((ProgressBar)findViewById(R.id.progress_view));
    this.progressBar.setMax(100);
    this.progressBar.setProgress(0);
    this.progressText = ((TextView)findViewById(R.id.progress_text));
  }
}
