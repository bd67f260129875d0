/*
 * Full-screen image gallery. start checks the position and sends the URL list and the position as
 * extras. initView builds an ImageViewerAdapter over the list, moves to the chosen page and
 * attaches ImagePageListener. setPageTitle then writes "current/total" as the title on each page
 * change. Nothing is shown when the list is missing or empty.
 */
package com.du91.mobilegameforum.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.abs.AbsTitleActivity;

import java.util.ArrayList;
import java.util.List;

public class ImageViewerActivity extends AbsTitleActivity {

    private List<String> urls;
    private ViewPager viewPager;

    @Override
    protected final int getLayoutResId() {
        return R.layout.activity_image_viewer;
    }

    @Override
    protected final void initView(View mainView) {
        viewPager = (ViewPager) findViewById(R.id.image_view_pager);
        Intent intent = getIntent();
        // The list must arrive as an ArrayList extra, which is how start sends it.
        urls = (ArrayList<String>) intent.getSerializableExtra("urls");
        int position = intent.getIntExtra("position", 0);
        String defaultImage = intent.getStringExtra("default_image");
        if (null != urls && urls.size() > 0) {
            ImageViewerAdapter adapter = new ImageViewerAdapter(this, urls);
            viewPager.setAdapter(adapter);
            // A non-empty "default_image" extra found in the list overrides the "position" extra;
            // the page shown is that URL's index in the list.
            if (!TextUtils.isEmpty(defaultImage) && urls.contains(defaultImage)) {
                position = urls.indexOf(defaultImage);
            }
            viewPager.setCurrentItem(position, true);
            // The listener is attached only after setCurrentItem, so the first title is set here
            // directly.
            setPageTitle(position);
            viewPager.setOnPageChangeListener(new ImagePageListener(this));
        }
    }

    /**
     * Set page title.
     */
    void setPageTitle(int position) {
        // The page index is 0-based, so position 2 of 5 URLs shows "3", then the slash string,
        // then "5".
        setTitleText((position + 1) + getString(R.string.slash) + urls.size());
    }

    @Override
    protected final String getTitleText() {
        return "";
    }

    /**
     * Start a Image view page.
     *
     * @param position image position in list.
     */
    public static void start(Context context, ArrayList<String> urls, int position) {
        // Accepts 0 through urls.size() - 1; with 4 URLs, position 4 throws before any activity
        // starts.
        if (position < 0 || position >= urls.size()) {
            throw new IllegalArgumentException("position must > 0 and < urls.size().");
        }
        Intent intent = new Intent(context, ImageViewerActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("urls", urls);
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        }
    }
}
