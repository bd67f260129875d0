/*
 * Supplies one ImageLoader view per URL to the viewer's ViewPager. All views are created up front
 * and kept in views at the same index as their URL. As a result, instantiateItem and destroyItem
 * add and remove the same object for a position, and isViewFromObject can match pages by identity.
 */
package com.du91.mobilegameforum.common;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.du91.mobilegameforum.view.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter for ImageViewer.
 *
 */
public class ImageViewerAdapter extends PagerAdapter {
    private List<String> urls;
    private List<View> views;
    private Context context;

    /**
     * Init ViewPagerAdapter
     */
    public ImageViewerAdapter(Context context, List<String> urls) {
        this.context = context;
        this.urls = urls;
        views = new ArrayList<View>();
        for (int i = 0; i < urls.size(); i++) {
            urls.get(i);
            views.add(new ImageLoader(this.context));
        }
        notifyDataSetChanged();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView(views.get(position));
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    /**
     * @return View instance from views.
     * @Description: Create view Instance of the new page
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The stored view is reused each time its page comes back, and loadImage runs again for
        // its URL.
        final ImageLoader img = (ImageLoader) views.get(position);
        img.loadImage(urls.get(position));
        ((ViewPager) container).addView(img, 0);
        return img;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
