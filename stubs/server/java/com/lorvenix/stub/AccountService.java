/*
 * Account endpoints of the stand-in school server (tests and runs here only): login, register,
 * verification codes, password recovery and change, profile, school binding and selection,
 * version check, feedback and error logs.
 */
package com.lorvenix.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Answers under User/, System/ and Jpush/, and stores the files of YjCommon/UploadPic for
 * HomeService, which answers it. Result codes: "0" success, "1" refused with a Tips text the
 * screens show; FindPwd step 1 answers "1051" for an unknown user; UpdateVersion answers "1060"
 * when there is nothing newer.
 */
class AccountService {

	private final ServerState st;

	AccountService(ServerState state) {
		st = state;
	}

	void register(SchoolServer s) {
		s.add("User/login", false, new SchoolServer.Endpoint() {
			public JSONObject call(SchoolServer.Request r) {
				return login(r);
			}
		});
		s.add("User/register", false, new SchoolServer.Endpoint() {
			public JSONObject call(SchoolServer.Request r) {
				return registerUser(r);
			}
		});
		s.add("User/SendVcode", false, new SchoolServer.Endpoint() {
			public JSONObject call(SchoolServer.Request r) {
				return sendVcode(r);
			}
		});
		s.add("User/FindPwd", false, new SchoolServer.Endpoint() {
			public JSONObject call(SchoolServer.Request r) {
				return findPwd(r);
			}
		});
		s.add("User/UpdatePwd", true, new SchoolServer.Endpoint() {
			public JSONObject call(SchoolServer.Request r) {
				return updatePwd(r);
			}
		});
		s.add("System/EditUserInfo", true, new SchoolServer.Endpoint() {
			public JSONObject call(SchoolServer.Request r) {
				return editUserInfo(r);
			}
		});
		SchoolServer.Endpoint userInfo = new SchoolServer.Endpoint() {
			public JSONObject call(SchoolServer.Request r) {
				return getUserInfo(r);
			}
		};
		s.add("System/GetUserInfo", true, userInfo);
		s.add("Course/GetUserInfo", true, userInfo);
		s.add("User/GetBindInfo", true, new SchoolServer.Endpoint() {
			public JSONObject call(SchoolServer.Request r) {
				return getBindInfo(r);
			}
		});
		s.add("User/BindSchool", true, new SchoolServer.Endpoint() {
			public JSONObject call(SchoolServer.Request r) {
				return bindSchool(r);
			}
		});
		s.add("User/GetUserSchoolList", true, new SchoolServer.Endpoint() {
			public JSONObject call(SchoolServer.Request r) {
				return getUserSchoolList(r);
			}
		});
		s.add("User/SelectSchool", true, new SchoolServer.Endpoint() {
			public JSONObject call(SchoolServer.Request r) {
				return selectSchool(r);
			}
		});
		s.add("User/DeleteSchool", true, new SchoolServer.Endpoint() {
			public JSONObject call(SchoolServer.Request r) {
				return deleteSchool(r);
			}
		});
		s.add("System/GetMenu", true, new SchoolServer.Endpoint() {
			public JSONObject call(SchoolServer.Request r) {
				return getMenu(r);
			}
		});
		s.add("System/UpdateVersion", false, new SchoolServer.Endpoint() {
			public JSONObject call(SchoolServer.Request r) {
				return updateVersion(r);
			}
		});
		s.add("System/AddUpdateLog", false, new SchoolServer.Endpoint() {
			public JSONObject call(SchoolServer.Request r) {
				return addUpdateLog(r);
			}
		});
		s.add("System/AddFeedBack", true, new SchoolServer.Endpoint() {
			public JSONObject call(SchoolServer.Request r) {
				return addFeedBack(r);
			}
		});
		s.add("System/AddErrorLog", false, new SchoolServer.Endpoint() {
			public JSONObject call(SchoolServer.Request r) {
				return addErrorLog(r);
			}
		});
		s.add("Jpush/AddRegistration", true, new SchoolServer.Endpoint() {
			public JSONObject call(SchoolServer.Request r) {
				return addRegistration(r);
			}
		});
	}

	// ---- login and register ----------------------------------------------------------------

	/** UserName (account or mobile), Pwd, Version, demo ("true" logs in the seed's demo account). */
	JSONObject login(SchoolServer.Request r) {
		JSONObject user;
		if ("true".equals(r.text("demo"))) {
			user = st.findUserByName(st.data.getString("demoAccount"));
			if (user == null) {
				return ServerState.fail("暂无演示账号");
			}
		} else {
			String name = r.text("UserName");
			String pwd = r.text("Pwd");
			if (name.length() == 0 || pwd.length() == 0) {
				return ServerState.fail("账号和密码不能为空");
			}
			user = st.findUserByName(name);
			if (user == null) {
				return ServerState.fail("账号不存在");
			}
			if (!pwd.equals(user.getString("password"))) {
				return ServerState.fail("密码错误");
			}
		}
		return loginResult(user, st.newToken(user.getString("guid")), r.param("Version"), "登录成功");
	}

	/** The LoginResult shape: Code, Tips, Version, CurrentAccessToken, LoginInfo. */
	private JSONObject loginResult(JSONObject user, String token, String version, String tips) {
		JSONObject o = ServerState.ok(tips);
		o.put("Version", version == null ? "" : version);
		o.put("CurrentAccessToken", token);
		o.put("LoginInfo", st.loginInfo(user));
		return o;
	}

	/**
	 * username (may be empty: the mobile becomes the account), Pwd, email, mobile, regtype. The
	 * mobile must have been sent a code with SendVcode and must not belong to another account.
	 */
	JSONObject registerUser(SchoolServer.Request r) {
		String mobile = r.text("mobile");
		String pwd = r.text("Pwd");
		String name = r.text("username");
		if (!isPhone(mobile)) {
			return ServerState.fail("手机号码不正确");
		}
		if (pwd.length() == 0) {
			return ServerState.fail("密码不能为空");
		}
		if (!st.vcodes.containsKey(mobile)) {
			return ServerState.fail("请先获取验证码");
		}
		if (st.findUserByName(mobile) != null) {
			return ServerState.fail("该手机号已注册");
		}
		if (name.length() > 0 && st.findUserByName(name) != null) {
			return ServerState.fail("该账号已存在");
		}
		JSONObject u = new JSONObject(true);
		u.put("guid", ServerState.newGuid());
		u.put("account", name.length() > 0 ? name : mobile);
		u.put("password", pwd);
		u.put("mobile", mobile);
		u.put("name", name);
		u.put("email", r.text("email"));
		u.put("sex", "");
		u.put("birthday", "");
		u.put("icon", "");
		u.put("type", 2);
		st.list("users").add(u);
		return loginResult(u, st.newToken(u.getString("guid")), r.param("Version"), "注册成功");
	}

	/** Mobile, vcode: "sends" the code, i.e. remembers it as the mobile's last code. */
	JSONObject sendVcode(SchoolServer.Request r) {
		String mobile = r.text("Mobile");
		String code = r.text("vcode");
		if (!isPhone(mobile)) {
			return ServerState.fail("手机号码不正确");
		}
		if (code.length() == 0) {
			return ServerState.fail("验证码不能为空");
		}
		st.vcodes.put(mobile, code);
		return ServerState.ok("发送成功");
	}

	// ---- password --------------------------------------------------------------------------

	/**
	 * step 1: UserName -> CheckToken, Mobile ("1051" unknown user). step 2: UserName, VCode,
	 * CheckToken of step 1 -> the code is sent to the user's mobile, a new CheckToken comes back.
	 * step 3: UserName, VCode, CheckToken of step 2, newPwd -> the password is changed when the
	 * code is the one sent in step 2.
	 */
	JSONObject findPwd(SchoolServer.Request r) {
		String step = r.text("step");
		JSONObject user = st.findUserByName(r.text("UserName"));
		if (user == null) {
			return ServerState.result("1051", "用户不存在");
		}
		String guid = user.getString("guid");
		if ("1".equals(step)) {
			JSONObject o = ServerState.ok("");
			o.put("CheckToken", checkToken(guid, "1", null));
			o.put("Mobile", ServerState.text(user, "mobile"));
			return o;
		}
		JSONObject check = st.checkTokens.get(r.text("CheckToken"));
		String vcode = r.text("VCode");
		if ("2".equals(step)) {
			if (check == null || !guid.equals(check.getString("user"))
					|| !"1".equals(check.getString("step"))) {
				return ServerState.result("1050", "找回密码失败，请重新开始");
			}
			String mobile = ServerState.text(user, "mobile");
			if (!isPhone(mobile)) {
				return ServerState.fail("用户还没绑定手机号码");
			}
			if (vcode.length() == 0) {
				return ServerState.fail("验证码不能为空");
			}
			st.vcodes.put(mobile, vcode);
			JSONObject o = ServerState.ok("发送成功");
			o.put("CheckToken", checkToken(guid, "2", vcode));
			return o;
		}
		if ("3".equals(step)) {
			if (check == null || !guid.equals(check.getString("user"))
					|| !"2".equals(check.getString("step"))) {
				return ServerState.result("1050", "找回密码失败，请重新开始");
			}
			if (!vcode.equals(check.getString("vcode"))) {
				return ServerState.fail("验证码不正确");
			}
			String pwd = r.text("newPwd");
			if (pwd.length() < 6) {
				return ServerState.fail("密码长度大于等于6位");
			}
			user.put("password", pwd);
			st.checkTokens.remove(r.text("CheckToken"));
			return ServerState.ok("修改密码成功");
		}
		return ServerState.fail("未知步骤");
	}

	private String checkToken(String user, String step, String vcode) {
		String token = ServerState.newGuid();
		JSONObject c = new JSONObject();
		c.put("user", user);
		c.put("step", step);
		c.put("vcode", vcode);
		st.checkTokens.put(token, c);
		return token;
	}

	/** oldPwd, newPwd. */
	JSONObject updatePwd(SchoolServer.Request r) {
		JSONObject user = st.user(r.user);
		if (!r.text("oldPwd").equals(user.getString("password"))) {
			return ServerState.fail("原密码不正确");
		}
		String pwd = r.text("newPwd");
		if (pwd.length() < 6) {
			return ServerState.fail("新密码必须大于等于六位");
		}
		user.put("password", pwd);
		return ServerState.ok("修改成功，请重新登录");
	}

	// ---- profile ---------------------------------------------------------------------------

	/** username (the nickname), email, mobile, sex, birthdate: all five replace the stored ones. */
	JSONObject editUserInfo(SchoolServer.Request r) {
		JSONObject user = st.user(r.user);
		String mobile = r.text("mobile");
		String email = r.text("email");
		String sex = r.text("sex");
		String birth = r.text("birthdate");
		if (mobile.length() > 0) {
			if (!isPhone(mobile)) {
				return ServerState.fail("号码格式不合法");
			}
			JSONObject other = st.findUserByName(mobile);
			if (other != null && other != user) {
				return ServerState.fail("该手机号已被其他账号使用");
			}
		}
		if (email.length() > 0 && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
			return ServerState.fail("邮件格式不合法");
		}
		if (sex.length() > 0 && !sex.equals("男") && !sex.equals("女")) {
			return ServerState.fail("性别不正确");
		}
		if (birth.length() > 0 && !birth.matches("\\d{4}-\\d{2}-\\d{2}")) {
			return ServerState.fail("日期格式不正确");
		}
		user.put("name", r.text("username"));
		user.put("email", email);
		user.put("mobile", mobile);
		user.put("sex", sex);
		user.put("birthday", birth);
		return ServerState.ok("修改成功");
	}

	/** InfoBack shape: Code, userinfo {UserGuid, UserName, UserIcon, Mobile, Email, Sex, Birthdate}. */
	JSONObject getUserInfo(SchoolServer.Request r) {
		JSONObject info = st.loginInfo(st.user(r.user));
		JSONObject u = new JSONObject(true);
		for (String k : new String[] { "UserGuid", "UserName", "UserIcon", "Mobile", "Email", "Sex",
				"Birthdate" }) {
			u.put(k, info.get(k));
		}
		return ServerState.okWith("userinfo", u);
	}

	/**
	 * Multipart PicType, notes, file1...: stores the files. PicType "1" makes the first one the
	 * user's icon. Tips carries the URL(s), comma-joined.
	 */
	JSONObject uploadPic(SchoolServer.Request r) {
		if (r.files.isEmpty()) {
			return ServerState.fail("请选择图片");
		}
		StringBuilder urls = new StringBuilder();
		for (SchoolServer.Upload u : r.files) {
			if (urls.length() > 0) {
				urls.append(',');
			}
			urls.append(st.store(u));
		}
		String first = urls.toString().split(",")[0];
		if ("1".equals(r.text("PicType"))) {
			st.user(r.user).put("icon", first);
		}
		return ServerState.ok(urls.toString());
	}

	// ---- schools ---------------------------------------------------------------------------

	/**
	 * ShortCode, Mobile. BindInfoHlr shape: Code, Tips, bindinfo {ShortCode, SchoolName,
	 * MemberGuid, MemberName, MemberMobile, MemberGuardian, MemberList}. One child registered
	 * under the mobile fills the Member fields; several fill MemberList. An empty Mobile offers a
	 * binding without child (MemberGuid is the null guid).
	 */
	JSONObject getBindInfo(SchoolServer.Request r) {
		JSONObject school = st.schoolByCode(r.text("ShortCode"));
		if (school == null) {
			return ServerState.fail("学校代码不存在");
		}
		String mobile = r.text("Mobile");
		JSONObject info = new JSONObject(true);
		info.put("ShortCode", school.getString("code"));
		info.put("SchoolName", ServerState.text(school, "name"));
		if (mobile.length() == 0) {
			info.put("MemberGuid", ServerState.NULL_GUID);
			info.put("MemberName", "");
			info.put("MemberMobile", "");
			info.put("MemberGuardian", "");
		} else {
			List<JSONObject> kids = membersOf(school, mobile);
			if (kids.isEmpty()) {
				return ServerState.fail("该手机号在本校没有登记学员");
			}
			info.put("MemberMobile", mobile);
			if (kids.size() == 1) {
				JSONObject m = kids.get(0);
				info.put("MemberGuid", m.getString("guid"));
				info.put("MemberName", ServerState.text(m, "name"));
				info.put("MemberGuardian", ServerState.text(m, "guardian"));
			} else {
				info.put("MemberGuardian", ServerState.text(kids.get(0), "guardian"));
				JSONArray list = new JSONArray();
				for (JSONObject m : kids) {
					JSONObject e = new JSONObject(true);
					e.put("MemberGuid", m.getString("guid"));
					e.put("MemberName", ServerState.text(m, "name"));
					e.put("MemberMobile", ServerState.text(m, "mobile"));
					e.put("MemberGuardian", ServerState.text(m, "guardian"));
					list.add(e);
				}
				info.put("MemberList", list);
			}
		}
		return ServerState.okWith("bindinfo", info);
	}

	private List<JSONObject> membersOf(JSONObject school, String mobile) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject m : st.where("members", "school", school.getString("guid"))) {
			if (mobile.equals(m.getString("mobile"))) {
				out.add(m);
			}
		}
		return out;
	}

	/**
	 * ShortCode, Mobile, userRelation, memberList (JSON array of {memberGuid, memberGuardian, ...},
	 * keys in any case). Each listed child must be registered at the school under Mobile; an entry
	 * without guid (or the null guid) binds the school without child. Answers LoginResult with the
	 * new binding selected.
	 */
	JSONObject bindSchool(SchoolServer.Request r) {
		JSONObject school = st.schoolByCode(r.text("ShortCode"));
		if (school == null) {
			return ServerState.fail("学校代码不存在");
		}
		String mobile = r.text("Mobile");
		JSONArray list = SchoolServer.parseArray(r.param("memberList"));
		if (list.isEmpty()) {
			return ServerState.fail("请选择需要绑定的学员");
		}
		List<String[]> wanted = new ArrayList<String[]>();
		for (int i = 0; i < list.size(); i++) {
			JSONObject e = list.getJSONObject(i);
			String guid = field(e, "MemberGuid");
			String relation = field(e, "MemberGuardian");
			if (relation.length() == 0) {
				relation = r.text("userRelation");
			}
			if (guid.length() == 0 || ServerState.NULL_GUID.equals(guid)) {
				guid = null;
			} else {
				JSONObject m = st.member(guid);
				if (m == null || !school.getString("guid").equals(m.getString("school"))
						|| mobile.length() == 0 || !mobile.equals(m.getString("mobile"))) {
					return ServerState.fail("学员信息不匹配");
				}
			}
			wanted.add(new String[] { guid, relation });
		}
		JSONObject user = st.user(r.user);
		JSONObject selected = null;
		boolean added = false;
		for (String[] w : wanted) {
			JSONObject b = findBinding(r.user, school.getString("guid"), w[0]);
			if (b == null) {
				b = new JSONObject(true);
				b.put("guid", ServerState.newGuid());
				b.put("user", r.user);
				b.put("school", school.getString("guid"));
				if (w[0] != null) {
					b.put("member", w[0]);
				}
				b.put("relation", w[1]);
				b.put("userType", "0");
				st.list("bindings").add(b);
				added = true;
			}
			if (selected == null) {
				selected = b;
			}
		}
		if (!added) {
			return ServerState.fail("已经绑定过该学员");
		}
		user.put("current", selected.getString("guid"));
		return loginResult(user, r.param("AccessToken"), r.param("Version"), "绑定成功");
	}

	private JSONObject findBinding(String user, String school, String member) {
		for (JSONObject b : st.bindingsOf(user)) {
			String m = b.getString("member");
			if (school.equals(b.getString("school"))
					&& (member == null ? m == null || m.equals(ServerState.NULL_GUID) : member
							.equalsIgnoreCase(m))) {
				return b;
			}
		}
		return null;
	}

	/** A value of a JSON object whatever the case of its key ("memberGuid" or "MemberGuid"). */
	private static String field(JSONObject o, String key) {
		for (String k : o.keySet()) {
			if (k.equalsIgnoreCase(key)) {
				Object v = o.get(k);
				return v == null ? "" : String.valueOf(v).trim();
			}
		}
		return "";
	}

	/** SchoolListResult shape: Code, Tips, Data [SchoolInfo...] of the user's bindings. */
	JSONObject getUserSchoolList(SchoolServer.Request r) {
		JSONArray data = new JSONArray();
		for (JSONObject b : st.bindingsOf(r.user)) {
			data.add(st.schoolInfo(b));
		}
		return ServerState.okWith("Data", data);
	}

	/** userschoolguid: selects one of the user's bindings. SelectSchoolBack: Code, Tips, dt [Menu]. */
	JSONObject selectSchool(SchoolServer.Request r) {
		JSONObject b = st.byGuid("bindings", r.text("userschoolguid"));
		if (b == null || !r.user.equals(b.getString("user"))) {
			return ServerState.fail("切换学校失败");
		}
		st.user(r.user).put("current", b.getString("guid"));
		JSONObject school = st.school(b.getString("school"));
		JSONObject o = ServerState.ok("切换成功");
		o.put("dt", menus(ServerState.text(school, "softwareType"), null));
		return o;
	}

	/** userSchoolGuid: removes one of the user's bindings. */
	JSONObject deleteSchool(SchoolServer.Request r) {
		JSONObject b = st.byGuid("bindings", r.text("userSchoolGuid"));
		if (b == null || !r.user.equals(b.getString("user"))) {
			return ServerState.fail("解除绑定失败");
		}
		st.list("bindings").remove(b);
		JSONObject user = st.user(r.user);
		if (b.getString("guid").equals(user.getString("current"))) {
			user.remove("current");
		}
		return ServerState.ok("解除绑定成功");
	}

	/** MenuType: Code, Tips, dt [Menu] of the current school's software type with that MenuType. */
	JSONObject getMenu(SchoolServer.Request r) {
		JSONObject b = st.currentBinding(st.user(r.user));
		String type = b == null ? "" : ServerState.text(st.school(b.getString("school")), "softwareType");
		return ServerState.okWith("dt", menus(type, r.param("MenuType")));
	}

	/** Menu shapes (seed fields except softwareType), sorted by SortID. */
	private JSONArray menus(String softwareType, String menuType) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject m : st.where("menus", "softwareType", softwareType)) {
			if (menuType == null || menuType.equals(m.getString("MenuType"))) {
				JSONObject c = new JSONObject(true);
				c.putAll(m);
				c.remove("softwareType");
				list.add(c);
			}
		}
		Collections.sort(list, new Comparator<JSONObject>() {
			public int compare(JSONObject a, JSONObject b) {
				return a.getIntValue("SortID") - b.getIntValue("SortID");
			}
		});
		return new JSONArray(new ArrayList<Object>(list));
	}

	// ---- system ----------------------------------------------------------------------------

	/**
	 * VersionCode (e.g. 6.0.0.3). Versionback shape: Code "0" with Data [VersionInfo] when the
	 * seed's version is newer, else Code "1060".
	 */
	JSONObject updateVersion(SchoolServer.Request r) {
		JSONObject v = st.data.getJSONObject("version");
		if (v == null || number(v.getString("VersionCode")) <= number(r.text("VersionCode"))) {
			return ServerState.result("1060", "已是最新版本");
		}
		JSONObject info = new JSONObject(true);
		info.putAll(v);
		info.put("UpdateUrl", st.url(v.getString("UpdateUrl")));
		JSONArray data = new JSONArray();
		data.add(info);
		JSONObject o = ServerState.ok("有新版本");
		o.put("Data", data);
		return o;
	}

	private static long number(String version) {
		String digits = version == null ? "" : version.replaceAll("[^0-9]", "");
		try {
			return digits.length() == 0 ? 0 : Long.parseLong(digits);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	JSONObject addUpdateLog(SchoolServer.Request r) {
		JSONObject e = new JSONObject(true);
		e.put("old", r.text("OldVersionCode"));
		e.put("new", r.text("NewVersionCode"));
		e.put("device", r.text("MobileType"));
		e.put("time", ServerState.now());
		st.list("updateLogs").add(e);
		return ServerState.ok("");
	}

	/** feedbackinfo. */
	JSONObject addFeedBack(SchoolServer.Request r) {
		String text = r.text("feedbackinfo");
		if (text.length() == 0) {
			return ServerState.fail("请输入您的意见");
		}
		JSONObject e = new JSONObject(true);
		e.put("user", r.user);
		e.put("text", text);
		e.put("time", ServerState.now());
		st.feedbacks.add(e);
		return ServerState.ok("感谢您的反馈");
	}

	/** ErrorInfo plus the device fields. */
	JSONObject addErrorLog(SchoolServer.Request r) {
		JSONObject e = new JSONObject(true);
		e.put("text", r.text("ErrorInfo"));
		e.put("device", r.text("DeviceName"));
		e.put("platform", r.text("DevicePlatform") + " " + r.text("DevicePlatformVersion"));
		e.put("version", r.text("BossVersion"));
		e.put("time", ServerState.now());
		st.errorLogs.add(e);
		return ServerState.ok("");
	}

	/** registrationid, systemtype, systemversion, imei: kept per user. InfoBack shape: Code. */
	JSONObject addRegistration(SchoolServer.Request r) {
		JSONObject e = null;
		for (JSONObject o : st.records("registrations")) {
			if (r.user.equals(o.getString("user"))) {
				e = o;
			}
		}
		if (e == null) {
			e = new JSONObject(true);
			e.put("user", r.user);
			st.registrations.add(e);
		}
		e.put("registrationid", r.text("registrationid"));
		e.put("systemtype", r.text("systemtype"));
		e.put("systemversion", r.text("systemversion"));
		e.put("imei", r.text("imei"));
		return ServerState.ok("");
	}

	static boolean isPhone(String s) {
		return s != null && s.matches("1\\d{10}");
	}
}
