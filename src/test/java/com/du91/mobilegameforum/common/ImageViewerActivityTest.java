package com.du91.mobilegameforum.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.lib.util.AvatarUrlUtil;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The image viewer as ImageViewerActivity.start opens it: a pager with "n/total" in the title. */
@RunWith(RobolectricTestRunner.class)
public class ImageViewerActivityTest {

    private static final ArrayList<String> URLS = new ArrayList<String>(Arrays.asList(
            AvatarUrlUtil.getAvatarUrl(1), AvatarUrlUtil.getAvatarUrl(2), AvatarUrlUtil.getAvatarUrl(3)));

    @Test
    public void pagesThroughImagesWithCountInTitle() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ImageViewerActivity.start(host, URLS, 1);
        Intent started = shadowOf(host).getNextStartedActivity();
        ImageViewerActivity viewer = Robolectric.buildActivity(ImageViewerActivity.class, started).setup().get();

        TextView title = (TextView) viewer.findViewById(R.id.head_title_text);
        ViewPager pager = (ViewPager) viewer.findViewById(R.id.image_view_pager);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/3", title.getText().toString());
        pager.setCurrentItem(2);
        assertEquals("3/3", title.getText().toString());
    }

    @Test(expected = IllegalArgumentException.class)
    public void positionOutsideTheListIsRefused() {
        ImageViewerActivity.start(Robolectric.buildActivity(Activity.class).setup().get(), URLS, 3);
    }
}
