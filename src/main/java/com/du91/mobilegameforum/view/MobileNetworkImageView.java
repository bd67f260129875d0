/*
 * Holds an image view and a progress bar stacked in a frame. setImageUrl either requests the image
 * at once or, when AppSettings.isFlowSwitch() is on, shows a click-to-load placeholder and waits
 * for loadImage(). loadImage disables clicks, shows the spinner, hides the image and issues the
 * request with a MobileNetworkImageCallback. The static onImageLoaded reverses those three steps.
 * loadRequested keeps a URL from being requested twice.
 */
package com.du91.mobilegameforum.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.common.AppSettings;
import com.du91.mobilegameforum.lib.imageview.SmartImageView;

public class MobileNetworkImageView extends FrameLayout
{
  SmartImageView imageView;
  ProgressBar progressBar;
  private String imageUrl;
  /**
   * Set once a request has been issued for the current URL; only setImageUrl in switch-on mode
   * clears it.
   */
  private boolean loadRequested;

  public MobileNetworkImageView(Context context)
  {
    super(context);
    initView();
  }

  public MobileNetworkImageView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    initView();
  }

  public MobileNetworkImageView(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
    initView();
  }

  // Hides the progress bar and shows the image again once loading has ended
  static void onImageLoaded(MobileNetworkImageView view)
  {
    view.setClickable(true);
    // 0 is View.VISIBLE, so the spinner is hidden only if it is currently shown.
    if ((view.progressBar != null) && (view.progressBar.getVisibility() == 0))
      view.progressBar.setVisibility(View.GONE);
    if (view.imageView != null)
      view.imageView.setVisibility(View.VISIBLE);
  }

  private void initView()
  {
    LayoutInflater.from(getContext()).inflate(R.layout.view_mobile_network_image, this, true);
    this.imageView = ((SmartImageView)findViewById(R.id.image_container));
    this.progressBar = ((ProgressBar)findViewById(R.id.image_pb));
  }

  public final void loadImage()
  {
    // Runs only for a URL that is not null or empty and has not been requested yet, so repeated
    // taps start no extra loads.
    if ((!this.loadRequested) && (!TextUtils.isEmpty(this.imageUrl)))
    {
      setClickable(false);
      if ((this.progressBar != null) && (this.progressBar.getVisibility() != 0))
        this.progressBar.setVisibility(View.VISIBLE);
      if (this.imageView != null)
        this.imageView.setVisibility(View.INVISIBLE);
      this.imageView.setImageUrl(this.imageUrl, R.drawable.load_image_failed, R.drawable.iconloading, new MobileNetworkImageCallback(this));
      this.loadRequested = true;
    }
  }

  public final void setImageUrl(String url)
  {
    this.imageUrl = url;
    // With the switch off, the image loads right away. Otherwise only the placeholder is set and
    // loadRequested is cleared so loadImage() can request the new URL.
    if (!AppSettings.isFlowSwitch())
    {
      this.imageView.setImageUrl(this.imageUrl, R.drawable.load_image_failed, R.drawable.iconloading, new MobileNetworkImageCallback(this));
      this.loadRequested = true;
      return;
    }
    this.imageView.setImageResource(R.drawable.clickload);
    this.loadRequested = false;
  }

  public final boolean isRequested()
  {
    // Lets callers tell a placeholder that still waits for loadImage() from one whose request is
    // already out.
    return this.loadRequested;
  }
}
