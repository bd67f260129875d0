/*
 * Floating image ad overlay that inflates its own layout and wires its close view to a
 * RemoveAdClickListener. It loads the ad picture on request and can run a short animation around
 * its own center.
 */
package com.du91.mobilegameforum.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;

import com.bumptech.glide.Glide;
import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.lib.imageview.SmartImageView;

public class FloatingAdView extends FrameLayout {

    SmartImageView image;
    private View closeView;

    public FloatingAdView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    public FloatingAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public FloatingAdView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_floating_ad_layout, this, true);
        image = (SmartImageView) findViewById(R.id.floating_ad_image);
        closeView = findViewById(R.id.close);
        closeView.setOnClickListener(new RemoveAdClickListener(this));
    }

    // Runs an accelerating animation around the view's center
    static void startCenterAnimation(FloatingAdView view) {
        float centerX = view.getWidth() / 2.0F;
        float centerY = view.getHeight() / 2.0F;
        FlipAnimation animation = new FlipAnimation(centerX, centerY);
        animation.setDuration(300L);
        animation.setInterpolator(new AccelerateInterpolator());
        animation.setFillAfter(false);
        view.startAnimation(animation);
    }

    /**
     * Each call starts a fresh Glide load with no crossfade and replaces the view's click
     * listener.
     */
    public final void loadImage(String imageUrl) {
        Glide.with(getContext()).load(imageUrl).dontAnimate().into(new AdImageTarget(this));
        setOnClickListener(new FloatingAdClickListener(this));
    }

}
