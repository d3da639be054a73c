/*
 * Renders a week-style timetable on a scrollable canvas and turns taps on course boxes into
 * callbacks. Callers supply column dates through setTopDate, row heights in units through setNum,
 * section times through setSectionlist and courses through setClassList, then call setTotal once
 * the view has a size, so the box width and height are known. Each onDraw paints the grid and the
 * courses, then the top bar and the left bar over them, so the bars hide scrolled content. onTouch
 * shifts startX and startY on drags and redraws, and on a tap matches the point against the
 * rectangles that printContent last stored in each Course.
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

import com.lorvenix.data.ClassSection;
import com.lorvenix.data.Course;
import com.lorvenix.utils.DensityUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Draws a scrollable timetable grid: a fixed top bar of dates, a fixed left bar of class-section
 * times, and one coloured rounded box per course. Size fields are static, so every ScheduleView
 * instance shares them; the dates and the day and section counts are each view's own.
 */
public class ScheduleView extends View implements View.OnTouchListener {	
	/**
 * 左侧栏宽度及顶部栏高度
 */
private static final int sidewidte = 150;
/**
 * Height of one row unit in pixels, reset by setTotal and kept between MinBoxH and MaxBoxH; it is
 * static, so the last setTotal call on any instance sets it for all of them.
 */
private static int eachBoxH = 150;
private static int MaxBoxH = 210;
private static int MinBoxH = 150;
private Context context;
/**
 * Width of one day column; it stays 0 until setTotal runs, so day columns have no width before
 * then.
 */
private static int eachBoxW = 0;
	private List<Course> classList;
	private List<ClassSection> sectionlist;
	private List<String> Sdate;
	private List<String> Ddate;
	/**
	 * Height of each section in row units, in section order; getH sums its entries to find where a
	 * row starts.
	 */
	private List<Integer> num;
	private int classTotal = 0;
	private int dayTotal = 0;//显示天数
	public static Calendar cal = Calendar.getInstance();
	
	/**
	 * Scroll offsets added to every content coordinate; onTouch only accepts new values below 0,
	 * so they never go above their starting 0.
	 */
	private int startX = 0;
	private int startY = 0;
	private Paint mPaint,bPaint;
	private int total = 1;
	public static final int contentBg = Color.argb(0xff, 0xff, 0xff, 0xff);
	public static final int barBg = Color.argb(0xff, 0xff, 0xff, 0xff);
	public static final int bayText = Color.argb(0xff, 0xf5, 0xf5, 0xf5);
	public static final int barBgHrLine = Color.argb(0xff, 0x96, 0x96, 0x96);
	public static final int markerBorder = Color.argb(0xff, 0xc0, 0xc0, 0xc0);
	/**
	 * Course fill colours, picked by the course's index in classList modulo six.
	 */
	public static final int classBgColors[]={
		Color.argb(0xff, 0xfa, 0x99, 0x00),
		Color.argb(0xff, 0x97, 0xc7, 0x11),
		Color.argb(0xff, 0x9d, 0xdd, 0xf9),
		Color.argb(0xff, 0xff, 0x66, 0x00),
		Color.argb(0xff, 0x66, 0x99, 0x00),
		Color.argb(0xff, 0x50, 0xb1, 0xeb),
	};
	/**
	 * Last pointer position, replaced on each accepted move so each drag step is measured from the
	 * previous event.
	 */
	private int focusX = -1;
	private int focusY = -1;
	/**
	 * Set once a drag passes the 5-pixel threshold; it makes ACTION_UP skip the tap test.
	 */
	private boolean isMove = false;
	private int AdvanceDate = 0;
	private List<String> Tdate = new ArrayList<String>();
		
	
	public ScheduleView(Context context,AttributeSet attrs) {
		
		super(context,attrs);
		this.context = context;
		mPaint = new Paint();
		bPaint = new Paint();
		
		setOnTouchListener(this);
	}



	
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG));
		
		DensityUtils.dp2px(context, 16);
		this.setBackgroundColor(bayText);
		// Drawing order matters: content first, then the top bar and left bar over it, and the
		// left bar last because its closing corner square covers the spot where both bars meet at
		// the top left.
		printMarker(canvas);
		printContent(canvas);
		printTopBar(canvas);
		printLeftBar(canvas);
	}
	private void printMarker(Canvas canvas){
		mPaint.setColor(markerBorder);
		mPaint.setStrokeWidth(0.5f);	
		// Lines are drawn only when both counts are positive; vertical ones start at startY, so
		// the top bar painted later hides their upper part.
		if(getDayTotal()>0&&getClassTotal()>0){
			for (int i = 0; i <= getDayTotal(); i++) {
				canvas.drawLine(startX + sidewidte + eachBoxW * i - 1, startY, startX + sidewidte
						+ eachBoxW * i - 1, startY + sidewidte + getH(getClassTotal()) * eachBoxH, mPaint);
			}
			// Row borders sit at the running unit sum times eachBoxH; with num = [1, 2, 1] the
			// border after section 2 is at startY + 150 + 3 * eachBoxH.
			for (int i = 0; i <= getClassTotal(); i++) {
				canvas.drawLine(startX, startY + sidewidte + getH(i) * eachBoxH, startX + sidewidte + getDayTotal()
						* eachBoxW, startY + sidewidte + getH(i) * eachBoxH, mPaint);
			}
			
		}
	}
	
	/**
	 * Returns how many row units lie above row i by summing the first i entries of num, or 0 when
	 * num is null; i must not exceed num's size. Example: num = [1, 2, 1] gives getH(2) = 3.
	 */
	public int getH(int i){
		
		int j = 0;
		int h = 0;
		for ( j = 0; j < i; j++) {
			if(getNum()!=null){
					
					h = getNum().get(j) + h;

			}
		}
		return h;
	}
	
	/******************************
	 * 打印日程表内容
	 * 1.计算点
	 * 2.圆角矩形
	 * 3.文字
	 *******************************/
	private void printContent(Canvas canvas){
			if (classList != null && classList.size() > 0) {
				mPaint.setTextSize(DensityUtils.dp2px(context, 10));
					int margin = 18;
					for (int i = 0; i < classList.size(); i++) {
						Course classInfo = classList.get(i);
						// Course X and Y are 1-based column and row; each course covers one column
						// and one eachBoxH unit, offset by the scroll and the 150-pixel bars.
						int fromX = startX + sidewidte + eachBoxW * (classInfo.getX() - 1);
						int fromY = startY + sidewidte + eachBoxH * (classInfo.getY() - 1);
						int toX = startX + sidewidte + eachBoxW * (classInfo.getX());
						int toY = startY + sidewidte + eachBoxH * (classInfo.getY());
						// The unpadded cell rectangle is stored on the course for onTouch's hit
						// test, so taps only match after at least one draw.
						classInfo.setPoint(fromX, fromY, toX, toY);
						mPaint.setStyle(Paint.Style.FILL);
						// The colour cycles with list position: the seventh course (i = 6) gets
						// the first colour again.
						mPaint.setColor(classBgColors[i % classBgColors.length]);
						// The 18-pixel margin on each side is why text fits are checked against
						// eachBoxW - 36.
						RectF classRect = new RectF(fromX + margin, fromY + margin, toX - margin, toY - margin);
						canvas.drawRoundRect(classRect, 10f, 10f, mPaint);
						mPaint.setColor(Color.WHITE);
						String className = classInfo.getCourseName();
						Rect bounds = new Rect();
						mPaint.getTextBounds(className, 0, className.length(), bounds);
						int bHeight = bounds.bottom - bounds.top;
						int bWidth = bounds.right - bounds.left;
					
						// Names that fit the padded width go on one line, and names up to twice
						// that width are split over two lines. Longer ones are cut by length to
						// 10, 8, 6 or 1 characters and then split; for example, a too-wide
						// 9-character name is cut to its first 8 and a 7-character one to 6.
						if (bWidth <= (eachBoxW-36)) {
							drawClassName(canvas, false, className, fromX, fromY);
						} else {
							if (bWidth > (eachBoxW-36) *2 ) {
								if(className.length()>10){
									drawClassName(canvas, true, className.substring(0, 10), fromX, fromY);
								}else if(className.length()>8){
									drawClassName(canvas, true, className.substring(0, 8), fromX, fromY);
								}else if(className.length()>=6){
									drawClassName(canvas, true, className.substring(0, 6), fromX, fromY);
								}else if(className.length()>0){
									drawClassName(canvas, true, className.substring(0,1), fromX, fromY);
								}
								
							} else {
								drawClassName(canvas, true, className, fromX, fromY);
							}
						}
					}
				}
	}
	
	
	/**
	 * Centres text horizontally on the full column width from fromX. When wrapping, the name is
	 * split at length / 2: the first half sits 3 pixels above the box's middle, and the second
	 * half, with a '.' appended, sits one text height plus 3 below it. A 1-character name such as
	 * "A" gives an empty first line and "A." below.
	 */
	private void drawClassName(Canvas canvas,boolean isWrap,String className,int fromX,int fromY){
		Rect bounds = new Rect();
		if(isWrap){
			String temp = className.substring(0,className.length()/2);
			mPaint.getTextBounds(temp, 0, temp.length(), bounds);
			int bHeight = bounds.bottom-bounds.top;
			int bWidth = bounds.right-bounds.left;
			canvas.drawText(temp, (eachBoxW-bWidth)/2+fromX, eachBoxH/2+fromY-3, mPaint);
			
			temp = className.substring(className.length()/2,className.length())+".";
			mPaint.getTextBounds(temp, 0, temp.length(), bounds);
			int bHeight1 = bounds.bottom-bounds.top;
			int bWidth1 = bounds.right-bounds.left;
			canvas.drawText(temp, (eachBoxW-bWidth1)/2+fromX, eachBoxH/2+bHeight1+fromY+3, mPaint);
		}else{
			mPaint.getTextBounds(className, 0, className.length(), bounds);
			int bHeight = bounds.bottom-bounds.top;
			int bWidth = bounds.right-bounds.left;
			// A baseline at (eachBoxH + text height) / 2 centres the single line vertically in the
			// row unit.
			canvas.drawText(className, (eachBoxW-bWidth)/2+fromX,(eachBoxH+bHeight)/2+fromY, mPaint);
		}
	}
	
	
	
	/******************************
	 * 打印日程表左侧导航栏
	 * 
	 *******************************/
	
	private void printLeftBar(Canvas canvas){
		mPaint.setColor(barBg);
		mPaint.setStyle(Paint.Style.FILL);
		// The fill ends up bayText, since this colour replaces barBg before the rectangle is
		// drawn.
		mPaint.setColor(bayText);
		mPaint.setTextSize(DensityUtils.dp2px(context, 12));
		
		
		bPaint.setColor(markerBorder);
		// The left bar follows startY but never startX, so it stays pinned horizontally.
		canvas.drawRect(0, startY + sidewidte, sidewidte,  startY + sidewidte + eachBoxH * getH(getClassTotal()), mPaint);
		
		
		
		
		
		mPaint.setColor(barBgHrLine);
		Rect bounds2  = new Rect();
		// "11:00" and "~" are measured once as templates; every time label is centred using the
		// width of "11:00", so labels of another length sit off centre.
		mPaint.getTextBounds("11:00", 0, 5  , bounds2);
		
		int bHeight2 = bounds2.bottom-bounds2.top;
		int bWidth2 = bounds2.right-bounds2.left;
		
		mPaint.getTextBounds("~", 0, 1, bounds2);
		int bWidth3 = bounds2.right-bounds2.left;
		int bWidth3H = bounds2.bottom-bounds2.top;
		bPaint.setStrokeWidth(0.5f);
		// Section labels need a positive class total, a non-null num and a section list no longer
		// than num, since getH and num.get(i) index num by section.
		if(getClassTotal()>0&&getNum()!=null){
			if(sectionlist != null ){
				canvas.drawLine(sidewidte, startY + sidewidte, sidewidte, startY + sidewidte+eachBoxH * getH(sectionlist.size()), bPaint);
				for(int i=0;i<sectionlist.size();i++){
					 canvas.drawLine(0, startY + sidewidte + eachBoxH*(getH(i)), sidewidte, startY + sidewidte+eachBoxH*(getH(i)), bPaint);
					 
					 // With an end time, start, "~" and end are stacked around the section's
					 // middle, num.get(i) * eachBoxH / 2 below its top, and centred on x = 75, the
					 // middle of the 150-pixel bar. Without an end time, only the start time is
					 // drawn, just below the middle.
					 if(sectionlist.get(i).getEndTime()!=null&&sectionlist.get(i).getEndTime().length()>0){
						 	canvas.drawText(sectionlist.get(i).getStartTime(), 75-bWidth2/2, startY + sidewidte+eachBoxH*(getH(i))+getNum().get(i)*eachBoxH/2-bHeight2/2-bWidth3H, mPaint);
							canvas.drawText("~", 75-bWidth3/2, startY + sidewidte+eachBoxH*(getH(i))+getNum().get(i)*eachBoxH/2+bWidth3H, mPaint);
							canvas.drawText(sectionlist.get(i).getEndTime(), 75-bWidth2/2, startY + sidewidte+eachBoxH*(getH(i))+getNum().get(i)*eachBoxH/2+bHeight2+bWidth3H*3/2, mPaint);
					 }else{
						 canvas.drawText(sectionlist.get(i).getStartTime(), 75-bWidth2/2, startY + sidewidte+eachBoxH*(getH(i))+getNum().get(i)*eachBoxH/2+bHeight2, mPaint); 
					 }
				}
			}
			
		}
		// The corner square is painted last so it covers the area where the top and left bars
		// overlap, whatever the scroll.
		canvas.drawLine(sidewidte, 0, sidewidte, sidewidte, bPaint);
		canvas.drawLine(0, sidewidte, sidewidte, sidewidte, bPaint);
		mPaint.setColor(contentBg);
		canvas.drawRect(0, 0, sidewidte, sidewidte, mPaint);
		
	}
	
	
	
	/******************************
	 * 打印日程表顶部
	 * 
	 *******************************/
	private void printTopBar(Canvas canvas){
		
		bPaint.setColor(Color.WHITE);
		bPaint.setStyle(Paint.Style.FILL);
		mPaint.setColor(barBg);
		mPaint.setStyle(Paint.Style.FILL);
		
		bPaint.setColor(markerBorder);
		bPaint.setStrokeWidth(0.5f);
		mPaint.setTextSize(DensityUtils.dp2px(context, 12));
		// Both date lists must be non-empty; the loop reads entry i of each for every day, so
		// Ddate needs at least as many entries as Sdate.
		if (Sdate != null&&Sdate.size()>0&&Ddate!=null&&Ddate.size()>0) 
		{
			canvas.drawLine(startX + sidewidte, sidewidte	, startX + sidewidte+getDayTotal()*eachBoxW, sidewidte,bPaint);
			// The bar background follows startX but is pinned to y 0..150, so it stays at the top
			// while rows scroll under it.
			canvas.drawRect(startX+sidewidte, 0, startX + sidewidte+eachBoxW*getDayTotal(), sidewidte, mPaint);
			mPaint.setColor(barBgHrLine);
			Rect bounds  = new Rect();
			// Only the first entry of each list is measured, and that width centres every column's
			// label.
			mPaint.getTextBounds(Sdate.get(0), 0, Sdate.get(0).length()  , bounds);
			int TtextWidth = bounds.right - bounds.left;
			mPaint.getTextBounds(Ddate.get(0), 0, Ddate.get(0).length()  , bounds);
			int BtextHeight =  bounds.bottom-bounds.top;
			int  BtextWidth =  bounds.right - bounds.left;
			
			for (int i = 0; i < getDayTotal(); i++) {
					canvas.drawLine(startX + sidewidte + eachBoxW * i - 1, 0, startX + sidewidte + eachBoxW * i - 1, sidewidte, bPaint);
					
					// The upper label's baseline is at y = 65 and the lower one's at its text
					// height plus 85, both inside the 150-pixel bar.
					canvas.drawText("" + Sdate.get(i), startX + sidewidte + eachBoxW * i+eachBoxW/2-TtextWidth/2, 65, mPaint);
					canvas.drawText("" + Ddate.get(i), startX + sidewidte + eachBoxW * i+eachBoxW/2-BtextWidth/2, BtextHeight+75+10, mPaint);
					
				}
				canvas.drawLine(startX + sidewidte + eachBoxW * getDayTotal() - 1, 0, startX + sidewidte + eachBoxW * getDayTotal() - 1, sidewidte, bPaint);
		}
	}
	/**************************************************************
	 * 屏幕触摸事件
	 * 1.拖动时滚动日程表
	 * 2.点击时找到所在的课程矩形，回调点击监听
	 **************************************************************/
	@Override
	public boolean onTouch(View arg0, MotionEvent event) {
		 
		if(event.getAction() == MotionEvent.ACTION_DOWN){
			focusX = (int)event.getX();
			focusY = (int)event.getY();
			isMove = false;
		}else if(event.getAction() == MotionEvent.ACTION_MOVE){
			
			int disX = (int)(event.getX() - focusX);
			int disY = (int)(event.getY() - focusY);
			// Before a drag has started, a move under 5 pixels on both axes returns false and does
			// not scroll; once isMove is set, every move scrolls.
			if(isMove||Math.abs(disX)>=5||Math.abs(disY)>=5){
				isMove = true;
				// A step is applied only if the offset stays negative and the content's far edge
				// still reaches the view edge; otherwise the step is dropped, not clamped.
				// Example: a width of 1080 with eachBoxW 186 and 7 days gives 1452 pixels of
				// content, so startX may range from -373 to -1.
				if(startX + disX<0 && (startX + disX+eachBoxW * getDayTotal()+sidewidte)>=getWidth()-1){
					startX+=disX;
				}
				// Vertically, the content must still reach to 20 pixels above the bottom edge,
				// matching the 20 pixels setTotal leaves free.
				if(startY + disY<0&& (startY + disY+eachBoxH * getH(getClassTotal())+sidewidte)>=getHeight()-20){
					startY+=disY;
				}
				// The focus updates even when both axes were refused, so that movement is lost
				// rather than saved for later.
				focusX = (int)event.getX();
				focusY = (int)event.getY();
				invalidate();
			}else{
				isMove = false;
				return false;
			}
			
		}else if(event.getAction() == MotionEvent.ACTION_UP){
			// A tap hits the first course whose stored rectangle strictly contains the point; with
			// no listener set, the tap is consumed and nothing else happens.
			if(!isMove){
				int touchX = (int)event.getX();
				int touchY = (int)event.getY();
				if(classList!=null){
					for (int i = 0; i < classList.size(); i++) {
						Course classDetail=classList.get(i);
						if (touchX > classDetail.getFromX() && touchX < classDetail.getToX() && touchY > classDetail.getFromY()
								&& touchY < classDetail.getToY()) {
							if (onItemClassClickListener != null) {
								onItemClassClickListener.onClick(classDetail);
							}
							break;
						}
					}
				}
			}
		}
		// Every event reaching this point, taps and drags included, is consumed.
		return true;
	}
	/**
	 * Optional course-tap callback; null turns tap reporting off.
	 */
	private OnItemClassClickListener onItemClassClickListener;
	public OnItemClassClickListener getOnItemClassClickListener() {
		return onItemClassClickListener;
	}
	public void setOnItemClassClickListener(OnItemClassClickListener onItemClassClickListener) {
		this.onItemClassClickListener = onItemClassClickListener;
	}
	/**
	 * 课程点击回调
	 */
	public interface OnItemClassClickListener {
		void onClick(Course classDetailInfo);
	}


	public List<Course> getClassList() {
		return classList;
	}
	public void setClassList(List<Course> classList) {
		this.classList = classList;
		
	}
	public List<Integer> getNum() {
		return num;
	}
	public void setNum(List<Integer> num){
		this.num = num;
	}
	
	
	
	
	public int getDayTotal() {
		return dayTotal;
	}
	/**
	 * dayTotal comes from the size of sd. The caller's lists themselves are stored, so later
	 * changes to them show up on the next draw.
	 */
	public void setTopDate(List<String> sd,List<String> dd) {
		
		this.dayTotal = sd.size();
		Sdate = new ArrayList<String>();
		Ddate = new ArrayList<String>();
		this.Sdate = sd;
		this.Ddate = dd;
	}
	
	public int getClassTotal() {
		return classTotal;
	}
	public void setClassTotal(int classTotal) {
		this.classTotal = classTotal;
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




	public List<ClassSection> getSectionlist() {
		return sectionlist;
	}




	public void setSectionlist(List<ClassSection> sectionlist) {
		this.sectionlist = sectionlist;
	}

	
	
	
	/**
	 * Needs the view laid out: five columns fill the width after the left bar, and total + 1 units
	 * fill the height minus 20 pixels, clamped to 150..210. Example: a 1080 by 1700 view with
	 * total 10 gives eachBoxW 186 and eachBoxH 1680 / 11 = 152. Before layout, getWidth() is 0 and
	 * eachBoxW comes out -30.
	 */
	public void setTotal(int tt){
			this.total = tt;
			eachBoxW =( (getWidth()-sidewidte)/5);
			eachBoxH =( (getHeight()-20)/(total+1));
			
			if(eachBoxH>MaxBoxH){
				eachBoxH = MaxBoxH;
			}else if(eachBoxH<MinBoxH){
				eachBoxH = MinBoxH;
			}
			
	}
	
	
	
}
