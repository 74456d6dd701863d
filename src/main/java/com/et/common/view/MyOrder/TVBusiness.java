/*
 * Loads and shows a paged list of TV-type work orders in a RecyclerView. When orderCode is
 * "MyNewOrderFragment" it shows orders already taken (request type 36, myorder_layout rows);
 * otherwise it shows orders open to accept (type 35, work_order_layout rows with an accept
 * action). initView inflates the layout, calls getData for page one, and attaches a scroll
 * listener that re-posts the stored request with the next page number. refluse builds its own
 * first-page request. The fields pageNu, isLoadingMore, map, orderBeanList and baseRecyclerAdapter
 * are shared by these paths.
 */
package com.et.common.view.MyOrder;

import com.et.constants.Constants;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.et.R;
import com.et.beans.M_Bean;
import com.et.beans.OrderBean;
import com.et.beans.OrderEvent;
import com.et.common.adapter.BaseRecyclerAdapter;
import com.et.common.base.BaseOrderView;
import com.et.common.db.UserAccountManger;
import com.et.common.util.L;
import com.et.common.util.SPTool;
import com.et.common.util.StringUtil;
import com.et.common.util.ToastUtil;
import com.et.common.util.UIUtils;
import com.et.common.util.XhttpHelper;
import com.et.module.Interface.EtScrollListener;
import com.et.module.Interface.LoadingListener;
import com.et.module.Interface.MyListener;
import com.et.module.holder.MyOrderHolder;
import com.et.module.holder.OrderHolder;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class TVBusiness extends BaseOrderView {


    /**
     * Rows currently shown: replaced by the server list on a first-page load, appended to on later
     * pages, and indexed by adapter position when an order is accepted.
     */
    List<OrderBean> orderBeanList;
    BaseRecyclerAdapter baseRecyclerAdapter;
    RecyclerView recyclerView;
    /**
     * Serves as a stop flag. It is true while a page request is in flight, and also once a short
     * page shows the end was reached. While it is true, load-more does nothing.
     */
    boolean isLoadingMore = false;
    /**
     * One-based page number sent as nCurrPage. getData and refluse reset it to 1, load-more
     * increments it before each request, and a failed load-more rolls it back.
     */
    int pageNu = 1;
    private LinearLayoutManager fullyLinearLayoutManager;
    private View view;
    private static final int TIMER_FLUSH = 1;
    private boolean isBeginTimer = true;
    private int indexof;
    /**
     * Request built by getData and reused by load-more, which only swaps its nCurrPage parameter;
     * it stays null until getData has run.
     */
    RequestParams map;
    /**
     * The order most recently tapped for acceptance; its job number goes into the accept request.
     */
    OrderBean mOrderBean;
    String TAG = "TVBusiness ";

    public TVBusiness(Activity mActivity, String orderCode) {
        super(mActivity, orderCode);

    }

    /**
     * Builds the first-page list request into the shared map field and posts it, showing a wait
     * dialog until a reply or error arrives.
     */
    private void getData() {
        L.w(TAG, "初始化数据");
        pageNu = 1;
        loginBean = UserAccountManger.getUserInfo();
        // The base URL comes from the saved http_url setting, falling back to the Constants host
        // when that is empty. When the up_verservice flag is true, which is also its default, the
        // Constants host replaces any saved value.
        String http = SPTool.getString("http_url", "");
        if (StringUtil.isEmpty(http)) {
            http = Constants.host("http://203.0.113.10:80/");
        }
        if (SPTool.getBoolean("up_verservice", true)) {
            http = Constants.host("http://203.0.113.10:80/");
        }
        String uri = http + "userService/servlet";
        map = new RequestParams(uri);
        XhttpHelper.addHeader(map);
        map.addBodyParameter("Order", "get");
        map.addBodyParameter("vcLoginName", loginBean.getVcLoginName());
        map.addBodyParameter("vcLoginTicket", loginBean.getVcLoginTicket());
        // cGetType 36 asks for the taken-order list and 35 for orders available to accept. The
        // same orderCode test later picks the row layout used for the reply.
        if (orderCode.equals("MyNewOrderFragment")) {
            map.addBodyParameter("cGetType", "36");
        } else {
            map.addBodyParameter("cGetType", "35");
        }
        map.addBodyParameter("vcProductType", "电视");
        map.addBodyParameter("nFlag", "0");
        map.addBodyParameter("nCurrPage", pageNu + "");
        // A page size of 20 matches the onSuccess check that treats any shorter page as the last
        // one.
        map.addBodyParameter("nPageSize", "20");
        showWaitDialog();
        L.w(TAG, "uri:http://203.0.113.10:80/userService/servlet");
        L.w(TAG, "account:" + loginBean.getVcLoginName());
        x.http().post(map, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                L.w(TAG, "初始化数据成功;" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // The list is updated only when info equals the server's success text. Any
                    // other reply leaves the view untouched, though the dialog below is still
                    // dismissed.
                    if (jsonObject.getString("info").equals("成功")) {
                        Gson gson = new Gson();
                        M_Bean m_bean = gson.fromJson(result, M_Bean.class);
                        L.w(TAG, "查看返回数据的数量：" + m_bean.getDatas().size());
                        // A page with fewer than 20 items means there is nothing more to load
                        isLoadingMore = m_bean.getDatas().size() < 20;
                        if (orderCode.equals("MyNewOrderFragment")) {
                            L.w(TAG, "该数据来自MyNewOrderFragment");
                            orderBeanList = m_bean.getDatas();
                            if (orderBeanList.size() >= 0) {
                                L.w(TAG, "初始化recyclerView");
                                // Taken orders use plain myorder_layout rows with no accept
                                // listener attached.
                                baseRecyclerAdapter = new BaseRecyclerAdapter<>(m_bean.getDatas(), R.layout.myorder_layout, MyOrderHolder.class);
                                recyclerView.setAdapter(baseRecyclerAdapter);
                                baseRecyclerAdapter.notifyDataSetChanged();
                            }
                            // The taken list is handed to UserAccountManger after each first-page
                            // load.
                            UserAccountManger.setOrderReceived(orderBeanList);
                        } else {
                            setAdapter(m_bean);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dismissWaitDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // On a network error the dialog is closed and the list stays as it was.
                L.w(TAG, "查看返回数据错误");
                dismissWaitDialog();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                L.w(TAG, "返回完成");
            }
        });
    }

    /**
     * Replaces the adapter with work_order_layout rows and a listener whose callBack accepts the
     * tapped order. It runs on every first-page load or refresh in this mode, so rows from earlier
     * pages are dropped.
     */
    final void setAdapter(M_Bean m_bean) {
        L.w(TAG, "该数据来自可接工单的fragment");
        orderBeanList = m_bean.getDatas();
        baseRecyclerAdapter = new BaseRecyclerAdapter<>(m_bean.getDatas(), R.layout.work_order_layout, OrderHolder.class);
        baseRecyclerAdapter.setListener(new MyListener() {

            @Override
            public void callBack(Object obj, final int postion) {
                // postion is the adapter position used to index orderBeanList. The two must stay
                // aligned, which is why load-more appends the same items to both.
                final OrderBean orderBean = orderBeanList.get(postion);
                mOrderBean = orderBean;
                // The vcKind sent with the accept request is read from the fragment_params setting
                // at tap time, not taken from the order.
                statusText = SPTool.getString("fragment_params", "");
                String http = SPTool.getString("http_url", "");
                if (StringUtil.isEmpty(http)) {
                    http = Constants.host("http://203.0.113.10:80/");
                }
                if (SPTool.getBoolean("up_verservice", true)) {
                    http = Constants.host("http://203.0.113.10:80/");
                }
                String uri = http + "userService/servlet";
                RequestParams params = new RequestParams(uri);
                XhttpHelper.addHeader(params);
                params.addBodyParameter("Order", "wop");
                params.addBodyParameter("vcLoginName", loginBean.getVcLoginName());
                params.addBodyParameter("vcLoginTicket", loginBean.getVcLoginTicket());
                params.addBodyParameter("vcCustNo", loginBean.getVcCustNo());
                params.addBodyParameter("vcWorkOrderNo", mOrderBean.getVcJobNo());
                params.addBodyParameter("vcProcesDesc", "");
                // Order "wop" posts the acceptance for the order's job number, with submit type
                // "2" and a blank process description.
                params.addBodyParameter("vcSubmitType", "2");
                params.addBodyParameter("vcKind", statusText);
                x.http().post(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        Gson gson = new Gson();
                        M_Bean m_bean = gson.fromJson(result, M_Bean.class);
                        // A positive code counts as accepted; a zero or negative code shows the
                        // failure toast and leaves the row in place.
                        if (m_bean.getCode() > 0) {
                            ToastUtil.showLong(UIUtils.getContext(), "接单成功");
                            // Broadcasts an OrderEvent carrying the order's own vcKind so other
                            // EventBus subscribers can react to the acceptance.
                            EventBus.getDefault().post(new OrderEvent(orderBean.getVcKind(), "接单成功"));
                            // Looks the row up again by object rather than reusing postion, so a
                            // list that changed while the request was pending still removes the
                            // right item. A result of -1 skips the deletion.
                            int index = orderBeanList.indexOf(orderBean);
                            if (index >= 0) {
                                baseRecyclerAdapter.deleteItem(index);
                            }
                        } else {
                            ToastUtil.showLong(UIUtils.getContext(), "接单失败");
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        // Network failures show the same failure toast and leave the list
                        // unchanged.
                        ToastUtil.showLong(UIUtils.getContext(), "接单失败");
                    }

                    @Override
                    public void onCancelled(CancelledException cex) {

                    }

                    @Override
                    public void onFinished() {

                    }
                });
            }

            @Override
            public void setText(String text) {

            }
        });

        recyclerView.setAdapter(baseRecyclerAdapter);
    }

    /**
     * Inflates order_list, starts the first-page load, gives the RecyclerView a vertical
     * LinearLayoutManager, attaches the load-more scroll listener, then returns the root view.
     */
    @Override
    public View initView() {
        view = View.inflate(mActivity, R.layout.order_list, null);
        // Starts with an empty list so load-more has a non-null list before the first reply
        // replaces it.
        orderBeanList = new ArrayList<>();
        getData();
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        fullyLinearLayoutManager = new LinearLayoutManager(recyclerView.getContext());
        recyclerView.setLayoutManager(fullyLinearLayoutManager);
        // EtScrollListener receives the value isLoadingMore has at this moment. The guard inside
        // LoadingMore, however, reads the live field each time.
        recyclerView.addOnScrollListener(new EtScrollListener(fullyLinearLayoutManager, isLoadingMore, new LoadingListener() {
            @Override
            public void LoadingMore() {
                // Example: page 1 returns 20 items, so the flag is false. A scroll then sets it
                // true, pageNu becomes 2 and page 2 is posted. If page 2 returns 7 items, the flag
                // stays true and no further pages are requested.
                if (!isLoadingMore) {
                    isLoadingMore = true;
                    pageNu = pageNu + 1;
                    // Removes the old page number first so the reused map carries only one
                    // nCurrPage value.
                    map.removeParameter("nCurrPage");
                    map.addBodyParameter("nCurrPage", pageNu + "");
                    x.http().post(map, new Callback.CommonCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            L.w(TAG, "查看返回数据;" + result);
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                if (jsonObject.getString("info").equals("成功")) {
                                    Gson gson = new Gson();
                                    M_Bean m_bean = gson.fromJson(result, M_Bean.class);
                                    isLoadingMore = m_bean.getDatas().size() < 20;
                                    if (orderCode.equals("MyNewOrderFragment")) {
                                        // Pages after the first are appended to both the list and
                                        // the adapter so that positions keep matching.
                                        if (pageNu > 1) {
                                            orderBeanList.addAll(m_bean.getDatas());
                                            baseRecyclerAdapter.addAll(m_bean.getDatas());
                                        }
                                        UserAccountManger.setOrderReceived(orderBeanList);
                                    } else {
                                        orderBeanList.addAll(m_bean.getDatas());
                                        baseRecyclerAdapter.addAll(m_bean.getDatas());
                                    }
                                } else {
                                    // An unsuccessful reply undoes the page increment and clears
                                    // the flag, so the next scroll retries the same page.
                                    pageNu = pageNu - 1;
                                    isLoadingMore = false;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            dismissWaitDialog();
                        }

                        @Override
                        public void onError(Throwable ex, boolean isOnCallback) {
                            L.w(TAG, "查看返回数据错误");
                            // A network error rolls back the page number and clears the flag, so
                            // the same page can be requested again.
                            pageNu = pageNu - 1;
                            isLoadingMore = false;
                            dismissWaitDialog();
                        }

                        @Override
                        public void onCancelled(CancelledException cex) {

                        }

                        @Override
                        public void onFinished() {
                            L.w(TAG, "返回完成");
                        }
                    });
                }
            }
        }));
        return view;
    }

    /**
     * Reloads page one using a new request object and leaves map untouched. A later load-more
     * still posts map, with only its page number replaced.
     */
    public void refluse() {
        L.w(TAG, "刷新数据");
        pageNu = 1;
        loginBean = UserAccountManger.getUserInfo();
        String http = SPTool.getString("http_url", "");
        if (StringUtil.isEmpty(http)) {
            http = Constants.host("http://203.0.113.10:80/");
        }
        if (SPTool.getBoolean("up_verservice", true)) {
            http = Constants.host("http://203.0.113.10:80/");
        }
        String uri = http + "userService/servlet";
        RequestParams params = new RequestParams(uri);
        XhttpHelper.addHeader(params);
        params.addBodyParameter("Order", "get");
        params.addBodyParameter("vcLoginName", loginBean.getVcLoginName());
        params.addBodyParameter("vcLoginTicket", loginBean.getVcLoginTicket());
        if (orderCode.equals("MyNewOrderFragment")) {
            params.addBodyParameter("cGetType", "36");
        } else {
            params.addBodyParameter("cGetType", "35");
        }
        L.w("查看tag", orderCode);
        params.addBodyParameter("vcProductType", "电视");
        params.addBodyParameter("nFlag", "0");
        params.addBodyParameter("nCurrPage", pageNu + "");
        params.addBodyParameter("nPageSize", "20");
        showWaitDialog();
        L.w(TAG, "uri:http://203.0.113.10:80/userService/servlet");
        L.w(TAG, "account:" + loginBean.getVcLoginName());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                L.w(TAG, "刷新数据成功;" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getString("info").equals("成功")) {
                        Gson gson = new Gson();
                        M_Bean m_bean = gson.fromJson(result, M_Bean.class);
                        L.w(TAG, "查看返回数据的数量：" + m_bean.getDatas().size());
                        isLoadingMore = m_bean.getDatas().size() < 20;
                        if (orderCode.equals("MyNewOrderFragment")) {
                            L.w(TAG, "该数据来自MyNewOrderFragment");
                            if (orderBeanList.size() >= 0) {
                                // With no adapter yet, one is built from the reply as in getData.
                                // Otherwise orderBeanList is cleared and refilled in place and the
                                // existing adapter is notified, without building a new one.
                                if (baseRecyclerAdapter == null) {
                                    orderBeanList = m_bean.getDatas();
                                    L.w(TAG, "初始化recyclerView");
                                    baseRecyclerAdapter = new BaseRecyclerAdapter<>(m_bean.getDatas(), R.layout.myorder_layout, MyOrderHolder.class);
                                    recyclerView.setAdapter(baseRecyclerAdapter);
                                    baseRecyclerAdapter.notifyDataSetChanged();
                                } else {
                                    L.w(TAG, "刷新数据");
                                    orderBeanList.clear();
                                    for (OrderBean orderBean : m_bean.getDatas()) {
                                        orderBeanList.add(orderBean);
                                    }
                                    baseRecyclerAdapter.notifyDataSetChanged();
                                }
                            }
                            // The refreshed taken list is stored through UserAccountManger, as on
                            // the first load.
                            UserAccountManger.setOrderReceived(orderBeanList);
                        } else {
                            // In available-orders mode a refresh rebuilds the adapter through
                            // setAdapter, so pages loaded earlier are discarded.
                            setAdapter(m_bean);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dismissWaitDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                L.w(TAG, "查看返回数据错误");
                dismissWaitDialog();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                L.w(TAG, "返回完成");
            }
        });
    }
}
