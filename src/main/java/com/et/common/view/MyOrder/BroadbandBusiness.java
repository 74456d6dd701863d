/*
 * Shows broadband work orders in a RecyclerView and exchanges data with the user service servlet
 * through xUtils HTTP posts. initView inflates the layout, starts the first page request via
 * getData and attaches a scroll listener that fetches later pages; refluse reloads page one. The
 * orderCode given to the constructor picks both the request type and the list mode. Received
 * orders get a display-only MyOrderHolder list that is also saved through UserAccountManger, while
 * other orders go through setAdapter, whose item callback posts an accept request and removes the
 * accepted row. pageNu, isLoadingMore, map, orderBeanList and baseRecyclerAdapter are shared by
 * the request callbacks and the scroll listener.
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

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.util.ArrayList;
import java.util.List;

/**
 * 宽带视图
 */

public class BroadbandBusiness extends BaseOrderView {
    private static final int TIMER_FLUSH = 1;
    private View view;

    /**
     * Rows currently shown: callBack looks orders up in it and load-more appends to it, so it has
     * to stay in step with what the adapter displays.
     */
    List<OrderBean> orderBeanList;//订单列表
    RecyclerView recyclerView;
    BaseRecyclerAdapter baseRecyclerAdapter;

    private LinearLayoutManager fullyLinearLayoutManager;
    //上拉加载更多所需判断标志
    boolean isLoadingMore = false;
    //当前页码
    int pageNu = 1;

    private boolean isBeginTimer = true;

    String TAG = "BroadbandBusiness";

    /**
     * Built by getData and reused by the load-more listener, which only swaps nCurrPage, so
     * getData must run before any scroll-triggered load; initView calls it first.
     */
    RequestParams map;//请求参数

    /**
     * Holds the order most recently tapped for acceptance in setAdapter's callBack.
     */
    OrderBean mOrderBean;


    private int indexof;

    /**
     * orderCode is kept by the base class and compared with "MyNewOrderFragment" in every request
     * path below.
     */
    public BroadbandBusiness(Activity activity, String orderCode) {
        super(activity, orderCode);
        L.w(TAG, orderCode + "查看初始化");

    }

    //请求订单数据
    private void getData() {
        L.w(TAG, "初始化数据");
        // Starting again from page one means later load-more increments go 2, 3, and so on from
        // this first response.
        pageNu = 1;//页码为1
        //获取用户信息，请求数据
        loginBean = UserAccountManger.getUserInfo();
        // Base URL choice: when the up_verservice preference is true, which is the default, the
        // built-in host from Constants.host is used and http_url is ignored. Otherwise the saved
        // http_url is used, falling back to that same built-in host when it is empty. callBack and
        // refluse repeat this choice.
        String http_url = SPTool.getString("http_url", "");
        if (StringUtil.isEmpty(http_url))
            http_url = Constants.host("http://203.0.113.10:80/");
        String http_environment = (SPTool.getBoolean("up_verservice", true) ? Constants.host("http://203.0.113.10:80/") : http_url);

        map = new RequestParams(http_environment + "userService/servlet");
        XhttpHelper.addHeader(map);
        map.addBodyParameter("Order", "get");
        map.addBodyParameter("vcLoginName", loginBean.getVcLoginName());
        map.addBodyParameter("vcLoginTicket", loginBean.getVcLoginTicket());
        //区分是已领取订单还是待接订单
        if (orderCode.equals("MyNewOrderFragment")) {
            map.addBodyParameter("cGetType", "36");//已接订单是36
        } else {
            map.addBodyParameter("cGetType", "35");//待接订单是35
        }
        map.addBodyParameter("vcProductType", "宽带");
        map.addBodyParameter("nFlag", "0");
        map.addBodyParameter("nCurrPage", pageNu + "");
        // Page size 20 is the figure that the "fewer than 20 rows" checks in the callbacks compare
        // against.
        map.addBodyParameter("nPageSize", "20");
        // The dialog shown here is closed in both onSuccess and onError, so either outcome clears
        // it.
        showWaitDialog();
        L.w(TAG, "uri:http://203.0.113.10:80/userService/servlet");
        L.w(TAG, "account:" + loginBean.getVcLoginName());
        x.http().post(map, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                L.w(TAG, "初始化数据成功;" + result);
                //把返回的结果做一个过滤，只处理info为“成功”的数据
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(result);
                    String info = jsonObject.getString("info");
                    if (info.equals("成功")) {
                        Gson gson = new Gson();
                        M_Bean m_bean = gson.fromJson(result, M_Bean.class);
                        L.w(TAG, "查看返回数据的数量：" + m_bean.getDatas().size());
                        // A short page means nothing is left to fetch, so the flag is set to block
                        // the scroll listener. For example, 13 rows sets it true and stops paging,
                        // while exactly 20 rows sets it false so page 2 can be requested.
                        if (m_bean.getDatas().size() < 20) {
                            isLoadingMore = true;
                        } else {
                            isLoadingMore = false;
                        }

                        if (orderCode.equals("MyNewOrderFragment")) {
                            L.w(TAG, "该数据来自MyNewOrderFragment");

                            // Received-orders mode builds a fresh MyOrderHolder adapter over the
                            // response each time and has no accept callback, so these rows are
                            // display-only.
                            orderBeanList = m_bean.getDatas();

                            if (orderBeanList.size() >= 0) {
                                L.w(TAG, "初始化recyclerView");
                                baseRecyclerAdapter =
                                        new BaseRecyclerAdapter<>(m_bean.getDatas(),
                                                R.layout.recycler_item_house, MyOrderHolder.class);
                                recyclerView.setAdapter(baseRecyclerAdapter);
                                baseRecyclerAdapter.notifyDataSetChanged();
                            }
                            UserAccountManger.setOrderReceived(orderBeanList);//存储已接订单数据
                        } else {
                            // Every other orderCode goes through setAdapter, which adds the accept
                            // action.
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
                // On a network error only the dialog is closed, and the list keeps whatever it
                // showed before.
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

    //设置适配器
    final void setAdapter(M_Bean m_bean) {
        //除以外已接订单以外的适配器
        L.w(TAG, "该数据来自可接工单的fragment");

        // Replaces both the list and the adapter with new ones. Because getData and refluse both
        // land here, a refresh in this mode rebuilds the whole adapter instead of updating it.
        orderBeanList = m_bean.getDatas();

        baseRecyclerAdapter =
                new BaseRecyclerAdapter<>(m_bean.getDatas(), R.layout.recycler_item_status,
                        OrderHolder.class);
        baseRecyclerAdapter.setListener(new MyListener() {
            @Override
            public void setText(String getMsgId) {
            }

            @Override
            public void callBack(Object getMsgId, final int position) {
                //接单操作（vcSubmitType）=2
                final OrderBean orderBean = orderBeanList.get(position);
                // statusText comes from the fragment_params preference read at tap time and is
                // sent as vcKind, so the kind reflects the latest saved value, not the value at
                // load time.
                mOrderBean = orderBean;
                statusText = SPTool.getString("fragment_params", "");//获得接单类型
                String http_url = SPTool.getString("http_url", "");
                if (StringUtil.isEmpty(http_url))
                    http_url = Constants.host("http://203.0.113.10:80/");
                String http_environment = (SPTool.getBoolean("up_verservice", true) ? Constants.host("http://203.0.113.10:80/") : http_url);

                // A separate params object per tap keeps the accept request from disturbing the
                // paging state stored in map.
                RequestParams params = new RequestParams(http_environment + "userService/servlet");
                XhttpHelper.addHeader(params);
                params.addBodyParameter("Order", "wop");
                params.addBodyParameter("vcLoginName", loginBean.getVcLoginName());
                params.addBodyParameter("vcLoginTicket", loginBean.getVcLoginTicket());
                params.addBodyParameter("vcCustNo", loginBean.getVcCustNo());
                // The work order number sent to the server is the order's vcJobNo.
                params.addBodyParameter("vcWorkOrderNo", orderBean.getVcJobNo());
                params.addBodyParameter("vcProcesDesc", "");
                params.addBodyParameter("vcSubmitType", "2");//接单标志是2
                params.addBodyParameter("vcKind", statusText);//工单种类标示

                L.w(TAG, "查看vckind=" + statusText);

                x.http().post(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        Gson gson = new Gson();
                        M_Bean m_bean = gson.fromJson(result, M_Bean.class);
                        // Acceptance is judged by a positive code in the reply, unlike the list
                        // requests, which check the info string.
                        if (m_bean.getCode()>0){
                            ToastUtil.showLong(UIUtils.getContext(),"接单成功");
                            //接单成功的同时，发送接单成功事件
                            EventBus.getDefault().post(new OrderEvent(orderBean.getVcKind(),"接单成功"));
                            //别忘了移除当前适配器的position
                            int index = orderBeanList.indexOf(orderBean);
                            // The order is looked up again instead of reusing position, so the
                            // right row is removed even if another accepted order was deleted
                            // while this request was pending; -1 means it is no longer listed and
                            // nothing is removed.
                            if (index >= 0) {
                                baseRecyclerAdapter.deleteItem(index);
                            }
                        } else {
                            ToastUtil.showLong(UIUtils.getContext(), "接单失败");
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        // A network failure shows the same failure toast as a rejected acceptance,
                        // and nothing is retried.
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
        });
        recyclerView.setAdapter(baseRecyclerAdapter);
    }

    @Override
    public View initView() {
        view = View.inflate(mActivity, R.layout.base_orderview, null);

        // Starts with an empty list so the field is never null before the first response arrives.
        orderBeanList = new ArrayList<>();//待接订单的数据


        // getData only queues the request; its response is handled later, after recyclerView has
        // been assigned on the next line.
        getData();
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        fullyLinearLayoutManager = new LinearLayoutManager(recyclerView.getContext());
        recyclerView.setLayoutManager(fullyLinearLayoutManager);
//上拉加载更多
        recyclerView.addOnScrollListener(
                new EtScrollListener(fullyLinearLayoutManager, isLoadingMore, new LoadingListener() {
                    @Override
                    public void LoadingMore() {
                        if (!isLoadingMore) {
                            // The flag is raised before posting so repeated scroll events cannot
                            // send duplicate requests for the same page while one is pending.
                            isLoadingMore = true;
                            pageNu++;
                            // The old page number is removed first so the shared body does not
                            // carry two nCurrPage values; pageNu 1 becomes 2 and "2" is sent.
                            map.removeParameter("nCurrPage");
                            map.addBodyParameter("nCurrPage", pageNu + "");
                            //完成上拉加载更多功能
                            x.http().post(map, new Callback.CommonCallback<String>() {
                                @Override
                                public void onSuccess(String result) {
                                    L.w(TAG, "查看返回数据;" + result);
                                    //把返回的结果做一个过滤，只处理info为“成功”的数据
                                    JSONObject jsonObject = null;
                                    try {
                                        jsonObject = new JSONObject(result);
                                        String info = jsonObject.getString("info");
                                        if (info.equals("成功")) {
                                            Gson gson = new Gson();
                                            M_Bean m_bean = gson.fromJson(result, M_Bean.class);

                                            // Same short-page rule as getData: fewer than 20 rows
                                            // leaves the flag set and stops further loads.
                                            if (m_bean.getDatas().size() < 20) {
                                                isLoadingMore = true;
                                            } else {
                                                isLoadingMore = false;
                                            }

                                            if (orderCode.equals("MyNewOrderFragment")) {
                                                // Received-orders mode appends only past page one,
                                                // then saves the whole accumulated list through
                                                // UserAccountManger.
                                                if (pageNu > 1) {
                                                    orderBeanList.addAll(m_bean.getDatas());
                                                    baseRecyclerAdapter.addAll(m_bean.getDatas());
                                                }
                                                UserAccountManger.setOrderReceived(orderBeanList);//存储已接订单数据
                                            } else {
                                                // Other modes append the new rows to both the
                                                // backing list and the adapter, so list positions
                                                // used by callBack still match the adapter.
                                                orderBeanList.addAll(m_bean.getDatas());
                                                baseRecyclerAdapter.addAll(m_bean.getDatas());
                                            }
                                        } else {
                                            // A non-success reply rolls the page back and unlocks
                                            // loading, so the next scroll asks for the same page
                                            // again. For example, a failed page 3 returns pageNu
                                            // to 2, and the next attempt requests 3 again.
                                            isLoadingMore = false;
                                            pageNu--;
                                        }

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        // A malformed reply is rolled back the same way as a
                                        // non-success one.
                                        isLoadingMore = false;
                                        pageNu--;
                                    }
                                    dismissWaitDialog();
                                }

                                @Override
                                public void onError(Throwable ex, boolean isOnCallback) {
                                    L.w(TAG, "查看返回数据错误");
                                    // A network failure also rolls back the page and unlocks
                                    // loading, allowing a retry on the next scroll.
                                    isLoadingMore = false;
                                    pageNu--;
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
     * 刷新数据
     */
    public void refluse() {
        // Reloads page one with its own params object. map keeps its old nCurrPage, but the next
        // load-more overwrites it from pageNu, which is 1 again here, so that load asks for page
        // 2.
        L.w(TAG, "刷新数据");
        pageNu = 1;//页码为1
        //获取用户信息，请求数据
        loginBean = UserAccountManger.getUserInfo();
        String http_url = SPTool.getString("http_url", "");
        if (StringUtil.isEmpty(http_url))
            http_url = Constants.host("http://203.0.113.10:80/");
        String http_environment = (SPTool.getBoolean("up_verservice", true) ? Constants.host("http://203.0.113.10:80/") : http_url);

        RequestParams params = new RequestParams(http_environment + "userService/servlet");
        XhttpHelper.addHeader(params);
        params.addBodyParameter("Order", "get");
        params.addBodyParameter("vcLoginName", loginBean.getVcLoginName());
        params.addBodyParameter("vcLoginTicket", loginBean.getVcLoginTicket());
        //区分是已领取订单还是待接订单
        if (orderCode.equals("MyNewOrderFragment")) {
            params.addBodyParameter("cGetType", "36");//已接订单是36
        } else {
            params.addBodyParameter("cGetType", "35");//待接订单是35
        }

        L.w("查看tag", orderCode);
        params.addBodyParameter("vcProductType", "宽带");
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
                //把返回的结果做一个过滤，只处理info为“成功”的数据
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(result);
                    String info = jsonObject.getString("info");
                    if (info.equals("成功")) {
                        Gson gson = new Gson();
                        M_Bean m_bean = gson.fromJson(result, M_Bean.class);
                        L.w(TAG, "查看返回数据的数量：" + m_bean.getDatas().size());
                        if (m_bean.getDatas().size() < 20) {
                            // Same short-page rule, so a refresh can re-enable or stop paging
                            // depending on how many rows page one now has.
                            isLoadingMore = true;
                        } else {
                            isLoadingMore = false;
                        }

                        if (orderCode.equals("MyNewOrderFragment")) {
                            L.w(TAG, "该数据来自MyNewOrderFragment");

                            if (orderBeanList.size() >= 0) {
                                // With no adapter yet, one is created exactly as in getData.
                                // Otherwise the existing orderBeanList object is cleared and
                                // refilled in place rather than replaced, and notifyDataSetChanged
                                // redraws the list.
                                if (baseRecyclerAdapter == null) {
                                    orderBeanList = m_bean.getDatas();
                                    L.w(TAG, "初始化recyclerView");
                                    baseRecyclerAdapter =
                                            new BaseRecyclerAdapter<>(m_bean.getDatas(),
                                                    R.layout.recycler_item_house, MyOrderHolder.class);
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
                            // The refreshed received list is saved again, replacing whatever
                            // load-more had accumulated.
                            UserAccountManger.setOrderReceived(orderBeanList);//存储已接订单数据
                        } else {
                            // Other modes rebuild their adapter through setAdapter, which also
                            // resets the accept callback.
                            setAdapter(m_bean);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after both the success path and a parse failure, so the dialog shown above
                // always closes once a reply arrives.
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
