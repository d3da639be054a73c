/*
 * Chat message record holding a message identifier, user name, child name, school display name,
 * text, author and creation time. Its only logic, IsUser, tells whether the author field holds the
 * fixed user marker.
 */
package com.lorvenix.data;

public class Messages {

	/**
	 * 对话Guid
	 */
	private String MessageGuid;
	/**
	 * 用户签名
	 */
	private String UserName;
	
	/**
	 * 孩子姓名
	 */
	private String MemberName;
	
	/**
	 * 学校名称
	 */
	private String SchoolShowName;
	
	/**
	 * 对话内容
	 */
	private String MessageContent;
	
	/**
	 * 创建者
	 */
	private String Author;
	
	
	private String CreateTime;
	
	/**
	 * Author value that marks a message as written by the user side; the comparison is
	 * case-sensitive.
	 */
	private static final String USER="user";
	
	
	public String getMessageGuid() {
		return MessageGuid;
	}

	public void setMessageGuid(String messageGuid) {
		MessageGuid = messageGuid;
	}

	public String getUserName() {
		return UserName;
	}

	public void setUserName(String userName) {
		UserName = userName;
	}

	public String getMemberName() {
		return MemberName;
	}

	public void setMemberName(String memberName) {
		MemberName = memberName;
	}

	public String getSchoolShowName() {
		return SchoolShowName;
	}

	public void setSchoolShowName(String schoolShowName) {
		SchoolShowName = schoolShowName;
	}

	public String getMessageContent() {
		return MessageContent;
	}

	public void setMessageContent(String messageContent) {
		MessageContent = messageContent;
	}

	public String getAuthor() {
		return Author;
	}

	public void setAuthor(String author) {
		Author = author;
	}

	public String getCreateTime() {
		return CreateTime;
	}

	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}

	/**
	 * Calls equals on Author itself, so Author must be set before this is called; any value other
	 * than exactly "user" gives false.
	 */
	public boolean IsUser(){
		return Author.equals(USER);
	}
	
	
	
}
