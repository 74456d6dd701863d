/*
 * A generic RecyclerView adapter that inflates one layout for every row and creates the holder by
 * reflection, using the holder class's public constructor that takes a View. On each bind it hands
 * the shared listener, item click listener, context, position and row item to the holder. Rows
 * come from a list the adapter keeps by reference; add, addAll, deleteItem and setmDatas change it
 * and then notify the RecyclerView. An optional tag object set through setTag is attached to each
 * row view created after that call.
 */
package com.et.common.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.et.common.util.UIUtils;
import com.et.module.Interface.MyListener;
import com.et.module.OnRecyclerViewItemClickListener;

import java.lang.reflect.Constructor;
import java.util.List;

public class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseHolder<T>> {


    /**
     * Kept by reference, so add, addAll and deleteItem also change the caller's list.
     */
    private List<T> mDatas;
    private int mResLayout;
    private Class<? extends BaseHolder<T>> mClazz;
    private Context mContext;
    private Object mObject;
    private MyListener listener;
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public void add(T item) {
        mDatas.add(item);
        // The new item is last, so its index is size minus one; e.g. adding to 3 items gives 4 and
        // notifies position 3.
        notifyItemInserted(mDatas.size() - 1);
    }

    public void addAll(List<T> moreDatas) {
        mDatas.addAll(moreDatas);
        notifyDataSetChanged();
    }

    public void deleteItem(int position) {
        // Null or empty lists are skipped; a position out of range on a non-empty list still makes
        // remove throw.
        if (mDatas != null && !mDatas.isEmpty()) {
            mDatas.remove(position);
            notifyItemRemoved(position);
            notifyDataSetChanged();
        }
    }

    /**
     * Returns null instead of throwing when the position is out of range or the list is null,
     * after printing the stack trace.
     */
    public T getItem(int position) {
        T t = null;
        try {
            t = mDatas.get(position);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return t;

    }

    public BaseRecyclerAdapter(Context content, List<T> datas, int resLayout, Class<? extends BaseHolder<T>> clazz, OnRecyclerViewItemClickListener mOnItemClickListener) {
        // Both constructors reject a null holder class and a zero layout id before storing
        // anything.
        if (clazz == null) throw new RuntimeException("clazz is null,please check your params !");
        if (resLayout == 0) throw new RuntimeException("res is null,please check your params !");

        this.mContext = content;
        this.mDatas = datas;
        this.mResLayout = resLayout;
        this.mClazz = clazz;
        this.mOnItemClickListener = mOnItemClickListener;

    }
    /**
     * With this form the context and item click listener stay null, so onBindViewHolder never sets
     * them and holders keep the context of their item view.
     */
    public BaseRecyclerAdapter(List<T> datas, int resLayout, Class<? extends BaseHolder<T>> clazz) {
        if (clazz == null) throw new RuntimeException("clazz is null,please check your params !");
        if (resLayout == 0) throw new RuntimeException("res is null,please check your params !");
        this.mDatas = datas;
        this.mResLayout = resLayout;
        this.mClazz = clazz;

    }
    @Override
    public BaseHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = UIUtils.inflate(mResLayout);
        if (mObject != null) {
            v.setTag(mObject);
        }
        /**
         *  利用反射机制实例化传入的Holder类，失败时返回null
         */
        try {
            // getConstructor finds only a public constructor whose single parameter is exactly
            // View. If it is missing or instantiation throws, the catch prints the trace and the
            // method returns null.
            Constructor<? extends BaseHolder<T>> con = mClazz.getConstructor(View.class);
            if (con != null) {
                return con.newInstance(v);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    @Override
    public void onBindViewHolder(BaseHolder<T> holder, final int position) {
        // Each value is pushed only when non-null, so a holder otherwise keeps what it already
        // has, such as the context from its view.
        if (listener != null) {
            holder.setListener(listener);
        }
        if (mOnItemClickListener != null) {
            holder.setOnItemClickListener(mOnItemClickListener);
        }
        if (mContext != null) {
            holder.setmContext(mContext);
        }
        // Position and data are set on every bind because a reused holder may have shown a
        // different row before.
        holder.setPosition(position);
        holder.setData(mDatas.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mDatas != null ? mDatas.size() : 0;
    }

    /**
     * Replaces the list reference and redraws all rows.
     */
    public void setmDatas(List<T> mDatas) {
        this.mDatas = mDatas;
        notifyDataSetChanged();
    }



    /**
     * Returns the adapter for chaining; only rows inflated after this call get the tag.
     */
    public BaseRecyclerAdapter setTag(Object tag) {
        this.mObject = tag;
        return this;
    }
    public void setListener(MyListener listener) {
        this.listener = listener;
    }
}
