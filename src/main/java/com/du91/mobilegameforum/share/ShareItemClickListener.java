/*
 * Click handler bound to one share slot: it shares its item with the owning adapter's title, URL
 * and type as they stand at click time, then forwards the click to the adapter's listener if one
 * was given.
 */
package com.du91.mobilegameforum.share;

import android.content.Context;
import android.view.View;

/**
 * 分享按钮点击响应
 * 
 */
final class ShareItemClickListener implements View.OnClickListener {
	
	private ShareItem item;
	private Context context;
	
	// 所属的适配器
	final ShareGridAdapter owner;

	public ShareItemClickListener(ShareGridAdapter owner, Context context,
			ShareItem item) {
		this.owner = owner;
		this.context = context;
		this.item = item;
	}

	@Override
	public final void onClick(View view) {
		ShareUtils.share(context, this.item, owner.shareTitle, owner.shareUrl, owner.shareType);
		if (owner.itemClickListener != null) {
			owner.itemClickListener.onClick(view);
		}
	}

}
