/*
 * Holds one promotional picture entry: ids, name, type, title, content, picture reference, SortID,
 * ClickCount, GoodCount and creation time, all plain fields with getters and setters. Nothing here
 * derives or checks a value.
 */
package com.lorvenix.data;

/**
 * 宣传图片
 */
public class D_AD {

	private String AdGuid;
	private String AdName;
	private String AdType;
	private String Title;
	private String AdContent;
	/**
	 * Stored as given; D_ADBack carries a separate PicUrl alongside its list of these entries.
	 */
	private String Picture;
	/**
	 * Integer sort key; this class never sorts, so ordering is left to the code that reads the
	 * list.
	 */
	private int SortID;
	private int ClickCount;
	private int GoodCount;
	private String CreateTime;

	public String getAdGuid() {
		return AdGuid;
	}

	public void setAdGuid(String adGuid) {
		AdGuid = adGuid;
	}

	public String getAdName() {
		return AdName;
	}

	public void setAdName(String adName) {
		AdName = adName;
	}

	public String getAdType() {
		return AdType;
	}

	public void setAdType(String adType) {
		AdType = adType;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getAdContent() {
		return AdContent;
	}

	public void setAdContent(String adContent) {
		AdContent = adContent;
	}

	public String getPicture() {
		return Picture;
	}

	public void setPicture(String picture) {
		Picture = picture;
	}

	public int getSortID() {
		return SortID;
	}

	public void setSortID(int sortID) {
		SortID = sortID;
	}

	public int getClickCount() {
		return ClickCount;
	}

	public void setClickCount(int clickCount) {
		ClickCount = clickCount;
	}

	public int getGoodCount() {
		return GoodCount;
	}

	public void setGoodCount(int goodCount) {
		GoodCount = goodCount;
	}

	public String getCreateTime() {
		return CreateTime;
	}

	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}

}
