/*
 * Connects the order query fragment's annotated fields to views in its inflated layout and sends
 * their clicks to the fragment's single onClick handler. bind looks up every view by resource id
 * through the Finder and casts it to the field's declared type; for clickable views it also
 * attaches a DebouncingOnClickListener that forwards to fragment.onClick. unbind clears the same
 * fields afterwards, so the fragment must not touch them between unbind and the next bind.
 */
package com.et.module.fragment.order;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.et.R;

/**
 * T is bounded by OrderQueryfragment so bind can assign that class's package-private fields
 * directly; this binder sits in the same package for that reason.
 */
public class OrderQueryfragment$$ViewBinder<T extends OrderQueryfragment> implements ViewBinder<T> {
    @Override
    public void bind(Finder finder, final T fragment, Object source) {
        // Reused for each view that needs both a field assignment and a click listener, so the
        // listener is attached to the exact instance just stored.
        View view;
        // The description string names both the field and the method, which tells which binding
        // failed when the id is absent.
        view = (View) finder.findRequiredView(source, R.id.tv_fixedLineBusiness, "field 'tvFixedLineBusiness' and method 'onClick'");
        fragment.tvFixedLineBusiness = finder.castView(view, R.id.tv_fixedLineBusiness, "field 'tvFixedLineBusiness'");
        // ButterKnife's debouncing listener drops a second click that arrives before the first one
        // has been handled, so a double tap on a tab triggers onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clicked) {
                fragment.onClick(clicked);
            }
        });
        // Declared as plain View, so the lookup result is assigned without castView; these views
        // serve only as selection markers that the fragment shows or hides.
        fragment.vSilver = (View) finder.findRequiredView(source, R.id.v_silver, "field 'vSilver'");
        view = (View) finder.findRequiredView(source, R.id.tv_broadbandBusiness, "field 'tvBroadbandBusiness' and method 'onClick'");
        fragment.tvBroadbandBusiness = finder.castView(view, R.id.tv_broadbandBusiness, "field 'tvBroadbandBusiness'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clicked) {
                fragment.onClick(clicked);
            }
        });
        fragment.vCards = (View) finder.findRequiredView(source, R.id.v_cards, "field 'vCards'");
        view = (View) finder.findRequiredView(source, R.id.tv_TVBusiness, "field 'tvTVBusiness' and method 'onClick'");
        fragment.tvTVBusiness = finder.castView(view, R.id.tv_TVBusiness, "field 'tvTVBusiness'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clicked) {
                fragment.onClick(clicked);
            }
        });
        fragment.vVadio = (View) finder.findRequiredView(source, R.id.v_vadio, "field 'vVadio'");
        view = (View) finder.findRequiredView(source, R.id.tv_fault, "field 'tvFault' and method 'onClick'");
        fragment.tvFault = finder.castView(view, R.id.tv_fault, "field 'tvFault'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clicked) {
                fragment.onClick(clicked);
            }
        });
        fragment.vFault = (View) finder.findRequiredView(source, R.id.v_fault, "field 'vFault'");
        // Views with no click handler are found and cast in one expression, since they need no
        // listener.
        fragment.mRecyclerView = finder.castView((View) finder.findRequiredView(source, R.id.rv_content, "field 'mRecyclerView'"), R.id.rv_content, "field 'mRecyclerView'");
        view = (View) finder.findRequiredView(source, R.id.tv_timeType, "field 'tvTimeType' and method 'onClick'");
        fragment.tvTimeType = finder.castView(view, R.id.tv_timeType, "field 'tvTimeType'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clicked) {
                fragment.onClick(clicked);
            }
        });
        fragment.etOrderNub = finder.castView((View) finder.findRequiredView(source, R.id.et_orderNub, "field 'etOrderNub'"), R.id.et_orderNub, "field 'etOrderNub'");
        view = (View) finder.findRequiredView(source, R.id.tv_startDate, "field 'tvStartDate' and method 'onClick'");
        fragment.tvStartDate = finder.castView(view, R.id.tv_startDate, "field 'tvStartDate'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clicked) {
                fragment.onClick(clicked);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_endDate, "field 'tvEndDate' and method 'onClick'");
        fragment.tvEndDate = finder.castView(view, R.id.tv_endDate, "field 'tvEndDate'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clicked) {
                fragment.onClick(clicked);
            }
        });
        fragment.tvFaultType = finder.castView((View) finder.findRequiredView(source, R.id.tv_faultType, "field 'tvFaultType'"), R.id.tv_faultType, "field 'tvFaultType'");
        view = (View) finder.findRequiredView(source, R.id.tv_faultType_select, "field 'tvFaultTypeSelect' and method 'onClick'");
        fragment.tvFaultTypeSelect = finder.castView(view, R.id.tv_faultType_select, "field 'tvFaultTypeSelect'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clicked) {
                fragment.onClick(clicked);
            }
        });
        fragment.otherLayout = (View) finder.findRequiredView(source, R.id.other_layout, "field 'otherLayout'");
        // The commit button has no field on the fragment; it is looked up only so its clicks reach
        // onClick, which tells it apart by id.
        view = (View) finder.findRequiredView(source, R.id.tv_commit, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clicked) {
                fragment.onClick(clicked);
            }
        });
    }

    /**
     * Clears only the field references; the listeners set in bind stay on their views.
     */
    @Override public void unbind(T fragment) {
        fragment.tvFixedLineBusiness = null;
        fragment.vSilver = null;
        fragment.tvBroadbandBusiness = null;
        fragment.vCards = null;
        fragment.tvTVBusiness = null;
        fragment.vVadio = null;
        fragment.tvFault = null;
        fragment.vFault = null;
        fragment.mRecyclerView = null;
        fragment.tvTimeType = null;
        fragment.etOrderNub = null;
        fragment.tvStartDate = null;
        fragment.tvEndDate = null;
        fragment.tvFaultType = null;
        fragment.tvFaultTypeSelect = null;
        fragment.otherLayout = null;
    }
}
