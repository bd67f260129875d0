/*
 * Opens the points wall and prepares its request state, exposed as a process-wide singleton. init
 * must run before addParam or show, since both check isLoaded and otherwise only show a toast and
 * return. init resets the shared RequestSigner parameters, stores the publish id, IMEI and SIM
 * serial, marks the SDK loaded, then sends a set/info request with no listener. show then starts
 * WallActivity. isLoaded and isNeedTitlebar are static, so every caller shares them.
 */
package com.baidu.tryplaybox.sdk;

import android.content.Context;
import android.content.Intent;

import com.baidu.tryplaybox.sdk.net.RequestListener;
import com.baidu.tryplaybox.sdk.net.RequestSigner;
import com.baidu.tryplaybox.sdk.request.SetInfoRequest;
import com.baidu.tryplaybox.sdk.utils.DeviceUtils;
import com.baidu.tryplaybox.sdk.utils.ToastUtils;
import com.baidu.tryplaybox.sdk.wall.WallActivity;

/**
 * 积分墙主要入口
 */
public class TryplayBoxWall {

    private static final String SDK_VERSION_NAME = "1.0";
    private static final int SDK_VERSION_CODE = 10;

    private static TryplayBoxWall mWall;

    private static boolean isNeedTitlebar = true;
    private static boolean isLoaded = false;

    private Context mContext;

    private TryplayBoxWall(Context context) {
        this.mContext = context;
    }

    /**
     * Only the first call's context is kept; later calls return the same instance even when passed
     * a different context.
     */
    public synchronized static TryplayBoxWall getInstance(Context context) {
        if (mWall == null) {
            mWall = new TryplayBoxWall(context);
        }
        return mWall;
    }

    public static String getSDKPublishId() {
        return RequestSigner.getPublishId();
    }

    public static int getSDKVersionCode() {
        return SDK_VERSION_CODE;
    }

    public static String getSDKVersionName() {
        return SDK_VERSION_NAME;
    }

    public static boolean isLoaded() {
        return isLoaded;
    }

    public static boolean isNeedTitlebar() {
        return isNeedTitlebar;
    }

    public static void setNeedTitlebar(boolean isNeedTitlebar) {
        TryplayBoxWall.isNeedTitlebar = isNeedTitlebar;
    }

    public void addParam(String name, String value) {
        if (!isLoaded) {
            ToastUtils.show(mContext, "请先初始化");
            return;
        }
        RequestSigner.putParam(name, value);
    }

    public void init(String ttAppID) {
        // Clearing first drops any params added through addParam before a repeated init.
        RequestSigner.clearParams();
        RequestSigner.setPublishId(ttAppID);
        RequestSigner.setImei(DeviceUtils.getImei(mContext));
        RequestSigner.setImsi(DeviceUtils.getSimSerialNumber(mContext));
        // The flag is set before the set/info request is sent, and its result is not checked
        // because the listener is null.
        isLoaded = true;
        SetInfoRequest.create(mContext).sendRequest((RequestListener) null);
    }

    public void show() {
        // With a null context nothing happens, not even the not-initialized toast.
        if (mContext != null) {
            if (!isLoaded) {
                ToastUtils.show(mContext, "请先初始化");
                return;
            }
            Intent intent = new Intent(mContext, WallActivity.class);
            mContext.startActivity(intent);
        }
    }
}
