/*
 * Checks the school drawer of the main screen after the account is bound to a second school
 * through the same task call the binding screens use. Picking that school must change the tab
 * title, the stored login info, the server's current school and the School tab's function grid,
 * and the Home tab must then offer to bind a child. The second test unbinds the school on the
 * server after the drawer has listed it, and expects the switch to fail and leave the current
 * school as it was.
 */
package com.lorvenix.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.lorvenix.activity.other.BindSchoolActivity;
import com.lorvenix.activity.other.FunctionActivity;
import com.lorvenix.connetion.app.App;
import com.lorvenix.home.R;
import com.lorvenix.network.BaseRequestCallBack;
import com.lorvenix.utils.TaskUtils;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Switching school in the main screen's drawer, and adding a school from it.
 */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest extends MainTestBase {

	@Test
	public void pickingSchoolInDrawerSwitchesAndAddSchoolOpensBinding() throws Exception {
		Intent next = logIn("zhangsan", "123456");
		// Binding happens before the main screen opens, so the drawer's first load already lists
		// both schools.
		bindSecondSchool();
		final FunctionActivity main = open(FunctionActivity.class, next);
		final ListView schools = (ListView) main.findViewById(R.id.school_listview);
		waitFor(() -> schools.getAdapter() != null && schools.getAdapter().getCount() == 2);
		View school = page(main, SCHOOL);
		assertEquals("阳光幼儿园", text(school, R.id.bartitle));

		// The bar's left button opens the drawer; item 1 is the newly bound school.
		school.findViewById(R.id.left_bt).performClick();
		schools.performItemClick(schools.getAdapter().getView(1, null, schools), 1, 1);
		waitFor(() -> "彩虹早教中心".equals(text(school, R.id.bartitle)));
		assertEquals("彩虹早教中心", App.getInstance().getLoginInfo().getCurrentSchoolName());
		// The server's current school for the user must equal the guid of the second binding, so
		// the switch reached the server and not only the local login info.
		assertEquals(server.getBindings(ZHANGSAN).get(1).getString("guid"),
				server.getUser("zhangsan").getString("current"));
		// the school's software type picks the function grid
		assertEquals("约课", text(school.findViewById(R.id.fun_course), R.id.tv_item));
		assertEquals("课程", text(school.findViewById(R.id.fun_food), R.id.tv_item));

		// no child at this school: the Home tab offers to bind one
		View home = page(main, HOME);
		// The cost entry is shown for this school but hidden in MainScreenTest's Home tab.
		assertEquals(View.VISIBLE, home.findViewById(R.id.cost).getVisibility());
		// With no child bound, this entry shows the static tips dialog instead of starting a
		// screen; confirming it starts binding with the new school's code.
		home.findViewById(R.id.myinfo).performClick();
		assertTrue(FunctionActivity.tipsDialog.isShowing());
		FunctionActivity.tipsDialog.getContentView().findViewById(R.id.sure).performClick();
		Intent bind = waitForStarted(main);
		assertEquals(BindSchoolActivity.class.getName(), bind.getComponent().getClassName());
		assertEquals("100002", bind.getStringExtra("schoolcode"));
	}

	@Test
	public void schoolTheServerNoLongerHasIsNotSwitchedTo() throws Exception {
		Intent next = logIn("zhangsan", "123456");
		bindSecondSchool();
		final FunctionActivity main = open(FunctionActivity.class, next);
		final ListView schools = (ListView) main.findViewById(R.id.school_listview);
		waitFor(() -> schools.getAdapter() != null && schools.getAdapter().getCount() == 2);
		// meanwhile the second school is unbound elsewhere
		final boolean[] deleted = new boolean[1];
		// The unbinding goes straight to the server, so the drawer still holds a row for that
		// school.
		TaskUtils.DeleteSchool(server.getBindings(ZHANGSAN).get(1).getString("guid"), new BaseRequestCallBack() {
			@Override
			public <T> void onCompleted(List<T> result) {
				deleted[0] = true;
			}
		});
		waitFor(() -> deleted[0]);
		String before = App.getInstance().getLoginInfo().getCurrentSchoolName();
		// Picking the deleted school gives the failure toast, and the login info keeps the name
		// read just before.
		schools.performItemClick(schools.getAdapter().getView(1, null, schools), 1, 1);
		waitForToast("切换学校失败");
		assertEquals(before, App.getInstance().getLoginInfo().getCurrentSchoolName());
	}

	/** Binds zhangsan to the second school without a child, as the binding screens do. */
	private static void bindSecondSchool() throws Exception {
		final boolean[] answered = new boolean[1];
		// The callback only records that the server answered, whether or not the binding
		// succeeded.
		TaskUtils.BindSchool("100002", "", "", "[{\"MemberGuid\":\"\"}]", new BaseRequestCallBack() {
			@Override
			public <T> void onCompleted(List<T> result) {
				answered[0] = true;
			}
		});
		waitFor(() -> answered[0]);
	}
}
