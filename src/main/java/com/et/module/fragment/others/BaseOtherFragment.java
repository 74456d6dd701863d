package com.et.module.fragment.others;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

public abstract class BaseOtherFragment extends Fragment {


	/**
	 * createView must assign this field. It survives view recreation, so the same view tree is
	 * returned again.
	 */
	protected View rootView;

	protected abstract void initData();

	protected abstract void createView();

	protected abstract void loadData();

	protected abstract void initListeners();

	/**
	 * Reuses the cached root view when present, detaching it from its old
	 * parent; otherwise creates it and loads the data once.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (rootView != null) {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		} else {
			createView();
			ButterKnife.bind(this, rootView);
			loadData();
		}
		ButterKnife.bind(this, rootView);
		// initData and initListeners run on every call, while loadData runs only when the view is
		// first built.
		initData();
		initListeners();
		return rootView;
	}
}
