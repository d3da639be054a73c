/*
 * A five-point rating row built from five MyTextView items inflated from a layout. The chosen
 * score colors the first N points with selectColor and the rest with unselectColor. The
 * constructor reads styleable attributes for selectability, size, colors, starting score and
 * spacing, then applies them once. Taps and setPoint both go through setColor, which clamps the
 * score, stores it and notifies the registered ICoallBack. child and group are plain values kept
 * for the caller and do not affect drawing.
 */
package com.lorvenix.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.lorvenix.home.R;

public class CommentPoint extends LinearLayout implements View.OnClickListener,View.OnTouchListener{

	private MyTextView point1;
	private MyTextView point2;
	private MyTextView point3;
	private MyTextView point4;
	private MyTextView point5;
	private int child;
	private int group;
	
	/**
	 * Null until setonClick is called, so the setColor run inside the constructor never fires it.
	 */
	ICoallBack icallBack=null ;
	
	private boolean canselect;
	private int currentPoint = 0;
	private float padding = 0;
	private int selectColor;
	private int unselectColor;
	
	/**
	 * Only the exact string "1" selects the larger size. Any other value gives 20.
	 */
	private String imageSize="1";
	private int size = 25;
	
	
	//接口，只实现被点击事件接口。
	public interface ICoallBack {
		public void onClickButton(int point);
	}
    //接口初始化并设置监听事件。
	public void setonClick(ICoallBack iBack) {
		
			this.icallBack=iBack;
	}
	
	public CommentPoint(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		this.canselect = false;
		this.selectColor = Color.argb(255, 256, 152, 0);
		this.unselectColor = Color.argb(255, 152, 152, 152);
		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = mInflater.inflate(R.layout.commentpoint_layout, this);
		view.setFocusable(true);
		point1 = (MyTextView) findViewById(R.id.point1);
		point2 = (MyTextView) findViewById(R.id.point2);
		point3 = (MyTextView) findViewById(R.id.point3);
		point4 = (MyTextView) findViewById(R.id.point4);
		point5 = (MyTextView) findViewById(R.id.point5);

		// 拿到属性数组的对象
		// 根据xml文件中自定义的属性名获取自定义属性的值
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.commentpoint);
		// 得到属性的个数
		int indexCount = typedArray.getIndexCount();
		// 遍历属性
		for (int i = 0; i < indexCount; i++) {
			// 得到每一个属性的值
			int index = typedArray.getIndex(i);
			switch (index) {
			// 判断是哪个属性
			
			case R.styleable.commentpoint_canselect:
				// 是否可以点击选择
				this.canselect = typedArray.getBoolean(index, false);
				// 如果为 “是” ，则进行对该点监听。		
				break;
			case R.styleable.commentpoint_imageSize:
			// 图标的大小。
				this.imageSize = typedArray.getString(index);

				break;
				
			case R.styleable.commentpoint_selectColor:
				this.selectColor = typedArray.getColor(index,Color.argb(0, 256, 152, 0));
				
				break;
				
			case R.styleable.commentpoint_unselectColor:
				this.unselectColor = typedArray.getColor(index,Color.argb(0, 152, 152, 152));
				
				
				break;
				
			case R.styleable.commentpoint_currentPoint:
				// Applied only when the attribute is present. Without it the field stays 0, so no
				// point is highlighted and all keep the layout's colors.
				this.currentPoint = typedArray.getInt(index, 1);
			
				break;
			case R.styleable.commentpoint_pointPadding:
				// 获取padding对应的值，如果没设置，默认值为0
				this.padding = typedArray.getDimension(index, 0);
				
			default:
				break;
			}

		}

		// 可选择时监听每个点的点击
		if (this.canselect) {
			// Listeners are attached only here, so a view built with canselect false never reacts
			// to taps.
			point1.setOnClickListener(this);
			point2.setOnClickListener(this);
			point3.setOnClickListener(this);
			point4.setOnClickListener(this);
			point5.setOnClickListener(this);
			
			
		}
		
		//设置当前选择的点。
		this.setColor(this.currentPoint);
		if (imageSize.equals("1")) {
			this.size = 25;
		}else
		{
			this.size = 20;
		}	
		
		// With the PX unit, applyDimension returns size unchanged, and setTextSize(float) reads it
		// as sp, so the points come out at 25 or 20 sp.
		point1.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, size, context.getResources().getDisplayMetrics()));	
		point2.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, size, context.getResources().getDisplayMetrics()));
		point3.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, size, context.getResources().getDisplayMetrics()));
		point4.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, size, context.getResources().getDisplayMetrics()));
		point5.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, size, context.getResources().getDisplayMetrics()));
		
		// Right padding only, which spaces each point from the next. The float dimension is
		// truncated to whole pixels.
		this.point1.setPadding(0, 0, (int) this.padding, 0);
		this.point2.setPadding(0, 0, (int) this.padding, 0);
		this.point3.setPadding(0, 0, (int) this.padding, 0);
		this.point4.setPadding(0, 0, (int) this.padding, 0);
		this.point5.setPadding(0, 0, (int) this.padding, 0);
	}

	private void setColor(int point) {
		
			// Taps need canselect, but a point set from the layout or setPoint shows either way.
			if (point > 5) {
				// Clamping example: setPoint(7) stores 5 and highlights all five, while
				// setPoint(-2) stores 0.
				point = 5;
			}
			if (point < 0) {
				point = 0;
			}

			this.currentPoint = point;
			
			//接口设置
			if (icallBack!=null) {
				// Fires on every change with the clamped value, including programmatic setPoint
				// calls, not only taps.
				this.icallBack.onClickButton(currentPoint);
			}
			
			// A score of 0 matches no case, so the colors from the previous score stay as they
			// were while currentPoint reads 0.
			switch (point) {
			case 1:
				point1.setTextColor(this.selectColor);
				point2.setTextColor(this.unselectColor);
				point3.setTextColor(this.unselectColor);
				point4.setTextColor(this.unselectColor);
				point5.setTextColor(this.unselectColor);
				break;
			case 2:
				point1.setTextColor(this.selectColor);
				point2.setTextColor(this.selectColor);
				point3.setTextColor(this.unselectColor);
				point4.setTextColor(this.unselectColor);
				point5.setTextColor(this.unselectColor);
				break;
			case 3:
				point1.setTextColor(this.selectColor);
				point2.setTextColor(this.selectColor);
				point3.setTextColor(this.selectColor);
				point4.setTextColor(this.unselectColor);
				point5.setTextColor(this.unselectColor);
				break;
			case 4:
				point1.setTextColor(this.selectColor);
				point2.setTextColor(this.selectColor);
				point3.setTextColor(this.selectColor);
				point4.setTextColor(this.selectColor);
				point5.setTextColor(this.unselectColor);
				break;
			case 5:
				point1.setTextColor(this.selectColor);
				point2.setTextColor(this.selectColor);
				point3.setTextColor(this.selectColor);
				point4.setTextColor(this.selectColor);
				point5.setTextColor(this.selectColor);
				break;
			}

	}

	@Override
	protected void onDraw(Canvas canvas) {

		super.onDraw(canvas);
	}

	/**
	 * Consumes every event passed to it. The constructor never registers it, so it acts only where
	 * a caller attaches it.
	 */
	public boolean onTouch(View v, MotionEvent event) {
		

		return true;
	}

	/**
	 * Maps the tapped child's id to its 1-based score. Clicks from any other view are ignored.
	 */
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.point1:
			this.setColor(1);
			break;
		case R.id.point2:
			this.setColor(2);
			break;
		case R.id.point3:
			this.setColor(3);
			break;
		case R.id.point4:
			this.setColor(4);
			break;
		case R.id.point5:
			this.setColor(5);
			break;
		}
	}

	public int getPoint() {
		return this.currentPoint;
	}

	public void setPoint(int point) {
		this.setColor(point);
	}

	public int getChild() {
		return child;
	}

	public void setChild(int child) {
		this.child = child;
	}

	public int getGroup() {
		return group;
	}

	public void setGroup(int group) {
		this.group = group;
	}

	/**
	 * Changes only the flag. It neither adds nor removes click listeners.
	 */
	public void setCanSelect(boolean canselect) {
		this.canselect = canselect;
	}

	/**
	 * Takes effect at the next setColor call. The current highlight is not repainted.
	 */
	public void setSelectColor(int color) {
		this.selectColor = color;
	}
}
