package com.et.module.fragment;

import com.et.beans.OrderInfoBean;
import com.et.common.http.response.EtResponse;
import com.et.common.util.L;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * Handles the result of the SN change request.
 */
class SearchMyFragment$2 implements Callback<EtResponse<String>> {
    final SearchMyFragment fragment;
    final String cardId;

    SearchMyFragment$2(SearchMyFragment searchMyFragment, String str) {
        fragment = searchMyFragment;
        cardId = str;
    }

    @Override
    public void onResponse(Response<EtResponse<String>> response, Retrofit retrofit) {
        if (response.isSuccess()) {
            // Only code 1 counts as success. Rows change locally only after the server accepts.
            if (response.body().getCode() == 1) {
                // Updates every row named "ONT-SN码", not only the clicked one.
                for (OrderInfoBean infoBean : fragment.infoBeanList) {
                    if (infoBean.getVcName().equals("ONT-SN码")) {
                        infoBean.setVcInfo(cardId);
                    }
                }
                fragment.adapter.notifyDataSetChanged();
                fragment.dismissWaitDialog();
                L.w(SearchMyFragment.TAG, "修改指令成功");
                // Returns early because the wait dialog is already closed. Server refusal and HTTP
                // errors close it below.
                return;
            }
            L.w(SearchMyFragment.TAG, "修改指令失败");
        }
        fragment.dismissWaitDialog();
    }

    @Override
    public void onFailure(Throwable throwable) {
        // A network failure only closes the wait dialog and leaves the list unchanged.
        fragment.dismissWaitDialog();
    }
}
