/*
 * Lists the orders the user can take and reloads page 1 every ten minutes, with the same timer,
 * handler and paging as MyOrderFragment but using cGetType 35 and the customer number. Each row's
 * callback sends a take request through OrderDetailBusiness and sets flag. The next EtResponse is
 * then read as the take result, and a code above 0 shows a toast and keeps the list. The back key
 * and the left title image both turn menu mode back on and return to MyOrderFragment.
 */
package com.et.module.fragment.order;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.et.R;
import com.et.activity.MainActivity;
import com.et.beans.EventNull;
import com.et.beans.OrderBean;
import com.et.common.adapter.BaseRecyclerAdapter;
import com.et.common.base.BaseFragment;
import com.et.common.business.BusinessFactory;
import com.et.common.business.BusinessInterface;
import com.et.common.business.imp.OrderBusiness;
import com.et.common.business.imp.OrderDetailBusiness;
import com.et.common.http.response.EtResponse;
import com.et.common.util.SPTool;
import com.et.common.util.TitleManageUitl;
import com.et.common.util.ToastUtil;
import com.et.common.util.UIUtils;
import com.et.module.Interface.EtScrollListener;
import com.et.module.Interface.LoadingListener;
import com.et.module.Interface.MyListener;
import com.et.module.fragment.FragmentFactory;
import com.et.module.holder.OrderHolder;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderHomeFragment extends BaseFragment implements View.OnClickListener {


    /**
     * The row last chosen for taking. Its job number goes into the take request.
     */
    OrderBean mOrderBean;
    List<OrderBean> orderBeanList;
    /**
     * True only from sending a take request until its response, or its failure, is handled. That
     * response then shows a toast instead of changing the list.
     */
    boolean flag = false;
    /**
     * List request built by getData. Load-more reuses it and changes only nCurrPage.
     */
    Map map;
    private RecyclerView recyclerView;
    private LinearLayoutManager fullyLinearLayoutManager;
    private BaseRecyclerAdapter baseRecyclerAdapter;
    int pageNu = 1;
    /**
     * Blocks load-more while a page is pending and after any page shorter than 20 items. A take
     * response leaves it unchanged.
     */
    boolean isLoadingMore = false;

    private static final int TIMER_FLUSH = 1;
    private int indexof;

    volatile boolean isBeginTimer =true;

    private Thread timerThread;


    @Override
    protected void initListener() {
        MainActivity.getActivity().setCodeBack(new MainActivity.OnCodeBack() {
            @Override
            public void onCodeBack() {
                MainActivity.getActivity().setMenuMode(true);

                FragmentFactory.startFragment(MyOrderFragment.class);
                FragmentFactory.removeFragment(OrderHomeFragment.class);

            }
        });
        // 600000 ms, which is ten minutes. The first message is sent at once, so this call also
        // makes the first load.
        beginTimer(10*60*1000);

    }
    /**
     * Built with no Looper, so it uses the constructing thread's Looper and getData runs there,
     * never on the timer thread.
     */
    Handler	timerHandler = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case TIMER_FLUSH:
                {
                    Log.e("MyOrderFragment"," ================   ");
                    getData();
                    break;
                }

                default:
                    break;
            }

        }

    };

    /**
     * Sends TIMER_FLUSH at once and then once per delay until isBeginTimer is cleared. Every call
     * stops any earlier timer thread before starting another.
     */
    public void beginTimer(final long delay) {
        if (timerThread != null) {
            timerThread.interrupt();
        }
        isBeginTimer=true;
        timerThread = new Thread(new Runnable() {
            @Override
            public void run() {

                // beginTimer resets the shared isBeginTimer to true, so an older thread stops only
                // through its interrupt; stopTimer uses both.
                while (isBeginTimer && !Thread.currentThread().isInterrupted()) {
                    Message msg = Message.obtain();
                    msg.what = TIMER_FLUSH;
                    timerHandler.sendMessage(msg);
                    try {
                        Thread.sleep(delay);
                    } catch (InterruptedException e) {
                        // InterruptedException clears the interrupt status, so returning here is
                        // what ends the thread.
                        return;
                    }
                }
            }
        });
        timerThread.start();
    }

    private void stopTimer() {
        isBeginTimer = false;
        if (timerThread != null) {
            timerThread.interrupt();
            timerThread = null;
        }
        // Drops any TIMER_FLUSH already queued, so getData does not run after the stop.
        timerHandler.removeMessages(TIMER_FLUSH);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.bar_title_left_img:

                MainActivity.getActivity().setMenuMode(true);
                FragmentFactory.startFragment(MyOrderFragment.class);
                FragmentFactory.removeFragment(OrderHomeFragment.class);

                break;
        }
    }

    @Override
    protected void initData() {
        MainActivity.setTAG(getClass());

        TitleManageUitl titleManageUitl = new TitleManageUitl(getActivity(), View.VISIBLE);
        titleManageUitl.setMainTitleText("可接工单");
        titleManageUitl.isShowTitle(View.VISIBLE);
        titleManageUitl.setLeftImage(R.mipmap.left);
        titleManageUitl.isShowLeftImage(View.VISIBLE);
        // The right title text that MyOrderFragment uses to open this list is hidden here.
        titleManageUitl.isShowRightText(View.GONE);
        titleManageUitl.initTitleClickListener(this);

    }

    @Override
    public void onDestroy() {
        // Without this, the timer thread would keep posting reloads after the fragment is gone.
        stopTimer();
        super.onDestroy();
    }

    @Override
    protected void initViews() {


    }

    @Override
    protected void createView() {

        rootView = UIUtils.inflate(R.layout.fragment_home);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view_home);
        fullyLinearLayoutManager = new LinearLayoutManager(recyclerView.getContext());
        recyclerView.setLayoutManager(fullyLinearLayoutManager);
        recyclerView.addOnScrollListener(new EtScrollListener(fullyLinearLayoutManager, isLoadingMore, new LoadingListener() {
            @Override
            public void LoadingMore() {


                if (!isLoadingMore) {
                    isLoadingMore = true;
                    // Clears any pending take so the coming response is read as a page and not as
                    // a take result.
                    flag = false;

                    pageNu++;
                    map.put("nCurrPage", pageNu);
                    businessInterface.setParameters(map);
                    businessInterface.doBusiness();

                }
            }
        }));

    }

    /**
     * Loads page 1 of takeable orders with cGetType 35, the customer number and 20 items per page,
     * matching the size check in onEventMainThread. It leaves flag unchanged.
     */
    final void getData() {
        pageNu = 1;
        map = new HashMap();
        map.put("Order", "get");
        map.put("vcLoginName", loginBean.getVcLoginName());
        map.put("vcLoginTicket", loginBean.getVcLoginTicket());
        map.put("vcCustNo", loginBean.getVcCustNo());
        map.put("cGetType", 35);
        map.put("nCurrPage", pageNu);
        map.put("nPageSize",20);

        showWaitDialog();

        businessInterface = BusinessFactory.getInstance().getBusinessInstance(OrderBusiness.class);
        businessInterface.setParameters(map);
        businessInterface.doBusiness();



    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onEventMainThread(EtResponse objectResponse) {

        Log.e("OrderHomeFragment"," mData "+ new Gson().toJson(objectResponse));

        // Set before branching from a page's own data size; a take response leaves it as it was.
        if (!flag) {
            // Example: 20 items keep load-more open, while 5 items close it. The data size of a
            // take response says nothing about paging, hence the guard.
            isLoadingMore = objectResponse.getDatas().size() < 20;
        }

        // Reached only for a page after the first while no take is pending.
        if (pageNu > 1 && !flag) {
            flag=false;
            // orderBeanList is the adapter's own list, so the page is added once.
            orderBeanList.addAll(objectResponse.getDatas());
            baseRecyclerAdapter.notifyDataSetChanged();

        } else {

            // flag is what separates a take response from a reload, on any page. A code above 0
            // counts as success. Otherwise the response data replaces the list.
            if (flag&&objectResponse.getCode()>0){

                ToastUtil.showLong(UIUtils.getContext(),"接单成功");
                flag=false;
                // After a successful take the list is left as it was and handed to the adapter
                // again. The taken row stays until a reload replaces the list.
                baseRecyclerAdapter.setmDatas(orderBeanList);
            } else {

            // Page 1 from the timer or from getData lands here and replaces both the list and the
            // adapter.
            orderBeanList = objectResponse.getDatas();

            baseRecyclerAdapter = new BaseRecyclerAdapter<>(objectResponse.getDatas(), R.layout.item_order, OrderHolder.class);

            // The listener is attached to each new adapter, because every reload builds a fresh
            // one.
            baseRecyclerAdapter.setListener(new MyListener() {
                @Override
                public void setText(String text) {

                }

                @Override
                public void callBack(Object msg,int index) {

                    mOrderBean = orderBeanList.get(index);

                    // flag is set before the request is sent, so the response that follows is
                    // taken as the take result.
                    flag=true;

                    // The kind sent as vcKind comes from the stored fragment_params string, or is
                    // empty when none is stored.
                    statusText = SPTool.getString("fragment_params", "");

                    // The take request is sent through OrderDetailBusiness with its own map, so
                    // load-more still sends the list request.
                    HashMap map = new HashMap();
                    map.put("Order", "wop");
                    map.put("vcLoginName", loginBean.getVcLoginName());
                    map.put("vcLoginTicket", loginBean.getVcLoginTicket());
                    map.put("vcCustNo", loginBean.getVcCustNo());
                    // The chosen row's job number is sent as the work order number. vcSubmitType
                    // is fixed at 2 and vcProcesDesc is empty.
                    map.put("vcWorkOrderNo", mOrderBean.getVcJobNo());
                    map.put("vcProcesDesc", "");
                    map.put("vcSubmitType", "2");
                    map.put("vcKind", statusText);
                    BusinessInterface businessInterface = BusinessFactory.getInstance().getBusinessInstance(OrderDetailBusiness.class);
                    businessInterface.setParameters(map);
                    businessInterface.doBusiness();
                }
            });
            recyclerView.setAdapter(baseRecyclerAdapter);
            }

        }

        // Runs for every response, whichever branch handled it.
        dismissWaitDialog();
    }

    @Override
    public void onEventMainThread(EventNull en) {
        // A failed take ends the pending take too, so the next reload is shown as list data.
        flag = false;
        super.onEventMainThread(en);
    }

}
