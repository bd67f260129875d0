/*
 * Runs VoiceDownloader against the server's voice content and checks the file it leaves and the
 * listener events it reports. download starts the downloader, then alternates main-looper idling
 * with 15 ms sleeps until a finish event arrives or 400 rounds pass, so callbacks delivered
 * through the main looper get run. One test pre-writes the first 1000 bytes to see the rest
 * appended; the other asks for a path the server does not have.
 */
package com.du91.mobilegameforum.voice;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.du91.mobilegameforum.common.listener.ProgressListener;
import com.du91.mobilegameforum.voice.audio.VoiceDownloader;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import standin.StandInServer;
import standin.api.SettingsApi;

/**
 * A voice file downloaded with resume: a ranged GET continues the bytes already on disk. Plain HTTP:
 * under Robolectric, android-all's legacy Apache SSL classes clash with HttpClient 4.5's for https.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class VoiceDownloadTest {
    /**
     * The application context; both tests keep their files under its files dir.
     */
    private Context context;
    /** start, progress, done and failed as the listener gets them (success = cancel then finish). */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        StandInServer.start();
        context = RuntimeEnvironment.getApplication();
    }

    private void download(String url, String path) throws Exception {
        // The path names the local file, which may already hold part of the content.
        VoiceDownloader downloader = new VoiceDownloader(context, url, path);
        downloader.setListener(new ProgressListener() {
            public void onReset() { events.add("reset"); }
            public void onProgress(long read, long total) { events.add("progress"); }
            public void onDownloadStart() { events.add("start"); }
            public void onCancel() { events.add("cancel"); }
            public void onFinish() { events.add("finish"); }
        });
        downloader.start();
        // At most about 6 s of real time; on timeout it returns and the assertions report what
        // arrived.
        for (int i = 0; i < 400 && !events.contains("finish"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(15);
        }
    }

    @Test
    public void aPartFileIsCompletedFromItsEnd() throws Exception {
        // The full bytes for the voice path come from SettingsApi.content and serve as the
        // expected finished file.
        byte[] voice = SettingsApi.content("/standin/voice/9.amr");
        File file = new File(context.getFilesDir(), "9.amr");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Only the first 1000 bytes are written, leaving a part file whose length is where the
            // download must resume.
            out.write(voice, 0, 1000);
        }
        download("http://content-api.example/standin/voice/9.amr", file.getPath());

        assertEquals("start", events.get(0));
        // Start comes first and cancel then finish come last; progress events in between may come
        // in any number.
        assertEquals(Arrays.asList("cancel", "finish"), events.subList(events.size() - 2, events.size()));
        assertTrue(events.contains("progress"));
        // Equal bytes show the download appended from byte 1000 instead of rewriting or repeating
        // the start.
        assertArrayEquals(voice, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void aMissingFileIsReportedAsFailure() throws Exception {
        File file = new File(context.getFilesDir(), "none.amr");
        download("http://content-api.example/standin/none.amr", file.getPath());
        // A missing file gives reset instead of progress or cancel, then finish, and nothing else.
        assertEquals(Arrays.asList("start", "reset", "finish"), events);
        // File.length is 0 for a file that does not exist, so this holds whether the downloader
        // left an empty file or none at all.
        assertEquals(0, file.length());
    }
}
