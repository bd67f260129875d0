/*
 * Builds a display card from a parsed GiftItem by copying its eleven fields one to one, then marks
 * it drawn if the reminder store already holds an entry for its fid. The card adds two fields the
 * item lacks: a position, which starts at MIDDLE, and the drawn flag.
 */
package com.du91.mobilegameforum.gift.model;

import com.du91.mobilegameforum.AppContext;
import com.du91.mobilegameforum.store.ad.GiftReminderStore;

public final class GiftCard {
    public long fid;
    public String title;
    public GiftStatus status;
    public String litPic;
    public int total;
    public int send;
    public int extCredits1;
    public int extCredits2;
    public int taoExt1;
    public long startTime;
    public long endTime;

    public GiftPosition position = GiftPosition.MIDDLE;
    public int drawn;

    public static GiftCard fromItem(GiftItem giftItem) {
        GiftCard giftCard = new GiftCard();
        giftCard.fid = giftItem.fid;
        giftCard.title = giftItem.title;
        giftCard.status = giftItem.status;
        giftCard.litPic = giftItem.litPic;
        giftCard.total = giftItem.total;
        giftCard.send = giftItem.send;
        giftCard.extCredits1 = giftItem.extCredits1;
        giftCard.extCredits2 = giftItem.extCredits2;
        giftCard.taoExt1 = giftItem.taoExt1;
        giftCard.startTime = giftItem.startTime;
        giftCard.endTime = giftItem.endTime;
        // drawn stays 0 unless hasGift reports this fid for the app context; the store is queried
        // on every conversion.
        if (GiftReminderStore.getInstance().hasGift(AppContext.getContext(), giftCard.fid)) {
            giftCard.drawn = 1;
        }
        return giftCard;
    }

}
