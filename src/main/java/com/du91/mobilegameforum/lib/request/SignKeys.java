package com.du91.mobilegameforum.lib.request;

/**
 * Keys management.
 */
public final class SignKeys {
	/**
	 * Shared static state: every request signs with these two objects, and JsonResultTask updates
	 * them.
	 */
	public static KeyData apiKeyData = KeyData.empty();
	public static KeyData contentKeyData = KeyData.defaultInstance();

	SignKeys() {
	}

	public static SignKeys getInstance() {
		return SignKeysHolder.instance;
	}

	/**
	 * Gets the key value based on the given type of the key.
	 * 
	 * @param type
	 *            Type of the key.
	 * 
	 * @return Value of the key.
	 */
	public static String getKey(KeyType type) {
		return keyFor(type).getValue();
	}

	public static void updateKey(KeyType type, int version, String value) {
		KeyData keyData = keyFor(type);
		// An equal version also overwrites the value. A lower version is ignored.
		if (keyData.getVersion() <= version) {
			keyData.setVersion(version);
			keyData.setValue(value);
		}
	}

	/**
	 * The first six characters are appended, or the whole key when it is shorter. "abcdefgh" gives
	 * "abcdefghabcdef" and "abc" gives "abcabc". A null key gives "".
	 */
	public static String getDerivedKey(KeyType type) {
		String key = keyFor(type).getValue();
		if (key == null)
			return "";
		else if (key.length() < 6)
			return key + key;
		else
			return key + key.substring(0, 6);
	}

	/**
	 * Gets actual key data based on type of the key.
	 * 
	 * @param type
	 *            Key type
	 * @return Actual key data instance
	 */
	private static KeyData keyFor(KeyType type) {
		// Every type except apikey maps to the content key. A null type throws
		// NullPointerException.
		switch (type) {
		case apikey:
			return apiKeyData;
		default:
			return contentKeyData;
		}
	}
}
