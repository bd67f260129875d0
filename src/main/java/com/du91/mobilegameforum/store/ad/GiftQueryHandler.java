/*
 * Runs gift-table queries and updates off the main thread and passes their results to a
 * GiftQueryCallback on the thread that created the handler. The token picks the path: 0 joins fid
 * values into one string, 1 turns each row into a GiftInfo, and 2 marks the end of an update with
 * onEmpty. GiftReminderStore creates a new handler for each request and chooses the token.
 */
package com.du91.mobilegameforum.store.ad;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.database.Cursor;

import com.du91.mobilegameforum.gift.model.GiftStatus;
import com.du91.mobilegameforum.mygift.model.GiftInfo;

import java.util.ArrayList;
import java.util.List;

final class GiftQueryHandler extends AsyncQueryHandler
{
	/**
	 * May be null, in which case the rows are still read and the cursor closed, but no one is
	 * told; updateGiftStatus attaches it late through setCallback.
	 */
	private GiftQueryCallback callback;

	final GiftReminderStore store;

	public GiftQueryHandler(GiftReminderStore store, ContentResolver cr)
	{
		super(cr);
		this.store = store;
	}

	public GiftQueryHandler(GiftReminderStore store, ContentResolver cr, GiftQueryCallback callback)
	{
		super(cr);
		this.store = store;
		this.callback = callback;
	}

	public final void setCallback(GiftQueryCallback callback)
	{
		this.callback = callback;
	}

	@Override
	protected final void onQueryComplete(int token, Object cookie, Cursor cursor)
	{
		super.onQueryComplete(token, cookie, cursor);

		switch(token)
		{
			// 获取最多20个礼包id，以"|"分隔
			case 0:
				StringBuffer sb = new StringBuffer();
				int idx = 0;

				try
				{
					// idx stops appending after 20 ids. Example: rows with fid 5 and 9 give "5|9"
					// once the trailing bar is cut, and no rows or a null cursor give an empty
					// string.
					while(cursor != null && cursor.moveToNext() && idx++ < 20)
					{
						sb.append(String.valueOf(cursor.getLong(cursor.getColumnIndex("fid")))).append("|");
					}
				}
				catch(Exception e)
				{
					e.printStackTrace();

				}
				finally
				{
					if(cursor != null)
					{
						cursor.close();
					}
				}
				if(sb.length() > 0)
				{
					sb.deleteCharAt(sb.length() - 1);
				}

				if(callback != null)
				{
					callback.onGiftIds(sb.toString());
				}
				break;
			case 1:
				List<GiftInfo> gifts = new ArrayList<GiftInfo>();
				try
				{
					// A read error keeps the gifts built so far, and the callback still gets that
					// partial, possibly empty, list.
					if(cursor != null && cursor.moveToFirst())
					{
						do
						{
							GiftInfo info = new GiftInfo();
							info.fid = cursor.getLong(cursor.getColumnIndex("fid"));
							info.title = cursor.getString(cursor.getColumnIndex("title"));
							info.startTime = cursor.getLong(cursor.getColumnIndex("startime"));
							info.endTime = cursor.getLong(cursor.getColumnIndex("endtime"));
							info.status = GiftStatus.fromCode(cursor.getInt(cursor.getColumnIndex("status")));
							info.picUrl = cursor.getString(cursor.getColumnIndex("litpic"));
							info.count = cursor.getInt(cursor.getColumnIndex("total"));
							info.stock = cursor.getInt(cursor.getColumnIndex("send"));
							info.extCredits1 = cursor.getInt(cursor.getColumnIndex("extcredits1"));
							info.extCredits2 = cursor.getInt(cursor.getColumnIndex("extcredits2"));
							gifts.add(info);
						}
						while(cursor.moveToNext());
					}
				}
				catch(Exception e)
				{
					e.printStackTrace();

				}
				finally
				{
					if(cursor != null)
					{
						cursor.close();
					}
				}
				if(callback != null)
				{
					callback.onGifts(gifts);
				}
				break;
		}
	}

	@Override
	protected final void onUpdateComplete(int token, Object cookie, int result)
	{
		super.onUpdateComplete(token, cookie, result);

		switch(token)
		{
			case 2:
				if(callback != null)
				{
					callback.onEmpty();
				}
				break;
		}
	}

}
