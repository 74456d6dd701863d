/*
 * Hosts two tabs of inspection records for one scanned device, recent and history, each a fragment
 * handled through LeaderRecordPresenter. onCreate reads the code, department and type from the
 * intent. initData then selects the recent tab and starts its fragment with those three values as
 * arguments. A tab click swaps the selected state and the indicator views, starts the chosen
 * fragment and removes the other. The activity also exposes itself through a static accessor and
 * offers a wait dialog that other code can call.
 */
package com.et.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.et.common.util.SPTool;
import com.et.common.util.UIUtils;
import com.et.module.fragment.others.BaseOtherFragment;
import com.et.module.fragment.others.LeaderHistoryFragment;
import com.et.module.fragment.others.LeaderRecentFragment;
import com.et.module.presenter.LeaderRecordPresenter;

/**
 * 单设备点检记录
 */
public class DeviceLeaderActivity extends FragmentActivity implements
		View.OnClickListener {
	private ImageView left_img;
	private TextView content_tv;
	private TextView tvFault;
	private TextView tvHistory;
	private String typeId;
	private String qrCode;
	private long firstTime;
	/**
	 * Set in initData and not cleared anywhere here; getActivity returns it, so it holds the most
	 * recently created instance.
	 */
	private static DeviceLeaderActivity mActivity;
	/**
	 * Static, so each new instance overwrites it with the value read from preferences in onCreate.
	 */
	public static String BaseUrl="";
	ProgressDialog waitDialog;
	private View v_Fault;

	private View v_History;
	private String deptId;

	public static DeviceLeaderActivity getActivity(){
		return mActivity;
	}
	private LeaderRecordPresenter presenter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_leader_record);
		EtApplication.getInstance().addActivity(this);
		// Created before initData, which asks the presenter for the first fragment.
		presenter=new LeaderRecordPresenter(this);
		BaseUrl=SPTool.getString("BaseUrl","");
		Intent intent=this.getIntent();
		qrCode = intent.getStringExtra("qrCode");
		deptId= intent.getStringExtra("deptId");
		typeId = intent.getStringExtra("typeId");
		// Views must be found before initListener and initData use them.
		initView();
		initListener();
		initData();
	}

	private void initData() {
		mActivity = this;
		content_tv.setText("巡检记录");
		tvFault.setSelected(true);
		tvHistory.setSelected(false);
		v_Fault.setVisibility(View.VISIBLE);
		v_History.setVisibility(View.INVISIBLE);
		// Each fragment start receives a fresh bundle holding the intent's three values.
		Bundle bundle = new Bundle();
		bundle.putString("deptId", deptId);
		bundle.putString("typeId", typeId);
		bundle.putString("qrCode", qrCode);
		BaseOtherFragment fragment = presenter.getFragment(LeaderRecentFragment.class);
		fragment.setArguments(bundle);
		presenter.startFragment(fragment);
	}

	private void initListener() {
		left_img.setOnClickListener(this);
		tvFault.setOnClickListener(this);
		tvHistory.setOnClickListener(this);
	}

	private void initView() {
		left_img = (ImageView) findViewById(R.id.left_img);
		content_tv = (TextView) findViewById(R.id.content_tv);
		tvFault = (TextView) findViewById(R.id.tv_fault);
		tvHistory = (TextView) findViewById(R.id.tv_history);
		v_Fault = findViewById(R.id.v_Fault);
		v_History = findViewById(R.id.v_History);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_img:
			finish();
			break;
		case R.id.tv_fault:
			tvFault.setSelected(true);
			tvHistory.setSelected(false);
			v_Fault.setVisibility(View.VISIBLE);
			v_History.setVisibility(View.INVISIBLE);
			Bundle bundle = new Bundle();
			bundle.putString("deptId", deptId);
			bundle.putString("typeId", typeId);
			bundle.putString("qrCode", qrCode);
			// The chosen fragment is started before the other is removed; for example, tapping the
			// recent tab while history is shown starts LeaderRecentFragment and then removes
			// LeaderHistoryFragment.
			BaseOtherFragment fragment = presenter.getFragment(LeaderRecentFragment.class);
			fragment.setArguments(bundle);
			presenter.startFragment(fragment);
			presenter.removeFragment(LeaderHistoryFragment.class);
			break;
		case R.id.tv_history:
			tvFault.setSelected(false);
			tvHistory.setSelected(true);
			v_Fault.setVisibility(View.INVISIBLE);
			v_History.setVisibility(View.VISIBLE);
			Bundle bundle2 = new Bundle();
			bundle2.putString("deptId", deptId);
			bundle2.putString("typeId", typeId);
			bundle2.putString("qrCode", qrCode);
			// Reuses the fragment variable declared in the previous case, which stays in scope
			// across the whole switch.
			fragment = presenter.getFragment(LeaderHistoryFragment.class);
			fragment.setArguments(bundle2);
			presenter.startFragment(fragment);
			presenter.removeFragment(LeaderRecentFragment.class);
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Hands fragment cleanup to the presenter once the activity is destroyed.
		presenter.clearFragment();
	}

	/**
	 * 显示等待dialog
	 */
	public void showWaitDialog() {
		View v = UIUtils.inflate(R.layout.progress_dialog);
		LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);
		ImageView spaceshipImage = (ImageView) v.findViewById(R.id.img);
		// 加载动画
		Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(
				getActivity(), R.anim.loading_animation);
		// 使用ImageView显示动画
		spaceshipImage.startAnimation(hyperspaceJumpAnimation);
		// Uses the static instance rather than this, so it relies on initData having run; the
		// layout is set after show() so the dialog's default content does not replace it.
		waitDialog = new ProgressDialog(getActivity(), R.style.dialog_translucent);
		waitDialog.setCancelable(true);
		waitDialog.show();
		waitDialog.setContentView(layout, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
	}
	
	/**
	 * 取消等待dialog
	 */
	public void dismissWaitDialog() {
		this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
		// Runs on the UI thread; setting the field to null makes a second call do nothing.
		if (waitDialog != null && waitDialog.isShowing()) {
			waitDialog.dismiss();
			waitDialog = null;
		}
            }
        });
	}

}
