// Stand-in for the Tencent QQ open SDK (com.tencent.tauth). No QQ is reached: each share's parameters
// are recorded in sharedToQQ / sharedToQzone.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class Tencent {
    public static final List<Bundle> sharedToQQ = new ArrayList<Bundle>();
    public static final List<Bundle> sharedToQzone = new ArrayList<Bundle>();

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        synchronized (sharedToQQ) {
            sharedToQQ.add(params);
        }
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        synchronized (sharedToQzone) {
            sharedToQzone.add(params);
        }
    }
}
