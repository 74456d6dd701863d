/*
 * Shared base for the request beans: setParameters stores the argument map and fetches the
 * Retrofit service, subclasses then build request from both, and doBusiness runs request and
 * reports the outcome on the default EventBus rather than returning it. setParameters must
 * therefore run before doBusiness.
 */
package com.et.common.business;

import com.et.beans.EventNull;
import com.et.common.http.BaseCallback;
import com.et.common.http.HttpRestService;
import com.et.common.http.RetrofitThrowable;
import com.et.common.http.response.EtResponse;
import com.et.common.util.StringUtil;
import com.et.common.util.ToastUtil;
import com.et.common.util.UIUtils;
import com.et.module.Interface.service.ServerAPIService;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

import retrofit.Call;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * Description：持有、管理http消息的具体业务的业务bean
 */
public class BaseBusinessImp implements BusinessInterface{
    /**
     * Left untouched when setParameters gets something other than a HashMap, so it keeps the
     * previous call's map or stays null.
     */
    protected HashMap parameters ;
    protected Call request;
    protected ServerAPIService service;

    @Override
    public void doBusiness() {
        HttpRestService.getInstance().requestRestHttp(
                request,
                new BaseCallback<EtResponse>(){

                    @Override
                    public void onFailure(RetrofitThrowable t) {
                        EventBus.getDefault().post(new EventNull());
                        t.printStackTrace();
                    }

                    @Override
                    public void onSuccess(Response<EtResponse> response, Retrofit retrofit) {
                        EtResponse baseResponse = response.body();
                        // An error code with a non-empty info posts "no" first, then toasts, then
                        // posts EventNull, so subscribers see two events; an error code without
                        // info posts EventNull alone.
                        if (this.isShowToastError(baseResponse.getCode())) {
                            if (StringUtil.isNotEmpty(baseResponse.getInfo())) {
                                EventBus.getDefault().post("no");
                                ToastUtil.showShort(UIUtils.getContext(), baseResponse.getInfo());
                            }
                            EventBus.getDefault().post(new EventNull());
                        } else if (baseResponse.getData() == null && baseResponse.getDatas() == null) {
                            EventBus.getDefault().post(new EventNull());
                        } else {
                            // Reached only when data or datas is non-null; the whole EtResponse is
                            // posted, and subscribers choose which of the two to read.
                            EventBus.getDefault().post(baseResponse);
                        }
                    }
                }
        );
    }

    @Override
    public void setParameters(Object object) {
        if (object instanceof HashMap)
            parameters = (HashMap) object;

        service = HttpRestService.getInstance().getRetrofitService(true);
    }
}
