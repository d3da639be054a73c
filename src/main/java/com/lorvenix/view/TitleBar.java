/*
 * A reusable title bar that inflates R.layout.titlebar into itself, keeps references to its title,
 * title icon, four buttons and a tip marker, and forwards each child's click to an optional
 * no-argument listener. Setters that take text also make a button visible if it was GONE, while
 * the visibility setters switch between VISIBLE and GONE.
 */
package com.lorvenix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvenix.home.R;

/**
 * Listeners are read at the moment of a click, so one set or replaced after init takes effect at
 * once, and setting null silences that child.
 */
public class TitleBar extends RelativeLayout {
	
	private MyTextView redBtn;
	
	private TextView barTitle;
	
	private MyTextView titleIcon;

	private MyTextView leftBt;

	private MyTextView rightLeftBt;

	private MyTextView rightRightBt;
	
	private TextView rightRightTextBt;
	
	private OnLeftClickListener onLeftClickListener;

	private OnRightLeftClickListener onRightLeftClickListener;

	private OnRightRightClickListener onRightRightClickListener;
	
	private OnRightRightTextClickListener onRightRightTextClickListener;

	private OnTitleClickListener onTitleClickListener;
	
	private OnTitleIconClickListener onTitleIconClickListener;

	public TitleBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public TitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public TitleBar(Context context) {
		super(context);
		init(context);
	}
	
	/**
	 * Called by every constructor; the layout must define these ids with these view types, or the
	 * casts fail during construction. Inflating with attachToRoot true makes this bar the parent,
	 * so the returned view is the bar itself and findViewById searches its children.
	 */
	public void init(Context mContext) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.titlebar, this, true);
		leftBt = (MyTextView) view.findViewById(R.id.left_bt);
		barTitle = (TextView) view.findViewById(R.id.bartitle);
		titleIcon = (MyTextView) view.findViewById(R.id.title_icon);
		rightLeftBt = (MyTextView) view.findViewById(R.id.right_left_bt);
		rightRightBt = (MyTextView) view.findViewById(R.id.right_right_bt);
		rightRightTextBt = (TextView)view.findViewById(R.id.right_right_text_bt);
		redBtn = (MyTextView) view.findViewById(R.id.tips);
		
		// Each child gets one fixed click handler that only forwards to the matching listener
		// field when that field is set.
		barTitle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onTitleClickListener != null) {
					onTitleClickListener.onClick();
				}
			}
		});
		
		titleIcon.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onTitleIconClickListener != null) {
					onTitleIconClickListener.onClick();
				}
			}
		});

		leftBt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onLeftClickListener != null) {
					onLeftClickListener.onClick();
				}
			}
		});

		rightLeftBt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (onRightLeftClickListener != null) {
					onRightLeftClickListener.onClick();
				}
			}
		});

		rightRightBt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (onRightRightClickListener != null) {
					onRightRightClickListener.onClick();
				}
			}
		});
		
		rightRightTextBt.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				if(onRightRightTextClickListener != null){
					onRightRightTextClickListener.onClick();
				}
			}
			
		});
	}

	/**
	 * Only GONE is turned into VISIBLE; a button left INVISIBLE stays hidden even though its text
	 * changes. The int is a string resource id passed to setText.
	 */
	public void setLeftBt(int id) {
		if (leftBt.getVisibility() == View.GONE) {
			leftBt.setVisibility(View.VISIBLE);
		}
		leftBt.setText(id);
	}

	/**
	 * The title setters change text only and leave visibility as it is.
	 */
	public void setBarTitle(int Btitle) {
		barTitle.setText(Btitle);
	}
	
	public void setBarTitle(String Btitle) {
		barTitle.setText(Btitle);
	}

	public void setRightLeftBt(int id) {
		if (rightLeftBt.getVisibility() == View.GONE) {
			rightLeftBt.setVisibility(View.VISIBLE);
		}
		rightLeftBt.setText(id);
	}
	
	public void setTitleIcon(int id){
		if(titleIcon.getVisibility() == View.GONE){
			titleIcon.setVisibility(View.VISIBLE);
		}
		titleIcon.setText(id);
	}
	
	/**
	 * Hiding uses GONE rather than INVISIBLE, so the icon gives up its space in the layout, and a
	 * later setTitleIcon shows it again.
	 */
	public void setTitleIconVisible(boolean isVisible){
		if(isVisible){
			titleIcon.setVisibility(View.VISIBLE);
		}else{
			titleIcon.setVisibility(View.GONE);
		}
	}

	public void setRightRightBt(int id) {
		if (rightRightBt.getVisibility() == View.GONE) {
			rightRightBt.setVisibility(View.VISIBLE);
		}
		rightRightBt.setText(id);
	}
	
	/**
	 * Same GONE toggle as the title icon; setRightRightBt also brings the button back.
	 */
	public void setRightRightBtVisible(boolean isVisible){
		if(isVisible){
			rightRightBt.setVisibility(View.VISIBLE);
		}else{
			rightRightBt.setVisibility(View.GONE);
		}
	}
	
	public void setRightRightTextBt(int id){
		if(rightRightTextBt.getVisibility() == View.GONE){
			rightRightTextBt.setVisibility(View.VISIBLE);
		}
		rightRightTextBt.setText(id);
	}
	
	/**
	 * String form of the text-button setter, with the same GONE-to-VISIBLE rule as the resource-id
	 * form.
	 */
	public void setRightRightTextBt(String content){
		if(rightRightTextBt.getVisibility() == View.GONE){
			rightRightTextBt.setVisibility(View.VISIBLE);
		}
		rightRightTextBt.setText(content);
	}

	public void setOnLeftClickListener(OnLeftClickListener onLeftClickListener) {
		this.onLeftClickListener = onLeftClickListener;
	}

	public void setOnRightLeftClickListener(OnRightLeftClickListener onRightLeftClickListener) {
		this.onRightLeftClickListener = onRightLeftClickListener;
	}

	public void setOnRightRightClickListener(OnRightRightClickListener onRightRightClickListener) {
		this.onRightRightClickListener = onRightRightClickListener;
	}
	
	public void setOnRightRightTextClickListener(OnRightRightTextClickListener onRightRightTextClickListener){
		this.onRightRightTextClickListener = onRightRightTextClickListener;
	}
	

	
	public void setOnTitleClickListener(OnTitleClickListener onTitleClickListener) {
		this.onTitleClickListener = onTitleClickListener;
	}
	
	public void setOnTitleIconClickListener(OnTitleIconClickListener onTitleIconClickListener) {
		this.onTitleIconClickListener = onTitleIconClickListener;
	}

	/**
	 * Shows or hides the tip marker found as R.id.tips; no other method in this class changes it
	 * after init.
	 */
	public void setRedBtn(boolean ifView) {
			if (ifView) {
				redBtn.setVisibility(View.VISIBLE);
			} else {
				redBtn.setVisibility(View.GONE);
			}

	}
	
	/**
	 * Delegates to View.setBackgroundColor for the whole bar, under a capitalised name.
	 */
	public void setBackGroundColor(int color) {
		this.setBackgroundColor(color);
	}

	/**
	 * Each child has its own single-method interface, so callers can register handlers separately.
	 */
	public interface OnLeftClickListener {
		void onClick();
	}

	public interface OnRightLeftClickListener {
		void onClick();
	}

	public interface OnRightRightClickListener {
		void onClick();
	}
	
	public interface OnRightRightTextClickListener{
		void onClick();
	}
	
	public interface OnTitleClickListener {
		void onClick();
	}
	
	public interface OnTitleIconClickListener {
		void onClick();
	}
}
