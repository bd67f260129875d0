/*
 * Pages search results for a keyword. createRequest sends the current keyword with each page
 * index, parseData converts the gifts to GiftCards and sets row positions so the timeline lines
 * join across pages, and hasMore keeps paging while pages hold 20 or more gifts. The keyword is
 * read only when a request is built, so it has to be set before loading.
 */
package com.du91.mobilegameforum.gift.adapter;

import android.content.Context;

import com.du91.mobilegameforum.abs.LoadAdapter;
import com.du91.mobilegameforum.abs.ViewFactory;
import com.du91.mobilegameforum.gift.api.GiftSearchRequest;
import com.du91.mobilegameforum.gift.holder.GiftItemHolder;
import com.du91.mobilegameforum.gift.model.GiftCard;
import com.du91.mobilegameforum.gift.model.GiftPosition;
import com.du91.mobilegameforum.gift.response.GiftListResponse;
import com.du91.mobilegameforum.lib.request.Requester;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索礼包列表适配器实现
 */
public class GiftSearchAdapter extends LoadAdapter {

	private String keyword;

	public GiftSearchAdapter(Context context) {
		super(context);
	}

	@Override
	public final ViewFactory<GiftCard> createViewHolder() {
		return new GiftItemHolder(true);
	}

	@Override
	public final Requester createRequest(int pageIndex) {
		return GiftSearchRequest.newInstance(context, keyword, pageIndex);
	}

	public final void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	@Override
	public final List parseData(Object result) {
		GiftListResponse response = (GiftListResponse) result;
		List viewCards = new ArrayList<Object>();

		for (int i = 0; i < response.gifts.size(); i++) {
			GiftCard card = GiftCard.fromItem(response.gifts.get(i));

			viewCards.add(card);
		}

        // Trace with 20 loaded items and a new page of 20: the new last card becomes BOTTOM, and
        // the old last item is reset from BOTTOM to MIDDLE so its lower line shows and joins the
        // new page. A single result on the first page is set BOTTOM, then TOP, and TOP wins.
        if (viewCards.size() > 0) {
        	((GiftCard)viewCards.get(viewCards.size() - 1)).position = GiftPosition.BOTTOM;
		}
		if (getItems().size() <= 0 && viewCards.size() > 0) {
			((GiftCard)viewCards.get(0)).position = GiftPosition.TOP;
		}
		if (getItems().size() > 0 && viewCards.size() > 0) {
			int index = getItems().size() - 1;
			((GiftCard)getItems().get(index)).position = GiftPosition.MIDDLE;
		}

		return viewCards;
	}

    @Override
    public final boolean hasMore(Object result) {
		GiftListResponse response = (GiftListResponse) result;
		// Any page under 20 gifts, or a null response, ends paging.
		return (response != null && response.gifts.size() >= 20);
    }

}
