/*
 * Endpoints of the "me" tab screens of the stand-in school server (tests and runs here only):
 * growth record, lesson card and course records, family accounts, classmates, the child's album
 * and face photo, and collections.
 */
package com.lorvenix.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Answers Course/GetLine, Course/GetCardInfo, Course/GetMemberCourse, Course/GetCourseAnnal,
 * User/GetKinshipList, User/BindKinship, User/RelieveBind, YjCommon/GetCommonChildList,
 * YjCommon/GetOneChildList, Course/GetPhotoList, System/DeletePhoto and Course/GetCollectList.
 * It also answers YjCommon/UploadPic: the upload itself is AccountService's, and PicType
 * {@link #ALBUM} adds the pictures to the child's album, PicType {@link #FACE} keeps the picture as
 * the child's face photo.
 * <p>
 * Everything is scoped by the school and child of the caller's selected binding. Children of the
 * seed key homeMembers are looked up beside members; growthLogs, lessonCards, childProfiles,
 * childExamines, albumPhotos, faces and collects hold the rest. The seed's lessonRecords are added
 * to memberCourses at start; CourseService adds its bookings there too (member, course,
 * courseName, courseDate, classroom, section, teachers, assistants, signStatus, reduceHours,
 * feedback, pictures).
 */
class HomeService {

	/** PicType of an album upload. */
	static final String ALBUM = "2";
	/** PicType of a face photo. */
	static final String FACE = "3";

	private static final String[] ANIMALS = { "鼠", "牛", "虎", "兔", "龙", "蛇", "马", "羊", "猴", "鸡",
			"狗", "猪" };
	/** Star signs with the last day of each, from 摩羯座 ending on 01-19. */
	private static final String[] SIGNS = { "摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座",
			"狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座" };
	private static final int[] SIGN_END = { 119, 218, 320, 419, 520, 621, 722, 822, 922, 1023, 1122,
			1221, 1231 };

	private final ServerState st;
	private final AccountService account;

	HomeService(ServerState state) {
		st = state;
		account = new AccountService(state);
		st.list("memberCourses").addAll(st.list("lessonRecords"));
	}

	void register(SchoolServer s) {
		s.add("Course/GetLine", true, new SchoolServer.Endpoint() {
			public JSONObject call(SchoolServer.Request r) {
				return getLine(r);
			}
		});
		s.add("Course/GetCardInfo", true, new SchoolServer.Endpoint() {
			public JSONObject call(SchoolServer.Request r) {
				return getCardInfo(r);
			}
		});
		s.add("Course/GetMemberCourse", true, new SchoolServer.Endpoint() {
			public JSONObject call(SchoolServer.Request r) {
				return getMemberCourse(r);
			}
		});
		s.add("Course/GetCourseAnnal", true, new SchoolServer.Endpoint() {
			public JSONObject call(SchoolServer.Request r) {
				return getCourseAnnal(r);
			}
		});
		s.add("User/GetKinshipList", true, new SchoolServer.Endpoint() {
			public JSONObject call(SchoolServer.Request r) {
				return getKinshipList(r);
			}
		});
		s.add("User/BindKinship", true, new SchoolServer.Endpoint() {
			public JSONObject call(SchoolServer.Request r) {
				return bindKinship(r);
			}
		});
		s.add("User/RelieveBind", true, new SchoolServer.Endpoint() {
			public JSONObject call(SchoolServer.Request r) {
				return relieveBind(r);
			}
		});
		s.add("YjCommon/GetCommonChildList", true, new SchoolServer.Endpoint() {
			public JSONObject call(SchoolServer.Request r) {
				return getCommonChildList(r);
			}
		});
		s.add("YjCommon/GetOneChildList", true, new SchoolServer.Endpoint() {
			public JSONObject call(SchoolServer.Request r) {
				return getOneChild(r);
			}
		});
		s.add("Course/GetPhotoList", true, new SchoolServer.Endpoint() {
			public JSONObject call(SchoolServer.Request r) {
				return getPhotoList(r);
			}
		});
		s.add("System/DeletePhoto", true, new SchoolServer.Endpoint() {
			public JSONObject call(SchoolServer.Request r) {
				return deletePhoto(r);
			}
		});
		s.add("YjCommon/UploadPic", true, new SchoolServer.Endpoint() {
			public JSONObject call(SchoolServer.Request r) {
				return uploadPic(r);
			}
		});
		s.add("Course/GetCollectList", true, new SchoolServer.Endpoint() {
			public JSONObject call(SchoolServer.Request r) {
				return getCollectList(r);
			}
		});
	}

	/** Guid of the child of the caller's selected binding, or null. */
	private String memberOf(SchoolServer.Request r) {
		JSONObject b = st.binding(r);
		String m = b == null ? null : b.getString("member");
		return m == null || m.equalsIgnoreCase(ServerState.NULL_GUID) ? null : m;
	}

	/** A child of members or of homeMembers, or null. */
	private JSONObject child(String guid) {
		JSONObject m = st.member(guid);
		return m != null ? m : st.byGuid("homeMembers", guid);
	}

	// ---- growth record ---------------------------------------------------------------------

	/** PageIndex. GrowUpBack shape: Code, Data [{Logtype, LogTypeName, Content, CreateTime}]. */
	JSONObject getLine(SchoolServer.Request r) {
		String member = memberOf(r);
		if (member == null) {
			return ServerState.fail("请先绑定学员");
		}
		List<JSONObject> logs = st.where("growthLogs", "member", member);
		ServerState.newestFirst(logs, "createTime");
		JSONArray data = new JSONArray();
		for (JSONObject l : ServerState.page(logs, r.text("PageIndex"))) {
			JSONObject o = new JSONObject(true);
			o.put("Logtype", ServerState.text(l, "type"));
			o.put("LogTypeName", ServerState.text(l, "typeName"));
			String content = ServerState.text(l, "content");
			o.put("Content", "photo".equals(l.getString("type")) ? st.url(content) : content);
			o.put("CreateTime", ServerState.text(l, "createTime"));
			data.add(o);
		}
		return ServerState.okWith("Data", data);
	}

	// ---- lessons ---------------------------------------------------------------------------

	/**
	 * CardBack shape: SumClassHours, Detail ("course:hours" comma-joined). The hours left of each
	 * course are the hours bought on the child's card less those its signed courses reduced. A
	 * caller without a bound child gets a failure without either field.
	 */
	JSONObject getCardInfo(SchoolServer.Request r) {
		String member = memberOf(r);
		if (member == null) {
			return ServerState.fail("请先绑定学员");
		}
		JSONObject b = st.binding(r);
		Map<String, Double> left = new LinkedHashMap<String, Double>();
		for (JSONObject card : st.where("lessonCards", "member", member)) {
			if (!card.getString("school").equalsIgnoreCase(b.getString("school"))) {
				continue;
			}
			JSONArray courses = card.getJSONArray("courses");
			for (int i = 0; courses != null && i < courses.size(); i++) {
				JSONObject c = courses.getJSONObject(i);
				String name = ServerState.text(c, "name");
				Double had = left.get(name);
				left.put(name, (had == null ? 0 : had) + c.getDoubleValue("hours"));
			}
		}
		for (JSONObject mc : st.where("memberCourses", "member", member)) {
			String name = ServerState.text(mc, "courseName");
			if (left.containsKey(name) && signed(mc)) {
				left.put(name, left.get(name) - mc.getDoubleValue("reduceHours"));
			}
		}
		double sum = 0;
		StringBuilder detail = new StringBuilder();
		for (Map.Entry<String, Double> e : left.entrySet()) {
			sum += e.getValue();
			if (detail.length() > 0) {
				detail.append(',');
			}
			detail.append(e.getKey()).append(':').append(hours(e.getValue()));
		}
		JSONObject o = ServerState.ok("");
		o.put("SumClassHours", hours(sum));
		o.put("Detail", detail.toString());
		return o;
	}

	/** 8.0 as "8", 1.5 as "1.5". */
	private static String hours(double h) {
		return h == Math.rint(h) ? String.valueOf((long) h) : String.valueOf(h);
	}

	/** A course the child came to: any SignStatus but none, 未签到 and 请假. */
	private static boolean signed(JSONObject mc) {
		String s = ServerState.text(mc, "signStatus");
		return s.length() > 0 && !s.equals("未签到") && !s.equals("请假");
	}

	/**
	 * IsSign ("true": signed courses only), startDate, endDate (yyyy-MM-dd, either may be empty).
	 * MemberListBack shape: Code, Tips, Data [MemberCourse] newest first, monthCount (signed
	 * courses of the month of startDate, or of all months without it).
	 */
	JSONObject getMemberCourse(SchoolServer.Request r) {
		String member = memberOf(r);
		boolean signedOnly = "true".equalsIgnoreCase(r.text("IsSign"));
		String start = r.text("startDate");
		String end = r.text("endDate");
		String month = start.length() >= 7 ? start.substring(0, 7) : "";
		List<JSONObject> courses = new ArrayList<JSONObject>();
		int monthCount = 0;
		for (JSONObject mc : st.where("memberCourses", "member", member)) {
			String day = ServerState.text(mc, "courseDate");
			day = day.length() >= 10 ? day.substring(0, 10) : day;
			if (signed(mc) && day.startsWith(month)) {
				monthCount++;
			}
			if ((signedOnly && !signed(mc)) || (start.length() > 0 && day.compareTo(start) < 0)
					|| (end.length() > 0 && day.compareTo(end) > 0)) {
				continue;
			}
			courses.add(mc);
		}
		ServerState.newestFirst(courses, "courseDate");
		JSONArray data = new JSONArray();
		for (JSONObject mc : courses) {
			data.add(st.memberCourseItem(mc));
		}
		JSONObject o = ServerState.ok("");
		o.put("Data", data);
		o.put("monthCount", monthCount);
		return o;
	}

	/**
	 * MemberCourseGuid of one of the child's signed member courses. LessonRecordCardBack shape: Code,
	 * Tips, data {memberCourseGuid, SchoolGuid, Contents, createTime}, CourseHtml: the address of
	 * the ticket page, written for the course now and served under files/.
	 */
	JSONObject getCourseAnnal(SchoolServer.Request r) {
		JSONObject mc = st.byGuid("memberCourses", r.text("MemberCourseGuid"));
		if (mc == null || !mc.getString("member").equalsIgnoreCase(memberOf(r)) || !signed(mc)) {
			return ServerState.fail("暂无小票信息");
		}
		JSONObject school = st.school(st.binding(r).getString("school"));
		JSONObject child = child(mc.getString("member"));
		StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"></head><body>");
		html.append("<h3>").append(escape(ServerState.text(school, "name"))).append("</h3>");
		row(html, "学员", ServerState.text(child, "name"));
		row(html, "课程", ServerState.text(mc, "courseName"));
		row(html, "日期", ServerState.text(mc, "courseDate"));
		row(html, "时间", ServerState.text(mc, "section"));
		row(html, "教室", ServerState.text(mc, "classroom"));
		row(html, "老师", ServerState.text(mc, "teachers"));
		row(html, "签到", ServerState.text(mc, "signStatus"));
		row(html, "消课", hours(mc.getDoubleValue("reduceHours")));
		html.append("<div>").append(ServerState.text(mc, "feedback")).append("</div>");
		html.append("</body></html>");
		ServerState.Stored page = new ServerState.Stored();
		page.contentType = "text/html; charset=utf-8";
		page.bytes = html.toString().getBytes(SchoolServer.UTF8);
		String name = "annal-" + mc.getString("guid") + ".html";
		st.files.put(name, page);
		JSONObject data = new JSONObject(true);
		data.put("memberCourseGuid", mc.getString("guid"));
		data.put("SchoolGuid", school.getString("guid"));
		data.put("Contents", ServerState.text(mc, "feedback"));
		data.put("createTime", ServerState.text(mc, "courseDate"));
		JSONObject o = ServerState.ok("");
		o.put("data", data);
		o.put("CourseHtml", st.baseUrl + SchoolServer.FILES + name);
		return o;
	}

	private static void row(StringBuilder html, String label, String value) {
		html.append("<p>").append(label).append("：").append(escape(value)).append("</p>");
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	// ---- family ----------------------------------------------------------------------------

	/** KinShipListBack shape: Code, Tips, kinshiplist [Kinship]: the others bound to the child. */
	JSONObject getKinshipList(SchoolServer.Request r) {
		JSONObject b = st.binding(r);
		String member = memberOf(r);
		JSONArray list = new JSONArray();
		for (JSONObject k : st.where("bindings", "member", member)) {
			if (k.getString("user").equalsIgnoreCase(r.user)
					|| !k.getString("school").equalsIgnoreCase(b.getString("school"))) {
				continue;
			}
			JSONObject u = st.user(k.getString("user"));
			JSONObject o = new JSONObject(true);
			o.put("UserSchoolGuid", k.getString("guid"));
			o.put("UserGuid", k.getString("user"));
			o.put("SchoolGuid", k.getString("school"));
			o.put("UserType", ServerState.text(k, "userType"));
			o.put("UserRelation", ServerState.text(k, "relation"));
			o.put("UserName", ServerState.text(u, "name"));
			o.put("Mobile", ServerState.text(u, "mobile"));
			o.put("UserIcon", u == null ? "" : st.url(u.getString("icon")));
			list.add(o);
		}
		return ServerState.okWith("kinshiplist", list);
	}

	/**
	 * mobile, pwd, userRelation. Binds the account of the mobile to the caller's child as a family
	 * account (userType "1"); a mobile without account gets one with pwd as password. The mobile
	 * must have been sent a code with SendVcode, and only a main account (userType "0") may bind.
	 */
	JSONObject bindKinship(SchoolServer.Request r) {
		JSONObject b = st.binding(r);
		String member = memberOf(r);
		if (member == null || !"0".equals(ServerState.text(b, "userType"))) {
			return ServerState.fail("只有主账号才能添加亲情关系");
		}
		String mobile = r.text("mobile");
		if (!mobile.matches("1\\d{10}")) {
			return ServerState.fail("手机号码不正确");
		}
		if (!st.vcodes.containsKey(mobile)) {
			return ServerState.fail("请先获取验证码");
		}
		String relation = r.text("userRelation");
		if (relation.length() == 0) {
			return ServerState.fail("请选择关系");
		}
		JSONObject u = st.findUserByName(mobile);
		if (u == null) {
			u = new JSONObject(true);
			u.put("guid", ServerState.newGuid());
			u.put("account", mobile);
			u.put("password", r.text("pwd"));
			u.put("mobile", mobile);
			u.put("name", "");
			u.put("email", "");
			u.put("sex", "");
			u.put("birthday", "");
			u.put("icon", "");
			u.put("type", 2);
			st.list("users").add(u);
		}
		for (JSONObject k : st.bindingsOf(u.getString("guid"))) {
			if (member.equalsIgnoreCase(k.getString("member"))) {
				return ServerState.fail("该号码已关联本学员");
			}
		}
		JSONObject k = new JSONObject(true);
		k.put("guid", ServerState.newGuid());
		k.put("user", u.getString("guid"));
		k.put("school", b.getString("school"));
		k.put("member", member);
		k.put("relation", relation);
		k.put("userType", "1");
		st.list("bindings").add(k);
		if (u.getString("current") == null) {
			u.put("current", k.getString("guid"));
		}
		return ServerState.ok("关联成功");
	}

	/** userguid: removes that family account's binding to the caller's child. */
	JSONObject relieveBind(SchoolServer.Request r) {
		JSONObject b = st.binding(r);
		String member = memberOf(r);
		if (member == null || !"0".equals(ServerState.text(b, "userType"))) {
			return ServerState.fail("只有主账号才能解除关联");
		}
		for (JSONObject k : st.bindingsOf(r.text("userguid"))) {
			if (member.equalsIgnoreCase(k.getString("member"))
					&& k.getString("school").equalsIgnoreCase(b.getString("school"))) {
				if ("0".equals(ServerState.text(k, "userType"))) {
					return ServerState.fail("不能解除主账号");
				}
				st.list("bindings").remove(k);
				return ServerState.ok("解除成功");
			}
		}
		return ServerState.fail("该用户未关联本学员");
	}

	// ---- classmates ------------------------------------------------------------------------

	/** ClassMateListHlr shape: Code, Tips, data [ClassMate]: the other children of the child's classes. */
	JSONObject getCommonChildList(SchoolServer.Request r) {
		String member = memberOf(r);
		JSONObject own = child(member);
		if (own == null) {
			return ServerState.fail("请先绑定学员");
		}
		List<JSONObject> all = new ArrayList<JSONObject>(st.records("members"));
		all.addAll(st.records("homeMembers"));
		JSONArray data = new JSONArray();
		for (JSONObject m : all) {
			if (!m.getString("guid").equalsIgnoreCase(member) && shareClass(own, m)) {
				data.add(classMate(m));
			}
		}
		return ServerState.okWith("data", data);
	}

	private static boolean shareClass(JSONObject a, JSONObject b) {
		JSONArray ca = a.getJSONArray("classes");
		JSONArray cb = b.getJSONArray("classes");
		if (ca == null || cb == null) {
			return false;
		}
		for (Object c : ca) {
			if (cb.contains(c)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * MemberGuid of a child of the caller's school. ClassMateHlr shape: Code, Tips, MemberInfo
	 * {ClassMate}, Examinedata [{ExamineGuid, ExamineName, TeacherScore, GuardianScore}].
	 */
	JSONObject getOneChild(SchoolServer.Request r) {
		JSONObject m = child(r.text("MemberGuid"));
		JSONObject b = st.binding(r);
		if (m == null || b == null || !m.getString("school").equalsIgnoreCase(b.getString("school"))) {
			return ServerState.fail("学员不存在");
		}
		JSONArray exams = new JSONArray();
		for (JSONObject e : st.where("childExamines", "member", m.getString("guid"))) {
			JSONObject o = new JSONObject(true);
			o.put("ExamineGuid", e.getString("guid"));
			o.put("ExamineName", ServerState.text(e, "name"));
			o.put("TeacherScore", e.getIntValue("teacherScore"));
			o.put("GuardianScore", e.getIntValue("guardianScore"));
			o.put("FSMEDetailItemList", new JSONArray());
			exams.add(o);
		}
		JSONObject o = ServerState.ok("");
		o.put("MemberInfo", classMate(m));
		o.put("Examinedata", exams);
		return o;
	}

	/** The ClassMate shape; star sign and zodiac animal come from the birthday. */
	private JSONObject classMate(JSONObject m) {
		String guid = m.getString("guid");
		JSONObject profile = null;
		for (JSONObject p : st.where("childProfiles", "member", guid)) {
			profile = p;
		}
		String birthday = ServerState.text(m, "birthday");
		JSONObject o = new JSONObject(true);
		o.put("MemberGuid", guid);
		o.put("MemberName", ServerState.text(m, "name"));
		o.put("Birthday", birthday);
		o.put("Sex", ServerState.text(m, "sex"));
		o.put("Atom", starSign(birthday));
		o.put("ShengXiao", animal(birthday));
		o.put("Avatar", profile == null ? "" : st.url(profile.getString("avatar")));
		o.put("PersonSign", ServerState.text(profile, "sign"));
		JSONArray pictures = new JSONArray();
		for (JSONObject p : photosOf(guid)) {
			pictures.add(p.getString("large"));
		}
		o.put("Pictures", st.urls(pictures));
		return o;
	}

	private static String starSign(String birthday) {
		if (!birthday.matches("\\d{4}-\\d{2}-\\d{2}.*")) {
			return "";
		}
		int md = Integer.parseInt(birthday.substring(5, 7)) * 100 + Integer.parseInt(birthday.substring(8, 10));
		for (int i = 0; i < SIGN_END.length; i++) {
			if (md <= SIGN_END[i]) {
				return SIGNS[i];
			}
		}
		return "";
	}

	private static String animal(String birthday) {
		if (!birthday.matches("\\d{4}.*")) {
			return "";
		}
		int year = Integer.parseInt(birthday.substring(0, 4));
		return ANIMALS[((year - 4) % 12 + 12) % 12];
	}

	// ---- album and face --------------------------------------------------------------------

	/** The child's album photos, newest first. */
	private List<JSONObject> photosOf(String member) {
		List<JSONObject> photos = st.where("albumPhotos", "member", member);
		ServerState.newestFirst(photos, "createTime");
		return photos;
	}

	/**
	 * pageIndex, MemberGuid (a child of the caller's school). D_photoListHlr shape: Code, Tips,
	 * Data [{PhotoGuid, PictureSmall, PictureLarge, Notes}].
	 */
	JSONObject getPhotoList(SchoolServer.Request r) {
		JSONObject m = child(r.text("MemberGuid"));
		JSONObject b = st.binding(r);
		if (m == null || b == null || !m.getString("school").equalsIgnoreCase(b.getString("school"))) {
			return ServerState.fail("学员不存在");
		}
		JSONArray data = new JSONArray();
		for (JSONObject p : ServerState.page(photosOf(m.getString("guid")), r.text("pageIndex"))) {
			JSONObject o = new JSONObject(true);
			o.put("PhotoGuid", p.getString("guid"));
			o.put("PictureSmall", st.url(p.getString("small")));
			o.put("PictureLarge", st.url(p.getString("large")));
			o.put("Notes", ServerState.text(p, "notes"));
			data.add(o);
		}
		return ServerState.okWith("Data", data);
	}

	/** PhotoGuid of a photo of the caller's own child. */
	JSONObject deletePhoto(SchoolServer.Request r) {
		JSONObject p = st.byGuid("albumPhotos", r.text("PhotoGuid"));
		if (p == null || !p.getString("member").equalsIgnoreCase(memberOf(r))) {
			return ServerState.fail("照片不存在");
		}
		st.list("albumPhotos").remove(p);
		return ServerState.ok("删除成功");
	}

	/**
	 * AccountService's upload; then PicType ALBUM adds each stored picture to the album of the
	 * caller's child with notes, and PicType FACE makes the first one the child's face photo.
	 */
	JSONObject uploadPic(SchoolServer.Request r) {
		String type = r.text("PicType");
		String member = memberOf(r);
		if ((ALBUM.equals(type) || FACE.equals(type)) && member == null) {
			return ServerState.fail("请先绑定学员");
		}
		JSONObject o = account.uploadPic(r);
		if (!"0".equals(o.getString("Code"))) {
			return o;
		}
		String[] urls = o.getString("Tips").split(",");
		if (ALBUM.equals(type)) {
			for (String url : urls) {
				JSONObject p = new JSONObject(true);
				p.put("guid", ServerState.newGuid());
				p.put("member", member);
				p.put("user", r.user);
				p.put("small", url);
				p.put("large", url);
				p.put("notes", r.text("notes"));
				p.put("createTime", ServerState.now());
				st.list("albumPhotos").add(p);
			}
			return ServerState.ok("上传成功");
		} else if (FACE.equals(type)) {
			for (JSONObject f : st.where("faces", "member", member)) {
				st.list("faces").remove(f);
			}
			JSONObject f = new JSONObject(true);
			f.put("member", member);
			f.put("user", r.user);
			f.put("picture", urls[0]);
			f.put("createTime", ServerState.now());
			st.list("faces").add(f);
			return ServerState.ok("上传成功");
		}
		return o;
	}

	// ---- collections -----------------------------------------------------------------------

	/** CollectionListHlr shape: Code, Data [Collection]: the caller's collects at the school. */
	JSONObject getCollectList(SchoolServer.Request r) {
		JSONObject b = st.binding(r);
		List<JSONObject> mine = new ArrayList<JSONObject>();
		for (JSONObject c : st.where("collects", "user", r.user)) {
			if (b != null && c.getString("school").equalsIgnoreCase(b.getString("school"))) {
				mine.add(c);
			}
		}
		ServerState.newestFirst(mine, "createTime");
		JSONArray data = new JSONArray();
		for (JSONObject c : mine) {
			JSONObject o = new JSONObject(true);
			o.put("CollectGuid", c.getString("guid"));
			o.put("Title", ServerState.text(c, "title"));
			o.put("pciture", st.url(c.getString("picture")));
			o.put("pcitures", st.urls(c.getJSONArray("pictures")));
			o.put("Notes", ServerState.text(c, "notes"));
			o.put("CreateTime", ServerState.text(c, "createTime"));
			o.put("Type", ServerState.text(c, "type"));
			o.put("SchoolGuid", c.getString("school"));
			o.put("CollectContentGuid", ServerState.text(c, "content"));
			data.add(o);
		}
		return ServerState.okWith("Data", data);
	}

}
