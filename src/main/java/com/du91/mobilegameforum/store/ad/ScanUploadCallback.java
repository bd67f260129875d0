/*
 * Ends a reload scan. A successful reply with id 0 merges its games into the store, and anything
 * else clears AppListStore's recorded apps. In both cases the latch is counted down so
 * LatchWaitTask can finish.
 */
package com.du91.mobilegameforum.store.ad;

import com.du91.mobilegameforum.lib.request.ResponseCallback;
import com.du91.mobilegameforum.lib.request.Response;
import com.du91.mobilegameforum.mygame.InstalledGameListParser;

final class ScanUploadCallback implements ResponseCallback<InstalledGameListParser>
{

	final InstalledScanTask task;

	ScanUploadCallback(InstalledScanTask task)
	{
		this.task = task;
	}

	@Override
	public final void onResult(int uploadId, Response<InstalledGameListParser> response)
	{
		if(uploadId == 0 && response.ret == 0)
		{
			task.store.updateGames(task.context, response.body.games);
		}
		else
		{
			// 查询失败，清除已记录的应用
			AppListStore.clearApplications(task.context);
		}

		// 标识查询数据已经完成
		task.latch.countDown();
	}

}
