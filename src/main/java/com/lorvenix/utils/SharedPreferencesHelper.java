/*
 * Keeps app state in Android shared preferences, split across named private preference files:
 * login data (remembered accounts, password, school GUID, cached menu), user profile with token
 * and timestamps, school and membership details, and a collection list. Each setter opens an
 * editor on its file, puts one key and commits; each getter reads that key back with a default.
 * Lists are stored as text, either comma-joined or fastjson JSON. getLoginInfo and setLoginInfo
 * gather or spread one LoginInfo across the user and school files, using the same keys as the
 * single-field methods.
 */
package com.lorvenix.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.alibaba.fastjson.JSON;
import com.lorvenix.data.LoginInfo;
import com.lorvenix.data.Menu;
import com.lorvenix.data.SchoolInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SharedPreferencesHelper {

	/**
	 * Preference file names passed to getShare(context, name); each group of keys below lives in
	 * one file, so a key is only found in the file it was written to.
	 */
	public static final String LOGININFO = "com.lorvenix.home.loginInfo";
	public static final String USERINFO = "com.lorvenix.home.userInfo";
	public static final String SCHOOLINFO = "com.lorvenix.home.schoolinfo";
	public static final String SYSTEMSETTING = "com.lorvenix.homesetting";
	public static final String COLLECTION = "com.lorvenix.homecollection";

	/**
	 * The app's default preference file; only clear(Context) uses it, so that call leaves the
	 * named files below untouched.
	 */
	private static SharedPreferences getShare(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	/**
	 * MODE_PRIVATE keeps the file readable only by this app; the framework hands back the same
	 * instance for the same name.
	 */
	private static SharedPreferences getShare(Context context, String sharepName) {
		return context.getSharedPreferences(sharepName, Context.MODE_PRIVATE);
	}

	/**
	 * commit() writes synchronously and returns a success flag, which is ignored here and in every
	 * setter in this class.
	 */
	public static void clear(Context context) {
		SharedPreferences.Editor ed = getShare(context).edit();
		ed.clear().commit();
	}
	/**
	 * Wipes every key of one named file, e.g. clear(context, USERINFO) drops token, login flag,
	 * profile, version and times but keeps SCHOOLINFO.
	 */
	public static void clear(Context context,String sharepName) {
		SharedPreferences.Editor ed = getShare(context,sharepName).edit();
		ed.clear().commit();
	}
	// 登录信息:
	public static List<String> getLoginAccount(Context context) {
		// Remembered accounts are one comma-joined string, most recent first; with nothing stored
		// an empty mutable list is returned, never null.
		List<String> list = new ArrayList<>();
		String alist = getShare(context, LOGININFO).getString("accountlist", null);
		if (alist != null) {
			// Copied into a new ArrayList because Arrays.asList is fixed-size and setLoginAccount
			// removes from and inserts into the result; "bob,amy" gives [bob, amy].
			list = new ArrayList<String>(Arrays.asList(alist.split(",")));
		}
		return list;
	}

	public static void setLoginAccount(Context context, String account) {

		// Moves the account to the front so it is listed once: stored "amy,bob,cat" with bob gives
		// [amy, cat], then [bob, amy, cat], saved as "bob,amy,cat".
		List<String> alist = SharedPreferencesHelper.getLoginAccount(context);
		if (alist != null && alist.contains(account)) {
			alist.remove(account);
		}
		String accountlist;
		// An empty list (first account ever) takes the else branch and stores the account alone.
		if (alist != null && alist.size() > 0) {
			alist.add(0, account);
			accountlist = alist.get(0);
			// Joins the rest with commas after the first entry, giving the format getLoginAccount
			// splits.
			for (int i = 1; i < alist.size(); i++) {
				accountlist += "," + alist.get(i);
			}
		} else {
			accountlist = account;
		}
		SharedPreferences.Editor ed = getShare(context, LOGININFO).edit();
		ed.putString("accountlist", accountlist);
		ed.commit();
	}

	public static void setPasswd(Context context, String passwd) {
		// Kept in LOGININFO beside the account list; getPasswd returns null until this has been
		// called.
		SharedPreferences.Editor ed = getShare(context, LOGININFO).edit();
		ed.putString("passwd", passwd);
		ed.commit();
	}

	public static String getPasswd(Context context) {
		SharedPreferences share = getShare(context, LOGININFO);
		return share.getString("passwd", null);
	}

	public static String getCurrentUserSchoolGuid(Context context) {
		SharedPreferences share = getShare(context, LOGININFO);
		return share.getString("userschoolguid", null);
	}

	public static void setCurrentUserSchoolGuid(Context context, String userschoolguid) {
		SharedPreferences.Editor ed = getShare(context, LOGININFO).edit();
		ed.putString("userschoolguid", userschoolguid);
		ed.commit();
	}

	public static void setMenuList(Context context, List<Menu> list) {
		SharedPreferences.Editor ed = getShare(context, LOGININFO).edit();
		// The whole menu list becomes one JSON string; getMenuList parses it back with Menu as
		// element type.
		ed.putString("menu", JSON.toJSONString(list));
		ed.commit();
	}

	public static List<Menu> getMenuList(Context context) {
		// Stays null, not an empty list, when no menu was cached.
		List<Menu> list = null;
		String menutx = getShare(context, LOGININFO).getString("menu", null);
		if (menutx != null) {
			list = JSON.parseArray(menutx, Menu.class);
		}
		return list;
	}

    // 程序版本等信息:
	public static void setVersion(Context context, String version) {
		// Stored in USERINFO, so clear(context, USERINFO) also removes the version.
		SharedPreferences.Editor ed = getShare(context, USERINFO).edit();
		ed.putString("version", version);
		ed.commit();
	}

	public static String getVersion(Context context) {
		SharedPreferences share = getShare(context, USERINFO);
		return share.getString("version", null);
	}

	// 用户信息:
	public static void setAccessToken(Context context, String accessToken) {
		SharedPreferences.Editor ed = getShare(context, USERINFO).edit();
		ed.putString("accessToken", accessToken);
		ed.commit();
	}

	public static String getAccessToken(Context context) {
		SharedPreferences share = getShare(context, USERINFO);
		return share.getString("accessToken", null);
	}

	public static void setLogined(Context context, Boolean isLogined) {
		SharedPreferences.Editor ed = getShare(context, USERINFO).edit();
		// putBoolean takes a primitive, so the Boolean is unboxed and a null argument throws
		// NullPointerException.
		ed.putBoolean("isLogined", isLogined);
		ed.commit();
	}

	public static Boolean isLogined(Context context) {
		SharedPreferences share = getShare(context, USERINFO);
		// Defaults to false when the flag was never written.
		return share.getBoolean("isLogined", false);
	}

	public static void setAccount(Context context, String account) {
		SharedPreferences.Editor ed = getShare(context, USERINFO).edit();
		ed.putString("account", account);
		ed.commit();
	}

	public static String getAccount(Context context) {
		SharedPreferences share = getShare(context, USERINFO);
		return share.getString("account", null);
	}

	public static void setUserGuid(Context context, String userId) {
		SharedPreferences.Editor ed = getShare(context, USERINFO).edit();
		ed.putString("userId", userId);
		ed.commit();
	}

	public static String getUserGuid(Context context) {
		SharedPreferences share = getShare(context, USERINFO);
		// Unlike the other profile getters this defaults to an empty string, not null; the key is
		// userId, which setLoginInfo also writes.
		return share.getString("userId", "");
	}

	public static void setUserName(Context context, String userName) {
		SharedPreferences.Editor ed = getShare(context, USERINFO).edit();
		ed.putString("userName", userName);
		ed.commit();
	}

	public static String getUserName(Context context) {
		SharedPreferences share = getShare(context, USERINFO);
		return share.getString("userName", null);
	}

	public static void setUserIcon(Context context, String userIcon) {
		SharedPreferences.Editor ed = getShare(context, USERINFO).edit();
		ed.putString("userIcon", userIcon);
		ed.commit();
	}

	public static String getUserIcon(Context context) {
		SharedPreferences share = getShare(context, USERINFO);
		return share.getString("userIcon", null);
	}

	public static void setMobile(Context context, String mobile) {
		SharedPreferences.Editor ed = getShare(context, USERINFO).edit();
		ed.putString("mobile", mobile);
		ed.commit();
	}

	public static String getMobile(Context context) {
		SharedPreferences share = getShare(context, USERINFO);
		return share.getString("mobile", null);
	}

	public static void setEmail(Context context, String email) {
		SharedPreferences.Editor ed = getShare(context, USERINFO).edit();
		ed.putString("email", email);
		ed.commit();
	}

	public static String getEmail(Context context) {
		SharedPreferences share = getShare(context, USERINFO);
		return share.getString("email", null);
	}

	public static void setSex(Context context, String sex) {
		SharedPreferences.Editor ed = getShare(context, USERINFO).edit();
		ed.putString("sex", sex);
		ed.commit();
	}

	public static String getSex(Context context) {
		SharedPreferences share = getShare(context, USERINFO);
		return share.getString("sex", null);
	}

	public static String getBirthdate(Context context) {
		SharedPreferences share = getShare(context, USERINFO);
		return share.getString("birthdate", null);

	}

	public static void setBirthdate(Context context, String birthdate) {
		SharedPreferences.Editor ed = getShare(context, USERINFO).edit();
		ed.putString("birthdate", birthdate);
		ed.commit();
	}


	// 学校信息
	public static String getMemberGuid(Context context) {
		// School and membership values live in SCHOOLINFO and default to null when unset.
		SharedPreferences share = getShare(context, SCHOOLINFO);
		return share.getString("memberGuid", null);
	}

	public static void setMemberGuid(Context context, String memberGuid) {
		SharedPreferences.Editor ed = getShare(context, SCHOOLINFO).edit();
		ed.putString("memberGuid", memberGuid);
		ed.commit();
	}

	public static String getMemberName(Context context) {
		SharedPreferences share = getShare(context, SCHOOLINFO);
		return share.getString("memberName", null);
	}

	public static void setMemberName(Context context, String memberName) {
		SharedPreferences.Editor ed = getShare(context, SCHOOLINFO).edit();
		ed.putString("memberName", memberName);
		ed.commit();
	}

	public static String getCurrentSchool(Context context) {
		SharedPreferences share = getShare(context, SCHOOLINFO);
		return share.getString("currentSchool", null);
	}

	public static void setCurrentSchool(Context context, String currentSchool) {
		SharedPreferences.Editor ed = getShare(context, SCHOOLINFO).edit();
		ed.putString("currentSchool", currentSchool);
		ed.commit();
	}

	public static String getCurrentSchoolName(Context context) {
		SharedPreferences share = getShare(context, SCHOOLINFO);
		return share.getString("currentSchoolName", null);
	}

	public static void setCurrentSchoolName(Context context, String currentSchoolName) {
		SharedPreferences.Editor ed = getShare(context, SCHOOLINFO).edit();
		ed.putString("currentSchoolName", currentSchoolName);
		ed.commit();
	}

	public static String getSchoolPhone(Context context) {
		SharedPreferences share = getShare(context, SCHOOLINFO);
		return share.getString("schoolPhone", null);

	}

	public static void setSchoolPhone(Context context, String schoolPhone) {
		SharedPreferences.Editor ed = getShare(context, SCHOOLINFO).edit();
		ed.putString("schoolPhone", schoolPhone);
		ed.commit();
	}

	public static String getSchoolLogo(Context context) {
		SharedPreferences share = getShare(context, SCHOOLINFO);
		return share.getString("schoolLogo", null);

	}

	public static void setSchoolLogo(Context context, String schoolLogo) {
		SharedPreferences.Editor ed = getShare(context, SCHOOLINFO).edit();
		ed.putString("schoolLogo", schoolLogo);
		ed.commit();
	}

	public static String getUserType(Context context) {
		SharedPreferences share = getShare(context, SCHOOLINFO);
		return share.getString("userType", null);

	}

	public static void setUserType(Context context, String userType) {
		SharedPreferences.Editor ed = getShare(context, SCHOOLINFO).edit();
		ed.putString("userType", userType);
		ed.commit();
	}

	public static String getUserRelation(Context context) {
		SharedPreferences share = getShare(context, SCHOOLINFO);
		return share.getString("userRelation", null);

	}

	public static void setUserRelation(Context context, String userRelation) {
		SharedPreferences.Editor ed = getShare(context, SCHOOLINFO).edit();
		ed.putString("userRelation", userRelation);
		ed.commit();
	}

	public static String getSoftwareType(Context context) {
		SharedPreferences share = getShare(context, SCHOOLINFO);
		return share.getString("softwareType", null);

	}

	public static void setSoftwareType(Context context, String softwareType) {
		SharedPreferences.Editor ed = getShare(context, SCHOOLINFO).edit();
		ed.putString("softwareType", softwareType);
		ed.commit();
	}

	public static List<SchoolInfo> getSchoolList(Context context) {
		SharedPreferences share = getShare(context, SCHOOLINFO);
		String schoollisttx= share.getString("schoollist", null);
		// Returns null when no list was cached, otherwise a list parsed from the stored JSON with
		// SchoolInfo as element type.
		return schoollisttx!=null?JSON.parseArray(schoollisttx,SchoolInfo.class):null;
	}

	public static void setSchoolList(Context context,List<SchoolInfo> list) {
		// A null list is skipped, so any previously cached list stays in place.
		if (list!=null){
		SharedPreferences.Editor ed = getShare(context, SCHOOLINFO).edit();
		ed.putString("schoollist", JSON.toJSONString(list));
		ed.commit();
		}
	}



	// LoginInfo:
	public static LoginInfo getLoginInfo(Context context) {
		// Gathers profile keys from USERINFO and school keys from SCHOOLINFO; unset fields come
		// back null except userGuid, which comes back empty. Token, account, login flag and times
		// are not included.
		LoginInfo info = new LoginInfo();
		info.setUserGuid(getUserGuid(context));
		info.setUserName(getUserName(context));
		info.setUserIcon(getUserIcon(context));
		info.setMobile(getMobile(context));
		info.setEmail(getEmail(context));
		info.setSex(getSex(context));
		info.setBirthdate(getBirthdate(context));
		info.setUserType(getUserType(context));
		info.setUserRelation(getUserRelation(context));
		info.setMemberGuid(getMemberGuid(context));
		info.setMemberName(getMemberName(context));
		info.setCurrentSchool(getCurrentSchool(context));
		info.setCurrentSchoolName(getCurrentSchoolName(context));
		info.setSchoolPhone(getSchoolPhone(context));
		info.setSchoolLogo(getSchoolLogo(context));
		info.setSoftwareType(getSoftwareType(context));
		return info;
	}
	public static void setLoginInfo(Context context,LoginInfo info) {
		// Profile fields go to USERINFO and school fields to SCHOOLINFO, each file in its own
		// commit, under the keys the single-field getters read. With a null info both editors
		// commit with no changes.
		SharedPreferences.Editor ed = getShare(context, USERINFO).edit();
		if (info!=null) {
			ed.putString("userId", info.getUserGuid());
			ed.putString("userName", info.getUserName());
			ed.putString("userIcon", info.getUserIcon());
			ed.putString("mobile", info.getMobile());
			ed.putString("email", info.getEmail());
			ed.putString("sex", info.getSex());
			ed.putString("birthdate", info.getBirthdate());
		}
		ed.commit();

		SharedPreferences.Editor ed2 = getShare(context, SCHOOLINFO).edit();
		if (info!=null) {
			ed2.putString("memberGuid", info.getMemberGuid());
			ed2.putString("memberName", info.getMemberName());
			ed2.putString("currentSchool", info.getCurrentSchool());
			ed2.putString("currentSchoolName", info.getCurrentSchoolName());
			ed2.putString("schoolPhone", info.getSchoolPhone());
			ed2.putString("schoolLogo", info.getSchoolLogo());

			ed2.putString("userType", info.getUserType());
			ed2.putString("userRelation", info.getUserRelation());
			ed2.putString("softwareType", info.getSoftwareType());
		}
		ed2.commit();
	}


	// 设置信息:
	public static void setLastLoginTime(Context context, long time) {
		SharedPreferences.Editor ed = getShare(context, USERINFO).edit();
		// Stored as a long in USERINFO beside the profile.
		ed.putLong("lastLoginTime", time);
		ed.commit();
	}

	public static Long getLastLoginTime(Context context) {
		SharedPreferences share = getShare(context, USERINFO);
		// Returns 0 when never set; the primitive long is boxed into the Long return type.
		return share.getLong("lastLoginTime", 0L);
	}

	public static void setInstallTime(Context context, long time) {
		SharedPreferences.Editor ed = getShare(context, USERINFO).edit();
		ed.putLong("installtime", time);
		ed.commit();
	}

	public static Long getInstallTime(Context context) {
		SharedPreferences share = getShare(context, USERINFO);
		// The int default 0 widens to 0L, so an unset install time reads as 0.
		return share.getLong("installtime", 0);
	}

	public static List<String> getCollection(Context context){
		// The collection is a JSON array of strings; fastjson returns null for null text, so
		// nothing stored yields null.
		String alist = getShare(context,COLLECTION).getString("collectionlist", null);
		return JSON.parseArray(alist,String.class);
	}
	public static void setCollection(Context context,String guid){
		StringBuffer sb=new StringBuffer();
		List<String> list=getCollection(context);
		// A missing list starts empty so the first guid can be added.
		if (list==null) {
			list = new ArrayList<>();
		}
		// Appends without checking for an existing entry, so adding the same guid twice stores it
		// twice; delCollection then removes only the first copy.
		list.add(guid);
		sb.append(JSON.toJSONString(list));
		SharedPreferences.Editor ed = getShare(context,COLLECTION).edit();
		ed.putString("collectionlist", sb.toString());
		ed.commit();
	}
	public static void delCollection(Context context,String guid){

		List<String> list=getCollection(context);
		if (list!=null && list.size()>0) {
			// remove(Object) drops the first equal entry, if any; an absent guid leaves the list
			// as it was, yet it is still written back.
			list.remove(guid);
		}

		StringBuffer sb=new StringBuffer();
		// With nothing stored, an empty JSON array is written, so later reads return an empty list
		// instead of null.
		if (list==null) {
			list = new ArrayList<>();
		}
		sb.append(JSON.toJSONString(list));
		SharedPreferences.Editor ed = getShare(context,COLLECTION).edit();
		ed.putString("collectionlist", sb.toString());
		ed.commit();
	}
}
