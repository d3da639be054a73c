/*
 * Holds one introduction article: id, type, title, tips, picture reference, content, ReadCount and
 * GoodCount counters, notes, creation time and sort order. Every member is a private field with a
 * plain getter and setter, and no value is checked or derived.
 */
package com.lorvenix.data;

public class D_Introduce {

	private String IntroduceGuid;
	private String IntroduceType;
	private String Title;
	private String Tips;
	private String Picture;
	/**
	 * Article body kept as a single string, stored as given.
	 */
	private String IntroduceContent;
	/**
	 * The counters are ints that default to 0 when never set.
	 */
	private int ReadCount;
	private int GoodCount;
	private String Notes;
	private String CreateTime;
	/**
	 * Sort key only; ordering is applied by the code that reads these entries.
	 */
	private int SortID;
	
	public String getIntroduceGuid() {
		return IntroduceGuid;
	}
	public void setIntroduceGuid(String introduceGuid) {
		IntroduceGuid = introduceGuid;
	}
	public String getIntroduceType() {
		return IntroduceType;
	}
	public void setIntroduceType(String introduceType) {
		IntroduceType = introduceType;
	}
	public String getTitle() {
		return Title;
	}
	public void setTitle(String title) {
		Title = title;
	}
	public String getTips() {
		return Tips;
	}
	public void setTips(String tips) {
		Tips = tips;
	}
	public String getPicture() {
		return Picture;
	}
	public void setPicture(String picture) {
		Picture = picture;
	}
	public String getIntroduceContent() {
		return IntroduceContent;
	}
	public void setIntroduceContent(String introduceContent) {
		IntroduceContent = introduceContent;
	}
	public int getReadCount() {
		return ReadCount;
	}
	public void setReadCount(int readCount) {
		ReadCount = readCount;
	}
	public int getGoodCount() {
		return GoodCount;
	}
	public void setGoodCount(int goodCount) {
		GoodCount = goodCount;
	}
	public String getNotes() {
		return Notes;
	}
	public void setNotes(String notes) {
		Notes = notes;
	}
	public String getCreateTime() {
		return CreateTime;
	}
	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}
	public int getSortID() {
		return SortID;
	}
	public void setSortID(int sortID) {
		SortID = sortID;
	}
	
}
