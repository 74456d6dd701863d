/*
 * Shows a Baidu map centred on the device's position, with a collapsible panel and a button that
 * opens the QR scanner. The scanner receives the user and department IDs from the launching
 * intent. onCreate binds views, hides the panel and bottom bar, hooks MyLocationListener back to
 * onLocation and starts the LocationClient through initLocation. A location fix reveals the panel,
 * centres the map at zoom 18 with a marker and stops the client. Tapping the arched images slides
 * the panel down or up while the arrow rotates to match.
 */
package com.et.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.LogoPosition;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.et.common.util.L;
import com.et.module.listener.MyLocationListener;
import com.et.module.listener.MyLocationListener.onLocationListener;
import com.google.zxing.client.android.QrCodeActivity;

public class MapActivity extends Activity implements OnClickListener, onLocationListener{

	private ImageView arched, archedBottom;
	private RelativeLayout buttonLayout;
	private String deptId;
	private ImageView left_img;
	private TextView content_tv;
	private ImageView iv_arrow;
	private LinearLayout layout_button;
	private String userId;
	private long firstTime;
	static final String TAG = MapActivity.class.getSimpleName();

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_map);
		EtApplication.getInstance().addActivity(this);
		// getExtras() is null for an intent without extras, so the launcher must supply USERID and
		// DEPTID; both are forwarded to QrCodeActivity.
		Bundle extras = getIntent().getExtras();
		userId = extras.getString("USERID");
		deptId = extras.getString("DEPTID");
		mapView = (MapView) findViewById(R.id.mapView);
		// The callback is set before initLocation starts the client, so no fix arrives without a
		// receiver.
		myListener.setLocationListener(this);
		arched = (ImageView) findViewById(R.id.arched);
		archedBottom = (ImageView) findViewById(R.id.arched_bottom);
		buttonLayout = (RelativeLayout) findViewById(R.id.tabBar);
		wholeLayout = (LinearLayout) findViewById(R.id.whole_layout);
		content_tv = (TextView) findViewById(R.id.content_tv);
		content_tv.setText("设备巡检");
		iv_arrow = (ImageView) findViewById(R.id.iv_arrow);
		bottomLayout = (RelativeLayout) findViewById(R.id.relativeLayout3);
		layout_button = (LinearLayout) findViewById(R.id.layout_button);
		left_img = (ImageView) findViewById(R.id.left_img);
		mLocationClient = new LocationClient(getApplicationContext()); // 声明LocationClient类
		mLocationClient.registerLocationListener(myListener); // 注册监听函数
		arched.setOnClickListener(this);
		archedBottom.setOnClickListener(this);
		layout_button.setOnClickListener(this);
		left_img.setOnClickListener(this);
		// Both stay hidden until onLocation makes the panel visible.
		wholeLayout.setVisibility(View.INVISIBLE);
		bottomLayout.setVisibility(View.INVISIBLE);
		initLocation();
	}

	LinearLayout wholeLayout;
	RelativeLayout bottomLayout;

	/**
	 * Slides wholeLayout down by 0.79 of its own height: a 1000 px panel moves 790 px over the
	 * duration. The bottom bar appears at the start. At the end the panel's animation is cleared
	 * and the panel is set GONE, leaving only the bottom bar. The arrow turns from 0 to 180
	 * degrees and keeps that angle through fillAfter.
	 */
	private void moveToBottom(long duration) {
		TranslateAnimation trans = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0.79f);
		trans.setDuration(duration);
		trans.setFillBefore(true);
		trans.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				bottomLayout.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				wholeLayout.clearAnimation();
				bottomLayout.setVisibility(View.VISIBLE);
				wholeLayout.setVisibility(View.GONE);
				L.w("Map", "++++++++++++++++");
			}
		});
		// 0 - 0 is simply a start angle of 0, pivoting on the arrow's centre.
		RotateAnimation rota = new RotateAnimation(0 - 0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rota.setDuration(duration);
		rota.setFillAfter(true);
		iv_arrow.setAnimation(rota);
		wholeLayout.setAnimation(trans);
		wholeLayout.startAnimation(trans);
		iv_arrow.startAnimation(rota);
	}

	boolean isTop;

	/**
	 * Reverses moveToBottom. The panel starts 0.79 of its height down and slides back to 0. At the
	 * start the panel is made visible and the bottom bar is hidden.
	 */
	private void moveToTop(long duration) {
		TranslateAnimation trans = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0.79f, Animation.RELATIVE_TO_SELF, 0f);
		trans.setDuration(duration);
		trans.setFillAfter(true);
		trans.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				wholeLayout.setVisibility(View.VISIBLE);
				bottomLayout.setVisibility(View.GONE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				wholeLayout.clearAnimation();
			}
		});
		// 360 - 180 gives 180, so the arrow turns from 180 to 360, which points the same way as
		// its starting 0.
		RotateAnimation rota = new RotateAnimation(360 - 180, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rota.setDuration(duration);
		rota.setFillAfter(true);
		iv_arrow.setAnimation(rota);
		// The tab bar is forced visible whenever the panel is raised.
		buttonLayout.setVisibility(View.VISIBLE);
		wholeLayout.setAnimation(trans);
		wholeLayout.startAnimation(trans);
		iv_arrow.startAnimation(rota);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.layout_button:
			Log.e("MapActivity", "99999=============");
			startActivity(new Intent(this, QrCodeActivity.class).putExtra("USERID", userId).putExtra("DEPTID", deptId));
			break;
		case R.id.left_img:
			finish();
			break;
		case R.id.arched:
			// Both directions use 500 ms, so the slide and the arrow rotation finish together.
			moveToBottom(500);
			break;
		case R.id.arched_bottom:
			moveToTop(500);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Location updates are detached and stopped before teardown so no callback reaches a
		// destroyed activity; the map view is destroyed last.
		mLocationClient.unRegisterLocationListener(myListener);
		mLocationClient.stop();
		super.onDestroy();
		mapView.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The MapView is paused and resumed along with the activity by forwarding these callbacks.
		mapView.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	public LocationClient mLocationClient = null;
	/**
	 * Created with the activity so onCreate can attach the callback and register it with the
	 * client.
	 */
	public MyLocationListener myListener = new MyLocationListener();

	private void initLocation() {
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式：高精度
		option.setCoorType("bd09ll");// 设置返回的定位结果坐标系
		// 1000 ms asks for a fix every second while the client runs; onLocation stops the client
		// after handling a fix.
		int span = 1000;
		option.setScanSpan(span);// 设置发起定位请求的间隔，单位毫秒
		option.setIsNeedAddress(true);// 需要地址信息
		option.setOpenGps(true);// 使用gps
		option.setLocationNotify(true);// 当gps有效时输出GPS结果
		option.setIsNeedLocationDescribe(true);// 需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到
		option.setIsNeedLocationPoiList(true);// 需要POI结果，可以在BDLocation.getPoiList里得到
		option.setIgnoreKillProcess(false);// 设置是否在stop的时候杀死定位SDK的进程
		option.SetIgnoreCacheException(false);
		option.setEnableSimulateGps(false);// 设置是否需要过滤GPS仿真结果
		mLocationClient.setLocOption(option);
		mLocationClient.start();// 开启定位SDK
		Log.d(TAG, "百度定位开始");
	}

	@Override
	public void onLocation(final String address, String city, String road, final double latitude, final double longitude, String locationDescription) {
		// Only latitude and longitude drive the map; the address fields are just logged.
		Log.e(TAG, "address " + address + " city " + city + " rode " + road + " latitude " + latitude + " longitude " + longitude);
		// Map and view work is posted to the UI thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Log.d(TAG, "定位完毕");
				wholeLayout.setVisibility(View.VISIBLE);
				isTop = true;
				// mBaiduMap is fetched here, so it stays null until the first fix arrives.
				mBaiduMap = mapView.getMap();
				// 普通地图
				mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
				// 设置百度LOGO位置
				mapView.setLogoPosition(LogoPosition.logoPostionleftBottom);
				// 定义地图状态
				LatLng point = new LatLng(latitude, longitude);
				// Zoom 18 centres tightly on the fix.
				MapStatus mMapStatus = new MapStatus.Builder().target(point).zoom(18).build();
				// 定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
				MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
				mBaiduMap.setMapStatus(mMapStatusUpdate);
				// 图标
				BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.positioning);
				// 构建MarkerOption，用于在地图上添加Marker
				MarkerOptions option = new MarkerOptions().position(point).icon(bitmap);
				// Each handled fix adds another marker; existing overlays are not removed.
				mBaiduMap.addOverlay(option);
				// Stopping here ends the one-second periodic requests; the stop in onDestroy then
				// repeats it.
				mLocationClient.stop();
			}
		});
	}

	MapView mapView;
	BaiduMap mBaiduMap = null;
}
