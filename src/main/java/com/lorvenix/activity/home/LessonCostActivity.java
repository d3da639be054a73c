/*
 * Shows the details of one course session, passed in as the serialized "course" extra, and closes
 * with a toast when that extra is missing. onCreate binds the views in initView before setText
 * fills them, so that order must hold. When the session is signed, a receipt row opens
 * LessonCostDetailActivity with the session's memberCourseGuid.
 */
package com.lorvenix.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvenix.base.MyBaseActivity;
import com.lorvenix.connetion.app.App;
import com.lorvenix.data.MemberCourse;
import com.lorvenix.home.R;
import com.lorvenix.utils.StringUtil;
import com.lorvenix.view.TitleBar;

/**
 * 课时详细 显示课时详情
 *
 */
public class LessonCostActivity extends MyBaseActivity {
	
	
	//标题栏
	private TitleBar titleBar;
	
	private TextView sumtx;//消课数
	private TextView name;//课程名称
	private TextView teacher;//老师
	private TextView date;//上课日期
	private TextView time;//上课时间
	private TextView place;//教室
	private TextView state;//上课情况
	private LinearLayout ticketLayout;//课程小票
	
	private MemberCourse course;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.leassoncost);
		// The caller must supply a MemberCourse under the key "course"; without it the screen ends
		// before any view is bound.
		course=(MemberCourse) getIntent().getSerializableExtra("course");
		if(course==null){
			finish();
			App.getInstance().showToast("暂无课程记录信息");
			// Returning stops initBar, initView and setText from running on a finishing activity
			// whose course is null.
			return;
		}
		
		initBar();
		initView();
		setText();
	}
	
	private void initBar() {
		titleBar = (TitleBar) findViewById(R.id.title_bar);
		titleBar.setBarTitle("课时信息");
		titleBar.setLeftBt(R.string.backimg);
		titleBar.setOnLeftClickListener(new TitleBar.OnLeftClickListener() {
			@Override
			public void onClick() {
				finish();
			}
		});
	}
	
	private void initView(){
		sumtx=(TextView) findViewById(R.id.sumtx);
		name=(TextView) findViewById(R.id.name);
		teacher=(TextView) findViewById(R.id.teacher);
		date=(TextView) findViewById(R.id.date);
		time=(TextView) findViewById(R.id.time);
		place=(TextView) findViewById(R.id.place);
		state=(TextView) findViewById(R.id.state);
		ticketLayout=(LinearLayout) findViewById(R.id.ticket_layout);
	}
	
	public void setText(){
		// Appending "" hands setText a String built from the reduce-hours value.
		sumtx.setText(course.getReduceHours()+"");
		name.setText(course.getCourseName());
		// Builds the staff line from teachers, then assistants, and skips null or empty parts.
		// Teachers "A" with assistants "B" give "A、B", only "B" gives "B", and neither gives "无".
		String teachertx=null;
		if(course.getTeacherNames() != null && course.getTeacherNames().length() > 0){
			teachertx=course.getTeacherNames();
		}
		if(course.getAssistantNames() != null && course.getAssistantNames().length() > 0){
			if(teachertx==null){
				teachertx=course.getAssistantNames();
			}else{
				teachertx+="、"+course.getAssistantNames();
			}
		}
		if(teachertx==null){
			teacher.setText("无");
		}else{
			teacher.setText(teachertx);
		}
		// Reformats the course date into a year-month-day pattern with Chinese unit characters,
		// with null as the second argument to StringUtil.TimeToTime.
		date.setText(StringUtil.TimeToTime(course.getCourseDate(), null, "yyyy年MM月dd日"));
		time.setText(course.getClassSectionName());
		place.setText(course.getClassroomName());
		state.setText(course.getSignStatus());
		// Only signed sessions show the receipt entry. The extra key written here matches
		// LessonCostDetailActivity.MEMBERCOURSEGUID.
		if(course.isSign()){
			ticketLayout.setVisibility(View.VISIBLE);
			ticketLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent=new Intent(LessonCostActivity.this,LessonCostDetailActivity.class);
					intent.putExtra("memberCourseGuid", course.getMemberCourseGuid());
					startActivity(intent);
				}
			});
		}else{
			ticketLayout.setVisibility(View.GONE);
		}
	}
}
