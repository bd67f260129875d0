/*
 * Parses the home-page JSON object into ads, an announcement, posts, a promotion, a download
 * banner, new games and top games. Each section is optional: a missing key leaves the list empty
 * or the item null as the constructor set it, and single objects are built only when their key
 * field (id, fid or kuid) is present. dateline-style times are multiplied by 1000 before storing,
 * except the announcement's start and end times. Lists are appended to, so parsing twice with one
 * instance adds a second batch.
 */
package com.du91.mobilegameforum.home.parser;

import com.du91.mobilegameforum.ad.model.FeedItem;
import com.du91.mobilegameforum.abs.AbsSerializableEntity;
import com.du91.mobilegameforum.home.HomeItemType;
import com.du91.mobilegameforum.home.model.Announcement;
import com.du91.mobilegameforum.home.model.BannerItem;
import com.du91.mobilegameforum.home.model.GiftInfo;
import com.du91.mobilegameforum.home.model.NewGameEntry;
import com.du91.mobilegameforum.home.model.Post;
import com.du91.mobilegameforum.home.model.TopGameEntry;
import com.du91.mobilegameforum.lib.util.AvatarUrlUtil;
import com.du91.mobilegameforum.lib.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主页数据
 * @params this.ads:主页广告
 * @params this.announcement:主页公告
 * @params this.posts:主页帖子列表
 * @params this.promotion:主页近期礼包
 * @params this.download:主页下载
 * @params this.newGames:新游
 * @params this.topGames:热门游戏
 *
 */
public final class HomeParser extends AbsSerializableEntity {
	public List<FeedItem> ads;
	public Announcement announcement;
	public List<Post> posts;
	public GiftInfo promotion;
	public BannerItem download;
	/**
	 * optString makes this an empty string, not null, once parse runs on a response without
	 * pinurl.
	 */
	public String pinUrl;
	public List<NewGameEntry> newGames;
	public List<TopGameEntry> topGames;

	/**
	 * Empty lists and null items are the absent-section state that parse leaves in place for
	 * missing keys.
	 */
	public HomeParser() {
		ads = new ArrayList<FeedItem>();
		announcement = null;
		posts = new ArrayList<Post>();
		promotion = null;
		download = null;
		pinUrl = null;
		newGames = new ArrayList<NewGameEntry>();
		topGames = new ArrayList<TopGameEntry>();
	}

	@Override
	public void parse(Object rsp) throws JSONException {
		JSONObject obj = (JSONObject) rsp;

		this.pinUrl = obj.optString("pinurl");
		
		JSONArray adsSobj = obj.optJSONArray("ads");
		if (adsSobj != null && adsSobj.length() > 0) {
			for (int i = 0; i < adsSobj.length(); i++) {
				// getJSONObject throws JSONException for a non-object element, which escapes
				// parse; each element is handed whole to FeedItem.parseJson.
				JSONObject feedObj = adsSobj.getJSONObject(i);
				FeedItem feed = new FeedItem();
				feed.parseJson(feedObj);
				ads.add(feed);
			}
		}

		JSONObject annSobj = obj.optJSONObject("announcement");
		// An announcement object without id is treated as absent and announcement stays null.
		if (annSobj != null && annSobj.has("id")) {
			announcement = new Announcement();
			announcement.id = annSobj.optInt("id");
			announcement.tid = annSobj.optInt("tid");
			announcement.author = annSobj.optString("author");
			int type = annSobj.optInt("type");
			// Types 1 to 8 map to fixed link kinds; 0 from a missing key and any other value fall
			// back to Web, e.g. type 9 gives Web. The same table is repeated for posts below, so
			// change both together.
			switch (type) {
			case 1:
				announcement.linkType = HomeItemType.Thread;
				break;
			case 2:
				announcement.linkType = HomeItemType.Shop;
				break;
			case 3:
				announcement.linkType = HomeItemType.Gift;
				break;
			case 4:
				announcement.linkType = HomeItemType.Web;
				break;
			case 5:
				announcement.linkType = HomeItemType.Info;
				break;
			case 6:
				announcement.linkType = HomeItemType.Download;
				break;
			case 7:
				announcement.linkType = HomeItemType.Event;
				break;
			case 8:
				announcement.linkType = HomeItemType.Browser;
				break;
			default:
				announcement.linkType = HomeItemType.Web;
				break;
			}
			announcement.subject = annSobj.optString("subject");
			announcement.message = annSobj.optString("message");
			// Unlike the datelines below, these are stored as received without multiplying by
			// 1000.
			announcement.startTime = annSobj.optLong("starttime");
			announcement.endTime = annSobj.optLong("endtime");
		}

		JSONArray listSobj = obj.optJSONArray("lists");
		if (listSobj != null && listSobj.length() > 0) {
			for (int i = 0; i < listSobj.length(); i++) {
				JSONObject xobj = listSobj.getJSONObject(i);

				Post post = new Post();
				// e.g. dateline 1400000000 becomes 1400000000000; a missing key stays 0.
				post.dateline = xobj.optLong("dateline") * 1000L;
				post.subject = xobj.optString("subject");
				post.author = xobj.optString("author");
				post.authorId = xobj.optInt("authorid");
				// authorName holds the result of AvatarUrlUtil.getAvatarUrl for authorId, while
				// the author string goes in author.
				post.authorName = AvatarUrlUtil.getAvatarUrl(post.authorId);
				post.desc = xobj.optString("desc");
				// images arrives as one string, so a post gets at most one image, and none when
				// that string is empty.
				String image = xobj.optString("images");
				if (!StringUtils.isEmpty(image)) {
					post.images.add(image);
				}
				post.id = xobj.optInt("id");
				post.url = xobj.optString("url");
				int type = xobj.optInt("type");
				switch (type) {
				case 1:
					post.linkType = HomeItemType.Thread;
					break;
				case 2:
					post.linkType = HomeItemType.Shop;
					break;
				case 3:
					post.linkType = HomeItemType.Gift;
					break;
				case 4:
					post.linkType = HomeItemType.Web;
					break;
				case 5:
					post.linkType = HomeItemType.Info;
					break;
				case 6:
					post.linkType = HomeItemType.Download;
					break;
				case 7:
					post.linkType = HomeItemType.Event;
					break;
				case 8:
					post.linkType = HomeItemType.Browser;
					break;
				default:
					post.linkType = HomeItemType.Web;
					break;
				}
				post.recommendAdd = xobj.optInt("recommend_add");
				post.views = xobj.optInt("views");
				post.replies = xobj.optInt("replies");
				post.vip = xobj.optInt("vip");
				post.verify = xobj.optInt("verify");

				posts.add(post);
			}

		}

		JSONObject promSobj = obj.optJSONObject("fatno");
		// A fatno object without fid leaves promotion null.
		if (promSobj != null && promSobj.has("fid")) {
			promotion = new GiftInfo();
			promotion.id = promSobj.optInt("fid");
			promotion.timestamp = promSobj.optLong("dateline") * 1000;
			promotion.title = promSobj.optString("subject");
			promotion.typeName = promSobj.optString("gamename");
			promotion.avatarUrl = promSobj.optString("icon");
			// displayOrder later becomes the HomeItem sort order through HomeItem.ofPromotion.
			promotion.displayOrder = promSobj.optInt("displayorder");
			promotion.total = promSobj.optInt("total");
			promotion.obtained = promSobj.optInt("sendnum");
			promotion.conditionType = promSobj.optInt("extcredits1");
			promotion.conditionValue = promSobj.optInt("extcredits2");
			promotion.obtainMode = promSobj.optInt("status");
			// Start and end times are scaled by 1000 here, unlike the announcement's.
			promotion.startTime = promSobj.optLong("startime") * 1000;
			promotion.endTime = promSobj.optLong("endtime") * 1000;
		}

		JSONObject downSobj = obj.optJSONObject("down");
		// A down object without kuid leaves download null.
		if (downSobj != null && downSobj.has("kuid")) {
			download = new BannerItem();
			download.kuid = downSobj.optInt("kuid");
			download.time = downSobj.optLong("dateline") * 1000L;
			download.title = downSobj.optString("subject");
			download.type = downSobj.optString("gametype");
			download.iconUrl = downSobj.optString("icon");
			// displayOrder later becomes the HomeItem sort order through HomeItem.ofDownload.
			download.displayOrder = downSobj.optInt("displayorder");
			download.size = downSobj.optInt("size");
			download.packageName = downSobj.optString("pagename");
			download.downloadUrl = downSobj.optString("downurl");
			// versionCode is kept as a string here, whereas AppListParser reads its versioncode as
			// an int.
			download.versionCode = downSobj.optString("versioncode");
			download.version = downSobj.optString("version");
			download.downloadCount = downSobj.optInt("downnum");
		}

		JSONArray newgSobj = obj.optJSONArray("newgame");
		if (newgSobj != null && newgSobj.length() > 0) {
			for (int i = 0; i < newgSobj.length(); i++) {
				// As with ads, a non-object element throws JSONException out of parse.
				JSONObject xobj = newgSobj.getJSONObject(i);
				NewGameEntry ngEntry = new NewGameEntry();
				ngEntry.userId = xobj.optInt("kuid");
				ngEntry.forumId = xobj.optInt("fid");
				ngEntry.articleId = xobj.optInt("kaid");
				ngEntry.dateline = xobj.optLong("dateline") * 1000L;
				ngEntry.title = xobj.optString("subject");
				ngEntry.type = xobj.optString("gametype");
				ngEntry.iconUrl = xobj.optString("icon");
				ngEntry.size = xobj.optInt("size");
				ngEntry.packageName = xobj.optString("pagename");
				ngEntry.url = xobj.optString("downurl");
				ngEntry.versionCode = xobj.optString("versioncode");
				ngEntry.version = xobj.optString("version");
				ngEntry.downNum = xobj.optInt("downnum");
				// linkType stays the raw numeric type, not mapped through the HomeItemType table
				// used for posts.
				ngEntry.linkType = xobj.optInt("type");

				newGames.add(ngEntry);
			}

		}

		JSONArray topgSobj = obj.optJSONArray("topgame");
		if (topgSobj != null && topgSobj.length() > 0) {
			for (int i = 0; i < topgSobj.length(); i++) {
				JSONObject xobj = topgSobj.getJSONObject(i);

				TopGameEntry tgEntry = new TopGameEntry();
				tgEntry.kuid = xobj.optInt("kuid");
				tgEntry.fid = xobj.optInt("fid");
				tgEntry.kaid = xobj.optInt("kaid");
				tgEntry.dateline = xobj.optLong("dateline") * 1000L;
				tgEntry.subject = xobj.optString("subject");
				tgEntry.gameType = xobj.optString("gametype");
				tgEntry.icon = xobj.optString("icon");
				tgEntry.size = xobj.optInt("size");
				tgEntry.packageName = xobj.optString("pagename");
				tgEntry.downUrl = xobj.optString("downurl");
				tgEntry.versionCode = xobj.optString("versioncode");
				tgEntry.version = xobj.optString("version");
				// exp is kept as a string here, while DownloadListParser reads its exp as an int.
				tgEntry.exp = xobj.optString("exp");

				topGames.add(tgEntry);
			}

		}

	}

}
