/*
 * Holds one comment reply: three integer ratings, reply text, author details and a numeric user
 * type. getShowName builds the displayed author name from userType. A parent gets the child's real
 * name followed by the relation. Any other type gets the stored user name followed by "老师".
 */
package com.lorvenix.data;

import com.lorvenix.utils.StringUtil;

public class CommentReply {
	/**
	 * Only TYPE_PARENT is ever compared. Any userType other than 0, whether 1 or an unexpected
	 * value, takes the teacher branch of getShowName.
	 */
	private static final int TYPE_PARENT=0;
	private static final int TYPE_TEACHER=1;
	/**
	 * 主键
	 */
	private String CommentReplyGuid;
	/**
	 * 学校
	 */
	private String SchoolGuid;
	/**
	 * 来源
	 */
	private String SourceGuid;
	/**
	 * 环境
	 */
	private int ComStartOne;
	/**
	 * 服务
	 */
	private int ComStartTwo;
	/**
	 * 课程
	 */
	private int ComStartThree;
	/**
	 * 内容
	 */
	private String ReplyContent;
	
	/**
	 * 姓名
	 */
	private String RealName;
	
	/**
	 * 创建人GUID
	 */
	private String UserGuid;
	/**
	 * 幼儿GUID
	 */
	private String MemberGuid;
	/**
	 * 创建人关系
	 */
	private String UserRelation;
	/**
	 * 创建时间
	 */
	private String CreateTime;
	
	/**
	 * 头像
	 */
	private String Picture;
	
	/**
	 * 用户类型 
	 * 0 家长，1 老师 
	 */
	private int userType;
	
	/**
	 * 老师姓名
	 */
	private String userName;
	public String getCommentReplyGuid() {
		return CommentReplyGuid;
	}
	public void setCommentReplyGuid(String commentReplyGuid) {
		CommentReplyGuid = commentReplyGuid;
	}
	public String getSchoolGuid() {
		return SchoolGuid;
	}
	public void setSchoolGuid(String schoolGuid) {
		SchoolGuid = schoolGuid;
	}
	public String getSourceGuid() {
		return SourceGuid;
	}
	public void setSourceGuid(String sourceGuid) {
		SourceGuid = sourceGuid;
	}
	public int getComStartOne() {
		return ComStartOne;
	}
	public void setComStartOne(int comStartOne) {
		ComStartOne = comStartOne;
	}
	public int getComStartTwo() {
		return ComStartTwo;
	}
	public void setComStartTwo(int comStartTwo) {
		ComStartTwo = comStartTwo;
	}
	public int getComStartThree() {
		return ComStartThree;
	}
	public void setComStartThree(int comStartThree) {
		ComStartThree = comStartThree;
	}
	public String getReplyContent() {
		return ReplyContent;
	}
	public void setReplyContent(String replyContent) {
		ReplyContent = replyContent;
	}
	public String getUserGuid() {
		return UserGuid;
	}
	public void setUserGuid(String userGuid) {
		UserGuid = userGuid;
	}
	public String getMemberGuid() {
		return MemberGuid;
	}
	public void setMemberGuid(String memberGuid) {
		MemberGuid = memberGuid;
	}
	public String getCreateTime() {
		return CreateTime;
	}
	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}
	public String getUserRelation() {
		return UserRelation;
	}
	public void setUserRelation(String userRelation) {
		UserRelation = userRelation;
	}
	public String getPicture() {
		return Picture;
	}
	public void setPicture(String picture) {
		Picture = picture;
	}
	public String getRealName() {
		return RealName;
	}
	public void setRealName(String realName) {
		RealName = realName;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public int getUserType() {
		return userType;
	}
	public void setUserType(int userType) {
		this.userType = userType;
	}
	/**
	 * 根据用户类型显示姓名
	 */
	public String getShowName(){
		if(userType == TYPE_PARENT){
			return getRealName()+StringUtil.getText(getUserRelation(), "");
		}else{
			return getUserName()+"老师";
		}
	}
}
