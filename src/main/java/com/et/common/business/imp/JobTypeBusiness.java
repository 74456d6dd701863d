/*
 * Requests job data through service.getJob and posts only the datas list, so subscribers receive a
 * List, or EventNull for a transport failure, a server error code or a missing list.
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

import java.util.List;

import retrofit.Response;
import retrofit.Retrofit;

public class JobTypeBusiness extends BaseBusinessImp{

    @Override
    public void doBusiness() {
        HttpRestService.getInstance().requestRestHttp(
                request,
                new BaseCallback<EtResponse>(){

                    @Override
                    public void onFailure(RetrofitThrowable t) {
                        // On transport failure a fixed toast is shown and EventNull posted; the
                        // throwable is only printed.
                        ToastUtil.showShort(UIUtils.getContext(), "网络异常,请稍后再试.");
                        EventBus.getDefault().post(new EventNull());
                        t.printStackTrace();
                    }

                    @Override
                    public void onSuccess(Response<EtResponse> response, Retrofit retrofit) {
                        EtResponse baseResponse = response.body();
                        // With an error code, info is toasted only when non-empty and EventNull
                        // always follows; the string "no" is never posted here.
                        if (this.isShowToastError(baseResponse.getCode())) {
                            if (StringUtil.isNotEmpty(baseResponse.getInfo())) {
                                ToastUtil.showShort(UIUtils.getContext(), baseResponse.getInfo());
                            }
                            EventBus.getDefault().post(new EventNull());
                        } else {
                            // The list is posted as returned with no empty check, so subscribers
                            // listen for a List. A null list posts EventNull.
                            List datas = baseResponse.getDatas();
                            EventBus.getDefault().post(datas != null ? datas : new EventNull());
                        }
                    }
                }
        );
    }




    @Override
    public void setParameters(Object object) {
        // Runs first so service and parameters are set before getJob builds request; doBusiness
        // needs request already built.
        super.setParameters(object);
        request = service.getJob(parameters);
    }
}
