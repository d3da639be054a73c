/*
 * Abstract list adapter whose rows live in mList. mList may stay null until setList or insertItem
 * is called, and getCount and getItem treat null as no rows. setList stores the caller's list
 * itself, so later changes to that list show after the next notifyDataSetChanged.
 */
package com.lorvenix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over mList; no data means no rows. Subclasses supply getView.
 */
public abstract class MyBaseAdapter<T> extends BaseAdapter {

    protected List<T> mList;

    protected Context mContext;

    protected LayoutInflater mInflater;

    public MyBaseAdapter(Context context) {
        this.mContext = context;
        // The inflater is built once from the context, for subclasses to use in getView.
        this.mInflater = LayoutInflater.from(this.mContext);
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        // With a non-null list, a position outside 0 to size minus 1 throws from List.get.
        return mList == null ? null : mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setList(List<T> list) {
        mList = list;
        notifyDataSetChanged();
    }

    public List<T> getList() {
        return mList;
    }

    public void insertItem(int position, T item) {
        if (mList == null) {
            // A missing list is created on first insert, so inserting at position 0 works on an
            // adapter that never had setList called.
            mList = new ArrayList<T>();
        }
        mList.add(position, item);
        // The position must be between 0 and the current size; the list's add rejects any other
        // value.
        notifyDataSetChanged();
    }
}
