package com.du91.mobilegameforum.share;

import android.content.pm.ResolveInfo;

/**
 * One entry of the share popup. resolveInfo is set only for the MMS entry.
 */
public final class ShareItem {
	public ShareTarget target;
	public int iconRes;
	public String title;
	public ResolveInfo resolveInfo;
}
