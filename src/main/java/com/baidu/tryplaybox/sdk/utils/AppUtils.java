/*
 * Wraps PackageManager lookups and activity launches for installed packages: version codes and
 * names, package info, icons, launch intents, manifest meta-data, and an install prompt for an APK
 * file. No method keeps state; each queries the system through the given Context. Most lookups
 * catch NameNotFoundException and return a fallback (0, null or an empty string) instead of
 * throwing. The methods that start activities add FLAG_ACTIVITY_NEW_TASK before calling
 * startActivity.
 */
package com.baidu.tryplaybox.sdk.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 类似android下处理应用的逻辑帮助类.
 */
public final class AppUtils {
    /**
     * Number of extra attempts in getUserPackages; with 1 the loop runs at most twice (i = 0 and
     * 1).
     */
    private static final int RETRY_COUNT = 1;


    /**
     * Returns the installed versionCode of packageName, or 0 when the package is not installed.
     */
    public static int getVersionCode(Context context, String packageName) {
        int version = 0;
        try {
            version = context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return version;
    }

    /**
     * Builds an ACTION_VIEW intent for the APK at filePath from a file URI and the package-archive
     * MIME type. NEW_TASK lets it start from a non-Activity Context. Returns null if building
     * fails, which installApk treats as failure.
     */
    private static Intent createInstallIntent(final String filePath) {
        Intent intent = null;
        try {
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(new File(filePath)), "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } catch (Exception ex) {
            ex.printStackTrace();
            intent = null;
        }
        return intent;
    }

    /**
     * Collects PackageInfo for every launcher activity whose application lacks FLAG_SYSTEM.
     * Returns after the first pass that finishes without an exception; if both passes throw, it
     * returns whatever was gathered. A package with several launcher activities appears once per
     * activity.
     */
    private static List<PackageInfo> getUserPackages(final Context context) {
        final PackageManager mPackMan = context.getPackageManager();
        List<PackageInfo> result = new ArrayList<PackageInfo>();
        for (int i = 0; i <= RETRY_COUNT; i++) {
            try {
                Intent launcherIntent = new Intent(Intent.ACTION_MAIN, null);
                launcherIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                List<ResolveInfo> resolveInfos = mPackMan.queryIntentActivities(launcherIntent, 0);
                for (int j = 0; j < resolveInfos.size(); j++) {
                    ResolveInfo resolveInfo = resolveInfos.get(j);
                    PackageInfo packageInfo = mPackMan.getPackageInfo(resolveInfo.activityInfo.packageName, 0);
                    if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                        result.add(packageInfo);
                    }
                }
                return result;
            } catch (Exception e) {
            }
        }
        return result;
    }

    /**
     * Returns null rather than throwing when packageName is not installed.
     */
    public static PackageInfo getPackageInfo(final Context context, final String packageName) {
        PackageInfo info = null;
        try {
            info = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        return info;
    }

    private static String getPackageName(final Context context) {
        return context.getPackageName();
    }

    /**
     * Returns this app's own versionName, or an empty string if the lookup fails.
     */
    private static String getVersionName(final Context context) {
        String packageName;
        packageName = context.getPackageName();
        String version = "";
        try {
            version = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * Does nothing when the package has no launcher entry, because getLaunchIntentForPackage then
     * returns null; a failed start is printed, not thrown.
     */
    public static void launchApp(final Context context, final String packageName) {
        final Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if(intent != null){
            try {
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static int getCurrentVersionCode(Context context) {
        int versionCode = 0;
        final String packageName = context.getPackageName();
        try {
            versionCode = context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * Returns true once the installer activity has been started, which says nothing about whether
     * the install completes. Returns false if no intent could be built or startActivity throws.
     */
    public static boolean installApk(Context context, String filePath) {
        boolean result = false;
        Intent intent;
        try {
            intent = createInstallIntent(filePath);
            if(intent != null){
                context.startActivity(intent);
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Loads the icon through ApplicationInfo.loadIcon; null when the package is not installed.
     */
    private static Drawable getAppIcon(Context context, String packageName) {
        Drawable drawable = null;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo;
            packageInfo = pm.getPackageInfo(packageName, 0);
            drawable = packageInfo.applicationInfo.loadIcon(pm);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return drawable;
    }

    private static Intent getLaunchIntent(Context context, String packageName) {
        final Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /**
     * Reads a string value from this app's own manifest meta-data. Returns null for a null context
     * or name, a missing entry, a non-string value (Bundle.getString gives null then), or a failed
     * lookup.
     */
    private static String getMetaData(final Context context, final String name) {
        if (context == null || name == null) {
            return null;
        }
        try {
            final ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            final Bundle bundle = ai != null ? ai.metaData : null;
            return bundle != null ? bundle.getString(name) : null;
        } catch (PackageManager.NameNotFoundException ignore) {
        }
        return null;
    }

}
