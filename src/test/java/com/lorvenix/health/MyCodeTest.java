package com.lorvenix.health;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.lorvenix.ServerTestBase;
import com.lorvenix.activity.school.MyCodeActivity;
import com.lorvenix.connetion.app.App;
import com.lorvenix.home.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * My code: the selected child's name and code, for the school to read.
 */
@RunWith(RobolectricTestRunner.class)
public class MyCodeTest extends ServerTestBase {

	@Test
	public void showsTheChildsCode() throws Exception {
		logIn("zhangsan", "123456");
		MyCodeActivity code = Robolectric.buildActivity(MyCodeActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), MyCodeActivity.class)).setup().get();
		String member = server.getBindings(App.getInstance().getLoginInfo().getUserGuid()).get(0).getString("member");
		assertEquals("张小明", ((TextView) code.findViewById(R.id.code_member)).getText().toString());
		assertEquals(member, ((TextView) code.findViewById(R.id.code_text)).getText().toString());
	}
}
