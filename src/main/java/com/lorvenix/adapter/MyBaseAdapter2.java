/*
 * Base for list adapters that keep their rows in a List held as mList. Its helpers change that
 * list and call notifyDataSetChanged after each change. The count and isEmpty differ for a null or
 * empty list: getCount reports 1 there while isEmpty reports true.
 */
package com.lorvenix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class MyBaseAdapter2<T> extends BaseAdapter {

    protected List<T> mList;

    protected Context mContext;

    protected LayoutInflater mInflater;
    public MyBaseAdapter2(Context context) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(this.mContext);
    }

    @Override
    public int getCount() {
        return mList == null || mList.size() == 0 ? 1 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList == null ? null : mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEmpty() {
        return mList == null ? true : mList.isEmpty();
    }

    /**
     * The given list is kept by reference, not copied, so later changes made by its owner show up
     * at the next redraw.
     */
    public void setList(List<T> list){
        mList = list;
        notifyDataSetChanged();
    }

    public List<T> getList() {
        return mList;
    }

    /**
     * Positions at or past the end are ignored.
     */
    public void removeItem(int position) {
        if (position<mList.size()) {
            mList.remove(position);
            notifyDataSetChanged();

        }
    }

    /**
     * insertItem and insertList first create an empty ArrayList when no list is set, so they also
     * work before setList is called.
     */
    public void insertItem(int position,T item){
        if (mList==null){
            mList=new ArrayList<T>();
        }
        mList.add(position,item);
        notifyDataSetChanged();
    }


    public void insertList(List<T> item){
        if (mList==null){
            mList=new ArrayList<T>();
        }
        mList.addAll(item);
        notifyDataSetChanged();
    }

    public void removeAll(){
        mList.clear();
        notifyDataSetChanged();
    }

}
