/*
 * Result for one classmate's detail: the ClassMate profile, a list of ComListPreItem entries and a
 * list of Photodata, on top of BaseResult's code and tips.
 */
package com.lorvenix.data;

import java.util.List;

public class ClassMateHlr extends BaseResult {
    /**
     * Each part is an independent field, and any of them reads as null if never set.
     */
    private ClassMate MemberInfo;
    private List<ComListPreItem> Examinedata;
    private List<Photodata> Photodata;

    public ClassMate getMemberInfo() {
        return MemberInfo;
    }

    public void setMemberInfo(ClassMate memberInfo) {
        MemberInfo = memberInfo;
    }

    public List<ComListPreItem> getExaminedata() {
        return Examinedata;
    }

    public void setExaminedata(List<ComListPreItem> examinedata) {
        Examinedata = examinedata;
    }

    public List<Photodata> getPhotodata() {
        return Photodata;
    }

    public void setPhotodata(List<Photodata> photodata) {
        Photodata = photodata;
    }
}
