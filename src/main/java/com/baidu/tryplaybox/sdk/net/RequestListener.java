package com.baidu.tryplaybox.sdk.net;

public interface RequestListener {
    public static final int SUCCESS = 0;

    public static final int NO_NETWORK = 1;

    public static final int CANCELLED = 2;

    public static final int FAILURE = 3;

    /**
     * Called when the request is finished
     *
     * @param responseSubType subtype of the response. Could be RequestListener.NO_NETWORK,
     *        RequestListener.CANCELLED, RequestListener.FAILURE when the request is not
     *        successful.
     * @param result holds the returned value from server request.
     */
    public void onResult(int responseSubType, RequestResult result);
}
