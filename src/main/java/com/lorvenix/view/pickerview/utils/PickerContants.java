/*
 * Constants for the picker wheels: a default minimum year, a fifty-year span, month, hour and
 * minute bounds, a minimum day, and a padding format.
 */
package com.lorvenix.view.pickerview.utils;

public class PickerContants {

	// 最小年
	public final static int DEFAULT_MIN_YEAR = 2015;
	// 年数 50年限制
	public final static int YEAR_COUNT = 50;
	public final static int MIN_MONTH = 1;
	public final static int MAX_MONTH = 12;
	public final static int MIN_DAY = 1;
	public final static int MIN_HOUR = 0;
	public final static int MAX_HOUR = 23;
	public final static int MIN_MINUTE = 0;
	public final static int MAX_MINUTE = 59;
	/**
	 * Zero-pads to two digits, so 5 prints as "05".
	 */
	public final static String FORMAT = "%02d";
}
