/*
 * Shows ItemEntity values in a RecyclerView, with one text label per row inflated from
 * item_fuzzy_search_label. The list is handed to AZBaseAdapter and read back through mDataList.
 * Tapping a label passes that row's value string to the listener.
 */
package com.et.common.FuzzySearch;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.et.common.R;

import java.util.List;

public class AZListAdapter extends AZBaseAdapter<ItemEntity, AZListAdapter.ItemHolder> {

    public interface ItemClickListener {
        void onItemClick(String name);
    }

    ItemClickListener mItemClickListener;

    public AZListAdapter(List<ItemEntity> list) {
        super(list);
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because the RecyclerView adds the row view itself.
        return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fuzzy_search_label, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, final int position) {
        holder.label.setText(mDataList.get(position).getValue());

        // The click handler is attached only if a listener is already set when the row binds, so
        // setOnItemClickListener must be called before binding for it to reach those rows.
        if (mItemClickListener != null) {
            holder.label.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The value is looked up in mDataList at click time, using the position
                    // captured when the row was bound.
                    mItemClickListener.onItemClick(mDataList.get(position).getValue());
                }
            });
        }
    }


    public void setOnItemClickListener(ItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        TextView label;

        ItemHolder(View itemView) {
            super(itemView);
            label = (TextView) itemView.findViewById(R.id.label);
        }
    }
}
