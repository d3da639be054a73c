/*
 * Lists plain strings, one per row, left-aligned in the timeselecttx row layout. getView inflates
 * a new row on every call and ignores convertView, so no row views are reused.
 */
package com.lorvenix.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvenix.home.R;

public class AccountAdapter extends MyBaseAdapter<String> {

	public AccountAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View itemView = mInflater.inflate(R.layout.timeselecttx, null);
		TextView tv=(TextView) itemView.findViewById(R.id.listtimetx);
		tv.setGravity(Gravity.LEFT);
		tv.setText(mList.get(position));
		return itemView;
	}
}
