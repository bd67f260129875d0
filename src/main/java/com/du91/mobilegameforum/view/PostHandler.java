package com.du91.mobilegameforum.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Main-thread handler of FramePoster: a message with what 1000 runs the Runnable it carries.
 */
final class PostHandler extends Handler {

	PostHandler() {
		super(Looper.getMainLooper());
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 1000)
			((Runnable) msg.obj).run();
	}
}
