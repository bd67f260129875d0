package com.du91.mobilegameforum;

import java.net.Proxy;
import java.util.concurrent.TimeUnit;

/**
 * Every call to a() starts from a new builder, so no client is shared between calls;
 * Proxy.NO_PROXY is always set.
 */
final class DownloadHttpClientFactory implements com.liulishuo.filedownloader.d.f {
    final AppContext appContext;

    DownloadHttpClientFactory(AppContext appContext) {
        this.appContext = appContext;
    }

    @Override
    public final a.ag a() {
        a.ai builder = new a.ai();
        builder.a(TimeUnit.MILLISECONDS);
        builder.a(Proxy.NO_PROXY);
        return builder.a();
    }
}
