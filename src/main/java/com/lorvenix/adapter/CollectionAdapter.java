/*
 * Turns collected items into list rows and opens the matching detail screen when a row is tapped.
 * getView inflates the collist layout for a new row, caches its child views in a ViewHolder stored
 * as the view's tag, then fills title, time, notes and pictures from the item at that position.
 * Each bind attaches a new ColListener holding that item, and its onClick picks a detail screen
 * from the item's type code. The list, inflater and context are fields inherited from
 * MyBaseAdapter.
 */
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
import com.lorvenix.data.CommunityDetail;
import com.lorvenix.data.D_LessonList;
import com.lorvenix.data.MyActivity;
import com.lorvenix.data.TeacherInfo;
import com.lorvenix.home.R;

public class CollectionAdapter extends MyBaseAdapter<Collection> {

    public CollectionAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no row is available for reuse, so the layout is inflated and
        // its views are looked up once; a reused row gets the same holder back from its tag, which
        // skips the findViewById calls.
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
        Collection temp = mList.get(position);

        holder.name.setText(temp.getTitle());
        holder.time.setText(temp.getCreateTime());
        holder.cont.setText(temp.getNotes());
        // The single picture URL from getPciture is loaded into both img and pic2.
        ImageLoader.getInstance().displayImage(temp.getPciture(), holder.img);
        ImageLoader.getInstance().displayImage(temp.getPciture(), holder.pic2);
        // A fresh listener is set on every bind and replaces the one left by the recycled row's
        // earlier item, so a tap always acts on the item now shown at this position.
        convertView.setOnClickListener(new ColListener(temp));
        return convertView;
    }

    class ViewHolder {
        ImageView img, pic1, pic2;
        TextView name, time, cont;
    }

    /**
     * Holds the item of a single row, captured when the row is bound.
     */
    class ColListener implements View.OnClickListener {
        Collection item;

        public ColListener(Collection c) {
            this.item = c;
        }

        @Override
        public void onClick(View v) {
            // Type "1" opens an activity, "2" a course, "3" a teacher and "4" a topic. Each screen
            // reads its own object under its own extra key, built here from the collected item;
            // the first three load their details from the server by its guid. Any other code does
            // nothing, and a null type throws here.
            String type = item.getType(), id = item.getCollectContentGuid();
            if (type.equals("1")) {
                MyActivity a = new MyActivity();
                a.setDoGuid(id);
                a.setDoTitle(item.getTitle());
                a.setPictures(item.getPcitures());
                Intent intent = new Intent(mContext, ActivityInfoActivity.class);
                intent.putExtra(ActivityInfoActivity.DOGUID, a);
                mContext.startActivity(intent);
            } else if (type.equals("4")) {
                // Unlike the other branches, the topic branch fills a whole detail object. The
                // title goes into realName, both the single picture and the picture list are
                // copied, and the notes become the note content. The user type is fixed to
                // TYPE_PARENT and isGood is set to "0".
                CommunityDetail d = new CommunityDetail();
                d.setNoteGuid(id);
                d.setUserType(CommunityDetail.TYPE_PARENT);
                d.setRealName(item.getTitle());
                d.setPicture(item.getPciture());
                d.setLargePictures(item.getPcitures());
                d.setNoteContent(item.getNotes());
                d.setCreateTime(item.getCreateTime());
                d.setIsGood("0");
                Intent intent = new Intent(mContext, TopicInfoActivity.class);
                intent.putExtra(TopicInfoActivity.TOPICINFO, d);
                mContext.startActivity(intent);
            } else if (type.equals("2")) {
                D_LessonList l = new D_LessonList();
                l.setLessonGuid(id);
                l.setLessonName(item.getTitle());
                l.setPictures(item.getPcitures());
                Intent intent = new Intent(mContext, CourseInfoActivity.class);
                intent.putExtra(CourseInfoActivity.LESSONGUID, l);
                mContext.startActivity(intent);
            } else if (type.equals("3")) {
                TeacherInfo t = new TeacherInfo();
                t.setManagerGuid(id);
                t.setRealName(item.getTitle());
                t.setPictures(item.getPcitures());
                Intent intent = new Intent(mContext, TeacherInfoActivity.class);
                intent.putExtra(TeacherInfoActivity.TEACHERGUID, t);
                mContext.startActivity(intent);
            }
        }
    }
}
