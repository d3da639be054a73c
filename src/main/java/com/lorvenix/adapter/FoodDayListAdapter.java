/*
 * Shows a day's food schedule as one row per time node. Each row holds a nested ListLinearLayout
 * of that node's dishes, fed by its own FoodDayListItemAdapter. The inner adapter is created once
 * per inflated row and kept in the holder, so reused rows swap in the new node's food list instead
 * of creating a new adapter.
 */
package com.lorvenix.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvenix.data.FSFoodTimeNode;
import com.lorvenix.home.R;
import com.lorvenix.view.ListLinearLayout;

public class FoodDayListAdapter extends MyBaseAdapter<FSFoodTimeNode> {


    public FoodDayListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null || convertView.getTag() == null) {
            convertView = mInflater.inflate(R.layout.recipes_day_list, null);
            holder = new ViewHolder();
            holder.foodList = (ListLinearLayout) convertView.findViewById(R.id.foodlist);
            holder.time = (TextView) convertView.findViewById(R.id.timetx);
            holder.adapter = new FoodDayListItemAdapter(mContext);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        FSFoodTimeNode temp = mList.get(position);
        holder.adapter.setList(temp.getListFoodMenu());
        // Setting the adapter again after setList hands the nested layout the current node's food
        // list.
        holder.foodList.setAdapter(holder.adapter);
        // The node name and its start-end time are joined with a single space.
        holder.time.setText(temp.getNodeName()+" "+temp.getStartEndTime());
        return convertView;
    }

    class ViewHolder {
        ListLinearLayout foodList;
        TextView time;
        FoodDayListItemAdapter adapter;
    }


}
