/*
 * Checks that SmartImageView loads an image over HTTP through Universal Image Loader and reports
 * what it shows via ImageLoadListener. It should show the server's avatar for a uid, or the
 * fallback resource when the URL has no image. The tests run under a plain Application, so setUp
 * initialises the ImageLoader singleton itself. That init is guarded because the singleton
 * outlives a single test. load polls the main looper until the listener fires, since loading
 * finishes off the test thread.
 */
package com.du91.mobilegameforum.lib.imageview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.lib.util.AvatarUrlUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.StandInServer;

/** SmartImageView shows an image the stand-in server serves (a user's avatar). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SmartImageViewTest {

    private Context context;

    @Before
    public void setUp() {
        StandInServer.start();
        context = RuntimeEnvironment.getApplication();
        // The application sets up the image loader the same way at start.
        if (!ImageLoader.getInstance().isInited()) {
            // ImageLoader is a process-wide singleton; the isInited check keeps a second test from
            // initialising it again.
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context));
        }
    }

    /** Loads url into view and waits until the listener is told what is shown. */
    private static Drawable load(SmartImageView view, String url, int fallbackRes) throws InterruptedException {
        // A one-element array lets the anonymous listener store a result that the enclosing method
        // can read.
        final Drawable[] shown = new Drawable[1];
        view.setImageUrl(url, fallbackRes, 0, new ImageLoadListener() {
            @Override
            public void onLoaded(Drawable drawable) {
                shown[0] = drawable;
            }
        });
        // Polls for up to 300 rounds of 20 ms, about six seconds. If nothing arrives, load returns
        // null and assertNotNull fails.
        for (int i = 0; i < 300 && shown[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return shown[0];
    }

    @Test
    public void showsAvatarServedByServer() throws Exception {
        SmartImageView view = new SmartImageView(context);
        Drawable shown = load(view, AvatarUrlUtil.getAvatarUrl(7), 0);
        assertNotNull(shown);
        // assertSame proves the listener got the very drawable that was set on the view.
        assertSame(shown, view.getDrawable());
        Bitmap bitmap = ((BitmapDrawable) shown).getBitmap();
        // The stand-in's middle avatar: 120 pixels square, one colour made from the uid.
        assertEquals(120, bitmap.getWidth());
        // Pixel (60, 60) is the centre of the 120-pixel image. The expected colour is the uid
        // times a constant, cut to its low 24 bits, with 0xFF000000 added for full opacity.
        assertEquals(0xFF000000 | ((7 * 0x9E3779B1) & 0xFFFFFF), bitmap.getPixel(60, 60));
    }

    @Test
    public void showsFallbackWhenServerHasNoImage() throws Exception {
        SmartImageView view = new SmartImageView(context);
        Drawable shown = load(view, "http://bbs.forum.example/uc_server/missing.png", R.drawable.load_image_failed);
        assertNotNull(shown);
        // Robolectric's shadow records which resource created the drawable, so the fallback is
        // identified without comparing bitmaps.
        assertEquals(R.drawable.load_image_failed, shadowOf(shown).getCreatedFromResId());
    }
}
