/*
 * Builds Bundles that choose a screen by the integer stored under "UI" along with that screen's
 * extras, and starts the chosen activity. Each builder puts a fixed UI code. startActivity looks
 * the code up in the static table, copies every bundle entry into an Intent as an extra and
 * launches it in a new task. The table and the builders must agree on codes. Codes 1 and 10 to 13
 * all resolve to MainActivity, which can tell them apart only through the "index" and "page"
 * extras. Two helpers also read and set a flag on the application's AppContext.
 */
package com.du91.mobilegameforum;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

import com.du91.mobilegameforum.channel.ChannelEggFrenzyActivity;
import com.du91.mobilegameforum.channel.ChannelScratchActivity;
import com.du91.mobilegameforum.channel.ChannelTurntableActivity;
import com.du91.mobilegameforum.common.WebViewActivity;
import com.du91.mobilegameforum.content.ContentH5DetailActivity;
import com.du91.mobilegameforum.forum.ForumDetailActivity;
import com.du91.mobilegameforum.forum.ForumInfoActivity;
import com.du91.mobilegameforum.forum.ForumNewThreadActivity;
import com.du91.mobilegameforum.gift.GiftDetailActivity;
import com.du91.mobilegameforum.lib.util.StringUtils;
import com.du91.mobilegameforum.mygift.MyGiftIndexActivity;
import com.du91.mobilegameforum.mymessage.MyMessageListActivity;
import com.du91.mobilegameforum.search.SearchActivity;

import java.util.Set;

public final class ActivityBundles {

    /**
     * Maps UI codes to activity classes. It is filled once in the static block and only read
     * afterwards. The keys are appended in increasing order, 1 through 17, which lets
     * SparseArray.append add each entry at the end without a search.
     */
    private static SparseArray<Class<?>> activityClasses;

    static {
        activityClasses = new SparseArray<Class<?>>();
        activityClasses.append(1, MainActivity.class);
        activityClasses.append(2, MyGiftIndexActivity.class);
        activityClasses.append(3, WebViewActivity.class);
        activityClasses.append(4, MyMessageListActivity.class);
        activityClasses.append(5, ForumDetailActivity.class);
        activityClasses.append(6, GiftDetailActivity.class);
        activityClasses.append(7, ForumInfoActivity.class);
        activityClasses.append(8, ForumNewThreadActivity.class);
        activityClasses.append(9, SearchActivity.class);

        // Codes 10 to 13 reuse MainActivity, and the tab builders below differ from each other
        // only in their "index" and "page" extras.
        activityClasses.append(10, MainActivity.class);
        activityClasses.append(11, MainActivity.class);
        activityClasses.append(12, MainActivity.class);
        activityClasses.append(13, MainActivity.class);

        activityClasses.append(14, ChannelTurntableActivity.class);
        activityClasses.append(15, ChannelScratchActivity.class);
        activityClasses.append(16, ChannelEggFrenzyActivity.class);

        activityClasses.append(17, ContentH5DetailActivity.class);
    }

    public ActivityBundles() {
    }

    public static Bundle mainBundle() {
        Bundle bundle = new Bundle();
        // Code 1 opens MainActivity, and startActivity also falls back to this bundle when it is
        // given null.
        bundle.putInt("UI", 1);
        return bundle;
    }

    public static Bundle messageListBundle() {
        Bundle bundle = new Bundle();
        bundle.putInt("UI", 4);
        return bundle;
    }

    public static Bundle giftIndexBundle() {
        Bundle bundle = new Bundle();
        bundle.putInt("UI", 2);
        // gift_type is stored as the string "1", not as an int, so a reader has to use getString.
        bundle.putString("gift_type", String.valueOf(1));
        return bundle;
    }

    public static Bundle giftDetailBundle(String giftId, String title) {
        Bundle bundle = new Bundle();
        bundle.putInt("UI", 6);
        // The gift id goes under "fid", the same key the forum builders use for a forum id.
        bundle.putString("fid", giftId);
        bundle.putString("title", title);
        return bundle;
    }

    public static Bundle webViewBundle(String title, String url, String type) {
        Bundle bundle = new Bundle();
        bundle.putInt("UI", 3);
        bundle.putString("title", title);
        bundle.putString("url", url);
        bundle.putString("type", type);
        // Every web view bundle sets is_need_login to the string "1", and no parameter turns it
        // off.
        bundle.putString("is_need_login", "1");
        return bundle;
    }

    public static Bundle forumPostBundle(String forumId) {
        Bundle bundle = new Bundle();
        bundle.putInt("UI", 8);
        bundle.putString("fid", forumId);
        return bundle;
    }

    public static Bundle forumDetailBundle(String threadId) {
        Bundle bundle = new Bundle();
        bundle.putInt("UI", 5);
        bundle.putString("tid", threadId);
        return bundle;
    }

    public static Bundle forumInfoBundle(String forumId) {
        Bundle bundle = new Bundle();
        bundle.putInt("UI", 7);
        bundle.putString("fid", forumId);
        return bundle;
    }


    public static Bundle channelTurntableBundle(String channelId, String turntableId) {
        Bundle bundle = new Bundle();
        bundle.putInt("UI", 14);
        bundle.putString("hdid", channelId);
        // The turntable id is stored under the literal key "0", and a reader has to use that exact
        // key.
        bundle.putString("0", turntableId);
        return bundle;
    }

    public static Bundle channelScratchBundle(String channelId) {
        Bundle bundle = new Bundle();
        bundle.putInt("UI", 15);
        bundle.putString("hdid", channelId);
        return bundle;
    }

    public static Bundle channelEggFrenzyBundle(String channelId) {
        Bundle bundle = new Bundle();
        bundle.putInt("UI", 16);
        bundle.putString("hdid", channelId);
        return bundle;
    }

    /**
     * The url is run through StringUtils.normalizeUrl before it is stored; the other builders
     * store their arguments unchanged.
     */
    public static Bundle h5DetailBundle(String url) {
        Bundle bundle = new Bundle();
        bundle.putInt("UI", 17);
        bundle.putString("url", StringUtils.normalize(url));
        return bundle;
    }

    public static Bundle searchBundle(String keyword) {
        Bundle bundle = new Bundle();
        bundle.putInt("UI", 9);
        bundle.putString("keyword", keyword);
        return bundle;
    }

    /**
     * The tab builders set the main tab ("index"), its "page" and the "UI" key.
     */
    public static Bundle homeTabBundle() {
        // Example: rankTabBundle gives UI 11, index "0" and page "1", while welfareTabBundle gives
        // UI 13, index "3" and page "1". Index and page are stored as strings, not ints.
        Bundle bundle = new Bundle();
        bundle.putInt("UI", 10);
        bundle.putString("index", String.valueOf(0));
        bundle.putString("page", String.valueOf(0));
        return bundle;
    }

    public static Bundle rankTabBundle() {
        Bundle bundle = new Bundle();
        bundle.putInt("UI", 11);
        bundle.putString("index", String.valueOf(0));
        bundle.putString("page", String.valueOf(1));
        return bundle;
    }

    public static Bundle communityTabBundle() {
        Bundle bundle = new Bundle();
        bundle.putInt("UI", 12);
        bundle.putString("index", String.valueOf(2));
        bundle.putString("page", String.valueOf(2));
        return bundle;
    }

    public static Bundle welfareTabBundle() {
        Bundle bundle = new Bundle();
        bundle.putInt("UI", 13);
        bundle.putString("index", String.valueOf(3));
        bundle.putString("page", String.valueOf(1));
        return bundle;
    }

    static void startActivity(Context context, Bundle bundle) {
        // A null bundle is replaced by mainBundle(), so the call then opens MainActivity with UI
        // 1.
        bundle = bundle != null ? bundle : mainBundle();

        Intent intent = new Intent();
        // getInt returns 0 when "UI" is absent, and the table has no entry for 0.
        Class<?> target = activityClasses.get(bundle.getInt("UI"));
        intent.setClass(context, target);
        // Every entry, including the "UI" code itself, becomes an intent extra.
        copyBundleToIntent(bundle, intent);
        // NEW_TASK lets this start from a non-activity context such as the application context,
        // which Android otherwise rejects.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Strings, Integers and Booleans keep their types as extras. Any other value, such as a long
     * or a Parcelable, is stored as its toString() text, and a null value is stored as the empty
     * string. Example: a bundle with UI=5 and tid="42" gives the extras UI=5 as an Integer and
     * tid="42".
     */
    private static void copyBundleToIntent(Bundle bundle, Intent intent) {
        Set<String> keys = bundle.keySet();
        for (String key : keys) {
            Object value = bundle.get(key);
            if (value instanceof String) {
                intent.putExtra(key, value.toString());
            } else if (value instanceof Integer) {
                intent.putExtra(key, Integer.valueOf(value.toString()));
            } else if (value instanceof Boolean) {
                intent.putExtra(key, Boolean.valueOf(value.toString()));
            } else {
                intent.putExtra(key, value != null ? value.toString() : "");
            }
        }
    }

    public static boolean isLoggedIn(Context context) {
        // Casts the application context, so the application class has to be AppContext. The result
        // is AppContext.isLoadingShown(), returned unchanged.
        AppContext appContext = (AppContext) context.getApplicationContext();
        return appContext.isLoadingShown();
    }

    public static void clearLoginState(Context context) {
        AppContext appContext = (AppContext) context.getApplicationContext();
        // Delegates to AppContext.markLoadingShown() and changes nothing else.
        appContext.markLoadingShown();
    }
}
