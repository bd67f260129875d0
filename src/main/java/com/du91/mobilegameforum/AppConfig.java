/*
 * Keeps simple key-value settings for the app in the "appconfig" SharedPreferences, or in a
 * Properties file of that name in the private "appconfig" directory for the file mode. The
 * constructor must run first, because it stores the context and opens the preferences and editor
 * that the static get and put share. Until then get returns the default, and put returns false in
 * preference mode. storageMode is fixed to preference, and the runtime type of the default or
 * value picks the typed accessor.
 */
package com.du91.mobilegameforum;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

/**
 * 应用程序配置类：用于保存用户相关信息及设置
 */
public class AppConfig{

    /**
     * Shared by every call and set by the constructor, so a later construction replaces them.
     */
    private static Context appContext = null;
    private static SharedPreferences preferences = null;
    private static SharedPreferences.Editor editor = null;
    private static final StorageType storageMode = StorageType.preference;

    public AppConfig(Context context){
        AppConfig.appContext = context;
        preferences = context.getSharedPreferences("appconfig",
                Context.MODE_PRIVATE);
        editor = AppConfig.preferences.edit();
    }

    /**
     * The runtime type of defValue selects the preference getter, so callers must pass a default
     * of the exact type they will cast to, e.g. 0 for an int rather than 0L.
     */
    public static Object get(String key, Object defValue){
        Object rv = defValue;

        switch(AppConfig.storageMode){
            case preference:
                if (defValue instanceof String) {
                    rv = (preferences != null ? preferences.getString(key,
                            String.valueOf(defValue)) : String.valueOf(defValue));
                    break;
                } else if (defValue instanceof Integer) {
                    if (preferences != null)
                        rv = preferences.getInt(key, (Integer) defValue);
                    break;
                } else if (defValue instanceof Long) {
                    if (preferences != null)
                        rv = preferences.getLong(key, (Long) defValue);
                    break;
                } else if (defValue instanceof Boolean) {
                    if (preferences != null)
                        rv = preferences.getBoolean(key, (Boolean) defValue);
                    break;
                } else if (defValue instanceof Float) {
                    if (preferences != null)
                        rv = preferences.getFloat(key, (Float) defValue);
                    break;
                }
                // 其他类型按文件方式读取

            case file:
                Properties p = AppConfig.loadProperties();
                if (p != null) {
                    rv = p.getProperty(key, String.valueOf(defValue));
                }
                break;
        }

        return rv;
    }

    /**
     * Any failure opening or reading the file is swallowed and yields an empty Properties, so
     * lookups fall back to their defaults; closing a stream that never opened is ignored as well.
     */
    private static Properties loadProperties() {

        FileInputStream in = null;
        Properties p = new Properties();
        try {
            File dirConf = AppConfig.appContext.getDir("appconfig", Context.MODE_PRIVATE);
            in = new FileInputStream(dirConf.getPath() + File.separator + "appconfig");
            p.load(in);
        } catch (Exception e) {
        } finally {
            try {
                in.close();
            } catch (Exception e) {
            }
        }
        return p;
    }

    /**
     * Returns the commit result in preference mode; a value of another type, or no editor, writes
     * nothing and returns false.
     */
    public static boolean put(String key, Object value) {
        boolean rv = false;

        switch(AppConfig.storageMode){
            case preference:
                if (editor != null) {
                    if (value instanceof String) {
                        editor.putString(key, String.valueOf(value));
                        // commit writes synchronously and reports whether the write succeeded.
                        rv = editor.commit();
                    } else if (value instanceof Integer) {
                        // The value goes through its String form and back, e.g. Integer 5 becomes
                        // "5" and then 5.
                        editor.putInt(key, Integer.valueOf(String.valueOf(value)));
                        rv = editor.commit();
                    } else if (value instanceof Long) {
                        editor.putLong(key, Long.valueOf(String.valueOf(value)));
                        rv = editor.commit();
                    } else if (value instanceof Boolean) {
                        editor.putBoolean(key, Boolean.valueOf(String.valueOf(value)));
                        rv = editor.commit();
                    } else if (value instanceof Float) {
                        editor.putFloat(key, Float.valueOf(String.valueOf(value)));
                        rv = editor.commit();
                    }
                }
                break;

            case file:
                // The whole file is read, one key is changed, and the file is written back; true
                // is returned even if the write failed.
                Properties p = AppConfig.loadProperties();
                if (p != null) {
                    p.setProperty(key, String.valueOf(value));
                    FileOutputStream out = null;
                    try {
                        File dirConf = AppConfig.appContext.getDir("appconfig", Context.MODE_PRIVATE);
                        File conf = new File(dirConf, "appconfig");
                        out = new FileOutputStream(conf);
                        p.store(out, null);
                        out.flush();
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        try {
                            out.close();
                        } catch (Exception e) {
                        }
                    }
                }
                rv = true;
                break;
        }

        return rv;
    }



}
