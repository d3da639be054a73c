/*
 * School tab endpoints of the stand-in school server (tests and runs here only): activities, class
 * photos, teaching achievements, the food plan, teachers, the help messages and the evaluations.
 */
package com.lorvenix.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Answers the Course/, YjFood/ and Evaluation/ paths the School tab's screens call. Everything is
 * scoped by the school and child of the caller's selected binding.
 */
class SchoolTabService {

	private final ServerState st;

	SchoolTabService(ServerState state) {
		st = state;
	}

	void register(SchoolServer s) {
		s.add("Course/GetDo", true, new SchoolServer.Endpoint() {
			public JSONObject call(SchoolServer.Request r) {
				return getDo(r);
			}
		});
		s.add("Course/GetDoInfo", true, new SchoolServer.Endpoint() {
			public JSONObject call(SchoolServer.Request r) {
				return getDoInfo(r);
			}
		});
		s.add("Course/SelectDo", true, new SchoolServer.Endpoint() {
			public JSONObject call(SchoolServer.Request r) {
				return selectDo(r);
			}
		});
		s.add("Course/GetClassPhotoList", true, new SchoolServer.Endpoint() {
			public JSONObject call(SchoolServer.Request r) {
				return getClassPhotoList(r);
			}
		});
		s.add("Course/GetTeachingAchievementList", true, new SchoolServer.Endpoint() {
			public JSONObject call(SchoolServer.Request r) {
				return getTeachingAchievementList(r);
			}
		});
		s.add("Course/GetTeachingAchievementInfo", true, new SchoolServer.Endpoint() {
			public JSONObject call(SchoolServer.Request r) {
				return getTeachingAchievementInfo(r);
			}
		});
		s.add("YjFood/GetFoodPlan", true, new SchoolServer.Endpoint() {
			public JSONObject call(SchoolServer.Request r) {
				return getFoodPlan(r);
			}
		});
		s.add("YjFood/GetFoodDetail", true, new SchoolServer.Endpoint() {
			public JSONObject call(SchoolServer.Request r) {
				return getFoodDetail(r);
			}
		});
		s.add("Course/GetManagerList", true, new SchoolServer.Endpoint() {
			public JSONObject call(SchoolServer.Request r) {
				return getManagerList(r);
			}
		});
		s.add("Course/GetManagerInfo", true, new SchoolServer.Endpoint() {
			public JSONObject call(SchoolServer.Request r) {
				return getManagerInfo(r);
			}
		});
		s.add("Course/GetManagerLessonInfo", true, new SchoolServer.Endpoint() {
			public JSONObject call(SchoolServer.Request r) {
				return getManagerLessonInfo(r);
			}
		});
		s.add("Course/GetCommentReply", true, new SchoolServer.Endpoint() {
			public JSONObject call(SchoolServer.Request r) {
				return getCommentReply(r);
			}
		});
		s.add("Course/GetMessages", true, new SchoolServer.Endpoint() {
			public JSONObject call(SchoolServer.Request r) {
				return getMessages(r);
			}
		});
		s.add("Course/AddMessages", true, new SchoolServer.Endpoint() {
			public JSONObject call(SchoolServer.Request r) {
				return addMessages(r);
			}
		});
		s.add("Evaluation/GetQuestionnaireList", true, new SchoolServer.Endpoint() {
			public JSONObject call(SchoolServer.Request r) {
				return getQuestionnaireList(r);
			}
		});
		s.add("Evaluation/GetQusetionRecordList", true, new SchoolServer.Endpoint() {
			public JSONObject call(SchoolServer.Request r) {
				return getQuestionRecordList(r);
			}
		});
		s.add("Evaluation/GenResult", true, new SchoolServer.Endpoint() {
			public JSONObject call(SchoolServer.Request r) {
				return genResult(r);
			}
		});
		s.add("Evaluation/ShowResult", false, new SchoolServer.Endpoint() {
			public JSONObject call(SchoolServer.Request r) {
				return showResult(r);
			}
		});
	}

	/** The caller's school guid, or null without a binding. */
	private String school(SchoolServer.Request r) {
		JSONObject b = st.binding(r);
		return b == null ? null : b.getString("school");
	}

	/** The caller's selected child guid, or null. */
	private String member(SchoolServer.Request r) {
		JSONObject b = st.binding(r);
		return b == null ? null : b.getString("member");
	}

	// ---- activities ------------------------------------------------------------------------

	/** MyActivityListBack shape: Code, Tips, Data [MyActivity] of the caller's school. */
	JSONObject getDo(SchoolServer.Request r) {
		List<JSONObject> list = st.where("doActivities", "school", school(r));
		ServerState.newestFirst(list, "start");
		JSONArray data = new JSONArray();
		for (JSONObject d : list) {
			data.add(doItem(d, member(r)));
		}
		return ServerState.okWith("Data", data);
	}

	/** doguid. MyActivityInfoHlr shape: Code, Tips, data {MyActivity}. */
	JSONObject getDoInfo(SchoolServer.Request r) {
		JSONObject d = st.ofSchool("doActivities", r.text("doguid"), r);
		if (d == null) {
			return ServerState.fail("活动不存在");
		}
		return ServerState.okWith("data", doItem(d, member(r)));
	}

	/** DoGuid. Signs the caller's child up; the school confirms later. */
	JSONObject selectDo(SchoolServer.Request r) {
		JSONObject d = st.ofSchool("doActivities", r.text("DoGuid"), r);
		if (d == null) {
			return ServerState.fail("活动不存在");
		}
		String member = member(r);
		if (member == null) {
			return ServerState.fail("请先绑定孩子");
		}
		if (apply(d.getString("guid"), member) != null) {
			return ServerState.fail("已经报过名了");
		}
		int limit = d.getIntValue("memberCount");
		if (limit > 0 && st.where("doApplies", "do", d.getString("guid")).size() >= limit) {
			return ServerState.fail("报名人数已满");
		}
		JSONObject a = new JSONObject(true);
		a.put("guid", ServerState.newGuid());
		a.put("do", d.getString("guid"));
		a.put("member", member);
		a.put("user", r.user);
		a.put("confirmed", false);
		a.put("time", ServerState.now());
		st.list("doApplies").add(a);
		return ServerState.ok("提交成功");
	}

	private JSONObject apply(String doGuid, String member) {
		for (JSONObject a : st.where("doApplies", "do", doGuid)) {
			if (member != null && member.equalsIgnoreCase(a.getString("member"))) {
				return a;
			}
		}
		return null;
	}

	/** The MyActivity shape as the child sees it. */
	private JSONObject doItem(JSONObject d, String member) {
		String guid = d.getString("guid");
		JSONObject a = apply(guid, member);
		JSONObject o = new JSONObject(true);
		o.put("DoGuid", guid);
		o.put("DoTitle", ServerState.text(d, "title"));
		o.put("StartTime", ServerState.text(d, "start"));
		o.put("EndTime", ServerState.text(d, "end"));
		o.put("DoProperties", d.getIntValue("properties"));
		o.put("DoPropertiesInfo", ServerState.text(d, "propertiesInfo"));
		o.put("Address", ServerState.text(d, "address"));
		o.put("MemberCount", d.getIntValue("memberCount"));
		o.put("Selcount", st.where("doApplies", "do", guid).size());
		o.put("ApplyDoGuid", a == null ? ServerState.NULL_GUID : a.getString("guid"));
		o.put("MemberDoCourseGuid", a != null && a.getBooleanValue("confirmed") ? a.getString("guid")
				: ServerState.NULL_GUID);
		o.put("reduceCost", ServerState.text(d, "cost"));
		o.put("reduceHours", ServerState.text(d, "hours"));
		o.put("SchoolGuid", d.getString("school"));
		o.put("DoContent", ServerState.text(d, "content").replace("src=\"files/", "src=\"" + st.baseUrl + "files/"));
		o.put("Pictures", st.urls(d.getJSONArray("pictures")));
		return o;
	}

	// ---- class photos ----------------------------------------------------------------------

	/**
	 * SchoolGuid, pageIndex. ClassPhotoHlr shape: Code, Tips, data [ClassPhoto] of the classes the
	 * caller may see in that school, newest first.
	 */
	JSONObject getClassPhotoList(SchoolServer.Request r) {
		JSONObject b = st.binding(r);
		if (b == null || !b.getString("school").equalsIgnoreCase(r.text("SchoolGuid"))) {
			return ServerState.fail("学校不存在");
		}
		List<String> classes = st.classesOf(st.user(r.user), b);
		List<JSONObject> photos = new ArrayList<JSONObject>();
		for (JSONObject p : st.where("classPhotos", "school", b.getString("school"))) {
			for (String c : classes) {
				if (c.equalsIgnoreCase(p.getString("class"))) {
					photos.add(p);
				}
			}
		}
		ServerState.newestFirst(photos, "createTime");
		JSONArray data = new JSONArray();
		for (JSONObject p : ServerState.page(photos, r.text("pageIndex"))) {
			JSONObject o = new JSONObject(true);
			o.put("ClassPhotoGuid", p.getString("guid"));
			o.put("SchoolGuid", p.getString("school"));
			o.put("CourseGuid", p.getString("class"));
			o.put("CourseName", ServerState.text(p, "courseName"));
			o.put("SmallPictures", st.urls(p.getJSONArray("pictures")));
			o.put("LargePictures", st.urls(p.getJSONArray("pictures")));
			o.put("CourseDate", ServerState.text(p, "courseDate"));
			o.put("ClickCount", p.getIntValue("clickCount"));
			o.put("GoodCount", p.getIntValue("goodCount"));
			o.put("notes", ServerState.text(p, "notes"));
			o.put("CreateTime", ServerState.text(p, "createTime"));
			data.add(o);
		}
		return ServerState.okWith("data", data);
	}

	// ---- achievements ----------------------------------------------------------------------

	/** SchoolGuid. AchievementListBack shape: Code, Tips, Data [Achievement], newest first. */
	JSONObject getTeachingAchievementList(SchoolServer.Request r) {
		String school = school(r);
		if (school == null || !school.equalsIgnoreCase(r.text("SchoolGuid"))) {
			return ServerState.fail("学校不存在");
		}
		List<JSONObject> list = st.where("achievements", "school", school);
		ServerState.newestFirst(list, "createTime");
		JSONArray data = new JSONArray();
		for (JSONObject a : list) {
			data.add(achievementItem(a));
		}
		return ServerState.okWith("Data", data);
	}

	/** SchoolGuid, AchievementGuid. AchievementInfoBack shape: Code, Tips, data; counts a click. */
	JSONObject getTeachingAchievementInfo(SchoolServer.Request r) {
		JSONObject a = st.ofSchool("achievements", r.text("AchievementGuid"), r);
		if (a == null || !a.getString("school").equalsIgnoreCase(r.text("SchoolGuid"))) {
			return ServerState.fail("教学成果不存在");
		}
		a.put("clickCount", a.getIntValue("clickCount") + 1);
		return ServerState.okWith("data", achievementItem(a));
	}

	private JSONObject achievementItem(JSONObject a) {
		JSONObject o = new JSONObject(true);
		o.put("AchievementGuid", a.getString("guid"));
		o.put("SchoolGuid", a.getString("school"));
		o.put("Title", ServerState.text(a, "title"));
		o.put("Video", ServerState.text(a, "video"));
		o.put("Picture", st.url(a.getString("picture")));
		o.put("AchievementType", a.containsKey("type") ? a.getString("type") : "picture");
		o.put("CreateTime", ServerState.text(a, "createTime"));
		o.put("ClickCount", a.getIntValue("clickCount"));
		o.put("Notes", ServerState.text(a, "notes"));
		o.put("Location", ServerState.text(a, "location"));
		o.put("CourseDate", ServerState.text(a, "courseDate"));
		o.put("ClassName", ServerState.text(a, "className"));
		return o;
	}

	// ---- food ------------------------------------------------------------------------------

	/**
	 * FoodListBack shape: Code, Tips, data [{Week, ListFoodTimeNode}], one entry per planned
	 * weekday (1 Monday ... 7 Sunday) of the current week, Week being that day's date.
	 */
	JSONObject getFoodPlan(SchoolServer.Request r) {
		List<JSONObject> plans = st.where("foodPlans", "school", school(r));
		Collections.sort(plans, new Comparator<JSONObject>() {
			public int compare(JSONObject a, JSONObject b) {
				return a.getIntValue("weekday") - b.getIntValue("weekday");
			}
		});
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
		JSONArray data = new JSONArray();
		for (JSONObject p : plans) {
			Calendar c = Calendar.getInstance();
			int today = (c.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1;
			c.add(Calendar.DAY_OF_MONTH, p.getIntValue("weekday") - today);
			JSONArray nodes = new JSONArray();
			JSONArray seedNodes = p.getJSONArray("nodes");
			for (int i = 0; seedNodes != null && i < seedNodes.size(); i++) {
				JSONObject n = seedNodes.getJSONObject(i);
				JSONArray foods = new JSONArray();
				for (Object g : n.getJSONArray("foods")) {
					JSONObject f = st.byGuid("foodMenus", String.valueOf(g));
					if (f != null) {
						foods.add(foodItem(f));
					}
				}
				JSONObject o = new JSONObject(true);
				o.put("NodeName", ServerState.text(n, "name"));
				o.put("StartEndTime", ServerState.text(n, "time"));
				o.put("Percentage", ServerState.text(n, "percentage"));
				o.put("ListFoodMenu", foods);
				nodes.add(o);
			}
			JSONObject day = new JSONObject(true);
			day.put("Week", df.format(c.getTime()));
			day.put("ListFoodTimeNode", nodes);
			data.add(day);
		}
		return ServerState.okWith("data", data);
	}

	/** FoodMenuGuid. FoodDetailBack shape: Code, Tips, data {FSFoodMenu}. */
	JSONObject getFoodDetail(SchoolServer.Request r) {
		JSONObject f = st.ofSchool("foodMenus", r.text("FoodMenuGuid"), r);
		if (f == null) {
			return ServerState.fail("菜式不存在");
		}
		return ServerState.okWith("data", foodItem(f));
	}

	private JSONObject foodItem(JSONObject f) {
		JSONObject o = new JSONObject(true);
		o.put("FoodMenuGuid", f.getString("guid"));
		o.put("FoodMenuName", ServerState.text(f, "name"));
		o.put("NutritionalValue", ServerState.text(f, "nutrition"));
		o.put("Type", f.getIntValue("type"));
		o.put("Note", ServerState.text(f, "note"));
		o.put("MaterialNames", ServerState.text(f, "materials"));
		o.put("SmallPictures", st.urls(f.getJSONArray("pictures")));
		o.put("LargePictures", st.urls(f.getJSONArray("pictures")));
		return o;
	}

	// ---- teachers --------------------------------------------------------------------------

	/** TeacherListHlr shape: Code, Tips, data [TeacherInfo] of the caller's school. */
	JSONObject getManagerList(SchoolServer.Request r) {
		JSONArray data = new JSONArray();
		for (JSONObject t : st.where("teachers", "school", school(r))) {
			data.add(teacherItem(t));
		}
		return ServerState.okWith("data", data);
	}

	/** ManagerGuid. TeacherInfoHlr shape: Code, Tips, Data {TeacherInfo}. */
	JSONObject getManagerInfo(SchoolServer.Request r) {
		JSONObject t = st.ofSchool("teachers", r.text("ManagerGuid"), r);
		if (t == null) {
			return ServerState.fail("老师不存在");
		}
		return ServerState.okWith("Data", teacherItem(t));
	}

	/** ManagerGuid. D_LessonListHlr shape: Code, Tips, data [D_LessonList] the teacher gives. */
	JSONObject getManagerLessonInfo(SchoolServer.Request r) {
		JSONObject t = st.ofSchool("teachers", r.text("ManagerGuid"), r);
		if (t == null) {
			return ServerState.fail("老师不存在");
		}
		JSONArray data = new JSONArray();
		for (JSONObject l : st.where("teacherLessons", "teacher", t.getString("guid"))) {
			JSONObject o = new JSONObject(true);
			o.put("LessonGuid", l.getString("guid"));
			o.put("LessonName", ServerState.text(l, "name"));
			o.put("MemberCount", String.valueOf(l.getIntValue("memberCount")));
			o.put("FreeCount", ServerState.text(l, "cost"));
			o.put("ClickCount", l.getIntValue("clickCount"));
			o.put("LessonNotes", ServerState.text(l, "notes"));
			o.put("GoodCommentRate", st.goodRate(l.getString("guid")));
			o.put("Pictures", st.urls(l.getJSONArray("pictures")));
			data.add(o);
		}
		return ServerState.okWith("data", data);
	}

	/**
	 * SourceGuid, pageindex, StarLevel (0 all, 1 low, 2 middle, 3 good by the mean of the three
	 * stars). CommentReplyHlr shape: Code, Tips, Data [CommentReply], newest first.
	 */
	JSONObject getCommentReply(SchoolServer.Request r) {
		int level;
		try {
			level = Integer.parseInt(r.text("StarLevel"));
		} catch (NumberFormatException e) {
			level = 0;
		}
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject c : st.where("commentReplies", "source", r.text("SourceGuid"))) {
			if (school(r) != null && school(r).equalsIgnoreCase(c.getString("school"))
					&& (level == 0 || level == ServerState.starLevel(c))) {
				list.add(c);
			}
		}
		ServerState.newestFirst(list, "time");
		JSONArray data = new JSONArray();
		for (JSONObject c : ServerState.page(list, r.text("pageindex"))) {
			data.add(st.replyItem(c));
		}
		return ServerState.okWith("Data", data);
	}

	private JSONObject teacherItem(JSONObject t) {
		String guid = t.getString("guid");
		List<JSONObject> comments = st.where("commentReplies", "source", guid);
		int good = 0;
		for (JSONObject c : comments) {
			if (ServerState.starLevel(c) == 3) {
				good++;
			}
		}
		JSONObject o = new JSONObject(true);
		o.put("ManagerGuid", guid);
		o.put("RealName", ServerState.text(t, "name"));
		o.put("Education", ServerState.text(t, "education"));
		o.put("Maxim", ServerState.text(t, "maxim"));
		o.put("Aptitude", ServerState.text(t, "aptitude"));
		o.put("Reward", ServerState.text(t, "reward"));
		o.put("TeachingCharact", ServerState.text(t, "charact"));
		o.put("ManagerNotes", ServerState.text(t, "notes"));
		o.put("LessonCount", st.where("teacherLessons", "teacher", guid).size());
		o.put("CommentCount", comments.size());
		o.put("GoodCommentCount", good);
		o.put("GoodCommentRate", st.goodRate(guid));
		o.put("Pictures", st.urls(t.getJSONArray("pictures")));
		return o;
	}

	// ---- help messages ---------------------------------------------------------------------

	/**
	 * PageIndex. MessageBack shape: Code, Tips, Data [Messages] between the caller and the school.
	 * Page 1 holds the latest messages; each page is in time order.
	 */
	JSONObject getMessages(SchoolServer.Request r) {
		JSONObject b = st.binding(r);
		if (b == null) {
			return ServerState.fail("请先绑定学校");
		}
		List<JSONObject> list = messagesOf(r.user, b.getString("school"));
		// oldest first, those of one second in the order sent; then pages count from the newest
		Collections.sort(list, new Comparator<JSONObject>() {
			public int compare(JSONObject x, JSONObject y) {
				return ServerState.text(x, "time").compareTo(ServerState.text(y, "time"));
			}
		});
		Collections.reverse(list);
		List<JSONObject> page = ServerState.page(list, r.text("PageIndex"));
		Collections.reverse(page);
		JSONObject user = st.user(r.user);
		JSONObject member = st.member(b.getString("member"));
		JSONObject school = st.school(b.getString("school"));
		JSONArray data = new JSONArray();
		for (JSONObject m : page) {
			JSONObject o = new JSONObject(true);
			o.put("MessageGuid", m.getString("guid"));
			o.put("UserName", ServerState.text(user, "name"));
			o.put("MemberName", member == null ? "" : ServerState.text(member, "name"));
			o.put("SchoolShowName", ServerState.text(school, "name"));
			o.put("MessageContent", ServerState.text(m, "content"));
			o.put("Author", ServerState.text(m, "author"));
			o.put("CreateTime", ServerState.text(m, "time"));
			data.add(o);
		}
		return ServerState.okWith("Data", data);
	}

	/** content. Adds a message from the caller to the current school. */
	JSONObject addMessages(SchoolServer.Request r) {
		JSONObject b = st.binding(r);
		if (b == null) {
			return ServerState.fail("请先绑定学校");
		}
		String content = r.text("content");
		if (content.length() == 0) {
			return ServerState.fail("请输入内容");
		}
		JSONObject m = new JSONObject(true);
		m.put("guid", ServerState.newGuid());
		m.put("school", b.getString("school"));
		m.put("user", r.user);
		m.put("author", "user");
		m.put("content", content);
		m.put("time", ServerState.now());
		st.list("helpMessages").add(m);
		return ServerState.ok("发送成功");
	}

	private List<JSONObject> messagesOf(String user, String school) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject m : st.where("helpMessages", "user", user)) {
			if (school.equalsIgnoreCase(m.getString("school"))) {
				out.add(m);
			}
		}
		return out;
	}

	// ---- evaluations -----------------------------------------------------------------------

	/** TestListBack shape: Code, Tips, data [TestList] of the caller's school. */
	JSONObject getQuestionnaireList(SchoolServer.Request r) {
		JSONArray data = new JSONArray();
		for (JSONObject q : st.where("questionnaires", "school", school(r))) {
			List<JSONObject> results = st.where("questionnaireResults", "questionnaire", q.getString("guid"));
			float sum = 0;
			for (JSONObject res : results) {
				sum += res.getIntValue("score");
			}
			JSONObject o = new JSONObject(true);
			o.put("QuestionnaireGuid", q.getString("guid"));
			o.put("Title", ServerState.text(q, "title"));
			o.put("Tips", ServerState.text(q, "tips"));
			o.put("QDCount", results.size());
			o.put("QDAvg", results.isEmpty() ? 0f : sum / results.size());
			data.add(o);
		}
		return ServerState.okWith("data", data);
	}

	/** QuestionnaireGuid. TestItemListHlr shape: Code, Tips, qr [TestItemList]. */
	JSONObject getQuestionRecordList(SchoolServer.Request r) {
		JSONObject q = st.ofSchool("questionnaires", r.text("QuestionnaireGuid"), r);
		if (q == null) {
			return ServerState.fail("问卷不存在");
		}
		JSONArray qr = new JSONArray();
		JSONArray questions = q.getJSONArray("questions");
		for (int i = 0; i < questions.size(); i++) {
			JSONObject question = questions.getJSONObject(i);
			JSONArray banks = new JSONArray();
			JSONArray options = question.getJSONArray("banks");
			for (int j = 0; j < options.size(); j++) {
				JSONObject bank = options.getJSONObject(j);
				JSONObject a = new JSONObject(true);
				a.put("Anwser", ServerState.text(bank, "answer"));
				a.put("AnwserInfo", ServerState.text(bank, "info"));
				a.put("QuestionbankGuid", bank.getString("guid"));
				a.put("Score", String.valueOf(bank.getIntValue("score")));
				banks.add(a);
			}
			JSONObject o = new JSONObject(true);
			o.put("QuestionRecordGuid", question.getString("guid"));
			o.put("Title", ServerState.text(question, "title"));
			o.put("QuestionTypeName", ServerState.text(question, "type"));
			o.put("banklist", banks);
			qr.add(o);
		}
		return ServerState.okWith("qr", qr);
	}

	/**
	 * answerbegin, QuestionnaireGuid, BankInfo (JSON array of the chosen options, one per
	 * question). Scores the answers from the server's own options and stores the result.
	 * TestResultBack shape: Code, Tips, Url of the result page.
	 */
	JSONObject genResult(SchoolServer.Request r) {
		JSONObject q = st.ofSchool("questionnaires", r.text("QuestionnaireGuid"), r);
		if (q == null) {
			return ServerState.fail("问卷不存在");
		}
		JSONArray sent = SchoolServer.parseArray(r.param("BankInfo"));
		JSONArray questions = q.getJSONArray("questions");
		JSONArray answers = new JSONArray();
		int score = 0;
		for (int i = 0; i < questions.size(); i++) {
			JSONObject chosen = null;
			JSONArray options = questions.getJSONObject(i).getJSONArray("banks");
			for (int j = 0; j < options.size() && chosen == null; j++) {
				for (int k = 0; k < sent.size(); k++) {
					JSONObject a = sent.getJSONObject(k);
					String g = a == null ? null : a.getString("questionbankGuid");
					if (g == null && a != null) {
						g = a.getString("QuestionbankGuid");
					}
					if (options.getJSONObject(j).getString("guid").equalsIgnoreCase(g)) {
						chosen = options.getJSONObject(j);
					}
				}
			}
			if (chosen == null) {
				return ServerState.fail("请完成所有题目");
			}
			answers.add(chosen.getString("guid"));
			score += chosen.getIntValue("score");
		}
		JSONObject res = new JSONObject(true);
		res.put("guid", ServerState.newGuid());
		res.put("questionnaire", q.getString("guid"));
		res.put("user", r.user);
		res.put("member", member(r));
		res.put("begin", r.text("answerbegin"));
		res.put("answers", answers);
		res.put("score", score);
		res.put("time", ServerState.now());
		st.list("questionnaireResults").add(res);
		return ServerState.okWith("Url", st.baseUrl + "Evaluation/ShowResult/?ResultGuid=" + res.getString("guid"));
	}

	/** ResultGuid. The stored result: Code, Tips, Title, Score, Time. */
	JSONObject showResult(SchoolServer.Request r) {
		JSONObject res = st.byGuid("questionnaireResults", r.text("ResultGuid"));
		if (res == null) {
			return ServerState.fail("结果不存在");
		}
		JSONObject q = st.byGuid("questionnaires", res.getString("questionnaire"));
		JSONObject o = ServerState.ok("");
		o.put("Title", ServerState.text(q, "title"));
		o.put("Score", res.getIntValue("score"));
		o.put("Time", ServerState.text(res, "time"));
		return o;
	}
}
