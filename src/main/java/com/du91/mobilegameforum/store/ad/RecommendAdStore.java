/*
 * Reads recommended-ad rows from the LoadRecommendTable store through the inherited static query
 * helper and maps them into LoadRecommendItem objects. Each static reader opens its own cursor,
 * catches and prints any exception, and closes the cursor in finally. As a result, callers get
 * false, null or a possibly partial list instead of an exception. The two random readers select
 * rows whose startime is below and endtime above the current epoch milliseconds, then pick one of
 * those rows at random. The lazily created singleton holds no state of its own, and the static
 * readers do not use it.
 */
package com.du91.mobilegameforum.store.ad;

import android.content.Context;
import android.database.Cursor;

import com.du91.mobilegameforum.lib.store.BaseStore;
import com.du91.mobilegameforum.loadrecommend.entity.LoadRecommendItem;
import com.du91.mobilegameforum.store.table.LoadRecommendTable;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public final class RecommendAdStore extends BaseStore<LoadRecommendTable> {
    /**
     * Created on the first call to getInstance and reused afterwards.
     */
    private static RecommendAdStore instance = null;

    private RecommendAdStore() {
    }

    public static RecommendAdStore getInstance() {
        if (instance == null) {
            instance = new RecommendAdStore();
        }

        return instance;
    }

    /**
     * Returns true when at least one row has a ggid equal to adId, with the id bound as its
     * decimal string. A null cursor, an empty result or any exception gives false.
     */
    public static boolean hasAd(Context context, int adId) {
        Cursor cursor = null;
        try {
            cursor = query(context, LoadRecommendTable.class, "ggid=?", new String[]{
                    String.valueOf(adId)
            }, null);

            if ((cursor != null) && (cursor.moveToFirst())) {
                if (cursor.getCount() > 0) {
                    return true;
                }
                return false;
            } else {
                return false;
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }


    // Picks a random ad whose time window contains the current time.
    public static LoadRecommendItem getRandomCurrentAd(Context context) {
        LoadRecommendItem aditem = null;
        Cursor cursor = null;
        try {
            // Current time in epoch milliseconds, bound to both placeholders so the row's window
            // must strictly contain it; a row whose startime equals now is not chosen.
            String sCurTime = String.valueOf(System.currentTimeMillis());
            cursor = query(context, LoadRecommendTable.class, "startime<? and endtime>?",
                    new String[]{sCurTime, sCurTime}, "ggid desc");

            if (cursor != null && cursor.getCount() > 0) {
                // nextInt(count) gives an index from 0 to count-1, so with 3 matching rows the
                // cursor lands on position 0, 1 or 2 with equal chance. The ggid desc order only
                // fixes which row sits at each index.
                cursor.moveToPosition(new Random().nextInt(cursor.getCount()));
                aditem = new LoadRecommendItem();
                // Column-to-field mapping as coded: img goes to subtitle, stat to sort, pinurl to
                // imageUrl and clickpingurl to summary.
                aditem.categoryId = cursor.getInt(cursor.getColumnIndex("ggid"));
                aditem.title = cursor.getString(cursor.getColumnIndex("subject"));
                aditem.subtitle = cursor.getString(cursor.getColumnIndex("img"));
                aditem.sort = cursor.getInt(cursor.getColumnIndex("stat"));
                aditem.url = cursor.getString(cursor.getColumnIndex("url"));
                aditem.startTime = cursor.getLong(cursor.getColumnIndex("startime"));
                aditem.endTime = cursor.getLong(cursor.getColumnIndex("endtime"));
                aditem.imageUrl = cursor.getString(cursor.getColumnIndex("pinurl"));
                aditem.summary = cursor.getString(cursor.getColumnIndex("clickpingurl"));
                // An isnow value of exactly 1 gives enabled true; 0, 2 or any other value gives
                // false.
                aditem.enabled = cursor.getInt(cursor.getColumnIndex("isnow")) == 1 ? true : false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return aditem;
    }

    /**
     * Runs the same query, random pick and column mapping as getRandomCurrentAd, and returns null
     * when no row's window holds the current time or on any exception.
     */
    public static LoadRecommendItem getRandomActiveAd(Context context) {
        LoadRecommendItem aditem = null;
        Cursor cursor = null;
        try {
            String sCurTime = String.valueOf(System.currentTimeMillis());
            cursor = query(context, LoadRecommendTable.class, "startime<? and endtime>?",
                    new String[]{sCurTime, sCurTime}, "ggid desc");
            if (cursor != null && cursor.getCount() > 0) {

                int iPosition = new Random().nextInt(cursor.getCount());
                cursor.moveToPosition(iPosition);
                aditem = new LoadRecommendItem();

                aditem.categoryId = cursor.getInt(cursor.getColumnIndex("ggid"));
                aditem.title = cursor.getString(cursor.getColumnIndex("subject"));
                aditem.subtitle = cursor.getString(cursor.getColumnIndex("img"));
                aditem.sort = cursor.getInt(cursor.getColumnIndex("stat"));
                aditem.url = cursor.getString(cursor.getColumnIndex("url"));
                aditem.startTime = cursor.getLong(cursor.getColumnIndex("startime"));
                aditem.endTime = cursor.getLong(cursor.getColumnIndex("endtime"));
                aditem.imageUrl = cursor.getString(cursor.getColumnIndex("pinurl"));
                aditem.summary = cursor.getString(cursor.getColumnIndex("clickpingurl"));
                aditem.enabled = cursor.getInt(cursor.getColumnIndex("isnow")) == 1 ? true : false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return aditem;
    }

    /**
     * Returns every row with the highest ggid first, but fills only categoryId and subtitle (from
     * img); other fields keep their defaults. An exception inside the loop leaves the rows read so
     * far in the returned list, and the list is never null.
     */
    public static List<LoadRecommendItem> queryAllAds(Context context) {
        List<LoadRecommendItem> list = new ArrayList<LoadRecommendItem>();
        Cursor cursor = null;
        try {
            cursor = query(context, LoadRecommendTable.class, null, null, "ggid desc");
            while (cursor != null && cursor.moveToNext()) {
                LoadRecommendItem aditem = new LoadRecommendItem();
                aditem.categoryId = cursor.getInt(cursor.getColumnIndex("ggid"));
                aditem.subtitle = cursor.getString(cursor.getColumnIndex("img"));
                list.add(aditem);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

}
