/*
 * Shows a progress dialog with no title, a custom background and a frame animation that starts
 * when the dialog is created; the back key dismisses it.
 */
package com.lorvenix.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.ImageView;

import com.lorvenix.home.R;

public class MyDialog extends Dialog {

    Context context;

    public MyDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(context.getApplicationContext().getResources().getDrawable(R.drawable.progressbg));
        // Window features must be requested before any content is added, so this call comes before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.progressdialog);
        // The image in the layout must hold an AnimationDrawable, or the cast fails.
        AnimationDrawable animationDrawable = (AnimationDrawable) ((ImageView) findViewById(R.id.image)).getDrawable();
        animationDrawable.start();
        setOnKeyListener(onkeyListener);

    }

  DialogInterface.OnKeyListener onkeyListener=new DialogInterface.OnKeyListener() {
      @Override
      public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent arg2) {
          // The listener sees both key-down and key-up events. The first back event dismisses the
          // dialog, and returning true consumes it; other keys return false so they get default
          // handling.
          if (keyCode == KeyEvent.KEYCODE_BACK) {
              arg0.dismiss();
              return true;
          } else {
              return false;
          }
      }
  };
}
