/*
 * Provides a login check that opens a login screen when no user is stored, and two click guards
 * that compare each click time with the previous one. The holder class creates the instance lazily
 * on the first getInstance() call. Both guards read and write the same lastClickTime.
 */
package com.et.common.util;

import com.et.common.db.UserAccountManger;
import com.et.constants.Constants;
import com.et.module.fragment.FragmentFactory;
import com.et.module.fragment.login.HLoginFragment;
import com.et.module.fragment.login.LoginFragment;

public class BussinessUtil {
	private static class BussinessUtilHolder {
		static final BussinessUtil INSTANCE = new BussinessUtil();
	}
	
	public static final BussinessUtil getInstance() {
		return BussinessUtilHolder.INSTANCE;
	}
	
	BussinessUtil() {
	}
	
	/**
	 * Returns false only after the login fragment has been requested; Constants.ETCOM selects
	 * which fragment opens.
	 */
	public static boolean isLogon() {
		if (UserAccountManger.getUserInfo() == null) {
			if (Constants.ETCOM) {
				FragmentFactory.startFragment(LoginFragment.class);
			} else {
				FragmentFactory.startFragment(HLoginFragment.class);
			}
			return false;
		}
		return true;
	}
	
	/**
	 * Both guards share this value, so a call to one moves the reference time for the other; zero
	 * means no click recorded yet.
	 */
	long lastClickTime = 0;
	
	/**
	 * The first call only records the time. For example, clicks at 1000 and then 2000 give an
	 * offset of 1000, which is under 1500, so the result is true. The time updates even on
	 * rejected clicks.
	 */
	public boolean fastClick(long clickTime) {
		if (lastClickTime == 0) {
			lastClickTime = clickTime;
			return false;
		}
		long offsetTime = clickTime - lastClickTime;
		lastClickTime = clickTime;
		return offsetTime < 1500;
	}
	
	public boolean fastClickLong(long clickTime) {
		if (lastClickTime == 0) {
			lastClickTime = clickTime;
			return false;
		}
		long offsetTime = clickTime - lastClickTime;
		lastClickTime = clickTime;
		return offsetTime < 2000;
	}
}
