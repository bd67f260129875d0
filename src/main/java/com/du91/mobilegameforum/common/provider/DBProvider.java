/*
 * Exposes a SQLite database through a content provider on the com.du91.mobilegameforum.db
 * authority, covering the requestcache, giftorder, mygame, applist and loadrecommend tables. The
 * static UriMatcher maps each path to a code. buildQuery turns that code into a SelectionBuilder
 * for its table, adding a key filter for item paths, and query, update and delete add the caller's
 * selection to it. insert switches on the same codes itself. Every write notifies observers of the
 * given uri and query registers its cursor on that uri, so open cursors learn of later changes.
 */
package com.du91.mobilegameforum.common.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.du91.mobilegameforum.common.provider.contract.GiftOrderUri;

public class DBProvider extends ContentProvider {
    private DBHelper dbHelper;
    /**
     * Codes are 100/101 requestcache, 200/201 giftorder, 400 mygame, 500 applist and 600/601
     * loadrecommend; the odd code in each pair matches one extra path segment, and any other uri
     * gets NO_MATCH and reaches the default branches.
     */
    private static final UriMatcher uriMatcher;
    static {
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI("com.du91.mobilegameforum.db", "requestcache", 100);
        uriMatcher.addURI("com.du91.mobilegameforum.db", "requestcache/*", 101);
        uriMatcher.addURI("com.du91.mobilegameforum.db", "giftorder", 200);
        uriMatcher.addURI("com.du91.mobilegameforum.db", "giftorder/*", 201);
        uriMatcher.addURI("com.du91.mobilegameforum.db", "mygame", 400);
        uriMatcher.addURI("com.du91.mobilegameforum.db", "applist", 500);
        uriMatcher.addURI("com.du91.mobilegameforum.db", "loadrecommend", 600);
        uriMatcher.addURI("com.du91.mobilegameforum.db", "loadrecommend/*", 601);
    }
    
    /**
     * Item uris such as giftorder/<fid> become the table plus an equality filter on the key that
     * the matching contract class reads from the uri, bound as an argument; unknown uris throw
     * UnsupportedOperationException.
     */
    private static SelectionBuilder buildQuery(Uri uri) {
        int path = uriMatcher.match(uri);
        SelectionBuilder builder = new SelectionBuilder();
        switch(path) {
            
            case 100:
                return builder.table("requestcache");
            case 101:
                String key = RequestCacheUri.getKey(uri);
                return builder.table("requestcache")
                        .where("url_key =? ", key);
            case 200:
                return builder.table("giftorder");
            case 201:
                String fid = GiftOrderUri.getFid(uri);
                return builder.table("giftorder").where("fid=?", fid);
            case 400:
                return builder.table("mygame");
            case 500:
                return builder.table("applist");
            case 600:
                return builder.table("loadrecommend");
            case 601:
                String ggid = LoadRecommendUri.getGgid(uri);
                return builder.table("loadrecommend")
                .where("ggid=?", ggid);
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
    }
    
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        final SQLiteDatabase db = dbHelper.getWritableDatabase();
        
        // The caller's selection is added to any uri filter, and the deleted row count is returned
        // after observers are notified.
        int count = buildQuery(uri).where(selection, selectionArgs).delete(db);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }
    
    @Override
    public String getType(Uri uri) {
        // Table paths get dir types and single-key paths get item types; only codes registered in
        // the matcher have a type, and anything else throws.
        int path = uriMatcher.match(uri);
        switch (path) {
            case 100:
                return "vnd.android.cursor.dir/vnd.gameboxforum.requestcache";
            case 101:
                return "vnd.android.cursor.item/vnd.gameboxforum.requestcache";
            case 200:
                return "vnd.android.cursor.dir/vnd.gameboxforum.giftorder";
            case 201:
                return "vnd.android.cursor.item/vnd.gameboxforum.giftorder";
            case 400:
                return "vnd.android.cursor.dir/vnd.gameboxforum.mygame";
            case 500:
                return "vnd.android.cursor.dir/vnd.gameboxforum.applist";
            case 600:
                return "vnd.android.cursor.dir/vnd.gameboxforum.loadrecommend";
            case 601:
                return "vnd.android.cursor.item/vnd.gameboxforum.loadrecommend";
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        
        // Only table uris are accepted, so an item uri such as giftorder/x matches 201 and falls
        // to the default throw. insertOrThrow raises an SQLException when the insert fails. The
        // requestcache, giftorder and loadrecommend branches build the returned uri from the
        // url_key, fid or ggid value being inserted, while mygame and applist return the table uri
        // itself.
        int path = uriMatcher.match(uri);
        switch(path) {
            case 100:
                db.insertOrThrow("requestcache", null, values);
                getContext().getContentResolver().notifyChange(uri, null);
                return RequestCacheUri.buildUri(values.getAsString("url_key"));
            case 200:
                db.insertOrThrow("giftorder", null, values);
                getContext().getContentResolver().notifyChange(uri, null);
                return GiftOrderUri.buildUri(values.getAsString("fid"));
            case 400:
                db.insertOrThrow("mygame", null, values);
                getContext().getContentResolver().notifyChange(uri, null);
                return uri;
            case 500:
                db.insertOrThrow("applist", null, values);
                getContext().getContentResolver().notifyChange(uri, null);
                return uri;
            case 600:
                db.insertOrThrow("loadrecommend", null, values);
                getContext().getContentResolver().notifyChange(uri, null);
                return LoadRecommendUri.buildUri(values.getAsString("ggid"));
            default:
                throw new UnsupportedOperationException("Unknown uri:" + uri);
        }
    }

    @Override
    public boolean onCreate() {
        // Only builds the helper; each query or write obtains its database from it.
        final Context context = getContext();
        dbHelper = new DBHelper(context);
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        
        SelectionBuilder builder = buildQuery(uri);
        Cursor cursor = builder.where(selection, selectionArgs).query(db, projection, sortOrder);
        // Registering the cursor on the request uri lets the notifyChange calls in insert, update
        // and delete for that uri reach it.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
            String[] selectionArgs) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Works like delete: uri filter plus caller selection, then the row count is returned
        // after the change is notified.
        int count = buildQuery(uri).where(selection, selectionArgs).update(db, values);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

}
