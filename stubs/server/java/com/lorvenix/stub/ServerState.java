/*
 * In-memory state of the stand-in school server (tests and runs here only): the seed data and
 * everything the requests change, plus helpers that build the answer objects shared by services.
 */
package com.lorvenix.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * Records are plain JSON objects in named arrays of {@link #data}, in the seed's own shape
 * (users, schools, members, bindings, classes, news, notes, returns, goods, menus, version, and the
 * logs the server collects). Sessions, sent codes and stored files are kept beside it. Callers
 * synchronize on this object.
 */
class ServerState {

	/** The app's "no guid" value (StringUtil.NULL). */
	static final String NULL_GUID = "00000000-0000-0000-0000-000000000000";
	/** Entries per page where a list is paged by pageIndex. */
	static final int PAGE_SIZE = 10;

	final JSONObject data;
	final File seedDir;
	String baseUrl;

	/** AccessToken -> user guid. */
	final Map<String, String> tokens = new HashMap<String, String>();
	/** Mobile -> last verification code sent to it. */
	final Map<String, String> vcodes = new HashMap<String, String>();
	/** Password recovery CheckToken -> {user, step, vcode}. */
	final Map<String, JSONObject> checkTokens = new HashMap<String, JSONObject>();
	/** File name under files/ -> stored bytes. */
	final Map<String, Stored> files = new HashMap<String, Stored>();

	final JSONArray feedbacks;
	final JSONArray errorLogs;
	final JSONArray registrations;

	/** A stored file. */
	static class Stored {
		String contentType;
		byte[] bytes;
	}

	ServerState(JSONObject data, File seedDir) {
		this.data = data;
		this.seedDir = seedDir;
		feedbacks = list("feedbacks");
		errorLogs = list("errorLogs");
		registrations = list("registrations");
	}

	void setBaseUrl(String url) {
		baseUrl = url;
	}

	/** The named array of data, created empty when the seed has none. */
	JSONArray list(String key) {
		JSONArray a = data.getJSONArray(key);
		if (a == null) {
			a = new JSONArray();
			data.put(key, a);
		}
		return a;
	}

	/** The records of the named array, typed. */
	List<JSONObject> records(String key) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		JSONArray a = list(key);
		for (int i = 0; i < a.size(); i++) {
			out.add(a.getJSONObject(i));
		}
		return out;
	}

	JSONObject byGuid(String key, String guid) {
		if (guid == null) {
			return null;
		}
		for (JSONObject o : records(key)) {
			if (guid.equalsIgnoreCase(o.getString("guid"))) {
				return o;
			}
		}
		return null;
	}

	/** The records of the array whose field equals value. */
	List<JSONObject> where(String key, String field, String value) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject o : records(key)) {
			if (value != null && value.equalsIgnoreCase(o.getString(field))) {
				out.add(o);
			}
		}
		return out;
	}

	// ---- users and sessions ----------------------------------------------------------------

	/** A user by account name or by mobile; null for a blank name. */
	JSONObject findUserByName(String name) {
		if (name == null || name.trim().length() == 0) {
			return null;
		}
		name = name.trim();
		for (JSONObject u : records("users")) {
			if (name.equals(u.getString("account"))) {
				return u;
			}
		}
		for (JSONObject u : records("users")) {
			if (name.equals(u.getString("mobile"))) {
				return u;
			}
		}
		return null;
	}

	JSONObject user(String guid) {
		return byGuid("users", guid);
	}

	/** Hands out a new AccessToken for the user. */
	String newToken(String userGuid) {
		String token = UUID.randomUUID().toString().replace("-", "");
		tokens.put(token, userGuid);
		return token;
	}

	// ---- schools and bindings --------------------------------------------------------------

	List<JSONObject> bindingsOf(String userGuid) {
		return where("bindings", "user", userGuid);
	}

	/** The relation the user bound the child with, or "". */
	String relation(String user, String member) {
		if (member == null) {
			return "";
		}
		for (JSONObject b : bindingsOf(user)) {
			if (member.equalsIgnoreCase(b.getString("member"))) {
				return text(b, "relation");
			}
		}
		return "";
	}

	/** The CommentReply shape of a comment; userType 1 for head and teachers, 0 for parents. */
	JSONObject replyItem(JSONObject c) {
		JSONObject poster = user(c.getString("user"));
		JSONObject member = member(c.getString("member"));
		boolean teacher = poster != null && poster.containsKey("type") && poster.getIntValue("type") < 2;
		JSONObject o = new JSONObject(true);
		o.put("CommentReplyGuid", c.getString("guid"));
		o.put("SchoolGuid", text(c, "school"));
		o.put("SourceGuid", c.getString("source"));
		o.put("ComStartOne", c.getIntValue("starOne"));
		o.put("ComStartTwo", c.getIntValue("starTwo"));
		o.put("ComStartThree", c.getIntValue("starThree"));
		o.put("ReplyContent", text(c, "content"));
		o.put("RealName", member == null ? "" : text(member, "name"));
		o.put("UserGuid", c.getString("user"));
		o.put("MemberGuid", member == null ? NULL_GUID : member.getString("guid"));
		o.put("UserRelation", relation(c.getString("user"), c.getString("member")));
		o.put("CreateTime", text(c, "time"));
		o.put("Picture", poster == null ? "" : url(poster.getString("icon")));
		o.put("userType", teacher ? 1 : 0);
		o.put("userName", poster == null ? "" : text(poster, "name"));
		return o;
	}

	/** 1 low (mean of the three stars below 3), 2 middle (below 4), 3 good. */
	static int starLevel(JSONObject c) {
		int mean = (c.getIntValue("starOne") + c.getIntValue("starTwo") + c.getIntValue("starThree")) / 3;
		return mean < 3 ? 1 : mean < 4 ? 2 : 3;
	}

	/** Share of good comments on a source as a whole percentage, e.g. "50%"; "0%" without any. */
	String goodRate(String source) {
		List<JSONObject> all = where("commentReplies", "source", source);
		int good = 0;
		for (JSONObject c : all) {
			if (starLevel(c) == 3) {
				good++;
			}
		}
		return (all.isEmpty() ? 0 : good * 100 / all.size()) + "%";
	}

	/** The binding the user has selected, else the first one, else null. */
	JSONObject currentBinding(JSONObject user) {
		List<JSONObject> all = bindingsOf(user.getString("guid"));
		String current = user.getString("current");
		for (JSONObject b : all) {
			if (b.getString("guid").equals(current)) {
				return b;
			}
		}
		return all.isEmpty() ? null : all.get(0);
	}

	/** The MemberCourse shape of a booking. */
	JSONObject memberCourseItem(JSONObject mc) {
		JSONObject o = new JSONObject(true);
		o.put("MemberCourseGuid", mc.getString("guid"));
		o.put("CourseGuid", text(mc, "course"));
		o.put("CourseName", text(mc, "courseName"));
		o.put("CourseDate", text(mc, "courseDate"));
		o.put("ClassroomName", text(mc, "classroom"));
		o.put("ClassSectionName", text(mc, "section"));
		o.put("TeacherNames", text(mc, "teachers"));
		o.put("AssistantNames", text(mc, "assistants"));
		o.put("SignStatus", text(mc, "signStatus"));
		o.put("ReduceHours", mc.getDoubleValue("reduceHours"));
		o.put("MakeUp", mc.getIntValue("makeUp"));
		o.put("FeedBackInfo", text(mc, "feedback"));
		o.put("CreateTime", text(mc, "courseDate"));
		o.put("Pictures", urls(mc.getJSONArray("pictures")));
		return o;
	}

	/** The caller's selected binding, or null. */
	JSONObject binding(SchoolServer.Request r) {
		return currentBinding(user(r.user));
	}

	/** The item under key with that guid when it belongs to the caller's selected school, else null. */
	JSONObject ofSchool(String key, String guid, SchoolServer.Request r) {
		JSONObject o = byGuid(key, guid);
		JSONObject b = binding(r);
		return o == null || b == null || !text(b, "school").equalsIgnoreCase(o.getString("school")) ? null : o;
	}

	JSONObject school(String guid) {
		return byGuid("schools", guid);
	}

	JSONObject schoolByCode(String code) {
		if (code == null || code.trim().length() == 0) {
			return null;
		}
		for (JSONObject s : records("schools")) {
			if (code.trim().equalsIgnoreCase(s.getString("code"))) {
				return s;
			}
		}
		return null;
	}

	JSONObject member(String guid) {
		return byGuid("members", guid);
	}

	/** The guids of the classes the user may see through the binding. */
	List<String> classesOf(JSONObject user, JSONObject binding) {
		List<String> out = new ArrayList<String>();
		if (binding == null) {
			return out;
		}
		int type = user.getIntValue("type");
		if (user.containsKey("type") && type < 2) {
			// head and teachers see every class of the school
			for (JSONObject c : where("classes", "school", binding.getString("school"))) {
				out.add(c.getString("guid"));
			}
			return out;
		}
		JSONObject m = member(binding.getString("member"));
		if (m != null && m.getJSONArray("classes") != null) {
			for (Object c : m.getJSONArray("classes")) {
				out.add(String.valueOf(c));
			}
		}
		return out;
	}

	/** The LoginInfo shape for the user and the selected binding. */
	JSONObject loginInfo(JSONObject user) {
		JSONObject b = currentBinding(user);
		JSONObject s = b == null ? null : school(b.getString("school"));
		JSONObject m = b == null ? null : member(b.getString("member"));
		JSONObject o = new JSONObject(true);
		o.put("UserGuid", user.getString("guid"));
		o.put("UserName", text(user, "name"));
		o.put("UserIcon", url(user.getString("icon")));
		o.put("Mobile", text(user, "mobile"));
		o.put("Email", text(user, "email"));
		o.put("Sex", text(user, "sex"));
		o.put("Birthdate", birthday(user.getString("birthday")));
		o.put("UserType", b == null ? "0" : text(b, "userType"));
		o.put("UserRelation", b == null ? "" : text(b, "relation"));
		o.put("MemberGuid", m == null ? NULL_GUID : m.getString("guid"));
		o.put("MemberName", m == null ? "" : text(m, "name"));
		o.put("CurrentSchool", s == null ? NULL_GUID : s.getString("guid"));
		o.put("CurrentSchoolName", s == null ? "" : text(s, "name"));
		o.put("SchoolPhone", s == null ? "" : text(s, "phone"));
		o.put("SchoolLogo", s == null ? "" : url(s.getString("logo")));
		o.put("SoftwareType", s == null ? "" : text(s, "softwareType"));
		return o;
	}

	/** The SchoolInfo shape for one binding. */
	JSONObject schoolInfo(JSONObject b) {
		JSONObject s = school(b.getString("school"));
		JSONObject m = member(b.getString("member"));
		JSONObject o = new JSONObject(true);
		o.put("UserSchoolGuid", b.getString("guid"));
		o.put("UserGuid", b.getString("user"));
		o.put("SchoolGuid", s.getString("guid"));
		o.put("MemberGuid", m == null ? NULL_GUID : m.getString("guid"));
		o.put("ShowName", text(s, "name"));
		o.put("ShortCode", text(s, "code"));
		o.put("SchoolName", text(s, "name"));
		o.put("MemberName", m == null ? "" : text(m, "name"));
		o.put("ShortName", text(s, "shortName"));
		o.put("UserType", text(b, "userType"));
		o.put("SchoolLogo", url(s.getString("logo")));
		o.put("SchoolPhone", text(s, "phone"));
		o.put("UserRelation", text(b, "relation"));
		o.put("SoftwareType", text(s, "softwareType"));
		o.put("sex", m == null ? "" : text(m, "sex"));
		o.put("birthDate", m == null ? "" : birthday(m.getString("birthday")));
		return o;
	}

	// ---- files -----------------------------------------------------------------------------

	/** Stores uploaded bytes and returns the URL the server serves them under. */
	String store(SchoolServer.Upload u) {
		String ext = "";
		if (u.fileName != null && u.fileName.lastIndexOf('.') >= 0) {
			ext = u.fileName.substring(u.fileName.lastIndexOf('.')).toLowerCase(Locale.ROOT);
		}
		String name = UUID.randomUUID().toString().replace("-", "") + ext;
		Stored f = new Stored();
		f.contentType = contentType(name, u.contentType);
		f.bytes = u.bytes;
		files.put(name, f);
		return baseUrl + SchoolServer.FILES + name;
	}

	/** An uploaded file, or a file of the seed's files/ folder, by name; null when none. */
	Stored file(String name) {
		Stored f = files.get(name);
		if (f == null && seedDir != null && name.length() > 0 && !name.contains("..")
				&& !name.contains("/") && !name.contains("\\")) {
			File disk = new File(new File(seedDir, "files"), name);
			if (disk.isFile()) {
				try {
					f = new Stored();
					f.contentType = contentType(name, null);
					f.bytes = SchoolServer.readFile(disk);
					files.put(name, f);
				} catch (IOException e) {
					f = null;
				}
			}
		}
		return f;
	}

	private static String contentType(String name, String sent) {
		String n = name.toLowerCase(Locale.ROOT);
		if (n.endsWith(".png")) {
			return "image/png";
		} else if (n.endsWith(".jpg") || n.endsWith(".jpeg")) {
			return "image/jpeg";
		} else if (n.endsWith(".gif")) {
			return "image/gif";
		}
		return sent != null ? sent : "application/octet-stream";
	}

	// ---- small helpers ---------------------------------------------------------------------

	/** Seed picture values under files/ become full URLs; others are kept, null becomes "". */
	String url(String v) {
		if (v == null) {
			return "";
		}
		return v.startsWith(SchoolServer.FILES) ? baseUrl + v : v;
	}

	/** Comma-joined full URLs of a picture array. */
	String urls(JSONArray pictures) {
		StringBuilder sb = new StringBuilder();
		if (pictures != null) {
			for (Object p : pictures) {
				if (sb.length() > 0) {
					sb.append(',');
				}
				sb.append(url(String.valueOf(p)));
			}
		}
		return sb.toString();
	}

	static String text(JSONObject o, String key) {
		String v = o == null ? null : o.getString(key);
		return v == null ? "" : v;
	}

	/** The app shows "1900-01-01" as "no birthday". */
	static String birthday(String v) {
		return v == null || v.length() == 0 ? "1900-01-01" : v;
	}

	static String newGuid() {
		return UUID.randomUUID().toString();
	}

	/** Current time in the server's format, e.g. 2015-11-01T09:30:00. */
	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ROOT).format(new Date());
	}

	/** 1-based page of a list; the whole list when pageIndex was not sent or is not a number. */
	static <T> List<T> page(List<T> all, String pageIndex) {
		int p;
		try {
			p = Integer.parseInt(pageIndex.trim());
		} catch (RuntimeException e) {
			return all;
		}
		if (p < 1) {
			p = 1;
		}
		int from = (p - 1) * PAGE_SIZE;
		if (from >= all.size()) {
			return new ArrayList<T>();
		}
		return new ArrayList<T>(all.subList(from, Math.min(all.size(), from + PAGE_SIZE)));
	}

	/** Sorts by the time field, newest first (the times sort as text). Stable for equal times. */
	static void newestFirst(List<JSONObject> list, final String field) {
		Collections.sort(list, new Comparator<JSONObject>() {
			public int compare(JSONObject a, JSONObject b) {
				return text(b, field).compareTo(text(a, field));
			}
		});
	}

	/** Answer with Code and Tips. */
	static JSONObject result(String code, String tips) {
		return SchoolServer.error(code, tips);
	}

	static JSONObject ok(String tips) {
		return result("0", tips);
	}

	/** Success answer that carries one field. */
	static JSONObject okWith(String field, Object value) {
		JSONObject o = ok("");
		o.put(field, value);
		return o;
	}

	static JSONObject fail(String tips) {
		return result("1", tips);
	}
}
