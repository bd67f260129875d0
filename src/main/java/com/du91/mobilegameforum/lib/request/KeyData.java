/*
 * Serializable pair of a key value and its version; both factories yield version 0 with an empty
 * value, and SignKeys replaces the value only when a new version is not lower.
 */
package com.du91.mobilegameforum.lib.request;

import java.io.Serializable;

/**
 * Key信息。
 */
public final class KeyData implements Serializable {
	private int version;
	private String value;

	private static KeyData create(String value) {
		KeyData keyData = new KeyData();
		keyData.version = 0;
		keyData.value = value;
		return keyData;
	}

	public static KeyData empty() {
		return create("");
	}

	public static KeyData defaultInstance() {
		return create("");
	}

	public final int getVersion() {
		return version;
	}

	public final void setVersion(int value) {
		this.version = value;
	}

	public final void setValue(String value) {
		this.value = value;
	}

	public final String getValue() {
		return value;
	}

}
