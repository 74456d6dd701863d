/*
 * Requests the device location through the Baidu location SDK and forwards either city and
 * province or a failure reason to one static callback. start() builds a fresh LocationClient while
 * holding objLock, using the cached options, and registers mListener on it. The first result that
 * mListener handles stops, unregisters and clears that client, so each start() acts as a one-shot
 * request. The callback set by setLocListener is static, so every LocManager shares it and each
 * call replaces it.
 */
package com.et.common.location;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;

public class LocManager {

    LocationClient client = null;

    private LocationClientOption mOption = null;

    Object objLock = new Object();


    private static LocManager instance;

    private Context context;

    private LocManager(Context context) {
        this.context = context;
    }

    /**
     * Creates the instance on the first call and keeps the Context passed then; later calls ignore
     * their argument.
     */
    public static LocManager getInstance(Context context) {
        if (instance == null) {
            instance = new LocManager(context);
        }
        return instance;
    }

    /**
     * Handles a location result by first tearing down the active client under objLock, ending the
     * one-shot request, and then choosing between the failure and success callbacks.
     */
    BDLocationListener mListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // 只定位一次，收到结果后停止并注销
            synchronized (objLock) {
                if (client != null) {
                    client.stop();
                    client.unRegisterLocationListener(mListener);
                    // Clearing the field lets start() skip stopping a client that has already been
                    // shut down here.
                    client = null;
                }
            }
            // A null result is dropped without any callback, so the caller hears nothing for this
            // request.
            if (bdLocation == null) {
                return;
            }

            // Server errors are reported to the listener as a failure.
            if (bdLocation.getLocType() == BDLocation.TypeServerError) {
                if(listener != null){
                    listener.onLocationFailed("定位失败");
                }
                return;
            }

            String city = bdLocation.getCity();// 城市
            String district = bdLocation.getDistrict();// 区域
            String provinces = bdLocation.getProvince();

            // These three location type codes are reported with the same failure message as a
            // server error. Any other type counts as success, whatever city and province hold,
            // including null.
            if (bdLocation.getLocType() == 167 || bdLocation.getLocType() == 63 || bdLocation.getLocType() == 62) {
                if(listener != null){
                    listener.onLocationFailed("定位失败");
                }
            } else {
                if(listener != null){
                    listener.onLocationSucced(city,provinces);
                }
            }
        }

        @Override
        public void onConnectHotSpotMessage(String arg0, int arg1) {
        }
    };

    /**
     * Builds the options once and caches them in mOption, so every client started later receives
     * this same object.
     */
    public LocationClientOption getDefaultLocationClientOption() {
        if (mOption == null) {
            mOption = new LocationClientOption();
            mOption.setLocationMode(LocationMode.Hight_Accuracy);// 设置定位模式
            mOption.setCoorType("bd09ll");// 返回的定位结果是百度经纬度
            mOption.setScanSpan(3000);// 设置发起定位请求的间隔时间为3000ms
            mOption.setIsNeedAddress(true);// 返回的定位结果包含地址信息
            mOption.setIsNeedLocationDescribe(true);// 返回的定位结果包含地址描述
            mOption.setNeedDeviceDirect(false);// 返回的定位结果不包含手机机头的方向
            mOption.setLocationNotify(false);
            mOption.setIgnoreKillProcess(true);//在stop的时候不杀死定位进程
            mOption.setIsNeedLocationDescribe(true);//可选，设置是否需要地址描述
            mOption.setIsNeedLocationPoiList(true);//可选，设置是否需要周边poi信息
            mOption.SetIgnoreCacheException(false);//可选，设置是否收集CRASH信息
        }
        return mOption;
    }

    /**
     * Stops and unregisters any previous client, then creates, configures and starts a new one.
     * All of this happens while holding objLock, the same lock the result handler takes to tear
     * the client down.
     */
    public void start() {
        synchronized (objLock) {
            if (client != null) {
                client.stop();
                client.unRegisterLocationListener(mListener);
            }
            client = new LocationClient(context);
            client.setLocOption(getDefaultLocationClientOption());
            client.registerLocationListener(mListener);
            if (client != null && !client.isStarted()) {
                client.registerLocationListener(mListener);
                client.start();
            }
        }
    }

    /**
     * Static, so one callback is shared by all instances; after removeLocListener, results are
     * handled but reported to no one.
     */
    static LocListener listener;

    public void setLocListener(LocListener l){
        listener = l;
    }

    public void removeLocListener(){
        listener = null;
    }

    public interface LocListener{
        void onLocationSucced(String city,String provinces);
        void onLocationFailed(String reason);
    }


}
