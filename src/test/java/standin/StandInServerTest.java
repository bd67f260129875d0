package standin;

import static org.junit.Assert.assertEquals;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.Scanner;

import org.json.JSONObject;
import org.junit.Test;

/** The stand-in server answers through the hosts file on HTTP and HTTPS and opens sealed params. */
public class StandInServerTest {

    private static JSONObject post(String url, String form) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setRequestProperty("Authorization", "OAuth usertoken=\"tok-10001\"");
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        conn.setDoOutput(true);
        conn.setReadTimeout(10000);
        try (OutputStream out = conn.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, conn.getResponseCode());
        try (InputStream in = conn.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
            return new JSONObject(s.useDelimiter("\\A").next());
        }
    }

    @Test
    public void answersSealedAndPlainRequestsOverHttpAndHttps() throws Exception {
        StandInServer.start();
        JSONObject plain = post("http://api.forum.example/standin/ping", "a=1&b=x%20y");
        assertEquals(0, plain.getInt("ret"));
        assertEquals("x y", plain.getJSONObject("body").getJSONObject("params").getString("b"));
        assertEquals(10001, plain.getJSONObject("body").getLong("uid"));
        String apikey = Store.key("apikey").getString("value");
        assertEquals(apikey, plain.getString("skey"));

        // Sealed with the apikey the first answer issued: derivedKey + Base64(Q XOR key).
        byte[] q = "fid=7&subject=%E4%BD%A0".getBytes(StandardCharsets.UTF_8);
        byte[] k = apikey.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < q.length; i++)
            q[i] ^= k[i % k.length];
        String token = apikey + apikey.substring(0, 6) + Base64.getEncoder().encodeToString(q);
        JSONObject sealed = post("https://content-api.example/standin/ping",
                "token=" + java.net.URLEncoder.encode(token, "UTF-8"));
        assertEquals("\u4f60", sealed.getJSONObject("body").getJSONObject("params").getString("subject"));
        assertEquals("content-api.example", sealed.getJSONObject("body").getString("host"));

        Map<String, Object> last = StandInServer.requests().get(StandInServer.requests().size() - 1);
        assertEquals("7", ((Map<?, ?>) last.get("params")).get("fid"));
        assertEquals(Envelope.KEY_INVALID, post("http://api.forum.example/standin/ping", "token=zzzz%3F").getInt("ret"));
    }
}
