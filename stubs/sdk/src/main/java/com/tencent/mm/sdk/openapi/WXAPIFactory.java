// Stand-in for the WeChat open SDK (com.tencent.mm.sdk.openapi). No WeChat is reached: "installed" means
// the package com.tencent.mm is installed, its support level is that package's meta-data
// "com.tencent.mm.BuildInfo.OPEN_SDK_VERSION" (0 if absent), and requests sent by a registered API are
// recorded in sentRequests.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public class WXAPIFactory {
    public static final List<BaseReq> sentRequests = new ArrayList<BaseReq>();

    public static IWXAPI createWXAPI(final Context context, final String appId, boolean checkSignature) {
        return new IWXAPI() {
            private boolean registered;

            public boolean isWXAppInstalled() {
                return wechatInfo() != null;
            }

            public int getWXAppSupportAPI() {
                ApplicationInfo info = wechatInfo();
                return info == null || info.metaData == null ? 0
                        : info.metaData.getInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", 0);
            }

            public boolean registerApp(String id) {
                registered = isWXAppInstalled();
                return registered;
            }

            public boolean sendReq(BaseReq req) {
                if (!registered) {
                    return false;
                }
                synchronized (sentRequests) {
                    sentRequests.add(req);
                }
                return true;
            }

            private ApplicationInfo wechatInfo() {
                try {
                    return context.getPackageManager().getApplicationInfo("com.tencent.mm", PackageManager.GET_META_DATA);
                } catch (PackageManager.NameNotFoundException e) {
                    return null;
                }
            }
        };
    }
}
