/*
 * Holds the signed-in account's own details, a member it is linked to, and its current school.
 * Every value is an independent String with a plain getter and setter. Nothing keeps related
 * fields in step, so updating one group means setting each of its fields.
 */
package com.lorvenix.data;

/**
 * Account and current-school details of the signed-in user. Every value is kept as text, and
 * nothing here checks or parses it.
 */
public class LoginInfo {
    /**
     * Identifies the account itself. MemberGuid and MemberName below describe a separate member
     * and are set on their own.
     */
    private String UserGuid;
    private String UserName;
    private String UserIcon;
    private String Mobile;
    private String Email;
    /**
     * Accepted as any text. No fixed set of values is enforced here.
     */
    private String Sex;
    /**
     * Raw text. If passed to BirthdayUtil, only the first ten characters are read as yyyy-MM-dd,
     * so a value with a trailing "T00:00:00" also works.
     */
    private String Birthdate;
    /**
     * "0" marks a direct user.
     */
    private String UserType;
    /**
     * Free text with no values checked here.
     */
    private String UserRelation;
    private String MemberGuid;
    private String MemberName;
    /**
     * CurrentSchool and CurrentSchoolName, with SchoolPhone and SchoolLogo, are separate fields.
     * Switching schools means setting all four, or they describe different schools.
     */
    private String CurrentSchool;
    private String CurrentSchoolName;
    private String SchoolPhone;
    private String SchoolLogo;
    /**
     * Stored unchecked as text, like UserType.
     */
    private String SoftwareType;

    public String getUserGuid() {
        return UserGuid;
    }

    public void setUserGuid(String userGuid) {
        UserGuid = userGuid;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getUserIcon() {
        return UserIcon;
    }

    public void setUserIcon(String userIcon) {
        UserIcon = userIcon;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getSex() {
        return Sex;
    }

    public void setSex(String sex) {
        Sex = sex;
    }

    public String getBirthdate() {
        return Birthdate;
    }

    public void setBirthdate(String birthdate) {
        Birthdate = birthdate;
    }

    public String getUserType() {
        return UserType;
    }

    /**
     * Takes any string. Compare with "0".equals(...) so that a null type counts as not direct.
     */
    public void setUserType(String userType) {
        UserType = userType;
    }

    public String getUserRelation() {
        return UserRelation;
    }

    public void setUserRelation(String userRelation) {
        UserRelation = userRelation;
    }

    public String getMemberGuid() {
        return MemberGuid;
    }

    public void setMemberGuid(String memberGuid) {
        MemberGuid = memberGuid;
    }

    public String getMemberName() {
        return MemberName;
    }

    public void setMemberName(String memberName) {
        MemberName = memberName;
    }

    public String getCurrentSchool() {
        return CurrentSchool;
    }

    public void setCurrentSchool(String currentSchool) {
        CurrentSchool = currentSchool;
    }

    public String getCurrentSchoolName() {
        return CurrentSchoolName;
    }

    public void setCurrentSchoolName(String currentSchoolName) {
        CurrentSchoolName = currentSchoolName;
    }

    public String getSchoolPhone() {
        return SchoolPhone;
    }

    public void setSchoolPhone(String schoolPhone) {
        SchoolPhone = schoolPhone;
    }

    public String getSchoolLogo() {
        return SchoolLogo;
    }

    public void setSchoolLogo(String schoolLogo) {
        SchoolLogo = schoolLogo;
    }

    public String getSoftwareType() {
        return SoftwareType;
    }

    public void setSoftwareType(String softwareType) {
        SoftwareType = softwareType;
    }
}
