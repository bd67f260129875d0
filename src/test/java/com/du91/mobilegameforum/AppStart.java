/*
 * Starts the app as Android would, with StandInServer running, and follows each activity the
 * previous one starts, up to five screens. Each screen gets up to 200 rounds of 50 ms looper time
 * to start its successor; the chain stops when one starts nothing. Every screen reached, the last
 * one included, is printed with its visible texts and drawn to a PNG.
 */
package com.du91.mobilegameforum;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.du91.mobilegameforum.store.DBProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import standin.StandInServer;

/**
 * The start command (README): the app as Android starts it, with the stand-in server; each screen
 * reached is printed with its texts and saved as target/screens/N-Name.png. Not a test: surefire
 * runs it only when named (-Dtest=AppStart).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void run() throws Exception {
        StandInServer.start();
        // The app's screens query DBProvider under this authority, and Robolectric does not
        // register providers on its own.
        Robolectric.setupContentProvider(DBProvider.class, "com.du91.mobilegameforum.db");
        Intent next = new Intent(Intent.ACTION_MAIN).setClass(RuntimeEnvironment.getApplication(), LoadingActivity.class);
        for (int n = 1; next != null && n <= 5; n++) {
            Activity activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
            next = null;
            // At most 200 rounds of 50 ms looper time plus 10 ms real sleep; the real sleep lets
            // network threads deliver their answers.
            for (int i = 0; i < 200 && next == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(10);
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            View root = activity.getWindow().getDecorView();
            System.out.println(n + " " + activity.getClass().getName() + ": " + texts(root));
            // The screen is saved even when it started nothing, so the last screen is always
            // captured.
            save(root, n + "-" + activity.getClass().getSimpleName());
        }
    }

    private static String texts(View view) {
        // Hidden views and their children add no text.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            // A TextView, which includes buttons, adds its text followed by " | "; only groups are
            // searched further.
            return ((TextView) view).getText() + " | ";
        }
        StringBuilder all = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    private static void save(View root, String name) throws Exception {
        // Width and height are at least 1 because createBitmap rejects zero sizes, which an
        // unlaid-out root can have.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The screens.dir system property overrides the default output folder.
        File dir = new File(System.getProperty("screens.dir", "target/screens"));
        dir.mkdirs();
        FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"));
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }
}
