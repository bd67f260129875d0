package com.du91.mobilegameforum.lib.util;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * Identifiers of this device.
 */
public final class DeviceInfo {

    private DeviceInfo() {
    }

    /**
     * The IMEI (needs READ_PHONE_STATE); fifteen zeros when it can't be read.
     */
    @SuppressWarnings({"deprecation", "MissingPermission"})
    public static String getImei(Context context) {
        String imei = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            imei = tm.getDeviceId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imei == null || imei.length() == 0 ? "000000000000000" : imei;
    }

    /**
     * The device code's first part: the IMEI.
     */
    public static String getDeviceCode(Context context) {
        return getImei(context);
    }

    /**
     * The device code's second part: the Android ID, which tells apart devices whose IMEI can't be
     * read.
     */
    public static String getDeviceCodeSuffix(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidId == null ? "" : androidId;
    }
}
