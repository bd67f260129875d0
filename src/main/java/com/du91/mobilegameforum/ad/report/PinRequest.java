/*
 * Thread that sends one GET to an impression URL and ignores the response. The client is shut down
 * in every case, and errors are only printed.
 */
package com.du91.mobilegameforum.ad.report;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

final class PinRequest extends Thread {

    final String url;

    PinRequest(String url) {
        this.url = url;
    }

    @Override
    public void run() {
        try {
            final HttpGet request = new HttpGet(url);
            final DefaultHttpClient client = new DefaultHttpClient();
            try {
                client.execute(request);
            } finally {
                client.getConnectionManager().shutdown();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
