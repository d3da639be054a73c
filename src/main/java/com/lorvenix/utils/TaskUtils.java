/*
 * Builds and sends the app's HTTP requests, with one static method per server endpoint; each
 * method pairs an endpoint path with a response class and a callback supplied by the caller. Most
 * methods go through getNetAsyncTask, which puts the current AccessToken and Version from the App
 * singleton on the request before any endpoint fields are added. Login, Register, the three
 * password-recovery steps, UpdateVersion and AddUpdateLog build NetAsyncTask directly instead, so
 * they carry no token. Each method adds its parameters and then calls execute() as its last step,
 * returning nothing, so the parsed result reaches the caller only through the callback. The class
 * keeps no state between calls; the only shared data is what App, HttpUtil and CommonHelper
 * return.
 */
package com.lorvenix.utils;

import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.lorvenix.connetion.app.App;
import com.lorvenix.data.AchievementInfoBack;
import com.lorvenix.data.AchievementListBack;
import com.lorvenix.data.ApplyCourseBack;
import com.lorvenix.data.AttendanceHlr;
import com.lorvenix.data.BBSReturnHlr;
import com.lorvenix.data.BaseResult;
import com.lorvenix.data.BindInfoHlr;
import com.lorvenix.data.CardBack;
import com.lorvenix.data.ClassMateHlr;
import com.lorvenix.data.ClassMateListHlr;
import com.lorvenix.data.ClassPhotoHlr;
import com.lorvenix.data.ClassSectionResult;
import com.lorvenix.data.CollectionListHlr;
import com.lorvenix.data.ComListPreHlr;
import com.lorvenix.data.ComListPreItemHlr;
import com.lorvenix.data.CommentReplyHlr;
import com.lorvenix.data.CommentStatisticsHlr;
import com.lorvenix.data.CommunityListHlr;
import com.lorvenix.data.CourseBack;
import com.lorvenix.data.CourseCountBack;
import com.lorvenix.data.CourseSetting;
import com.lorvenix.data.D_ADBack;
import com.lorvenix.data.D_ADdetail;
import com.lorvenix.data.D_HealthTypeBack;
import com.lorvenix.data.D_Healthlogback;
import com.lorvenix.data.D_LessonHlr;
import com.lorvenix.data.D_LessonListHlr;
import com.lorvenix.data.D_photoListHlr;
import com.lorvenix.data.DeviceBack;
import com.lorvenix.data.DoCourseBack;
import com.lorvenix.data.Findpwback;
import com.lorvenix.data.FoodDetailBack;
import com.lorvenix.data.FoodListBack;
import com.lorvenix.data.GrowUpBack;
import com.lorvenix.data.InfoBack;
import com.lorvenix.data.Introduce;
import com.lorvenix.data.KinShipListBack;
import com.lorvenix.data.LeaveList;
import com.lorvenix.data.LessonRecordCardBack;
import com.lorvenix.data.LoginResult;
import com.lorvenix.data.MemberCourseInfoBack;
import com.lorvenix.data.MemberListBack;
import com.lorvenix.data.Menuback;
import com.lorvenix.data.MessageBack;
import com.lorvenix.data.MyActivityInfoHlr;
import com.lorvenix.data.MyActivityListBack;
import com.lorvenix.data.PreCourseListHlr;
import com.lorvenix.data.PreTimeNodeListHlr;
import com.lorvenix.data.SchoolClassBack;
import com.lorvenix.data.SchoolInfoBack;
import com.lorvenix.data.SchoolListBack;
import com.lorvenix.data.SchoolListResult;
import com.lorvenix.data.SelectSchoolBack;
import com.lorvenix.data.TeacherInfoHlr;
import com.lorvenix.data.TeacherListHlr;
import com.lorvenix.data.TestResultBack;
import com.lorvenix.data.Versionback;
import com.lorvenix.data.WatchListHlr;
import com.lorvenix.data.WatchLocationListHlr;
import com.lorvenix.data.WatchNumberHlr;
import com.lorvenix.data.leave.FSLeaveModelListHlr;
import com.lorvenix.data.leave.FSLeaveTypeBack;
import com.lorvenix.data.myScope;
import com.lorvenix.data.test.TestAnswerBack;
import com.lorvenix.data.test.TestItemListHlr;
import com.lorvenix.data.test.TestListBack;
import com.lorvenix.network.BaseRequestCallBack;
import com.lorvenix.network.NetAsyncTask;
import com.lorvenix.network.RequestCallBack;
import com.lorvenix.version.CommonHelper;

import java.io.File;
import java.util.List;

/**
 * Has no fields and only static methods, so each call creates its own NetAsyncTask and no task or
 * parameter set is reused between requests.
 */
public class TaskUtils {
	/**
	 * 获得NetAsyncTask
	 * 
	 * @param done
	 * @param object
	 * @param url
	 * @return
	 */
	public static final <T> NetAsyncTask<T> getNetAsyncTask(RequestCallBack done,
			Class<T> object, String url) {
		// The type argument T ties the response class to the task: passing SchoolListBack.class
		// yields a NetAsyncTask<SchoolListBack>, whose result is parsed into that class before it
		// reaches the callback.
		NetAsyncTask<T> net = new NetAsyncTask<T>(done, object, url);
		// Token and version are read from App when the task is built, so a token refreshed after
		// this line does not change a task that already exists. Endpoint fields are always added
		// after these two.
		net.addParams("AccessToken", App.getInstance().getAccessToken());
		net.addParams("Version", App.getInstance().getVersion());
		// The task is returned without being executed so the caller can add its own fields first;
		// every caller in this class calls execute() only after its last addParams or addFilePath.
		return net;
	}

	/**
	 * 提交用户登录
	 * 
	 * @param ac
	 *            帐号
	 * @param pw
	 *            密码
	 * @param verson
	 *            程序版本
	 * @param demo
	 *            0表示人家正常登陆
	 * @param loginRequestCallBack
	 */
	public static void Login(String ac, String pw, String verson, String demo,
			BaseRequestCallBack loginRequestCallBack) {
		// Built with the constructor rather than getNetAsyncTask, so no AccessToken is attached;
		// only the credentials and the fields below are sent.
		NetAsyncTask<LoginResult> LoginTask = new NetAsyncTask<LoginResult>(
				loginRequestCallBack, LoginResult.class, HttpUtil.getUserurl()
						+ "login/");
		LoginTask.addParams("UserName", ac);
		LoginTask.addParams("Pwd", pw);
		// Version here is the caller's verson argument, not App's stored version, because
		// getNetAsyncTask and its automatic Version field are bypassed.
		LoginTask.addParams("Version", verson);
		// Per the doc comment, "0" in demo marks a normal login; any other value is passed through
		// unchanged and is not checked here.
		LoginTask.addParams("demo", demo);
		LoginTask.execute();
	}

	/**
	 * 注册用户
	 * 
	 * @param un
	 * @param pw
	 * @param type
	 * @param mobile
	 * @param RCallBack
	 */
	public static void Register(String un, String pw, String mail,
			String mobile, String type,BaseRequestCallBack RCallBack) {
		// Also bypasses getNetAsyncTask, so neither AccessToken nor Version is sent. The reply is
		// parsed as LoginResult, the same class that Login and BindSchool use.
		NetAsyncTask<LoginResult> RegisterTask = new NetAsyncTask<LoginResult>(
				RCallBack, LoginResult.class, HttpUtil.getUserurl()
						+ "register/");
		// Arguments arrive in the order un, pw, mail, mobile, type, and each is added under its
		// own key; none is checked for null or emptiness here.
		RegisterTask.addParams("username", un);
		RegisterTask.addParams("Pwd", pw);
		RegisterTask.addParams("email", mail);
		RegisterTask.addParams("mobile", mobile);
		RegisterTask.addParams("regtype", type);
		RegisterTask.execute();
	}

	/**
	 * 获得平台新闻列表
	 * 
	 * @param pageIndex
	 * @param back
	 */
	public static void GetSchoolNewsList(String pageIndex,
			BaseRequestCallBack back) {
		// The page index is taken as a string and forwarded unchanged, unlike GetMessages and
		// GetLine, which take an int and convert it.
		NetAsyncTask<SchoolListBack> schoolTask = getNetAsyncTask(back,
				SchoolListBack.class, HttpUtil.getCourseurl()
						+ "GetSchoolNewsList/");
		schoolTask.addParams("pageIndex", pageIndex);
		schoolTask.execute();
	}

	/**
	 * 获得平台新闻信息
	 * 
	 * @param newsGuid
	 * @param back
	 */
	public static void GetSchoolNewsInfo(String newsGuid,
			BaseRequestCallBack back) {
		NetAsyncTask<SchoolInfoBack> schoolTask = getNetAsyncTask(back,
				SchoolInfoBack.class, HttpUtil.getCourseurl()
						+ "GetSchoolNewsInfo/");
		schoolTask.addParams("newsGuid", newsGuid);
		schoolTask.execute();
	}

	/**
	 * 登录成功后调用
	 * 
	 * @param listcallback
	 */
	public static void GetUserSchoolList(BaseRequestCallBack listcallback) {
		// No endpoint fields are added; the request carries only the AccessToken and Version
		// attached by getNetAsyncTask, and the reply is parsed as SchoolListResult.
		NetAsyncTask<SchoolListResult> GetUserSchoolListTask = getNetAsyncTask(
				listcallback, SchoolListResult.class, HttpUtil.getUserurl()
						+ "GetUserSchoolList/");
		GetUserSchoolListTask.execute();
	}

	/**
	 * 绑定学校
	 * 
	 * @param schoolcode
	 * @param mobile
	 * @param bindback
	 */
	public static void BindSchool(String schoolcode, String mobile,
			String userRelation, String memberList, BaseRequestCallBack bindback) {
		// The reply is parsed as LoginResult rather than BaseResult, so the callback receives the
		// same result type that Login produces.
		NetAsyncTask<LoginResult> bindTask = getNetAsyncTask(bindback,
				LoginResult.class, HttpUtil.getUserurl() + "BindSchool/");
		bindTask.addParams("ShortCode", schoolcode);
		bindTask.addParams("Mobile", mobile);
		bindTask.addParams("userRelation", userRelation);
		// memberList is optional. When it is null the key is left out of the request entirely;
		// ShortCode, Mobile and userRelation are added unconditionally.
		if (memberList != null) {
			bindTask.addParams("memberList", memberList);
		}
		bindTask.execute();
	}

	/**
	 * 获得绑定信息
	 * 
	 * @param schoolcode
	 * @param mobile
	 * @param bindback
	 */
	public static void GetBindInfo(String schoolcode, String mobile,
			BaseRequestCallBack bindback) {
		// Sends the same ShortCode and Mobile keys that BindSchool uses, so both calls accept the
		// same school-code and phone values.
		NetAsyncTask<BindInfoHlr> getbindTask = getNetAsyncTask(bindback,
				BindInfoHlr.class, HttpUtil.getUserurl() + "GetBindInfo/");
		getbindTask.addParams("ShortCode", schoolcode);
		getbindTask.addParams("Mobile", mobile);
		getbindTask.execute();
	}

	/**
	 * 删除绑定的学校
	 * 
	 * @param userSchoolGuid
	 * @param back
	 */
	public static void DeleteSchool(String userSchoolGuid,
			BaseRequestCallBack back) {
		// A single userSchoolGuid selects the binding to remove; the reply is a plain BaseResult
		// with no dedicated class.
		NetAsyncTask<BaseResult> deleteSchoolTask = getNetAsyncTask(back,
				BaseResult.class, HttpUtil.getUserurl() + "DeleteSchool/");
		deleteSchoolTask.addParams("userSchoolGuid", userSchoolGuid);
		deleteSchoolTask.execute();
	}

	/**
	 * 选择学校
	 * 
	 * @param userschoolguid
	 * @param selectback
	 */
	public static void SelectSchool(String userschoolguid,
			BaseRequestCallBack selectback) {
		// Parameter keys are sent exactly as written. This key is all lower case, while
		// DeleteSchool spells the same name in camel case.
		NetAsyncTask<SelectSchoolBack> SelectTask = getNetAsyncTask(selectback,
				SelectSchoolBack.class, HttpUtil.getUserurl() + "SelectSchool/");
		SelectTask.addParams("userschoolguid", userschoolguid);
		SelectTask.execute();
	}

	/**
	 * 获得验证码
	 * 
	 * @param mobile
	 * @param Resgiter_Code_back
	 */
	public static void SendVcode(String mobile, String code,
			BaseRequestCallBack Resgiter_Code_back) {
		// The mobile number and a caller-supplied vcode value are sent together, and the task also
		// carries the AccessToken from getNetAsyncTask.
		NetAsyncTask<BaseResult> CodeTask = getNetAsyncTask(
				Resgiter_Code_back, BaseResult.class, HttpUtil.getUserurl()
						+ "SendVcode/");
		CodeTask.addParams("Mobile", mobile);
		CodeTask.addParams("vcode", code);
		CodeTask.execute();
	}

	/**
	 * 修改密码
	 * 
	 * @param op
	 * @param np
	 * @param UpdateBack
	 */
	public static void UpdatePwd(String op, String np,
			BaseRequestCallBack UpdateBack) {
		// The old and new passwords travel in one request, together with the AccessToken attached
		// by getNetAsyncTask; the reply is a plain BaseResult.
		NetAsyncTask<BaseResult> UpdateTask = getNetAsyncTask(UpdateBack,
				BaseResult.class, HttpUtil.getUserurl() + "UpdatePwd/");
		UpdateTask.addParams("oldPwd", op);
		UpdateTask.addParams("newPwd", np);
		UpdateTask.execute();
	}

	/**
	 * 找回密码第一步步骤掉这个方法
	 * 
	 * @param UserName
	 * @param FindpwBack
	 */
	public static void FindpwOne(String UserName, BaseRequestCallBack FindpwBack) {
		// All three recovery steps post to the same FindPwd/ endpoint without a token, and the
		// step field is what tells them apart. Each step parses its reply as Findpwback.
		NetAsyncTask<Findpwback> oneTask = new NetAsyncTask<Findpwback>(
				FindpwBack, Findpwback.class,
				HttpUtil.getUserurl() + "FindPwd/");
		// Step 1 sends only the user name; steps 2 and 3 resend it and add more fields.
		oneTask.addParams("step", "1");
		oneTask.addParams("UserName", UserName);
		oneTask.execute();
	}

	/**
	 * 找回密码第二步步骤掉这个方法
	 * 
	 * @param UserName
	 * @param VCode
	 * @param CheckToken
	 * @param FindpwBack
	 */
	public static void FindpwTwo(String UserName, String VCode,
			String CheckToken, BaseRequestCallBack FindpwBack) {
		NetAsyncTask<Findpwback> twoTask = new NetAsyncTask<Findpwback>(
				FindpwBack, Findpwback.class,
				HttpUtil.getUserurl() + "FindPwd/");
		// Step 2 adds the caller's VCode and CheckToken to the step-1 fields.
		twoTask.addParams("step", "2");
		twoTask.addParams("UserName", UserName);
		twoTask.addParams("VCode", VCode);
		twoTask.addParams("CheckToken", CheckToken);
		twoTask.execute();
	}

	/**
	 * 找回密码第三步步骤掉这个方法
	 * 
	 * @param UserName
	 * @param VCode
	 * @param CheckToken
	 * @param pw
	 * @param FindpwBack
	 */
	public static void FindpwThree(String UserName, String VCode,
			String CheckToken, String pw, BaseRequestCallBack FindpwBack) {
		NetAsyncTask<Findpwback> threeTask = new NetAsyncTask<Findpwback>(
				FindpwBack, Findpwback.class,
				HttpUtil.getUserurl() + "FindPwd/");
		// Step 3 sends the same UserName, VCode and CheckToken fields as step 2 and adds newPwd.
		threeTask.addParams("step", "3");
		threeTask.addParams("UserName", UserName);
		threeTask.addParams("VCode", VCode);
		threeTask.addParams("CheckToken", CheckToken);
		threeTask.addParams("newPwd", pw);
		threeTask.execute();
	}

	/**
	 * 获得亲属列表
	 * 
	 * @param kinship_list_back
	 */
	public static void GetKinshipList(BaseRequestCallBack kinship_list_back) {
		// No endpoint fields; the relatives list comes back through the callback parsed as
		// KinShipListBack.
		NetAsyncTask<KinShipListBack> task = getNetAsyncTask(kinship_list_back,
				KinShipListBack.class, HttpUtil.getUserurl()
						+ "GetKinshipList/");
		task.execute();
	}

	/**
	 * 解开与亲属的绑定
	 * 
	 * @param userguid
	 * @param relive_back
	 */
	public static void RelieveBind(String userguid,
			BaseRequestCallBack relive_back) {
		NetAsyncTask<BaseResult> task = getNetAsyncTask(relive_back,
				BaseResult.class, HttpUtil.getUserurl() + "RelieveBind/");
		// userguid selects which relative's binding is removed.
		task.addParams("userguid", userguid);
		task.execute();
	}

	/**
	 * 绑定亲属
	 * 
	 * @param mobile
	 * @param userRelation
	 * @param bind_back
	 */
	public static void BindKinship(String mobile, String userRelation,
			BaseRequestCallBack bind_back) {
		NetAsyncTask<BaseResult> task = getNetAsyncTask(bind_back,
				BaseResult.class, HttpUtil.getUserurl() + "BindKinship/");
		// mobile and userRelation come from the caller; the pwd field is a fixed literal set here,
		// not an argument.
		task.addParams("mobile", mobile);
		task.addParams("pwd", "666666");
		task.addParams("userRelation", userRelation);
		task.execute();
	}

	/**
	 * 重新获取AccessToken
	 * 
	 * @param UserName
	 * @param Pwd
	 * @param back
	 */
	public static void GetAccessToken(String UserName, String Pwd,
			RequestCallBack back) {
		// This is the only helper typed on RequestCallBack, the type getNetAsyncTask itself
		// accepts. It still goes through getNetAsyncTask, so the current AccessToken is sent along
		// with the user name and password.
		NetAsyncTask<BaseResult> task = getNetAsyncTask(back, BaseResult.class,
				HttpUtil.getUserurl() + "GetAccessToken/");
		task.addParams("UserName", UserName);
		task.addParams("Pwd", Pwd);
		task.execute();
	}

	/**
	 * 获得可以签到的时间段
	 * 
	 * @param sectionback
	 */
	public static void GetClassSectionList(BaseRequestCallBack sectionback) {
		// No endpoint fields; the sign-in time sections come back parsed as ClassSectionResult.
		NetAsyncTask<ClassSectionResult> SectionTask = getNetAsyncTask(
				sectionback, ClassSectionResult.class, HttpUtil.getCourseurl()
						+ "GetClassSectionList/");
		SectionTask.execute();
	}

	/**
	 * 获得学校课程设置
	 * 
	 * @param setback
	 */
	public static void GetCourseSetting(BaseRequestCallBack setback) {
		NetAsyncTask<CourseSetting> SetTask = getNetAsyncTask(setback,
				CourseSetting.class, HttpUtil.getCourseurl()
						+ "GetCourseSetting/");
		SetTask.execute();
	}

	/**
	 * 获得所有预约课程和申请课程列表
	 * 
	 * @param startDate
	 * @param endDate
	 * @param courseback
	 */
	public static void GetCourse(String startDate, String endDate,
			BaseRequestCallBack courseback) {
		// StartDate and EndDate bound the range. Both strings are forwarded as given, with no
		// format or order check here.
		NetAsyncTask<CourseBack> CourseTask = getNetAsyncTask(courseback,
				CourseBack.class, HttpUtil.getCourseurl() + "GetCourse/");
		CourseTask.addParams("StartDate", startDate);
		CourseTask.addParams("EndDate", endDate);
		CourseTask.execute();
	}

	/**
	 * 预约课程
	 * 
	 * @param CourseGuid
	 * @param ApplyCourseBack1
	 */
	public static void ApplyCourse(String CourseGuid,
			BaseRequestCallBack ApplyCourseBack1) {
		// Posts to SelectCourse/ even though the method is named ApplyCourse; the reply class is
		// ApplyCourseBack.
		NetAsyncTask<ApplyCourseBack> ApplyTask = getNetAsyncTask(
				ApplyCourseBack1, ApplyCourseBack.class, HttpUtil.getCourseurl()
						+ "SelectCourse/");
		ApplyTask.addParams("CourseGuid", CourseGuid);
		ApplyTask.execute();
	}

	/**
	 * 取消预约
	 * 
	 * @param ApplyCourseGuid
	 * @param ApplyCourseBack
	 */
	public static void CancelCourse(String ApplyCourseGuid,
			BaseRequestCallBack ApplyCourseBack) {
		// The apply-course GUID argument is sent under the key CourseGuid to CancelSelectCourse/.
		NetAsyncTask<BaseResult> ApplyTask = getNetAsyncTask(ApplyCourseBack,
				BaseResult.class, HttpUtil.getCourseurl()
						+ "CancelSelectCourse/");
		ApplyTask.addParams("CourseGuid", ApplyCourseGuid);
		ApplyTask.execute();
	}

	/**
	 * 获得教学课程
	 * 
	 * @param back
	 */
	public static void GetTeachCourse(BaseRequestCallBack back) {
		// Uses the getYjCourse base URL rather than getCourseurl, so this call and GetTimeNode go
		// to a different service root from the other course calls.
		NetAsyncTask<PreCourseListHlr> Task = getNetAsyncTask(back,
				PreCourseListHlr.class, HttpUtil.getYjCourse() + "GetTeachCourse/");
		Task.execute();
	}
	/**
	 * 获得教学时间段列表
	 * 
	 * @param back
	 */
	public static void GetTimeNode(BaseRequestCallBack back) {
		NetAsyncTask<PreTimeNodeListHlr> Task = getNetAsyncTask(back,
				PreTimeNodeListHlr.class, HttpUtil.getYjTimenode() + "GetTimeNode/");
		Task.execute();
	}
	

	/**
	 * 获得请假列表
	 * 
	 * @param getleaveback
	 */
	public static void GetLeaveList(BaseRequestCallBack getleaveback) {
		// This leave list comes from GetLeave/ on the course URL. GetLeaveType, ApplyLeave and
		// GetPreLeaveList use the getYjLeave base instead.
		NetAsyncTask<LeaveList> GetTask = getNetAsyncTask(getleaveback,
				LeaveList.class, HttpUtil.getCourseurl() + "GetLeave/");
		GetTask.execute();
	}

	/**
	 * 提交请假
	 * 
	 * @param CourseGuid
	 * @param reason
	 * @param leaveback
	 */
	public static void AddLeave(String CourseGuid, String reason,
			BaseRequestCallBack leaveback) {
		NetAsyncTask<BaseResult> LeaveTask = getNetAsyncTask(leaveback,
				BaseResult.class, HttpUtil.getCourseurl() + "AddLeave/");
		// The reason text is added under the capitalized key Reason, next to the course GUID.
		LeaveTask.addParams("CourseGuid", CourseGuid);
		LeaveTask.addParams("Reason", reason);
		LeaveTask.execute();
	}

	/**
	 * 获得请假类型
	 * 
	 * @param back
	 */
	public static void GetLeaveType(BaseRequestCallBack back) {
		// No endpoint fields; the leave types come back parsed as FSLeaveTypeBack. ApplyLeave
		// takes a type GUID and a type name as separate arguments.
		NetAsyncTask<FSLeaveTypeBack> LeaveTask = getNetAsyncTask(back,
				FSLeaveTypeBack.class, HttpUtil.getYjLeave() + "GetLeaveType/");
		LeaveTask.execute();
	}

	/**
	 * 申请请假
	 * 
	 * @param startTime
	 * @param leaveTime
	 * @param leaveTypeGuid
	 * @param leaveTypeName
	 * @param leaveReason
	 * @param back
	 */
	public static void ApplyLeave(String startTime, String leaveTime,
			String leaveTypeGuid, String leaveTypeName, String leaveReason,
			BaseRequestCallBack back) {
		NetAsyncTask<BaseResult> LeaveTask = getNetAsyncTask(back,
				BaseResult.class, HttpUtil.getYjLeave() + "ApplyLeave/");
		// All five fields are strings sent as given. The leave type is sent both as a GUID and as
		// a name, so callers must supply both.
		LeaveTask.addParams("StartTime", startTime);
		LeaveTask.addParams("LeaveTime", leaveTime);
		LeaveTask.addParams("LeaveTypeGuid", leaveTypeGuid);
		LeaveTask.addParams("LeaveTypeName", leaveTypeName);
		LeaveTask.addParams("LeaveReason", leaveReason);
		LeaveTask.execute();
	}

	/**
	 * 获得可请假的课程列表
	 * 
	 * @param back
	 */
	public static void GetPreLeaveList(BaseRequestCallBack back) {
		// Despite the method name, the path is GetLeaveList/ on the getYjLeave base, and the reply
		// is parsed as FSLeaveModelListHlr.
		NetAsyncTask<FSLeaveModelListHlr> LeaveTask = getNetAsyncTask(back,
				FSLeaveModelListHlr.class, HttpUtil.getYjLeave()
						+ "GetLeaveList/");
		LeaveTask.execute();
	}

	/**
	 * 获得特殊课程
	 * 
	 * @param getDoback
	 */
	public static void GetDo(BaseRequestCallBack getDoback) {
		// No endpoint fields; the activities come back parsed as MyActivityListBack.
		NetAsyncTask<MyActivityListBack> GetDoTask = getNetAsyncTask(getDoback,
				MyActivityListBack.class, HttpUtil.getCourseurl() + "GetDo/");
		GetDoTask.execute();
	}

	/**
	 * 获得做和活动的信息
	 * 
	 * @param doguid
	 * @param getDoback
	 */
	public static void GetDoInfo(String doguid, BaseRequestCallBack getDoback) {
		NetAsyncTask<MyActivityInfoHlr> GetDoTask = getNetAsyncTask(getDoback,
				MyActivityInfoHlr.class, HttpUtil.getCourseurl() + "GetDoInfo/");
		// This key is lower case (doguid), while SelectDo sends the same value under DoGuid; keys
		// are passed exactly as written.
		GetDoTask.addParams("doguid", doguid);
		GetDoTask.execute();
	}

	/**
	 * 预约特殊课程或者做和活动
	 * 
	 * @param doguid
	 * @param ApplyDoBack
	 */
	public static void SelectDo(String doguid, BaseRequestCallBack ApplyDoBack) {
		NetAsyncTask<BaseResult> SelDoTask = getNetAsyncTask(ApplyDoBack,
				BaseResult.class, HttpUtil.getCourseurl() + "SelectDo/");
		SelDoTask.addParams("DoGuid", doguid);
		SelDoTask.execute();
	}

	/**
	 * 获得签到成功的课程列表
	 * 
	 * @param MemberCourseBack
	 */
	public static void GetMemberCourse(String IsSign, String startD,
			String endD, BaseRequestCallBack MemberCourseBack) {
		// IsSign is a string flag forwarded unchanged, together with the startDate and endDate
		// range.
		NetAsyncTask<MemberListBack> MemTask = getNetAsyncTask(
				MemberCourseBack, MemberListBack.class, HttpUtil
						.getCourseurl() + "GetMemberCourse/");
		MemTask.addParams("IsSign", IsSign);
		MemTask.addParams("startDate", startD);
		MemTask.addParams("endDate", endD);
		MemTask.execute();
	}

	/**
	 * 获得学习笔记
	 * 
	 * @param MemberCourseGuid
	 * @param MemberCourseBack
	 */
	public static void GetCourseAnnal(String MemberCourseGuid,
			BaseRequestCallBack MemberCourseBack) {
		NetAsyncTask<LessonRecordCardBack> MemTask = getNetAsyncTask(
				MemberCourseBack, LessonRecordCardBack.class, HttpUtil
						.getCourseurl() + "GetCourseAnnal/");
		// One MemberCourseGuid selects the course record whose notes are returned as
		// LessonRecordCardBack.
		MemTask.addParams("MemberCourseGuid", MemberCourseGuid);
		MemTask.execute();
	}

	/**
	 * 获得可签到的课时和宝贝
	 * 
	 * @param back
	 */
	public static void GetCourseCount(BaseRequestCallBack back) {
		// No endpoint fields; the reply is parsed as CourseCountBack.
		NetAsyncTask<CourseCountBack> MemTask = getNetAsyncTask(back,
				CourseCountBack.class, HttpUtil.getCourseurl()
						+ "GetCourseCount/");
		MemTask.execute();
	}

	/**
	 * 获得考勤记录
	 * 
	 * @param date
	 * @param back
	 */
	public static void GetAttendance(String date, BaseRequestCallBack back) {
		// Uses the getAttendance base URL; Date is a single date string passed unchanged.
		NetAsyncTask<AttendanceHlr> MemTask = getNetAsyncTask(back,
				AttendanceHlr.class, HttpUtil.getAttendance()
						+ "GetAttendance/");
		MemTask.addParams("Date", date);
		MemTask.execute();
	}

	/**
	 * 获得卡信息
	 * 
	 * @param cardBack
	 */
	public static void GetCardInfo(BaseRequestCallBack cardBack) {
		NetAsyncTask<CardBack> cardTask = getNetAsyncTask(cardBack,
				CardBack.class, HttpUtil.getCourseurl() + "GetCardInfo/");
		cardTask.execute();
	}

	/**
	 * 班级相册
	 * 
	 * @param schoolid
	 * @param back
	 */
	public static void GetClassPhotoList(String schoolid,
			BaseRequestCallBack back) {
		// pageIndex is fixed at "1", so this call only ever asks for the first page, unlike
		// GetPhotoList, which takes the page from the caller.
		NetAsyncTask<ClassPhotoHlr> photoTask = getNetAsyncTask(back,
				ClassPhotoHlr.class,
				HttpUtil.getCourseurl() + "GetClassPhotoList/");
		photoTask.addParams("SchoolGuid", schoolid);
		photoTask.addParams("pageIndex", "1");
		photoTask.execute();
	}

	/**
	 * 个人相册
	 * 
	 * @param pageIndex
	 * @param memberguid
	 * @param back
	 */
	public static void GetPhotoList(String pageIndex, String memberguid,
			BaseRequestCallBack back) {
		// Paging is controlled by the caller, and MemberGuid selects whose photos are listed.
		NetAsyncTask<D_photoListHlr> photonet = getNetAsyncTask(back,
				D_photoListHlr.class,
				HttpUtil.getCourseurl() + "GetPhotoList/");
		photonet.addParams("pageIndex", pageIndex);
		photonet.addParams("MemberGuid", memberguid);
		photonet.execute();
	}

	/**
	 * 删除相册
	 * 
	 * @param PhotoGuid
	 * @param back
	 */
	public static void DeletePhotoList(String PhotoGuid,
			BaseRequestCallBack back) {
		// Uses the system base URL but parses the reply as D_photoListHlr, the same class as
		// GetPhotoList.
		NetAsyncTask<D_photoListHlr> photonet = getNetAsyncTask(back,
				D_photoListHlr.class, HttpUtil.getSystemurl()
						+ "DeletePhoto/");
		photonet.addParams("PhotoGuid", PhotoGuid);
		photonet.execute();
	}

	/**
	 * 获得课程反馈信息
	 * 
	 * @param mcguid
	 * @param FeedBack
	 */
	public static void GetFeedBackInfo(String mcguid,
			BaseRequestCallBack FeedBack) {
		NetAsyncTask<MemberCourseInfoBack> MemTask = getNetAsyncTask(FeedBack,
				MemberCourseInfoBack.class, HttpUtil.getCourseurl()
						+ "GetFeedBackInfo/");
		MemTask.addParams("membercourseguid", mcguid);
		MemTask.execute();
	}

	/**
	 * 获得家长反馈列表
	 * 
	 * @param FeedBack
	 */
	public static void GetFeedBackList(BaseRequestCallBack FeedBack) {
		NetAsyncTask<MemberListBack> MemTask = getNetAsyncTask(FeedBack,
				MemberListBack.class, HttpUtil.getCourseurl()
						+ "GetFeedBackList/");
		// Both dates are sent as a single-space string instead of being left out;
		// GetFeedPreBackList sends the same values.
		MemTask.addParams("startDate", " ");
		MemTask.addParams("endDate", " ");
		MemTask.execute();
	}

	/**
	 * 获得老师评语列表
	 * 
	 * @param FeedBack
	 */
	public static void GetFeedPreBackList(BaseRequestCallBack FeedBack) {
		NetAsyncTask<ComListPreHlr> MemTask = getNetAsyncTask(FeedBack,
				ComListPreHlr.class, HttpUtil.getExamine()
						+ "GetExamineList/");
		MemTask.addParams("startDate", " ");
		MemTask.addParams("endDate", " ");
		MemTask.execute();
	}

	/**
	 * 获得评论列表
	 * 
	 * @param guid
	 * @param FeedBack
	 */
	public static void GetFeedPreBackItem(String guid,
			BaseRequestCallBack FeedBack) {
		// The page is fixed at "1", so only the first page of replies for the given
		// MemberExamineGuid is requested.
		NetAsyncTask<CommentReplyHlr> MemTask = getNetAsyncTask(FeedBack,
				CommentReplyHlr.class, HttpUtil.getExamine()
						+ "GetExamine/");
		MemTask.addParams("MemberExamineGuid", guid);
		MemTask.addParams("pageIndex", "1");
		MemTask.execute();
	}

	/**
	 * 获得评论详情
	 * 
	 * @param guid
	 * @param comback
	 */
	public static void GetExmaineDetail(String guid, BaseRequestCallBack comback) {
		// One MemberExamineGuid selects the entry; the reply is parsed as ComListPreItemHlr.
		NetAsyncTask<ComListPreItemHlr> MemTask = getNetAsyncTask(comback,
				ComListPreItemHlr.class, HttpUtil.getExamine()
						+ "GetExamineDetail/");
		MemTask.addParams("MemberExamineGuid", guid);
		MemTask.execute();
	}

	/**
	 * 添加评论
	 * 
	 * @param guid
	 * @param result
	 * @param comback
	 */
	public static void AddExamine(String guid, String result,
			BaseRequestCallBack comback) {
		NetAsyncTask<BaseResult> MemTask = getNetAsyncTask(comback,
				BaseResult.class, HttpUtil.getExamine() + "AddExamine/");
		MemTask.addParams("MemberExamineGuid", guid);
		// result goes under the key data as a ready-made string. Nothing is serialized here,
		// unlike GenResult, which converts its answers to JSON itself.
		MemTask.addParams("data", result);
		MemTask.execute();
	}

	/**
	 * 添加反馈
	 * 
	 * @param SourceGuid
	 * @param content
	 * @param ComStartOne
	 * @param ComStartTwo
	 * @param ComStartThree
	 * @param back
	 */
	public static void AddCommentReply(final String SourceGuid,
			String content, int ComStartOne, int ComStartTwo,
			int ComStartThree, BaseRequestCallBack back) {
		NetAsyncTask<BaseResult> ReplyTask = getNetAsyncTask(back,
				BaseResult.class, HttpUtil.getCourseurl()
						+ "AddCommentReply/");
		ReplyTask.addParams("SourceGuid", SourceGuid);
		ReplyTask.addParams("content", content);
		// The ratings are ints turned into strings by concatenation with "", so 4 becomes "4"; no
		// range check is made.
		ReplyTask.addParams("ComStartOne", ComStartOne + "");
		ReplyTask.addParams("ComStartTwo", ComStartTwo + "");
		ReplyTask.addParams("ComStartThree", ComStartThree + "");
		ReplyTask.execute();
	}

	/**
	 * 获得课程反馈，评论的列表
	 * 
	 * @param pageindex
	 * @param back
	 */
	public static void GetCommentReply(int pageindex, int StarLevel,
			String sourceguid, BaseRequestCallBack back) {
		NetAsyncTask<CommentReplyHlr> ReplyTask = getNetAsyncTask(back,
				CommentReplyHlr.class, HttpUtil.getCourseurl()
						+ "GetCommentReply/");
		ReplyTask.addParams("SourceGuid", sourceguid);
		// Same conversion as above: a pageindex of 2 and a StarLevel of 5 are sent as "2" and "5".
		ReplyTask.addParams("pageindex", pageindex + "");
		ReplyTask.addParams("StarLevel", StarLevel + "");
		ReplyTask.execute();
	}

	/**
	 * 获得评论统计
	 * 
	 * @param sourceguid
	 * @param back
	 */
	public static void GetCommentStatistics(String sourceguid,
			BaseRequestCallBack back) {
		// One SourceGuid selects the item whose comment statistics come back as
		// CommentStatisticsHlr.
		NetAsyncTask<CommentStatisticsHlr> ReplyTask = getNetAsyncTask(back,
				CommentStatisticsHlr.class,
				HttpUtil.getCourseurl() + "GetCommentStatistics/");
		ReplyTask.addParams("SourceGuid", sourceguid);
		ReplyTask.execute();
	}

	/**
	 * 获得教学活动
	 * 
	 * @param DoBack
	 */
	public static void GetMemberDoCourse(BaseRequestCallBack DoBack) {
		// No endpoint fields; the reply is parsed as DoCourseBack.
		NetAsyncTask<DoCourseBack> MemTask = getNetAsyncTask(DoBack,
				DoCourseBack.class, HttpUtil.getCourseurl()
						+ "GetMemberDoCourse/");
		MemTask.execute();
	}

	/**
	 * 获得用户个人信息
	 * 
	 * @param InfoBack1
	 */
	public static void GetMemberInfo(BaseRequestCallBack InfoBack1) {
		// Posts to GetUserInfo/ on the course URL. GetUserInfo below posts to the same path on the
		// system URL, and both parse into InfoBack.
		NetAsyncTask<InfoBack> MemTask = getNetAsyncTask(InfoBack1,
				InfoBack.class, HttpUtil.getCourseurl() + "GetUserInfo/");
		MemTask.execute();
	}

	/**
	 * 获得留言板信息
	 * 
	 * @param pageIndex
	 * @param MessageBack1
	 */
	public static void GetMessages(int pageIndex, BaseRequestCallBack MessageBack1) {
		NetAsyncTask<MessageBack> MemTask = getNetAsyncTask(MessageBack1,
				MessageBack.class, HttpUtil.getCourseurl() + "GetMessages/");
		// The int page is converted by concatenation, so 1 is sent as "1".
		MemTask.addParams("PageIndex", pageIndex + "");
		MemTask.execute();
	}

	/**
	 * 添加留言板消息
	 * 
	 * @param content
	 * @param AddMsgBack
	 */
	public static void AddMessages(String content, BaseRequestCallBack AddMsgBack) {
		NetAsyncTask<BaseResult> MemTask = getNetAsyncTask(AddMsgBack,
				BaseResult.class, HttpUtil.getCourseurl() + "AddMessages/");
		// The message text is sent as given under the lower-case key content.
		MemTask.addParams("content", content);
		MemTask.execute();
	}

	/**
	 * 获得广告连接
	 * 
	 * @param id
	 * @param ADBack
	 */
	public static void GetAd(String id, BaseRequestCallBack ADBack) {
		NetAsyncTask<D_ADdetail> adTask = getNetAsyncTask(ADBack,
				D_ADdetail.class, HttpUtil.getCourseurl() + "GetAd/");
		// The id argument is sent under the key AdGuid.
		adTask.addParams("AdGuid", id);
		adTask.execute();
	}

	/**
	 * 添加赞
	 * 
	 * @param guid
	 * @param goodback
	 */
	public static void AddGoodCount(String guid, BaseRequestCallBack goodback) {
		NetAsyncTask<BaseResult> loudnet = getNetAsyncTask(goodback,
				BaseResult.class, HttpUtil.getCourseurl() + "AddGoodCount/");
		// Uses the key introduceGuid, the same key GetIntroduce uses for its id.
		loudnet.addParams("introduceGuid", guid);
		loudnet.execute();
	}

	/**
	 * 获得最新消息
	 * 
	 * @param new_message_back
	 */
	public static void GetNewMessagesCount(BaseRequestCallBack new_message_back) {
		// No endpoint fields; the reply is parsed as plain BaseResult rather than a dedicated
		// class.
		NetAsyncTask<BaseResult> newmsg = getNetAsyncTask(new_message_back,
				BaseResult.class, HttpUtil.getCourseurl()
						+ "GetNewMessagesCount/");
		newmsg.execute();
	}

	/**
	 * 获得我维度与我关联的记录数
	 * 
	 * @param scope_back
	 */
	public static void GetScope(BaseRequestCallBack scope_back) {
		// No endpoint fields; the reply is parsed as myScope.
		NetAsyncTask<myScope> netScope = getNetAsyncTask(scope_back,
				myScope.class, HttpUtil.getCourseurl() + "GetScope/");
		netScope.execute();
	}

	/**
	 * 获得教学信息列表
	 * 
	 * @param introduce_back
	 */
	public static void GetLessonList(BaseRequestCallBack introduce_back) {
		// No endpoint fields; the reply class D_LessonListHlr is also used by
		// GetManagerLessonInfo.
		NetAsyncTask<D_LessonListHlr> netChar = getNetAsyncTask(introduce_back,
				D_LessonListHlr.class, HttpUtil.getCourseurl()
						+ "GetLessonList/");
		netChar.execute();
	}

	/**
	 * 报名课程系列
	 * 
	 * @param mobile
	 * @param user
	 * @param lessonGuid
	 * @param back
	 */
	public static void AddSignUp(String mobile, String user,
			String lessonGuid, String lessonName, BaseRequestCallBack back) {
		NetAsyncTask<BaseResult> task = getNetAsyncTask(back,
				BaseResult.class, HttpUtil.getCourseurl() + "AddSignUp/");
		// Sends the contact fields together with both the lesson GUID and the lesson name. The
		// GUID key here is lower case, while GetLessonDetail uses LessonGuid.
		task.addParams("mobile", mobile);
		task.addParams("user", user);
		task.addParams("lessonguid", lessonGuid);
		task.addParams("lessonName", lessonName);
		task.execute();
	}

	/**
	 * 获得系列活动详情
	 * 
	 * @param guid
	 * @param introduce_back
	 */
	public static void GetLessonDetail(String guid,
			BaseRequestCallBack introduce_back) {
		NetAsyncTask<D_LessonHlr> netChar = getNetAsyncTask(introduce_back,
				D_LessonHlr.class, HttpUtil.getCourseurl()
						+ "GetLessonInfo/");
		// The GUID is sent as LessonGuid to GetLessonInfo/, and the reply is parsed as
		// D_LessonHlr.
		netChar.addParams("LessonGuid", guid);
		netChar.execute();
	}

	/**
	 * 获很教师列表
	 * 
	 * @param back
	 */
	public static void GetManagerList(BaseRequestCallBack back) {
		// No endpoint fields; the reply is parsed as TeacherListHlr.
		NetAsyncTask<TeacherListHlr> netChar = getNetAsyncTask(back,
				TeacherListHlr.class, HttpUtil.getCourseurl()
						+ "GetManagerList/");
		netChar.execute();
	}

	/**
	 * 获得教师个人信息
	 * 
	 * @param guid
	 * @param back
	 */
	public static void GetManagerInfo(String guid, BaseRequestCallBack back) {
		NetAsyncTask<TeacherInfoHlr> netChar = getNetAsyncTask(back,
				TeacherInfoHlr.class, HttpUtil.getCourseurl()
						+ "GetManagerInfo/");
		// The teacher GUID is sent under ManagerGuid, the same key GetManagerLessonInfo uses.
		netChar.addParams("ManagerGuid", guid);
		netChar.execute();
	}

	/**
	 * 教师个人秀
	 * 
	 * @param guid
	 * @param back
	 */
	public static void GetManagerLessonInfo(String guid,
			BaseRequestCallBack back) {
		NetAsyncTask<D_LessonListHlr> netChar = getNetAsyncTask(back,
				D_LessonListHlr.class, HttpUtil.getCourseurl()
						+ "GetManagerLessonInfo/");
		// Same ManagerGuid key as GetManagerInfo, but the reply is a lesson list
		// (D_LessonListHlr).
		netChar.addParams("ManagerGuid", guid);
		netChar.execute();
	}

	/**
	 * 获得教学成果列表
	 * 
	 * @param schoolGuid
	 * @param back
	 */
	public static void GetTeachingAchievementList(String schoolGuid,
			BaseRequestCallBack back) {
		NetAsyncTask<AchievementListBack> netChar = getNetAsyncTask(back,
				AchievementListBack.class, HttpUtil.getCourseurl()
						+ "GetTeachingAchievementList/");
		// SchoolGuid is sent explicitly here, on top of the token and version from
		// getNetAsyncTask.
		netChar.addParams("SchoolGuid", schoolGuid);
		netChar.execute();
	}

	/**
	 * 获得教学成果详情
	 * 
	 * @param schoolGuid
	 * @param achievementGuid
	 * @param back
	 */
	public static void GetTeachingAchievementInfo(String schoolGuid,
			String achievementGuid, BaseRequestCallBack back) {
		NetAsyncTask<AchievementInfoBack> netChar = getNetAsyncTask(back,
				AchievementInfoBack.class, HttpUtil.getCourseurl()
						+ "GetTeachingAchievementInfo/");
		// Both the school GUID and the achievement GUID are sent; neither is checked here.
		netChar.addParams("SchoolGuid", schoolGuid);
		netChar.addParams("AchievementGuid", achievementGuid);
		netChar.execute();
	}

	/**
	 * 获得教学信息
	 * 
	 * @param id
	 * @param introduce_back
	 */
	public static void GetIntroduce(String id, BaseRequestCallBack introduce_back) {
		NetAsyncTask<Introduce> netChard = getNetAsyncTask(introduce_back,
				Introduce.class, HttpUtil.getCourseurl() + "GetIntroduce/");
		// The id argument is sent under introduceGuid, and the reply is parsed as Introduce.
		netChard.addParams("introduceGuid", id);
		netChard.execute();
	}

	/**
	 * 学习记录中心
	 * 
	 * @param health_list_back
	 */
	public static void GetHealthTypeList(BaseRequestCallBack health_list_back) {
		// No endpoint fields; the record types come back parsed as D_HealthTypeBack.
		NetAsyncTask<D_HealthTypeBack> nethealth = getNetAsyncTask(
				health_list_back, D_HealthTypeBack.class, HttpUtil
						.getCourseurl() + "GetHealthTypeList/");
		nethealth.execute();
	}

	/**
	 * 学习记录中心条目
	 * 
	 * @param type
	 * @param startd
	 * @param endd
	 * @param health_item_back
	 */
	public static void GetHealthLogList(String type, String startd,
			String endd, BaseRequestCallBack health_item_back) {
		NetAsyncTask<D_Healthlogback> nethealth = getNetAsyncTask(
				health_item_back, D_Healthlogback.class, HttpUtil
						.getCourseurl() + "GetHealthLogList/");
		// The type GUID and the start and end date strings are all forwarded unchanged under
		// capitalized keys.
		nethealth.addParams("HealthTypeGuid", type);
		nethealth.addParams("StartDate", startd);
		nethealth.addParams("EndDate", endd);
		nethealth.execute();
	}

	/**
	 * 获得首页广告列表
	 * 
	 * @param AD_list_back
	 */
	public static void GetAdList(BaseRequestCallBack AD_list_back) {
		NetAsyncTask<D_ADBack> adnet = getNetAsyncTask(AD_list_back,
				D_ADBack.class, HttpUtil.getCourseurl() + "GetAdList/");
		// AdType is fixed to "ad_index", so this helper only fetches that one list.
		adnet.addParams("AdType", "ad_index");
		adnet.execute();
	}

	/**
	 * 第一条数据添加健康记录
	 * 
	 * @param id
	 * @param f
	 * @param s
	 * @param t
	 * @param time
	 * @param Add_health_back
	 */
	public static void AddHealthLog(String id, String f, String s, String t,
			String time, BaseRequestCallBack Add_health_back) {
		NetAsyncTask<BaseResult> hdaddnet = getNetAsyncTask(Add_health_back,
				BaseResult.class, HttpUtil.getCourseurl() + "AddHealthLog/");
		// All three value fields and LogTime are added every time; none is skipped when empty or
		// null.
		hdaddnet.addParams("HealthTypeGuid", id);
		hdaddnet.addParams("FirstValue", f);
		hdaddnet.addParams("SecondValue", s);
		hdaddnet.addParams("ThirdValue", t);
		hdaddnet.addParams("LogTime", time);
		hdaddnet.execute();
	}

	/**
	 * 获得食谱计划
	 * 
	 * @param back
	 */
	public static void GetFoodPlan(BaseRequestCallBack back) {
		// Uses the getYjFood base URL with no endpoint fields.
		NetAsyncTask<FoodListBack> foodTask = getNetAsyncTask(back,
				FoodListBack.class, HttpUtil.getYjFood() + "GetFoodPlan/");
		foodTask.execute();
	}

	/**
	 * 获得食物详情
	 * 
	 * @param foodGuid
	 * @param back
	 */
	public static void GetFoodDeTail(String foodGuid, BaseRequestCallBack back) {
		NetAsyncTask<FoodDetailBack> foodTask = getNetAsyncTask(back,
				FoodDetailBack.class, HttpUtil.getYjFood()
						+ "GetFoodDetail/");
		// The food GUID is sent under FoodMenuGuid.
		foodTask.addParams("FoodMenuGuid", foodGuid);
		foodTask.execute();
	}

	/**
	 * 获得时间轴
	 * 
	 * @param page
	 * @param line_back
	 */
	public static void GetLine(int page, BaseRequestCallBack line_back) {
		NetAsyncTask<GrowUpBack> hdaddnet = getNetAsyncTask(line_back,
				GrowUpBack.class, HttpUtil.getCourseurl() + "GetLine/");
		// Prints the page number to standard output on every call, before the request is sent.
		System.out.println("page = " + page);
		// The int page is converted by concatenation, so 3 is sent as "3".
		hdaddnet.addParams("PageIndex", page + "");
		hdaddnet.execute();
	}

	/**
	 * 获得班级列表
	 * 
	 * @param BBSback
	 */
	public static void GetClassList(BaseRequestCallBack BBSback) {
		// Uses the community base URL with no endpoint fields; the reply is parsed as
		// SchoolClassBack.
		NetAsyncTask<SchoolClassBack> fbTask = getNetAsyncTask(BBSback,
				SchoolClassBack.class, HttpUtil.getCommunityurl()
						+ "GetClassList/");
		fbTask.execute();
	}

	/**
	 * 获得社区列表
	 * 
	 * @param pageindex
	 * @param BBSback
	 */
	public static void GetBBSNoteList(String pageindex, String classGuid,
			String memberGuid, BaseRequestCallBack BBSback) {
		NetAsyncTask<CommunityListHlr> fbTask = getNetAsyncTask(BBSback,
				CommunityListHlr.class, HttpUtil.getCommunityurl()
						+ "GetBBSNoteList/");
		fbTask.addParams("pageindex", pageindex);
		// ClassGuid takes priority. When classGuid is non-null, memberGuid is ignored; only when
		// classGuid is null is MemberGuid sent, so each request carries exactly one of the two
		// keys.
		if (classGuid != null) {
			fbTask.addParams("ClassGuid", classGuid);
		} else {
			fbTask.addParams("MemberGuid", memberGuid);
		}
		fbTask.execute();
	}

	/**
	 * 社区发布
	 * 
	 * @param files
	 * @param noteContent
	 * @param classGuid
	 * @param BBSback
	 */
	public static void AddBBSNoteInfo(List<File> files, String noteContent,
			String classGuid, BaseRequestCallBack BBSback) {
		NetAsyncTask<BaseResult> fbTask = getNetAsyncTask(BBSback,
				BaseResult.class, HttpUtil.getCommunityurl()
						+ "AddBBSNoteInfo/");
		fbTask.addParams("NoteTitle", "");
		fbTask.addParams("NoteContent", noteContent);
		fbTask.addParams("classGuid", classGuid);
		// Files are attached after the text fields and before execute(); the list is handed
		// straight to addFilePath.
		fbTask.addFilePath(files);
		fbTask.execute();
	}

	/**
	 * 获得社区详情
	 * 
	 * @param pageindex
	 * @param NoteGuid
	 * @param BBSback
	 */
	public static void GetBBSNoteInfo(String pageindex, String NoteGuid,
			BaseRequestCallBack BBSback) {
		NetAsyncTask<BBSReturnHlr> fbTask = getNetAsyncTask(BBSback,
				BBSReturnHlr.class, HttpUtil.getCommunityurl()
						+ "GetBBSNoteInfo/");
		// Both the page and the note GUID are strings forwarded unchanged.
		fbTask.addParams("pageindex", pageindex);
		fbTask.addParams("NoteGuid", NoteGuid);
		fbTask.execute();
	}

	/**
	 * 更新赞
	 * 
	 * @param NoteGuid
	 * @param BBSback
	 */
	public static void UpdateGoodCount(String NoteGuid,
			BaseRequestCallBack BBSback) {
		NetAsyncTask<BaseResult> fbTask = getNetAsyncTask(BBSback,
				BaseResult.class, HttpUtil.getCommunityurl()
						+ "UpdateGoodCount/");
		// One NoteGuid selects the note whose like count is updated.
		fbTask.addParams("NoteGuid", NoteGuid);
		fbTask.execute();
	}

	/**
	 * 添加社区评论
	 * 
	 * @param NoteGuid
	 * @param ReturnContent
	 * @param BBSback
	 */
	public static void AddBBSNoteReturn(String NoteGuid, String ReturnContent,
			BaseRequestCallBack BBSback) {
		NetAsyncTask<BaseResult> fbTask = getNetAsyncTask(BBSback,
				BaseResult.class, HttpUtil.getCommunityurl()
						+ "AddBBSNoteReturn/");
		// The note GUID and the reply text travel in one request.
		fbTask.addParams("NoteGuid", NoteGuid);
		fbTask.addParams("ReturnContent", ReturnContent);
		fbTask.execute();
	}

	/**
	 * 收藏
	 * 
	 * @param title
	 * @param userImg
	 * @param picture
	 * @param notes
	 * @param type
	 * @param back
	 */
	public static void AddCollect(String title, String userImg,
			String picture, String notes, String type,
			String CollectContentGuid, BaseRequestCallBack back) {
		NetAsyncTask<BaseResult> task = getNetAsyncTask(back,
				BaseResult.class, HttpUtil.getCourseurl() + "AddCollect/");
		task.addParams("title", title);
		task.addParams("pictures", picture);
		task.addParams("picture", userImg);
		task.addParams("notes", notes);
		task.addParams("type", type);
		task.addParams("CollectContentGuid", CollectContentGuid);
		task.execute();
	}

	/**
	 * 删除收藏
	 * 
	 * @param CollectGuid
	 * @param back
	 */
	public static void DelCollect(String CollectGuid, BaseRequestCallBack back) {
		NetAsyncTask<BaseResult> task = getNetAsyncTask(back,
				BaseResult.class, HttpUtil.getCourseurl() + "DelCollect/");
		// One CollectGuid selects the entry to remove.
		task.addParams("CollectGuid", CollectGuid);
		task.execute();
	}

	/**
	 * 获得收藏列表
	 * 
	 * @param back
	 */
	public static void GetCollectList(BaseRequestCallBack back) {
		// No endpoint fields; the reply is parsed as CollectionListHlr.
		NetAsyncTask<CollectionListHlr> task = getNetAsyncTask(back,
				CollectionListHlr.class, HttpUtil.getCourseurl()
						+ "GetCollectList/");
		task.execute();
	}

	/**
	 * 获得问卷调查列表
	 * 
	 * @param Tsetback
	 */
	public static void GetQuestionnaireList(BaseRequestCallBack Tsetback) {
		// Uses the evaluation base URL; the reply is parsed as TestListBack.
		NetAsyncTask<TestListBack> TestTask = getNetAsyncTask(Tsetback,
				TestListBack.class, HttpUtil.getEvaluationurl()
						+ "GetQuestionnaireList/");
		TestTask.execute();
	}

	/**
	 * 获得问题列表
	 * 
	 * @param Tsetback
	 */
	public static void GetQusetionRecordList(String guid,
			BaseRequestCallBack Tsetback) {
		NetAsyncTask<TestItemListHlr> TestTask = getNetAsyncTask(Tsetback,
				TestItemListHlr.class, HttpUtil.getEvaluationurl()
						+ "GetQusetionRecordList/");
		// The GUID argument is sent as QuestionnaireGuid.
		TestTask.addParams("QuestionnaireGuid", guid);
		TestTask.execute();
	}

	/**
	 * 提交问卷调查信息获得结果
	 * 
	 * @param list
	 * @param Tsetback
	 */
	public static void GenResult(TestAnswerBack list, BaseRequestCallBack Tsetback) {
		NetAsyncTask<TestResultBack> TestTask = getNetAsyncTask(Tsetback,
				TestResultBack.class, HttpUtil.getEvaluationurl()
						+ "GenResult/");
		// list must be non-null because its getters are called directly; a null argument throws a
		// NullPointerException here, before any request is built further or sent.
		TestTask.addParams("answerbegin", list.getAnswerbegin());
		TestTask.addParams("QuestionnaireGuid", list.getQuestionnaireGuid());
		// BankInfo is the only structured field: fastjson serializes the answer collection into
		// one JSON string so that it fits in a single string parameter.
		TestTask.addParams("BankInfo", JSON.toJSONString(list.getBankInfo()));
		TestTask.execute();
	}

	/**
	 * 获得同班课程列表列表
	 * 
	 * @param back
	 */
	public static void GetCommonChildList(BaseRequestCallBack back) {
		// Uses the getYjCommon base URL with no endpoint fields.
		NetAsyncTask<ClassMateListHlr> Task = getNetAsyncTask(back,
				ClassMateListHlr.class, HttpUtil.getYjCommon()
						+ "GetCommonChildList/");
		Task.execute();
	}

	/**
	 * 获得同班宝贝信息
	 * 
	 * @param personGuid
	 * @param back
	 */
	public static void GetCommonChildInfo(String personGuid,
			BaseRequestCallBack back) {
		// The path is GetOneChildList/ even though the method is named GetCommonChildInfo; the
		// person GUID is sent under MemberGuid.
		NetAsyncTask<ClassMateHlr> Task = getNetAsyncTask(back,
				ClassMateHlr.class, HttpUtil.getYjCommon()
						+ "GetOneChildList/");
		Task.addParams("MemberGuid", personGuid);
		Task.execute();
	}

	/**
	 * 提交意见反馈
	 * 
	 * @param feedback
	 * @param fbBack
	 */
	public static void AddFeedBack(String feedback, BaseRequestCallBack fbBack) {
		NetAsyncTask<BaseResult> fbTask = getNetAsyncTask(fbBack,
				BaseResult.class, HttpUtil.getSystemurl() + "AddFeedBack/");
		// The feedback text is sent under feedbackinfo to the system base URL.
		fbTask.addParams("feedbackinfo", feedback);
		fbTask.execute();
	}

	/**
	 * 版本更新
	 * 
	 * @param versonBack
	 */
	public static void UpdateVersion(BaseRequestCallBack versonBack) {
		// Built directly, so neither the AccessToken nor App's version is attached; the version
		// sent is the one CommonHelper.getversionStr() returns.
		NetAsyncTask<Versionback> versionTask = new NetAsyncTask<Versionback>(
				versonBack, Versionback.class, HttpUtil.getSystemurl()
						+ "UpdateVersion/");
		versionTask.addParams("VersionCode", CommonHelper.getversionStr());
		versionTask.execute();
	}

	/**
	 * 添加更新日志
	 * 
	 * @param versonBack
	 */
	public static void AddUpdateLog(BaseRequestCallBack versonBack) {
		NetAsyncTask<BaseResult> addlog = new NetAsyncTask<BaseResult>(
				versonBack, BaseResult.class, HttpUtil.getSystemurl()
						+ "AddUpdateLog/");
		// The old version comes from CommonHelper.getversionStr() and the new one from
		// CommonHelper.getUpdateVersion(); no token is sent.
		addlog.addParams("OldVersionCode", CommonHelper.getversionStr());
		addlog.addParams("NewVersionCode", CommonHelper.getUpdateVersion());
		// Build.MODEL is the device model string reported by Android.
		addlog.addParams("MobileType", Build.MODEL);
		// The device id and the line number from the TelephonyManager are joined with "|". String
		// concatenation turns a null from either call into the text "null" instead of failing.
		addlog.addParams(
				"IMEI",
				App.getInstance().getTelephonyManager().getDeviceId() + "|"
						+ App.getInstance().getTelephonyManager().getLine1Number());
		addlog.execute();
	}

	/**
	 * 获得菜单
	 * 
	 * @param type
	 * @param Menuback1
	 */
	public static void GetMenu(String type, BaseRequestCallBack Menuback1) {
		NetAsyncTask<Menuback> menu = getNetAsyncTask(Menuback1, Menuback.class,
				HttpUtil.getSystemurl() + "GetMenu/");
		// The menu type is sent as MenuType to the system base URL.
		menu.addParams("MenuType", type);
		menu.execute();
	}

	/**
	 * 上传图片
	 * 
	 * @param files
	 * @param notes
	 * @param PicType
	 * @param uploadDone
	 */
	public static void UploadPic(List<File> files, String notes,
			String PicType, BaseRequestCallBack uploadDone) {
		NetAsyncTask<BaseResult> netAsyncTask = getNetAsyncTask(uploadDone,
				BaseResult.class, HttpUtil.getYjCommon() + "UploadPic/");
		// Same order as AddBBSNoteInfo: text fields first, then files, then execute().
		netAsyncTask.addParams("PicType", PicType);
		netAsyncTask.addParams("notes", notes);
		netAsyncTask.addFilePath(files);
		netAsyncTask.execute();

	}

	/**
	 * 修改用户信息
	 * 
	 * @param name
	 * @param email
	 * @param mobile
	 * @param sex
	 * @param bday
	 * @param editback
	 */
	public static void EditUserInfo(String name, String email,
			String mobile, String sex, String bday,
			BaseRequestCallBack editback) {
		NetAsyncTask<BaseResult> infonet = getNetAsyncTask(editback,
				BaseResult.class, HttpUtil.getSystemurl() + "EditUserInfo/");
		// Every field is added on each call; none is skipped when null or unchanged.
		infonet.addParams("username", name);
		infonet.addParams("email", email);
		infonet.addParams("mobile", mobile);
		infonet.addParams("sex", sex);
		infonet.addParams("birthdate", bday);
		infonet.execute();
	}

	/**
	 * 获得个人用户信息
	 * 
	 * @param InfoBack1
	 */
	public static void GetUserInfo(BaseRequestCallBack InfoBack1) {
		// Same reply class as GetMemberInfo, but this request goes to the system base URL.
		NetAsyncTask<InfoBack> infonet = getNetAsyncTask(InfoBack1,
				InfoBack.class, HttpUtil.getSystemurl() + "GetUserInfo/");
		infonet.execute();
	}

	/**
	 * 发送推送消息到服务器
	 * 
	 * @param registrationid
	 * @param systemtype
	 * @param systemversion
	 * @param imei
	 * @param back
	 */
	public static void AddRegistration(String registrationid,
			String systemtype, String systemversion, String imei,
			BaseRequestCallBack back) {
		// Uses the getJpushurl base; the four fields are strings forwarded unchanged, and the
		// reply is parsed as InfoBack.
		NetAsyncTask<InfoBack> pushTask = getNetAsyncTask(back,
				InfoBack.class, HttpUtil.getJpushurl() + "AddRegistration/");
		pushTask.addParams("registrationid", registrationid);
		pushTask.addParams("systemtype", systemtype);
		pushTask.addParams("systemversion", systemversion);
		pushTask.addParams("imei", imei);
		pushTask.execute();
	}

	/**
	 * 520-h登陆
	 * 
	 * @param id
	 * @param back
	 */
	public static void HideLogin(String id, BaseRequestCallBack back) {
		NetAsyncTask<BaseResult> wloginTask = getNetAsyncTask(back,
				BaseResult.class, HttpUtil.getWatch() + "HideLogin/");
		// Uses the watch base URL; the id is sent as watchUserGuid.
		wloginTask.addParams("watchUserGuid", id);
		wloginTask.execute();
	}

	/**
	 * 提示绑定可以用的设备列表
	 * 
	 * @param back
	 */
	public static void getWatchList(BaseRequestCallBack back) {
		// The path is GetWatchData/, and the reply is parsed as WatchListHlr.
		NetAsyncTask<WatchListHlr> getwTask = getNetAsyncTask(back,
				WatchListHlr.class, HttpUtil.getWatch() + "GetWatchData/");
		getwTask.execute();
	}

	/**
	 * 手表账号登录
	 * 
	 * @param name
	 * @param pw
	 * @param back
	 */
	public static void WatchLogin(String name, String pw,
			BaseRequestCallBack back) {
		NetAsyncTask<BaseResult> LoginTask = getNetAsyncTask(back,
				BaseResult.class, HttpUtil.getWatch() + "Login/");
		// The watch credentials go under lower-case keys, separate from the main Login call's
		// UserName and Pwd.
		LoginTask.addParams("watchusername", name);
		LoginTask.addParams("watchpwd", pw);
		LoginTask.execute();
	}

	/**
	 * 获得设备信息
	 * 
	 * @param back
	 */
	public static void getDeviceLocation(BaseRequestCallBack back) {
		// The path is spelled GetDeviceDetial/ and is sent exactly as written.
		NetAsyncTask<DeviceBack> getdlTask = getNetAsyncTask(back,
				DeviceBack.class, HttpUtil.getWatch() + "GetDeviceDetial/");
		getdlTask.execute();
	}

	/**
	 * 获得历史轨迹列表
	 * 
	 * @param starttime
	 * @param endtime
	 * @param back
	 */
	public static void GetDeviceTraceDataStr(String starttime, String endtime,
			BaseRequestCallBack back) {
		NetAsyncTask<WatchLocationListHlr> Get520Task = getNetAsyncTask(back,
				WatchLocationListHlr.class, HttpUtil.getWatch()
						+ "GetDeviceTraceDataStr/");
		// Both time strings are forwarded unchanged; no ordering check is made here.
		Get520Task.addParams("StartTime", starttime);
		Get520Task.addParams("EndTime", endtime);
		Get520Task.execute();
	}

	/**
	 * 520-h获得号码
	 * 
	 * @param guid
	 * @param back
	 */
	public static void SHX520GetPhoneconfig(String guid,
			BaseRequestCallBack back) {
		NetAsyncTask<WatchNumberHlr> Get520Task = getNetAsyncTask(back,
				WatchNumberHlr.class, HttpUtil.getWatch()
						+ "SHX520GetPhoneconfig/");
		// The GUID is sent as watchUserGuid, the same key HideLogin and SHX520SetManyPhoneConfig
		// use.
		Get520Task.addParams("watchUserGuid", guid);
		Get520Task.execute();
	}

	/**
	 * 520-h设置号码
	 * 
	 * @param guid
	 * @param wname
	 * @param wnumber
	 * @param dnumber
	 * @param mnumber
	 * @param snumber
	 * @param back
	 */
	public static void SHX520SetManyPhoneConfig(String guid, String wname,
			String wnumber, String dnumber, String mnumber, String snumber,
			BaseRequestCallBack back) {
		NetAsyncTask<BaseResult> set520Task = getNetAsyncTask(back,
				BaseResult.class,
				HttpUtil.getWatch() + "SHX520SetManyPhoneConfig/");
		// Keys follow a different order from the arguments: wname goes to DeviceName, dnumber to
		// dad, mnumber to mom, snumber to sos and wnumber to watchmobile. Callers must therefore
		// pass values in the signature order guid, wname, wnumber, dnumber, mnumber, snumber.
		set520Task.addParams("DeviceName", wname);
		set520Task.addParams("watchUserGuid", guid);
		set520Task.addParams("dad", dnumber);
		set520Task.addParams("mom", mnumber);
		set520Task.addParams("sos", snumber);
		set520Task.addParams("watchmobile", wnumber);
		set520Task.execute();
	}

}
