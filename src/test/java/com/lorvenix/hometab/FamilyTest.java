/*
 * Exercises the family page and the relation screens around it. Adding a relative runs through
 * AddRelationActivity: a code is requested for a phone, and the code the stub server issued is
 * read back and entered. On success the family page reloads and shows a second row tagged with the
 * new user's guid. Edit mode then shows delete only on the added row, and deleting it drops the
 * server binding. Other tests check that a pick from the relation grid is passed on, and that a
 * malformed phone or a wrong code stops before any code or user exists on the server.
 */
package com.lorvenix.hometab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.lorvenix.activity.home.AddRelationActivity;
import com.lorvenix.activity.home.FamilyActivity;
import com.lorvenix.activity.home.RelationshipActivity;
import com.lorvenix.home.R;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FamilyTest extends HomeTabTestBase {

	private static final String MOBILE = "13900000001";

	/**
	 * Polls until the rows layout holds exactly n children. The rows come from asynchronous loads,
	 * so counts and row contents are checked only after this returns.
	 */
	private static void waitForRows(final LinearLayout rows, final int n) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return rows.getChildCount() == n;
			}
		});
	}

	@Test
	public void relativeIsAddedListedAndUnbound() throws Exception {
		logIn("zhangsan", "123456");
		FamilyActivity family = open(FamilyActivity.class, intentFor(FamilyActivity.class));
		final LinearLayout rows = (LinearLayout) family.findViewById(R.id.fslayout);
		// the seed's other main account of the child
		waitForRows(rows, 1);
		assertEquals("妈妈", text(rows.getChildAt(0), R.id.rship));

		family.findViewById(R.id.firstrl).performClick();
		Intent next = shadowOf(family).getNextStartedActivity();
		assertEquals(AddRelationActivity.class.getName(), next.getComponent().getClassName());
		AddRelationActivity add = open(AddRelationActivity.class, next);
		((EditText) add.findViewById(R.id.phone)).setText(MOBILE);
		add.findViewById(R.id.getcode).performClick();
		waitForToast("发送成功");
		((EditText) add.findViewById(R.id.code)).setText(server.getLastVcode(MOBILE));
		// Clears the toasts shown so far, so the earlier send notice cannot satisfy the wait for
		// the binding toast.
		ShadowToast.reset();
		add.findViewById(R.id.sure).performClick();
		waitForToast("关联成功");
		assertTrue(add.isFinishing());

		// the family page reloads on the broadcast AddRelationActivity sends
		waitForRows(rows, 2);
		View added = rows.getChildAt(1);
		assertEquals("爸爸", text(added, R.id.rship));
		// Each row's tag holds the relative's user guid, which links the row to the server's user
		// record and its bindings.
		String guid = (String) added.getTag();
		assertEquals(server.getUser(MOBILE).getString("guid"), guid);
		assertEquals(1, server.getBindings(guid).size());

		// The title bar's edit text has no id, so it is found by its label; pressing it switches
		// the rows into edit mode.
		withText(family.findViewById(R.id.title_bar), "编辑").performClick();
		// The first row is the seed's other main account and gets no delete button; only the added
		// relative does.
		assertEquals(View.GONE, rows.getChildAt(0).findViewById(R.id.delete).getVisibility());
		assertEquals(View.VISIBLE, added.findViewById(R.id.delete).getVisibility());
		added.findViewById(R.id.delete).performClick();
		waitForRows(rows, 1);
		assertEquals(0, server.getBindings(guid).size());
	}

	@Test
	public void moreRelationsOpenAddRelationWithTheChosenOne() throws Exception {
		logIn("zhangsan", "123456");
		FamilyActivity family = open(FamilyActivity.class, intentFor(FamilyActivity.class));
		family.findViewById(R.id.addmore).performClick();
		Intent next = shadowOf(family).getNextStartedActivity();
		RelationshipActivity relations = open(RelationshipActivity.class, next);
		GridView grid = (GridView) relations.findViewById(R.id.relation);
		String[] names = relations.getResources().getStringArray(R.array.relation);
		assertEquals(names.length, grid.getAdapter().getCount());
		// Position 2 is clicked, so the started intent must carry names[2] from the same resource
		// array the grid shows. The grid page must also finish once it hands over.
		grid.performItemClick(null, 2, 0);
		Intent add = shadowOf(relations).getNextStartedActivity();
		assertEquals(AddRelationActivity.class.getName(), add.getComponent().getClassName());
		assertEquals(names[2], add.getStringExtra("relationship"));
		assertTrue(relations.isFinishing());
	}

	@Test
	public void badPhoneAndWrongCodeAreRefused() throws Exception {
		logIn("zhangsan", "123456");
		Intent intent = intentFor(AddRelationActivity.class).putExtra("relationship", "爷爷");
		AddRelationActivity add = open(AddRelationActivity.class, intent);
		((EditText) add.findViewById(R.id.phone)).setText("12345");
		// Five digits fail the phone format check, so a toast appears and the server never issues
		// a code for that number.
		add.findViewById(R.id.getcode).performClick();
		assertEquals("电话号码格式不正确", ShadowToast.getTextOfLatestToast());
		assertNull(server.getLastVcode("12345"));

		((EditText) add.findViewById(R.id.phone)).setText("13900000002");
		ShadowToast.reset();
		add.findViewById(R.id.getcode).performClick();
		waitForToast("发送成功");
		((EditText) add.findViewById(R.id.code)).setText("000000".equals(server.getLastVcode("13900000002")) ? "111111" : "000000");
		// The entered code always differs from the issued one: it is 000000 unless the server
		// issued 000000, in which case it is 111111. Pressing sure must show the wrong-code toast
		// and create no user for the number.
		add.findViewById(R.id.sure).performClick();
		assertEquals("验证码不正确", ShadowToast.getTextOfLatestToast());
		assertNull(server.getUser("13900000002"));
	}
}
