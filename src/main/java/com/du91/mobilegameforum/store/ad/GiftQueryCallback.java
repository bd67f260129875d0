/*
 * Receives results of the asynchronous gift queries and updates that GiftQueryHandler runs.
 */
package com.du91.mobilegameforum.store.ad;

import com.du91.mobilegameforum.mygift.model.GiftInfo;

import java.util.List;

public interface GiftQueryCallback
{
	public void onGiftIds(String ids);
	public void onGifts(List<GiftInfo> gifts);

	public void onEmpty();
}
