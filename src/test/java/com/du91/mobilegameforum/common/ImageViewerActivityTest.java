/*
 * Opens the image viewer the way an app would, by capturing the intent ImageViewerActivity.start
 * sends from a host activity and building the viewer from it. The tests check the starting page
 * and the "n/total" title, and that a start position past the list is refused. They also check
 * that saving writes the current image into the save directory once the StandInServer has served
 * the images into the image loader's disk cache.
 */
package com.du91.mobilegameforum.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.lib.util.AvatarUrlUtil;
import com.du91.mobilegameforum.lib.util.FileUtils;
import com.du91.mobilegameforum.lib.util.UriUtil;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** The image viewer as ImageViewerActivity.start opens it: a pager with "n/total" in the title. */
@RunWith(RobolectricTestRunner.class)
public class ImageViewerActivityTest {

    /**
     * Three avatar urls built from ids 1 to 3, so the title's total is 3.
     */
    private static final ArrayList<String> URLS = new ArrayList<String>(Arrays.asList(
            AvatarUrlUtil.getAvatarUrl(1), AvatarUrlUtil.getAvatarUrl(2), AvatarUrlUtil.getAvatarUrl(3)));

    private static ImageViewerActivity open() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Position 1 is zero-based, so the viewer opens on the second image and the title reads
        // "2/3".
        ImageViewerActivity.start(host, URLS, 1);
        Intent started = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(ImageViewerActivity.class, started).setup().get();
    }

    @Test
    public void pagesThroughImagesWithCountInTitle() {
        ImageViewerActivity viewer = open();
        TextView title = (TextView) viewer.findViewById(R.id.head_title_text);
        ViewPager pager = (ViewPager) viewer.findViewById(R.id.image_view_pager);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/3", title.getText().toString());
        pager.setCurrentItem(2);
        assertEquals("3/3", title.getText().toString());
    }

    /**
     * With three urls the valid positions are 0 to 2, so 3 is one past the end and start must
     * throw IllegalArgumentException.
     */
    @Test(expected = IllegalArgumentException.class)
    public void positionOutsideTheListIsRefused() {
        ImageViewerActivity.start(Robolectric.buildActivity(Activity.class).setup().get(), URLS, 3);
    }

    /**
     * Counts the urls already present in the image loader's disk cache; the save test waits until
     * this reaches all three.
     */
    private static int cachedImages() {
        int n = 0;
        for (String url : URLS)
            if (DiskCacheUtils.findInCache(url, ImageLoader.getInstance().getDiskCache()) != null)
                n++;
        return n;
    }

    @Test
    public void saveButtonWritesTheImageToPictures() throws Exception {
        StandInServer.start();
        ImageViewerActivity viewer = open();
        // Saved from the image loader's disk cache once the pages have loaded their images.
        for (int i = 0; i < 300 && cachedImages() < URLS.size(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        viewer.findViewById(R.id.save_to_sdcard).performClick();
        // The save finishes asynchronously, so the test waits for any toast: up to 300 passes of
        // 20 ms of looper time plus a 10 ms sleep.
        for (int i = 0; i < 300 && ShadowToast.getTextOfLatestToast() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }

        // Exactly one file must be in the save directory, holding image bytes, and the toast must
        // name that file's absolute path.
        File[] saved = FileUtils.getSaveDir(viewer).listFiles();
        assertEquals(1, saved.length);
        assertTrue(UriUtil.isImageData(Files.readAllBytes(saved[0].toPath())));
        assertEquals(viewer.getString(R.string.save_to_sdcard_success, saved[0].getAbsolutePath()),
                ShadowToast.getTextOfLatestToast());
    }
}
