/*
 * Shows a two-tab record screen that swaps between a fault fragment and a history fragment,
 * passing each the department and user IDs read from preferences. onCreate loads the stored
 * settings, binds views, wires clicks, then opens the fault tab by default. EquipRecordPresenter
 * creates, starts and removes the fragments by class and clears them in onDestroy. The static
 * instance and BaseUrl let other code reach this activity and the stored base URL. A wait dialog
 * can be shown, and dismissWaitDialog may be called from any thread because it posts to the UI
 * thread.
 */
package com.et.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.et.common.util.SPTool;
import com.et.common.util.UIUtils;
import com.et.module.fragment.others.BaseOtherFragment;
import com.et.module.fragment.others.FaultFragment;
import com.et.module.fragment.others.HistoryFragment;
import com.et.module.presenter.EquipRecordPresenter;

public class EquipRecordActivity extends FragmentActivity implements OnClickListener{

	private ImageView left_img;
	private TextView content_tv;

	private TextView tvFault;
	private TextView tvHistory;
	private View v_Fault;
	private View v_History;
	private EquipRecordPresenter presenter;
	/**
	 * Set in initData and returned by getActivity, so it refers to the most recently created
	 * instance.
	 */
	private static EquipRecordActivity mActivity;

	public static EquipRecordActivity getActivity() {
		return mActivity;
	}

	/**
	 * Overwritten on every onCreate from the "BaseUrl" preference, or empty if none is stored.
	 */
	public static String BaseUrl = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lost_repair_manager);
		EtApplication.getInstance().addActivity(this);
		presenter = new EquipRecordPresenter(this);
		// These reads must come before initData, which copies Depart and UserId into the fragment
		// arguments.
		BaseUrl = SPTool.getString("BaseUrl", "");
		Depart = SPTool.getString("DeptID", "");
		UserId = SPTool.getString("userId", "");
		// initView must run first because initListener and initData both dereference the view
		// fields it assigns.
		initView();
		initListener();
		initData();
	}

	private String Depart = "";
	private String UserId = "";

	/**
	 * Holds the dialog from the latest showWaitDialog call and is reset to null once it is
	 * dismissed.
	 */
	ProgressDialog waitDialog;

	/**
	 * Inflates the progress layout and starts the rotate animation on its image. It then shows a
	 * cancelable ProgressDialog and, after show(), replaces the dialog's content with the inflated
	 * container at full size.
	 */
	public void showWaitDialog() {
		View view = UIUtils.inflate(R.layout.piazza_login_progress_dialog);
		LinearLayout continaer = (LinearLayout) view
				.findViewById(R.id.progress_container);
		View v = view.findViewById(R.id.loadImageView);
		Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(this,
				R.anim.rotate);
		v.startAnimation(hyperspaceJumpAnimation);
		waitDialog = new ProgressDialog(this, R.style.EquipProgressDialog);
		waitDialog.setCancelable(true);
		waitDialog.show();
		waitDialog.setContentView(continaer, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
	}

	public void dismissWaitDialog() {
		// The null and isShowing checks make extra calls do nothing, and clearing the reference
		// lets the next showWaitDialog start fresh.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (waitDialog != null && waitDialog.isShowing()) {
					waitDialog.dismiss();
					waitDialog = null;
				}
			}
		});
	}

	/**
	 * Opens the default tab. The fault label is selected, its indicator is visible and the history
	 * indicator is INVISIBLE, so the layout keeps its space.
	 */
	private void initData() {
		mActivity = this;
		content_tv.setText("巡检记录");
		tvFault.setSelected(true);
		tvHistory.setSelected(false);
		v_Fault.setVisibility(View.VISIBLE);
		v_History.setVisibility(View.INVISIBLE);
		Bundle bundle = new Bundle();
		bundle.putString("DEPART", Depart);
		bundle.putString("USERID", UserId);
		// Arguments are attached before startFragment so the fragment has DEPART and USERID when
		// it starts.
		BaseOtherFragment fragment = presenter.getFragment(FaultFragment.class);
		fragment.setArguments(bundle);
		presenter.startFragment(fragment);
	}

	private void initListener() {
		left_img.setOnClickListener(this);
		tvFault.setOnClickListener(this);
		tvHistory.setOnClickListener(this);
	}

	private void initView() {
		// 左点击
		left_img = (ImageView) findViewById(R.id.left_img);
		content_tv = (TextView) findViewById(R.id.content_tv);
		tvFault = (TextView) findViewById(R.id.et_fault);
		tvHistory = (TextView) findViewById(R.id.et_history);
		v_Fault = findViewById(R.id.v_fault);
		v_History = findViewById(R.id.v_history);
	}

	/**
	 * The back image finishes the activity. Each tab highlights its label, shows its own
	 * indicator, starts its fragment with fresh arguments, then removes the other tab's fragment.
	 * Exceptions from the presenter are only printed, so the tab highlight has already changed
	 * even if the fragment swap fails.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_img:
			finish();
			break;
		case R.id.et_fault:
			tvFault.setSelected(true);
			tvHistory.setSelected(false);
			v_Fault.setVisibility(View.VISIBLE);
			v_History.setVisibility(View.INVISIBLE);
			try {
				Bundle bundle = new Bundle();
				bundle.putString("DEPART", Depart);
				bundle.putString("USERID", UserId);
				BaseOtherFragment fragment = presenter.getFragment(FaultFragment.class);
				fragment.setArguments(bundle);
				presenter.startFragment(fragment);
				presenter.removeFragment(HistoryFragment.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.et_history:
			tvFault.setSelected(false);
			tvHistory.setSelected(true);
			v_Fault.setVisibility(View.INVISIBLE);
			v_History.setVisibility(View.VISIBLE);
			try {
				Bundle bundle = new Bundle();
				bundle.putString("DEPART", Depart);
				bundle.putString("USERID", UserId);
				BaseOtherFragment fragment = presenter.getFragment(HistoryFragment.class);
				fragment.setArguments(bundle);
				presenter.startFragment(fragment);
				presenter.removeFragment(FaultFragment.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Fragments held by the presenter are cleared after the activity's own teardown.
		presenter.clearFragment();
	}
}
