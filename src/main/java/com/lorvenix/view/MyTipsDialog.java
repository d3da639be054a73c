/*
 * A confirmation popup built on PopupWindow and inflated from a layout with a title, content text
 * and cancel and confirm buttons. It is sized to the full screen width and the screen height minus
 * the status bar, then shown anchored to the bottom. Either button dismisses the popup first and
 * then calls the DialogListener with the guid set by setGuid. A tap on the background layout goes
 * to the LayoutListener if one is set, and otherwise dismisses the popup.
 */
package com.lorvenix.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvenix.home.R;
import com.lorvenix.utils.DensityUtils;

public class MyTipsDialog extends PopupWindow {

	private TextView dialogtitle;
	private TextView dialogcontent;
	private Button cancel;
	private Button sure;
	/**
	 * Passed back unchanged to both listener callbacks so the caller can tell which prompt was
	 * answered; it is null if setGuid was never called.
	 */
	private String guid;
	private RelativeLayout relativelayout;
	private View digview;

	private Context mContext;
	public interface DialogListener {
		public void dialogSure(String guid);

		public void dialogCancle(String guid);
	}

	private DialogListener dialogListener;

	public MyTipsDialog(Context context) {
		super(context);
		mContext = context;
		init(null, 0);
	}

	public MyTipsDialog(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init(attrs, 0);
	}

	public MyTipsDialog(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		init(attrs, defStyle);
	}

	private void init(AttributeSet attrs, int defStyle) {
		digview = LayoutInflater.from(mContext).inflate(R.layout.calldialog, null);
		dialogtitle = (TextView) digview.findViewById(R.id.title);
		dialogcontent = (TextView) digview.findViewById(R.id.content);
		relativelayout = (RelativeLayout) digview.findViewById(R.id.relativelayout);
		cancel = (Button) digview.findViewById(R.id.cancel);
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
				if (dialogListener != null) {
					dialogListener.dialogCancle(guid);
				}
			}
		});
		sure = (Button) digview.findViewById(R.id.sure);
		// Default confirm label, replaced by setSure.
		sure.setText("确定");
		sure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
				if (dialogListener != null) {
					dialogListener.dialogSure(guid);
				}
			}
		});
		// With a LayoutListener set, tapping the background no longer dismisses the popup, so that
		// listener must dismiss it if it should close.
		relativelayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (layoutListener != null) {
					layoutListener.onClick();
				} else {
					dismiss();
				}
			}
		});
		setContentView(digview);
		// Fills the area below the status bar, so the translucent background covers the screen
		// behind the dialog content.
		setHeight(DensityUtils.getScreenHeight(mContext) - DensityUtils.getStatusHeight(mContext));
		setWidth(DensityUtils.getScreenWidth(mContext));
		setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.translucency_bg));
		// Focusable with outside touches enabled, so a touch outside the window or the back key
		// can dismiss it.
		setOutsideTouchable(true);
		setFocusable(true);
	}

	public void setTitle(String title) {
		dialogtitle.setText(title);
	}

	public void setContent(String content) {
		dialogcontent.setText(content);
	}

	public void setSure(String sureBttext) {
		sure.setText(sureBttext);
	}

	public void setDialogListener(DialogListener dialogListener) {
		this.dialogListener = dialogListener;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}

	public interface LayoutListener {
		public void onClick();
	}

	private LayoutListener layoutListener;

	public void setLayoutListener(LayoutListener layoutListener) {
		this.layoutListener = layoutListener;
	}

	public void setCancelVisible(boolean show) {
		if (show) {
			cancel.setVisibility(View.VISIBLE);
		} else {
			cancel.setVisibility(View.GONE);
		}
	}

	public void show(View v) {
		showAtLocation(v, Gravity.BOTTOM, 0, 0);
	}
}
