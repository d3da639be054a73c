/*
 * Shows leave records as an expandable list in which each FSLeaveModel is one group. The header
 * row shows an expand-state glyph, the check status, the date range and the leave type, and the
 * single child row shows the leave reason and notes. The list passed to the constructor is kept by
 * reference and read by index in both view methods. getGroup and getChild return null and every id
 * is 0, so data must be looked up through the list, not through these accessors.
 */
package com.lorvenix.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.lorvenix.data.leave.FSLeaveModel;
import com.lorvenix.home.R;
import com.lorvenix.view.MyTextView;

import java.util.List;

public class LeaveRecordExpandableAdapter extends BaseExpandableListAdapter {

    private LayoutInflater mInflater;
    private List<FSLeaveModel> mList;

    public LeaveRecordExpandableAdapter(Context mContext, List<FSLeaveModel> list) {
        mInflater = LayoutInflater.from(mContext);
        this.mList = list;
    }

    class headerHolder {
        MyTextView stateImg;
        TextView state;
        TextView time;
        TextView type;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    /**
     * The child row is inflated anew on every call and convertView is ignored. Its data is read
     * from the group's own model, since each group has exactly one child.
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        convertView = mInflater.inflate(R.layout.off_lesson_item_reason, null);
        TextView reason = (TextView) convertView.findViewById(R.id.reason);
        TextView notes = (TextView) convertView.findViewById(R.id.notes);

        reason.setText(mList.get(groupPosition).getLeaveReason());
        notes.setText(mList.get(groupPosition).getNotes());
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public int getGroupCount() {
        return mList.size();
    }

    /**
     * Every group id is 0 and hasStableIds is false, so ids do not tell groups apart.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public View getGroupView(int g, boolean isExpanded, View convertView, ViewGroup parent) {
        headerHolder hh;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.offrecord_list_header, null);
            hh = new headerHolder();
            hh.stateImg = (MyTextView) convertView.findViewById(R.id.state_img);
            hh.state = (TextView) convertView.findViewById(R.id.state);
            hh.time = (TextView) convertView.findViewById(R.id.date);
            hh.type = (TextView) convertView.findViewById(R.id.off_type);
            convertView.setTag(hh);
        } else {
            hh = (headerHolder) convertView.getTag();
        }
        // The glyph follows the current expand state and is set on every bind, so a recycled
        // header never shows a stale state.
        if (isExpanded) {
            hh.stateImg.setText(Html.fromHtml("&#xe688;"));
        } else {
            hh.stateImg.setText(Html.fromHtml("&#xe689;"));
        }
        hh.state.setText(mList.get(g).getCheckStatus());
        // Only the first 10 characters of the start and end times are kept, joined by the range
        // word. Each time string must be at least 10 characters long, or substring throws.
        hh.time.setText(mList.get(g).getStartTime().substring(0, 10) + "至" + mList.get(g).getEndTime().substring(0, 10));
        hh.type.setText(mList.get(g).getLeaveTypeName());

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

}
