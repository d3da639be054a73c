/*
 * Carries a school's short code and name, plus either one member's details in flat fields or
 * several members as BindMemberInfo entries in MemberList. All getters and setters pass values and
 * the list reference straight through, with no checks or copies. Readers must handle each shape
 * being null.
 */
package com.lorvenix.data;

import java.util.List;

/**
 * School binding details. The Member fields describe a single member and MemberList holds the
 * members when there are several; either may be null.
 */
public class BindInfo {
    private String ShortCode;
    private String SchoolName;
    /**
     * Belongs to the single-member form. Each BindMemberInfo has its own MemberGuid, and the two
     * forms are never merged here.
     */
    private String MemberGuid;
    private String MemberName;
    private String MemberMobile;
    private String MemberGuardian;
    /**
     * The list object itself is returned, so items a caller adds or removes change this BindInfo.
     * Callers must check it for null before iterating.
     */
    private List<BindMemberInfo> MemberList;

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

    public String getMemberMobile() {
        return MemberMobile;
    }

    public void setMemberMobile(String memberMobile) {
        MemberMobile = memberMobile;
    }

    public String getMemberGuardian() {
        return MemberGuardian;
    }

    public void setMemberGuardian(String memberGuardian) {
        MemberGuardian = memberGuardian;
    }

    public List<BindMemberInfo> getMemberList() {
        return MemberList;
    }

    /**
     * Stores the caller's list, so later edits to that list also show here.
     */
    public void setMemberList(List<BindMemberInfo> memberList) {
        MemberList = memberList;
    }

    /**
     * One member that can be bound. It does not override equals, so list lookups match the same
     * instance only.
     */
    public static class BindMemberInfo {
        /**
         * Because equals is identity-based, finding a member by its data means comparing this
         * guid, not calling contains or indexOf with a new instance.
         */
        private String MemberGuid;
        private String MemberName;
        private String MemberMobile;
        /**
         * The guardian relation, e.g. one of the relation names picked from a list.
         */
        private String MemberGuardian;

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

        public String getMemberMobile() {
            return MemberMobile;
        }

        public void setMemberMobile(String memberMobile) {
            MemberMobile = memberMobile;
        }

        public String getMemberGuardian() {
            return MemberGuardian;
        }

        public void setMemberGuardian(String memberGuardian) {
            MemberGuardian = memberGuardian;
        }
    }
}
