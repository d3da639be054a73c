/*
 * Holds one school-visit list entry as plain text fields, read and written through paired getters
 * and setters, plus two string constants for entry types. Every field, counts and time included,
 * is a String that stays null until set, and no method here parses or checks it.
 */
package com.lorvenix.data;

public class SchoolVisitListData {
	private String Title;
	private String Picture;
	private String Tips;
	private String NewsType;
	private String Url;
	private String Content;
	private String ClickCount;
	private String GoodCount;
	private String CreateTime;
	private String newsGuid;

	/**
	 * Compare getNewsType() against these with equals; setNewsType accepts any text, so a value
	 * outside these two is stored unchanged.
	 */
	public static final String TYPE_URL = "url";
	public static final String TYPE_CONTENT = "content";

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getPicture() {
		return Picture;
	}

	public void setPicture(String picture) {
		Picture = picture;
	}

	public String getTips() {
		return Tips;
	}

	public void setTips(String tips) {
		Tips = tips;
	}

	public String getNewsType() {
		return NewsType;
	}

	public void setNewsType(String newsType) {
		NewsType = newsType;
	}

	public String getUrl() {
		return Url;
	}

	public void setUrl(String url) {
		Url = url;
	}

	public String getContent() {
		return Content;
	}

	public void setContent(String content) {
		Content = content;
	}

	/**
	 * Text, not a number, so arithmetic needs parsing first, e.g. "12" to 12.
	 */
	public String getClickCount() {
		return ClickCount;
	}

	public void setClickCount(String clickCount) {
		ClickCount = clickCount;
	}

	public String getGoodCount() {
		return GoodCount;
	}

	public void setGoodCount(String goodCount) {
		GoodCount = goodCount;
	}

	public String getCreateTime() {
		return CreateTime;
	}

	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}

	public String getNewsGuid() {
		return newsGuid;
	}

	public void setNewsGuid(String newsGuid) {
		this.newsGuid = newsGuid;
	}

}
