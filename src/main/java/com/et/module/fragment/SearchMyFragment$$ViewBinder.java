/*
 * Connects SearchMyFragment to its layout: bind finds the required search_recycler view in source
 * and stores it in mRecyclerView, and unbind sets that field back to null.
 */
package com.et.module.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.et.R;

public class SearchMyFragment$$ViewBinder<T extends SearchMyFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search_recycler, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.search_recycler, "field 'mRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
  }
}
