package com.et.module.fragment;

import com.et.common.util.XhttpHelper;
import com.et.module.Interface.LoadingListener;

import org.xutils.http.RequestParams;
import org.xutils.x;

class AuthoreFragment$1 implements LoadingListener {
    final AuthoreFragment fragment;

    AuthoreFragment$1(AuthoreFragment authoreFragment) {
        fragment = authoreFragment;
    }

    /**
     * Requests the next page unless a load is in progress or the last page was reached.
     */
    @Override
    public void LoadingMore() {
        if (fragment.isLoadingMore) {
            return;
        }
        fragment.isLoadingMore = true;
        AuthoreFragment authoreFragment = fragment;
        // The page number is raised before the request and lowered again by a failed reply, so
        // after a failure the next attempt asks for the same page.
        authoreFragment.currentpage = authoreFragment.currentpage + 1;

        RequestParams requestParams = new RequestParams(XhttpHelper.getUrl() + "userService/servlet");
        XhttpHelper.addHeader(requestParams);//添加请求头
        requestParams.addBodyParameter("Order", "get");
        requestParams.addBodyParameter("vcLoginName", fragment.loginBean.getVcLoginName());
        requestParams.addBodyParameter("vcLoginTicket", fragment.loginBean.getVcLoginTicket());
        requestParams.addBodyParameter("cGetType", "17");
        requestParams.addBodyParameter("nPageSize", "5");
        // Uses the code from the last successful first-page load, not the text in program_number.
        requestParams.addBodyParameter("vcCodeNo", fragment.CodeNumber);
        requestParams.addBodyParameter("nCurrPage", fragment.currentpage + "");
        x.http().post(requestParams, new AuthoreFragment$1$1(this));
    }
}
