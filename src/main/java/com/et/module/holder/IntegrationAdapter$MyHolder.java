package com.et.module.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.et.R;

/**
 * Caches the three text views of budget_item_view once per holder, so binding does no view
 * lookups.
 */
class IntegrationAdapter$MyHolder extends RecyclerView.ViewHolder {
    TextView dateText, typeText, creditsText;
    final IntegrationAdapter adapter;

    public IntegrationAdapter$MyHolder(IntegrationAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        dateText = (TextView) view.findViewById(R.id.budget_item_date);
        typeText = (TextView) view.findViewById(R.id.budget_item_type);
        creditsText = (TextView) view.findViewById(R.id.budget_item_credits);
    }
}
