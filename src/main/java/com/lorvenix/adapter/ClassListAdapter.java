/*
 * Lists classes by name, showing the one whose GUID equals currentClass in orange and the rest in
 * white. Each call to getView inflates a fresh row without reusing convertView.
 */
package com.lorvenix.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvenix.data.SchoolClass;
import com.lorvenix.home.R;

/**班级列表adapter
 * @ClassName: ClassListAdapter 
 * 
 */
public class ClassListAdapter extends MyBaseAdapter<SchoolClass> {
	private String currentClass;//当前班级

	public ClassListAdapter(Context context, String currentClass) {
		super(context);
		this.currentClass = currentClass;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View itemView = mInflater.inflate(R.layout.calssname_item, null);
		TextView tv = (TextView) itemView.findViewById(R.id.classname);
		tv.setText(mList.get(position).getClassName());
		// 当前班级高亮显示
		if (currentClass != null && currentClass.equals(mList.get(position).getClassGuid())) {
			tv.setTextColor(Color.parseColor("#ff9900"));
		} else {
			tv.setTextColor(Color.parseColor("#ffffff"));
		}
		return itemView;
	}

	/**
	 * Sets the highlighted class and invalidates the list so every visible row is rebuilt with the
	 * new colour; a null GUID leaves no row highlighted.
	 */
	public void changeClass(String guid) {
		currentClass = guid;
		notifyDataSetInvalidated();
	}
}
