/*
 * Holds one family member linked to a user and school: guids for the user-school link, the user
 * and the school, plus user type, relation, name, mobile and icon, all stored as text.
 * KinShipListBack delivers these as a list.
 */
package com.lorvenix.data;

/**
 * Has only the implicit no-argument constructor, so every field starts null until its setter runs.
 */
public class Kinship {

	private String UserSchoolGuid;// 用户学校Guid
	private String UserGuid;
	private String SchoolGuid;
	private String UserType;
	/**
	 * Relation and type are free text; nothing here restricts them to fixed values.
	 */
	private String UserRelation;
	private String UserName;
	private String Mobile;
	private String UserIcon;

	public String getUserSchoolGuid() {
		return UserSchoolGuid;
	}

	public void setUserSchoolGuid(String userSchoolGuid) {
		UserSchoolGuid = userSchoolGuid;
	}

	public String getUserGuid() {
		return UserGuid;
	}

	public void setUserGuid(String userGuid) {
		UserGuid = userGuid;
	}

	public String getSchoolGuid() {
		return SchoolGuid;
	}

	public void setSchoolGuid(String schoolGuid) {
		SchoolGuid = schoolGuid;
	}

	public String getUserType() {
		return UserType;
	}

	public void setUserType(String userType) {
		UserType = userType;
	}

	public String getUserRelation() {
		return UserRelation;
	}

	public void setUserRelation(String userRelation) {
		UserRelation = userRelation;
	}

	public String getUserName() {
		return UserName;
	}

	public void setUserName(String userName) {
		UserName = userName;
	}

	public String getMobile() {
		return Mobile;
	}

	public void setMobile(String mobile) {
		Mobile = mobile;
	}

	public String getUserIcon() {
		return UserIcon;
	}

	public void setUserIcon(String userIcon) {
		UserIcon = userIcon;
	}

}
