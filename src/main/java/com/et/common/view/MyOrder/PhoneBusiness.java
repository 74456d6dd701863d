/*
 * Lists work orders for one product type (subject) in a RecyclerView and lets the user accept
 * them. initView creates the shared request map and the ServerAPIService, then getNewData loads
 * page 1 of 20. Scrolling triggers LoadingMore for later pages, and refluse reloads page 1. The
 * state shared across these calls is pageNu, isLoadingMore, map, orderBeanList and
 * baseRecyclerAdapter. Behaviour branches on orderCode: "MyNewOrderFragment" requests cGetType 36
 * and stores the list through UserAccountManger.setOrderReceived, while any other code requests
 * cGetType 35 and uses setAdapter, whose item callback calls receive.
 */
package com.et.common.view.MyOrder;

import com.et.constants.Constants;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.et.beans.M_Bean;
import com.et.beans.OrderBean;
import com.et.beans.OrderEvent;
import com.et.common.adapter.BaseRecyclerAdapter;
import com.et.common.base.BaseOrderView;
import com.et.common.db.UserAccountManger;
import com.et.common.http.HttpRestService;
import com.et.common.http.response.EtResponse;
import com.et.common.http.response.MyResponse;
import com.et.common.util.L;
import com.et.common.util.SPTool;
import com.et.common.util.StringUtil;
import com.et.common.util.ToastUtil;
import com.et.common.util.UIUtils;
import com.et.common.util.XhttpHelper;
import com.et.module.Interface.EtScrollListener;
import com.et.module.Interface.LoadingListener;
import com.et.module.Interface.MyListener;
import com.et.module.Interface.service.ServerAPIService;
import com.et.module.holder.MyOrderHolder;
import com.et.module.holder.OrderHolder;
import com.google.gson.Gson;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.x;

import de.greenrobot.event.EventBus;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Retrofit;

public class PhoneBusiness extends BaseOrderView {
    public static final String TAG = "PhoneBusiness ";
    private View view;
    private LinearLayoutManager fullyLinearLayoutManager;
    RecyclerView recyclerView;
    List<OrderBean> orderBeanList;
    BaseRecyclerAdapter baseRecyclerAdapter;
    /**
     * Set to true when a page returned fewer than 20 items or a page request is in flight; while
     * it is true, LoadingMore sends nothing.
     */
    boolean isLoadingMore = false;
    /**
     * Page number last requested; it starts at 1 and is reset to 1 by getNewData and refluse.
     */
    int pageNu = 1;
    /**
     * Request parameters built by getNewData and reused by LoadingMore, which only overwrites
     * nCurrPage, so login and type values come from the last getNewData call.
     */
    HashMap<String, String> map;
    /**
     * Order last chosen by receive or receiveOrder; receiveOrder's success callback reads it.
     */
    OrderBean mOrderBean;
    ServerAPIService serverAPIService;

    public PhoneBusiness(Activity activity, String code, String subject) {
        super(activity, code, subject);
    }

    /**
     * 请求参数转成日志用的json，不包含登陆验证信息
     */
    private static String toLogJson(HashMap<String, String> params) {
        // Copies the map so the ticket is removed only from the logged copy, not from the
        // parameters that are actually sent.
        HashMap<String, String> logParams = new HashMap<>(params);
        logParams.remove("vcLoginTicket");
        return new Gson().toJson(logParams);
    }

    /**
     * 获取工单的数据
     */
    private void getNewData() {
        L.w(TAG, "获取工单数据" + orderCode);
        pageNu = 1;
        // Login info is re-read on every load, so a ticket that changed since the view was built
        // is still picked up.
        loginBean = UserAccountManger.getUserInfo();
        map.put("Order", "get");
        map.put("vcLoginName", SPTool.getString("USER_NAME", ""));
        map.put("vcLoginTicket", loginBean.getVcLoginTicket());
        // cGetType 36 selects the user's own orders and 35 the orders that can be accepted; the
        // same choice decides how the response is displayed below.
        if (orderCode.equals("MyNewOrderFragment")) {
            map.put("cGetType", "36");
        } else {
            map.put("cGetType", "35");
        }
        map.put("vcProductType", subject);
        map.put("nFlag", "0");
        map.put("nCurrPage", pageNu + "");
        map.put("nPageSize", "20");
        showWaitDialog();
        // The log excludes vcLoginTicket because it goes through toLogJson.
        L.w(TAG, "查看请求数据：" + toLogJson(map));
        Call<EtResponse<OrderBean>> call = serverAPIService.getOrder(map);
        call.enqueue(new Callback<EtResponse<OrderBean>>() {
            @Override
            public void onResponse(retrofit.Response<EtResponse<OrderBean>> response, Retrofit retrofit) {
                // The callback reads recyclerView, which initView assigns after calling this
                // method, so it must be set before a response is handled.
                dismissWaitDialog();
                if (response.isSuccess()) {
                    if (response.body().getCode() == 1) {
                        L.w(TAG, "查看返回数据的数量：" + new Gson().toJson(response.body()));
                        // Example: 20 items leave the flag false so scrolling may fetch page 2,
                        // while 7 items set it true and LoadingMore does nothing.
                        isLoadingMore = response.body().getDatas().size() < 20 ? true : false;
                        if (orderCode.equals("MyNewOrderFragment")) {
                            L.w(TAG, "该数据来自MyNewOrderFragment");
                            if (orderBeanList.size() >= 0) {
                                if (baseRecyclerAdapter == null) {
                                    // On first load the field is pointed at the response list, and
                                    // the adapter is built from that same response list.
                                    orderBeanList = response.body().getDatas();
                                    L.w(TAG, "初始化recyclerView");
                                    baseRecyclerAdapter = new BaseRecyclerAdapter(response.body().getDatas(), R.layout.item_myreceived, MyOrderHolder.class);
                                    recyclerView.setAdapter(baseRecyclerAdapter);
                                    baseRecyclerAdapter.notifyDataSetChanged();
                                } else {
                                    L.w(TAG, "刷新数据");
                                    // Once an adapter exists, the list is refilled in place
                                    // instead of reassigned, so the same list object is kept
                                    // before notifying the adapter.
                                    orderBeanList.clear();
                                    for (OrderBean b : response.body().getDatas()) {
                                        orderBeanList.add(b);
                                    }
                                    baseRecyclerAdapter.notifyDataSetChanged();
                                }
                            }
                            UserAccountManger.setOrderReceived(orderBeanList);
                        } else {
                            // For accept-able orders the list is replaced and setAdapter builds a
                            // new adapter on every load.
                            orderBeanList = response.body().getDatas();
                            setAdapter();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
                dismissWaitDialog();
                L.w(TAG, "获取可接数据失败");
            }
        });
    }

    /**
     * 接单
     */
    final void receive(final int position) {
        // The order object is captured now so the callback can find it again even if the list
        // changes before the reply arrives.
        final OrderBean orderBean = orderBeanList.get(position);
        mOrderBean = orderBean;
        statusText = SPTool.getString("fragment_params", "");
        // A local map is used, so the shared paging map in the field is left unchanged.
        final HashMap<String, String> map = new HashMap<>();
        map.put("Order", "wop");//判断需要的操作
        map.put("vcLoginName", loginBean.getVcLoginName());//登陆账号
        map.put("vcLoginTicket", loginBean.getVcLoginTicket());//登陆验证信息
        map.put("vcWorkOrderNo", mOrderBean.getVcJobNo());//工单号
        try {
            // The description is URL-encoded as UTF-8; if encoding throws, for example on a null
            // description, the key is simply left out of the request.
            map.put("vcProcesDesc", URLEncoder.encode(mOrderBean.getVcProcesDesc(), "utf-8"));//理由
        } catch (Exception e) {
        }
        // vcSubmitType 2 marks the operation as accepting the order.
        map.put("vcSubmitType", "2");//2为接单
        map.put("vcKind", mOrderBean.getVcKind());//工单操作类型(取自工单获取接口)
        L.w(TAG, toLogJson(map));
        Call<MyResponse> call = serverAPIService.Operate(map);
        call.enqueue(new Callback<MyResponse>() {
            @Override
            public void onResponse(retrofit.Response<MyResponse> response, Retrofit retrofit) {
                dismissWaitDialog();
                if (response.isSuccess()) {
                    if (response.body().getCode() == 1) {
                        ToastUtil.showLong(UIUtils.getContext(), response.body().getInfo());
                        EventBus.getDefault().post(new OrderEvent(orderBean.getVcKind(), "接单成功"));
                        // The row is located by object rather than by the tapped position, since a
                        // refresh may have moved or removed it meanwhile; a result of -1 skips the
                        // delete.
                        int index = orderBeanList.indexOf(orderBean);
                        if (index >= 0) {
                            baseRecyclerAdapter.deleteItem(index);
                        }
                    } else {
                        ToastUtil.showLong(UIUtils.getContext(), response.body().getInfo());
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
                L.w(TAG, "获取可接数据失败");
                ToastUtil.showLong(UIUtils.getContext(), "接单失败");
            }
        });
    }

    private void receiveOrder(final int position) {
        mOrderBean = orderBeanList.get(position);
        statusText = SPTool.getString("fragment_params", "");
        // The base URL comes from preferences, falls back to Constants.host when it is empty, and
        // is always replaced by Constants.host while "up_verservice" is true, which is its
        // default.
        String httpUrl = SPTool.getString("http_url", "");
        if (StringUtil.isEmpty(httpUrl)) {
            httpUrl = Constants.host("http://203.0.113.10:80/");
        }
        if (SPTool.getBoolean("up_verservice", true)) {
            httpUrl = Constants.host("http://203.0.113.10:80/");
        }
        // This path sends a form POST through xUtils instead of Retrofit, with headers added by
        // XhttpHelper.
        RequestParams params = new RequestParams(httpUrl + "userService/servlet");
        XhttpHelper.addHeader(params);

        params.addBodyParameter("Order", "wop");
        params.addBodyParameter("vcLoginName", loginBean.getVcLoginName());
        params.addBodyParameter("vcLoginTicket", loginBean.getVcLoginTicket());
        params.addBodyParameter("vcCustNo", loginBean.getVcCustNo());
        params.addBodyParameter("vcWorkOrderNo", mOrderBean.getVcJobNo());
        params.addBodyParameter("vcProcesDesc", "");
        params.addBodyParameter("vcSubmitType", "2");
        // Here vcKind comes from the stored "fragment_params" value, not from the order itself as
        // in receive.
        params.addBodyParameter("vcKind", statusText);
        L.w(TAG, "查看vckind=" + statusText);

        x.http().post(params, new org.xutils.common.Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String s) {
                Gson gson = new Gson();
                M_Bean m_bean = gson.fromJson(s, M_Bean.class);
                // Any positive code counts as success, whereas the Retrofit paths require exactly
                // 1.
                if (m_bean.getCode() > 0) {
                    ToastUtil.showLong(UIUtils.getContext(), "接单成功");
                    EventBus.getDefault().post(new OrderEvent(mOrderBean.getVcKind(), "接单成功"));
                    // The row is removed by its original position, so the call relies on the list
                    // not having changed since the tap.
                    baseRecyclerAdapter.deleteItem(position);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {

            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    final void setAdapter() {
        L.w(TAG, "该数据来自可接工单的fragment");
        // A new adapter is created over the current list with the receive-order layout and
        // OrderHolder rows.
        baseRecyclerAdapter = new BaseRecyclerAdapter(orderBeanList, R.layout.item_receive_order, OrderHolder.class);
        baseRecyclerAdapter.setListener(new MyListener() {
            @Override
            public void callBack(Object t, int position) {
                // The position reported by a row's callback is passed to receive, which looks up
                // that index in orderBeanList.
                receive(position);
            }

            @Override
            public void setText(String text) {

            }
        });
        recyclerView.setAdapter(baseRecyclerAdapter);
    }

    @Override
    public View initView() {
        view = View.inflate(mActivity, R.layout.order_tab_view, null);
        // The list, map and service must exist before getNewData runs, because it writes into map
        // and calls serverAPIService.
        orderBeanList = new ArrayList<>();
        map = new HashMap<>();
        serverAPIService = HttpRestService.getInstance().getRetrofitService(true);
        getNewData();
        // recyclerView is looked up after the first request has been queued; the response handlers
        // depend on it being assigned by then.
        recyclerView = (RecyclerView) view.findViewById(R.id.lv_receive_order);
        fullyLinearLayoutManager = new LinearLayoutManager(recyclerView.getContext());
        recyclerView.setLayoutManager(fullyLinearLayoutManager);
        // The listener receives the flag's value at construction time, since a boolean is passed
        // by value; LoadingMore re-checks the field itself before each request.
        recyclerView.addOnScrollListener(new EtScrollListener(fullyLinearLayoutManager, isLoadingMore, new LoadingListener() {
            @Override
            public void LoadingMore() {
                if (!isLoadingMore) {
                    // The page is advanced and the flag set before the call is sent, so repeated
                    // scroll events cannot request the same page twice.
                    pageNu++;
                    isLoadingMore = true;
                    // Only the page number changes; every other parameter stays as getNewData last
                    // set it.
                    map.put("nCurrPage", pageNu + "");
                    Call<EtResponse<OrderBean>> call = serverAPIService.getOrder(map);
                    call.enqueue(new Callback<EtResponse<OrderBean>>() {
                        @Override
                        public void onResponse(retrofit.Response<EtResponse<OrderBean>> response, Retrofit retrofit) {
                            dismissWaitDialog();
                            if (response.isSuccess()) {
                                if (response.body().getCode() == 1) {
                                    isLoadingMore = response.body().getDatas().size() < 20 ? true : false;
                                    if (orderCode.equals("MyNewOrderFragment")) {
                                        // pageNu is at least 2 by this point, so fetched rows are
                                        // appended both to the list and to the adapter.
                                        if (pageNu > 1) {
                                            orderBeanList.addAll(response.body().getDatas());
                                            baseRecyclerAdapter.addAll(response.body().getDatas());
                                        }
                                        // The stored copy of the user's orders is refreshed to
                                        // include the newly appended page.
                                        UserAccountManger.setOrderReceived(orderBeanList);
                                    } else {
                                        orderBeanList.addAll(response.body().getDatas());
                                        baseRecyclerAdapter.addAll(response.body().getDatas());
                                    }
                                } else {
                                    // Rolling back lets the next scroll retry the same page; for
                                    // example, if page 3 fails, pageNu returns to 2 and the next
                                    // scroll asks for 3 again.
                                    pageNu--;
                                    isLoadingMore = false;
                                }
                            } else {
                                pageNu--;
                                isLoadingMore = false;
                            }
                        }

                        @Override
                        public void onFailure(Throwable t) {
                            // A network failure rolls back in the same way as a bad response,
                            // clearing the flag so paging can resume.
                            pageNu--;
                            isLoadingMore = false;
                            L.w(TAG, "获取可接数据失败");
                        }
                    });
                }
            }
        }));
        return view;
    }

    /**
     * 刷新数据
     */
    public void refluse() {
        L.w(TAG, "刷新数据");
        pageNu = 1;
        // A new local map hides the field, so the map used by LoadingMore keeps the parameters
        // from getNewData.
        HashMap<String, String> map = new HashMap<>();
        loginBean = UserAccountManger.getUserInfo();
        map.put("Order", "get");
        map.put("vcLoginName", SPTool.getString("USER_NAME", ""));
        map.put("vcLoginTicket", loginBean.getVcLoginTicket());
        if (orderCode.equals("MyNewOrderFragment")) {
            map.put("cGetType", "36");
        } else {
            map.put("cGetType", "35");
        }
        L.w(TAG, "查看flag=" + subject);
        map.put("vcProductType", subject);
        map.put("nFlag", "0");
        map.put("nCurrPage", pageNu + "");
        map.put("nPageSize", "20");
        showWaitDialog();
        L.w(TAG, toLogJson(map));
        // Responses are handled the same way as in getNewData: the existing adapter is refilled in
        // place or a new one is built.
        Call<EtResponse<OrderBean>> call = serverAPIService.getOrder(map);
        call.enqueue(new Callback<EtResponse<OrderBean>>() {
            @Override
            public void onResponse(retrofit.Response<EtResponse<OrderBean>> response, Retrofit retrofit) {
                dismissWaitDialog();
                if (response.isSuccess()) {
                    if (response.body().getCode() == 1) {
                        L.w(TAG, "查看返回数据的数量：" + new Gson().toJson(response.body()));
                        isLoadingMore = response.body().getDatas().size() < 20 ? true : false;
                        if (orderCode.equals("MyNewOrderFragment")) {
                            L.w(TAG, "该数据来自MyNewOrderFragment");
                            if (orderBeanList.size() >= 0) {
                                if (baseRecyclerAdapter == null) {
                                    orderBeanList = response.body().getDatas();
                                    L.w(TAG, "初始化recyclerView");
                                    baseRecyclerAdapter = new BaseRecyclerAdapter(response.body().getDatas(), R.layout.item_myreceived, MyOrderHolder.class);
                                    recyclerView.setAdapter(baseRecyclerAdapter);
                                    baseRecyclerAdapter.notifyDataSetChanged();
                                } else {
                                    L.w(TAG, "刷新数据");
                                    orderBeanList.clear();
                                    for (OrderBean b : response.body().getDatas()) {
                                        orderBeanList.add(b);
                                    }
                                    baseRecyclerAdapter.notifyDataSetChanged();
                                }
                            }
                            // The received-order list is saved again after each refresh, even when
                            // the page came back empty.
                            UserAccountManger.setOrderReceived(orderBeanList);
                        } else {
                            orderBeanList = response.body().getDatas();
                            setAdapter();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
                dismissWaitDialog();
                L.w(TAG, "获取可接数据失败");
            }
        });
    }

}
