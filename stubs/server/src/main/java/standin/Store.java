// Part of the stand-in for the app's servers: their data, in memory, seeded from stubs/server/data.json.
package standin;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The data file's top level holds named lists ("users", "forums", "threads", ...) and the sign
 * keys ("keys": {apikey|contentkey: {version, value}}). Users carry uid, username, password,
 * phone, usertoken; messages carry touid and isnew (1 = unread, counted into "newpm").
 * The server handles one request at a time, so endpoints may read and change lists freely.
 */
public final class Store {
    private static JSONObject root;

    private Store() {
    }

    static synchronized void load() {
        String file = System.getProperty("standin.data", "stubs/server/data.json");
        try {
            root = new JSONObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("stand-in data " + file, e);
        }
    }

    /** The whole data tree, for entries that are not lists. */
    public static synchronized JSONObject root() {
        if (root == null)
            load();
        return root;
    }

    /** The named list; an absent one starts empty. */
    public static synchronized JSONArray list(String name) {
        JSONArray list = root().optJSONArray(name);
        if (list == null) {
            list = new JSONArray();
            put(root, name, list);
        }
        return list;
    }

    /** Items of the list whose field equals value (compared as text). */
    public static synchronized List<JSONObject> filter(String name, String field, Object value) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject item : items(name))
            if (String.valueOf(value).equals(item.optString(field, null)))
                found.add(item);
        return found;
    }

    /** The first item whose field equals value, or null. */
    public static synchronized JSONObject find(String name, String field, Object value) {
        List<JSONObject> found = filter(name, field, value);
        return found.isEmpty() ? null : found.get(0);
    }

    /** One more than the largest numeric field in the list (1 for an empty list). */
    public static synchronized long nextId(String name, String field) {
        long max = 0;
        JSONArray list = list(name);
        for (int i = 0; i < list.length(); i++) {
            JSONObject item = list.optJSONObject(i);
            if (item != null)
                max = Math.max(max, item.optLong(field));
        }
        return max + 1;
    }

    public static synchronized JSONObject add(String name, JSONObject item) {
        list(name).put(item);
        return item;
    }

    /** Removes every item whose field equals value; returns how many went. */
    public static synchronized int remove(String name, String field, Object value) {
        JSONArray list = list(name);
        int removed = 0;
        for (int i = list.length() - 1; i >= 0; i--) {
            JSONObject item = list.optJSONObject(i);
            if (item != null && String.valueOf(value).equals(item.optString(field, null))) {
                list.remove(i);
                removed++;
            }
        }
        return removed;
    }

    /** Page (1-based) of the items, pageSize per page; past the end gives an empty array. */
    public static JSONArray page(List<JSONObject> items, int page, int pageSize) {
        JSONArray out = new JSONArray();
        int from = Math.max(page - 1, 0) * pageSize;
        for (int i = from; i < items.size() && i < from + pageSize; i++)
            out.put(items.get(i));
        return out;
    }

    /** All items of a list as a java List, for sorting and paging. */
    public static synchronized List<JSONObject> items(String name) {
        List<JSONObject> out = new ArrayList<>();
        JSONArray list = list(name);
        for (int i = 0; i < list.length(); i++)
            if (list.optJSONObject(i) != null)
                out.add(list.optJSONObject(i));
        return out;
    }

    /** The user owning this usertoken, or null for an empty or unknown token. */
    public static synchronized JSONObject userByToken(String token) {
        return token == null || token.isEmpty() ? null : find("users", "usertoken", token);
    }

    /** Sign key of a type ("apikey" or "contentkey"): {version, value}. */
    public static synchronized JSONObject key(String type) {
        return root().optJSONObject("keys").optJSONObject(type);
    }

    /** Unread messages addressed to the user. */
    public static synchronized int unreadMessages(long uid) {
        int n = 0;
        for (JSONObject m : filter("messages", "touid", uid))
            if (m.optInt("isnew") == 1)
                n++;
        return n;
    }

    static void put(JSONObject o, String name, Object value) {
        try {
            o.put(name, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
