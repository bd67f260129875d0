/*
 * Keeps a local table of gift reminders and answers which gifts to notify about and when. Gifts
 * enter through saveGift and are picked up by queryPendingGifts and findNextStartTime.
 * markNotified sets their isnotify and notifytime, and markRead later sets isread.
 * findNextSnoozeTime schedules repeat reminders for notified unread gifts, and deleteExpired
 * removes read ones. The static methods run synchronously on the caller's thread, while the
 * instance methods start a GiftQueryHandler and answer through GiftQueryCallback.
 */
package com.du91.mobilegameforum.store.ad;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.du91.mobilegameforum.gift.model.GiftStatus;
import com.du91.mobilegameforum.gift.response.GiftDetailResponse;
import com.du91.mobilegameforum.lib.store.BaseStore;
import com.du91.mobilegameforum.mygift.model.GiftInfo;
import com.du91.mobilegameforum.mygift.model.MyGiftOrder;
import com.du91.mobilegameforum.store.table.GiftOrderTable;

import java.util.ArrayList;
import java.util.List;

public final class GiftReminderStore extends BaseStore<GiftOrderTable>
{
	/**
	 * Created on the first getInstance call and reused afterwards; only the instance methods need
	 * it.
	 */
	private static GiftReminderStore instance;

	/**
	 * message记录在数据库中的缓存时间
	 */
	private static long retentionMillis = 12 * 3600 * 1000;

	/**
	 * 如果礼包开始时间在 一天前且没有读取过，就还可以显示
	 */
	private static long recentWindowMillis = 24 * 3600 * 1000;

	/**
	 * 表示礼包即将开启，在开始前三分钟之内之内需要通知
	 */
	private static long notifyLeadMillis = 3 * 60 * 1000;

	/**
	 * 表示提示之后，2小时之后需要再次提示
	 */
	private static long snoozeMillis = 2 * 3600 * 1000;

	private GiftReminderStore()
	{
	}

	public static GiftReminderStore getInstance()
	{
		if(instance == null)
		{
			instance = new GiftReminderStore();
		}
		return instance;
	}

	/**
	 * 从数据库中查询需要提醒的礼包
	 */
	public static List<GiftInfo> queryPendingGifts(Context context)
	{
		List<GiftInfo> gifts = new ArrayList<GiftInfo>();
		Cursor cursor = null;
		try
		{
			// Selects unnotified gifts that start before now plus 180,000 ms, or notified but
			// unread gifts that started after now minus 86,400,000 ms. Example: a gift starting 2
			// minutes from now with isnotify=0 matches the first branch, and an unread, notified
			// gift that started 10 hours ago matches the second.
			cursor = GiftReminderStore.query(context, GiftOrderTable.class,
					"(startime < ? AND isnotify = 0) OR (startime>? AND isread=0 AND isnotify=1)", new String[]
			{
					String.valueOf(System.currentTimeMillis() + GiftReminderStore.notifyLeadMillis), String.valueOf(System.currentTimeMillis() - GiftReminderStore.recentWindowMillis)
			}, "startime asc");
			// Rows come in start-time order. A read error returns the gifts gathered up to that
			// point, and an empty list comes back when none match.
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

		return gifts;
	}

	public static void saveGift(Context context, GiftDetailResponse detail)
	{
		// Writes one row per call with addtime set to now, which deleteExpired filters on and
		// loadGiftIds orders by; the status enum is stored as its toString text.
		ContentValues cv = new ContentValues();
		cv.put("fid", detail.fid);
		cv.put("title", detail.title);
		cv.put("startime", detail.startTime);
		cv.put("endtime", detail.endTime);
		cv.put("status", detail.status.toString());
		cv.put("litpic", detail.litPic);
		cv.put("total", detail.total);
		cv.put("send", detail.send);
		cv.put("type", detail.type);
		cv.put("extcredits1", detail.extCredits1);
		cv.put("extcredits2", detail.extCredits2);
		cv.put("addtime", System.currentTimeMillis());
		insert(context, GiftOrderTable.class, cv);
	}

	public static void markNotified(Context context, List<GiftInfo> gifts)
	{
		// A null or empty list changes nothing. Example: fids 3 and 7 give the clause "fid
		// in(3,7)", and both rows get isnotify=1 and a notifytime of the current time, which
		// findNextSnoozeTime builds on.
		if(gifts != null && gifts.size() > 0)
		{
			ContentValues cValues = new ContentValues();
			cValues.put("isnotify", 1);
			cValues.put("notifytime", System.currentTimeMillis());

			StringBuffer where = new StringBuffer();
			for(int i = 0; i < gifts.size(); i ++ )
			{
				if(i != 0)
				{
					where.append(",");
				}
				where.append(String.valueOf(gifts.get(i).fid));
			}
			update(context, GiftOrderTable.class, cValues, "fid in(" + where + ")", new String[]
			{});
		}
	}

	public final void loadGiftIds(Context context, GiftQueryCallback callback)
	{
		if(context != null)
		{
			GiftQueryHandler mHandler = new GiftQueryHandler(this, context.getContentResolver(), callback);
			// Token 0 reads only fid, oldest addtime first, so the handler reports up to the 20
			// earliest-added ids; with a null context no query runs and the callback never fires.
			mHandler.startQuery(0, null, this.getTable(GiftOrderTable.class).tableName, new String[]
			{
				"fid"
			}, null, null, "addtime asc");
		}
	}

	public final void loadAllGifts(Context context, GiftQueryCallback callback)
	{
		if(context != null)
		{
			GiftQueryHandler mHandler = new GiftQueryHandler(this, context.getContentResolver(), callback);
			// Token 1 reads every column, earliest start first, and the callback gets a list of
			// GiftInfo.
			mHandler.startQuery(1, null, this.getTable(GiftOrderTable.class).tableName, null, null, null, "startime asc");
		}
	}

	public final void updateGiftStatus(Context context, List<MyGiftOrder> gifts, GiftQueryCallback callback)
	{
		// A null context or a null or empty list reports onEmpty right away on the calling thread,
		// with nothing written.
		if(context != null && gifts != null && gifts.size() > 0)
		{
			GiftQueryHandler mHandler = new GiftQueryHandler(this, context.getContentResolver());
			for(int i = 0; i < gifts.size(); i ++ )
			{
				MyGiftOrder order = gifts.get(i);
				ContentValues cv = new ContentValues();
				cv.put("status", order.status.toString());
				cv.put("startime", order.startTime);
				cv.put("endtime", order.endTime);
				// One shared handler queues an update for each order, keyed by fid, and the
				// callback is attached only as the last update is queued.
				if(i == gifts.size() - 1)
				{
					mHandler.setCallback(callback);
				}
				mHandler.startUpdate(2, null, this.getTable(GiftOrderTable.class).tableName, cv, "fid=?", new String[]
				{
					order.fid
				});
			}
		}
		else if(callback != null)
		{
			callback.onEmpty();
		}
	}

	/**
	 *  把数据库中所有的失效数据过期，并删除
	 */
	public static void deleteExpired(Context context)
	{
		// Removes rows marked read whose addtime and startime are both older than now minus
		// 43,200,000 ms. Example: a read gift added and started 13 hours ago is deleted, while one
		// added 11 hours ago stays.
		GiftReminderStore.delete(context, GiftOrderTable.class, "addtime <? AND startime <? AND isread=1", new String[]
		{
				String.valueOf(System.currentTimeMillis() - GiftReminderStore.retentionMillis),
				String.valueOf(System.currentTimeMillis() - GiftReminderStore.retentionMillis)
		});
	}

	/**
	 * 把所有已经读取的通知改成已读
	 */
	public static void markRead(Context context, List<GiftInfo> gifts)
	{
		if(gifts != null && gifts.size() > 0)
		{
			ContentValues cValues = new ContentValues();
			cValues.put("isread", 1);

			StringBuffer where = new StringBuffer();
			for(int i = 0; i < gifts.size(); i ++ )
			{
				if(i != 0)
				{
					where.append(",");
				}
				where.append(String.valueOf(gifts.get(i).fid));
			}
			update(context, GiftOrderTable.class, cValues, "fid in(" + where + ") AND isread=0 ", new String[]
			{});
		}
	}

	/**
	 * 返回最早开始的一个未通知礼包的提醒时间
	 */
	public static long findNextStartTime(Context context)
	{
		long startTime = 0;
		Cursor cursor = null;
		try
		{
			cursor = GiftReminderStore.query(context, GiftOrderTable.class, "isnotify=0 ", new String[]
			{}, "startime asc");
			if(cursor != null && cursor.moveToFirst())
			{
				// Takes the smallest startime among unnotified gifts and subtracts 180,000 ms.
				// Example: a startime of 1,000,000 gives 820,000; no such row or a read error
				// gives 0.
				startTime = cursor.getLong(cursor.getColumnIndex("startime"))-GiftReminderStore.notifyLeadMillis; // 开始时间提前3分钟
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
		return startTime;
	}

	/**
	 * 返回下一个需要通知的时间
	 */
	public static long findNextSnoozeTime(Context context)
	{
		long startTime = 0;
		Cursor cursor = null;
		try
		{
			// Considers only notified, unread gifts that have a notifytime and started within the
			// last 86,400,000 ms. It returns the earliest notifytime plus 7,200,000 ms, so
			// 5,000,000 gives 12,200,000, and it returns 0 when none match.
			cursor = GiftReminderStore.query(context, GiftOrderTable.class, "isnotify=1 AND isread=0 AND notifytime>0 AND startime>?", new String[]
			{String.valueOf(System.currentTimeMillis() - GiftReminderStore.recentWindowMillis)}, "notifytime asc");
			if(cursor != null && cursor.moveToFirst())
			{
				startTime = cursor.getLong(cursor.getColumnIndex("notifytime"))+GiftReminderStore.snoozeMillis;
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
		return startTime;
	}

	public static boolean hasGift(Context context, long fid)
	{
		boolean value = false;
		Cursor cursor = null;
		try
		{
			cursor = GiftReminderStore.query(context, GiftOrderTable.class, "fid=?", new String[]
			{
				String.valueOf(fid)
			}, null);
			// A successful moveToFirst already means at least one row, so any match gives true;
			// errors give false.
			if(cursor != null && cursor.moveToFirst())
			{
				value = cursor.getCount() > 0;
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

		return value;
	}

}
