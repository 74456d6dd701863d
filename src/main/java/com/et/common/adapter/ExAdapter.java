/*
 * Generic list adapter that inflates one layout for every row and hands binding to an ExViewHolder
 * created by reflection from the given class. A holder is created only when no recycled view is
 * supplied. It is stored as that view's tag and reused, and each getView passes it the position,
 * the whole list and the optional activity.
 */
package com.et.common.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.lang.reflect.Constructor;
import java.util.List;

public class ExAdapter<T> extends BaseAdapter {

    private List<T> mData;
    private int mResLayout;
    private Class mClazz;
    private Activity mActivity;

    public ExAdapter(List<T> data, int resLayout, Class clazz) {
        this(data, resLayout, clazz, null);
    }

    public ExAdapter(List<T> data, int resLayout, Class clazz, Activity activity) {
        this.mData = data;
        this.mResLayout = resLayout;
        this.mClazz = clazz;
        this.mActivity = activity;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public T getItem(int position) {
        // Returns null when there is no list or the index is out of range. The exception is
        // printed rather than thrown.
        T item = null;
        if (mData != null) {
            try {
                item = mData.get(position);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return item;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ExViewHolder exViewHolder = null;

        if (convertView == null) {
            try {
                // getConstructor only finds a public no-argument constructor, so the holder class
                // must declare one.
                Constructor constructor = mClazz.getConstructor();
                if (constructor != null) {
                    exViewHolder = (ExViewHolder) constructor.newInstance();
                }
            }catch (Exception e){
                e.printStackTrace();
            }

            convertView = LayoutInflater.from(parent.getContext()).inflate(mResLayout, null);
            // initConvertView runs once per inflated view, before the tag is set.
            exViewHolder.initConvertView(convertView);
            convertView.setTag(exViewHolder);
        } else {
            exViewHolder = (ExViewHolder) convertView.getTag();
        }

        exViewHolder.invalidateConvertView(position, mData, mActivity);

        return convertView;
    }


    /**
     * Replaces the list reference without calling notifyDataSetChanged.
     */
    public void setData(List<T> mData) {
        this.mData = mData;
    }
}
