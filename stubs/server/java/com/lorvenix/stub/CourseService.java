/*
 * School tab endpoints of the stand-in school server (tests and runs here only): lessons and
 * sign-up, comments, bookable courses, the preschool timetable, attendance, leave, course
 * feedback and kindergarten examines.
 */
package com.lorvenix.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Answers the lesson, course, leave and feedback paths under Course/, and the paths under
 * YjCourse/, YjTimenode/, YjLeave/, Attendance/ and Examine/. Everything is scoped by the school
 * and child of the caller's selected binding. Seed arrays: lessons, courseSettings,
 * classSections, courses (dayOffset: days from the server's start), timeNodes, teachCourses
 * (weekday 1-7 of the current week), attendances, leaveTypes, preLeaves, examines. Bookings live
 * in memberCourses and comments in commentReplies, in the shapes HomeService and SchoolTabService
 * read (Course/GetMemberCourse and Course/GetCommentReply are theirs); the seed's courseBookings
 * (by course) and lessonComments are added to them at start. Sign-ups and leaves asked for go to
 * signUps, courseLeaves and preLeaves.
 */
class CourseService {

	/** Leave.HAVENAPPLY: the SignStatus of a booking not signed yet. */
	static final String UNSIGNED = "未签到";
	/** Leave.HASAPPLY: the SignStatus of a booking on leave. */
	static final String ON_LEAVE = "请假";

	private final ServerState st;

	CourseService(ServerState state) {
		st = state;
		Calendar today = Calendar.getInstance();
		for (JSONObject c : st.records("courses")) {
			if (!c.containsKey("date") && c.containsKey("dayOffset")) {
				Calendar d = (Calendar) today.clone();
				d.add(Calendar.DATE, c.getIntValue("dayOffset"));
				c.put("date", day(d.getTime()));
			}
		}
		for (JSONObject b : st.records("courseBookings")) {
			JSONObject mc = booking(st.byGuid("courses", b.getString("course")), b.getString("member"));
			mc.putAll(b);
			st.list("memberCourses").add(mc);
		}
		st.list("commentReplies").addAll(st.list("lessonComments"));
	}

	/** A new memberCourses record of the child for the course, not signed yet. */
	private JSONObject booking(JSONObject c, String member) {
		JSONObject sec = st.byGuid("classSections", c.getString("section"));
		JSONObject mc = new JSONObject(true);
		mc.put("guid", ServerState.newGuid());
		mc.put("member", member);
		mc.put("course", c.getString("guid"));
		mc.put("courseName", ServerState.text(c, "name"));
		mc.put("courseDate", ServerState.text(c, "date") + "T00:00:00");
		mc.put("classroom", ServerState.text(c, "room"));
		mc.put("section", ServerState.text(sec, "name"));
		mc.put("teachers", ServerState.text(c, "teachers"));
		mc.put("assistants", ServerState.text(c, "assistants"));
		mc.put("signStatus", "");
		mc.put("reduceHours", c.getDoubleValue("hours"));
		return mc;
	}

	void register(SchoolServer s) {
		s.add("Course/GetLessonList", true, new SchoolServer.Endpoint() {
			public JSONObject call(SchoolServer.Request r) {
				return getLessonList(r);
			}
		});
		s.add("Course/GetLessonInfo", true, new SchoolServer.Endpoint() {
			public JSONObject call(SchoolServer.Request r) {
				return getLessonInfo(r);
			}
		});
		s.add("Course/AddSignUp", true, new SchoolServer.Endpoint() {
			public JSONObject call(SchoolServer.Request r) {
				return addSignUp(r);
			}
		});
		s.add("Course/GetCommentStatistics", true, new SchoolServer.Endpoint() {
			public JSONObject call(SchoolServer.Request r) {
				return getCommentStatistics(r);
			}
		});
		s.add("Course/AddCommentReply", true, new SchoolServer.Endpoint() {
			public JSONObject call(SchoolServer.Request r) {
				return addCommentReply(r);
			}
		});
		s.add("Course/GetCourseSetting", true, new SchoolServer.Endpoint() {
			public JSONObject call(SchoolServer.Request r) {
				return getCourseSetting(r);
			}
		});
		s.add("Course/GetClassSectionList", true, new SchoolServer.Endpoint() {
			public JSONObject call(SchoolServer.Request r) {
				return getClassSectionList(r);
			}
		});
		s.add("Course/GetCourse", true, new SchoolServer.Endpoint() {
			public JSONObject call(SchoolServer.Request r) {
				return getCourse(r);
			}
		});
		s.add("Course/SelectCourse", true, new SchoolServer.Endpoint() {
			public JSONObject call(SchoolServer.Request r) {
				return selectCourse(r);
			}
		});
		s.add("YjTimenode/GetTimeNode", true, new SchoolServer.Endpoint() {
			public JSONObject call(SchoolServer.Request r) {
				return getTimeNode(r);
			}
		});
		s.add("YjCourse/GetTeachCourse", true, new SchoolServer.Endpoint() {
			public JSONObject call(SchoolServer.Request r) {
				return getTeachCourse(r);
			}
		});
		s.add("Attendance/GetAttendance", true, new SchoolServer.Endpoint() {
			public JSONObject call(SchoolServer.Request r) {
				return getAttendance(r);
			}
		});
		s.add("Course/GetLeave", true, new SchoolServer.Endpoint() {
			public JSONObject call(SchoolServer.Request r) {
				return getLeave(r);
			}
		});
		s.add("Course/AddLeave", true, new SchoolServer.Endpoint() {
			public JSONObject call(SchoolServer.Request r) {
				return addLeave(r);
			}
		});
		s.add("YjLeave/GetLeaveType", true, new SchoolServer.Endpoint() {
			public JSONObject call(SchoolServer.Request r) {
				return getLeaveType(r);
			}
		});
		s.add("YjLeave/ApplyLeave", true, new SchoolServer.Endpoint() {
			public JSONObject call(SchoolServer.Request r) {
				return applyLeave(r);
			}
		});
		s.add("YjLeave/GetLeaveList", true, new SchoolServer.Endpoint() {
			public JSONObject call(SchoolServer.Request r) {
				return getPreLeaveList(r);
			}
		});
		s.add("Course/GetFeedBackList", true, new SchoolServer.Endpoint() {
			public JSONObject call(SchoolServer.Request r) {
				return getFeedBackList(r);
			}
		});
		s.add("Course/GetFeedBackInfo", true, new SchoolServer.Endpoint() {
			public JSONObject call(SchoolServer.Request r) {
				return getFeedBackInfo(r);
			}
		});
		s.add("Examine/GetExamineList", true, new SchoolServer.Endpoint() {
			public JSONObject call(SchoolServer.Request r) {
				return getExamineList(r);
			}
		});
		s.add("Examine/GetExamine", true, new SchoolServer.Endpoint() {
			public JSONObject call(SchoolServer.Request r) {
				JSONObject e = examine(r, r.text("MemberExamineGuid"));
				if (e == null) {
					return ServerState.fail("评价不存在");
				}
				return getCommentReply(e.getString("guid"), r.text("pageIndex"));
			}
		});
		s.add("Examine/GetExamineDetail", true, new SchoolServer.Endpoint() {
			public JSONObject call(SchoolServer.Request r) {
				return getExamineDetail(r);
			}
		});
		s.add("Examine/AddExamine", true, new SchoolServer.Endpoint() {
			public JSONObject call(SchoolServer.Request r) {
				return addExamine(r);
			}
		});
	}

	// ---- scope -----------------------------------------------------------------------------

	/** Guid of the selected school, or "" without binding. */
	private String school(SchoolServer.Request r) {
		JSONObject b = st.binding(r);
		return b == null ? "" : ServerState.text(b, "school");
	}

	/** Guid of the selected child, or "" when the binding has none. */
	private String member(SchoolServer.Request r) {
		JSONObject b = st.binding(r);
		return b == null ? "" : ServerState.text(b, "member");
	}

	private List<JSONObject> ofSchool(String key, SchoolServer.Request r) {
		return st.where(key, "school", school(r));
	}

	// ---- lessons ---------------------------------------------------------------------------

	/** D_LessonListHlr shape: Code, Tips, data [D_LessonList] of the school. */
	JSONObject getLessonList(SchoolServer.Request r) {
		JSONArray data = new JSONArray();
		for (JSONObject l : ofSchool("lessons", r)) {
			JSONObject o = new JSONObject(true);
			o.put("LessonGuid", l.getString("guid"));
			o.put("LessonName", ServerState.text(l, "name"));
			o.put("MemberCount", String.valueOf(l.getIntValue("memberCount")));
			o.put("FreeCount", String.valueOf(l.getIntValue("freeCount")));
			o.put("ClickCount", l.getIntValue("clickCount"));
			o.put("LessonNotes", ServerState.text(l, "notes"));
			o.put("GoodCommentRate", st.goodRate(l.getString("guid")));
			o.put("Pictures", st.urls(l.getJSONArray("pictures")));
			data.add(o);
		}
		return ServerState.okWith("data", data);
	}

	/** LessonGuid. D_LessonHlr shape: Code, Tips, data D_Lesson. Counts a click. */
	JSONObject getLessonInfo(SchoolServer.Request r) {
		JSONObject l = st.ofSchool("lessons", r.text("LessonGuid"), r);
		if (l == null) {
			return ServerState.fail("课程不存在");
		}
		l.put("clickCount", l.getIntValue("clickCount") + 1);
		JSONObject o = new JSONObject(true);
		o.put("LessonGuid", l.getString("guid"));
		o.put("LessonName", ServerState.text(l, "name"));
		o.put("LessonSeriesName", ServerState.text(l, "series"));
		o.put("MemberCount", l.getIntValue("memberCount"));
		o.put("FreeCount", l.getIntValue("freeCount"));
		o.put("ClassHours", ServerState.text(l, "classHours"));
		o.put("FitAgeInfo", ServerState.text(l, "fitAge"));
		o.put("TeachingPurpose", ServerState.text(l, "purpose"));
		o.put("TeachingCharact", ServerState.text(l, "charact"));
		o.put("LessonNotes", ServerState.text(l, "notes"));
		o.put("ClickCount", l.getIntValue("clickCount"));
		o.put("SchoolGuid", l.getString("school"));
		o.put("Pictures", st.urls(l.getJSONArray("pictures")));
		return ServerState.okWith("data", o);
	}

	/** mobile, user, lessonguid, lessonName: the caller signs up for the lesson once. */
	JSONObject addSignUp(SchoolServer.Request r) {
		JSONObject l = st.ofSchool("lessons", r.text("lessonguid"), r);
		if (l == null) {
			return ServerState.fail("课程不存在");
		}
		for (JSONObject s : st.where("signUps", "lesson", l.getString("guid"))) {
			if (r.user.equals(s.getString("user"))) {
				return ServerState.fail("您已报名该课程，请等待老师联系");
			}
		}
		JSONObject s = new JSONObject(true);
		s.put("guid", ServerState.newGuid());
		s.put("lesson", l.getString("guid"));
		s.put("user", r.user);
		s.put("mobile", r.text("mobile"));
		s.put("name", r.text("user"));
		s.put("time", ServerState.now());
		st.list("signUps").add(s);
		return ServerState.ok("报名成功");
	}

	// ---- comments --------------------------------------------------------------------------

	/** A comment source the caller may see: a lesson, a member course, an examine or a teacher. */
	private boolean knownSource(SchoolServer.Request r, String guid) {
		return st.ofSchool("lessons", guid, r) != null || memberCourse(r, guid) != null || examine(r, guid) != null
				|| st.ofSchool("teachers", guid, r) != null;
	}

	/**
	 * CommentReplyHlr shape: Code, Tips, Data [CommentReply] of the source, newest first, paged by
	 * page.
	 */
	JSONObject getCommentReply(String source, String page) {
		List<JSONObject> list = st.where("commentReplies", "source", source);
		ServerState.newestFirst(list, "time");
		JSONArray data = new JSONArray();
		for (JSONObject c : ServerState.page(list, page)) {
			data.add(st.replyItem(c));
		}
		return ServerState.okWith("Data", data);
	}

	/** SourceGuid. CommentStatisticsHlr shape: Code, Tips, data CommentStatistics (whole numbers). */
	JSONObject getCommentStatistics(SchoolServer.Request r) {
		String source = r.text("SourceGuid");
		if (!knownSource(r, source)) {
			return ServerState.fail("评论对象不存在");
		}
		List<JSONObject> all = st.where("commentReplies", "source", source);
		int one = 0;
		int two = 0;
		int three = 0;
		int[] levels = new int[4];
		for (JSONObject c : all) {
			one += c.getIntValue("starOne");
			two += c.getIntValue("starTwo");
			three += c.getIntValue("starThree");
			levels[ServerState.starLevel(c)]++;
		}
		int n = Math.max(all.size(), 1);
		JSONObject o = new JSONObject(true);
		o.put("ComStartOneavg", one / n);
		o.put("ComStartTwoavg", two / n);
		o.put("ComStartThreeavg", three / n);
		o.put("ComStartSUMavg", (one + two + three) / (3 * n));
		o.put("ComStartcount", all.size());
		o.put("ComStart1", levels[1]);
		o.put("ComStart2", levels[2]);
		o.put("ComStart3", levels[3]);
		return ServerState.okWith("data", o);
	}

	/** SourceGuid, content, ComStartOne, ComStartTwo, ComStartThree (1-5 each). */
	JSONObject addCommentReply(SchoolServer.Request r) {
		String source = r.text("SourceGuid");
		if (!knownSource(r, source)) {
			return ServerState.fail("评论对象不存在");
		}
		String content = r.text("content");
		if (content.length() == 0) {
			return ServerState.fail("请输入评论内容");
		}
		int[] stars = new int[3];
		String[] keys = { "ComStartOne", "ComStartTwo", "ComStartThree" };
		for (int i = 0; i < 3; i++) {
			try {
				stars[i] = Integer.parseInt(r.text(keys[i]));
			} catch (NumberFormatException e) {
				stars[i] = 0;
			}
			if (stars[i] < 1 || stars[i] > 5) {
				return ServerState.fail("评分不正确");
			}
		}
		JSONObject c = new JSONObject(true);
		c.put("guid", ServerState.newGuid());
		c.put("school", school(r));
		c.put("source", source);
		c.put("user", r.user);
		if (member(r).length() > 0) {
			c.put("member", member(r));
		}
		c.put("starOne", stars[0]);
		c.put("starTwo", stars[1]);
		c.put("starThree", stars[2]);
		c.put("content", content);
		c.put("time", ServerState.now());
		st.list("commentReplies").add(c);
		return ServerState.ok("评论成功");
	}

	// ---- booking ---------------------------------------------------------------------------

	private JSONObject setting(SchoolServer.Request r) {
		List<JSONObject> s = ofSchool("courseSettings", r);
		return s.isEmpty() ? null : s.get(0);
	}

	/** CourseSetting shape: Code and the school's booking settings at the top level. */
	JSONObject getCourseSetting(SchoolServer.Request r) {
		JSONObject s = setting(r);
		if (s == null) {
			return ServerState.fail("学校未设置约课");
		}
		JSONObject o = ServerState.ok("");
		o.put("AdvanceCourseDate", s.getIntValue("advanceCourseDate"));
		o.put("AdvanceLeaveDate", s.getIntValue("advanceLeaveDate"));
		o.put("showCourseDays", s.getIntValue("showCourseDays"));
		o.put("appointmentCourseState", String.valueOf(s.getBooleanValue("appointment")));
		o.put("advanceAppointment", s.getBooleanValue("advanceAppointment"));
		o.put("advanceCouresHour", s.getIntValue("advanceHour"));
		return o;
	}

	/** ClassSectionResult shape: Code, Data [ClassSection] of the school by sort order. */
	JSONObject getClassSectionList(SchoolServer.Request r) {
		List<JSONObject> list = sections(r);
		JSONArray data = new JSONArray();
		for (JSONObject c : list) {
			JSONObject o = new JSONObject(true);
			o.put("ClassSectionGuid", c.getString("guid"));
			o.put("ClassSectionName", ServerState.text(c, "name"));
			o.put("SortID", c.getIntValue("sort"));
			o.put("TimeLen", ServerState.text(c, "timeLen"));
			o.put("StartTime", ServerState.text(c, "start"));
			o.put("EndTime", ServerState.text(c, "end"));
			data.add(o);
		}
		return ServerState.okWith("Data", data);
	}

	private List<JSONObject> sections(SchoolServer.Request r) {
		List<JSONObject> list = ofSchool("classSections", r);
		Collections.sort(list, new Comparator<JSONObject>() {
			public int compare(JSONObject a, JSONObject b) {
				return a.getIntValue("sort") - b.getIntValue("sort");
			}
		});
		return list;
	}

	/** StartDate, EndDate (yyyy-MM-dd, both included). CourseBack shape: Code, Data [Course]. */
	JSONObject getCourse(SchoolServer.Request r) {
		String from = r.text("StartDate");
		String to = r.text("EndDate");
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject c : ofSchool("courses", r)) {
			String d = ServerState.text(c, "date");
			if (d.compareTo(from) >= 0 && (to.length() == 0 || d.compareTo(to) <= 0)) {
				list.add(c);
			}
		}
		Collections.sort(list, new Comparator<JSONObject>() {
			public int compare(JSONObject a, JSONObject b) {
				return sortKey(a).compareTo(sortKey(b));
			}
		});
		JSONArray data = new JSONArray();
		for (JSONObject c : list) {
			data.add(courseItem(c, member(r)));
		}
		return ServerState.okWith("Data", data);
	}

	private String sortKey(JSONObject course) {
		JSONObject sec = st.byGuid("classSections", course.getString("section"));
		return ServerState.text(course, "date") + (sec == null ? "" : ServerState.text(sec, "name"));
	}

	/** The Course shape of a course as the child sees it. */
	private JSONObject courseItem(JSONObject c, String member) {
		JSONObject sec = st.byGuid("classSections", c.getString("section"));
		JSONObject mine = null;
		for (JSONObject mc : st.where("memberCourses", "course", c.getString("guid"))) {
			if (mc.getString("member").equalsIgnoreCase(member)) {
				mine = mc;
			}
		}
		JSONObject o = new JSONObject(true);
		o.put("CourseGuid", c.getString("guid"));
		o.put("CourseDate", ServerState.text(c, "date") + "T00:00:00");
		o.put("courseName", ServerState.text(c, "name"));
		o.put("ClassRoomName", ServerState.text(c, "room"));
		o.put("ClassSectionGuid", c.getString("section"));
		o.put("ClassSectionName", sec == null ? "" : ServerState.text(sec, "name"));
		o.put("TeacherNames", ServerState.text(c, "teachers"));
		o.put("AssistantNames", ServerState.text(c, "assistants"));
		o.put("MemberLimitCount", c.getIntValue("memberLimit"));
		o.put("FreeLimitCount", c.containsKey("freeLimit") ? c.getIntValue("freeLimit") : -1);
		o.put("SelMemberCount", st.where("memberCourses", "course", c.getString("guid")).size());
		o.put("SelFreeCount", 0);
		o.put("ApplyCourseGuid", mine == null ? ServerState.NULL_GUID : mine.getString("guid"));
		o.put("MemberCourseGuid", mine == null ? ServerState.NULL_GUID : mine.getString("guid"));
		o.put("applyCourseDoStatus", mine == null ? 0 : 1);
		o.put("LessonAgeInfo", ServerState.text(c, "ageInfo"));
		o.put("ReduceHours", ServerState.text(c, "hours"));
		return o;
	}

	/**
	 * CourseGuid: books the course for the selected child. ApplyCourseBack shape: Code, Tips,
	 * MemberCourseGuid_out, SelMemberCount, SelFreeCount.
	 */
	JSONObject selectCourse(SchoolServer.Request r) {
		String member = member(r);
		JSONObject c = st.ofSchool("courses", r.text("CourseGuid"), r);
		if (c == null) {
			return ServerState.fail("课程不存在");
		}
		if (member.length() == 0) {
			return ServerState.fail("请先绑定学员");
		}
		JSONObject s = setting(r);
		if (s == null || !s.getBooleanValue("appointment")) {
			return ServerState.fail("学校暂不开放约课");
		}
		List<JSONObject> booked = st.where("memberCourses", "course", c.getString("guid"));
		for (JSONObject mc : booked) {
			if (member.equalsIgnoreCase(mc.getString("member"))) {
				return ServerState.fail("已预约该课程");
			}
		}
		if (booked.size() >= c.getIntValue("memberLimit")) {
			return ServerState.fail("预约名额已满");
		}
		JSONObject mc = booking(c, member);
		st.list("memberCourses").add(mc);
		JSONObject o = ServerState.ok("预约成功");
		o.put("MemberCourseGuid_out", mc.getString("guid"));
		o.put("SelMemberCount", booked.size() + 1);
		o.put("SelFreeCount", 0);
		return o;
	}

	// ---- preschool timetable ---------------------------------------------------------------

	/** PreTimeNodeListHlr shape: data [PreTimeNode] of the school, in time order. */
	JSONObject getTimeNode(SchoolServer.Request r) {
		List<String> nodes = new ArrayList<String>();
		for (JSONObject n : ofSchool("timeNodes", r)) {
			nodes.add(ServerState.text(n, "time"));
		}
		Collections.sort(nodes);
		JSONArray data = new JSONArray();
		for (String n : nodes) {
			JSONObject o = new JSONObject(true);
			o.put("TimeNode", n);
			o.put("SchoolGuid", school(r));
			data.add(o);
		}
		return ServerState.okWith("data", data);
	}

	/**
	 * PreCourseListHlr shape: data [PreCourse], the lessons of the child's classes in the current
	 * week (Monday to Sunday); StartTime is the lesson's time node.
	 */
	JSONObject getTeachCourse(SchoolServer.Request r) {
		Calendar monday = Calendar.getInstance();
		int dow = monday.get(Calendar.DAY_OF_WEEK);
		monday.add(Calendar.DATE, dow == Calendar.SUNDAY ? -6 : Calendar.MONDAY - dow);
		JSONObject m = st.member(member(r));
		JSONArray classes = m == null ? new JSONArray() : m.getJSONArray("classes");
		JSONArray data = new JSONArray();
		for (JSONObject c : ofSchool("teachCourses", r)) {
			if (classes == null || !classes.contains(c.getString("class"))) {
				continue;
			}
			Calendar d = (Calendar) monday.clone();
			d.add(Calendar.DATE, c.getIntValue("weekday") - 1);
			JSONObject o = new JSONObject(true);
			o.put("LessonName", ServerState.text(c, "name"));
			o.put("CourseDate", day(d.getTime()) + "T00:00:00");
			o.put("StartTime", ServerState.text(c, "start"));
			o.put("EndTime", ServerState.text(c, "end"));
			o.put("TeacherNames", ServerState.text(c, "teachers"));
			o.put("RoomName", ServerState.text(c, "room"));
			data.add(o);
		}
		return ServerState.okWith("data", data);
	}

	// ---- attendance ------------------------------------------------------------------------

	private JSONObject memberCourse(SchoolServer.Request r, String guid) {
		JSONObject mc = st.byGuid("memberCourses", guid);
		return mc == null || !member(r).equalsIgnoreCase(mc.getString("member")) ? null : mc;
	}

	/**
	 * Date (yyyy-MM-dd). AttendanceHlr shape: Code, Data [FSAttendanceListItem] of the child on
	 * that day, MonthCount: days of that month with a record.
	 */
	JSONObject getAttendance(SchoolServer.Request r) {
		String date = r.text("Date");
		if (!date.matches("\\d{4}-\\d{2}-\\d{2}")) {
			return ServerState.fail("日期格式不正确");
		}
		JSONArray data = new JSONArray();
		List<String> days = new ArrayList<String>();
		for (JSONObject a : st.where("attendances", "member", member(r))) {
			String time = ServerState.text(a, "time");
			if (time.startsWith(date)) {
				JSONObject o = new JSONObject(true);
				o.put("AttendanceGuid", a.getString("guid"));
				o.put("AttendType", ServerState.text(a, "type"));
				o.put("AttendStatus", a.getIntValue("status"));
				o.put("PictureUrl", st.url(a.getString("picture")));
				o.put("CreateTime", time);
				data.add(o);
			}
			if (time.startsWith(date.substring(0, 7)) && !days.contains(time.substring(0, 10))) {
				days.add(time.substring(0, 10));
			}
		}
		JSONObject o = ServerState.okWith("Data", data);
		o.put("MonthCount", days.size());
		return o;
	}

	// ---- leave -----------------------------------------------------------------------------

	/**
	 * LeaveList shape: Code, Data [Leave], the child's bookings not signed yet (SignStatus 未签到)
	 * or on leave (请假), with the leave asked for each (ApplyLeaveGuid, ApplyLeaveDoStatus 0 under
	 * review).
	 */
	JSONObject getLeave(SchoolServer.Request r) {
		JSONArray data = new JSONArray();
		for (JSONObject mc : st.where("memberCourses", "member", member(r))) {
			String sign = ServerState.text(mc, "signStatus");
			if (sign.length() > 0 && !sign.equals(ON_LEAVE)) {
				continue;
			}
			List<JSONObject> leaves = st.where("courseLeaves", "memberCourse", mc.getString("guid"));
			JSONObject o = new JSONObject(true);
			o.put("MemberCourseGuid", mc.getString("guid"));
			o.put("CourseName", ServerState.text(mc, "courseName"));
			o.put("CourseGuid", ServerState.text(mc, "course"));
			o.put("ClassroomName", ServerState.text(mc, "classroom"));
			o.put("CourseDate", ServerState.text(mc, "courseDate"));
			o.put("ClassSectionName", ServerState.text(mc, "section"));
			o.put("TeacherNames", ServerState.text(mc, "teachers"));
			o.put("AssistantNames", ServerState.text(mc, "assistants"));
			o.put("SignStatus", sign.length() == 0 ? UNSIGNED : sign);
			o.put("ApplyLeaveGuid", leaves.isEmpty() ? ServerState.NULL_GUID : leaves.get(0).getString("guid"));
			o.put("ApplyLeaveDoStatus", leaves.isEmpty() ? 0 : leaves.get(0).getIntValue("status"));
			data.add(o);
		}
		return ServerState.okWith("Data", data);
	}

	/** CourseGuid, Reason: asks leave for the child's booking of that course, once. */
	JSONObject addLeave(SchoolServer.Request r) {
		JSONObject mine = null;
		for (JSONObject mc : st.where("memberCourses", "course", r.text("CourseGuid"))) {
			if (member(r).equalsIgnoreCase(mc.getString("member"))) {
				mine = mc;
			}
		}
		if (mine == null) {
			return ServerState.fail("没有预约该课程");
		}
		if (ServerState.text(mine, "signStatus").length() > 0) {
			return ServerState.fail("该课程不能请假");
		}
		if (!st.where("courseLeaves", "memberCourse", mine.getString("guid")).isEmpty()) {
			return ServerState.fail("已提交请假，请等待审核");
		}
		String reason = r.text("Reason");
		if (reason.length() == 0) {
			return ServerState.fail("请输入请假理由");
		}
		JSONObject l = new JSONObject(true);
		l.put("guid", ServerState.newGuid());
		l.put("memberCourse", mine.getString("guid"));
		l.put("reason", reason);
		l.put("status", 0);
		l.put("time", ServerState.now());
		st.list("courseLeaves").add(l);
		return ServerState.ok("请假成功，请等待审核");
	}

	/** FSLeaveTypeBack shape: Code, data [FSLeaveType] of the school. */
	JSONObject getLeaveType(SchoolServer.Request r) {
		JSONArray data = new JSONArray();
		for (JSONObject t : ofSchool("leaveTypes", r)) {
			JSONObject o = new JSONObject(true);
			o.put("LeaveTypeGuid", t.getString("guid"));
			o.put("TypeName", ServerState.text(t, "name"));
			o.put("MaxLeaveTime", String.valueOf(t.getIntValue("maxDays")));
			data.add(o);
		}
		return ServerState.okWith("data", data);
	}

	/**
	 * StartTime (yyyy-MM-dd), LeaveTime (days), LeaveTypeGuid, LeaveTypeName, LeaveReason: the
	 * child's leave, waiting for the teacher's check.
	 */
	JSONObject applyLeave(SchoolServer.Request r) {
		if (member(r).length() == 0) {
			return ServerState.fail("请先绑定学员");
		}
		JSONObject type = st.ofSchool("leaveTypes", r.text("LeaveTypeGuid"), r);
		if (type == null) {
			return ServerState.fail("请假类型不存在");
		}
		Date start;
		try {
			start = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).parse(r.text("StartTime"));
		} catch (ParseException e) {
			return ServerState.fail("日期格式不正确");
		}
		int days;
		try {
			days = Integer.parseInt(r.text("LeaveTime"));
		} catch (NumberFormatException e) {
			days = 0;
		}
		if (days < 1 || days > type.getIntValue("maxDays")) {
			return ServerState.fail("请假天数不正确");
		}
		String reason = r.text("LeaveReason");
		if (reason.length() == 0) {
			return ServerState.fail("请输入请假理由");
		}
		Calendar end = Calendar.getInstance();
		end.setTime(start);
		end.add(Calendar.DATE, days - 1);
		JSONObject l = new JSONObject(true);
		l.put("guid", ServerState.newGuid());
		l.put("member", member(r));
		l.put("type", type.getString("guid"));
		l.put("start", day(start));
		l.put("end", day(end.getTime()));
		l.put("reason", reason);
		l.put("status", "待审核");
		l.put("notes", "");
		l.put("time", ServerState.now());
		st.list("preLeaves").add(l);
		return ServerState.ok("请假成功");
	}

	/** FSLeaveModelListHlr shape: Code, data [FSLeaveModel] of the child, newest first. */
	JSONObject getPreLeaveList(SchoolServer.Request r) {
		List<JSONObject> list = st.where("preLeaves", "member", member(r));
		ServerState.newestFirst(list, "time");
		JSONArray data = new JSONArray();
		for (JSONObject l : list) {
			JSONObject type = st.byGuid("leaveTypes", l.getString("type"));
			JSONObject o = new JSONObject(true);
			o.put("StartTime", ServerState.text(l, "start"));
			o.put("EndTime", ServerState.text(l, "end"));
			o.put("LeaveTypeName", ServerState.text(type, "name"));
			o.put("LeaveReason", ServerState.text(l, "reason"));
			o.put("CheckStatus", ServerState.text(l, "status"));
			o.put("Notes", ServerState.text(l, "notes"));
			data.add(o);
		}
		return ServerState.okWith("data", data);
	}

	// ---- course feedback -------------------------------------------------------------------

	/** MemberListBack shape: Code, Data [MemberCourse], the child's courses with feedback. */
	JSONObject getFeedBackList(SchoolServer.Request r) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject mc : st.where("memberCourses", "member", member(r))) {
			if (ServerState.text(mc, "feedback").length() > 0) {
				list.add(mc);
			}
		}
		ServerState.newestFirst(list, "courseDate");
		JSONArray data = new JSONArray();
		for (JSONObject mc : list) {
			data.add(st.memberCourseItem(mc));
		}
		return ServerState.okWith("Data", data);
	}

	/** membercourseguid. MemberCourseInfoBack shape: Code, Data MemberCourse, ScoreLogList. */
	JSONObject getFeedBackInfo(SchoolServer.Request r) {
		JSONObject mc = memberCourse(r, r.text("membercourseguid"));
		if (mc == null) {
			return ServerState.fail("课程不存在");
		}
		JSONObject m = st.member(mc.getString("member"));
		JSONArray logs = new JSONArray();
		JSONArray scores = mc.getJSONArray("scores");
		for (int i = 0; scores != null && i < scores.size(); i++) {
			JSONObject s = scores.getJSONObject(i);
			JSONObject o = new JSONObject(true);
			o.put("MemberCourseGuid", mc.getString("guid"));
			o.put("ItemGuid", s.getString("guid"));
			o.put("ItemName", ServerState.text(s, "name"));
			o.put("CourseScoreLogGuid", s.getString("guid"));
			o.put("_Score", s.getIntValue("score"));
			o.put("memberName", ServerState.text(m, "name"));
			logs.add(o);
		}
		JSONObject item = st.memberCourseItem(mc);
		String d = ServerState.text(mc, "courseDate");
		// the detail screen reads the date as yyyy年MM月dd日 HH:mm
		item.put("CourseDate", d.substring(0, 4) + "年" + d.substring(5, 7) + "月" + d.substring(8, 10) + "日 "
				+ d.substring(11, 16));
		JSONObject o = ServerState.okWith("Data", item);
		o.put("ScoreLogList", logs);
		return o;
	}

	// ---- kindergarten examines -------------------------------------------------------------

	private JSONObject examine(SchoolServer.Request r, String guid) {
		JSONObject e = st.byGuid("examines", guid);
		return e == null || !member(r).equalsIgnoreCase(e.getString("member")) ? null : e;
	}

	/** ComListPreHlr shape: Code, Data [ComListPre], the child's weekly examines, newest first. */
	JSONObject getExamineList(SchoolServer.Request r) {
		List<JSONObject> list = st.where("examines", "member", member(r));
		ServerState.newestFirst(list, "termWeek");
		JSONArray data = new JSONArray();
		for (JSONObject e : list) {
			JSONObject o = new JSONObject(true);
			o.put("MemberExamineGuid", e.getString("guid"));
			o.put("TermWeek", ServerState.text(e, "termWeek"));
			o.put("TermName", ServerState.text(e, "term"));
			o.put("TermGuid", ServerState.text(e, "termGuid"));
			o.put("Week", ServerState.text(e, "week"));
			o.put("MemberGuid", e.getString("member"));
			o.put("TeacherNotes", ServerState.text(e, "notes"));
			o.put("SchoolGuid", ServerState.text(e, "school"));
			o.put("FSMemberExamineItemList", examineItems(e));
			data.add(o);
		}
		return ServerState.okWith("Data", data);
	}

	/**
	 * The ComListPreItem shapes of an examine: each item's TeacherScore and GuardianScore are the
	 * sums of its details' scores.
	 */
	private JSONArray examineItems(JSONObject e) {
		JSONArray items = new JSONArray();
		JSONArray src = e.getJSONArray("items");
		for (int i = 0; src != null && i < src.size(); i++) {
			JSONObject it = src.getJSONObject(i);
			JSONArray details = new JSONArray();
			int teacher = 0;
			int guardian = 0;
			JSONArray ds = it.getJSONArray("details");
			for (int j = 0; ds != null && j < ds.size(); j++) {
				JSONObject d = ds.getJSONObject(j);
				JSONObject o = new JSONObject(true);
				o.put("MemberExamineItemGuid", d.getString("guid"));
				o.put("Detail", ServerState.text(d, "text"));
				o.put("TeacherScoreType", d.getIntValue("teacher"));
				o.put("GuardianScoreType", d.getIntValue("guardian"));
				teacher += d.getIntValue("teacher");
				guardian += d.getIntValue("guardian");
				details.add(o);
			}
			JSONObject o = new JSONObject(true);
			o.put("ExamineGuid", it.getString("guid"));
			o.put("ExamineName", ServerState.text(it, "name"));
			o.put("TeacherScore", teacher);
			o.put("GuardianScore", guardian);
			o.put("FSMEDetailItemList", details);
			items.add(o);
		}
		return items;
	}

	/** MemberExamineGuid. ComListPreItemHlr shape: Code, data [ComListPreItem]. */
	JSONObject getExamineDetail(SchoolServer.Request r) {
		JSONObject e = examine(r, r.text("MemberExamineGuid"));
		if (e == null) {
			return ServerState.fail("评价不存在");
		}
		return ServerState.okWith("data", examineItems(e));
	}

	/**
	 * MemberExamineGuid, data (the ComListPreItem array as JSON, keys in any case): stores each
	 * detail's GuardianScoreType (1-5) by MemberExamineItemGuid.
	 */
	JSONObject addExamine(SchoolServer.Request r) {
		JSONObject e = examine(r, r.text("MemberExamineGuid"));
		if (e == null) {
			return ServerState.fail("评价不存在");
		}
		JSONArray sent = SchoolServer.parseArray(r.param("data"));
		if (sent.isEmpty()) {
			return ServerState.fail("请先评分");
		}
		List<Object[]> changes = new ArrayList<Object[]>();
		for (int i = 0; i < sent.size(); i++) {
			Object ds = field(sent.getJSONObject(i), "FSMEDetailItemList");
			for (int j = 0; ds instanceof JSONArray && j < ((JSONArray) ds).size(); j++) {
				JSONObject d = ((JSONArray) ds).getJSONObject(j);
				JSONObject target = detail(e, String.valueOf(field(d, "MemberExamineItemGuid")));
				int score;
				try {
					score = Integer.parseInt(String.valueOf(field(d, "GuardianScoreType")));
				} catch (NumberFormatException ex) {
					score = 0;
				}
				if (target == null) {
					return ServerState.fail("评价项目不存在");
				}
				if (score < 1 || score > 5) {
					return ServerState.fail("请为每一项评分");
				}
				changes.add(new Object[] { target, score });
			}
		}
		for (Object[] c : changes) {
			((JSONObject) c[0]).put("guardian", c[1]);
		}
		return ServerState.ok("评分成功");
	}

	/** The value under the key, whatever its case, or null. */
	private static Object field(JSONObject o, String key) {
		for (String k : o.keySet()) {
			if (k.equalsIgnoreCase(key)) {
				return o.get(k);
			}
		}
		return null;
	}

	private static JSONObject detail(JSONObject e, String guid) {
		JSONArray items = e.getJSONArray("items");
		for (int i = 0; guid != null && items != null && i < items.size(); i++) {
			JSONArray ds = items.getJSONObject(i).getJSONArray("details");
			for (int j = 0; ds != null && j < ds.size(); j++) {
				if (guid.equalsIgnoreCase(ds.getJSONObject(j).getString("guid"))) {
					return ds.getJSONObject(j);
				}
			}
		}
		return null;
	}

	// ---- helpers ---------------------------------------------------------------------------

	private static String day(Date d) {
		return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(d);
	}
}
