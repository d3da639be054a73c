/*
 * Stand-in for the camera QR scanner: there is no camera here, so the code is typed into a field
 * and returned, as a scan would return it, under the extra "result".
 */
package com.mining.app.zxing.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.view.View;

public class MipcaActivityCapture extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		final EditText code = new EditText(this);
		code.setHint("code");
		code.setId(android.R.id.edit);
		Button done = new Button(this);
		done.setText("OK");
		done.setId(android.R.id.button1);
		done.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent data = new Intent();
				data.putExtra("result", code.getText().toString());
				setResult(RESULT_OK, data);
				finish();
			}
		});
		layout.addView(code);
		layout.addView(done);
		setContentView(layout);
	}
}
