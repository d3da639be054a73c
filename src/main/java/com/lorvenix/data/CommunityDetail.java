/*
 * Holds one community post: content, counts, picture strings, like and favourite flags, the
 * author's type and names, a post category and a pin-permission flag. The picture helpers split
 * the comma-separated LargePictures string. getShowName picks a display name based on the numeric
 * userType. IsGood and isTopAble turn "1"/"0" string flags into booleans.
 */
package com.lorvenix.data;

import com.lorvenix.utils.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CommunityDetail implements Serializable{
	/**
	 * String labels for post kinds. They share the TYPE_ prefix with the integer author types
	 * below but have no connection to userType.
	 */
	public static final String TYPE_COMMOM = "普通";// 普通
	public static final String TYPE_ACTIVITY = "活动";// 活动
	public static final String TYPE_NOTICE = "公告";// 公告
	public static final String TYPE_INFORM = "通知";// 通知
	public static final String TYPE_NONE = "";// 无
	/**
	 * Author types that getShowName compares against userType. Any value other than 0 or 1 falls
	 * to the parent branch.
	 */
	public static final int TYPE_HEAD = 0;// 校长主题
	public static final int TYPE_TEACHER = 1;// 老师主题
	public static final int TYPE_PARENT = 2;// 家长主题
	private static final long serialVersionUID = 1L;
	/**
	 * 信息代码
	 */
	private String NoteGuid;

	/**
	 * 内容
	 */
	private String NoteContent;

	/**
	 * 信息时间
	 */
	private String CreateTime;

	/**
	 * 点赞数量
	 */
	private int GoodCount;

	/**
	 * 查看数量
	 */
	private String ClickCount;

	/**
	 * 小图列表
	 */
	private String Picture;

	/**
	 * 幼儿
	 */
	private String MemberGuid;

	/**
	 * 关系
	 */
	private String UserRelation;

	/**
	 * 是否点赞
	 */
	private String IsGood;// 1 点过赞，0 没点赞

	/**
	 * 是否收藏
	 */
	private boolean IsCollection;

	/**
	 * 沟通次数
	 */
	private int ReturnCount;

	/**
	 * 大图列表
	 */
	private String LargePictures;
	/**
	 * 用户类型 
	 * 0 校长，1 老师 ，2 家长
	 */
	private int userType;
	/**
	 * 用户姓名
	 */
	private String userName;
	
	/**
	 * 幼儿名字
	 */
	private String RealName;
	/***
	 * 帖子类型
	 */
	private String BBSType;
	
	/**
	 * 是否可以操作置顶
	 * 1 是 0否
	 */
	private String topEnable;
	
	public String getLargePictures() {
		return LargePictures;
	}

	public void setLargePictures(String largePictures) {
		LargePictures = largePictures;
	}

	/**
	 * Returns "" for a null or empty string; otherwise it returns the text before the first comma,
	 * so "a.jpg,b.jpg" gives "a.jpg". A string of only commas splits to an empty array and gives
	 * "". A leading comma, as in ",a.jpg", also gives "" because split keeps leading empty pieces.
	 */
	public String getFirstPicture() {
		if (LargePictures == null || LargePictures.length() <= 0) {
			return "";
		}
		String pictureFirst = "";
		String[] pictureList = LargePictures.split(",");
		if (pictureList != null && pictureList.length > 0) {
			pictureFirst = pictureList[0];
		}
		return pictureFirst;
	}

	/**
	 * Unlike ClassPhoto's helpers, this returns an empty ArrayList instead of null when there are
	 * no pictures, so callers can iterate without a null check. When pictures exist it returns a
	 * fixed-size Arrays.asList view, so add and remove work only in the empty case.
	 */
	public List<String> getPictureList() {
		List<String> pl = new ArrayList<String>();
		if (LargePictures != null && LargePictures.length() > 0) {
			String[] s = LargePictures.split(",");
			if (s != null && s.length > 0) {
				pl = Arrays.asList(s);
			}
		}
		return pl;
	}

	public String getNoteGuid() {
		return NoteGuid;
	}

	public void setNoteGuid(String noteGuid) {
		NoteGuid = noteGuid;
	}

	public String getNoteContent() {
		return NoteContent;
	}

	public void setNoteContent(String noteContent) {
		NoteContent = noteContent;
	}

	public String getCreateTime() {
		return CreateTime;
	}

	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}

	public int getGoodCount() {
		return GoodCount;
	}

	public void setGoodCount(int goodCount) {
		GoodCount = goodCount;
	}

	/**
	 * The click count is a String here, while GoodCount and ReturnCount are ints, so callers must
	 * parse it before doing arithmetic.
	 */
	public String getClickCount() {
		return ClickCount;
	}

	public void setClickCount(String clickCount) {
		ClickCount = clickCount;
	}

	public String getPicture() {
		return Picture;
	}

	public void setPicture(String picture) {
		Picture = picture;
	}

	public String getMemberGuid() {
		return MemberGuid;
	}

	public void setMemberGuid(String memberGuid) {
		MemberGuid = memberGuid;
	}

	public String getUserRelation() {
		return UserRelation;
	}

	public void setUserRelation(String userRelation) {
		UserRelation = userRelation;
	}

	public String getIsGood() {
		return IsGood;
	}

	public void setIsGood(String isGood) {
		IsGood = isGood;
	}

	/**
	 * True only when IsGood is exactly "1". Any other value, such as "0" or none, gives false.
	 */
	public boolean IsGood() {
		return "1".equals(IsGood);
	}

	/**
	 * The getter adds an "is" prefix to a boolean field that is already named IsCollection, which
	 * gives the doubled name.
	 */
	public boolean isIsCollection() {
		return IsCollection;
	}

	public void setIsCollection(boolean isCollection) {
		IsCollection = isCollection;
	}

	public int getReturnCount() {
		return ReturnCount;
	}

	public void setReturnCount(int returnCount) {
		ReturnCount = returnCount;
	}

	public String getRealName() {
		return RealName;
	}

	public void setRealName(String realName) {
		RealName = realName;
	}

	public int getUserType() {
		return userType;
	}

	public void setUserType(int userType) {
		this.userType = userType;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getBBSType() {
		return BBSType;
	}

	public void setBBSType(String bBSType) {
		BBSType = bBSType;
	}

	public String getTopEnable() {
		return topEnable;
	}

	public void setTopEnable(String topEnable) {
		this.topEnable = topEnable;
	}
	/**
	 * 显示在顶部的名字
	 */
	public String getShowName(){
		if(userType == TYPE_HEAD) { // 校长主题
			return StringUtil.getText(getUserName(),"")+"校长";
		} else if(userType == TYPE_TEACHER){	// 老师主题
			return StringUtil.getText(getUserName(),"")+"老师";
		}else{								// 家长主题
			return StringUtil.getText(getRealName(),"")+StringUtil.getText(getUserRelation(), "");
		}
	}
	
	/**
	 * 获取是否可以置顶
	 */
	public boolean isTopAble(){
		return "1".equals(getTopEnable());
	}
}
