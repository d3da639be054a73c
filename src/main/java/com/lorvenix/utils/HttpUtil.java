/*
 * Builds the base address of each school-server service by joining one configurable server root
 * with a fixed service folder name. Every getter calls getServer again, so a change to the
 * lorvenix.server property takes effect on the next call. Each result ends with a slash, so a
 * further path can be appended directly.
 */
package com.lorvenix.utils;

/**
 * Base addresses of the school server's services. The server is a setting: the system property
 * lorvenix.server, this machine's loopback by default.
 */
public class HttpUtil {

	private static String getServer() {
		String server = System.getProperty("lorvenix.server", "http://127.0.0.1:8080/");
		return server.endsWith("/") ? server : server + "/";
	}

	public static String getUserurl() {
		return getServer() + "User/";
	}

	public static String getSystemurl() {
		return getServer() + "System/";
	}

	public static String getCourseurl() {
		return getServer() + "Course/";
	}

	public static String getCommunityurl() {
		return getServer() + "Community/";
	}

	public static String getEvaluationurl() {
		return getServer() + "Evaluation/";
	}

	public static String getExamine() {
		return getServer() + "Examine/";
	}

	public static String getAttendance() {
		return getServer() + "Attendance/";
	}

	public static String getJpushurl() {
		return getServer() + "Jpush/";
	}

	public static String getWatch() {
		return getServer() + "Watch/";
	}

	public static String getYjCommon() {
		return getServer() + "YjCommon/";
	}

	public static String getYjCourse() {
		return getServer() + "YjCourse/";
	}

	public static String getYjFood() {
		return getServer() + "YjFood/";
	}

	public static String getYjLeave() {
		return getServer() + "YjLeave/";
	}

	public static String getYjTimenode() {
		return getServer() + "YjTimenode/";
	}
}
