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

/**
 * Loads an image from a URL. When AppSettings.isFlowSwitch() is on, it shows a click-to-load
 * placeholder and waits for loadImage().
 */
public class MobileNetworkImageView extends FrameLayout
{
  SmartImageView imageView;
  ProgressBar progressBar;
  private String imageUrl;
  /**
   * Set once a request has been issued, so loadImage() won't issue a second one.
   */
  private boolean loadRequested;

  public MobileNetworkImageView(Context paramContext)
  {
    super(paramContext);
    initView();
  }

  public MobileNetworkImageView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    initView();
  }

  public MobileNetworkImageView(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
    initView();
  }

  // Hides the progress bar and shows the image again once loading has ended
  static void onImageLoaded(MobileNetworkImageView paramView)
  {
    // Re-enables the clicks that loadImage() turned off.
    paramView.setClickable(true);
    // 0 is VISIBLE, 8 is GONE and 4 is INVISIBLE.
    if ((paramView.progressBar != null) && (paramView.progressBar.getVisibility() == 0))
      paramView.progressBar.setVisibility(View.GONE);
    if (paramView.imageView != null)
      paramView.imageView.setVisibility(View.VISIBLE);
  }

  private void initView()
  {
    LayoutInflater.from(getContext()).inflate(R.layout.view_mobile_network_image, this, true);
    this.imageView = ((SmartImageView)findViewById(R.id.image_container));
    this.progressBar = ((ProgressBar)findViewById(R.id.image_pb));
  }

  public final void loadImage()
  {
    if ((!this.loadRequested) && (!TextUtils.isEmpty(this.imageUrl)))
    {
      // Clicks are off during loading, so a tap can't start another load.
      setClickable(false);
      if ((this.progressBar != null) && (this.progressBar.getVisibility() != 0))
        this.progressBar.setVisibility(View.VISIBLE);
      if (this.imageView != null)
        this.imageView.setVisibility(View.INVISIBLE);
      this.imageView.setImageUrl(this.imageUrl, R.drawable.load_image_failed, R.drawable.iconloading, new MobileNetworkImageCallback(this));
      this.loadRequested = true;
    }
  }

  public final void setImageUrl(String paramString)
  {
    this.imageUrl = paramString;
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
    return this.loadRequested;
  }
}
