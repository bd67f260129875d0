package com.du91.mobilegameforum.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.du91.mobilegameforum.R;

/**
 * Loading UI
 */

public class LoadingView extends LinearLayout
  implements View.OnClickListener
{
  /**
   * Each show* method makes this view visible, shows exactly one of these panels and hides the
   * other five. Only showLoading() leaves the animation running.
   */
  private PageStateListener loadingListener;
  private AnimationDrawable loadingAnimation;
  private ViewGroup contentLayout;
  private View emptyLayout;
  private TextView messageText;
  private View loadingLayout;
  private View messageLayout;
  private View noFoundLayout;
  private View noNetworkView;

  public LoadingView(Context paramContext)
  {
    super(paramContext);
    initViews();
  }

  public LoadingView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    initViews();
  }

  /**
   * Builds the panel tree once. All panels start hidden, so nothing shows until a show* method is
   * called.
   */
  private void initViews()
  {
    // Inflating with a null root drops the layout params of the XML root, so the addView call
    // below supplies them.
    View localView = LayoutInflater.from(getContext()).inflate(R.layout.loading_layout, null);
    this.noNetworkView = localView.findViewById(R.id.load_layout_nonetwork);
    this.noNetworkView.setOnClickListener(this);
    this.noNetworkView.setVisibility(GONE);
    this.loadingLayout = localView.findViewById(R.id.load_layout_load);
    ImageView localImageView = (ImageView)this.loadingLayout.findViewById(R.id.loading_img);
    // The loading image's background must be an AnimationDrawable, or this cast throws.
    this.loadingAnimation = ((AnimationDrawable)localImageView.getBackground());
    this.loadingLayout.setVisibility(GONE);
    this.emptyLayout = localView.findViewById(R.id.load_layout_empty);
    this.emptyLayout.setOnClickListener(this);
    this.emptyLayout.setVisibility(GONE);
    this.messageLayout = localView.findViewById(R.id.load_message_layout);
    this.messageLayout.setOnClickListener(this);
    this.messageText = (TextView)this.messageLayout.findViewById(R.id.message_text);
    this.messageLayout.setVisibility(GONE);
    this.noFoundLayout = localView.findViewById(R.id.load_layout_no_found);
    this.noFoundLayout.setVisibility(GONE);
    this.messageText = ((TextView)this.messageLayout.findViewById(R.id.message_text));
    this.contentLayout = ((ViewGroup)localView.findViewById(R.id.content_layout));
    this.contentLayout.setVisibility(GONE);
    // Children declared in XML are discarded, so callers must add content through
    // addContentView().
    removeAllViews();
    // -1 is MATCH_PARENT in both directions.
    addView(localView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
  }

  public final void showNoNetwork()
  {
    setVisibility(VISIBLE);
    this.noNetworkView.setVisibility(VISIBLE);
    this.loadingLayout.setVisibility(GONE);
    this.emptyLayout.setVisibility(GONE);
    this.messageLayout.setVisibility(GONE);
    this.noFoundLayout.setVisibility(GONE);
    this.contentLayout.setVisibility(GONE);
    this.loadingAnimation.stop();
  }

  public final void addContentView(View paramView)
  {
    // Added content stays hidden until showContent() is called.
    this.contentLayout.addView(paramView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
  }

  public final void setLoadingListener(PageStateListener paramPageStateListener)
  {
    this.loadingListener = paramPageStateListener;
  }

  /**
   * Any exception, such as the text view not being found, is swallowed and the text is left
   * unchanged.
   */
  public final void setEmptyText(String paramString)
  {
    try
    {
      if (this.emptyLayout != null)
      {
        TextView localTextView = (TextView)this.emptyLayout.findViewById(R.id.empty_nodata_text);
        localTextView.setText(paramString);
      }
      return;
    }
    catch (Exception localException)
    {
    }
  }

  public final void showLoading()
  {
    setVisibility(VISIBLE);
    this.noNetworkView.setVisibility(GONE);
    this.loadingLayout.setVisibility(VISIBLE);
    this.emptyLayout.setVisibility(GONE);
    this.messageLayout.setVisibility(GONE);
    this.noFoundLayout.setVisibility(GONE);
    this.contentLayout.setVisibility(GONE);
    this.loadingAnimation.start();
  }

  public final void showMessage(String paramString)
  {
    setVisibility(VISIBLE);
    this.noNetworkView.setVisibility(GONE);
    this.loadingLayout.setVisibility(GONE);
    this.emptyLayout.setVisibility(GONE);
    this.messageLayout.setVisibility(VISIBLE);
    this.noFoundLayout.setVisibility(GONE);
    this.contentLayout.setVisibility(GONE);
    this.messageText.setText(paramString);
    this.loadingAnimation.stop();
  }

  public final void showEmpty()
  {
    setVisibility(VISIBLE);
    this.noNetworkView.setVisibility(GONE);
    this.loadingLayout.setVisibility(GONE);
    this.emptyLayout.setVisibility(VISIBLE);
    this.messageLayout.setVisibility(GONE);
    this.noFoundLayout.setVisibility(GONE);
    this.contentLayout.setVisibility(GONE);
    this.loadingAnimation.stop();
  }

  public final void showNoFound(String paramString)
  {
    setVisibility(VISIBLE);
    this.noNetworkView.setVisibility(GONE);
    this.loadingLayout.setVisibility(GONE);
    this.emptyLayout.setVisibility(GONE);
    this.messageLayout.setVisibility(GONE);
    this.noFoundLayout.setVisibility(VISIBLE);
    this.contentLayout.setVisibility(GONE);
    ((TextView)this.noFoundLayout.findViewById(R.id.no_found_text)).setText(paramString);
    this.loadingAnimation.stop();
  }

  public final void showContent()
  {
    setVisibility(VISIBLE);
    this.noNetworkView.setVisibility(GONE);
    this.loadingLayout.setVisibility(GONE);
    this.emptyLayout.setVisibility(GONE);
    this.messageLayout.setVisibility(GONE);
    this.noFoundLayout.setVisibility(GONE);
    this.contentLayout.setVisibility(VISIBLE);
    this.loadingAnimation.stop();
  }

  /**
   * Only the no-network, empty and message panels register this listener. With no listener set,
   * their clicks are ignored.
   */
  @Override
  public void onClick(View paramView)
  {
    switch (paramView.getId())
    {
    // Switching on R.id values needs them to be compile-time constants, as they are in an
    // application module.
    case R.id.load_layout_nonetwork:
      if (this.loadingListener != null)
        this.loadingListener.onNoNetworkClick();
      break;
    case R.id.load_layout_empty:
      if (this.loadingListener != null)
        this.loadingListener.onEmptyClick();
      break;
    case R.id.load_message_layout:
      this.messageText.getText().toString();
      if (this.loadingListener != null)
        this.loadingListener.onMessageClick();
      break;
    default:
      break;
    }
  }
}
