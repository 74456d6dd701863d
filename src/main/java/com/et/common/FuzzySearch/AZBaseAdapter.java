package com.et.common.FuzzySearch;

import android.support.v7.widget.RecyclerView;

import java.util.List;

/** A RecyclerView adapter over a list of A-Z sortable items. */
public abstract class AZBaseAdapter<T extends IAZItem, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected List<T> mDataList;

    public AZBaseAdapter(List<T> dataList) {
        mDataList = dataList;
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }
}
