/*
 * Pages through a forum's gift list. LoadAdapter asks createRequest for each page index, passes
 * the response to parseData to turn each GiftItem into a GiftCard, and asks hasMore whether to
 * fetch again. categoryId is fixed, while sortType and filter are read at request and parse time,
 * so changing them affects only pages fetched afterwards. The forum header from the latest
 * response that carries one is kept in headerInfo.
 */
package com.du91.mobilegameforum.gift.adapter;

import android.content.Context;

import com.du91.mobilegameforum.abs.LoadAdapter;
import com.du91.mobilegameforum.abs.ViewFactory;
import com.du91.mobilegameforum.forum.model.Forum;
import com.du91.mobilegameforum.gift.api.GiftListRequest;
import com.du91.mobilegameforum.gift.holder.GiftItemHolder;
import com.du91.mobilegameforum.gift.model.GiftCard;
import com.du91.mobilegameforum.gift.model.GiftItem;
import com.du91.mobilegameforum.gift.model.GiftPosition;
import com.du91.mobilegameforum.gift.response.GiftForumResponse;
import com.du91.mobilegameforum.lib.request.Requester;
import com.du91.mobilegameforum.store.ad.GiftReminderStore;

import java.util.ArrayList;
import java.util.List;

/**
 * 读取礼包列表适配器实现
 */
public class GiftListAdapter extends LoadAdapter {

	private int categoryId;
	private int sortType;
	private Forum headerInfo;
	/**
	 * Status code to match, or null to keep every card; it is compared with the string form of
	 * each card's status.
	 */
	private String filter;

	public GiftListAdapter(Context context, int categoryId, int sortType) {
		super(context);
		this.categoryId = categoryId;
		this.sortType = sortType;
	}

	@Override
	public ViewFactory<GiftCard> createViewHolder() {
		return new GiftItemHolder(false);
	}

	@Override
	public final Requester createRequest(int pageIndex) {
		return GiftListRequest.newInstance(context, categoryId, sortType, pageIndex);
	}

	@Override
	public final List parseData(Object result) {
		GiftForumResponse response = (GiftForumResponse) result;
		List viewCards = new ArrayList<Object>();
        if (response != null) {

			if (response.forum != null) {
				headerInfo = response.forum;
			}

			// A non-null response is expected to carry a non-null kaList, even if it is empty.
			for (int i = 0; i < response.kaList.size(); i++) {
				GiftItem item = response.kaList.get(i);
				GiftCard card = new GiftCard();

				card.fid = item.fid;
				card.title = item.title;
				card.status = item.status;
				card.litPic = item.litPic;
				card.total = item.total;
				card.send = item.send;
				card.extCredits1 = item.extCredits1;
				card.extCredits2 = item.extCredits2;
				card.taoExt1 = item.taoExt1;
				card.startTime = item.startTime;
				card.endTime = item.endTime;
				// A card whose fid GiftReminderStore already holds is marked drawn = 1; otherwise
				// drawn keeps GiftCard's default.
				if (GiftReminderStore.getInstance().hasGift(context, card.fid)) {
					card.drawn = 1;
				}
				// With a filter, only cards whose status code equals it are kept.
				if (filter != null && !filter.equals(card.status.toString())) {
					continue;
				}
				viewCards.add(card);
			}

			// Only the first page (items still empty) tags its first kept card TOP, so
			// GiftItemHolder hides the line above it. If the filter drops every card, nothing is
			// tagged.
			if (items.size() == 0 && viewCards.size() > 0) {
				((GiftCard) viewCards.get(0)).position = GiftPosition.TOP;
			}
		}

		return viewCards;
	}

    /**
     * A status code ("1" draw, "0" order, "2" tao) or null for all; applies from the next page.
     */
    public final void setFilter(String filter) {
    	this.filter = filter;
    }

    /**
     * Takes effect at the next createRequest; pages already loaded keep their order.
     */
    public final void setSortType(int type) {
    	this.sortType = type;
    }

    @Override
    public final boolean hasMore(Object result) {
		GiftForumResponse response = (GiftForumResponse) result;

		// The count is taken before filtering, so 20 raw items of which 5 match still show 5 cards
		// and report more. Fewer than 20, or a null response, ends paging.
		return response != null && response.kaList.size() >= 20;
    }

}
