package com.lorvenix.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorvenix.activity.community.TopicInfoActivity;
import com.lorvenix.activity.school.ActivityInfoActivity;
import com.lorvenix.activity.school.CourseInfoActivity;
import com.lorvenix.activity.school.TeacherInfoActivity;
import com.lorvenix.data.Collection;
import com.lorvenix.home.R;

/**
 * Binds saved items of mixed kinds. Tapping a row opens the detail screen chosen by the item's
 * type code.
 */
public class CollectionAdapter extends MyBaseAdapter<Collection> {

    public CollectionAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {

            convertView = mInflater.inflate(R.layout.collist, null);
            holder = new ViewHolder();
            holder.img = (ImageView) convertView.findViewById(R.id.img);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.pic1 = (ImageView) convertView.findViewById(R.id.pic1);
            holder.pic2 = (ImageView) convertView.findViewById(R.id.pic2);
            holder.cont = (TextView) convertView.findViewById(R.id.content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The row is filled from scratch on every call, because a recycled convertView still shows
        // whatever item it held before.
        Collection temp = mList.get(position);

        holder.name.setText(temp.getTitle());
        holder.time.setText(temp.getCreateTime());
        holder.cont.setText(temp.getNotes());
        ImageLoader.getInstance().displayImage(temp.getPciture(), holder.img);
        ImageLoader.getInstance().displayImage(temp.getPciture(), holder.pic2);
        // A new listener is set on every bind, so a recycled row opens the item now at this
        // position and not the one it first showed.
        convertView.setOnClickListener(new ColListener(temp.getType(), temp.getCollectGuid()));
        return convertView;
    }

    class ViewHolder {
        ImageView img, pic1, pic2;
        TextView name, time, cont;
    }

    /**
     * Holds the type code and id of a single row, captured when the row is bound.
     */
    class ColListener implements View.OnClickListener {
        String type, id;

        public ColListener(String t, String i) {
            this.type = t;
            this.id = i;
        }

        @Override
        public void onClick(View v) {
            // Type "1" opens an activity, "2" a course, "3" a teacher and "4" a topic. Each screen
            // reads the id under its own extra key. Any other code does nothing, and a null type
            // throws here.
            if (type.equals("1")) {
                Intent intent = new Intent(mContext, ActivityInfoActivity.class);
                intent.putExtra("atid", id);
                mContext.startActivity(intent);
            } else if (type.equals("4")) {
                Intent intent = new Intent(mContext, TopicInfoActivity.class);
                intent.putExtra("commentid", id);
                mContext.startActivity(intent);
            } else if (type.equals("2")) {
                Intent intent = new Intent(mContext, CourseInfoActivity.class);
                intent.putExtra("courid", id);
                mContext.startActivity(intent);
            } else if (type.equals("3")) {
                Intent intent = new Intent(mContext, TeacherInfoActivity.class);
                intent.putExtra("tid", id);
                mContext.startActivity(intent);
            }
        }
    }
}
