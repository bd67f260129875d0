package com.du91.mobilegameforum.lib.http;

import com.du91.mobilegameforum.lib.request.KeyType;
import com.du91.mobilegameforum.lib.request.SignKeys;
import com.du91.mobilegameforum.lib.util.EncodeUtils;
import com.loopj.android.http.RequestParams;

import java.io.IOException;

import org.apache.http.HttpEntity;

/**
 * Request parameters sent as an x-www-form-urlencoded form. With encrypt on, the form holds one
 * field "token" = SignKeys.getDerivedKey(keyType) + EncodeUtils.encode(Q, SignKeys.getKey(keyType)),
 * where Q is the url-encoded "k=v&k2=v2" of all the parameters.
 */
public final class HttpRequestParams extends RequestParams {
	private boolean encrypt = false;
	private KeyType keyType = KeyType.apikey;

	public void setEncrypt(boolean encrypt) {
		this.encrypt = encrypt;
	}

	public void setKeyType(KeyType keyType) {
		this.keyType = keyType;
	}

	public KeyType getKeyType() {
		return keyType;
	}

	public HttpEntity createEntity(HttpResponseHandler responseHandler) throws IOException {
		if (!encrypt)
			return getEntity(responseHandler);
		String token = SignKeys.getDerivedKey(keyType)
				+ EncodeUtils.encode(getParamString(), SignKeys.getKey(keyType));
		return new RequestParams("token", token).getEntity(responseHandler);
	}
}
