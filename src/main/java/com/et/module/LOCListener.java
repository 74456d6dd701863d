/*
 * Location callback for LocManager. On failure it logs the message and shows it as a short toast.
 * On success it wraps city and province into a CityBean and posts that bean on the default
 * EventBus for its subscribers.
 */
package com.et.module;

import com.et.beans.CityBean;
import com.et.common.location.LocManager;
import com.et.common.util.L;
import com.et.common.util.ToastUtil;
import com.et.common.util.UIUtils;

import de.greenrobot.event.EventBus;

public class LOCListener implements LocManager.LocListener {

    @Override
    public void onLocationFailed(String str) {
        L.d("locManager", "失败:" + str);
        ToastUtil.showShort(UIUtils.getContext(),str);
    }

    @Override
    public void onLocationSucced(String city,String province) {
        CityBean bean = new CityBean(city,province);
        L.d("locManager", "定位成功");
        EventBus.getDefault().post(bean);
    }
}
