/*
 * A full-width popup listing teacher names, where the current teacher's row is marked by a colored
 * select icon. init inflates the layout, sets up the list and its adapter, and sizes the popup to
 * the screen height less a bottom inset. Callers fill names with setTeacherList and set the
 * highlighted name with setCurrentTeacher; each refreshes the list. Tapping a row passes the name
 * to the onItemSelect callback, makes it current and dismisses the popup; tapping the outer layout
 * only dismisses.
 */
package com.lorvenix.view.popupWindows;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorvenix.adapter.MyBaseAdapter;
import com.lorvenix.home.R;
import com.lorvenix.utils.DensityUtils;
import com.lorvenix.view.MaxListView;
import com.lorvenix.view.MyTextView;

import java.util.ArrayList;
import java.util.List;

public class TeachersPopupWindows extends PopupWindow {
    private View view;
    private MaxListView listView;
    /**
     * setTeacherList refills this list in place, and item clicks index into it by row position.
     */
    private List<String> teacherList;
    /**
     * Compared with equals in getView; null marks no row.
     */
    private String currentTeacher;
    private onItemSelect onItemSelect;

    /**
     * bottom is subtracted from the screen height to give the popup height.
     */
    public TeachersPopupWindows(Context context, int bottom) {
        super(context);
        init(context, bottom);
    }

    public TeachersPopupWindows(Context context, AttributeSet attrs) {
        super(context, attrs);
        // No bottom inset is given here, so the popup spans the whole screen height.
        init(context, 0);
    }

    public void init(Context context, int bottom) {
        view = LayoutInflater.from(context).inflate(R.layout.course_teacher, null);
        listView = (MaxListView) view.findViewById(R.id.listview);
        // adapter must exist before setTeacherList or setCurrentTeacher call notifyDataSetChanged,
        // hence the null checks there.
        adapter = new Adapter(context);
        teacherList = new ArrayList<String>();
        adapter.setList(teacherList);
        listView.setAdapter(adapter);
        // Taps on the outer layout, outside the list rows, close the popup.
        view.findViewById(R.id.linearlayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // Caps the list at two fifths of the screen, e.g. 768 px on a 1920 px screen.
        listView.setMaxHeight(DensityUtils.getScreenHeight(context) * 2 / 5);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The callback runs before currentTeacher is updated and before the popup closes.
                if (TeachersPopupWindows.this.onItemSelect != null) {
                    TeachersPopupWindows.this.onItemSelect.onSelect(teacherList.get(i));
                }
                currentTeacher = teacherList.get(i);
                dismiss();
            }
        });
        setFocusable(true);
        setOutsideTouchable(true);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(DensityUtils.getScreenHeight(context) - bottom);
        setBackgroundDrawable(context.getResources().getDrawable(R.drawable.translucency_bg));
        setAnimationStyle(R.style.PopupFadeAnimation);
        setContentView(view);
    }

    public void setTeacherList(List<String> teacherList){
        // Copies the given names rather than keeping the caller's list; a null list makes addAll
        // throw.
        this.teacherList.clear();
        this.teacherList.addAll(teacherList);
        if (adapter!=null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void setCurrentTeacher(String currentTeacher) {
        this.currentTeacher = currentTeacher;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void setOnItemSelect(TeachersPopupWindows.onItemSelect onItemSelect){
        this.onItemSelect=onItemSelect;
    }

    public interface onItemSelect{
         void onSelect(String teacher);
    }

    Adapter adapter;
    private class Adapter extends MyBaseAdapter<String> {

        public Adapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Each call inflates a fresh row; the recycled view argument is not used.
            View view1= LayoutInflater.from(mContext).inflate(R.layout.course_teacher_item, null);
            TextView name=(TextView)view1.findViewById(R.id.name);
            MyTextView nameImg=(MyTextView)view1.findViewById(R.id.select);
            name.setText(mList.get(i));

            // Every row whose name equals currentTeacher is marked, so duplicate names are all
            // marked; other rows get white.
            if (currentTeacher != null && currentTeacher.equals(mList.get(i))){
                nameImg.setTextColor(mContext.getResources().getColor(R.color.theme_bg));
            }
            else{
                nameImg.setTextColor(mContext.getResources().getColor(R.color.white));
            }
            return view1;
        }
    }
}
