// Part of the stand-in for the app's servers: the game packages the app downloads with FileDownloader
// (data.json "apps" down_url, newtasks downurl: https://content-api.example/standin/apk/<file>).
package standin.api;

import java.nio.charset.StandardCharsets;

import standin.Reply;
import standin.Req;
import standin.Router;

public final class DownloadApi {
    /** Size of every package served. */
    public static final int SIZE = 32 * 1024;

    private DownloadApi() {
    }

    public static void register(Router router) {
        router.registerPrefix("/standin/apk/", DownloadApi::apk);
    }

    /**
     * The package named by the path: SIZE bytes made from the path, the same on every request.
     * A "wait" param (ms, at most 5000) delays the answer like a slow network.
     */
    static Reply apk(Req req) throws InterruptedException {
        Thread.sleep(Math.max(0, Math.min(5000, req.intParam("wait", 0))));
        return Reply.data("application/vnd.android.package-archive", content(req.path));
    }

    /** The bytes served for a path (tests compare the saved file with them). */
    public static byte[] content(String path) {
        byte[] name = path.getBytes(StandardCharsets.UTF_8);
        byte[] data = new byte[SIZE];
        for (int i = 0; i < SIZE; i++)
            data[i] = (byte) (name[i % name.length] + i / name.length);
        return data;
    }
}
