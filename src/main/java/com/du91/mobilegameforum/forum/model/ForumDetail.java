package com.du91.mobilegameforum.forum.model;

import com.du91.mobilegameforum.abs.BaseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The thread of a viewthread answer ("thread"), filled by ThreadDetail.parse and shared by the
 * thread's posts. title is not sent by the server.
 */
public final class ForumDetail extends BaseModel {
	public int tid, fid, kaId, authorId, replyCount, viewCount, special, digest, highlight, closed, heats,
			position, price, pageNo, maxChoices, votersCount, recommendAdd, rateExt1, rateExt2, replyCredit;
	public String author, name, url, pinUrl, title;
	public boolean allowVote, allowVoteThread, isRecommend;
	public ArrayList<String> recommends;
	public Notice rushInfo;
	public List<PollOption> pollOptions = new ArrayList<PollOption>();
}
