/*
 * Keeps one fragment instance per class name in a static map and shows fragments in the main
 * activity's fl_content container. getFragment creates the map on first use, returns the cached
 * instance when one exists, and otherwise builds and stores a new one. removeFragment and
 * clearFragment drop entries, so the next request for that class builds a fresh instance.
 */
package com.et.module.fragment;

import android.support.v4.app.FragmentTransaction;

import com.et.R;
import com.et.activity.MainActivity;
import com.et.common.base.BaseFragment;
import com.et.common.util.ToastUtil;
import com.et.common.util.UIUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Fragment 工厂
 *
 */
public class FragmentFactory {
	

	protected static Map<String, BaseFragment> fragments;

	public static BaseFragment getFragment(Class<?> cls) {
		BaseFragment fragment = null;
		try {
			if (cls == null) {
				ToastUtil.showShort(UIUtils.getContext(),"无效业务操作");
				return fragment;
			}
			if (fragments == null)
				fragments = new HashMap<String, BaseFragment>();
			fragment = fragments.get(cls.getName());
			if (fragment != null)
				return fragment;
			// This needs an accessible no-argument constructor. Any exception here, including a
			// failed cast to BaseFragment, goes to the catch, shows the toast and leaves the
			// result null.
			fragment = (BaseFragment) cls.newInstance();
			fragments.put(cls.getName(), fragment);
		}catch (Exception e) {
			e.printStackTrace();
			ToastUtil.showShort(UIUtils.getContext(),"无效业务操作");
		}finally {
			return fragment;  
		}
	}

	private static FragmentTransaction getTransaction() {
		return MainActivity
				.getActivity().getSupportFragmentManager()
				.beginTransaction();
	}

	public static void startFragment(Class<?> cls) {
		getTransaction().replace(R.id.fl_content,
				getFragment(cls)).commit();
	}
	
	public static void startFragment(BaseFragment fragment) {
		getTransaction().replace(R.id.fl_content,
				fragment).commit();
	}

	public static void clearFragment() {
		fragments.clear();
	}

	public static void removeFragment(Class<?> cls) {
		fragments.remove(cls.getName());
	}

}
