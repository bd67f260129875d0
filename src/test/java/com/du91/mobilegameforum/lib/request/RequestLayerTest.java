/*
 * Tests the request layer end to end against the local server. It covers common parameters and
 * signing, the parse thread's lifetime, the error codes a ResponseCallback gets, URL caching in
 * the database, and recovery from a stale signing key. Each request runs with a Result callback,
 * whose await pumps the main looper until a code arrives. The server's request log (count,
 * lastParams) shows what actually went out. setUp registers DBProvider and loads both signing keys
 * from the server's own data file before any request, so the app's signatures match what the
 * server checks.
 */
package com.du91.mobilegameforum.lib.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.os.Looper;

import com.du91.mobilegameforum.home.parser.AppDetailParser;
import com.du91.mobilegameforum.home.request.AppDownRequest;
import com.du91.mobilegameforum.home.request.NewTaskRequest;
import com.du91.mobilegameforum.lib.store.db.DbManager;
import com.du91.mobilegameforum.lib.store.table.UrlCacheTable;
import com.du91.mobilegameforum.net.AuthProtocol;
import com.du91.mobilegameforum.search.parser.SearchResultParser;
import com.du91.mobilegameforum.search.protocol.SearchRequest;
import com.du91.mobilegameforum.store.DBProvider;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/** The request layer (lib/request, lib/http) against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class RequestLayerTest {
    private Context context;

    /** What a callback got: the ResponseCallback code and the response. */
    private static final class Result implements ResponseCallback<Object> {
        /**
         * These fields are volatile because onResult may run on another thread than the polling
         * test. code is written after response, so a non-null code also makes the response
         * visible.
         */
        volatile Integer code;
        volatile Response<Object> response;

        @Override
        public void onResult(int errors, Response<Object> result) {
            response = result;
            code = errors;
        }

        Result await() throws InterruptedException {
            // Waits up to 300 rounds of 20 ms; on timeout code stays null and the caller's
            // assertEquals fails.
            for (int i = 0; i < 300 && code == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            return this;
        }
    }

    /** A request the stand-in answers with the status and text it names. */
    private static final class AnswerRequest extends AuthProtocol<Object> {
        AnswerRequest(Context context, int status, String text) {
            super(context, "http://api.forum.example/standin/answer");
            addIntParam("status", status);
            addEncodedParam("text", text);
        }

        @Override
        protected Object parseResponse(Object json) {
            // The JSON is returned unchanged; the tests only look at the callback codes.
            return json;
        }
    }

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        context = RuntimeEnvironment.getApplication();
        // Android creates the manifest's providers at process start; Robolectric tests do it here.
        Robolectric.setupContentProvider(DBProvider.class, "com.du91.mobilegameforum.db");
        // Both keys are read from the file the server itself uses, so requests signed with them
        // pass its check.
        SignKeys.apiKeyData = serverKey("apikey");
        SignKeys.contentKeyData = serverKey("contentkey");
    }

    private static KeyData serverKey(String type) throws Exception {
        // The path is relative to the working directory, so the tests must run from the project
        // root.
        JSONObject key = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server/data.json")),
                StandardCharsets.UTF_8)).getJSONObject("keys").getJSONObject(type);
        KeyData data = KeyData.empty();
        data.setVersion(key.getInt("version"));
        data.setValue(key.getString("value"));
        return data;
    }

    private static Map<?, ?> lastParams(String path) {
        return StandInServer.lastParams(null, path);
    }

    private static int count(String path) {
        return StandInServer.count(null, path);
    }

    @Test
    public void requestSendsCommonParamsSealedAndGetsParsedBody() throws Exception {
        Result result = new Result();
        AppDownRequest.create(context).execute(result);

        // Code 0 means the answer was delivered; ret is the result code inside the server's body.
        assertEquals(Integer.valueOf(0), result.await().code);
        assertEquals(0, result.response.ret);
        assertEquals("com.example.promoted", ((AppDetailParser) result.response.body).packageName);
        Map<?, ?> params = lastParams("/v1/app/down");
        // AppDownRequest names none of these parameters, so openid, apilevel (matching the running
        // SDK) and curver must come from the layer itself.
        assertEquals("10006", params.get("openid"));
        assertEquals(String.valueOf(Build.VERSION.SDK_INT), params.get("apilevel"));
        assertEquals("520", params.get("curver"));
    }

    @Test
    public void parseThreadEndsOnceTheAnswerIsDelivered() throws Exception {
        Result result = new Result();
        AppDownRequest.create(context).execute(result);
        assertEquals(Integer.valueOf(0), result.await().code);
        // Every live JsonParseThread must end within two seconds once the answer has been
        // delivered.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof JsonParseThread) {
                thread.join(2000);
                assertFalse(thread.isAlive());
            }
        }
    }

    @Test
    public void errorCodesForRetNon200AndNonJson() throws Exception {
        Result noTask = new Result();
        NewTaskRequest.create(context, "0000unknownmd5").execute(noTask);
        // A known endpoint answering ret 1 still yields code 0, with a null body: a non-zero ret
        // is not a transport error.
        assertEquals(Integer.valueOf(0), noTask.await().code);
        assertEquals(1, noTask.response.ret);
        assertNull(noTask.response.body);

        Result busy = new Result();
        new AnswerRequest(context, 503, "busy").execute(busy);
        // HTTP status 503 gives code 2.
        assertEquals(Integer.valueOf(2), busy.await().code);

        Result text = new Result();
        new AnswerRequest(context, 200, "busy").execute(text);
        // Status 200 with a body that is not JSON gives code 3.
        assertEquals(Integer.valueOf(3), text.await().code);
    }

    @Test
    public void cachedRequestIsAnsweredFromCacheTheSecondTime() throws Exception {
        // Counting before the call makes the final check independent of earlier traffic on this
        // path.
        int before = count("/sy/search/index");
        Result first = new Result();
        SearchRequest.create(context, "thread", "guide", 1).execute(first);
        assertEquals(Integer.valueOf(0), first.await().code);
        // The cache row may be written after delivery, so the test waits up to two seconds for it;
        // without a row the second search would go to the network too.
        for (int i = 0; i < 100 && cacheRecords() == 0; i++)
            Thread.sleep(20);

        Result second = new Result();
        SearchRequest.create(context, "thread", "guide", 1).execute(second);
        assertEquals(Integer.valueOf(0), second.await().code);
        assertEquals(((SearchResultParser) first.response.body).threads.size(),
                ((SearchResultParser) second.response.body).threads.size());
        // Exactly one more server hit proves the second answer came from the cache.
        assertEquals(before + 1, count("/sy/search/index"));
    }

    private int cacheRecords() {
        try (Cursor cursor = DbManager.query(context, UrlCacheTable.class, null, null, null)) {
            return cursor.getCount();
        }
    }

    @Test
    public void serverKeyReplacesStaleKeyAndRequestIsResent() throws Exception {
        // The valid key is kept so the test can check that it comes back after the stale one is
        // rejected.
        String current = SignKeys.getKey(KeyType.contentkey);
        KeyData stale = KeyData.empty();
        stale.setValue("stalekey42");
        SignKeys.contentKeyData = stale;
        int before = count("/v1/app/down");

        Result result = new Result();
        AppDownRequest.create(context).execute(result);

        assertEquals(Integer.valueOf(0), result.await().code);
        assertEquals(0, result.response.ret);
        assertEquals(current, SignKeys.getKey(KeyType.contentkey));
        // Two hits are expected: the first, signed with the stale key, is refused, and the layer
        // resends with the key the server supplied.
        assertEquals(before + 2, count("/v1/app/down"));
    }
}
