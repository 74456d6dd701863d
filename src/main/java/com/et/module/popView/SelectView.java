/*
 * Inflates a layout and shows a list in its RecyclerView with a vertical LinearLayoutManager.
 * Every setmData call rebuilds the adapter from the stored list, the item_text_select row layout,
 * the chosen holder class and the constructor's listener. When setmClass has not been called, rows
 * use TextSelectHolder. A class set later applies only from the next setmData or initUI call.
 */
package com.et.module.popView;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.et.R;
import com.et.common.adapter.BaseRecyclerAdapter;
import com.et.common.util.UIUtils;
import com.et.module.Interface.MyListener;
import com.et.module.holder.TextSelectHolder;

import java.util.List;

public class SelectView<T> {
    private View view;
    private RecyclerView recycler_view;
    private List<T> mData;
    private Class mClass;
    private MyListener listener;


    public SelectView(int viewId) {
        // The layout passed in must contain a RecyclerView with id recycler_view.
        view = UIUtils.inflate(viewId);
        recycler_view = (RecyclerView) view.findViewById(R.id.recycler_view);
        recycler_view.setLayoutManager(new LinearLayoutManager(recycler_view.getContext()));
    }

    public SelectView(int viewId, MyListener listener) {
        this(viewId);
        this.listener = listener;
    }

    public View getView() {
        return view;
    }

    public void initUI() {
        BaseRecyclerAdapter adapter;
        if (mClass != null) {
            adapter = new BaseRecyclerAdapter<T>(mData, R.layout.item_text_select, mClass);
        } else {
            adapter = new BaseRecyclerAdapter<T>(mData, R.layout.item_text_select, (Class) TextSelectHolder.class);
        }
        adapter.setListener(listener);
        recycler_view.setAdapter(adapter);
    }

    public void setmClass(Class mClass) {
        this.mClass = mClass;
    }

    public void setmData(List<T> mData) {
        this.mData = mData;
        initUI();
    }
}
