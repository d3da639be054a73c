/*
 * Shows the relationship names from the R.array.relation resource in a grid of four columns and
 * hands the tapped name to AddRelationActivity. The grid uses an inline adapter that builds each
 * cell from the relation list by position, and choosing a name starts the next screen and closes
 * this one.
 */
package com.lorvenix.activity.home;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.lorvenix.base.MyBaseActivity;
import com.lorvenix.home.R;
import com.lorvenix.utils.DensityUtils;
import com.lorvenix.view.TitleBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RelationshipActivity extends MyBaseActivity {

	private TitleBar titleBar;
	private List<String> relation;
	private GridView gridview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.relationship);
		initBar();
		InitView();
	}

	private void initBar() {
		titleBar=(TitleBar) findViewById(R.id.title_bar);
		titleBar.setBarTitle("选择关系");
		titleBar.setLeftBt(R.string.backimg);
		titleBar.setOnLeftClickListener(new TitleBar.OnLeftClickListener() {
			
			@Override
			public void onClick() {
				RelationshipActivity.this.finish();
			}
		});
	}

	private void InitView() {
		relation=new ArrayList<String>();
		Collections.addAll(relation, getResources().getStringArray(R.array.relation));
		gridview=(GridView)findViewById(R.id.relation);
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent intent=new Intent(RelationshipActivity.this,AddRelationActivity.class);
				// The name is read from relation by position, because the adapter's getItem
				// returns null.
				intent.putExtra("relationship", relation.get(arg2));
				startActivity(intent);
				// Finishing here means the back button from AddRelationActivity does not return to
				// this picker.
				RelationshipActivity.this.finish();
			}
		});
		gridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
		gridview.setAdapter(new BaseAdapter() {

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// A new TextView is built for every cell and convertView is never reused.
				TextView tv = new TextView(RelationshipActivity.this);
				// Each cell is a quarter of the screen wide and an eighth tall, for example 270 by
				// 135 pixels on a 1080-pixel-wide screen.
				AbsListView.LayoutParams params = new AbsListView.LayoutParams(
						DensityUtils
								.getScreenWidth(RelationshipActivity.this) / 4,
						DensityUtils
								.getScreenWidth(RelationshipActivity.this) / 8);
				tv.setLayoutParams(params);
				tv.setGravity(Gravity.CENTER);
				tv.setText(relation.get(position));
				tv.setTextColor(Color.parseColor("#666666"));
				// position / 4 is the row index, so even rows get the white background and odd
				// rows the gray one: position 5 is in row 1 and is gray, position 9 is in row 2
				// and is white.
				if ((position / 4) % 2 == 0 && (position / 4) != 1) {
					tv.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.girdviewline_white));

				} else {
					tv.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.girdviewline_gray));
				}
				return tv;
			}

			@Override
			public long getItemId(int position) {
				return 0;
			}

			@Override
			public Object getItem(int position) {
				return null;
			}

			@Override
			public int getCount() {
				return relation.size();
			}
		});
	}

}
