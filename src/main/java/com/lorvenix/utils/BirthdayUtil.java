/*
 * Each public method calls parse once, which gives year, month and day or null, and turns a null
 * into "". getStar chooses between two adjacent signs by the month's start day. getZodiac cycles
 * through the animals by year. getAge subtracts the birth year from today's and corrects for a
 * birthday that is still ahead.
 */
package com.lorvenix.utils;

import java.util.Calendar;

/**
 * Star sign, Chinese zodiac animal and age of a birth date given as "yyyy-MM-dd" (anything after
 * the first ten characters, such as a "T00:00:00" time, is ignored). A date that cannot be read
 * gives "".
 */
public class BirthdayUtil {

    /**
     * Thirteen entries so that STARS[month] is valid for month 12. The first and last are the same
     * sign, covering early January and late December.
     */
    private static final String[] STARS = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座",
            "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};
    /**
     * First day of the sign that starts in each month, January first.
     */
    private static final int[] STAR_START_DAYS = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
    private static final String[] ZODIACS = {"鼠", "牛", "虎", "兔", "龙", "蛇", "马", "羊", "猴", "鸡", "狗", "猪"};

    /**
     * 星座, e.g. "2000-03-25" gives "白羊座".
     */
    public static String getStar(String birthday) {
        int[] date = parse(birthday);
        if (date == null) {
            return "";
        }
        int month = date[1];
        int day = date[2];
        // Before the month's start day the sign is STARS[month - 1], otherwise STARS[month]. For
        // month 3, day 25: 25 is not below STAR_START_DAYS[2], which is 21, so STARS[3] is chosen.
        return day < STAR_START_DAYS[month - 1] ? STARS[month - 1] : STARS[month];
    }

    /**
     * 生肖, counted by the calendar year (the lunar new year is not taken into account), e.g.
     * "2000-03-25" gives "龙".
     */
    public static String getZodiac(String birthday) {
        int[] date = parse(birthday);
        if (date == null) {
            return "";
        }
        // Offset 4 makes year 4 and every twelfth year after it index 0. For example, year 16
        // gives 12 % 12 = 0, which is 鼠.
        int index = (date[0] - 4) % 12;
        // Java's % keeps the sign of a negative operand, so years below 4 need lifting into 0 to
        // 11. Year 1 gives -3, then 9, which is 鸡.
        if (index < 0) {
            index += 12;
        }
        return ZODIACS[index];
    }

    /**
     * Full years up to today followed by "岁", e.g. "3岁". A birth date in the future gives "0岁".
     */
    public static String getAge(String birthday) {
        int[] date = parse(birthday);
        if (date == null) {
            return "";
        }
        Calendar now = Calendar.getInstance();
        // Uses the device's default calendar and time zone for today.
        int age = now.get(Calendar.YEAR) - date[0];
        int month = now.get(Calendar.MONTH) + 1;
        // If today's month and day come before the birth month and day, the birthday has not come
        // yet this year. For a birth date in month 3 on day 25, checked in month 3 on day 24, one
        // year is taken off.
        if (month < date[1] || (month == date[1] && now.get(Calendar.DAY_OF_MONTH) < date[2])) {
            age--;
        }
        // A future birth date makes the difference negative, so it is held at zero.
        if (age < 0) {
            age = 0;
        }
        return age + "岁";
    }

    /**
     * Year, month (1-12) and day of the date, or null when it cannot be read.
     */
    private static int[] parse(String birthday) {
        // Fewer than ten characters cannot hold yyyy-MM-dd, so the string is refused before
        // substring could throw.
        if (birthday == null || birthday.length() < 10) {
            return null;
        }
        // Cutting to ten characters drops any time part. A value like "2000-3-5xxxx" then fails
        // the count or the number parse and gives null.
        String[] parts = birthday.substring(0, 10).split("-");
        if (parts.length != 3) {
            return null;
        }
        try {
            int year = Integer.parseInt(parts[0]);
            int month = Integer.parseInt(parts[1]);
            int day = Integer.parseInt(parts[2]);
            // Each field is only range-checked, so a day of 31 in a 30-day month passes unchanged.
            if (month < 1 || month > 12 || day < 1 || day > 31) {
                return null;
            }
            return new int[]{year, month, day};
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
