/*
 * Butter Knife binder for MyNewOrderFragment. bind looks up nine views by id in source and assigns
 * them to the target's fields. The four tab labels also get click listeners that forward to
 * target.onClick, and unbind sets the same nine fields back to null.
 */
package com.et.module.fragment.order;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.et.R;

public class MyNewOrderFragment$$ViewBinder<T extends MyNewOrderFragment> implements ViewBinder<T> {
  @Override public void bind(Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so every listed id
    // must exist in the layout being bound.
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone' and method 'onClick'");
    target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    // DebouncingOnClickListener drops further clicks until the current one has been processed, so
    // a burst of taps on a tab reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_broadband, "field 'tvBroadband' and method 'onClick'");
    target.tvBroadband = finder.castView(view, R.id.tv_broadband, "field 'tvBroadband'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_tv, "field 'tvTV' and method 'onClick'");
    target.tvTV = finder.castView(view, R.id.tv_tv, "field 'tvTV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_fault, "field 'tvFault' and method 'onClick'");
    target.tvFault = finder.castView(view, R.id.tv_fault, "field 'tvFault'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.view_pager, "field 'view_pager'");
    target.view_pager = finder.castView(view, R.id.view_pager, "field 'view_pager'");
    // The underline views are kept as plain View, so no cast is needed.
    view = finder.findRequiredView(source, R.id.v_silver, "field 'vSilver'");
    target.vSilver = view;
    view = finder.findRequiredView(source, R.id.v_cards, "field 'vCards'");
    target.vCards = view;
    view = finder.findRequiredView(source, R.id.v_vadio, "field 'vVadio'");
    target.vVadio = view;
    view = finder.findRequiredView(source, R.id.v_fault, "field 'vFault'");
    target.vFault = view;
  }

  /**
   * Clearing the fields lets the fragment drop its view references; the click listeners stay
   * attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.tvPhone = null;
    target.tvBroadband = null;
    target.tvTV = null;
    target.tvFault = null;
    target.view_pager = null;
    target.vSilver = null;
    target.vCards = null;
    target.vVadio = null;
    target.vFault = null;
  }
}
