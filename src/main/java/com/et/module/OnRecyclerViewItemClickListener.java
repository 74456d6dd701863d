package com.et.module;

import android.view.View;

/**
 * Click callback for a RecyclerView item, giving its view, its data and its position.
 */
public interface OnRecyclerViewItemClickListener<T> {

    /**
     * RecyclerView 的ItemView 的点击事件
     * @param view view
     * @param data 点击对应的数据
     * @param postion position
     */
    public void onItemClick(View view, T data, int postion);

}
