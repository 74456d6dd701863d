/*
 * Shows the user's own orders as a paged list and reloads page 1 every ten minutes while the
 * screen is up. initListener starts a timer thread that posts TIMER_FLUSH to timerHandler, and
 * each message runs getData, which builds a fresh request map and sends it through OrderBusiness.
 * onEventMainThread handles each EtResponse: page 1 replaces the list and adapter, and later pages
 * are appended. Scrolling to the end raises pageNu and resends the same map, so getData must have
 * run first.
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
import com.et.beans.OrderBean;
import com.et.common.adapter.BaseRecyclerAdapter;
import com.et.common.base.BaseFragment;
import com.et.common.business.BusinessFactory;
import com.et.common.business.imp.OrderBusiness;
import com.et.common.db.UserAccountManger;
import com.et.common.http.response.EtResponse;
import com.et.common.util.L;
import com.et.common.util.TitleManageUitl;
import com.et.common.util.UIUtils;
import com.et.module.Interface.EtScrollListener;
import com.et.module.Interface.LoadingListener;
import com.et.module.fragment.FragmentFactory;
import com.et.module.fragment.query.QueryFragment;
import com.et.module.holder.MyOrderHolder;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyOrderFragment extends BaseFragment implements View.OnClickListener {



    /**
     * Request parameters built by getData. Load-more reuses this same map and overwrites only
     * nCurrPage, so every other field stays as the last reload set it.
     */
    Map map;
    /**
     * Blocks load-more. It is set true when a page is requested and recomputed from each response.
     * It stays true when the page has fewer than 20 items, which marks the end of the data.
     */
    boolean isLoadingMore = false;
    int pageNu = 1;
    private RecyclerView recyclerView;
    private LinearLayoutManager fullyLinearLayoutManager;
    private BaseRecyclerAdapter baseRecyclerAdapter;
    private List<OrderBean> orderBeanList;

    private static final int TIMER_FLUSH = 1;

    volatile boolean isBeginTimer =true;

    private Thread timerThread;

    /**
     * A Handler built with no Looper uses the Looper of the constructing thread. getData therefore
     * runs on that thread and not on the timer thread, which only posts messages.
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

        ;
    };


    @Override
    protected void initListener() {
        MainActivity.getActivity().setCodeBack(new MainActivity.OnCodeBack() {
            @Override
            public void onCodeBack() {
                FragmentFactory.startFragment(QueryFragment.class);
                FragmentFactory.removeFragment(MyOrderFragment.class);

            }
        });

        // 10*60*1000 = 600000 ms, which is ten minutes. The timer sends its first message at once,
        // so this call also makes the first load.
        beginTimer(10*60*1000);
    }

    /**
     * Sends TIMER_FLUSH immediately, then once per delay, while isBeginTimer stays true. Each call
     * stops any earlier timer thread before starting another.
     */
    public void beginTimer(final long delay) {
        if (timerThread != null) {
            timerThread.interrupt();
        }
        isBeginTimer = true;
        timerThread = new Thread(new Runnable() {
            @Override
            public void run() {

                // Both checks are needed because beginTimer sets the shared isBeginTimer back to
                // true, so an older thread can only be stopped through its interrupt.
                while (isBeginTimer && !Thread.currentThread().isInterrupted()) {
                    Message msg = Message.obtain();
                    msg.what = TIMER_FLUSH;
                    timerHandler.sendMessage(msg);
                    try {
                        Thread.sleep(delay);
                    } catch (InterruptedException e) {
                        // InterruptedException clears the interrupt status, so the loop's
                        // isInterrupted check would not see it; returning here is what ends the
                        // thread.
                        return;
                    }
                }
            }
        });
        timerThread.start();
    }

    /**
     * removeMessages also drops a TIMER_FLUSH that is already queued but not yet handled, so no
     * getData runs after the stop.
     */
    private void stopTimer() {
        isBeginTimer = false;
        if (timerThread != null) {
            timerThread.interrupt();
            timerThread = null;
        }
        timerHandler.removeMessages(TIMER_FLUSH);
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.bar_title_left_img:

                FragmentFactory.startFragment(QueryFragment.class);
                FragmentFactory.removeFragment(MyOrderFragment.class);

                // Stops the timer loop once this list is left. The thread is interrupted and exits
                // at once.
                stopTimer();
                break;
            case R.id.bar_title_right_tv:

                // Clears the shared order before opening the takeable list, so onResume merges
                // only an order stored after this point.
                UserAccountManger.setOdBean(null);
                FragmentFactory.startFragment(OrderHomeFragment.class);
                stopTimer();

                break;
        }
    }

    @Override
    protected void initData() {
        TitleManageUitl titleManageUitl = new TitleManageUitl(getActivity(), View.VISIBLE);
        titleManageUitl.setMainTitleText(R.string.myorder);
        titleManageUitl.setLeftImage(R.mipmap.left);
        titleManageUitl.isShowLeftImage(View.VISIBLE);
        titleManageUitl.setRightText("可接工单");
        titleManageUitl.isShowRightText(View.VISIBLE);
        titleManageUitl.initTitleClickListener(this);
        MainActivity.setTAG(getClass());
    }

    @Override
    public void onDestroy() {

        Log.e("MyOrderFragment"," onDestroy ++++++++++ ");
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

                    // Raises the page, writes it into the shared map and resends through the
                    // businessInterface that getData set up. Example: after page 1 has loaded, the
                    // first load-more asks for nCurrPage 2.
                    pageNu++;
                    map.put("nCurrPage", pageNu);
                    businessInterface.setParameters(map);
                    businessInterface.doBusiness();

                }
            }
        }));

    }
    /**
     * Starts a fresh load at page 1 with cGetType 36 and a page size of 20, the same 20 that
     * onEventMainThread compares against. The wait dialog shown here is dismissed once the
     * response is handled.
     */
    final void getData() {
        pageNu=1;
        map = new HashMap();
        map.put("Order", "get");
        map.put("vcLoginName", loginBean.getVcLoginName());
        map.put("vcLoginTicket", loginBean.getVcLoginTicket());
        map.put("cGetType", 36);
        map.put("nCurrPage", pageNu);
        map.put("nPageSize", 20);
        map.put("vcProductType", "固话");
        showWaitDialog();
        businessInterface = BusinessFactory.getInstance().getBusinessInstance(OrderBusiness.class);
        businessInterface.setParameters(map);
        businessInterface.doBusiness();
    }


    @Override
    public void onResume() {
        super.onResume();
        dismissWaitDialog();

        if (UserAccountManger.getOdBean()!=null&&orderBeanList!=null) {

           // Merges the order held in UserAccountManger by equality. A match is replaced in place;
           // otherwise the order is inserted at index 0, so a list of 3 with no match grows to 4.
           int indexof= orderBeanList.indexOf(UserAccountManger.getOdBean());

            if (indexof>=0){
                orderBeanList.set(indexof,UserAccountManger.getOdBean());
            }else {
                orderBeanList.add(0,UserAccountManger.getOdBean());

            }
            baseRecyclerAdapter.setmDatas(orderBeanList);

        }

    }
    @Override
    public void onEventMainThread(EtResponse objectResponse) {


        L.w("MyOrderFragment","mData.getDatas() "+ new Gson().toJson(objectResponse.getDatas()));
        // Example: a page of 20 items leaves load-more open (false), while a page of 7 sets it
        // true and stops further pages.
        isLoadingMore = objectResponse.getDatas().size() < 20;
        L.w("MyOrderFragment","mData.getDatas().size "+ objectResponse.getDatas().size());
        if (pageNu>1){
            orderBeanList.addAll(objectResponse.getDatas());

            baseRecyclerAdapter.addAll(objectResponse.getDatas());


        }else {
            //第一次加载进来
            orderBeanList = objectResponse.getDatas();



            if (orderBeanList.size()>=0){
                baseRecyclerAdapter = new BaseRecyclerAdapter(objectResponse.getDatas(), R.layout.item_myorder, MyOrderHolder.class);
                recyclerView.setAdapter(baseRecyclerAdapter);
                baseRecyclerAdapter.notifyDataSetChanged();
            }

        }

        // The whole list, after either an append or a replace, is stored in UserAccountManger
        // after every response.
        UserAccountManger.setOrderReceived(orderBeanList);

        dismissWaitDialog();
    }

}
