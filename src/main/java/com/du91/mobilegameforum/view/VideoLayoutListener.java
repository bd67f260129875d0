/*
 * Waits for the video view's first layout with a non-zero width, stores that width, and sets the
 * view's height from the width and the aspect ratio.
 */
package com.du91.mobilegameforum.view;

import android.view.ViewTreeObserver;

import com.du91.mobilegameforum.lib.util.Logger;

final class VideoLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{
    final VideoView videoView;
    final float aspectRatio;

    VideoLayoutListener(VideoView videoView, float aspectRatio)
    {
        this.videoView = videoView;
        this.aspectRatio = aspectRatio;
    }

    @Override
    public final void onGlobalLayout()
    {
        videoView.ratio = videoView.getMeasuredWidth();
        // Width is 0 before measurement, so the listener stays registered until a real width
        // appears and then removes itself so it runs only once.
        if (videoView.ratio > 0)
        {
            videoView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            Logger.error(VideoView.class.getSimpleName(),
                    "layoutWidth--->onGlobalLayout:" + videoView.ratio);
            videoView.applyLayoutHeight(videoView.ratio, aspectRatio);
        }
    }
}
