/*
 * Plain mutable holder that pairs a key name with its value.
 */
package com.du91.mobilegameforum.account.entity;

public final class AccountCredential {
	public String keyName;
	public String keyValue;
}
