/*
 * Shows courses as rows with course name, teachers, date plus section, feedback text and a
 * picture. Recycled rows reuse the ViewHoder stored in their tag. When the course has no usable
 * first picture, a local placeholder drawable is shown instead of a network load.
 */
package com.lorvenix.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorvenix.data.MemberCourse;
import com.lorvenix.home.R;
import com.lorvenix.utils.ImageListener.MyImageLoadingListener;
import com.lorvenix.utils.StringUtil;

public class CommentListAdapter extends MyBaseAdapter<MemberCourse> {

    public CommentListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHoder vh;
        // Checking the tag as well as null means a recycled view that carries no ViewHoder is
        // replaced by a fresh inflation rather than cast.
        if (convertView == null || convertView.getTag() == null) {
            vh = new ViewHoder();
            convertView = mInflater.inflate(R.layout.commentitem, null);
            vh.img = (ImageView) convertView.findViewById(R.id.picture);
            vh.name = (TextView) convertView.findViewById(R.id.name);
            vh.teacher = (TextView) convertView.findViewById(R.id.teacher);
            vh.time = (TextView) convertView.findViewById(R.id.time);
            vh.word = (TextView) convertView.findViewById(R.id.word);
            convertView.setTag(vh);
        } else {
            vh = (ViewHoder) convertView.getTag();
        }
        MemberCourse temp = mList.get(position);
        vh.name.setText(temp.getCourseName());
        vh.teacher.setText(temp.getTeacherNames());
        // The course date is reformatted to yyyy-MM-dd and followed by one space and the class
        // section name.
        vh.time.setText(StringUtil.TimeToTime(temp.getCourseDate(),null, "yyyy-MM-dd") + " " + temp.getClassSectionName());
        vh.word.setText(temp.getFeedBackInfo());
        // A picture is loaded only if its URL is non-null, non-empty and does not contain
        // "data.png"; any other value falls through to the image_null placeholder, drawn centred
        // inside the view.
        if (temp.getFirstPicture() != null && temp.getFirstPicture().length() > 0 && !temp.getFirstPicture().contains("data.png")) {
            ImageLoader.getInstance().displayImage(temp.getFirstPicture(), vh.img,new MyImageLoadingListener(vh.img));
        }else{
            vh.img.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            vh.img.setImageResource(R.drawable.image_null);
        }

        return convertView;
    }

    class ViewHoder {
        ImageView img;
        TextView name, teacher, time, word;
    }
}
