package com.et.module.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.et.R;
import com.et.beans.IntegrationBudgetBean;
import com.et.common.util.StringUtil;

import java.util.List;

/**
 * Adapter over the list passed in. The list is kept by reference, so addAll also grows the
 * caller's list, and that list must be mutable.
 */
public class IntegrationAdapter extends RecyclerView.Adapter<IntegrationAdapter$MyHolder> {
    List<IntegrationBudgetBean> budgetBeans;
    Context context;

    public IntegrationAdapter(List<IntegrationBudgetBean> budgetBeans, Context context) {
        this.budgetBeans = budgetBeans;
        this.context = context;
    }

    /**
     * Appends the new beans and redraws every row, not just the added range.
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
    public void onBindViewHolder(IntegrationAdapter$MyHolder holder, int position) {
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
    public IntegrationAdapter$MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.budget_item_view, parent, false);
        return new IntegrationAdapter$MyHolder(this, view);
    }
}
