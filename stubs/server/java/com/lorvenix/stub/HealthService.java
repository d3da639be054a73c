/*
 * Health records and children's watch endpoints of the stand-in school server (tests and runs here
 * only).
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
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Answers Course/GetHealthTypeList, Course/GetHealthLogList, Course/AddHealthLog and the Watch/
 * paths. Health types belong to the school of the caller's selected binding, health logs to its
 * child. Watches are bound to users by Watch/Login; the watch a session reads (GetDeviceDetial,
 * GetDeviceTraceDataStr) is the one it last logged in to or chose with HideLogin.
 * <p>
 * Seed logs may give daysAgo and time instead of logTime, and seed track points give secondsAgo,
 * so the seed stays within the app's "last 30 days" and "today" windows whenever it runs; a track
 * point is never placed before today's midnight.
 */
class HealthService {

	private final ServerState st;
	/** AccessToken -> guid of the watch the session reads. */
	private final Map<String, String> currentWatch = new HashMap<String, String>();

	HealthService(ServerState state) {
		st = state;
	}

	void register(SchoolServer s) {
		s.add("Course/GetHealthTypeList", true, new SchoolServer.Endpoint() {
			public JSONObject call(SchoolServer.Request r) {
				return getHealthTypeList(r);
			}
		});
		s.add("Course/GetHealthLogList", true, new SchoolServer.Endpoint() {
			public JSONObject call(SchoolServer.Request r) {
				return getHealthLogList(r);
			}
		});
		s.add("Course/AddHealthLog", true, new SchoolServer.Endpoint() {
			public JSONObject call(SchoolServer.Request r) {
				return addHealthLog(r);
			}
		});
		s.add("Watch/GetWatchData", true, new SchoolServer.Endpoint() {
			public JSONObject call(SchoolServer.Request r) {
				return getWatchData(r);
			}
		});
		s.add("Watch/Login", true, new SchoolServer.Endpoint() {
			public JSONObject call(SchoolServer.Request r) {
				return watchLogin(r);
			}
		});
		s.add("Watch/HideLogin", true, new SchoolServer.Endpoint() {
			public JSONObject call(SchoolServer.Request r) {
				return hideLogin(r);
			}
		});
		s.add("Watch/GetDeviceDetial", true, new SchoolServer.Endpoint() {
			public JSONObject call(SchoolServer.Request r) {
				return getDeviceDetail(r);
			}
		});
		s.add("Watch/GetDeviceTraceDataStr", true, new SchoolServer.Endpoint() {
			public JSONObject call(SchoolServer.Request r) {
				return getDeviceTraceDataStr(r);
			}
		});
		s.add("Watch/SHX520GetPhoneconfig", true, new SchoolServer.Endpoint() {
			public JSONObject call(SchoolServer.Request r) {
				return getPhoneConfig(r);
			}
		});
		s.add("Watch/SHX520SetManyPhoneConfig", true, new SchoolServer.Endpoint() {
			public JSONObject call(SchoolServer.Request r) {
				return setPhoneConfig(r);
			}
		});
	}

	// ---- health ----------------------------------------------------------------------------

	/** D_HealthTypeBack shape: Code, Tips, Data [D_HealthType] of the caller's school by sortID. */
	JSONObject getHealthTypeList(SchoolServer.Request r) {
		JSONObject b = st.binding(r);
		List<JSONObject> types = b == null ? new ArrayList<JSONObject>() : st.where("healthTypes",
				"school", b.getString("school"));
		Collections.sort(types, new Comparator<JSONObject>() {
			public int compare(JSONObject a, JSONObject c) {
				return a.getIntValue("sortID") - c.getIntValue("sortID");
			}
		});
		JSONArray data = new JSONArray();
		for (JSONObject t : types) {
			JSONObject o = new JSONObject(true);
			o.put("healthTypeGuid", t.getString("guid"));
			o.put("schoolGuid", t.getString("school"));
			o.put("healthTypeName", ServerState.text(t, "name"));
			o.put("sortID", t.getIntValue("sortID"));
			o.put("doStatus", 0);
			o.put("unit", ServerState.text(t, "unit"));
			data.add(o);
		}
		return ServerState.okWith("Data", data);
	}

	/**
	 * HealthTypeGuid, StartDate, EndDate (yyyy-MM-dd, both days included). D_Healthlogback shape:
	 * Code, Tips, Data [D_Healthlog] of the selected child, oldest first.
	 */
	JSONObject getHealthLogList(SchoolServer.Request r) {
		JSONObject b = st.binding(r);
		JSONObject type = typeOf(b, r.text("HealthTypeGuid"));
		if (type == null) {
			return ServerState.fail("健康指标不存在");
		}
		String start = r.text("StartDate");
		String end = r.text("EndDate");
		List<JSONObject> logs = new ArrayList<JSONObject>();
		for (JSONObject l : st.where("healthLogs", "type", type.getString("guid"))) {
			String day = logTime(l).substring(0, 10);
			if (l.getString("member").equalsIgnoreCase(b.getString("member"))
					&& day.compareTo(start) >= 0 && day.compareTo(end) <= 0) {
				logs.add(l);
			}
		}
		Collections.sort(logs, new Comparator<JSONObject>() {
			public int compare(JSONObject a, JSONObject c) {
				return logTime(a).compareTo(logTime(c));
			}
		});
		JSONArray data = new JSONArray();
		for (JSONObject l : logs) {
			JSONObject o = new JSONObject(true);
			o.put("HealthLogGuid", l.getString("guid"));
			o.put("HealthType", type.getString("guid"));
			o.put("HealthTypeName", ServerState.text(type, "name"));
			o.put("CreateTime", l.containsKey("createTime") ? l.getString("createTime") : logTime(l));
			o.put("LogTime", logTime(l));
			o.put("FirstValue", ServerState.text(l, "first"));
			o.put("SecondValue", ServerState.text(l, "second"));
			o.put("ThirdValue", ServerState.text(l, "third"));
			o.put("Notes", ServerState.text(l, "notes"));
			data.add(o);
		}
		return ServerState.okWith("Data", data);
	}

	/** HealthTypeGuid, FirstValue, SecondValue, ThirdValue, LogTime (yyyy-MM-dd HH:mm:ss). */
	JSONObject addHealthLog(SchoolServer.Request r) {
		JSONObject b = st.binding(r);
		JSONObject type = typeOf(b, r.text("HealthTypeGuid"));
		if (type == null) {
			return ServerState.fail("健康指标不存在");
		}
		if (b.getString("member") == null || st.member(b.getString("member")) == null) {
			return ServerState.fail("请先绑定孩子");
		}
		String first = r.text("FirstValue");
		try {
			Float.parseFloat(first);
		} catch (NumberFormatException e) {
			return ServerState.fail("请输入正确的数值");
		}
		Date time = parse(r.text("LogTime"), "yyyy-MM-dd HH:mm:ss");
		if (time == null) {
			return ServerState.fail("时间格式不正确");
		}
		JSONObject l = new JSONObject(true);
		l.put("guid", ServerState.newGuid());
		l.put("type", type.getString("guid"));
		l.put("member", b.getString("member"));
		l.put("user", r.user);
		l.put("logTime", format(time, "yyyy-MM-dd'T'HH:mm:ss"));
		l.put("first", first);
		l.put("second", r.text("SecondValue"));
		l.put("third", r.text("ThirdValue"));
		l.put("createTime", ServerState.now());
		st.list("healthLogs").add(l);
		return ServerState.ok("添加成功");
	}

	/** The health type when it belongs to the binding's school, else null. */
	private JSONObject typeOf(JSONObject binding, String guid) {
		JSONObject t = st.byGuid("healthTypes", guid);
		if (t == null || binding == null || !t.getString("school").equalsIgnoreCase(binding.getString("school"))) {
			return null;
		}
		return t;
	}

	/** logTime, or for a seed log daysAgo days before today at its time. */
	private static String logTime(JSONObject l) {
		if (l.containsKey("logTime")) {
			return l.getString("logTime");
		}
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, -l.getIntValue("daysAgo"));
		return format(c.getTime(), "yyyy-MM-dd") + "T" + ServerState.text(l, "time");
	}

	// ---- watches ---------------------------------------------------------------------------

	/** WatchListHlr shape: Code, Tips, Data [WatchList] of the caller's watches, first bound first. */
	JSONObject getWatchData(SchoolServer.Request r) {
		List<JSONObject> links = st.where("watchBindings", "user", r.user);
		Collections.sort(links, new Comparator<JSONObject>() {
			public int compare(JSONObject a, JSONObject c) {
				return ServerState.text(a, "createTime").compareTo(ServerState.text(c, "createTime"));
			}
		});
		JSONArray data = new JSONArray();
		for (JSONObject link : links) {
			JSONObject w = st.byGuid("watches", link.getString("watch"));
			if (w != null) {
				JSONObject o = new JSONObject(true);
				o.put("WatchUserGuid", w.getString("guid"));
				o.put("WatchMobile", ServerState.text(w, "mobile"));
				o.put("DeviceName", ServerState.text(w, "name"));
				o.put("CreateTime", ServerState.text(link, "createTime"));
				data.add(o);
			}
		}
		return ServerState.okWith("Data", data);
	}

	/** watchusername (the watch's code), watchpwd: binds the watch to the caller and reads it. */
	JSONObject watchLogin(SchoolServer.Request r) {
		JSONObject w = null;
		for (JSONObject each : st.records("watches")) {
			if (r.text("watchusername").equalsIgnoreCase(each.getString("code"))) {
				w = each;
			}
		}
		if (w == null) {
			return ServerState.fail("手表编码不存在");
		}
		if (!r.text("watchpwd").equals(w.getString("password"))) {
			return ServerState.fail("手表密码错误");
		}
		if (ownWatch(r, w.getString("guid")) == null) {
			JSONObject link = new JSONObject(true);
			link.put("user", r.user);
			link.put("watch", w.getString("guid"));
			link.put("createTime", ServerState.now());
			st.list("watchBindings").add(link);
		}
		currentWatch.put(r.param("AccessToken"), w.getString("guid"));
		return ServerState.ok("添加成功");
	}

	/** watchUserGuid: the caller's watch the session reads from now on. */
	JSONObject hideLogin(SchoolServer.Request r) {
		JSONObject w = ownWatch(r, r.text("watchUserGuid"));
		if (w == null) {
			return ServerState.fail("手表不存在");
		}
		currentWatch.put(r.param("AccessToken"), w.getString("guid"));
		return ServerState.ok("");
	}

	/** DeviceBack shape: Code, Tips, data {DeviceData} with the last point of the track. */
	JSONObject getDeviceDetail(SchoolServer.Request r) {
		JSONObject w = ownWatch(r, currentWatch.get(r.param("AccessToken")));
		if (w == null) {
			return ServerState.fail("请先选择手表");
		}
		List<JSONObject> track = track(w);
		JSONObject d = new JSONObject(true);
		d.put("deviecNameField", ServerState.text(w, "name"));
		d.put("serialnumberField", ServerState.text(w, "code"));
		d.put("telPhoneNumField", ServerState.text(w, "mobile"));
		d.put("electricityField", ServerState.text(w, "electricity"));
		d.put("addressField", ServerState.text(w, "address"));
		if (!track.isEmpty()) {
			JSONObject last = track.get(track.size() - 1);
			d.put("latField", last.getDoubleValue("lat"));
			d.put("lngField", last.getDoubleValue("lng"));
			d.put("gpsTimeField", last.getString("time"));
		}
		return ServerState.okWith("data", d);
	}

	/**
	 * StartTime, EndTime (yyyy-MM-dd HH:mm:ss, both included). WatchLocationListHlr shape: Code,
	 * Tips, Data "time;lat,lng,time;lat,lng..." oldest first.
	 */
	JSONObject getDeviceTraceDataStr(SchoolServer.Request r) {
		JSONObject w = ownWatch(r, currentWatch.get(r.param("AccessToken")));
		if (w == null) {
			return ServerState.fail("请先选择手表");
		}
		Date start = parse(r.text("StartTime"), "yyyy-MM-dd HH:mm:ss");
		Date end = parse(r.text("EndTime"), "yyyy-MM-dd HH:mm:ss");
		if (start == null || end == null) {
			return ServerState.fail("时间格式不正确");
		}
		String from = format(start, "yyyy-MM-dd HH:mm:ss");
		String to = format(end, "yyyy-MM-dd HH:mm:ss");
		StringBuilder sb = new StringBuilder();
		for (JSONObject p : track(w)) {
			String time = p.getString("time");
			if (time.compareTo(from) >= 0 && time.compareTo(to) <= 0) {
				if (sb.length() > 0) {
					sb.append(',');
				}
				sb.append(time).append(';').append(p.getString("lat")).append(',').append(p.getString("lng"));
			}
		}
		return ServerState.okWith("Data", sb.toString());
	}

	/** watchUserGuid. WatchNumberHlr shape: Code, Tips, data "dad,mom,sos", WatchMobile, devicename. */
	JSONObject getPhoneConfig(SchoolServer.Request r) {
		JSONObject w = ownWatch(r, r.text("watchUserGuid"));
		if (w == null) {
			return ServerState.fail("手表不存在");
		}
		JSONObject o = ServerState.ok("");
		o.put("data", ServerState.text(w, "dad") + "," + ServerState.text(w, "mom") + ","
				+ ServerState.text(w, "sos"));
		o.put("WatchMobile", ServerState.text(w, "mobile"));
		o.put("devicename", ServerState.text(w, "name"));
		return o;
	}

	/**
	 * watchUserGuid (the session's watch when none is sent), DeviceName, watchmobile, dad, mom,
	 * sos. Every request also carries the phone's model as DeviceName ahead of the screen's
	 * parameters, so the last DeviceName sent is the watch's name.
	 */
	JSONObject setPhoneConfig(SchoolServer.Request r) {
		String guid = r.text("watchUserGuid");
		JSONObject w = ownWatch(r, guid.length() > 0 ? guid : currentWatch.get(r.param("AccessToken")));
		if (w == null) {
			return ServerState.fail("手表不存在");
		}
		List<String> names = r.params.get("DeviceName");
		String name = names == null || names.isEmpty() ? "" : names.get(names.size() - 1).trim();
		if (name.length() == 0) {
			return ServerState.fail("请设置手表名称");
		}
		w.put("name", name);
		w.put("mobile", r.text("watchmobile"));
		w.put("dad", r.text("dad"));
		w.put("mom", r.text("mom"));
		w.put("sos", r.text("sos"));
		return ServerState.ok("设置成功");
	}

	/** The watch when it is bound to the caller, else null. */
	private JSONObject ownWatch(SchoolServer.Request r, String guid) {
		for (JSONObject link : st.where("watchBindings", "user", r.user)) {
			if (link.getString("watch").equalsIgnoreCase(guid)) {
				return st.byGuid("watches", guid);
			}
		}
		return null;
	}

	/** The watch's track points {time, lat, lng}, oldest first, times relative to now. */
	private static List<JSONObject> track(JSONObject w) {
		Calendar midnight = Calendar.getInstance();
		midnight.set(Calendar.HOUR_OF_DAY, 0);
		midnight.set(Calendar.MINUTE, 0);
		midnight.set(Calendar.SECOND, 0);
		midnight.set(Calendar.MILLISECOND, 0);
		List<JSONObject> out = new ArrayList<JSONObject>();
		JSONArray points = w.getJSONArray("trace");
		if (points != null) {
			for (int i = 0; i < points.size(); i++) {
				JSONObject p = points.getJSONObject(i);
				long at = Math.max(System.currentTimeMillis() - p.getLongValue("secondsAgo") * 1000,
						midnight.getTimeInMillis());
				JSONObject o = new JSONObject(true);
				o.put("time", format(new Date(at), "yyyy-MM-dd HH:mm:ss"));
				o.put("lat", p.getString("lat"));
				o.put("lng", p.getString("lng"));
				out.add(o);
			}
		}
		Collections.sort(out, new Comparator<JSONObject>() {
			public int compare(JSONObject a, JSONObject c) {
				return a.getString("time").compareTo(c.getString("time"));
			}
		});
		return out;
	}

	private static String format(Date d, String pattern) {
		return new SimpleDateFormat(pattern, Locale.ROOT).format(d);
	}

	/** The text as a time of the pattern, or null when it is not one. */
	private static Date parse(String text, String pattern) {
		SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.ROOT);
		f.setLenient(false);
		try {
			return f.parse(text);
		} catch (ParseException e) {
			return null;
		}
	}
}
