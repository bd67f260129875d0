/*
 * Holds the single SignKeys created at class load for getInstance.
 */
package com.du91.mobilegameforum.lib.request;

final class SignKeysHolder {
	static SignKeys instance = new SignKeys();
}
