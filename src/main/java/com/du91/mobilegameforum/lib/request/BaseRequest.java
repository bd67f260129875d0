/*
 * Abstract base for one API call: execute checks the network, adds the imei and market headers and
 * the common ware, apilevel and openid params, builds fullUrl, and hands everything to
 * HttpManager.dispatch with a ResponseHandler. The reply then passes through ResponseHandler,
 * JsonParseThread and JsonResultTask. Those call back into parseResponse and onResponse on the
 * looper of the thread that built the request. Subclasses supply headers, params, parsing and a
 * response filter through the abstract hooks. reRequest and reset reuse state that execute built,
 * so execute runs first.
 */
package com.du91.mobilegameforum.lib.request;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import com.du91.mobilegameforum.lib.app.AbsApplication;
import com.du91.mobilegameforum.lib.http.HttpRequestParams;
import com.du91.mobilegameforum.lib.util.DeviceInfo;
import com.du91.mobilegameforum.lib.util.HttpUtils;
import com.du91.mobilegameforum.lib.util.Logger;
import com.du91.mobilegameforum.lib.util.PackageUtils;
import com.du91.mobilegameforum.lib.util.StringUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;
import org.json.JSONException;

/**
 * 请求基类：添加通用的header和参数后，通过HttpManager分发请求。
 */
public abstract class BaseRequest<T> implements Requester {
    private boolean commonParamsEnabled = true;
    protected boolean encrypt = true;

    protected boolean retryable = true;

    private HttpManager httpManager = HttpManager.getInstance();
    private List<Header> headers = new ArrayList<Header>();
    HttpRequestParams params = new HttpRequestParams();
    /**
     * Bound to the Looper of the constructing thread, which Handler() requires, so a request must
     * be built on a thread that has one; postOnLooper posts here.
     */
    private Handler handler = new Handler();
    /**
     * Weak, so a pending request does not hold the context; once it is cleared, dispatch sends
     * nothing and returns an empty handle array.
     */
    protected WeakReference<Context> contextRef = null;
    private String url = null;
    /**
     * Starts equal to url; execute rebuilds it with the query and sign key, and it becomes the
     * cache key downstream.
     */
    private String fullUrl = null;
    public String tag = null;

    public BaseRequest(Context context, String url) {
        contextRef = new WeakReference<Context>(context);
        this.url = url;
        this.fullUrl = url;
        setEncrypt(true);
    }

    /**
     * Reports code 3 synchronously on the calling thread; deliverAsync is the posted form.
     */
    protected static void deliverError(ResponseCallback callback) {
        if (callback != null)
            callback.onResult(3, Response.createFailure());
    }

    /**
     * 添加通用的header
     */
    private void addDefaultHeaders() {
        final String imei = DeviceInfo.getImei(AbsApplication.getAppContext());
        headers.add(new BasicHeader("imei", imei));
        final String market = PackageUtils.getMetaData(contextRef.get(), "UMENG_CHANNEL");
        headers.add(new BasicHeader("market", market));
        onAddHeaders();
    }

    /**
     * 打印请求的url、header和参数
     */
    private void logRequest() {
        Logger.debug("Du91Protocol", "request url：" + this.url);
        Logger.debug("Du91Protocol", "request headers:");
        for (int i = 0; i < headers.size(); i++)
            Logger.debug("Du91Protocol", headers.get(i).getName() + ":" + headers.get(i).getValue());
        Logger.debug("Du91Protocol", "request params：" + params.toString());
    }

    /**
     * 分发请求
     *
     * @see Requester#execute(ResponseCallback)
     */
    @Override
    public final SparseArray<RequestHandle> execute(ResponseCallback callback) {
        // With no network the callback gets code 1 and is dropped, but the request is still sent,
        // so no further result reaches that callback.
        if (!HttpUtils.isNetworkAvailable(contextRef.get())) {
            if (callback != null) {
                callback.onResult(1, Response.createFailure());
                callback = null;
            }
        }

        // Headers accumulate: each execute appends imei and market again, and reset clears them.
        addDefaultHeaders();

        if (commonParamsEnabled) {
            addEncodedParam("ware", android.os.Build.VERSION.RELEASE);
            addIntParam("apilevel", android.os.Build.VERSION.SDK_INT);
            addEncodedParam("openid", "10006");
            // The query is joined with the sign key for the params' key type; params added later
            // by onAddParams are sent but are not part of fullUrl.
            fullUrl = url + "?" + params.toString() + "&" + SignKeys.getKey(params.getKeyType());
            onAddParams();
        }

        logRequest();

        // Sized to the list so toArray fills this array instead of allocating a new one.
        final BasicHeader headers[] = new BasicHeader[this.headers.size()];
        StringResponseListener callbackResponseHandler = new ResponseHandler(this, callback);

        return httpManager.dispatch(contextRef.get(), shouldCache(), url, fullUrl, this.headers.toArray(headers), params, callbackResponseHandler);
    }

    protected abstract T parseResponse(Object json) throws JSONException;

    public final void setKeyType(KeyType keyType) {
        params.setKeyType(keyType);
    }

    /**
     * The task goes to the looper of the thread that built this request, because the Handler bound
     * there. If the current thread has no Looper, one is prepared and quit before loop(), so loop()
     * returns at once.
     */
    protected final void postOnLooper(Runnable task) {
        // Ensure we have a looper for our message queue
        final boolean inLooper = Looper.myLooper() == null;
        if (inLooper)
            Looper.prepare();

        if (task != null)
            handler.post(task);

        if (inLooper) {
            Looper.myLooper().quit();
            Looper.loop();
        }
    }

    public final void setTag(String tag) {
        this.tag = tag;
    }

    protected final void addIntParam(String key, Integer value) {
        this.params.put(key, value.toString());
    }

    protected final void addHeader(String header, String value) {
        this.headers.add(new BasicHeader(header, value));
    }

    protected final void setEncrypt(boolean encrypt) {
        this.params.setEncrypt(encrypt);
    }

    protected boolean shouldCache() {
        return false;
    }

    protected abstract void onAddHeaders();

    protected abstract void onAddParams();

    protected abstract boolean onResponse(ResponseCallback callback, Response<T> response);

    public final void disableRetry() {
        retryable = false;
    }

    /**
     * 重新发送请求
     *
     * @see Requester#execute(ResponseCallback)
     */
    public final void reRequest(ResponseCallback callback) {
        Logger.error("Du91Protocol", "reReq...");
        // Unlike execute, a missing network stops here; headers, params and fullUrl from the
        // earlier execute are reused unchanged.
        if (!HttpUtils.isNetworkAvailable(contextRef.get())) {
            if (callback != null) {
                callback.onResult(1, Response.createFailure());
            }
            return;
        }

        logRequest();

        final BasicHeader headers[] = new BasicHeader[this.headers.size()];
        StringResponseListener callbackResponseHandler = new ResponseHandler(this, callback);

        httpManager.dispatch(contextRef.get(), shouldCache(), url, fullUrl, this.headers.toArray(headers), params, callbackResponseHandler);
    }

    protected final void addEncodedParam(String key, String value) {
        this.params.put(key, StringUtils.encode(value));
    }

    /**
     * 重置header为默认
     */
    public final void reset() {
        // Clearing first drops headers appended by earlier executes and by addHeader; then the
        // defaults and onAddHeaders run again.
        headers.clear();
        addDefaultHeaders();
    }

    /**
     * Code 3 is delivered through postOnLooper.
     */
    protected final void deliverAsync(ResponseCallback callback) {
        postOnLooper(new ErrorCallbackTask(this, callback));
    }
}
