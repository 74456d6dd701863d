/*
 * Fills OrderInfoHolder's four bound view fields from a source view and clears them again. bind
 * looks up each view by its integer id with findRequiredView, which throws an exception naming the
 * field when the view is missing. castView then casts the view to the field's type. unbind sets
 * all four fields back to null.
 */
package com.et.module.holder;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class OrderInfoHolder$$ViewBinder<T extends OrderInfoHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131690131, "field 'tvVcName'");
    target.tvVcName = finder.castView(view, 2131690131, "field 'tvVcName'");
    view = finder.findRequiredView(source, 2131690132, "field 'tvVcInfo'");
    target.tvVcInfo = finder.castView(view, 2131690132, "field 'tvVcInfo'");
    view = finder.findRequiredView(source, 2131690133, "field 'tvVclogo'");
    target.tvVclogo = finder.castView(view, 2131690133, "field 'tvVclogo'");
    view = finder.findRequiredView(source, 2131689660, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, 2131689660, "field 'recyclerView'");
  }

  @Override public void unbind(T target) {
    target.tvVcName = null;
    target.tvVcInfo = null;
    target.tvVclogo = null;
    target.recyclerView = null;
  }
}
