/*
 * Shows D_Healthlog readings as hdmlist rows. Each row holds the entry's first value, the unit
 * string given to the constructor, and its log time, and recycled rows keep their ViewHolder in
 * the view tag.
 */
package com.lorvenix.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvenix.data.D_Healthlog;
import com.lorvenix.home.R;

public class HealthDetailAdapter extends MyBaseAdapter<D_Healthlog> {

    /**
     * One unit for the whole list, written into every row.
     */
    private String unit;

    public HealthDetailAdapter(Context context, String unit) {
        super(context);
        this.unit = unit;
    }

    class ViewHolder {
        TextView num;
        TextView unit;
        TextView time;
    }

    //重写getView方法间接获取View
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final ViewHolder vHolder;
        if (view == null) {
            vHolder = new ViewHolder();
            view = mInflater.inflate(R.layout.hdmlist, null);
            vHolder.num = (TextView) view.findViewById(R.id.hdmnum);
            vHolder.unit = (TextView) view.findViewById(R.id.hdmnumunit);
            vHolder.time = (TextView) view.findViewById(R.id.hdmtime);
            view.setTag(vHolder);
        } else {
            vHolder = (ViewHolder) view.getTag();
        }

        // Null entries are skipped. For the others, every 'T' in the log time is replaced by a
        // space, so a timestamp that separates date and time with T reads as date, space, time.
        if (mList.get(i) != null) {
            vHolder.num.setText(mList.get(i).getFirstValue());
            vHolder.unit.setText(unit);
            vHolder.time.setText(mList.get(i).getLogTime().replace("T", " "));
        }
        return view;
    }
}
