/*
 * Exercises the main screen as a whole for the first seed account. The drawer must list as many
 * schools as the server holds bindings for the user, the three bottom tabs must move the pager and
 * colour their labels, and the Home tab must show the user's details and start one screen per
 * entry. Each entry is checked through clickOpens, which takes the next started screen, so the
 * final null check shows that no click started a second screen.
 */
package com.lorvenix.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvenix.activity.home.FaceCollectActivity;
import com.lorvenix.activity.home.FamilyActivity;
import com.lorvenix.activity.home.GrowthActivity;
import com.lorvenix.activity.home.MyClassMateActivity;
import com.lorvenix.activity.home.MyPersonActivity;
import com.lorvenix.activity.home.MyPhotoActivity;
import com.lorvenix.activity.other.FunctionActivity;
import com.lorvenix.activity.other.SelfInfoActivity;
import com.lorvenix.activity.other.SettingActivity;
import com.lorvenix.home.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The main screen: its three tabs, the drawer of the user's schools, and the Home tab.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends MainTestBase {

	@Test
	public void tabsSwitchPagesAndDrawerListsSchools() throws Exception {
		final FunctionActivity main = openMain("zhangsan");
		final ListView schools = (ListView) main.findViewById(R.id.school_listview);
		// The expected count comes from the server's own bindings rather than a fixed number.
		final int bound = server.getBindings(ZHANGSAN).size();
		waitFor(() -> schools.getAdapter() != null && schools.getAdapter().getCount() == bound);
		assertEquals("张三", text(main.findViewById(R.id.drawer_layout), R.id.user_name));
		// The reload button stays hidden once the school list has loaded.
		assertEquals(View.GONE, main.findViewById(R.id.reload_list_btn).getVisibility());
		View row = schools.getAdapter().getView(0, null, schools);
		assertEquals("阳光幼儿园", text(row, R.id.school_name));

		ViewPager pager = (ViewPager) main.findViewById(R.id.funpagetab);
		int yellow = main.getResources().getColor(R.color.yellow);
		// A tab's click view and label view can differ: clicking coml moves the pager to page 1
		// and colours communityd. The order 1, 2, 0 makes every click a real page change.
		main.findViewById(R.id.coml).performClick();
		assertEquals(1, pager.getCurrentItem());
		assertEquals(yellow, ((TextView) main.findViewById(R.id.communityd)).getCurrentTextColor());
		main.findViewById(R.id.myhomed).performClick();
		assertEquals(2, pager.getCurrentItem());
		assertEquals(yellow, ((TextView) main.findViewById(R.id.myhomed)).getCurrentTextColor());
		main.findViewById(R.id.schoolu).performClick();
		assertEquals(0, pager.getCurrentItem());
		assertEquals(yellow, ((TextView) main.findViewById(R.id.schoold)).getCurrentTextColor());
	}

	@Test
	public void homeTabShowsUserAndOpensEntries() throws Exception {
		FunctionActivity main = openMain("zhangsan");
		final View home = page(main, HOME);
		assertEquals("张三", text(home, R.id.user_name));
		assertEquals("13800000001", text(home, R.id.user_phone));
		// the user's photo, loaded from the server (a failed load keeps the default scale)
		final ImageView photo = (ImageView) home.findViewById(R.id.userimg);
		waitFor(() -> photo.getScaleType() == ImageView.ScaleType.CENTER_CROP);
		assertEquals(View.VISIBLE, home.findViewById(R.id.classmate).getVisibility());
		// The cost entry is hidden for this school, unlike DrawerTest's second school, which has
		// no child bound.
		assertEquals(View.GONE, home.findViewById(R.id.cost).getVisibility());

		assertEquals(SelfInfoActivity.class.getName(), clickOpens(main, home.findViewById(R.id.info_layout)));
		assertEquals(MyPersonActivity.class.getName(), clickOpens(main, home.findViewById(R.id.myinfo)));
		assertEquals(FamilyActivity.class.getName(), clickOpens(main, home.findViewById(R.id.relation)));
		assertEquals(GrowthActivity.class.getName(), clickOpens(main, home.findViewById(R.id.grow)));
		assertEquals(MyClassMateActivity.class.getName(), clickOpens(main, home.findViewById(R.id.classmate)));
		assertEquals(MyPhotoActivity.class.getName(), clickOpens(main, home.findViewById(R.id.myphoto)));
		assertEquals(FaceCollectActivity.class.getName(), clickOpens(main, home.findViewById(R.id.face)));
		assertEquals(SettingActivity.class.getName(), clickOpens(main, home.findViewById(R.id.setting)));
		// Every started screen has been taken by clickOpens, so nothing is left in the queue; an
		// entry that started two screens would fail here.
		assertEquals(null, shadowOf(main).getNextStartedActivity());
	}
}
