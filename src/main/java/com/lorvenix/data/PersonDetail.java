/*
 * Person profile record linking a person identifier and name to a member identifier, with gender,
 * avatar address, birth date, relation and phone. Every field is a string, including birth date
 * and gender, so no date or value checking happens here; each getter returns exactly what its
 * setter last stored, or null.
 */
package com.lorvenix.data;

public class PersonDetail{
	
	/**
	 * 个人Guid
	 */
	private String PersonGuid;
	
	/**
	 * 名字
	 */
	private String PersonName;
	/**
	 * memberguid
	 */
	private String MemberGuid;
	/**
	 * 性别
	 */
	private String Gender;
	/**
	 * 头像url
	 */
	private String PersonIcon;
	/**
	 * 出生年月
	 */
	private String Birthday;
	
	/**
	 * 与幼儿关系
	 */
	private String PersonRelation;
	
	/**
	 * TEL
	 */
	private String Phone;

	public String getPersonGuid() {
		return PersonGuid;
	}

	public void setPersonGuid(String personGuid) {
		PersonGuid = personGuid;
	}

	public String getPersonName() {
		return PersonName;
	}

	public void setPersonName(String personName) {
		PersonName = personName;
	}

	public String getMemberGuid() {
		return MemberGuid;
	}

	public void setMemberGuid(String memberGuid) {
		MemberGuid = memberGuid;
	}

	/**
	 * Returns gender as free text; unlike SchoolInfo, this class has no helper that tests its
	 * value.
	 */
	public String getGender() {
		return Gender;
	}

	public void setGender(String gender) {
		Gender = gender;
	}

	public String getPersonIcon() {
		return PersonIcon;
	}

	public void setPersonIcon(String personIcon) {
		PersonIcon = personIcon;
	}

	public String getBirthday() {
		return Birthday;
	}

	public void setBirthday(String birthday) {
		Birthday = birthday;
	}

	public String getPersonRelation() {
		return PersonRelation;
	}

	public void setPersonRelation(String personRelation) {
		PersonRelation = personRelation;
	}

	public String getPhone() {
		return Phone;
	}

	public void setPhone(String phone) {
		Phone = phone;
	}
	
	
	
}
