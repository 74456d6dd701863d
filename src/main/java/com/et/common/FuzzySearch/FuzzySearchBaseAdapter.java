/*
 * Base RecyclerView adapter that filters a fixed source list with a fuzzy search rule. The
 * filter's background step tests every source item against the rule and collects the matches; its
 * UI step swaps the shown list and redraws. Subclasses bind rows from mDataList, which at first is
 * the same list as the source.
 */
package com.et.common.FuzzySearch;

import android.support.v7.widget.RecyclerView;
import android.widget.Filter;
import android.widget.Filterable;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter whose filter keeps the items the search rule accepts; a null rule
 * means DefaultFuzzySearchRule.
 */
public abstract class FuzzySearchBaseAdapter<T extends IFuzzySearchItem, VH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<VH> implements Filterable {
    private final IFuzzySearchRule mSearchRule;
    /**
     * Never reassigned, so every filter pass starts from the full list; narrowing a query and then
     * widening it brings the dropped items back.
     */
    private final List<T> mSourceList;
    protected List<T> mDataList;

    public FuzzySearchBaseAdapter(IFuzzySearchRule searchRule) {
        this(searchRule, new ArrayList<T>());
    }

    public FuzzySearchBaseAdapter(IFuzzySearchRule searchRule, List<T> dataList) {
        mSearchRule = searchRule == null ? new DefaultFuzzySearchRule() : searchRule;
        mSourceList = dataList;
        mDataList = dataList;
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                List<T> result = new ArrayList<>();
                for (T item : mSourceList) {
                    // The rule gets the query, turned to an empty string when null, along with the
                    // item's plain key and its fuzzy keys; a cleared query therefore shows
                    // whatever the rule accepts for empty input.
                    if (mSearchRule.accept(constraint == null ? "" : constraint, item.getSourceKey(), item.getFuzzyKey())) {
                        result.add(item);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = result;
                results.count = result.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Replaces the shown list with the new result list, leaving the source untouched,
                // then redraws all rows.
                mDataList = (List<T>) results.values;
                notifyDataSetChanged();
            }
        };
    }
}
