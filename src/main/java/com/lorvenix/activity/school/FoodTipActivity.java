/*
 * Shows fixed nutrient figures as a histogram that animates in. initView builds ten recipesitem
 * entries and hands them to a HistogramView sized for all rows. It then starts a worker thread
 * that raises progress and posts message 1 every 10 ms. mHandler runs on the main thread, pushes
 * each progress value into the histogram and redraws it.
 */
package com.lorvenix.activity.school;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;

import com.lorvenix.base.MyBaseActivity;
import com.lorvenix.data.recipesitem;
import com.lorvenix.home.R;
import com.lorvenix.view.HistogramView;
import com.lorvenix.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 营养指导
 */
public class FoodTipActivity  extends MyBaseActivity{

	 
	private TitleBar titleBar;
	
	private LinearLayout datelayout;
	
	private List<recipesitem> data;
	
	private HistogramView histogram;
	
	private Runnable runnable ;
	
	private Thread thread ;
	
	/**
	 * Written by the worker thread and read in handleMessage on the main thread.
	 */
	private int progress=0;
	
	/**
	 * The no-argument Handler binds to the Looper of the thread that constructs the activity, the
	 * main thread. This is what lets the view be updated from the worker's messages.
	 */
	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
		super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				// Passes whatever progress holds when the message is handled, not the value it had
				// when sent.
				histogram.setCurrent(progress);
				histogram.invalidate();
			break;
				default:
					break;
			}
		}
	};
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.goodtip);
		initBar();
		initView();
		
	}

	private void initBar() {
		titleBar = (TitleBar) findViewById(R.id.title_bar);
		titleBar.setBarTitle("营养指导");
		titleBar.setLeftBt(R.string.backimg);
		titleBar.setOnLeftClickListener(new TitleBar.OnLeftClickListener() {
			@Override
			public void onClick() {
				finish();
			}
		});
	}


	private void initView() {
		datelayout = (LinearLayout) findViewById(R.id.viewlayout);
		// LinearLayout skips its own drawing by default; clearing this flag lets its draw
		// callbacks run.
		datelayout.setWillNotDraw(false);
		data = new ArrayList<recipesitem>();
		recipesitem r1 = new recipesitem("能量",736.3f,"kj",812.3f,300f);
		recipesitem r2 = new recipesitem("蛋白质",50f,"g",48f,15f);
		recipesitem r3 = new recipesitem("脂肪",53.3f,"g",30f,10f);
		recipesitem r4 = new recipesitem("碳水化合物",300f,"g",312f,100f);
		recipesitem r5 = new recipesitem("钙（Ca）",700f,"mg",600f,250f);
		recipesitem r6 = new recipesitem("铁（Fe）",12f,"mg",8f,4f);
		recipesitem r7 = new recipesitem("锌（Zn）",10.5f,"mg",3f,4f);
		recipesitem r8 = new recipesitem("硒（Se）",22.5f,"mg",5f,6f);
		recipesitem r9 = new recipesitem("钠（Na）",775f,"mg",550f,200f);
		recipesitem r10 = new recipesitem("磷（P）",475f,"mg",250f,150f);
		data.add(r1); 
		data.add(r2); 
		data.add(r3); 
		data.add(r4); 
		data.add(r5); 
		data.add(r6); 
		data.add(r7); 
		data.add(r8); 
		data.add(r9); 
		data.add(r10); 
		histogram = new HistogramView(this);
		histogram.setData(data);
		// The height is (row height + top margin) × item count, so all ten rows fit without
		// clipping.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, (histogram.getDETAULT_HEIDHT()+histogram.getDETAULT_MARGINTOP())*data.size());
		histogram.setLayoutParams(lp);
		datelayout.addView(histogram);
		runnable = new Runnable() {
			
			@Override
			public void run() {
				progress = 0;
				
				// The check comes before the increment, so the last message carries 101. At 100
				// the check passes, progress becomes 101 and is posted, then the loop ends after
				// about 101 messages, roughly one second.
				while(progress <= 100){
					progress += 1;
					Message msg = new Message();
					msg.what = 1;
					mHandler.sendMessage(msg);
					try {
						Thread.sleep(10);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		};
		thread = new Thread(runnable);
		thread.start();

		
	}

}
