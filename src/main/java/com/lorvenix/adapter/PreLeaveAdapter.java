/*
 * Shows each leave type from the inherited list as one centred line of text, taken from
 * getTypeName.
 */
package com.lorvenix.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvenix.data.leave.FSLeaveType;
import com.lorvenix.home.R;

/**
 * 请假类型
 */
public class PreLeaveAdapter extends MyBaseAdapter<FSLeaveType> {

    public PreLeaveAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new row is inflated on every call and the recycled view is ignored.
        view = mInflater.inflate(R.layout.timeselecttx, null);
        TextView textView = (TextView) view.findViewById(R.id.listtimetx);
        textView.setGravity(Gravity.CENTER);
        textView.setText(mList.get(i).getTypeName());
        return view;
    }
}
