/*
 * Vertical, horizontally centered column of network images, one full-width row per URL. setImages
 * rebuilds the rows and tags each one with its index. Taps go to ImageItemClickHandler, which
 * either loads the image or reports the index to imageClickListener. By default imageClickListener
 * is ImageViewerLauncher, which opens the full-size viewer.
 */
package com.du91.mobilegameforum.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class VerticalImagesView extends LinearLayout {

    ArrayList<String> imageUrls;
    ImageClickListener imageClickListener;

    public VerticalImagesView(Context context) {
        super(context);
        imageClickListener = new ImageViewerLauncher(this);
        initLayout();
    }

    public VerticalImagesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageClickListener = new ImageViewerLauncher(this);
        initLayout();
    }

    private void initLayout() {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
    }

    public final void setImages(ArrayList<String> imageUrls) {
        // Old rows are removed first, so each call replaces the column rather than appending to
        // it.
        removeAllViews();

        // The list itself is stored, not copied; the click handlers later read URLs and bounds
        // from it, and a null list fails at size().
        this.imageUrls = imageUrls;
        MobileNetworkImageView itemView;
        LayoutParams layoutParams;
        for (int i = 0; i < this.imageUrls.size(); i++) {
            itemView = new MobileNetworkImageView(getContext());
            // The row's index is stored as its tag, and ImageItemClickHandler parses it back to
            // pick the URL.
            itemView.setTag(i);
            itemView.setImageUrl(this.imageUrls.get(i));
            itemView.setOnClickListener(itemClickListener);
            layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            addView(itemView, layoutParams);
        }
    }

    /**
     * Copies the array into a new list, in order, and passes it to setImages.
     */
    public final void setImageArray(String[] imageUrls) {
        ArrayList<String> urlList = new ArrayList<String>();
        for (int i = 0; i < imageUrls.length; i++) {
            urlList.add(imageUrls[i]);
        }
        setImages(urlList);
    }

    /**
     * Instance initializers run before the constructor bodies, so this listener exists before
     * setImages can attach it.
     */
    private View.OnClickListener itemClickListener = new ImageItemClickHandler(this);
}
