/*
 * Serializable reply to a board note. It inherits the comma-separated Pictures string from
 * BasePicture and adds the reply text, time, author fields and a display-name builder.
 */
package com.lorvenix.data;

import com.lorvenix.utils.StringUtil;

public class BBSReturn extends BasePicture {
    private static final long serialVersionUID = 1L;
    private String ReturnGuid;
    private String NoteGuid;
    private String ReturnContent;
    private String ReturnTime;
    private String MemberGuid;
    /**
     * A single picture field, separate from the inherited Pictures string and its helpers.
     */
    private String Picture;
	/**
	 * Primitive, so an unset type is 0, and getShowName then treats it as type 0.
	 */
	private int userType;
	private String userName;
    private String RealName;
    private String UserRelation;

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

    public String getReturnTime() {
        return ReturnTime;
    }

    public void setReturnTime(String returnTime) {
        ReturnTime = returnTime;
    }

    public String getReturnContent() {
        return ReturnContent;
    }

    public void setReturnContent(String returnContent) {
        ReturnContent = returnContent;
    }

    public String getNoteGuid() {
        return NoteGuid;
    }

    public void setNoteGuid(String noteGuid) {
        NoteGuid = noteGuid;
    }

    public String getReturnGuid() {
        return ReturnGuid;
    }

    public void setReturnGuid(String returnGuid) {
        ReturnGuid = returnGuid;
    }

    public String getUserRelation() {
        return UserRelation;
    }

    public void setUserRelation(String userRelation) {
        UserRelation = userRelation;
    }

    public String getRealName() {
        return RealName;
    }

    public void setRealName(String realName) {
        RealName = realName;
    }

    /**
     * Type 0 appends 校长 to the user name and type 1 appends 老师. Any other type, for example 5,
     * joins real name and user relation with no separator. Each part goes through
     * StringUtil.getText with an empty-string second argument.
     */
    public String getShowName(){
        if(getUserType() == 0){
            return StringUtil.getText(getUserName(),"")+"校长";
        }else if(getUserType() ==1) {
            return StringUtil.getText(getUserName(),"")+"老师";
        }else {
            return StringUtil.getText(getRealName(), "") + StringUtil.getText(getUserRelation(), "");
        }
    }
}
