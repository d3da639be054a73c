/*
 * Checks the chat with the school, opened from the School tab's tile. It lists the seed's two
 * messages, and a sent message is trimmed, appended as the last row under the user's name, cleared
 * from the input and stored in the server's helpMessages. Blank input sends nothing, and for lisi
 * the server refuses the message and a toast says so.
 */
package com.lorvenix.schoola;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONArray;
import com.lorvenix.activity.other.FunctionActivity;
import com.lorvenix.activity.school.HelpActivity;
import com.lorvenix.home.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Help and messages: the chat with the school and sending a message.
 */
@RunWith(RobolectricTestRunner.class)
public class HelpTest extends SchoolTabTestBase {

	/** Opens the mailbox from the School tab's tile. */
	private static HelpActivity openHelp(String account) throws Exception {
		FunctionActivity main = openMain(account);
		// page(main, SCHOOL) is the School tab's page; clicking its tile gives the intent that
		// opens the chat.
		return open(HelpActivity.class, click(main, page(main, SCHOOL).findViewById(R.id.fun_leader)));
	}

	@Test
	public void sentMessageShowsAtTheEndOfTheChat() throws Exception {
		final HelpActivity help = openHelp("zhangsan");
		final View chat = help.findViewById(R.id.meglistview);
		waitFor(() -> count(chat) == 2);
		assertEquals("请问周六上课吗？", text(row(chat, 0), R.id.tv_chatcontent));
		assertEquals("阳光幼儿园", text(row(chat, 1), R.id.tv_username));

		((EditText) help.findViewById(R.id.msg)).setText("  明天需要带水杯吗？ ");
		// Leading and trailing spaces are dropped before sending, as both the new row and the
		// stored content show.
		help.findViewById(R.id.sent).performClick();
		waitFor(() -> count(chat) == 3);
		assertEquals("明天需要带水杯吗？", text(row(chat, 2), R.id.tv_chatcontent));
		assertEquals("张三", text(row(chat, 2), R.id.tv_username));
		// The input field is emptied after a successful send.
		assertEquals("", text(help, R.id.msg));
		JSONArray messages = server.snapshot().getJSONArray("helpMessages");
		assertEquals("明天需要带水杯吗？", messages.getJSONObject(2).getString("content"));
	}

	@Test
	public void blankMessageIsNotSent() throws Exception {
		final HelpActivity help = openHelp("zhangsan");
		final View chat = help.findViewById(R.id.meglistview);
		waitFor(() -> count(chat) == 2);
		((EditText) help.findViewById(R.id.msg)).setText("   ");
		help.findViewById(R.id.sent).performClick();
		// Both the stored messages and the rows stay at the seed's two.
		assertEquals(2, server.snapshot().getJSONArray("helpMessages").size());
		assertEquals(2, count(chat));
	}

	@Test
	public void serverRefusalIsShown() throws Exception {
		logIn("lisi", "123456");
		HelpActivity help = open(HelpActivity.class, intentFor(HelpActivity.class));
		((EditText) help.findViewById(R.id.msg)).setText("你好");
		help.findViewById(R.id.sent).performClick();
		waitForToast("发送失败");
		// A refused message is never added to the chat.
		assertEquals(0, count(help.findViewById(R.id.meglistview)));
	}
}
