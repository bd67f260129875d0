/*
 * Base for signed POST requests: subclasses add form parameters through the put helpers and turn
 * the reply body into a result object in parseResponse. sendRequest checks connectivity, appends
 * the signer's headers, adds a sign parameter computed over the parameters, logs, and hands
 * everything to HttpManager.execute with a DelegatingResponseHandler. When the server reports an
 * expired key, that handler calls back into loadHeaders and reRequest for a single resend,
 * controlled by canRetry. The static JSON helpers share one buffer, which is emptied after each
 * use.
 */
package com.baidu.tryplaybox.sdk.net;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.baidu.tryplaybox.sdk.utils.Logger;
import com.baidu.tryplaybox.sdk.utils.NetworkUtils;
import com.baidu.tryplaybox.sdk.utils.StringUtils;
import com.baidu.tryplaybox.sdk.utils.ToastUtils;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;
import org.json.JSONObject;

public abstract class BaseRequest implements RequestSender {
    static final String TAG = BaseRequest.class.getSimpleName();

    public static final String KEY_HEADER = "header";

    public static final String KEY_SKEY = "skey";

    public static final String KEY_SIGN = "sign";
    
    public static final String BASE_URL = "http://203.0.113.22:10004/api";

    private static final int CONNECT_TIMEOUT = 50000;

    private static final int SOCKET_TIMEOUT = 50000;

    private static final String ENCODING = "utf-8";

    private static final String MULTIPART_CONTENT_TYPE = "multipart/form-data";

    /**
     * Generated once when the class loads, so every request in the process shares the same value.
     */
    private static final String SESSION_ID = UUID.randomUUID().toString();

    HttpManager httpManager = HttpManager.getInstance();

    /**
     * Last header map returned by RequestSigner.buildHeaders; each loadHeaders call replaces it.
     */
    private HashMap sessionHeaders;

    /**
     * Headers sent with the request. loadHeaders appends to this list, so reloading needs a clear
     * first, as handleJson and clearAndLoadHeaders do.
     */
    List headers = new ArrayList();

    com.loopj.android.http.RequestParams requestParams = new com.loopj.android.http.RequestParams();

    /**
     * Weak reference used for the connectivity check and for execution; the strong context field
     * is used for RequestSigner lookups.
     */
    WeakReference contextRef = null;

    String url = null;

    /**
     * Allows one resend after CODE_KEY_EXPIRED; handleJson sets it to false before resending.
     */
    boolean canRetry = true;

    Context context;
    
    
    /**
     * toJsonBytes returns this for a null string, giving an unquoted null literal.
     */
    private static final byte[] NULL_BYTES = "null".getBytes();

    /**
     * Shared scratch buffer for toJsonBytes, emptied in its finally block after each string.
     */
    private static final StringBuilder JSON_BUFFER = new StringBuilder(2764);
    
	/**
	 * Calls refreshNonce on the shared signer at construction, before sendRequest signs any
	 * parameters.
	 */
	public BaseRequest(Context context, String url) {
		this.contextRef = new WeakReference(context);
		this.url = url;
		this.context = context;
		RequestSigner.getInstance(this.context).refreshNonce();
	}

    /**
     * Receives whatever json.opt("body") returned, possibly null, and returns the object stored in
     * RequestResult.body; any exception thrown here becomes a FAILURE callback.
     */
    protected abstract Object parseResponse(Object body);

    /**
     * Returns null for SUCCESS with no result or with code OK. Returns the server message for
     * SUCCESS with another code and a non-empty message, and the fixed fallback text otherwise.
     * For example, SUCCESS with code 801 and an empty msg gives the fallback, and so does any
     * FAILURE status.
     */
    public static String getErrorMessage(int statusCode, RequestResult result) {
        String message = null;
        if (statusCode == RequestListener.SUCCESS) {
            if (result == null || result.code == RequestResult.CODE_OK) {
                return message;
            }
            if (!TextUtils.isEmpty(result.message)) {
                return result.message;
            }
        }
        return "网络异常";
    }
    
    /**
     * 根据map转换成json string
     */
    private static String mapToJson(Map map, String encode) throws UnsupportedEncodingException {
        StringBuffer json = new StringBuffer();
        json.append("{");
        if (map != null && map.size() > 0) {
            for (Iterator it = map.keySet().iterator(); it.hasNext();) {
                String key = (String)it.next();
                json.append(new String(toJsonBytes(key), encode));
                json.append(":");
                // 判断json的类型
                Object mapElement = map.get(key);
                if (mapElement instanceof JSONObject) {
                    json.append(mapElement.toString());
                } else {
                    json.append(new String(toJsonBytes(String.valueOf(map.get(key))), encode));
                }
                json.append(",");
            }
        }
        
        // 删除最后一个逗号
        if (json.length() > 1) {
            json.deleteCharAt(json.length() - 1);
        }
        
        json.append("}");
        return json.toString();
    }

    protected final void putParam(String key, String value) {
        this.requestParams.put(key, StringUtils.escParamContent(value));
    }

    protected final void putLong(String key, long value) {
        this.requestParams.put(key, Long.toString(value));
    }

    /**
     * value.toString() throws NullPointerException for a null Integer.
     */
    protected final void putParam(String key, Integer value) {
        this.requestParams.put(key, value.toString());
    }

    /**
     * Joins elements with commas through string concatenation, with no separator before the first:
     * [1,2,3] gives "1,2,3", a null element gives "null", and an empty list gives an empty string.
     */
    private void putList(String key, List list) {
        String param = "";
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) {
                param += ",";
            }
            param += list.get(i);
        }
        this.requestParams.put(key, param);
    }

    private void addHeader(Header header) {
        this.headers.add(header);
    }

    /**
     * Returns true only when a non-empty message was shown as a toast.
     */
    private static boolean toastIfNotEmpty(Context context, String message) {
        boolean result = true;
        if (StringUtils.isEmptyOrNull(message)) {
            result = false;
        } else {
            ToastUtils.show(context, message);
        }
        return result;
    }

    /**
     * JSON encodes the given string.
     *
     * @param string any string
     * @return the bytes of a JSON style string
     */
    private static byte[] toJsonBytes(String string) {
        if (string != null) {
            JSON_BUFFER.append('"');

            // Pre-incrementing i from -1 visits indexes 0 through length-1.
            for (int i = -1, length = string.length(); ++i < length;) {
                char c = string.charAt(i);

                switch (c) {
                    case '"':
                    case '\\':
                        JSON_BUFFER.append('\\');
                        JSON_BUFFER.append(c);
                        break;
                    case '\t':
                        JSON_BUFFER.append("\\t");
                        break;
                    case '\n':
                        JSON_BUFFER.append("\\n");
                        break;
                    case '\r':
                        JSON_BUFFER.append("\\r");
                        break;
                    case '\f':
                        JSON_BUFFER.append("\\f");
                        break;
                    case '\b':
                        JSON_BUFFER.append("\\b");
                        break;
                    default:
                        if ((c >= 0 && c <= 31) || (c >= 127 && c <= 159) || (c >= 0x2000 && c <= 0x20FF)) {
                            String hexCode = Integer.toHexString(c);
                            JSON_BUFFER.append("\\u");
                            
                            for (int j = 4 - hexCode.length(); --j >= 0;) {
                                JSON_BUFFER.append('0');
                            }

                            JSON_BUFFER.append(hexCode.toUpperCase(Locale.US));
                        }
                        else {
                            JSON_BUFFER.append(c);
                        }
                        break;
                }
            }

            JSON_BUFFER.append('"');
            
            try {
                // getBytes uses the platform default charset; mapToJson decodes the result with
                // its encode argument.
                return JSON_BUFFER.toString().getBytes();
            }
            finally {
                // Clearing in finally leaves the shared buffer empty for the next call, even if
                // toString or getBytes throws.
                JSON_BUFFER.setLength(0);
            }
            
        }

        return NULL_BYTES;
    }

    /**
     * Same nonce refresh that the constructor performs.
     */
    private void initSigner() {
        RequestSigner.getInstance(this.context).refreshNonce();
    }


    /**
     * Resend path used by handleJson after a key-expired reply. It repeats the connectivity check
     * and execution of sendRequest but neither loads headers nor adds a sign, so the caller must
     * rebuild the headers list first. The executor's return value is not passed back.
     */
    void reRequest(RequestListener requestListenerImpl) {
        com.baidu.tryplaybox.sdk.utils.Logger.debug(TAG, "reReq...");
        if (!NetworkUtils.isConnected( (Context)this.contextRef.get())) {
            if (requestListenerImpl != null) {
                requestListenerImpl.onResult(RequestListener.NO_NETWORK, RequestResult.createError());
            }
            return;
        }

        logRequest();
        // A correctly sized array lets toArray fill it in place; every element must be a
        // BasicHeader, or toArray throws ArrayStoreException.
        BasicHeader[] headers = new BasicHeader[this.headers.size()];
        DelegatingResponseHandler handler = new DelegatingResponseHandler(this, requestListenerImpl);
        SparseArray result = HttpManager.execute((Context)this.contextRef.get(), this.url,
                (Header[])this.headers.toArray(headers), this.requestParams, handler);
    }

    private void addHeader(String key, String value) {
        this.headers.add(new BasicHeader(key, value));
    }

    /**
     * Appends every entry of the signer's header map as a BasicHeader without clearing first; a
     * null or empty map adds nothing.
     */
    final void loadHeaders() {
        this.sessionHeaders = RequestSigner.getInstance(this.context).buildHeaders();
        if ((this.sessionHeaders == null) || (this.sessionHeaders.isEmpty())) {
            return;
        }
        Iterator it = this.sessionHeaders.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry header = (Map.Entry)it.next();
            this.headers.add(new BasicHeader( (String)header.getKey(), (String)header.getValue()));
        }
    }

    final void logRequest() {
        Logger.info(TAG, "request url：" + this.url);
        Logger.info(TAG, "request headers:");
        for (int i = 0; i < this.headers.size(); i++) {
            Logger.info(TAG, ((Header)this.headers.get(i)).getName() + ":" +
                    ((Header)this.headers.get(i)).getValue());
        }
    }

    /**
     * When offline, reports NO_NETWORK and returns null without contacting the network; otherwise
     * returns what HttpManager.execute produces.
     */
    @Override
    public final SparseArray sendRequest(RequestListener requestListenerImpl) {

        SparseArray result = null;
        if (!NetworkUtils.isConnected((Context) this.contextRef.get())) {
            if (requestListenerImpl != null) {
                requestListenerImpl.onResult(RequestListener.NO_NETWORK, RequestResult.createError());
            }
        } else {
            loadHeaders();
            // The signature is computed over the parameters before the sign entry itself is added.
            this.requestParams.add("sign",
                    RequestSigner.getInstance(this.context).signRequest(this.requestParams));
            logRequest();
            BasicHeader[] headers = new BasicHeader[this.headers.size()];
            DelegatingResponseHandler handler = new DelegatingResponseHandler(this, requestListenerImpl);
            result = HttpManager.execute((Context) this.contextRef.get(), this.url,
                    (Header[]) this.headers.toArray(headers), this.requestParams, handler);
        }
        
        return result;
    }

    /**
     * Clears first so that reloading replaces the signer headers instead of duplicating them.
     */
    private void clearAndLoadHeaders() {
        this.headers.clear();
        loadHeaders();
    }

    private void syncParams() {
        com.loopj.android.http.RequestParams requestParams = this.requestParams;
    }

    /**
     * Same signing step that sendRequest performs inline.
     */
    private void signParams() {
        this.requestParams.add("sign", RequestSigner.getInstance(this.context).signRequest(this.requestParams));
    }

}
