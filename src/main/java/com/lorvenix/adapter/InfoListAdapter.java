/*
 * Lists ComListPreItem evaluations as infolistitem rows. Each row shows the examine name, the
 * teacher score drawn by MyFlower, and the score followed by a bracketed remark, and rows are
 * recycled through the InfoView holder kept in the view tag.
 */
package com.lorvenix.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvenix.data.ComListPreItem;
import com.lorvenix.home.R;
import com.lorvenix.view.MyFlower;

public class InfoListAdapter extends MyBaseAdapter<ComListPreItem> {

    public InfoListAdapter(Context context) {
        super(context);
    }

    class InfoView {
        TextView type;
        TextView point;
        MyFlower flowers;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        InfoView iv;
        if (convertView==null) {
            convertView= mInflater.inflate(R.layout.infolistitem,null);
            iv=new InfoView();
            iv.type=(TextView)convertView.findViewById(R.id.type);
            iv.point=(TextView)convertView.findViewById(R.id.point);
            iv.flowers=(MyFlower)convertView.findViewById(R.id.flowers);

            convertView.setTag(iv);
        }else{
            iv=(InfoView)convertView.getTag();
        }

        iv.type.setText(mList.get(position).getExamineName());

        int p=mList.get(position).getTeacherScore();
        iv.flowers.setPoint(p);
        // There are three remark bands: 4 and above, 2 to 3, and everything below 2, including
        // zero or negative scores. A score of 3 therefore shows as 3 followed by the middle
        // remark.
        if(p>=4){
            iv.point.setText(p + "（非常棒）");
        }else if(p>=2){
            iv.point.setText(p+"（不错呦）");
        }else{
            iv.point.setText(p+"（努力哦）");
        }
        return convertView;
    }
}
