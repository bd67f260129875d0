// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk.api.share). No Weibo is reached: "installed" means
// the package com.sina.weibo is installed, and requests sent by a registered API are recorded in
// sentRequests.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public class WeiboShareSDK {
    public static final List<BaseRequest> sentRequests = new ArrayList<BaseRequest>();

    public static IWeiboShareAPI createWeiboAPI(final Context context, final String appKey) {
        return new IWeiboShareAPI() {
            private boolean registered;

            public boolean isWeiboAppInstalled() {
                try {
                    context.getPackageManager().getPackageInfo("com.sina.weibo", 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            public boolean registerApp() {
                registered = isWeiboAppInstalled();
                return registered;
            }

            public boolean sendRequest(Activity activity, BaseRequest request) {
                if (!registered) {
                    return false;
                }
                synchronized (sentRequests) {
                    sentRequests.add(request);
                }
                return true;
            }
        };
    }
}
