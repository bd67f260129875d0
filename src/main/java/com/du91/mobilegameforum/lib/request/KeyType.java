package com.du91.mobilegameforum.lib.request;

/**
 * Constants for keytype in SignKeys
 */
public enum KeyType {
	/**
	 * Selects which KeyData in SignKeys a request signs with and which one a response updates.
	 */
	apikey,
	contentkey
}
