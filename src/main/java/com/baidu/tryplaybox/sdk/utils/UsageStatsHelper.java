/*
 * Reads an app's foreground time from the system usage statistics service. Queries ask for daily
 * buckets that overlap the last second. An empty result is what the service returns when usage
 * access is not granted; hasUsageStats checks for that case, and openUsageAccessSettings sends the
 * user to the screen that grants access.
 */
package com.baidu.tryplaybox.sdk.utils;

import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.util.Iterator;
import java.util.List;

public final class UsageStatsHelper
{
    public static final String USAGE_STATS_SERVICE = "usagestats";

    /**
     * Uses the first entry whose package name matches ignoring case and cuts milliseconds to whole
     * seconds, e.g. 61500 ms gives 61; returns 0 when nothing matches.
     */
    public static int getForegroundSeconds(Context context, String pkgname)
    {
        int rt = 0;
        List<UsageStats> usageStatsList = queryUsageStats(context);
        Iterator<UsageStats> iterator = usageStatsList.iterator();
        while (iterator.hasNext())
        {
            UsageStats usageStats = iterator.next();
            if (usageStats.getPackageName().equalsIgnoreCase(pkgname))
            {
                rt = (int) (usageStats.getTotalTimeInForeground() / 1000L);
                break;
            }
        }
        return rt;
    }

    private static UsageStatsManager getUsageStatsManager(Context context)
    {
        return (UsageStatsManager)context.getSystemService(Context.USAGE_STATS_SERVICE);
    }

    private static boolean hasUsageStats(Context context)
    {
        // UsageStatsManager exists only from API 21, so older versions pass without querying.
        return Build.VERSION.SDK_INT < 21 || queryUsageStats(context).size() > 0;
    }

    private static void openUsageAccessSettings(Context context)
    {
        // A failure to open the settings screen, such as no activity handling the intent, is
        // ignored.
        try
        {
            Intent intent = new Intent("android.settings.USAGE_ACCESS_SETTINGS");
            context.startActivity(intent);
            return;
        }
        catch (Exception e)
        {
        }
    }

    private static List queryUsageStats(Context context)
    {
        UsageStatsManager usageStatsManager = (UsageStatsManager)context.getSystemService(Context.USAGE_STATS_SERVICE);
        // Interval type 0 is the daily one, and the window runs from 1000 ms ago to now.
        return usageStatsManager.queryUsageStats(0, -1000L + System.currentTimeMillis(), System.currentTimeMillis());
    }
}
