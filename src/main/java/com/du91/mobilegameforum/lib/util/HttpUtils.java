/*
 * Reads the device's connectivity and sets up an Apache HttpClient to match it. Both network
 * checks go through activeNetwork, which asks the ConnectivityManager for the active network.
 * createParams and setupClient both write into the client's own params object, one setting
 * timeouts and the other the default proxy, so they can be applied to one client in either order.
 */
package com.du91.mobilegameforum.lib.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.apache.http.HttpHost;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.params.ConnRouteParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * Network state and HttpClient settings.
 */
public final class HttpUtils {

    /**
     * Both values are in milliseconds: 15 s to open a connection, and 30 s without data before a
     * socket read times out.
     */
    private static final int CONNECT_TIMEOUT = 15 * 1000;
    private static final int READ_TIMEOUT = 30 * 1000;

    private HttpUtils() {
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isMobileNetwork(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /**
     * The client's params with the connect and read timeouts set.
     */
    public static HttpParams createParams(HttpClient client) {
        HttpParams params = client.getParams();
        HttpConnectionParams.setConnectionTimeout(params, CONNECT_TIMEOUT);
        HttpConnectionParams.setSoTimeout(params, READ_TIMEOUT);
        return params;
    }

    /**
     * On a mobile network the client goes through the carrier's proxy when one is set; otherwise
     * it connects directly.
     */
    @SuppressWarnings("deprecation")
    public static void setupClient(Context context, HttpClient client) {
        String host = android.net.Proxy.getDefaultHost();
        // The proxy is used only when the active network is mobile and a non-empty default host is
        // set. On any other network, or with no host, the default proxy is reset to null, which
        // also removes a proxy set on this client by an earlier call.
        if (isMobileNetwork(context) && host != null && host.length() > 0) {
            ConnRouteParams.setDefaultProxy(client.getParams(), new HttpHost(host, android.net.Proxy.getDefaultPort()));
        } else {
            ConnRouteParams.setDefaultProxy(client.getParams(), null);
        }
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no connectivity service this returns null, and both checks above treat that as no
        // network.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}
