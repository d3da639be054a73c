/*
 * Shows the current member's name, the raw member GUID, and that GUID encoded as a QR code.
 * toQrBitmap uses ZXing's QRCodeWriter to get a module matrix and paints it pixel by pixel into a
 * Bitmap. An encoding failure is caught in onCreate and reported with a toast, which leaves the
 * image empty while the text still shows.
 */
package com.lorvenix.activity.school;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import com.lorvenix.base.MyBaseActivity;
import com.lorvenix.connetion.app.App;
import com.lorvenix.data.LoginInfo;
import com.lorvenix.home.R;
import com.lorvenix.view.TitleBar;

/**
 * 我的二维码. Shows the current member's code as a QR code and as text, for the school to scan.
 * Opened only when the user has a member.
 */
public class MyCodeActivity extends MyBaseActivity {

	private TitleBar titleBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_code);
		initBar();
		// The login info is read once at creation; later changes to it do not redraw this screen.
		LoginInfo info = App.getInstance().getLoginInfo();
		((TextView) findViewById(R.id.code_member)).setText(info.getMemberName() == null ? "" : info.getMemberName());
		((TextView) findViewById(R.id.code_text)).setText(info.getMemberGuid());
		try {
			((ImageView) findViewById(R.id.code_image)).setImageBitmap(toQrBitmap(info.getMemberGuid()));
		} catch (WriterException e) {
			App.getInstance().showToast("二维码生成失败");
		}
	}

	private static Bitmap toQrBitmap(String text) throws WriterException {
		// A 400 by 400 size is requested, but the bitmap size is read back from the matrix rather
		// than assumed.
		BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 400, 400);
		// RGB_565 is enough because only black and white are painted.
		Bitmap bitmap = Bitmap.createBitmap(matrix.getWidth(), matrix.getHeight(), Bitmap.Config.RGB_565);
		for (int x = 0; x < matrix.getWidth(); x++) {
			for (int y = 0; y < matrix.getHeight(); y++) {
				// Painting the default size takes 400 × 400 = 160,000 setPixel calls on the main
				// thread.
				bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
			}
		}
		return bitmap;
	}

	private void initBar() {
		titleBar = (TitleBar) findViewById(R.id.title_bar);
		titleBar.setBarTitle("我的二维码");
		titleBar.setLeftBt(R.string.backimg);
		titleBar.setOnLeftClickListener(new TitleBar.OnLeftClickListener() {
			@Override
			public void onClick() {
				MyCodeActivity.this.finish();
			}
		});
	}
}
