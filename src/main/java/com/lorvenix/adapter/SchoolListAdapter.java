/*
 * Fills the menu's school list: each row shows the school logo, the school name and the member
 * name, with age and star sign added when a birth date is present, plus a sex badge. The row whose
 * school and member guids match the login info is marked selected with a visible indicator and a
 * grey background. All other rows get a hidden indicator and a white background.
 */
package com.lorvenix.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorvenix.connetion.app.App;
import com.lorvenix.data.SchoolInfo;
import com.lorvenix.home.R;
import com.lorvenix.utils.BirthdayUtil;
import com.lorvenix.utils.ImageListener.SchoolLogoLoadingListener;
import com.lorvenix.view.CircleImageView;
import com.lorvenix.view.MyTextView;

/**
 * 菜单学校列表
 */
public class SchoolListAdapter extends MyBaseAdapter<SchoolInfo> {

    public SchoolListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.menu_school_list, null);
            vh = new ViewHolder();
            vh.bgLayout = (LinearLayout) convertView.findViewById(R.id.bg_layout);
            vh.userIcon = (CircleImageView) convertView.findViewById(R.id.user_image);
            vh.userName = (TextView) convertView.findViewById(R.id.user_name);
            vh.schoolName = (TextView) convertView.findViewById(R.id.school_name);
            vh.selectView = convertView.findViewById(R.id.select_view);
            vh.sexImg = (MyTextView) convertView.findViewById(R.id.user_sex);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        SchoolInfo info = mList.get(position);
        // A null or empty value, or the one fixed date string excluded here, counts as no birth
        // date, and then only the name is shown.
        if (info.getBirthDate() != null && info.getBirthDate().length() > 0 && !"1900-01-01".equals(info.getBirthDate())) {
            vh.userName.setText(info.getMemberName() + "  " + BirthdayUtil.getAge(info.getBirthDate()) + "  " + BirthdayUtil.getStar(info.getBirthDate()));
        } else {
            vh.userName.setText(info.getMemberName());
        }
        vh.schoolName.setText(info.getSchoolName());
        // The logo loads into the circular image view through SchoolLogoLoadingListener.
        ImageLoader.getInstance().displayImage(info.getSchoolLogo(), vh.userIcon, new SchoolLogoLoadingListener(vh.userIcon));

        // Both branches set the alpha and the background, so a recycled row never keeps the
        // previous row's selection look.
        if (App.getInstance().getLoginInfo().getCurrentSchool().equals(info.getSchoolGuid()) && App.getInstance().getLoginInfo().getMemberGuid().equals(info.getMemberGuid())) {
            //当前选择学校
            vh.selectView.setAlpha(1f);
            vh.bgLayout.setBackgroundColor(Color.parseColor("#f5f5f5"));
        } else {
            //其他
            //部分不选中
            vh.selectView.setAlpha(0f);
            vh.bgLayout.setBackgroundColor(Color.parseColor("#ffffff"));
        }
        // Neither male nor female hides the badge; otherwise its text and background drawable are
        // set together.
        if (info.isMale()) {
            vh.sexImg.setVisibility(View.VISIBLE);
            vh.sexImg.setText(R.string.male);
            vh.sexImg.setBackground(mContext.getResources().getDrawable(R.drawable.male));
        } else if (info.isFemale()) {
            vh.sexImg.setVisibility(View.VISIBLE);
            vh.sexImg.setText(R.string.female);
            vh.sexImg.setBackground(mContext.getResources().getDrawable(R.drawable.female));
        } else {
            vh.sexImg.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Holds a row's child views and is stored as the row tag so recycled rows skip the lookups.
     */
    static class ViewHolder {
        LinearLayout bgLayout;
        CircleImageView userIcon;
        TextView userName;
        TextView schoolName;
        View selectView;
        MyTextView sexImg;
    }
}
