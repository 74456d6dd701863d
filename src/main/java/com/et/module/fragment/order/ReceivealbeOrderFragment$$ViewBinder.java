/*
 * Wires the fragment's views with ButterKnife: bind finds each required view in source, stores it
 * in the matching field of target, and gives the four tab labels a click listener that forwards to
 * target.onClick. unbind clears the same nine fields.
 */
package com.et.module.fragment.order;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class ReceivealbeOrderFragment$$ViewBinder<T extends ReceivealbeOrderFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, reporting the quoted description, if the view is absent, so all nine
    // views must exist in the inflated layout. The same view is then cast into the field and given
    // a DebouncingOnClickListener, which drops rapid repeat clicks before calling target.onClick.
    view = finder.findRequiredView(source, 2131689777, "field 'tvPhone' and method 'onClick'");
    target.tvPhone = finder.castView(view, 2131689777, "field 'tvPhone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, 2131689906, "field 'tvBroadband' and method 'onClick'");
    target.tvBroadband = finder.castView(view, 2131689906, "field 'tvBroadband'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, 2131689907, "field 'tvTV' and method 'onClick'");
    target.tvTV = finder.castView(view, 2131689907, "field 'tvTV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, 2131689657, "field 'tvFault' and method 'onClick'");
    target.tvFault = finder.castView(view, 2131689657, "field 'tvFault'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The pager and the four indicator views only get fields, with no listener. The indicators are
    // stored as plain View, so they need no cast.
    view = finder.findRequiredView(source, 2131689659, "field 'view_pager'");
    target.view_pager = finder.castView(view, 2131689659, "field 'view_pager'");
    view = finder.findRequiredView(source, 2131689652, "field 'vSilver'");
    target.vSilver = view;
    view = finder.findRequiredView(source, 2131689654, "field 'vCards'");
    target.vCards = view;
    view = finder.findRequiredView(source, 2131689656, "field 'vVadio'");
    target.vVadio = view;
    view = finder.findRequiredView(source, 2131689658, "field 'vFault'");
    target.vFault = view;
  }

  /**
   * Nulls exactly the fields that bind set, so the fragment no longer holds the views once
   * unbound. The click listeners stay attached to the views themselves.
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
