/*
 * Declares user-account requests: login, registration, school binding and reading bind info. Each
 * returns void and delivers its result through a BaseRequestCallBack.
 */
package com.lorvenix.action;

import com.lorvenix.network.BaseRequestCallBack;

public interface IUserAction {
    /**
     * 用户登录
     *
     * @param userName       用户名
     * @param userPwd        用户密码
     * @param operateType    操作类型
     * @param callback       回调函数
     */
    public void Login(String userName, String userPwd, String operateType,String deviceUniqueID,
                      BaseRequestCallBack callback);

    /**
     * 验证码注册
     */
    public void Register(String userAccount, String userPwd,
                         String verificationCode, String nickName, String optType,
                         BaseRequestCallBack callback);

    /**
     * Marking userKey as final in an interface signature does not bind implementers, who may omit
     * it.
     */
    public void BindSchool(String schoolID, final String userKey,
                           String type, BaseRequestCallBack callback);

    public void GetBindInfo(String schoolID, final String userKey, BaseRequestCallBack callback);

}
