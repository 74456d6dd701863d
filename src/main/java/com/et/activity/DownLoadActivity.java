/*
 * Hosts the download management screen, which has a 未下载 tab and a 已下载 tab. Tapping a tab starts
 * that tab's fragment and removes the other one through DownLoadPresenter. Each fragment gets the
 * department id, read from SPTool under DeptID, as its DEPART argument. onCreate stores this
 * instance in the static mActivity and the SPTool BaseUrl in a static field before initView shows
 * the not-downloaded fragment first. The public wait dialog methods show and hide a loading dialog
 * over this activity, and onDestroy tells the presenter to clear its fragments.
 */
package com.et.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.et.common.util.L;
import com.et.common.util.SPTool;
import com.et.common.util.UIUtils;
import com.et.module.fragment.others.BaseOtherFragment;
import com.et.module.fragment.others.DownLoadFragment;
import com.et.module.fragment.others.UnDownLoadFragment;
import com.et.module.presenter.DownLoadPresenter;

/**
 * 下载管理Activity
 *
 */
public class DownLoadActivity extends FragmentActivity implements View.OnClickListener {
	private ImageView left_img;
	private TextView content_tv;
	private TextView tvUnDownLoad, tvDownLoad;
	private View v_unDownLoad, v_DownLoad;
	private long firstTime;
	private String Depart="";

	private DownLoadPresenter presenter;

	/**
	 * The most recently created instance, returned by getActivity() and assigned in onCreate.
	 */
	private static DownLoadActivity mActivity;

	public static DownLoadActivity getActivity(){
		return mActivity;
	}

	/**
	 * Base server URL, copied from SPTool each time onCreate runs; it is empty until then.
	 */
	public static String BaseUrl = "";

	@Override
	protected void onCreate(Bundle state) {
		super.onCreate(state);
		setContentView(R.layout.activity_downloadfile);
		EtApplication.getInstance().addActivity(this);
		mActivity = this;
		// The presenter must exist before initView runs, because initView asks it for the first
		// fragment.
		presenter = new DownLoadPresenter(this);
		BaseUrl = SPTool.getString("BaseUrl", "");
		Depart = SPTool.getString("DeptID","");
		initView();
		initListener();
	}

	private void initListener() {
		tvUnDownLoad.setOnClickListener(this);
		tvDownLoad.setOnClickListener(this);
		left_img.setOnClickListener(this);
	}

	private void initView() {
		tvUnDownLoad = (TextView) findViewById(R.id.tv_undownload);
		// The selected text and the visible underline mark the current tab; the not-downloaded tab
		// starts selected, matching the fragment started below.
		tvUnDownLoad.setSelected(true);
		tvDownLoad = (TextView) findViewById(R.id.tv_download);
		v_unDownLoad = findViewById(R.id.v_unDownLoad);
		v_DownLoad = findViewById(R.id.v_DownLoad);
		v_unDownLoad.setVisibility(View.VISIBLE);
		v_DownLoad.setVisibility(View.INVISIBLE);
		left_img = (ImageView) findViewById(R.id.left_img);
		content_tv = (TextView) findViewById(R.id.content_tv);
		content_tv.setText("下载管理");
		Bundle bundle = new Bundle();
		bundle.putString("DEPART",Depart);
		//初始化默认显示未下载Fragment
		BaseOtherFragment fragment = presenter.getFragment(UnDownLoadFragment.class);
		fragment.setArguments(bundle);
		presenter.startFragment(fragment);
	}

	ProgressDialog waitDialog;
	/**
	 * 显示请求框
	 */
	public void showWaitDialog() {
		View customView = UIUtils.inflate(R.layout.dialog_loading);
		LinearLayout mdialog = (LinearLayout) customView.findViewById(R.id.dialog_loading);
		ImageView mProgressBar = (ImageView) customView.findViewById(R.id.progressbar);
		// getActivity() returns this instance once onCreate has run, and it serves as the context
		// for both the animation and the dialog.
		Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.my_anim);
		mProgressBar.startAnimation(animation);
		waitDialog = new ProgressDialog(getActivity(), R.style.dialog);
		waitDialog.setCancelable(true);   // 点击屏幕否退出
		waitDialog.show();            // 显示
		waitDialog.setContentView(mdialog, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void dismissWaitDialog() {
		runOnUiThread(new Runnable() {//在UI线程中关闭
			@Override
			public void run() {
				// The null check, together with the reset to null, makes a repeated dismiss call
				// do nothing.
				if (waitDialog != null && waitDialog.isShowing()) {
					waitDialog.dismiss();
					waitDialog = null;
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_undownload:
				//未下载点击事件
				tvUnDownLoad.setSelected(true);
				tvDownLoad.setSelected(false);
				v_unDownLoad.setVisibility(View.VISIBLE);
				v_DownLoad.setVisibility(View.INVISIBLE);
				// The new fragment is started before the old one is removed. If the presenter
				// throws, the exception is printed, and the tab highlight changed above stays as
				// it is.
				try {
					Bundle bundle = new Bundle();
					bundle.putString("DEPART",Depart);
					//未下载Fragment
					BaseOtherFragment unDownLoadFragment = presenter.getFragment(UnDownLoadFragment.class);
					unDownLoadFragment.setArguments(bundle);
					presenter.startFragment(unDownLoadFragment);
					//移除已下载Fragment
					presenter.removeFragment(DownLoadFragment.class);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case R.id.tv_download:
				//已下载点击事件
				tvUnDownLoad.setSelected(false);
				tvDownLoad.setSelected(true);
				v_unDownLoad.setVisibility(View.INVISIBLE);
				v_DownLoad.setVisibility(View.VISIBLE);
				try {
					Bundle bundle = new Bundle();
					bundle.putString("DEPART",Depart);
					//已下载Fragment
					BaseOtherFragment downLoadFragment = presenter.getFragment(DownLoadFragment.class);
					downLoadFragment.setArguments(bundle);
					presenter.startFragment(downLoadFragment);
					//移除未下载Fragment
					presenter.removeFragment(UnDownLoadFragment.class);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case R.id.left_img:
				this.finish();
				break;
			default:
				break;
		}
	}

	/**
	 * DownLoadDetailActivity reads this from its type extra: yes loads the fields from the local
	 * database, and no fetches them from the server.
	 */
	public enum DownloadType{
		yes,no
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		L.w(TAG," onDestroy ================   ");
		// Runs after super.onDestroy, so the presenter drops the fragments it was tracking for
		// this activity.
		presenter.clearFragment();
	}

	private static final String TAG = "DownLoadActivity";

}
