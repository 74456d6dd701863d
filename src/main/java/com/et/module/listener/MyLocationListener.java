/*
 * Receives location fixes from the Baidu location SDK, logs a multi-line summary and passes the
 * main fields to a registered callback. The summary always starts with time, result type,
 * coordinates and radius. It then adds fields chosen by the result type, then the location
 * description and any POI list. After logging, the address, city, description, latitude, longitude
 * and province go to the onLocationListener set through setLocationListener, which must be set
 * before the first fix arrives.
 */
package com.et.module.listener;

import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.Poi;

import java.util.List;

public class MyLocationListener implements BDLocationListener {

    @Override
    public void onReceiveLocation(BDLocation location) {
        // 拼接定位结果用于日志输出
        StringBuffer sb = new StringBuffer(256);
        sb.append("time : ");
        sb.append(location.getTime());
        sb.append("\nerror code : ");
        sb.append(location.getLocType());
        sb.append("\nlatitude : ");
        sb.append(location.getLatitude());
        sb.append("\nlontitude : ");
        sb.append(location.getLongitude());
        sb.append("\nradius : ");
        sb.append(location.getRadius());
        // GPS fixes add speed, satellite count, altitude, direction and address. Network fixes add
        // address and operator. Offline fixes and the three failure types add only a description,
        // and any other type adds nothing in this chain.
        if (location.getLocType() == BDLocation.TypeGpsLocation) {
            sb.append("\nspeed : ");
            sb.append(location.getSpeed());
            sb.append("\nsatellite : ");
            sb.append(location.getSatelliteNumber());
            sb.append("\nheight : ");
            sb.append(location.getAltitude());
            sb.append("\ndirection : ");
            sb.append(location.getDirection());
            sb.append("\naddr : ");
            sb.append(location.getAddrStr());
            sb.append("\ndescribe : ");
            sb.append("gps定位成功");

        } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
            sb.append("\naddr : ");
            sb.append(location.getAddrStr());
            // 运营商信息
            sb.append("\noperationers : ");
            sb.append(location.getOperators());
            sb.append("\ndescribe : ");
            sb.append("网络定位成功");
        } else if (location.getLocType() == BDLocation.TypeOffLineLocation) {
            sb.append("\ndescribe : ");
            sb.append("离线定位成功，离线定位结果也是有效的");
        } else if (location.getLocType() == BDLocation.TypeServerError) {
            sb.append("\ndescribe : ");
            sb.append("服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因");
        } else if (location.getLocType() == BDLocation.TypeNetWorkException) {
            sb.append("\ndescribe : ");
            sb.append("网络不同导致定位失败，请检查网络是否通畅");
        } else if (location.getLocType() == BDLocation.TypeCriteriaException) {
            sb.append("\ndescribe : ");
            sb.append("无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");
        }
        // Appended for every result type, failures included.
        sb.append("\nlocationdescribe : ");
        sb.append(location.getLocationDescribe());// 位置语义化信息
        List<Poi> list = location.getPoiList();// POI数据
        // The POI section is skipped when no list is returned. For a list of two POIs it writes
        // size 2, then two lines of id, name and rank.
        if (list != null) {
            sb.append("\npoilist size = : ");
            sb.append(list.size());
            for (Poi p : list) {
                sb.append("\npoi= : ");
                sb.append(p.getId() + " " + p.getName() + " " + p.getRank());
            }
        }
        Log.e("BaiduLocationApiDem", sb.toString());
        // The callback runs for every fix, failed ones included, so the receiver gets whatever
        // these fields hold for that result.
        locationListener.onLocation(location.getAddrStr(), location.getCity(),
                location.getLocationDescribe(), location.getLatitude(),
                location.getLongitude(), location.getProvince());
    }

    @Override
    public void onConnectHotSpotMessage(String s, int i) {

    }

    public interface onLocationListener {
        void onLocation(String Address, String city, String locationDescribe, double latitude,
                        double longitude, String province);
    }

    /**
     * Single receiver of results; each setLocationListener call replaces it.
     */
    private onLocationListener locationListener;

    public void setLocationListener(onLocationListener locationListener) {
        this.locationListener = locationListener;
    }
}
