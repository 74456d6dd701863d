/*
 * Binds SearchDetailFragment's mRecyclerView: bind looks up a required view by a numeric id and
 * casts it into the field, and unbind sets the field back to null.
 */
package com.et.module.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class SearchDetailFragment$$ViewBinder<T extends SearchDetailFragment> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131689660, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, 2131689660, "field 'mRecyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.mRecyclerView = null;
  }
}
