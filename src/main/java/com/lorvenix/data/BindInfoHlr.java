/*
 * Response holder with a code, tips and a BindInfo. It does not extend BaseResult, so it has no
 * IsSuccess and is not Serializable.
 */
package com.lorvenix.data;

public class BindInfoHlr {
    private String Code;
    private String Tips;
    private BindInfo bindinfo;

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public String getTips() {
        return Tips;
    }

    public void setTips(String tips) {
        Tips = tips;
    }

    public BindInfo getBindinfo() {
        return bindinfo;
    }

    public void setBindinfo(BindInfo bindinfo) {
        this.bindinfo = bindinfo;
    }

}
