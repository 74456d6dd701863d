/*
 * Shows ItemEntity values in a RecyclerView, with one text label per row, and hands an
 * IFuzzySearchRule and the list to FuzzySearchBaseAdapter. The constructors that take no rule pass
 * null for it. Binding and clicks work the same way as in AZListAdapter: the row's value string
 * goes to the listener.
 */
package com.et.common.FuzzySearch;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.et.common.R;

import java.util.List;

public class FuzzySearchAdapter extends FuzzySearchBaseAdapter<ItemEntity, FuzzySearchAdapter.ItemHolder> {

    public interface ItemClickListener {
        void onItemClick(String name);
    }

    ItemClickListener mItemClickListener;

    public FuzzySearchAdapter() {
        // Passes neither a rule nor a list, so both are left to what FuzzySearchBaseAdapter does
        // for a single null argument.
        super(null);
    }

    public FuzzySearchAdapter(IFuzzySearchRule searchRule) {
        super(searchRule);
    }

    public FuzzySearchAdapter(List<ItemEntity> list) {
        // The rule is null here, and the list is passed on.
        super(null, list);
    }

    public FuzzySearchAdapter(IFuzzySearchRule searchRule, List<ItemEntity> list) {
        super(searchRule, list);
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row view itself.
        return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fuzzy_search_label, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, final int position) {
        holder.label.setText(mDataList.get(position).getValue());

        // The handler is attached only if a listener is already set when the row binds, so set it
        // before the rows bind.
        if (mItemClickListener != null) {
            holder.label.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The value is read from mDataList again at click time, using the position
                    // captured at bind time.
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
