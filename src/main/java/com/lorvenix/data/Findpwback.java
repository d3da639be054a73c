/*
 * Carries the check token and mobile number that one recovery step returns, alongside BaseResult's
 * fields. Either may be null.
 */
package com.lorvenix.data;

/**
 * Result of a password recovery step. CheckToken and Mobile stay null when a step does not send
 * them.
 */
public class Findpwback extends BaseResult {
    private static final long serialVersionUID = 1L;
    private String CheckToken;
    private String Mobile;

    public String getCheckToken() {
        return CheckToken;
    }

    public void setCheckToken(String checkToken) {
        CheckToken = checkToken;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }
}
