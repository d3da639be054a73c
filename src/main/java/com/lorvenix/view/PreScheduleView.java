/*
 * Draws a scrollable timetable: a left column of time labels, a two-row top bar of day labels,
 * grid lines, and rounded course boxes, and handles drags and taps on it. onDraw paints the grid
 * lines first, then the course boxes, then the top bar and left bar over them, so the bars stay
 * visible while the content scrolls under them. The geometry lives in eachBoxW and eachBoxH, the
 * static totals and the startX/startY offsets, and the setters must fill it before drawing.
 * setTotal reads getWidth()/getHeight(), so it only gives useful sizes after layout. printContent
 * stores each course's on-screen bounds, and onTouch uses them to find a tapped course.
 */
package com.lorvenix.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lorvenix.data.PreCourse;
import com.lorvenix.data.PreTimeNode;
import com.lorvenix.utils.DensityUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class PreScheduleView extends View implements View.OnTouchListener {
	/** Context */
	private Context context;

	/**
	 * mPaint draws fills and text, and each draw step changes its colour, style and size, so every
	 * step sets what it needs before drawing; bPaint draws the divider lines.
	 */
	private Paint mPaint;

	private Paint bPaint;

	/** 常量 */
	private final static int sidewidte = 150;
	/**
	 * Static, so a setTotal call on any instance changes the row height for every instance; it
	 * also sets the sidewidte-pixel default.
	 */
	private static int eachBoxH = sidewidte;
	/**
	 * MaxBoxH is 7 * 150 / 5 = 210 and MinBoxH is 150; setTotal clamps eachBoxH to this range.
	 */
	private static int MaxBoxH = 7 * eachBoxH / 5;
	private static int MinBoxH = eachBoxH;
	private static int eachBoxW = 0;
	private static int classTotal = 0;
	private static int dayTotal = 0;
	/**
	 * Scroll offsets added to every grid coordinate; onTouch only accepts a drag that leaves them
	 * below zero.
	 */
	private int startX = 0, startY = 0;
	private int total = 1;
	/**
	 * Last touch point, updated on every applied move, so each move's offset is measured from the
	 * previous event and not from the first press.
	 */
	private int focusX = -1, focusY = -1;
	private boolean isMove = false;
	private int AdvanceDate = 0;
	/**
	 * Row span of each time node, in units of eachBoxH; getH sums these to find row boundaries.
	 */
	private List<Integer> num;

	public static Calendar cal = Calendar.getInstance();

	/** 用来区分不同的课程 */
	public static final int[] classBgColors = { Color.argb(255, 250, 153, 0), Color.argb(255, 151, 199, 17),
			Color.argb(255, 157, 221, 249), Color.argb(255, 255, 102, 0), Color.argb(255, 102, 153, 0),
			Color.argb(255, 80, 177, 235) };

	public static final int contentBg = Color.argb(255, 255, 255, 255);
	public static final int barBg = Color.argb(255, 255, 255, 255);
	public static final int bayText = Color.argb(255, 245, 245, 245);
	public static final int barBgHrLine = Color.argb(255, 150, 150, 150);
	public static final int markerBorder = Color.argb(255, 192, 192, 192);

	/** list */
	private List<PreCourse> classList;
	private List<String> Tdate = new ArrayList<String>();
	private List<PreTimeNode> timeNodeList;
	/**
	 * Static, unlike Ddate, so a setTopDate call on one instance replaces the top labels seen by
	 * all instances.
	 */
	private static List<String> Sdate;
	private List<String> Ddate;

	private OnItemClassClickListener onItemClassClickListener;


	public PreScheduleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		mPaint = new Paint();
		bPaint = new Paint();
		mPaint.setStrokeWidth(0.5f);
		bPaint.setStrokeWidth(0.5f);
		setOnTouchListener(this);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Turns on anti-aliasing and bitmap filtering for every draw call on this canvas, whatever
		// the paint flags are.
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
		DensityUtils.dp2px(context, 16);
		/** 设置背景 */
		this.setBackgroundColor(bayText);
		/** 先绘制范围边框 */
		printMarker(canvas);
		/** 绘制课程块 */
		printContent(canvas);
		/** 绘制顶栏 */
		printTopBar(canvas);
		/** 绘制左栏 */
		printLeftBar(canvas);
	}

	/**
	 * Draws dayTotal + 1 vertical lines at the column edges and classTotal + 1 horizontal lines at
	 * the cumulative row edges from getH. The - 1 puts each vertical line one pixel left of its
	 * edge. Nothing is drawn while either total is zero.
	 */
	private void printMarker(Canvas canvas) {
		mPaint.setColor(markerBorder);
		if (getDayTotal() > 0 && getClassTotal() > 0) {
			for (int i = 0; i <= getDayTotal(); i++) {
				canvas.drawLine(startX + sidewidte + eachBoxW * i - 1, startY, startX + sidewidte + eachBoxW * i - 1,
						startY + sidewidte + getH(getClassTotal()) * eachBoxH, mPaint);
			}
			for (int i = 0; i <= getClassTotal(); i++) {
				canvas.drawLine(startX, startY + sidewidte + getH(i) * eachBoxH, startX + sidewidte + getDayTotal()
						* eachBoxW, startY + sidewidte + getH(i) * eachBoxH, mPaint);
			}
		}
	}
	
	/**
	 * Returns the summed span of the first i rows. For example, num = [1, 2, 1] gives getH(2) = 3,
	 * so that boundary lies 3 * eachBoxH below the top bar. A null num gives 0; otherwise num
	 * needs at least i entries.
	 */
	public int getH(int i) {
		int h = 0;
		for (int j = 0; j < i; j++) {
			if (getNum() != null) {
				h = h + getNum().get(j);
			}
		}
		return h;
	}

	/**
	 * Lays out each course from its 1-based column getX() and row getY(). It fills an inset
	 * rounded box and then picks between a one-line label, a two-line label, or a shortened
	 * two-line label.
	 */
	private void printContent(Canvas canvas) {
		if (classList != null && classList.size() > 0) {
			mPaint.setTextSize(DensityUtils.dp2px(context, 10));
			int margin = 18;
			for (int i = 0; i < classList.size(); i++) {
				PreCourse classInfo = classList.get(i);
				int fromX = startX + sidewidte + eachBoxW * (classInfo.getX() - 1);
				int fromY = startY + sidewidte + eachBoxH * (classInfo.getY() - 1);
				int toX = startX + sidewidte + eachBoxW * (classInfo.getX());
				int toY = startY + sidewidte + eachBoxH * (classInfo.getY());
				// These bounds are the only input to the tap hit-test in onTouch, so a course is
				// only tappable after it has been drawn once.
				classInfo.setPoint(fromX, fromY, toX, toY);

				mPaint.setStyle(Paint.Style.FILL);
				// Colours cycle by list position, so the seventh course reuses the first colour.
				mPaint.setColor(classBgColors[i % classBgColors.length]);
				// The 18-pixel inset on each side leaves eachBoxW - 36 for text, which is the
				// width the checks below compare against.
				RectF rect = new RectF(fromX + margin, fromY + margin, toX - margin, toY - margin);
				canvas.drawRoundRect(rect, 10, 10, mPaint);

				mPaint.setColor(Color.WHITE);
				String className = classInfo.getLessonName();
				Rect tempRect = new Rect();
				mPaint.getTextBounds(className, 0, className.length(), tempRect);
				int textH = tempRect.bottom - tempRect.top;
				int textW = tempRect.right - tempRect.left;

				/** 内容居中 */
				if (textW > (eachBoxW - 36)) {
					if (textW > (eachBoxW - 36) * 2) {

						if (className.length() > 10) {
							drawClassName(canvas, true, className.substring(0, 10), fromX, fromY);
						} else if (className.length() > 8) {
							drawClassName(canvas, true, className.substring(0, 8), fromX, fromY);
						} else if (className.length() >= 6) {
							drawClassName(canvas, true, className.substring(0, 6), fromX, fromY);
						} else if (className.length() > 0) {
							drawClassName(canvas, true, className.substring(0, 1), fromX, fromY);
						}

					} else {
						drawClassName(canvas, true, className, fromX, fromY);
					}
				} else {
					drawClassName(canvas, false, className, fromX, fromY);
				}
			}
		}
	}

	/**
	 * With isWrap set, the name is drawn as two lines around the box's vertical middle. Otherwise it
	 * is drawn as one line centred in the box.
	 */
	private void drawClassName(Canvas canvas, boolean isWrap, String className, int fromX, int fromY) {
		Rect tempRect = new Rect();
		if (isWrap) {
			/** 课程名称 第一行 */
			String line1 = className.substring(0, className.length() / 2);
			mPaint.getTextBounds(line1, 0, line1.length(), tempRect);
			int textH = tempRect.bottom - tempRect.top;
			int textW = tempRect.right - tempRect.left;
			/** 内容居中 */
			int startX_text = (eachBoxW - textW) / 2;
			int startY_text = eachBoxH / 2;
			canvas.drawText(line1, startX_text + fromX, startY_text + fromY - 3, mPaint);

			String line2 = className.substring(className.length() / 2, className.length()) + ".";
			mPaint.getTextBounds(line2, 0, line2.length(), tempRect);
			textH = tempRect.bottom - tempRect.top;
			textW = tempRect.right - tempRect.left;
			/** 内容居中 */
			startX_text = (eachBoxW - textW) / 2;
			startY_text = eachBoxH / 2 + textH;
			canvas.drawText(line2, startX_text + fromX, startY_text + fromY + 3, mPaint);
		} else {
			mPaint.getTextBounds(className, 0, className.length(), tempRect);
			int textH = tempRect.bottom - tempRect.top;
			int textW = tempRect.right - tempRect.left;
			/** 内容居中 */
			int startX_text = (eachBoxW - textW) / 2;
			// (eachBoxH + textH) / 2 puts the baseline so that the text's measured height sits
			// centred in the box.
			int startY_text = (eachBoxH + textH) / 2;
			canvas.drawText(className, startX_text + fromX, startY_text + fromY, mPaint);
		}
	}

	/**
	 * Fills the left column and draws a row divider and a centred time label per time node, all
	 * shifted by startY but never by startX. Last it paints the top-left corner square over
	 * anything that scrolled under it.
	 */
	private void printLeftBar(Canvas canvas) {
		mPaint.setColor(bayText);
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setTextSize(DensityUtils.dp2px(context, 12));
		bPaint.setColor(markerBorder);
		canvas.drawRect(0, startY + sidewidte, sidewidte, startY + sidewidte + eachBoxH * getH(getClassTotal()), mPaint);
		mPaint.setColor(barBgHrLine);
		Rect tempRect = new Rect();
		// "11:00" is measured as a sample label; its width and height centre every time label.
		mPaint.getTextBounds("11:00", 0, 5, tempRect);
		int textH = tempRect.bottom - tempRect.top;
		int textW = tempRect.right - tempRect.left;
		if (getClassTotal() > 0) {
			if ((getNum() != null) && (timeNodeList != null)) {
				canvas.drawLine(sidewidte, startY + sidewidte, sidewidte, startY + sidewidte + eachBoxH * getH(timeNodeList.size()), bPaint);
				for (int i = 0; i < timeNodeList.size(); i++) {
					canvas.drawLine(0, startY + sidewidte + eachBoxH * getH(i), sidewidte, startY + sidewidte + eachBoxH * getH(i), bPaint);
					// The baseline is the row top plus half the row's span plus half the text
					// height. With eachBoxH 150, getH(i) 2 and a span of 1, that is startY + 150 +
					// 300 + 75 + textH / 2. num needs an entry for every time node.
					canvas.drawText(timeNodeList.get(i).getTimeNode(), sidewidte / 2 - textW / 2,
							startY + sidewidte + eachBoxH * getH(i) + eachBoxH * getNum().get(i) / 2 + textH / 2, mPaint);
				}
			}
		}
		canvas.drawLine(sidewidte, 0, sidewidte, sidewidte, bPaint);
		canvas.drawLine(0, sidewidte, sidewidte, sidewidte, bPaint);
		mPaint.setColor(contentBg);
		canvas.drawRect(0, 0, sidewidte, sidewidte, mPaint);
	}

	/**
	 * The top bar stays at y = 0 and only follows startX. Index 0 of both lists is measured, and
	 * Ddate needs at least dayTotal entries.
	 */
	private void printTopBar(Canvas canvas) {
		bPaint.setColor(Color.WHITE);
		bPaint.setStyle(Paint.Style.FILL);
		mPaint.setColor(barBg);
		mPaint.setStyle(Paint.Style.FILL);
		bPaint.setColor(markerBorder);
		mPaint.setTextSize(DensityUtils.dp2px(context, 12));
		if (Sdate != null && Sdate.size() > 0 && Ddate != null && Ddate.size() > 0) {
			// The bottom rule and the background span exactly dayTotal columns from the scrolled
			// left edge.
			canvas.drawLine(startX + sidewidte, sidewidte, startX + sidewidte + getDayTotal() * eachBoxW, sidewidte, bPaint);
			canvas.drawRect(startX + sidewidte, 0, startX + sidewidte + eachBoxW * getDayTotal(), sidewidte, mPaint);
			mPaint.setColor(barBgHrLine);
			Rect tempRect = new Rect();
			// The widths measured on entry 0 are used to centre the labels in every column.
			mPaint.getTextBounds(Sdate.get(0), 0, Sdate.get(0).length(), tempRect);
			int TtextW = tempRect.right - tempRect.left;
			mPaint.getTextBounds(Ddate.get(0), 0, Ddate.get(0).length(), tempRect);
			int BtextH = tempRect.bottom - tempRect.top;
			int BtextW = tempRect.right - tempRect.left;
			for (int i = 0; i < getDayTotal(); i++) {
				canvas.drawLine(startX + sidewidte + eachBoxW * i - 1, 0, startX + sidewidte + eachBoxW * i - 1, sidewidte, bPaint);
				// The upper labels sit on a fixed baseline of 65; the lower ones sit at their
				// height plus 85, so both rows stay inside the 150-pixel bar.
				canvas.drawText("" + Sdate.get(i), startX + sidewidte + eachBoxW * i + eachBoxW / 2 - TtextW / 2, 65, mPaint);
				canvas.drawText("" + Ddate.get(i), startX + sidewidte + eachBoxW * i + eachBoxW / 2 - BtextW / 2, BtextH+sidewidte/2+10, mPaint);
			}
			canvas.drawLine(startX + sidewidte + eachBoxW * getDayTotal() - 1, 0, startX + sidewidte + eachBoxW * getDayTotal() - 1, sidewidte, bPaint);
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// A press only records the start point and clears the drag flag; movement and release
		// decide between scrolling and tapping.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			/** 获取开始按下的位置 */
			focusX = (int) event.getX();
			focusY = (int) event.getY();
			isMove = false;
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			int offsetX = (int) (event.getX() - focusX);
			int offsetY = (int) (event.getY() - focusY);

			// Until some move passes 5 pixels on an axis, the event is left unconsumed and nothing
			// scrolls. After that, every move scrolls.
			if (!isMove && Math.abs(offsetX) < 5 && Math.abs(offsetY) < 5) {
				isMove = false;
				return false;
			}
			isMove = true;

			/** * 判断X轴方向是否需要移动 */
			if (startX + offsetX < 0 && (startX + offsetX + eachBoxW * getDayTotal() + sidewidte) >= (this.getWidth() - 1)) {
				startX += offsetX;
			}

			/** 判断Y轴方向是否需要移动 */
			if (startY + offsetY < 0 && (startY + offsetY + eachBoxH * getH(getClassTotal()) + sidewidte) >= (this.getHeight() - 4 * 5)) {
				startY += offsetY;
			}

			focusX = (int) event.getX();
			focusY = (int) event.getY();

			this.invalidate();
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			// Only a release with no drag counts as a tap. The check uses strict inequalities
			// against the bounds stored by printContent, and the first matching course wins.
			if (!isMove) {
				int x = (int) event.getX();
				int y = (int) event.getY();

				if (classList != null) {
					for (int i = 0; i < classList.size(); i++) {
						PreCourse classInfo = classList.get(i);
						if (x > classInfo.getFromX() && x < classInfo.getToX() && y > classInfo.getFromY()
								&& y < classInfo.getToY()) {
							if (onItemClassClickListener != null) {
								onItemClassClickListener.onClick(classInfo, x, y);
							}
							break;
						}
					}
				}
			}
		}
		// All other actions are consumed, so the view keeps receiving the rest of the gesture.
		return true;
	}

	/** 点击响应事件*/
	public interface OnItemClassClickListener {
		public void onClick(PreCourse classInfo, int x, int y);
	}

	public OnItemClassClickListener getOnItemClassClickListener() {
		return onItemClassClickListener;
	}

	public void setOnItemClassClickListener(OnItemClassClickListener onItemClassClickListener) {
		this.onItemClassClickListener = onItemClassClickListener;
	}

	public List<PreCourse> getClassList() {
		return classList;
	}

	public void setClassList(List<PreCourse> classList) {
		this.classList = classList;
	}

	public List<Integer> getNum() {
		return num;
	}

	public void setNum(List<Integer> num) {
		this.num = num;
	}

	public static int getDayTotal() {
		return dayTotal;
	}

	public void setTopDate(List<String> sd, List<String> dd) {
		// The column count comes from sd alone, so dd needs at least as many entries for
		// printTopBar. Both lists are kept by reference.
		dayTotal = sd.size();
		Sdate = new ArrayList<>();
		Ddate = new ArrayList<>();
		Sdate = sd;
		Ddate = dd;
	}

	public static int getClassTotal() {
		return classTotal;
	}

	/**
	 * Written to the static field, so every instance gets the new row count.
	 */
	public void setClassTotal(int classTotal) {
		PreScheduleView.classTotal = classTotal;
	}

	public List<String> getTdate() {
		return Tdate;
	}

	public void setTdate(List<String> tdate) {
		Tdate = tdate;
	}

	public int getAdvanceDate() {
		return AdvanceDate;
	}

	public void setAdvanceDate(int advanceDate) {
		AdvanceDate = advanceDate;
	}

	public void setSectionlist(List<PreTimeNode> sectionlist) {
		timeNodeList = sectionlist;
	}

	/**
	 * Each column is one fifth of the width left of the left bar. The height is shared among total
	 * + 1 rows after 20 pixels are reserved. For example, a height of 1020 with total 5 gives 1000
	 * / 6 = 166, which is within range; total 9 gives 100, which is raised to 150.
	 */
	public void setTotal(int tt) {
		total = tt;
		/** 课时每格宽度 */
		eachBoxW = (this.getWidth() - sidewidte) / 5;
		/** 课时每格高度 */
		eachBoxH = (this.getHeight() - 20) / (total+1);
		if (eachBoxH > MaxBoxH) {
			eachBoxH = MaxBoxH;
		} else if (eachBoxH < MinBoxH) {
			eachBoxH = MinBoxH;
		}
	}

}
