/*
 * Opens a game ad's link when the ad view is tapped, then raises the download count shown on the
 * owning ForumDetailItem. The click ping is reported before the link is launched, and the count
 * changes only after the launch succeeds.
 */
package com.du91.mobilegameforum.forum.controller;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.ad.model.FeedGameExtra;
import com.du91.mobilegameforum.ad.model.FeedItem;
import com.du91.mobilegameforum.ad.report.AdTracker;
import com.du91.mobilegameforum.lib.util.StringUtils;
import com.du91.mobilegameforum.util.NumberFormatter;

final class GameAdClickListener implements View.OnClickListener {
	final ForumDetailItem owner;
	final FeedItem item;

	GameAdClickListener(ForumDetailItem owner, FeedItem item) {
		this.owner = owner;
		this.item = item;
	}

	@Override
	public void onClick(final View v) {
		if (owner.context == null)
			return;
		if (StringUtils.isEmpty(item.url))
			return;
		// The report happens before startActivity, so a click is reported even when the launch
		// then fails.
		AdTracker.reportClick(item.clickPingUrl);
		try {
			final Uri uri = Uri.parse(item.url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			owner.context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		FeedGameExtra extra = item.detail;
		if (extra != null) {
			// The count is raised locally only: 41 becomes 42, and the new value is formatted into
			// owner.numText through the game_num string.
			extra.downloadCount += 1;
		}
		item.detail = extra;
		if (extra == null)
			return;
		String numText = String.format(owner.context.getString(R.string.game_num),
				NumberFormatter.formatCount(owner.context, extra.downloadCount));
		owner.numText.setText(numText);
	}
}
