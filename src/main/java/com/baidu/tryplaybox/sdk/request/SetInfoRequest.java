/*
 * Request to the set/info endpoint. Its URL comes from a system property, falling back to a
 * built-in default. parseResponse feeds the raw response to a fresh UpdateConfig through
 * handleResult and returns that config.
 */
package com.baidu.tryplaybox.sdk.request;

import android.content.Context;

import com.baidu.tryplaybox.sdk.model.UpdateConfig;
import com.baidu.tryplaybox.sdk.net.BaseRequest;

public final class SetInfoRequest extends BaseRequest {
    /**
     * System property that points set/info at another server (e.g. a test server); the default
     * is the address written here.
     */
    public static final String URL_PROPERTY = "tryplaybox.setinfo.url";

    private SetInfoRequest(Context context) {
        // The property is read at construction, so changing it only affects requests created
        // afterwards.
        super(context, System.getProperty(URL_PROPERTY, "http://172.16.120.222:10004/api/v1/set/info"));
    }

    public static SetInfoRequest create(Context context) {
        return new SetInfoRequest(context);
    }

    @Override
    protected final Object parseResponse(Object response) {
        UpdateConfig config = new UpdateConfig();
        config.handleResult(response);
        return config;
    }

    /**
     * Builds an UpdateConfig the same way parseResponse does.
     */
    private static UpdateConfig wrap(Object response) {
        UpdateConfig config = new UpdateConfig();
        config.handleResult(response);
        return config;
    }
}
