package com.du91.mobilegameforum.net;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.account.entity.AccountToken;
import com.du91.mobilegameforum.account.utils.AccountManager;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/**
 * Upload failures reach the uploaders' listeners. (The successful avatar, forum image and signed
 * voice uploads run in PersonalCentreTest and ForumDetailTest, from the screens that start them.)
 */
@RunWith(RobolectricTestRunner.class)
public class FileUploadTest {
    private Application app;
    private Object since;
    /**
     * Stays null until a listener reports. await stops as soon as it is non-null. JUnit builds a
     * new instance for each test, so each test starts with null.
     */
    private String result;

    @Before
    public void setUp() {
        StandInServer.start();
        // The mark must come after start and before any upload, or earlier requests would be
        // counted too.
        since = StandInServer.mark();
        app = RuntimeEnvironment.getApplication();
        AccountToken token = new AccountToken();
        token.setUid(10001);
        token.setToken("tok-10001");
        AccountManager.instance().setToken(token);
    }

    private void await() throws InterruptedException {
        // At most 400 rounds of 20 ms looper time each, about 8 s of looper clock and 6 s of real
        // sleep. If no listener fires, result stays null and the assertEquals that follows fails.
        for (int i = 0; i < 400 && result == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // The real sleep gives the upload's worker thread time to post its answer to the main
            // looper.
            Thread.sleep(15);
        }
    }

    /** Keeps an avatar upload's outcome in result. */
    private final AvatarUploadListener recordResult = new AvatarUploadListener() {
        public void onStart() {
        }

        public void onError() {
            result = "error";
        }

        public void onSuccess() {
            result = "ok";
        }
    };

    private int count(String path) {
        return StandInServer.count(since, path);
    }

    @Test
    public void forumUploadOfAnotherFileTypeIsAnsweredWithItsErrorAndFails() throws Exception {
        File notes = new File(app.getCacheDir(), "notes.txt");
        try (FileOutputStream out = new FileOutputStream(notes)) {
            // 300 zero bytes under a .txt name. The content does not matter, only the file type.
            out.write(new byte[300]);
        }
        ImageUploader.getInstance().upload(app, "7", notes, new ImageUploadListener() {
            public void onStart() {
            }

            public void onError() {
                result = "error";
            }

            // A success would store the list id as a string, so "error" can only come from
            // onError.
            public void onSuccess(int listid) {
                result = String.valueOf(listid);
            }
        });
        await();
        assertEquals("error", result);
        // Exactly one request means the upload was sent and the failure came from the server's
        // answer.
        assertEquals(1, count("/api/mobile/index.php"));
        assertEquals(app.getString(R.string.upload_forbit_type_file), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void avatarTheServerRejectsFails() throws Exception {
        AccountToken stale = new AccountToken();
        stale.setUid(10001);
        stale.setToken("tok-stale");
        AccountManager.instance().setToken(stale);
        File photo = new File(app.getCacheDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[300]);
        }
        AvatarUploader.getInstance().upload(app, photo, recordResult);
        await();
        assertEquals("error", result);
        assertEquals(1, count("/sy/avatar/upload"));
    }

    @Test
    public void missingAvatarFileFailsWithoutARequest() throws Exception {
        // none.png is never written. The uploader must fail before any request, as the zero count
        // and the upload_no_file toast show.
        AvatarUploader.getInstance().upload(app, new File(app.getCacheDir(), "none.png"), recordResult);
        await();
        assertEquals("error", result);
        assertEquals(0, count("/sy/avatar/upload"));
        assertEquals(app.getString(R.string.upload_no_file), ShadowToast.getTextOfLatestToast());
    }
}
