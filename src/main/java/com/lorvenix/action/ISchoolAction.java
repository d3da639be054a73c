/*
 * Declares the school-side requests: courses and course settings, school lists and selection,
 * class sections, kinship binding, teaching courses, time nodes, verification codes, password
 * changes, school news and a three-step Findpw sequence. Every method returns void and reports its
 * outcome through the callback passed as its last argument.
 */
package com.lorvenix.action;

import com.lorvenix.network.BaseRequestCallBack;
import com.lorvenix.network.RequestCallBack;

public interface ISchoolAction {
    /**
     * This is the only method here whose callback is a RequestCallBack rather than a
     * BaseRequestCallBack, so implementers deliver its result through that other type.
     */
    public void GetAccessToken(String appID, String appSecret,
                               RequestCallBack callback);

    public void GetCourse(String token, String weekDay,
                          BaseRequestCallBack callback);

    public void GetCourseSetting(BaseRequestCallBack callback);

    public void GetUserSchoolList(BaseRequestCallBack callback);
    public void SelectSchool(String schoolID, BaseRequestCallBack callback);

    public void GetClassSectionList(BaseRequestCallBack callback);
    public void GetKinshipList(BaseRequestCallBack callback);

    public void BindKinship(String kinshipID, String code,
                            BaseRequestCallBack callback);

    public void RelieveBind(String kinshipID,BaseRequestCallBack callback);

    public void GetTeachCourse(BaseRequestCallBack callback);

    public void GetTimeNode(BaseRequestCallBack callback);
    public void ApplyCourse(String pass, BaseRequestCallBack callback);

    public void SendVCode(String token, String operateType, BaseRequestCallBack callback);

    public void UpdatePwd(String oldPwd, String newPwd, BaseRequestCallBack callback);

    public void GetSchoolNewsList(String pageSize, BaseRequestCallBack back);

    public void GetSchoolNewsInfo(String token,BaseRequestCallBack back);

    /**
     * The three Findpw steps differ in what they take: FindpwOne takes a token, FindpwTwo a token,
     * mobile and password, and FindpwThree a userKey with a password and its confirmation.
     */
    public void FindpwOne(String token,BaseRequestCallBack back);
    public void FindpwTwo(String token,String mobile,String password,BaseRequestCallBack back);
    public void FindpwThree(String userKey,String mobile,String password,String confirmPwd,BaseRequestCallBack back);
}
