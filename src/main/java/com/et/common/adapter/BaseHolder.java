/*
 * A RecyclerView holder base that keeps its item view, context, bound item, list position and two
 * callbacks in fields that subclasses read. The constructor calls initView once, so subclasses
 * find their child views there. BaseRecyclerAdapter then pushes the listener, click listener,
 * context, position and data into the holder on every bind.
 */
package com.et.common.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.et.module.Interface.MyListener;
import com.et.module.OnRecyclerViewItemClickListener;

public abstract class BaseHolder<T> extends RecyclerView.ViewHolder {

    protected OnRecyclerViewItemClickListener onItemClickListener;
    public T data;
    protected View view;

    public MyListener listener;
    public Context context;

    public int position;

    /**
     * 初始化Holder，构造时会调用initView()方法
     */
    public BaseHolder(View itemView) {
        super(itemView);
        view = itemView;
        context = itemView.getContext();
        // initView runs inside the superclass constructor, so field initializers and constructor
        // code in a subclass have not run yet when it executes.
        initView(view);
    }

    public abstract void initView(View view);

    /**
     * 保存数据集的Item数据
     *
     * @param data
     */
    public void setData(T data) {
        // Only stores the item; nothing here updates the view from it.
        this.data = data;
    }

    /**
     * 设置回调监听
     */
    public void setListener(MyListener listener) {
        this.listener = listener;
    }

    public View getView() {
        return view;
    }

    /**
     * 设置点击事件
     *
     * @param onItemClickListener
     */
    public void setOnItemClickListener(OnRecyclerViewItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * 设置上下文
     *
     * @param context
     */
    public void setmContext(Context context) {
        // Replaces the context taken from the item view in the constructor; the adapter calls this
        // only when it was given a context.
        this.context = context;
    }
    public void setPosition(int position) {
        this.position = position;
    }
}
