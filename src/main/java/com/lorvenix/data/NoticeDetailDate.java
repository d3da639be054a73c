/*
 * Notice detail record with an identifier, title, date, read count and content, all stored as
 * strings. Because only the five-argument constructor is declared, no no-argument constructor
 * exists, and the setters can replace any field afterwards.
 */
package com.lorvenix.data;

public class NoticeDetailDate {
	/**
	 * 通知Guid
	 */
	private String NoticeGuid;
	/**
	 * 标题
	 */
	private String Title;
	/**
	 * 通知时间
	 */
	private String NoticeDate;
	/**
	 * 已读人数
	 */
	private String ReadNum;
	
	/**
	 * 详情
	 */
	private String Content;
	
	/**
	 * Copies the five arguments into the fields in order, without checks; a null argument leaves
	 * the matching field null.
	 */
	public NoticeDetailDate(String noticeGuid,String title,String noticeDate,String readNum,String content){
		this.NoticeGuid = noticeGuid;
		this.Title = title;
		this.NoticeDate = noticeDate;
		this.ReadNum = readNum;
		this.Content = content;
	}

	public String getNoticeGuid() {
		return NoticeGuid;
	}

	public void setNoticeGuid(String noticeGuid) {
		NoticeGuid = noticeGuid;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getNoticeDate() {
		return NoticeDate;
	}

	public void setNoticeDate(String noticeDate) {
		NoticeDate = noticeDate;
	}

	public String getReadNum() {
		return ReadNum;
	}

	public void setReadNum(String readNum) {
		ReadNum = readNum;
	}

	public String getContent() {
		return Content;
	}

	public void setContent(String content) {
		Content = content;
	}
	
	
}
