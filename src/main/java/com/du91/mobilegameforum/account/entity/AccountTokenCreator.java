/*
 * Rebuilds an AccountToken from a Parcel by reading fields in the order AccountToken.writeToParcel
 * wrote them. It is exposed through AccountToken.CREATOR.
 */
package com.du91.mobilegameforum.account.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class AccountTokenCreator implements Parcelable.Creator {

	@Override
	public AccountToken createFromParcel(Parcel source) {
		AccountToken accountToken = new AccountToken();
		accountToken.setType(source.readInt());
		accountToken.setToken(source.readString());
		accountToken.setUid(source.readLong());
		accountToken.setExpires(source.readLong());
		accountToken.setNickname(source.readString());
		accountToken.setUidString(source.readString());
		// Through the static setter, so reading any parceled token changes isAdmin() for the whole
		// process.
		AccountToken.setAdminId(source.readInt());
		accountToken.setUsername(source.readString());
		accountToken.setVip(source.readInt());
		accountToken.setVerify(source.readInt());

		return accountToken;
	}

	@Override
	public Object[] newArray(int size) {
		// The array is typed AccountToken[] even though the raw interface declares Object[].
		return new AccountToken[size];
	}
}
