/*
 * Result of a course application: BaseResult's code and tips, plus an output member-course guid
 * and two selection counts.
 */
package com.lorvenix.data;

public class ApplyCourseBack extends BaseResult {
    private String MemberCourseGuid_out;
    /**
     * Both counts are primitive ints and read as 0 when never set.
     */
    private int SelMemberCount;
    private int SelFreeCount;

    public String getMemberCourseGuid_out() {
        return MemberCourseGuid_out;
    }

    public void setMemberCourseGuid_out(String memberCourseGuid_out) {
        MemberCourseGuid_out = memberCourseGuid_out;
    }

    public int getSelMemberCount() {
        return SelMemberCount;
    }

    public void setSelMemberCount(int selMemberCount) {
        SelMemberCount = selMemberCount;
    }

    public int getSelFreeCount() {
        return SelFreeCount;
    }

    public void setSelFreeCount(int selFreeCount) {
        SelFreeCount = selFreeCount;
    }
}
