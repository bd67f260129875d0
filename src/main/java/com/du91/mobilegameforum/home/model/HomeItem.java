/*
 * Wraps a post, promotion, download or ad in one sortable home-feed entry; each factory sets kind,
 * order and only its own payload, leaving the others null.
 */
package com.du91.mobilegameforum.home.model;

import com.du91.mobilegameforum.ad.model.FeedItem;

public final class HomeItem implements Comparable{
	/**
	 * 0 post, 1 promotion, 2 download, 3 ad; the no-arg constructor also gives 0.
	 */
	public int kind;
	public Post post;
	public GiftInfo promotion;
	public BannerItem download;
	public FeedItem ad;
	
	public int order;
	
	public boolean dismissed;
	
	public HomeItem() {
		kind = 0;
		dismissed = false;
	}
	
	public static HomeItem ofPost(Post post, int order) {
		HomeItem item = new HomeItem();
		item.kind = 0;
		item.order = order;
		
		item.post = post;
		
		return item;
	}
	
	public static HomeItem ofPromotion(GiftInfo promotion) {
		HomeItem item = new HomeItem();
		item.kind = 1;
		item.order = promotion.displayOrder;
		
		item.promotion = promotion;
		
		return item;
	}
	
	public static HomeItem ofDownload(BannerItem download) {
		HomeItem item = new HomeItem();
		item.kind = 2;
		item.order = download.displayOrder;
		
		item.download = download;
		
		return item;		
	}
	
	public static HomeItem ofAd(FeedItem ad, int order) {
		HomeItem item = new HomeItem();
		item.kind = 3;
		item.order = order;
		
		item.ad = ad;
		
		return item;
	}
	
	/**
	 * Sorts ascending by order, e.g. 2 before 5; another must be a HomeItem or the cast throws
	 * ClassCastException.
	 */
	@Override
	public int compareTo(Object another) {
		return order - ((HomeItem)another).order;
	}
}
