/*
 * Fetches account info with the map given to setParameters and replaces the base callback so that
 * it toasts on network failure and posts the response's data itself rather than the whole
 * EtResponse. Subscribers therefore receive either a UserAccountInfo or an EventNull, never the
 * string "no" and never the datas list.
 */
package com.et.common.business.imp;

import com.et.beans.EventNull;
import com.et.beans.UserAccountInfo;
import com.et.common.business.BaseBusinessImp;
import com.et.common.http.BaseCallback;
import com.et.common.http.HttpRestService;
import com.et.common.http.RetrofitThrowable;
import com.et.common.http.response.EtResponse;
import com.et.common.util.StringUtil;
import com.et.common.util.ToastUtil;
import com.et.common.util.UIUtils;

import de.greenrobot.event.EventBus;

import retrofit.Response;
import retrofit.Retrofit;

/**
 * Description：账号信息
 */

public class AccounInfoBusiness extends BaseBusinessImp{

    @Override
    public void doBusiness() {
        HttpRestService.getInstance().requestRestHttp(
                request,
                new BaseCallback<EtResponse>(){

                    @Override
                    public void onFailure(RetrofitThrowable t) {
                        // A transport failure toasts a fixed message and then posts EventNull,
                        // whatever the cause; the throwable is only printed.
                        ToastUtil.showShort(UIUtils.getContext(), "网络异常,请稍后再试.");
                        EventBus.getDefault().post(new EventNull());
                        t.printStackTrace();
                    }

                    @Override
                    public void onSuccess(Response<EtResponse> response, Retrofit retrofit) {
                        EtResponse baseResponse = response.body();
                        // An error code posts EventNull whether or not info is empty; unlike the
                        // base callback it never posts "no". For example, an error with empty info
                        // gives no toast, only EventNull.
                        if (this.isShowToastError(baseResponse.getCode())) {
                            if (StringUtil.isNotEmpty(baseResponse.getInfo())) {
                                ToastUtil.showShort(UIUtils.getContext(), baseResponse.getInfo());
                            }
                            EventBus.getDefault().post(new EventNull());
                        } else {
                            // Subscribers listen for UserAccountInfo; other types throw
                            // ClassCastException. Null data posts EventNull.
                            UserAccountInfo accountInfo = (UserAccountInfo) baseResponse.getData();
                            EventBus.getDefault().post(accountInfo != null ? accountInfo : new EventNull());
                        }
                    }
                }
        );
    }

    @Override
    public void setParameters(Object object) {
        // Must come first: it sets service and parameters, which the getAccounInfo call below
        // reads.
        super.setParameters(object);
        request = service.getAccounInfo(parameters);
    }
}
