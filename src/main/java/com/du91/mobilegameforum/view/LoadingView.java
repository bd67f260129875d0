/*
 * Inflates one layout that holds six panels (no network, loading, empty, message, no found and
 * content) and keeps exactly one of them visible at a time. Every show method makes this view
 * visible, sets all six panels and either starts (showLoading) or stops the frame animation.
 * initViews runs in both constructors, so every panel field is set before any show method is
 * called. Taps on the no-network, empty and message panels go to an optional PageStateListener.
 * Callers put their own views into the content panel with addContentView and reveal them with
 * showContent.
 */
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
   * Optional listener; onClick checks it for null, so taps do nothing until setLoadingListener is
   * called.
   */
  private PageStateListener loadingListener;
  /**
   * Taken from the loading image's background, so that background must be an AnimationDrawable or
   * the cast in initViews throws.
   */
  private AnimationDrawable loadingAnimation;
  private ViewGroup contentLayout;
  private View emptyLayout;
  private TextView messageText;
  private View loadingLayout;
  private View messageLayout;
  private View noFoundLayout;
  private View noNetworkView;

  public LoadingView(Context context)
  {
    super(context);
    initViews();
  }

  public LoadingView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    initViews();
  }

  private void initViews()
  {
    // Inflated with no parent, so the root's own layout params are ignored; the explicit
    // MATCH_PARENT params in addView below size it instead.
    View root = LayoutInflater.from(getContext()).inflate(R.layout.loading_layout, null);
    this.noNetworkView = root.findViewById(R.id.load_layout_nonetwork);
    // Only the no-network, empty and message panels get this click listener; onClick dispatches on
    // their ids.
    this.noNetworkView.setOnClickListener(this);
    this.noNetworkView.setVisibility(GONE);
    this.loadingLayout = root.findViewById(R.id.load_layout_load);
    ImageView loadingImage = (ImageView)this.loadingLayout.findViewById(R.id.loading_img);
    // showLoading starts this animation and every other show method stops it, so it runs only
    // while the loading panel is up.
    this.loadingAnimation = ((AnimationDrawable)loadingImage.getBackground());
    this.loadingLayout.setVisibility(GONE);
    this.emptyLayout = root.findViewById(R.id.load_layout_empty);
    this.emptyLayout.setOnClickListener(this);
    this.emptyLayout.setVisibility(GONE);
    this.messageLayout = root.findViewById(R.id.load_message_layout);
    this.messageLayout.setOnClickListener(this);
    this.messageText = (TextView)this.messageLayout.findViewById(R.id.message_text);
    this.messageLayout.setVisibility(GONE);
    this.noFoundLayout = root.findViewById(R.id.load_layout_no_found);
    this.noFoundLayout.setVisibility(GONE);
    this.messageText = ((TextView)this.messageLayout.findViewById(R.id.message_text));
    this.contentLayout = ((ViewGroup)root.findViewById(R.id.content_layout));
    this.contentLayout.setVisibility(GONE);
    // Clears any existing children first so the inflated root is the only child of this layout.
    removeAllViews();
    addView(root, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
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

  public final void addContentView(View content)
  {
    // Each call appends another child at full size; content added earlier is kept, not replaced.
    this.contentLayout.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
  }

  public final void setLoadingListener(PageStateListener listener)
  {
    this.loadingListener = listener;
  }

  public final void setEmptyText(String text)
  {
    // The text view is looked up on every call. Any exception, such as the id not being in the
    // empty panel, is swallowed and the text stays as it was.
    try
    {
      if (this.emptyLayout != null)
      {
        TextView emptyText = (TextView)this.emptyLayout.findViewById(R.id.empty_nodata_text);
        emptyText.setText(text);
      }
      return;
    }
    catch (Exception e)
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

  public final void showMessage(String message)
  {
    setVisibility(VISIBLE);
    this.noNetworkView.setVisibility(GONE);
    this.loadingLayout.setVisibility(GONE);
    this.emptyLayout.setVisibility(GONE);
    this.messageLayout.setVisibility(VISIBLE);
    this.noFoundLayout.setVisibility(GONE);
    this.contentLayout.setVisibility(GONE);
    this.messageText.setText(message);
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

  public final void showNoFound(String message)
  {
    setVisibility(VISIBLE);
    this.noNetworkView.setVisibility(GONE);
    this.loadingLayout.setVisibility(GONE);
    this.emptyLayout.setVisibility(GONE);
    this.messageLayout.setVisibility(GONE);
    this.noFoundLayout.setVisibility(VISIBLE);
    this.contentLayout.setVisibility(GONE);
    ((TextView)this.noFoundLayout.findViewById(R.id.no_found_text)).setText(message);
    // The no-found text view is looked up on each call, so the message shown is always the latest
    // one passed in.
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

  @Override
  public void onClick(View view)
  {
    // Only the three panels registered in initViews can reach here; each one maps to its own
    // listener callback.
    switch (view.getId())
    {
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
