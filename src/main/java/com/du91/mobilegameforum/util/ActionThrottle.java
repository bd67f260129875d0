/*
 * One static timestamp is shared by all callers, so a success from any caller blocks every caller
 * for the interval.
 */
package com.du91.mobilegameforum.util;

/**
 * 限制操作频率：一个间隔内只允许一次。
 */
public final class ActionThrottle {
	private static long lastTime = 0L;
			
	private static long intervalMillis = 1000; // 间隔
	
	/**
	 * 尝试获取执行机会
	 * @return 距上次成功超过间隔时返回true，否则返回false
	 */
	public static boolean tryAcquire() {
		long now = System.currentTimeMillis();
		// Strictly greater: after a success at 5000 ms, a call at 6000 fails and one at 6001
		// passes; a failed call leaves lastTime unchanged.
		if (now - lastTime > intervalMillis) {
			lastTime = now;
			return true;
		}
		return false;
	}
}
