/*
 * Binds OrderItemHolder's single ImageView field. findRequiredView throws naming 'ivPhoto' if the
 * view is missing, castView assigns it, and unbind sets it back to null.
 */
package com.et.module.holder;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class OrderItemHolder$$ViewBinder<T extends OrderItemHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131690052, "field 'ivPhoto'");
    target.ivPhoto = finder.castView(view, 2131690052, "field 'ivPhoto'");
  }

  @Override public void unbind(T target) {
    target.ivPhoto = null;
  }
}
