/*
 * School news and community endpoints of the stand-in school server (tests and runs here only).
 */
package com.lorvenix.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Answers Course/GetSchoolNewsList, Course/GetSchoolNewsInfo and the Community/ paths. Everything
 * is scoped by the school and child of the caller's selected binding.
 */
class SchoolService {

	private final ServerState st;

	SchoolService(ServerState state) {
		st = state;
	}

	void register(SchoolServer s) {
		s.add("Course/GetSchoolNewsList", true, new SchoolServer.Endpoint() {
			public JSONObject call(SchoolServer.Request r) {
				return getSchoolNewsList(r);
			}
		});
		s.add("Course/GetSchoolNewsInfo", true, new SchoolServer.Endpoint() {
			public JSONObject call(SchoolServer.Request r) {
				return getSchoolNewsInfo(r);
			}
		});
		s.add("Community/GetClassList", true, new SchoolServer.Endpoint() {
			public JSONObject call(SchoolServer.Request r) {
				return getClassList(r);
			}
		});
		s.add("Community/GetBBSNoteList", true, new SchoolServer.Endpoint() {
			public JSONObject call(SchoolServer.Request r) {
				return getBBSNoteList(r);
			}
		});
		s.add("Community/GetBBSNoteInfo", true, new SchoolServer.Endpoint() {
			public JSONObject call(SchoolServer.Request r) {
				return getBBSNoteInfo(r);
			}
		});
		s.add("Community/UpdateGoodCount", true, new SchoolServer.Endpoint() {
			public JSONObject call(SchoolServer.Request r) {
				return updateGoodCount(r);
			}
		});
		s.add("Community/AddBBSNoteReturn", true, new SchoolServer.Endpoint() {
			public JSONObject call(SchoolServer.Request r) {
				return addBBSNoteReturn(r);
			}
		});
		s.add("Community/AddBBSNoteInfo", true, new SchoolServer.Endpoint() {
			public JSONObject call(SchoolServer.Request r) {
				return addBBSNoteInfo(r);
			}
		});
	}

	// ---- news ------------------------------------------------------------------------------

	/** pageIndex. SchoolListBack shape: Code, Tips, data [SchoolVisitListData], newest first. */
	JSONObject getSchoolNewsList(SchoolServer.Request r) {
		JSONObject b = st.binding(r);
		List<JSONObject> news = b == null ? new ArrayList<JSONObject>() : st.where("news", "school",
				b.getString("school"));
		ServerState.newestFirst(news, "createTime");
		JSONArray data = new JSONArray();
		for (JSONObject n : ServerState.page(news, r.text("pageIndex"))) {
			data.add(newsItem(n));
		}
		return ServerState.okWith("data", data);
	}

	/** newsGuid. SchoolInfoBack shape: Code, Tips, data {SchoolVisitListData}; counts a click. */
	JSONObject getSchoolNewsInfo(SchoolServer.Request r) {
		JSONObject n = st.byGuid("news", r.text("newsGuid"));
		JSONObject b = st.binding(r);
		if (n == null || b == null || !n.getString("school").equals(b.getString("school"))) {
			return ServerState.fail("新闻不存在");
		}
		n.put("clickCount", n.getIntValue("clickCount") + 1);
		return ServerState.okWith("data", newsItem(n));
	}

	private JSONObject newsItem(JSONObject n) {
		JSONObject o = new JSONObject(true);
		o.put("newsGuid", n.getString("guid"));
		o.put("Title", ServerState.text(n, "title"));
		o.put("Picture", st.url(n.getString("picture")));
		o.put("Tips", ServerState.text(n, "tips"));
		o.put("NewsType", n.containsKey("type") ? n.getString("type") : "content");
		o.put("Url", st.url(n.getString("url")));
		o.put("Content", ServerState.text(n, "content"));
		o.put("ClickCount", String.valueOf(n.getIntValue("clickCount")));
		o.put("GoodCount", String.valueOf(n.getIntValue("goodCount")));
		o.put("CreateTime", ServerState.text(n, "createTime"));
		return o;
	}

	// ---- community -------------------------------------------------------------------------

	/** SchoolClassBack shape: Code, Tips, Data [{ClassGuid, ClassName}] the caller may see. */
	JSONObject getClassList(SchoolServer.Request r) {
		JSONArray data = new JSONArray();
		for (String guid : st.classesOf(st.user(r.user), st.binding(r))) {
			JSONObject c = st.byGuid("classes", guid);
			if (c != null) {
				JSONObject e = new JSONObject(true);
				e.put("ClassGuid", c.getString("guid"));
				e.put("ClassName", ServerState.text(c, "name"));
				data.add(e);
			}
		}
		return ServerState.okWith("Data", data);
	}

	/**
	 * pageindex plus ClassGuid (notes of a class the caller may see) or MemberGuid (notes about
	 * that child within those classes). CommunityListHlr shape: Code, Tips, data
	 * [CommunityDetail], newest first.
	 */
	JSONObject getBBSNoteList(SchoolServer.Request r) {
		JSONObject user = st.user(r.user);
		List<String> visible = st.classesOf(user, st.binding(r));
		String classGuid = r.text("ClassGuid");
		String memberGuid = r.text("MemberGuid");
		List<JSONObject> notes = new ArrayList<JSONObject>();
		if (classGuid.length() > 0) {
			if (!containsIgnoreCase(visible, classGuid)) {
				return ServerState.fail("没有查看该班级的权限");
			}
			notes = st.where("notes", "class", classGuid);
		} else if (memberGuid.length() > 0) {
			for (JSONObject n : st.where("notes", "member", memberGuid)) {
				if (containsIgnoreCase(visible, n.getString("class"))) {
					notes.add(n);
				}
			}
		} else {
			return ServerState.fail("请选择班级");
		}
		ServerState.newestFirst(notes, "createTime");
		JSONArray data = new JSONArray();
		for (JSONObject n : ServerState.page(notes, r.text("pageindex"))) {
			data.add(noteItem(n, user));
		}
		return ServerState.okWith("data", data);
	}

	/**
	 * pageindex, NoteGuid. BBSReturnHlr shape: Code, Tips, returncount, returnlist [BBSReturn],
	 * oldest first. Page 1 (or no page) counts a click on the note.
	 */
	JSONObject getBBSNoteInfo(SchoolServer.Request r) {
		JSONObject note = visibleNote(r);
		if (note == null) {
			return ServerState.fail("帖子不存在");
		}
		String page = r.text("pageindex");
		if (page.length() == 0 || page.equals("1")) {
			note.put("clickCount", note.getIntValue("clickCount") + 1);
		}
		List<JSONObject> returns = st.where("returns", "note", note.getString("guid"));
		Collections.sort(returns, new Comparator<JSONObject>() {
			public int compare(JSONObject a, JSONObject b) {
				return ServerState.text(a, "time").compareTo(ServerState.text(b, "time"));
			}
		});
		JSONArray list = new JSONArray();
		for (JSONObject ret : ServerState.page(returns, page)) {
			list.add(returnItem(ret));
		}
		JSONObject o = ServerState.ok("");
		o.put("returncount", returns.size());
		o.put("returnlist", list);
		return o;
	}

	/** NoteGuid: likes the note, or takes the caller's like back when already given. */
	JSONObject updateGoodCount(SchoolServer.Request r) {
		JSONObject note = visibleNote(r);
		if (note == null) {
			return ServerState.fail("帖子不存在");
		}
		JSONObject given = good(note.getString("guid"), r.user);
		if (given != null) {
			st.list("goods").remove(given);
			return ServerState.ok("已取消");
		}
		JSONObject g = new JSONObject(true);
		g.put("note", note.getString("guid"));
		g.put("user", r.user);
		st.list("goods").add(g);
		return ServerState.ok("点赞成功");
	}

	/** NoteGuid, ReturnContent. */
	JSONObject addBBSNoteReturn(SchoolServer.Request r) {
		JSONObject note = visibleNote(r);
		if (note == null) {
			return ServerState.fail("帖子不存在");
		}
		String text = r.text("ReturnContent");
		if (text.length() == 0) {
			return ServerState.fail("请输入评论");
		}
		JSONObject b = st.binding(r);
		JSONObject ret = new JSONObject(true);
		ret.put("guid", ServerState.newGuid());
		ret.put("note", note.getString("guid"));
		ret.put("user", r.user);
		if (b != null && b.getString("member") != null) {
			ret.put("member", b.getString("member"));
		}
		ret.put("content", text);
		ret.put("time", ServerState.now());
		st.list("returns").add(ret);
		return ServerState.ok("评论成功");
	}

	/**
	 * NoteTitle, NoteContent, classGuid and the files file1... (multipart when there are files).
	 * The note is posted by the caller about the selected child.
	 */
	JSONObject addBBSNoteInfo(SchoolServer.Request r) {
		JSONObject user = st.user(r.user);
		JSONObject b = st.binding(r);
		String classGuid = r.text("classGuid");
		if (!containsIgnoreCase(st.classesOf(user, b), classGuid)) {
			return ServerState.fail("班级不存在");
		}
		String content = r.text("NoteContent");
		if (content.length() == 0 && r.files.isEmpty()) {
			return ServerState.fail("请输入内容");
		}
		JSONArray pictures = new JSONArray();
		for (SchoolServer.Upload u : r.files) {
			pictures.add(st.store(u));
		}
		JSONObject n = new JSONObject(true);
		n.put("guid", ServerState.newGuid());
		n.put("class", st.byGuid("classes", classGuid).getString("guid"));
		n.put("user", r.user);
		if (b.getString("member") != null) {
			n.put("member", b.getString("member"));
		}
		n.put("title", r.text("NoteTitle"));
		n.put("content", content);
		n.put("pictures", pictures);
		n.put("type", "普通");
		n.put("createTime", ServerState.now());
		n.put("clickCount", 0);
		st.list("notes").add(n);
		return ServerState.ok("发布成功");
	}

	/** The note named by NoteGuid when it is in a class the caller may see, else null. */
	private JSONObject visibleNote(SchoolServer.Request r) {
		JSONObject note = st.byGuid("notes", r.text("NoteGuid"));
		if (note == null
				|| !containsIgnoreCase(st.classesOf(st.user(r.user), st.binding(r)), note.getString("class"))) {
			return null;
		}
		return note;
	}

	private JSONObject good(String note, String user) {
		for (JSONObject g : st.where("goods", "note", note)) {
			if (user.equals(g.getString("user"))) {
				return g;
			}
		}
		return null;
	}

	/** The CommunityDetail shape of a note as the viewer sees it. */
	private JSONObject noteItem(JSONObject n, JSONObject viewer) {
		JSONObject poster = st.user(n.getString("user"));
		JSONObject member = st.member(n.getString("member"));
		String guid = n.getString("guid");
		JSONObject o = new JSONObject(true);
		o.put("NoteGuid", guid);
		o.put("NoteContent", ServerState.text(n, "content"));
		o.put("CreateTime", ServerState.text(n, "createTime"));
		o.put("GoodCount", st.where("goods", "note", guid).size());
		o.put("ClickCount", String.valueOf(n.getIntValue("clickCount")));
		o.put("Picture", poster == null ? "" : st.url(poster.getString("icon")));
		o.put("LargePictures", st.urls(n.getJSONArray("pictures")));
		o.put("MemberGuid", member == null ? ServerState.NULL_GUID : member.getString("guid"));
		o.put("UserRelation", st.relation(n.getString("user"), n.getString("member")));
		o.put("IsGood", good(guid, viewer.getString("guid")) != null ? "1" : "0");
		o.put("IsCollection", false);
		o.put("ReturnCount", st.where("returns", "note", guid).size());
		o.put("userType", userType(poster));
		o.put("userName", poster == null ? "" : ServerState.text(poster, "name"));
		o.put("RealName", member == null ? "" : ServerState.text(member, "name"));
		o.put("BBSType", n.containsKey("type") ? n.getString("type") : "普通");
		o.put("topEnable", userType(viewer) < 2 ? "1" : "0");
		return o;
	}

	/** The BBSReturn shape of a reply. */
	private JSONObject returnItem(JSONObject ret) {
		JSONObject poster = st.user(ret.getString("user"));
		JSONObject member = st.member(ret.getString("member"));
		JSONObject o = new JSONObject(true);
		o.put("ReturnGuid", ret.getString("guid"));
		o.put("NoteGuid", ret.getString("note"));
		o.put("ReturnContent", ServerState.text(ret, "content"));
		o.put("ReturnTime", ServerState.text(ret, "time"));
		o.put("MemberGuid", member == null ? ServerState.NULL_GUID : member.getString("guid"));
		o.put("Picture", poster == null ? "" : st.url(poster.getString("icon")));
		o.put("Pictures", "");
		o.put("userType", userType(poster));
		o.put("userName", poster == null ? "" : ServerState.text(poster, "name"));
		o.put("RealName", member == null ? "" : ServerState.text(member, "name"));
		o.put("UserRelation", st.relation(ret.getString("user"), ret.getString("member")));
		return o;
	}

	/** 0 head, 1 teacher, 2 parent (the default). */
	private static int userType(JSONObject user) {
		return user == null || !user.containsKey("type") ? 2 : user.getIntValue("type");
	}

	private static boolean containsIgnoreCase(List<String> list, String value) {
		for (String s : list) {
			if (s.equalsIgnoreCase(value)) {
				return true;
			}
		}
		return false;
	}
}
