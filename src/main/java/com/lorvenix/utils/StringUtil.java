/*
 * Static string helpers: email and phone format checks, masking a phone number, a random six-digit
 * code, comparing a GUID with the NULL constant, and converting between Date and text with
 * SimpleDateFormat patterns such as those declared here.
 */
package com.lorvenix.utils;

import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {

    public static final String NULL = "00000000-0000-0000-0000-000000000000";
	public static final String NOTNULL = "00000000-0000-0000-0000-111111000000";


    public static final String TIME_Y_M_D = "yyyy-MM-dd"; // 年-月-日
    public static final String TIME_YMD_HMS_OLD = "yyyy-MM-dd HH:mm:ss"; // 年-月-日 时:分:秒
    public static final String TIME_HM = "HH:mm"; // 时:分
    public static final String TIME_MD = "MM月dd日";
    public static final String TIME_MD_HM = "MM月dd日 HH:mm";
	public static final String TIME_Y_M_D_H_M = "yyyy-MM-dd HH:mm"; // 年-月-日 时:分
    public static final String TIME_YMD = "yyyy年MM月dd日"; // 年-月-日
    public static final String TIME_YMD_HMS = "yyyy年MM月dd日 HH:mm"; // 年-月-日  时:分

    private static final SecureRandom RANDOM = new SecureRandom();


    /**
     *
     * 验证邮箱
     */
    public static boolean isMail(String m) {
        return m != null && m.matches("[\\w]+@[\\w]+\\.[\\w]+");
    }


    /**
     *
     * 验证手机号
     */
    public static boolean isPhone(String phone) {
        // Eleven digits starting with 1; matches() needs the whole string to fit, e.g. 13800138000
        // passes.
        Pattern p = Pattern.compile("^(1)\\d{10}");
        Matcher m = p.matcher(phone);
        return m.matches();
    }

    public static String getText(String first, String replace) {
        return first == null || first.length() < 1 ? replace : first;
    }


    /**
     * 隐藏手机号
     *
     */
    public static String HidePhone(String p, String replace) {
        // A valid phone keeps its first three and last four digits, so 13812345678 becomes
        // 138****5678; other non-empty text is returned unchanged and null or empty gives "".
        return p != null && p.length() > 0 ? isPhone(p) ? p.substring(0, 3)+"****"+p.subSequence(7,p.length()) : getText(p, replace) : "";
    }
    /**
     * 验证码
     */
    public static String getCode(){
        String code="";
        for (int i=0;i<6;i++) {
            // Each digit 0-9 comes from SecureRandom and is appended as text, so leading zeros
            // stay and the code is always six characters.
            int j = RANDOM.nextInt(10);
            code+=j;
        }
        return code;
    }


    /**
     * GUID 是否为空
     */
    public static boolean GuidIsNull(String GUID) {
        boolean b = false;
        // Only an exact match with NULL counts; null, NOTNULL or any other text gives false.
        if (NULL.equals(GUID)) {
            b = true;
        }
        return b;

    }
    public static String DataToString(Date date,String format){
        // A new formatter per call avoids sharing SimpleDateFormat, which is not thread-safe.
        SimpleDateFormat sDateFormat = new SimpleDateFormat(format);
        return sDateFormat.format(date);
    }


	public static Date StringToDate(String df,String format){
		Date date=null;
		SimpleDateFormat sf = new SimpleDateFormat(format);
		try {
			// Returns null when the text does not fit the pattern; the exception is only printed.
			date= sf.parse(df);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}
	public static String TimeToTime(String time,String oldFormat,String newFormat){
		if (time!=null) {
			// Replacing T lets text with a T between date and time parse with the default pattern;
			// if parsing or formatting fails, this T-replaced text is returned as is.
			String result = time.replace("T", " ");
			oldFormat=oldFormat==null?TIME_YMD_HMS_OLD:oldFormat;
			try {
				SimpleDateFormat sdf = new SimpleDateFormat(oldFormat);
				Date date = sdf.parse(result);
				sdf = new SimpleDateFormat(newFormat);
				result = sdf.format(date);
			} catch (Exception e) {

			}
			time = result;
		}else{
			time="";
		}

		return time;
	}

		public static boolean isNull(String text){
		if (text==null || text.length()==0){
			return true;
		}else{
			return false;
		}
	}
}
