/*
 * Builds a settings-style row by inflating relative_item_view into itself and keeping references
 * to its image, icon, text and tip children. initView runs from every constructor, so XML
 * attributes and the row click hook are applied before any setter can be called. Each setter makes
 * its child visible and fills it, so optional children appear only once they have content. A click
 * on the row is forwarded to the OnLayoutClickListener if one is set.
 */
package com.lorvenix.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvenix.home.R;

public class RelativeItemView extends LinearLayout {

	private CircleImageView imageView;
	private MyTextView leftIcon;
	private TextView title,tips,nums;
	private TextView rightTips;
	private MyTextView rightInIcon;
	private OnLayoutClickListener onLayoutClickListener;

	public RelativeItemView(Context context) {
		super(context);
		initView(context,null);
	}

	public RelativeItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context,attrs);
	}

	public RelativeItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context,attrs);
	}

	/**
	 * Public and not guarded, so a second call inflates the layout again into the same row and
	 * repoints the fields at the new children.
	 */
	public void initView(Context context, AttributeSet attrs) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.relative_item_view, this);
		imageView = (CircleImageView) findViewById(R.id.left_image);
		title = (TextView) findViewById(R.id.center_text_up);
		tips = (TextView) findViewById(R.id.center_text_bot);
		nums = (TextView) findViewById(R.id.right_text);
		leftIcon = (MyTextView) findViewById(R.id.left_icon);
		rightInIcon = (MyTextView) findViewById(R.id.right_icon);
		rightTips = (TextView) findViewById(R.id.right_tips);
		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RelativeItemView);
			
			int indexCount  = a.getIndexCount();
			// getIndexCount covers only the attributes present in the XML, so the default branch
			// handles attributes this row does not use.
			for (int i = 0; i < indexCount; i++) {
				 int index = a.getIndex(i);
				 switch (index) {
					case R.styleable.RelativeItemView_leftImage:
						Drawable drawable = a.getDrawable(index);
						if (drawable != null) {
							// The image is shown only when a drawable resolves; a missing or null
							// attribute leaves it in its layout state.
							imageView.setVisibility(View.VISIBLE);
							imageView.setImageDrawable(drawable);
						}
						break;
					case R.styleable.RelativeItemView_titleText:
						CharSequence text = a.getText(index);
						if (text != null) {
							title.setText(text);
						}
						break;
					case R.styleable.RelativeItemView_leftIconText:
						CharSequence text1 = a.getText(index);
						if (text1 != null) {
							leftIcon.setVisibility(View.VISIBLE);
							leftIcon.setText(text1);
						}
						break;
					case R.styleable.RelativeItemView_leftIconColor:
						// The value is read as a resource id and resolved through getResources();
						// an id of 0 means no colour, and the icon stays as laid out.
						int resourceId = a.getResourceId(index, 0);
						if (resourceId != 0) {
							leftIcon.setVisibility(View.VISIBLE);
							leftIcon.setTextColor(getResources().getColor(resourceId));
						}
						break;
					default:
						break;
				}
			}
			// Frees the TypedArray; it must not be read after this.
			a.recycle();
		}
		// This is the row's own click listener, so setOnClickListener on this row would replace
		// the forwarding. With no layout listener set, clicks are ignored.
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onLayoutClickListener!=null){
					onLayoutClickListener.onClick(v);
				}
			}
		});
	}

	public void setImageView(int resourceId) {
		imageView.setVisibility(View.VISIBLE);
		imageView.setImageResource(resourceId);
	}

	/**
	 * The text is loaded from a string resource; the icon is a text view, so the icon is whatever
	 * glyph that string holds.
	 */
	public void setLeftIcon(int resourceId) {
		leftIcon.setVisibility(View.VISIBLE);
		leftIcon.setText(getResources().getString(resourceId));
	}
	public void setTitle(int resourceId) {
		title.setText(getResources().getString(resourceId));
	}

	public void setTitle(String titles) {
		title.setText(titles);
	}

	public void setLeftIconBg(int resourceId) {
		leftIcon.setVisibility(View.VISIBLE);
		leftIcon.setBackgroundResource(resourceId);
	}

	public void setTips(String tipstext) {
		tips.setVisibility(View.VISIBLE);
		tips.setText(tipstext);
	}

	public void setTips(int resourceId) {
		tips.setVisibility(View.VISIBLE);
		tips.setText(getResources().getString(resourceId));
	}

	public void setNums(String string) {
		nums.setVisibility(View.VISIBLE);
		nums.setText(string);
	}

	public void setRightTips(String tips) {
		rightTips.setVisibility(View.VISIBLE);
		rightTips.setText(tips);
	}

	public void setRightInIcon(int resourceId) {
		rightInIcon.setVisibility(View.VISIBLE);
		rightInIcon.setText(getResources().getString(resourceId));
	}

	/** 添加监听事件 */
	public void setOnLayoutClickListener(OnLayoutClickListener onLayoutClickListener) {
		this.onLayoutClickListener = onLayoutClickListener;
	}
	public interface OnLayoutClickListener{
		void onClick(View v);
	}
}
