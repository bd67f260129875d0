/*
 * Thread that sends one GET to a click-tracking URL and drains any response body. It shuts down
 * its client's connection manager in every case and only prints failures.
 */
package com.du91.mobilegameforum.ad.report;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

final class ClickRequest extends Thread {

    final String url;

    ClickRequest(String url) {
        this.url = url;
    }

    @Override
    public void run() {
        try {
            final HttpGet request = new HttpGet(url);
            final DefaultHttpClient client = new DefaultHttpClient();
            try {
                final HttpEntity entity = client.execute(request).getEntity();
                if (entity != null) {
                    // The body is consumed before the finally block shuts the connection manager
                    // down.
                    entity.consumeContent();
                }
            } finally {
                client.getConnectionManager().shutdown();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
