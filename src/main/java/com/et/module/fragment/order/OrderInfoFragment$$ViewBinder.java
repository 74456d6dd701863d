/*
 * Binds OrderInfoFragment's mRecyclerView. bind looks up the required view by its numeric resource
 * id and casts it into the field, and unbind sets the field back to null.
 */
package com.et.module.fragment.order;

import android.view.View;

import butterknife.ButterKnife;

public class OrderInfoFragment$$ViewBinder<T extends OrderInfoFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, 2131689660, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, 2131689660, "field 'mRecyclerView'");
    }

    @Override
    public void unbind(T target) {
        target.mRecyclerView = null;
    }
}
