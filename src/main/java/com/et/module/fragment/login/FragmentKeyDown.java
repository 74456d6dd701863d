/*
 * Declares one callback that hands a fragment a key code and KeyEvent and returns a boolean.
 */
package com.et.module.fragment.login;

import android.view.KeyEvent;

public interface FragmentKeyDown {

    boolean onFragmentKeyDown(int keyCode, KeyEvent event);

}
