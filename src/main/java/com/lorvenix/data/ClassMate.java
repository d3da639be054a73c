/*
 * Serializable profile of a classmate: member identity, name, birthday, sex, avatar and personal
 * fields. It also carries a list of CommunityDetail entries and the comma-separated Pictures
 * string inherited from BasePicture.
 */
package com.lorvenix.data;

import java.util.List;

public class ClassMate extends BasePicture {
    /**
     * Constants for the two sex strings. Sex itself is a free string, and nothing here checks it
     * against these values.
     */
    public static final String MALE = "男";
    public static final String FEMALE = "女";

    private static final long serialVersionUID = 1L;
    private String MemberGuid;
    private String MemberName;
    /**
     * The birthday is kept as unparsed text.
     */
    private String Birthday;
    private String Sex;
    private String Atom;
    private String Avatar;
    private String ShengXiao;
    private String PersonSign;
    /**
     * Java serialization of a non-null list succeeds only if the list's elements are serializable
     * too.
     */
    private List<CommunityDetail> list;

    public String getBirthday() {
        return Birthday;
    }

    public void setBirthday(String birthday) {
        Birthday = birthday;
    }

    public List<CommunityDetail> getList() {
        return list;
    }

    public void setList(List<CommunityDetail> list) {
        this.list = list;
    }

    public String getMemberName() {
        return MemberName;
    }

    public void setMemberName(String memberName) {
        MemberName = memberName;
    }

    public String getMemberGuid() {
        return MemberGuid;
    }

    public void setMemberGuid(String memberGuid) {
        MemberGuid = memberGuid;
    }

    public String getSex() {
        return Sex;
    }

    public void setSex(String sex) {
        Sex = sex;
    }

    public String getAtom() {
        return Atom;
    }

    public void setAtom(String atom) {
        Atom = atom;
    }

    public String getShengXiao() {
        return ShengXiao;
    }

    public void setShengXiao(String shengXiao) {
        ShengXiao = shengXiao;
    }

    public String getPersonSign() {
        return PersonSign;
    }

    public void setPersonSign(String personSign) {
        PersonSign = personSign;
    }

    public String getAvatar() {
        return Avatar;
    }

    public void setAvatar(String avatar) {
        Avatar = avatar;
    }
}
