package com.du91.mobilegameforum;

import com.liulishuo.filedownloader.connection.FileDownloadConnection;
import com.liulishuo.filedownloader.connection.FileDownloadUrlConnection;
import com.liulishuo.filedownloader.util.FileDownloadHelper;

import java.io.IOException;
import java.net.Proxy;

/**
 * Every call to create() starts from a new configuration, so none is shared between calls;
 * Proxy.NO_PROXY is always set.
 */
final class DownloadHttpClientFactory implements FileDownloadHelper.ConnectionCreator {
    final AppContext appContext;

    DownloadHttpClientFactory(AppContext appContext) {
        this.appContext = appContext;
    }

    @Override
    public final FileDownloadConnection create(String url) throws IOException {
        FileDownloadUrlConnection.Configuration configuration = new FileDownloadUrlConnection.Configuration();
        configuration.connectTimeout(15000);
        configuration.proxy(Proxy.NO_PROXY);
        return new FileDownloadUrlConnection(url, configuration);
    }
}
