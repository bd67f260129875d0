// Part of the stand-in for the app's servers: routes a request to its endpoint by path.
package standin;

import java.util.LinkedHashMap;
import java.util.Map;

public final class Router {
    private final Map<String, Handler> exact = new LinkedHashMap<>();
    private final Map<String, Handler> prefixes = new LinkedHashMap<>();

    /** Exact path, e.g. "/sy/forum/list" (the host is not part of it). */
    public void register(String path, Handler handler) {
        exact.put(path, handler);
    }

    /** Every path starting with prefix; the longest matching prefix wins. */
    public void registerPrefix(String prefix, Handler handler) {
        prefixes.put(prefix, handler);
    }

    /** The endpoint for a path, or null. */
    public Handler find(String path) {
        Handler handler = exact.get(path);
        if (handler != null)
            return handler;
        String best = null;
        for (String prefix : prefixes.keySet())
            if (path.startsWith(prefix) && (best == null || prefix.length() > best.length()))
                best = prefix;
        return best == null ? null : prefixes.get(best);
    }
}
