/*
 * Base for order views that live outside the fragment system. Each constructor stores the host
 * activity and any order code or subject, builds rootView through the subclass's initView, then
 * loads the logged-in user. It provides the same loading dialog helpers as BaseFragment, tied to
 * the host activity.
 */
package com.et.common.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.et.R;
import com.et.activity.MainActivity;
import com.et.beans.LoginBean;
import com.et.common.db.UserAccountManger;
import com.et.common.util.UIUtils;

public abstract class BaseOrderView {

    public Activity     mActivity;
    public String       orderCode;
    protected String    subject;
    public    View      rootView;
    public     LoginBean loginBean;
    public String statusText = "";
    /**
     * initView runs inside this constructor, before subclass field initializers run. It can rely
     * only on mActivity and, in the longer constructors, on orderCode and subject, which are set
     * first. loginBean is still null while initView runs.
     */
    public BaseOrderView(Activity activity) {
        mActivity = activity;
        rootView = initView();
        loginBean = UserAccountManger.getUserInfo();
    }

    public BaseOrderView(Activity activity, String orderCode) {
        mActivity = activity;
        this.orderCode = orderCode;
        rootView = initView();
        loginBean = UserAccountManger.getUserInfo();
    }

    public BaseOrderView(Activity activity, String ordercode, String subject) {
        this.subject = subject;
        mActivity = activity;
        this.orderCode = ordercode;
        rootView = initView();
        loginBean = UserAccountManger.getUserInfo();
    }

    public abstract View initView();



    /**
     * Empty hook for subclasses to override.
     */
    public void initData() {

    }

    protected ProgressDialog progressDialog;

    /**
     * 显示等待框
     */
    public void showWaitDialog() {

        View dialogView = UIUtils.inflate(R.layout.view_loading);
        LinearLayout v = (LinearLayout) dialogView.findViewById(R.id.dialog_layout_id);
        ImageView     imageView = (ImageView) dialogView.findViewById(R.id.ll_content);
        Animation     animation = AnimationUtils.loadAnimation(mActivity, R.anim.anim_loading);
        imageView.startAnimation(animation);
        // A dialog that is still showing is dismissed before its reference is replaced. The new
        // dialog is not cancelable, so the back key cannot close it.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = new ProgressDialog(mActivity, R.style.LoadingDialog);
        progressDialog.setCancelable(false);
        progressDialog.show();
        progressDialog.setContentView(v, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

    }

    /**
     * 关闭等待框
     */
    public void dismissWaitDialog() {
        // Runs on MainActivity's UI thread, so it can be called from any thread. The field is
        // cleared, so later calls do nothing.
        MainActivity.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    progressDialog = null;

                }
            }
        });

    }

}
