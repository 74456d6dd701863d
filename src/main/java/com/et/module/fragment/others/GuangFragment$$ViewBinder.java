/*
 * Binds the fragment's web view field from its inflated layout. bind looks up the required view by
 * R.id.webView and casts it into the target's field, and unbind sets that field back to null.
 */
package com.et.module.fragment.others;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.et.R;

public class GuangFragment$$ViewBinder<T extends GuangFragment> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
  }

  @Override
  public void unbind(T target) {
    target.webView = null;
  }
}
