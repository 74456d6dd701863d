/*
 * Stores each bind's list, position and activity in protected fields for subclasses, then passes
 * them only the item at that position.
 */
package com.et.common.adapter;

import android.app.Activity;

import java.util.List;

public abstract class ExViewHolderBase<T> implements ExViewHolder<T> {

    protected List<T> data;
    protected int position;
    protected Activity activity;

    public ExViewHolderBase() {
    }

    @Override
    public void invalidateConvertView(int position, List<T> data, Activity activity) {
        this.data = data;
        this.position = position;
        this.activity = activity;
        invalidateConvertView(data.get(this.position));
    }

    public abstract void invalidateConvertView(T item);
}
