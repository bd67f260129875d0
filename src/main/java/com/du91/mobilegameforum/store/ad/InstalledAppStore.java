/*
 * Tracks which installed apps map to forum games, keeping them in an in-memory SparseArrayCompat
 * keyed by forum id and mirrored in MyGameTable. reload clears the cache and starts
 * InstalledScanTask. That task loads the stored rows and uploads the installed packages it has not
 * recorded yet, and ScanUploadCallback merges the reply with updateGames, after which
 * LatchWaitTask tells the caller. uploadInstalledPackage sends one package the same way through
 * InstalledAppUploadCallback. Registered InstalledChangeListeners hear about every merge and
 * removal.
 */
package com.du91.mobilegameforum.store.ad;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.util.SparseArrayCompat;

import com.du91.mobilegameforum.common.listener.ActionListener;
import com.du91.mobilegameforum.lib.util.PackageUtils;
import com.du91.mobilegameforum.lib.store.BaseStore;
import com.du91.mobilegameforum.mygame.InstalledGame;
import com.du91.mobilegameforum.mygame.PageSearchRequest;
import com.du91.mobilegameforum.store.table.MyGameTable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public final class InstalledAppStore extends BaseStore<MyGameTable>
{
	private static InstalledAppStore instance;

	/**
	 * Null until the first reload; updateGames and removeGame do nothing while it is null.
	 */
	SparseArrayCompat<InstalledGame> installedGames;

	private ArrayList<InstalledChangeListener> pendingListeners = new ArrayList<InstalledChangeListener>();

	private InstalledAppStore()
	{
	}

	public static InstalledAppStore getInstance()
	{
		if(instance == null)
		{
			instance = new InstalledAppStore();
		}
		return instance;
	}

	/**
	 * 从数据库读取已缓存的游戏
	 */
	void loadCachedGames(Context context)
	{
		try
		{
			// Runs on the scan task's background thread and adds each stored row under its forum
			// id; any exception is swallowed, keeping the rows read so far.
			Cursor cursor = InstalledAppStore.query(context, MyGameTable.class, (String) null, (String[]) null, (String) null);
			while(cursor != null && cursor.moveToNext())
			{
				InstalledGame game = new InstalledGame(cursor);
				this.installedGames.put(game.forumId, game);
			}
			if(cursor != null)
			{
				cursor.close();
			}
		}
		catch(Exception err)
		{
		}
	}

	public final void addListener(InstalledChangeListener listener)
	{
		pendingListeners.add(listener);
	}

	public final void removeListener(InstalledChangeListener listener)
	{
		pendingListeners.remove(listener);
	}

	public static boolean isPackageInstalled(Context context, String packageName)
	{
		boolean installed = false;
		try
		{
			// Throws NameNotFoundException when the package is absent, which becomes false.
			context.getPackageManager().getPackageInfo(packageName, 0);
			installed = true;
		}
		catch(PackageManager.NameNotFoundException e)
		{
			installed = false;
		}
		return installed;
	}

	@SuppressLint("NewApi")
	public final void reload(Context context, ActionListener listener)
	{
		// The cache restarts empty. LatchWaitTask gives the listener onSuccess once the scan's
		// upload has ended.
		installedGames = new SparseArrayCompat<InstalledGame>();

		CountDownLatch latch = new CountDownLatch(1);
		LatchWaitTask waitTask = new LatchWaitTask(this, latch, listener);
		InstalledScanTask scanTask = new InstalledScanTask(this, context, latch);

		// 需要执行2个异步,切换到executor池里执行
		if(Build.VERSION.SDK_INT >= 11)
		{
			// From API 11, plain execute() runs AsyncTasks one at a time, so waitTask blocking on
			// the latch would hold up the queue; the thread pool lets the two tasks run side by
			// side.
			scanTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
			waitTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
		}
		else
		{
			scanTask.execute();
			waitTask.execute();
		}
	}

	public final void uploadInstalledPackage(final Context context, String packageName)
	{
		PackageInfo packageInfo = PackageUtils.getPackageInfo(context, packageName);
		String name = context.getPackageManager().getApplicationLabel(packageInfo.applicationInfo).toString();

		StringBuffer strBuf = new StringBuffer();
		// Example entry: "a.b,12,1.2,Label" for package a.b with version code 12, version name 1.2
		// and label Label, the same format InstalledScanTask uploads.
		strBuf.append(packageName).append(",").append(packageInfo.versionCode).append(",").append(packageInfo.versionName).append(",").append(name);
		ArrayList<String> packages = new ArrayList<String>();
		packages.add(strBuf.toString());

		PageSearchRequest request = PageSearchRequest.create(context, packages);
		request.execute(new InstalledAppUploadCallback(this, context));
	}

	protected final void updateGames(Context context, List<InstalledGame> games)
	{
		// Each returned game with an unknown forum id is inserted into the table, and a known one
		// is updated by fid. Either way the cache takes the new object, and listeners are told
		// once after the whole list.
		if(this.installedGames != null)
		{
			for(InstalledGame game : games)
			{
				InstalledGame existing = this.installedGames.get(game.forumId);
				if(existing == null)
				{
					this.installedGames.put(game.forumId, game);
					// 游戏不在列表中，新增
					InstalledAppStore.insert(context, MyGameTable.class, this.toContentValues(game));
				}
				else
				{
					// 游戏在列表中，更新
					this.installedGames.put(game.forumId, game);
					InstalledAppStore.update(context, MyGameTable.class, this.toContentValues(game), "fid = ?", new String[]
					{
						String.valueOf(game.forumId)
					});
				}
			}

			this.notifyListeners();
		}
	}

	public final void notifyListeners()
	{
		// Runs on the caller's thread; a listener that adds or removes listeners from
		// onInstalledChanged would make this for-each throw ConcurrentModificationException.
		for(InstalledChangeListener listener : pendingListeners)
		{
			listener.onInstalledChanged();
		}
	}

	public final void removeGame(String packageName)
	{

		if(this.installedGames != null)
		{
			final int size = this.installedGames.size();
			for(int i = 0; i < size; i ++ )
			{
				// Only the first game whose pagename matches is dropped, and only from the cache;
				// its table row stays.
				if(packageName.equals(this.installedGames.valueAt(i).pagename))
				{
					this.installedGames.remove(this.installedGames.keyAt(i));
					this.notifyListeners();
					break;
				}
			}
		}
	}

	private static ContentValues toContentValues(InstalledGame game)
	{
		ContentValues values = new ContentValues();
		values.put("name", game.name);
		values.put("icon", game.icon);
		values.put("version", game.version);
		values.put("pagename", game.pagename);
		// The forum id goes into the fid column, which updateGames matches on.
		values.put("fid", game.forumId);
		values.put("kaid", game.kaId);
		return values;
	}


	public static boolean hasPackageVersion(Context context, String packageName, String version)
	{
		boolean isMatch = false;
		try
		{
			PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
			if(info == null)
			{
				isMatch = false;
			}
			else
			{
				// A version string that is not an integer throws NumberFormatException, which is
				// caught below and treated as a mismatch, just like an absent package.
				int curVersion = Integer.parseInt(version);
				isMatch = info.versionCode == curVersion;
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();

			isMatch = false;
		}
		return isMatch;
	}

}
