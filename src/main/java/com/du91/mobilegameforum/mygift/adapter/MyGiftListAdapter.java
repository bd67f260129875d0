/*
 * Feeds a paged list of gift records, with each override serving as a hook for the LoadAdapter
 * base. For a given page, createRequest builds a MyGiftListRequest, and its parsed result (a
 * GiftListParser) is handed back as the Object argument of parseData and hasMore. parseData copies
 * each parsed gift into a MyGiftRecord row that MyGiftItemHolder draws, while hasMore decides from
 * the same result whether to ask for another page.
 */
package com.du91.mobilegameforum.mygift.adapter;

import android.content.Context;

import com.du91.mobilegameforum.abs.ViewFactory;
import com.du91.mobilegameforum.abs.LoadAdapter;
import com.du91.mobilegameforum.lib.request.Requester;
import com.du91.mobilegameforum.mygift.model.MyGiftItem;
import com.du91.mobilegameforum.mygift.model.MyGiftRecord;
import com.du91.mobilegameforum.mygift.parser.GiftListParser;
import com.du91.mobilegameforum.mygift.request.MyGiftListRequest;
import com.du91.mobilegameforum.mygift.view.MyGiftItemHolder;

import java.util.ArrayList;
import java.util.List;

public final class MyGiftListAdapter extends LoadAdapter {

    private String fid;
    
    private static final int PAGESIZE = 20;
    
    public MyGiftListAdapter(Context context, String fid) {
        super(context);
        this.fid = fid;
    }
    
    @Override
    public ViewFactory<MyGiftRecord> createViewHolder() {
        return new MyGiftItemHolder();
    }

    @Override
    public Requester createRequest(int page) {
        // Only the page number varies per call; the page size of 20 is fixed inside
        // MyGiftListRequest and must agree with PAGESIZE.
        return MyGiftListRequest.create(context, page);
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    @Override
    public List<MyGiftRecord> parseData(Object object) {
        // The cast assumes the object came from MyGiftListRequest.parseResponse, and any other
        // type throws ClassCastException.
        GiftListParser parser = (GiftListParser)object;
        List<MyGiftRecord> records = new ArrayList<MyGiftRecord>();
        // Copies field by field in server order, so an empty page yields an empty list rather than
        // null.
        for (int i = 0; i < parser.gifts.size(); i++) {
            MyGiftItem gift = parser.gifts.get(i);
            MyGiftRecord record = new MyGiftRecord();
            record.fid = gift.fid;
            record.title = gift.title;
            record.startTime = gift.startTime;
            record.endTime = gift.endTime;
            record.picUrl = gift.picUrl;
            record.code = gift.code;
            record.type = gift.type;
            record.extCredits1 = gift.extCredits1;
            record.extCredits2 = gift.extCredits2;
            records.add(record);
        }
        return records;
    }

    // A page shorter than PAGESIZE is the last one.
    @Override
    public boolean hasMore(Object object) {
        GiftListParser parser = (GiftListParser)object;
        // For example, 20 gifts gives true and 19 gives false, while a last page of exactly 20
        // costs one more request that returns 0 and then stops.
        return parser.gifts.size() >= PAGESIZE;
    }

}
