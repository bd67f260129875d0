/*
 * Exercises ImageSelector inside a plain activity. shownIn builds it in code, calls
 * onFinishInflate as inflation would, and sets it as the content view. The first test checks three
 * things. The add button's dialog starts a gallery activity for result. Five images are accepted
 * and a sixth refused. A preview's delete button removes its image, deletes the file, updates the
 * hint and tells the listeners. The second test checks that clearing a full selection brings the
 * add button back and resets the hint.
 */
package com.du91.mobilegameforum.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.du91.mobilegameforum.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The picked-images row: the add button offers camera or gallery; up to five previews, each removable. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImageSelectorTest {

    /** The selector inflated as its layout inflates it and shown as the activity's content. */
    private static ImageSelector shownIn(Activity activity) {
        // ImageLoader is a process-wide singleton that has to be initialised before use; the guard
        // lets a later test reuse the first initialisation.
        if (!ImageLoader.getInstance().isInited())
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(activity));
        ImageSelector selector = new ImageSelector(activity);
        // Built in code, the selector gets no inflation callback, so the setup that runs in
        // onFinishInflate is called by hand.
        selector.onFinishInflate();
        activity.setContentView(selector);
        return selector;
    }

    @Test
    public void addsUpToFiveAndRemovesByItsDeleteButton() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImageSelector selector = shownIn(activity);
        final List<String> events = new ArrayList<>();
        selector.addListener(new ImageSelectListener() {
            @Override
            public void onSelectedCountChanged(int count) {
                events.add("count " + count);
            }

            @Override
            public void onImageAdded(Uri uri) {
                events.add("added " + uri.getLastPathSegment());
            }

            @Override
            public void onImageRemoved(Uri uri) {
                events.add("removed " + uri.getLastPathSegment());
            }
        });

        selector.findViewById(R.id.add_image).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.select_from_gallery).performClick();
        // Only the request code is checked; no result is delivered, and images are added directly
        // below.
        assertEquals(1002, shadowOf(activity).getNextStartedActivityForResult().requestCode);

        List<Uri> uris = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            File file = new File(activity.getCacheDir(), "pick" + i + ".jpg");
            // Real files are created so that deleting a preview can be seen to remove its file.
            file.createNewFile();
            uris.add(Uri.fromFile(file));
        }
        for (int i = 0; i < 5; i++)
            assertTrue(selector.addImage(uris.get(i)));
        // Five is the limit: the sixth add returns false, and at five the add button is hidden.
        assertFalse(selector.addImage(uris.get(5)));
        assertEquals(View.GONE, selector.findViewById(R.id.add_image).getVisibility());

        LinearLayout previews = (LinearLayout) selector.findViewById(R.id.images_container);
        // The first preview is pick0, the first image added.
        previews.getChildAt(0).findViewById(R.id.delete).performClick();
        // getSelectedCount is static, so it reports a count shared by the class, not one read from
        // this instance.
        assertEquals(4, ImageSelector.getSelectedCount());
        assertEquals(View.VISIBLE, selector.findViewById(R.id.add_image).getVisibility());
        // One of five removed: 4 chosen, 5 − 4 = 1 left.
        assertEquals("已选4张，还可以选1张", ((TextView) selector.findViewById(R.id.selected_hint)).getText().toString());
        assertFalse(new File(uris.get(0).getPath()).exists());
        // Listeners hear the new count before the removal, so these are the last two events, in
        // that order.
        assertEquals("count 4", events.get(events.size() - 2));
        assertEquals("removed pick0.jpg", events.get(events.size() - 1));

        // Clearing puts the static count back to zero for whatever runs next.
        selector.clearImages();
        assertEquals(0, ImageSelector.getSelectedCount());
    }

    @Test
    public void clearingAFullSelectionOffersTheAddButtonAgain() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImageSelector selector = shownIn(activity);
        for (int i = 0; i < 5; i++)
            selector.addImage(Uri.fromFile(new File(activity.getCacheDir(), "full" + i + ".jpg")));
        assertEquals(View.GONE, selector.findViewById(R.id.add_image).getVisibility());

        selector.clearImages();
        assertEquals(View.VISIBLE, selector.findViewById(R.id.add_image).getVisibility());
        // After clearing: 0 chosen and all 5 places free.
        assertEquals("已选0张，还可以选5张", ((TextView) selector.findViewById(R.id.selected_hint)).getText().toString());
    }
}
