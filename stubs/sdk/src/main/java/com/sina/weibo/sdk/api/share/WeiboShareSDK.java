// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk.api.share). No Weibo is reached: "installed" means
// the package com.sina.weibo is installed, and only a registered API accepts a request.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

public class WeiboShareSDK {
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
                return registered;
            }
        };
    }
}
