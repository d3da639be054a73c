/*
 * Serializable base for response objects: a status code string and a tips message, with SUCCESS
 * "0" and FAIL "1" as the known codes.
 */
package com.lorvenix.data;

import java.io.Serializable;

public class BaseResult implements Serializable {
    public static final String SUCCESS = "0";
    public static final String FAIL = "1";
    private static final long serialVersionUID = 1L;
    private String Code;
    private String Tips;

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

    /**
     * True only when the code equals "0". The code is the receiver of equals, so a null code
     * throws NullPointerException.
     */
    public boolean IsSuccess() {
        return Code.equals(SUCCESS);
    }
}
