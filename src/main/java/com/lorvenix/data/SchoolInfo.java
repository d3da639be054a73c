/*
 * User-to-school link record holding user, school and member identifiers, display and short names,
 * a short code, user type, logo and phone, relation, software type, sex and birth date, all as
 * strings. Two public constants supply the codes "0" and "1", and two helpers classify the sex
 * field; everything else is plain storage.
 */
package com.lorvenix.data;

public class SchoolInfo{
	/**
	 * Public string codes "0" and "1"; as strings, they must be compared with equals, not ==.
	 */
	public static final String MAIN = "0";
	public static final String SECONDARY="1"; 
	/**
	 * 用户与学校GUID
	 */
	private String UserSchoolGuid;
	
	/**
	 * 用户GUID
	 */
	private String UserGuid;
	
	/**
	 * schoolGuid
	 */
	private String SchoolGuid;
	
	/**
	 * memberGuid
	 */
	private String MemberGuid;
	
	/**
	 * schoolShowName
	 */
	private String ShowName;
	
	/**
	 * shortCode
	 */
	private String ShortCode;

	private String SchoolName;
	
	private String MemberName;
	
	private String ShortName;
	
	private String UserType;
	
	/**
	 * 学校LOGO地址
	 */
	private String SchoolLogo;
	
	/**
	 * 学校TEL
	 */
	private String SchoolPhone;
	
	/**
	 * Relation
	 */
	private String UserRelation;
	
	private String SoftwareType;
	
	/**
	 * Free-text sex value tested by isFemale and isMale; null or any other text makes both return
	 * false.
	 */
	private String sex;
	
	/**
	 * Birth date kept as an unparsed string.
	 */
	private String birthDate;
	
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

	public String getMemberGuid() {
		return MemberGuid;
	}

	public void setMemberGuid(String memberGuid) {
		MemberGuid = memberGuid;
	}

	public String getShowName() {
		return ShowName;
	}

	public void setShowName(String showName) {
		ShowName = showName;
	}

	public String getShortCode() {
		return ShortCode;
	}

	public void setShortCode(String shortCode) {
		ShortCode = shortCode;
	}

	public String getSchoolName() {
		return SchoolName;
	}

	public void setSchoolName(String schoolName) {
		SchoolName = schoolName;
	}

	public String getMemberName() {
		return MemberName;
	}

	public void setMemberName(String memberName) {
		MemberName = memberName;
	}

	public String getShortName() {
		return ShortName;
	}

	public void setShortName(String shortName) {
		ShortName = shortName;
	}

	public String getUserType() {
		return UserType;
	}

	public void setUserType(String userType) {
		UserType = userType;
	}

	
	public String getSchoolLogo() {
		return SchoolLogo;
	}

	public void setSchoolLogo(String schoolLogo) {
		SchoolLogo = schoolLogo;
	}

	public String getSchoolPhone() {
		return SchoolPhone;
	}

	public void setSchoolPhone(String schoolPhone) {
		SchoolPhone = schoolPhone;
	}
	
	public String getUserRelation() {
		return UserRelation;
	}

	public void setUserRelation(String userRelation) {
		UserRelation = userRelation;
	}

	public String getSoftwareType() {
		return SoftwareType;
	}

	public void setSoftwareType(String softwareType) {
		SoftwareType = softwareType;
	}

	public String getBirthDate() {
		return birthDate;
	}

	public void setBirthDate(String birthDate) {
		this.birthDate = birthDate;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	/**
	 * Exact match against one fixed literal; calling equals on the literal keeps a null sex from
	 * throwing.
	 */
	public boolean isFemale(){
		return "女".equals(sex);
	}
	/**
	 * Not the negation of isFemale: for null, empty or unrecognised text, both helpers return
	 * false.
	 */
	public boolean isMale(){
		return "男".equals(sex);
	}
	
}
