/*
 * Keeps user switches and a short search history in AppConfig under string keys, and three badge
 * counters in static fields that are never written there. Each getter reads its key with a
 * default. An unset switch reads as false for the flow and no-disturbing switches, and as true for
 * the voice, shake, message and interval switches. Search history is one string of words, each
 * ending in ";", newest first, at most three words.
 */
package com.du91.mobilegameforum.common;

import android.text.TextUtils;

import com.du91.mobilegameforum.AppConfig;

/**
 *
 * App Settings
 *
 */
public final class AppSettings {
    /**
     * Badge counts live only in these static fields, so they start at 0 in each new process and
     * are shared by every caller.
     */
    private static int mainBadgeCount = 0;
    private static int subBadgeCount = 0;
    private static int tabBadgeCount = 0;
    private static boolean initialized = false;

    public static int getMainBadgeCount() {
        return mainBadgeCount;
    }

    public static void setMainBadgeCount(int mainBadgeCount) {
        AppSettings.mainBadgeCount = mainBadgeCount;
    }

    /**
     * Add search history.
     */
    public static void addSearchHistory(String seachWord) {
        // History is read, rebuilt newest-first and written back whole; i counts words placed and
        // starts at 1 for the new word. Trace: stored "a;b;c;" and word "b" give "b;", then "a;"
        // (i=2), "b" skipped, then "c;" (i=3), so "b;a;c;".
        String[] historas = ((String)AppConfig.get("search_history", ""))
                .split(";");
        StringBuffer newHistroy = new StringBuffer();
        int i = 0;
        newHistroy.append(seachWord).append(";");
        i++;
        for (String history : historas) {
            // The cap of three includes the new word, so older entries fall off the end.
            if (i >= 3) {
                break;
            }
            // Drops an older copy of the same word so it appears only once, at the front.
            if (!seachWord.equals(history)) {
                newHistroy.append(history).append(";");
                i++;
            }
        }
        AppConfig.put("search_history", newHistroy.toString());
    }

    public static void setFlowSwitch(boolean isFlow) {
        AppConfig.put("switch_flow", isFlow);
    }

    public static int getSubBadgeCount() {
        return subBadgeCount;
    }

    public static void setNoDisturbingSwitch(boolean isDisturb) {
        AppConfig.put("switch_nodisturbing", isDisturb);
    }

    public static void setSubBadgeCount(int subBadgeCount) {
        AppSettings.subBadgeCount = subBadgeCount;
    }

    public static void setVoiceNotifySwitch(boolean isVoiceNotify) {
        AppConfig.put("switch_voicenotify", isVoiceNotify);
    }

    public static int getTabBadgeCount() {
        return tabBadgeCount;
    }

    public static void setTabBadgeCount(int tabBadgeCount) {
        AppSettings.tabBadgeCount = tabBadgeCount;
    }

    public static void setShakeNotifySwitch(boolean isShakeNotify) {
        AppConfig.put("switch_shakenotify", isShakeNotify);
    }

    public static boolean isFlowSwitch() {
        return (boolean)AppConfig.get("switch_flow", false);
    }

    public static void setMessageNotifySwitch(boolean isMessageNotify) {
        AppConfig.put("switch_messagenotify", isMessageNotify);
    }

    /**
     * Is flow notified.
     */
    public static boolean isFlowNotified() {
        // This key is separate from switch_flow and records that the flow notice was shown;
        // markFlowNotified only ever sets it to true.
        return (boolean) AppConfig.get("switch_flow——notifyed", false);
    }

    public static void markFlowNotified() {
        AppConfig.put("switch_flow——notifyed", true);
    }

    public static void setMessageIntervalSwitch(boolean isSwitch) {
        AppConfig.put("switch_messagenotify_interval", isSwitch);
    }

    public static boolean isNoDisturbing() {
        return (boolean)AppConfig.get("switch_nodisturbing", false);
    }

    public static boolean isVoiceNotify() {
        return (boolean)AppConfig.get("switch_voicenotify", true);
    }

    public static boolean isShakeNotify() {
        return (boolean)AppConfig.get("switch_shakenotify", true);
    }

    public static boolean isMessageNotify() {
        return (boolean)AppConfig.get("switch_messagenotify", true);
    }

    public static boolean isMessageIntervalSwitch() {
        return (boolean)AppConfig.get("switch_messagenotify_interval", true);
    }

    /**
     * Get search  histroy keywords.
     */
    public static String[] getSearchHistory() {
        String[] historas = ((String)AppConfig.get("search_history", ""))
                .split(";");
        // Splitting "" yields one empty string, which becomes an empty array here; for a stored
        // "x;" split already drops the trailing empty part and gives ["x"].
        if (historas.length == 1 && TextUtils.isEmpty(historas[0])) {
            historas = new String[0];
        }
        return historas;
    }

    /**
     * Clear search history.
     */
    public static void clearSearchHistory() {
        AppConfig.put("search_history", "");
    }
}
