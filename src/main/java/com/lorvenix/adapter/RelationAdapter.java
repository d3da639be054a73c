/*
 * Shows each string of the inherited list as the text of one relation_tv row.
 */
package com.lorvenix.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvenix.home.R;

public class RelationAdapter extends MyBaseAdapter<String> {
    public RelationAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Inflates a new row on every call without reusing the recycled view.
        view = mInflater.inflate(R.layout.relation_tv, null);
        TextView textView = (TextView) view.findViewById(R.id.id_num);
        textView.setText(mList.get(i));
        return view;
    }
}
