/*
 * Fills OrderInfoMyHolder's three bound TextView fields from a source view and nulls them on
 * unbind. Each view goes through findRequiredView, which throws naming the field if the view is
 * absent, before castView assigns it. The ids match the first three of the OrderInfoHolder binder,
 * without its recycler view.
 */
package com.et.module.holder;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class OrderInfoMyHolder$$ViewBinder<T extends OrderInfoMyHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131690131, "field 'tvVcName'");
    target.tvVcName = finder.castView(view, 2131690131, "field 'tvVcName'");
    view = finder.findRequiredView(source, 2131690132, "field 'tvVcInfo'");
    target.tvVcInfo = finder.castView(view, 2131690132, "field 'tvVcInfo'");
    view = finder.findRequiredView(source, 2131690133, "field 'tvVclogo'");
    target.tvVclogo = finder.castView(view, 2131690133, "field 'tvVclogo'");
  }

  @Override public void unbind(T target) {
    target.tvVcName = null;
    target.tvVcInfo = null;
    target.tvVclogo = null;
  }
}
