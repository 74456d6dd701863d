/*
 * Uploads a list through service.upload and reports the outcome on the default EventBus instead of
 * returning it. setParameters must run before doBusiness, since doBusiness sends whatever request
 * holds. Each callback posts exactly one event: the EtResponse when the call succeeds without an
 * error code and carries data, or an EventNull otherwise, so subscribers get an event either way.
 */
package com.et.common.business.imp;

import com.et.beans.EventNull;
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

import java.util.List;

public class UploadImp extends BaseBusinessImp {

    @Override
    public void doBusiness() {
        HttpRestService.getInstance().requestRestHttp(request, new BaseCallback() {
            @Override
            public void onFailure(RetrofitThrowable retrofitThrowable) {
                // On a network failure the user sees a toast, and subscribers still receive an
                // EventNull.
                ToastUtil.showShort(UIUtils.getContext(), "网络异常,请稍后再试.");
                EventBus.getDefault().post(new EventNull());
                retrofitThrowable.printStackTrace();
            }

            @Override
            public void onSuccess(Response response, Retrofit retrofit) {
                final EtResponse etResponse = (EtResponse) response.body();
                //判断抛出Toast信息
                boolean isShowToastError = isShowToastError(etResponse.getCode());
                // isShowToastError decides from the response code alone; the server's info text is
                // shown only when it is non-empty.
                if (isShowToastError) {
                    if (StringUtil.isNotEmpty(etResponse.getInfo())) {
                        ToastUtil.showShort(UIUtils.getContext(), etResponse.getInfo());
                    }
                    EventBus.getDefault().post(new EventNull());
                } else {
                    // Either single-object data or list data counts as a result worth posting.
                    if (etResponse.getData() != null|| etResponse.getDatas() != null ) {
                        EventBus.getDefault().post(etResponse);
                    } else {
                        EventBus.getDefault().post(new EventNull());
                    }
                }
            }
        });
    }

    @Override
    public void setParameters(Object object) {
        super.setParameters(object);
        // The argument must be a List; any other type fails here with ClassCastException.
        request = service.upload((List) object, null);
    }
}
