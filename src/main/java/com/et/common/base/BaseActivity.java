/*
 * Common base for the app's activities. On creation it registers the instance with Utils, fetches
 * the input-method and content-resolver services, then calls the subclass's initViews. A
 * touch-down outside the focused EditText hides the soft keyboard before the touch is passed on.
 * The instance subscribes to the default EventBus in onStart and onResume and unsubscribes in
 * onPause, onStop and onDestroy. refreshData runs on every start and every resume, and
 * startFragment swaps a FragmentFactory fragment into content_frame.
 */
package com.et.common.base;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.et.R;
import com.et.common.business.BusinessInterface;
import com.et.common.util.Utils;
import com.et.module.fragment.FragmentFactory;

import de.greenrobot.event.EventBus;

/**
 * activity基类
 */
public abstract class BaseActivity extends FragmentActivity {
    protected BusinessInterface businessInterface;
    protected InputMethodManager inputMethodManager;
    protected ContentResolver contentResolver;

    //获取事务管理
    private FragmentTransaction getTransaction() {
        return getSupportFragmentManager().beginTransaction();
    }

    protected abstract void initViews();

    protected abstract void refreshData();

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, so the keyboard is hidden once at the start of a gesture.
        // Every event, including that one, still goes to super, so the tapped view receives it.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                View view = getCurrentFocus();
                if (isShouldHideInput(view, ev)) {
                    hideOrShowSoftInput(false, view);
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    public void hideOrShowSoftInput(boolean isShow, View edit) {
        if (isShow) {
            inputMethodManager.showSoftInput(edit, 0);
        } else {
            inputMethodManager.hideSoftInputFromWindow(edit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 判断点击位置是否在当前输入框以外,是则需要隐藏软键盘
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        // If nothing has focus, or the focused view is not an EditText, this returns false, and a
        // tap never hides the keyboard in that case.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // The comparisons are strict, so a tap exactly on an edge counts as outside. Example:
            // an EditText at (100, 200) sized 300 by 50 gives right 400 and bottom 250. A tap at
            // (150, 220) keeps the keyboard open, and a tap at (50, 220) hides it.
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // inputMethodManager and contentResolver are set before initViews, so subclass setup can
        // use them. hideOrShowSoftInput relies on inputMethodManager from this point on.
        Utils.addActivity(this);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        contentResolver = getContentResolver();
        initViews();
    }

    @Override
    protected void onDestroy() {
        // Registration happens in onStart and onResume; the isRegistered check there prevents a
        // second registration.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onStart also calls refreshData, so a start followed by a resume runs it twice, once in
        // each callback.
        refreshData();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        refreshData();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    public void startFragment(Class mClass) {
        FragmentTransaction ft = getTransaction();
        // commit schedules the replace instead of running it at once. The fragment is looked up in
        // FragmentFactory by its class.
        ft.replace(R.id.content_frame, FragmentFactory.getFragment(mClass)).commit();
    }

}
