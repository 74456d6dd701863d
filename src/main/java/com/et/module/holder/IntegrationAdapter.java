/*
 * RecyclerView adapter that lists credit budget records, binding each IntegrationBudgetBean to a
 * row inflated from budget_item_view. The adapter keeps the list it was given and reads it by
 * position. addAll appends to that same list and refreshes every row, so the constructor's list
 * must accept additions. Each MyHolder finds its three text views once when it is created, and
 * onBindViewHolder only fills them in.
 */
package com.et.module.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.et.R;
import com.et.beans.IntegrationBudgetBean;
import com.et.common.util.StringUtil;

import java.util.List;

public class IntegrationAdapter extends RecyclerView.Adapter<IntegrationAdapter.MyHolder> {
    List<IntegrationBudgetBean> budgetBeans;
    Context context;

    public IntegrationAdapter(List<IntegrationBudgetBean> budgetBeans, Context context) {
        this.budgetBeans = budgetBeans;
        this.context = context;
    }

    /**
     * Appends to the held list rather than replacing it. notifyDataSetChanged then rebinds every
     * visible row, because no changed range is reported.
     */
    public void addAll(List<IntegrationBudgetBean> budgetBeans) {
        this.budgetBeans.addAll(budgetBeans);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return budgetBeans.size();
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        IntegrationBudgetBean bean = budgetBeans.get(position);
        // Empty create times clear the date. Otherwise dashes are turned into dots before
        // StringUtil.DateFormat sees the value.
        if (!StringUtil.isEmpty(bean.getDtCreateTime()))
            holder.dateText.setText(StringUtil.DateFormat(bean.getDtCreateTime().replace("-", ".")));
        else
            holder.dateText.setText("");
        holder.typeText.setText(bean.getDtType());
        holder.creditsText.setText(bean.getnCredits());
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false gives the row its parent's layout params but leaves
        // attaching the row to RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.budget_item_view, parent, false);
        return new MyHolder(this, view);
    }

    static class MyHolder extends RecyclerView.ViewHolder {
        TextView dateText, typeText, creditsText;
        final IntegrationAdapter adapter;

        public MyHolder(IntegrationAdapter adapter, View view) {
            super(view);
            this.adapter = adapter;
            dateText = (TextView) view.findViewById(R.id.budget_item_date);
            typeText = (TextView) view.findViewById(R.id.budget_item_type);
            creditsText = (TextView) view.findViewById(R.id.budget_item_credits);
        }
    }
}
