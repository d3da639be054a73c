/*
 * Opens the my-code screen for a logged-in user and checks it against the member of the server's
 * first binding. The child's name and the member id appear as text. The image's bitmap is decoded
 * with ZXing to confirm the QR code carries the same id.
 */
package com.lorvenix.health;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import com.lorvenix.ServerTestBase;
import com.lorvenix.activity.school.MyCodeActivity;
import com.lorvenix.connetion.app.App;
import com.lorvenix.home.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * My code: the selected child's name, and the code as text and as a QR code that scans back to it.
 */
@RunWith(RobolectricTestRunner.class)
public class MyCodeTest extends ServerTestBase {

	@Test
	public void showsTheChildsCode() throws Exception {
		logIn("zhangsan", "123456");
		MyCodeActivity code = open(MyCodeActivity.class, intentFor(MyCodeActivity.class));
		String member = server.getBindings(App.getInstance().getLoginInfo().getUserGuid()).get(0).getString("member");
		assertEquals("张小明", ((TextView) code.findViewById(R.id.code_member)).getText().toString());
		assertEquals(member, ((TextView) code.findViewById(R.id.code_text)).getText().toString());
		Bitmap qr = ((BitmapDrawable) ((ImageView) code.findViewById(R.id.code_image)).getDrawable()).getBitmap();
		// The bitmap's ARGB pixels are read row by row into one array, turned into luminance and
		// binarized before decoding.
		int[] pixels = new int[qr.getWidth() * qr.getHeight()];
		qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
		BinaryBitmap scan = new BinaryBitmap(new HybridBinarizer(
				new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)));
		// decode throws when no QR code can be read, which fails the test as well as a wrong text
		// would.
		assertEquals(member, new QRCodeReader().decode(scan).getText());
	}
}
