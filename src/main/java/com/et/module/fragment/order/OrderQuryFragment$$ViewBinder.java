/*
 * Binds an OrderQuryFragment's views from a source into its fields by resource id, and routes
 * clicks on the four header tabs to the fragment's onClick. The unbind method clears the same ten
 * fields. bind must run before the fragment reads any of these fields, and unbind only after it
 * has finished with them.
 */
package com.et.module.fragment.order;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.et.R;

/**
 * Fills the fragment's package-visible fields directly, so field names and types here must match
 * those declared in OrderQuryFragment.
 */
public class OrderQuryFragment$$ViewBinder<T extends com.et.module.fragment.order.OrderQuryFragment> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    // One local is reused for each clickable tab, so the listener is always attached to the view
    // that was just found and cast.
    View view;
    // findRequiredView fails with this description if the layout has no view with the id, so every
    // id bound here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.tv_fixedLine_business, "field 'tvFixedLineBusiness' and method 'onClick'");
    target.tvFixedLineBusiness = finder.castView(view, R.id.tv_fixedLine_business, "field 'tvFixedLineBusiness'");
    // Each tab click goes to the same target.onClick, which tells the tabs apart by view id; the
    // debouncing base class drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The underline views are kept as plain View, so no cast step is needed.
    target.vSilver = finder.findRequiredView(source, R.id.v_silver, "field 'vSilver'");
    view = finder.findRequiredView(source, R.id.tv_broadband_business, "field 'tvBroadbandBusiness' and method 'onClick'");
    target.tvBroadbandBusiness = finder.castView(view, R.id.tv_broadband_business, "field 'tvBroadbandBusiness'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.vCards = finder.findRequiredView(source, R.id.v_cards, "field 'vCards'");
    view = finder.findRequiredView(source, R.id.tv_TV_business, "field 'tvTVBusiness' and method 'onClick'");
    target.tvTVBusiness = finder.castView(view, R.id.tv_TV_business, "field 'tvTVBusiness'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.vVadio = finder.findRequiredView(source, R.id.v_vadio, "field 'vVadio'");
    view = finder.findRequiredView(source, R.id.tv_fault, "field 'tvFault' and method 'onClick'");
    target.tvFault = finder.castView(view, R.id.tv_fault, "field 'tvFault'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.vFault = finder.findRequiredView(source, R.id.v_fault, "field 'vFault'");
    // The list and the pager take no listener, so they are found and cast in one expression.
    target.mRecyclerView = finder.castView(finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'"), R.id.recyclerView, "field 'mRecyclerView'");
    target.view_pager = finder.castView(finder.findRequiredView(source, R.id.view_pager, "field 'view_pager'"), R.id.view_pager, "field 'view_pager'");
  }

  @Override
  public void unbind(T target) {
    // Nulls every field bound above, so the fragment holds no view references after unbinding;
    // listeners already set on the views stay attached to them.
    target.tvFixedLineBusiness = null;
    target.vSilver = null;
    target.tvBroadbandBusiness = null;
    target.vCards = null;
    target.tvTVBusiness = null;
    target.vVadio = null;
    target.tvFault = null;
    target.vFault = null;
    target.mRecyclerView = null;
    target.view_pager = null;
  }
}
