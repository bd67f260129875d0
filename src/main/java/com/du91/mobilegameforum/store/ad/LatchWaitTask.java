package com.du91.mobilegameforum.store.ad;

import android.os.AsyncTask;

import com.du91.mobilegameforum.common.listener.ActionListener;

import java.util.concurrent.CountDownLatch;

/**
 * Waits on a pool thread until the scan's upload result arrives, then reports on the main thread.
 */
final class LatchWaitTask extends AsyncTask<Void, Void, Void>
{
	final InstalledAppStore store;

	private CountDownLatch latch;

	private ActionListener callback;

	public LatchWaitTask(InstalledAppStore store, CountDownLatch latch, ActionListener callback)
	{
		super();
		this.store = store;
		this.latch = latch;
		this.callback = callback;
	}

	private Void awaitLatch()
	{
		try
		{
			// Blocks with no timeout. An interrupt ends the wait early.
			latch.await();
		}
		catch(InterruptedException e)
		{
			e.printStackTrace();

		}
		return null;
	}

	@Override
	protected final Void doInBackground(Void... params)
	{
		return this.awaitLatch();
	}

	@Override
	protected final void onPostExecute(Void result)
	{
		// onSuccess is called whenever the wait ends, whatever the upload result was: the cache
		// then holds the stored games and any the upload returned.
		if(callback != null)
		{
			callback.onSuccess();
		}
	}
}
