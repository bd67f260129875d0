// Part of the stand-in for the app's servers: one request as the endpoints see it.
package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * Parameters come from the URL query, a x-www-form-urlencoded body or multipart text parts, all
 * merged into params. A "token" field is the app's encrypted parameter text (see decodeToken):
 * it is replaced by the parameters it carries.
 */
public final class Req {
    public final String method;
    /** Host name without port, lower case. */
    public final String host;
    public final String path;
    /** Header names in lower case. */
    public final Map<String, String> headers = new LinkedHashMap<>();
    public final Map<String, String> params = new LinkedHashMap<>();
    /** Multipart file parts by part name (the app sends "Filedata"). */
    public final Map<String, Upload> files = new LinkedHashMap<>();
    public final byte[] body;
    /** usertoken from "Authorization: OAuth usertoken=\"…\"", "" when none. */
    public final String token;
    /** The user owning token, or null. */
    public final JSONObject user;
    /** "apikey" or "contentkey": the key whose version and value go into the envelope. */
    final String keyType;
    /** A token field came that no key decodes. */
    final boolean keyFailed;

    public static final class Upload {
        public final String filename;
        public final String contentType;
        public final byte[] data;

        Upload(String filename, String contentType, byte[] data) {
            this.filename = filename;
            this.contentType = contentType;
            this.data = data;
        }
    }

    Req(HttpExchange exchange) throws IOException {
        method = exchange.getRequestMethod();
        for (Map.Entry<String, java.util.List<String>> e : exchange.getRequestHeaders().entrySet())
            headers.put(e.getKey().toLowerCase(Locale.ROOT), e.getValue().get(0));
        String hostHeader = headers.containsKey("host") ? headers.get("host") : "";
        host = hostHeader.replaceFirst(":\\d+$", "").toLowerCase(Locale.ROOT);
        path = exchange.getRequestURI().getPath();
        body = readAll(exchange.getRequestBody());

        parseQuery(exchange.getRequestURI().getRawQuery(), params);
        String type = headers.containsKey("content-type") ? headers.get("content-type") : "";
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        if (type.toLowerCase(Locale.ROOT).startsWith("multipart/form-data") && boundary.find())
            parseMultipart(boundary.group(1));
        else if (body.length > 0)
            parseQuery(new String(body, StandardCharsets.UTF_8), params);

        String used = null;
        String sealed = params.remove("token");
        if (sealed != null) {
            for (String candidate : new String[] {"apikey", "contentkey", ""}) {
                String key = candidate.isEmpty() ? "" : Store.key(candidate).optString("value");
                Map<String, String> opened = decodeToken(sealed, key);
                if (opened != null) {
                    params.putAll(opened);
                    used = candidate;
                    break;
                }
            }
        }
        keyFailed = sealed != null && used == null;
        keyType = used != null && !used.isEmpty() ? used : path.startsWith("/v1/") ? "contentkey" : "apikey";

        Matcher auth = Pattern.compile("usertoken=\"([^\"]*)\"").matcher(
                headers.containsKey("authorization") ? headers.get("authorization") : "");
        token = auth.find() ? auth.group(1) : "";
        user = Store.userByToken(token);
    }

    public String param(String name) {
        return params.get(name);
    }

    public String param(String name, String fallback) {
        String value = params.get(name);
        return value == null ? fallback : value;
    }

    public int intParam(String name, int fallback) {
        try {
            return Integer.parseInt(params.get(name).trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    /** derivedKey(K) = K + its first 6 chars (K + K when shorter; "" for ""). */
    static String derivedKey(String key) {
        return key.length() < 6 ? key + key : key + key.substring(0, 6);
    }

    /**
     * token = derivedKey(K) + Base64(UTF-8 bytes of Q XOR UTF-8 bytes of K cycled); Q is
     * "k=v&k2=v2" with url-encoded values. Returns Q's params, or null when K does not fit.
     */
    static Map<String, String> decodeToken(String token, String key) {
        String prefix = derivedKey(key);
        if (!token.startsWith(prefix))
            return null;
        byte[] data;
        try {
            data = Base64.getDecoder().decode(token.substring(prefix.length()));
        } catch (IllegalArgumentException e) {
            return null;
        }
        byte[] k = key.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; k.length > 0 && i < data.length; i++)
            data[i] ^= k[i % k.length];
        String text = new String(data, StandardCharsets.UTF_8);
        Map<String, String> out = new LinkedHashMap<>();
        return text.matches("[\\x20-\\x7e]*") && parseQuery(text, out) ? out : null;
    }

    /** Adds "k=v&k2=v2" (url-encoded) to out; false when the text is no such string. */
    static boolean parseQuery(String query, Map<String, String> out) {
        if (query == null || query.isEmpty())
            return true;
        boolean valid = true;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0 || !pair.substring(0, eq).matches("[A-Za-z0-9_.%\\[\\]-]+")) {
                valid = false;
                continue;
            }
            try {
                out.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (IllegalArgumentException | IOException e) {
                valid = false;
            }
        }
        return valid;
    }

    private void parseMultipart(String boundary) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length + 2; // past "--boundary\r\n"
            int next = indexOf(body, delimiter, start);
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (next < 0 || headEnd < 0 || headEnd > next)
                return;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
            String name = match(head, "(?:^|[;\\s])name=\"([^\"]*)\"");
            String filename = match(head, "filename=\"([^\"]*)\"");
            if (filename != null)
                files.put(name, new Upload(filename, match(head, "(?im)^content-type:\\s*(\\S+)"), data));
            else if (name != null)
                params.put(name, new String(data, StandardCharsets.UTF_8));
            at = next;
        }
    }

    private static String match(String text, String regex) {
        Matcher m = Pattern.compile(regex).matcher(text);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++)
                if (data[i + j] != part[j])
                    continue outer;
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; )
            out.write(buffer, 0, n);
        return out.toByteArray();
    }
}
