/*
 * Shows up to three images side by side with two spacer views between them. The first is loaded
 * through the ImageLoader singleton with loading and failure placeholders, and the second and
 * third through SmartImageView.setImageUrl. Loading walks the list in order and stops at the first
 * index the list lacks, so slots past its size keep the visibility set just before. The height is
 * the width divided by a ratio, applied at once when a width is known or after a global layout
 * pass otherwise. Child views are bound in onFinishInflate, which runs when this view is inflated
 * from XML.
 */
package com.du91.mobilegameforum.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.lib.util.Logger;
import com.du91.mobilegameforum.lib.imageview.SmartImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ThreeImagesView extends LinearLayout {
    private SmartImageView firstImage;
    private SmartImageView secondImage;
    private SmartImageView thirdImage;
    private View firstBlank;
    private View secondBlank;
    List<String> images;
    int layoutWidth;
    private int layoutHeight;
    private float ratio;
    ImageItemListener listener;
    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions = null;

    public ThreeImagesView(Context context) {
        super(context);
        inflate(context);
    }

    public ThreeImagesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context);
    }

    protected void onFinishInflate() {
        super.onFinishInflate();
        firstImage = (SmartImageView) this.findViewById(R.id.image_1st);
        secondImage = (SmartImageView) this.findViewById(R.id.image_2nd);
        thirdImage = (SmartImageView) this.findViewById(R.id.image_3rd);
        firstBlank = this.findViewById(R.id.blank_1st);
        secondBlank = this.findViewById(R.id.blank_2nd);
    }

    private void inflate(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_three_images_layout, this, true);
    }

    /**
     * The height is width / ratio, truncated; e.g. width 720 and ratio 3 give 240 px. Layout
     * params must already exist, since their height is written directly. The ratio is recorded so
     * setRatio can skip repeats.
     */
    final void setHeightByRatio(int width, float ratio) {
        this.ratio = ratio;
        layoutHeight = (int) (width / ratio);
        ViewGroup.LayoutParams params = getLayoutParams();
        params.height = layoutHeight;
        setLayoutParams(params);
    }

    public final void clearImages() {
        // Bitmaps are cleared only if images were set.
        if (images != null) {
            images = null;
            firstImage.setImageBitmap(null);
            secondImage.setImageBitmap(null);
            thirdImage.setImageBitmap(null);
        }
        // The loader is the shared ImageLoader instance, so this empties its memory and disk
        // caches for every view that uses it, not just this one.
        if (imageLoader != null) {
            imageLoader.clearDiskCache();
            imageLoader.clearMemoryCache();
        }
        // Afterwards only the first slot stays laid out; the other slots and both spacers are
        // GONE.
        secondImage.setVisibility(View.GONE);
        firstBlank.setVisibility(View.GONE);
        thirdImage.setVisibility(View.GONE);
        secondBlank.setVisibility(View.GONE);
    }

    public final void setRatio(float ratio) {
        // A ratio equal to the last one applied is ignored.
        if (this.ratio == ratio) {
            return;
        }
        // A positive layoutWidth means a width is known, so the height changes at once.
        if (layoutWidth > 0) {
            Logger.error(ThreeImagesView.class.getSimpleName(), "layoutWidth-->ratio:" + layoutWidth);
            setHeightByRatio(layoutWidth, ratio);
        } else {
            // wait for the first layout pass to know the width
            getViewTreeObserver().addOnGlobalLayoutListener(new ThreeImagesLayoutListener(this, ratio));
        }
    }

    public final void setOnImageClickListener(ImageItemListener listener) {
        this.listener = listener;
        if (listener != null) {
            // Each slot gets its own click listener carrying its index, 0, 1 or 2. A null listener
            // is stored but leaves any earlier click listeners on the slots in place.
            firstImage.setOnClickListener(new ImageItemClickListener(this, 0));
            secondImage.setOnClickListener(new ImageItemClickListener(this, 1));
            thirdImage.setOnClickListener(new ImageItemClickListener(this, 2));
        }
    }

    /**
     * Wraps the URL in a one-element list and loads it with the other slots' visibility left
     * untouched, so only the first image is set.
     */
    public final void setSingleImage(String imageUrl) {
        List<String> list = new ArrayList<>();
        list.add(imageUrl);
        loadImages(list, true);
    }

    public final void setImages(List<String> images) {
        this.loadImages(images, false);
    }

    public final void loadImages(List<String> images, boolean onlyUseFirstImage) {
        if (images == null) {
            throw new NullPointerException("Images can't be null");
        }
        // Display options and the loader are created on first use and then reused: memory and disk
        // caching are on, iconloading shows while loading, and load_image_failed shows for empty
        // or failed URLs.
        if (displayOptions == null) {
            displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.iconloading)
                    .showImageForEmptyUri(R.drawable.load_image_failed).showImageOnFail(R.drawable.load_image_failed)
                    .cacheInMemory(true).cacheOnDisk(true).build();
        }
        if (imageLoader == null) {
            imageLoader = ImageLoader.getInstance();
        }
        this.images = images;
        // For a full load, the later slots and spacers are first made INVISIBLE, so they keep
        // their space while hidden until their image is set.
        if (!onlyUseFirstImage) {
            secondImage.setVisibility(View.INVISIBLE);
            firstBlank.setVisibility(View.INVISIBLE);
            thirdImage.setVisibility(View.INVISIBLE);
            secondBlank.setVisibility(View.INVISIBLE);
        }
        // Each step runs only if the previous get succeeded, so the IndexOutOfBoundsException ends
        // loading at the list size. Two URLs show two slots and the first spacer, and an empty
        // list sets nothing. Items past the third are never shown.
        try {
            imageLoader.displayImage(this.images.get(0), firstImage, displayOptions);
            secondImage.setImageUrl(this.images.get(1), R.drawable.load_image_failed, R.drawable.iconloading, null);
            secondImage.setVisibility(View.VISIBLE);
            firstBlank.setVisibility(View.VISIBLE);
            thirdImage.setImageUrl(this.images.get(2), R.drawable.load_image_failed, R.drawable.iconloading, null);
            thirdImage.setVisibility(View.VISIBLE);
            secondBlank.setVisibility(View.VISIBLE);
        } catch (IndexOutOfBoundsException ignore) {
        }

    }

    public final void setImagesAutoRatio(List<String> images) {
        if (images == null) {
            throw new NullPointerException("Images can't be null");
        }
        if (displayOptions == null) {
            displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.iconloading)
                    .showImageForEmptyUri(R.drawable.load_image_failed).showImageOnFail(R.drawable.load_image_failed)
                    .cacheInMemory(true).cacheOnDisk(true).build();
        }
        if (imageLoader == null) {
            imageLoader = ImageLoader.getInstance();
        }
        this.images = images;
        // Three images give ratio 3, and one or two give 2. Any other count keeps the current
        // ratio. The second and third slots and both blanks are reset to GONE first.
        this.secondImage.setVisibility(View.GONE);
        this.firstBlank.setVisibility(View.GONE);
        this.thirdImage.setVisibility(View.GONE);
        this.secondBlank.setVisibility(View.GONE);
        // setRatio may wait for a layout pass, so the height can change after the images have
        // started loading.
        if (this.images.size() == 3) {
            setRatio(3);
        } else if (this.images.size() == 2) {
            setRatio(2);
        } else if (this.images.size() == 1) {
            setRatio(2);
        }
        // Unlike loadImages, unused slots end up GONE here and so take no space. Loading stops at
        // the first missing index in the same way.
        try {
            imageLoader.displayImage(this.images.get(0), this.firstImage, this.displayOptions);
            this.secondImage.setImageUrl(this.images.get(1), R.drawable.load_image_failed, R.drawable.iconloading, null);
            this.secondImage.setVisibility(View.VISIBLE);
            this.firstBlank.setVisibility(View.VISIBLE);
            this.thirdImage.setImageUrl(this.images.get(2), R.drawable.load_image_failed, R.drawable.iconloading, null);
            this.thirdImage.setVisibility(View.VISIBLE);
            this.secondBlank.setVisibility(View.VISIBLE);
        } catch (IndexOutOfBoundsException ignore) {
        }

    }
}
