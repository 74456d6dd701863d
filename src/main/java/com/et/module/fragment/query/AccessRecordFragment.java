/*
 * Queries the selected account's access records for a chosen month and shows them in a paged list.
 * A query runs only after the typed captcha matches. It sends page 1 through BroadBusiness and
 * replaces the list. Scrolling near the end then asks for further pages with the same parameter
 * map, and the event handlers either append the results or roll the page number back. Replies
 * arrive on the main thread as EtResponse or EventNull, and staleResponses counts replies from an
 * abandoned load-more that must be dropped so they never mix into a new query.
 */
package com.et.module.fragment.query;

import android.graphics.Bitmap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.et.R;
import com.et.activity.MainActivity;
import com.et.beans.BroadBean;
import com.et.beans.EventNull;
import com.et.common.adapter.BaseRecyclerAdapter;
import com.et.common.base.BaseFragment;
import com.et.common.business.BusinessFactory;
import com.et.common.business.imp.BroadBusiness;
import com.et.common.db.UserAccountManger;
import com.et.common.http.response.EtResponse;
import com.et.common.util.CodeUtil;
import com.et.common.util.DateUtil;
import com.et.common.util.L;
import com.et.common.util.StringUtil;
import com.et.common.util.TimeUtils;
import com.et.common.util.TitleManageUitl;
import com.et.common.util.ToastUtil;
import com.et.common.util.UIUtils;
import com.et.common.view.popupwindow.BasePopupWindow;
import com.et.module.Interface.MyListener;
import com.et.module.fragment.FragmentFactory;
import com.et.module.holder.AccessHolder;
import com.et.module.popView.SelectView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AccessRecordFragment extends BaseFragment implements View.OnClickListener {
    public static final String TAG = "AccessRecordFragment";
    private RecyclerView recycler_view;
    private BaseRecyclerAdapter adapter;
    /**
     * Backs the current adapter. It is replaced on each first page and grown in place by later
     * pages.
     */
    private ArrayList<BroadBean> mlist;

    private ImageView iv_code_view;
    LinearLayoutManager manager;
    TextView tv_advice_selected,tv_start_date;
    private EditText et_code;
    private View code_layout,date_layout;
    private String code;
    private CodeUtil codeUtil;
    DateUtil date;
    /**
     * True from the moment a next page is requested until its reply or failure is handled, so the
     * scroll listener sends one paging request at a time.
     */
    boolean isLoadingMore ;
    /**
     * True only while the first page of a user-started query is pending. It lets an empty first
     * page show the no-records toast, and paging clears it.
     */
    boolean flag = false;
    private int pageNo = 1;
    /**
     * Parameter map of the last query. LoadingMore reuses it and changes only nCurrPage, so
     * getData must have built it first.
     */
    private Map map;
    /**
     * Starts false, so no paging can begin before the first query. An empty page sets it false to
     * stop further requests.
     */
    private boolean hasMore;
    /**
     * Number of pending replies that belong to an abandoned load-more and must be discarded by
     * both event handlers.
     */
    private int staleResponses;
    /**
     * Validates the month and account, starts a fresh page-1 query, then renews the captcha so one
     * code cannot run two queries.
     */
    private void getData(){
        if(StringUtil.isEmpty(tv_start_date.getText().toString())){
            ToastUtil.showShort(UIUtils.getContext(),"请选择时间.");
            return;
        }
        if(StringUtil.isEmpty(tv_advice_selected.getText().toString())){
            ToastUtil.showShort(UIUtils.getContext(),"请选择账号.");
            return;
        }
        // A new query restarts paging. If a next page is still pending, its reply is counted as
        // stale and the busy flag is cleared, so scrolling works for the new results.
        pageNo = 1;
        hasMore = true;
        if(isLoadingMore){
            staleResponses++;
            isLoadingMore = false;
        }
        map = new HashMap();
        map.put("Order", "get");
        map.put("vcLoginName", loginBean.getVcLoginName());
        map.put("vcLoginTicket", loginBean.getVcLoginTicket());
        map.put("vcCustNo", loginBean.getVcCustNo());
        map.put("cGetType", 13);
        map.put("vcCodeNo", tv_advice_selected.getText().toString());
        map.put("nCurrPage", pageNo);
        // The picker holds a year-month in "yyyy-MM" form, so appending "-01" turns it into the
        // first day of that month.
        map.put("dtBeginTime",tv_start_date.getText().toString()+"-01");//查询的时间格式
        map.put("nPageSize", 20);
        map.put("nFlag", 0);
        // The instance is kept in businessInterface because LoadingMore calls it again without
        // going through the factory.
        businessInterface  = BusinessFactory.getInstance().getBusinessInstance(BroadBusiness.class);
        businessInterface.setParameters(map);
        businessInterface.doBusiness();
        // 日志中不输出登录票据
        Map logMap = new HashMap(map);
        logMap.remove("vcLoginTicket");
        L.w(TAG,new Gson().toJson(logMap));
        // Set after sending, so only this first page may show the empty-result toast.
        flag = true;
        if(codeUtil==null){
            codeUtil = CodeUtil.getInstance(4,2);
        }
        // A new captcha image and code replace the ones just used, so the user must type again
        // before the next query.
        Bitmap bitmap = codeUtil.getBitmap();
        code = codeUtil.getCode();
        iv_code_view.setImageBitmap(bitmap);
    }

    /**
     * Asks for the following page with the stored map. getData must have run first, because map
     * and businessInterface are only set there.
     */
    public void LoadingMore() {
        pageNo++;
        map.put("nCurrPage",pageNo);
        businessInterface.setParameters(map);
        businessInterface.doBusiness();
    }

    @Override
    protected void initListener() {
        tv_advice_selected.setOnClickListener(this);
        date_layout.setOnClickListener(this);
        iv_code_view.setOnClickListener(this);
        rootView.findViewById(R.id.btn_select).setOnClickListener(this);
        recycler_view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Load-more fires when fewer than four rows remain after the last visible one. For
                // example, 20 items with row 17 visible gives 20 - 17 = 3, which triggers. hasMore
                // and isLoadingMore keep it from repeating or running past the end.
                int lastVisibleItem = manager.findLastVisibleItemPosition();
                int totalItemCount = manager.getItemCount();
                // 判断是否还有更多的数据可以加载
                if (hasMore && !isLoadingMore && (totalItemCount - lastVisibleItem) < 4) {
                    // Set before the request so further scroll events do not ask for the same page
                    // again. It is cleared when an appended or failed page arrives or a new query
                    // starts.
                    isLoadingMore = true;
                    // Paging requests never show the empty-result toast.
                    flag = false;
                    L.w(TAG, "加载更多");
                    LoadingMore();
                }
            }
        });
        // The activity's back hook returns to QueryCostFragment, the same way as the title's back
        // button.
        MainActivity.getActivity().setCodeBack(new MainActivity.OnCodeBack() {
            @Override
            public void onCodeBack() {
                FragmentFactory.startFragment(QueryCostFragment.class);
                FragmentFactory.removeFragment(AccessRecordFragment.class);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.bar_title_left_img:
                FragmentFactory.startFragment(QueryCostFragment.class);
                FragmentFactory.removeFragment(AccessRecordFragment.class);
                break;
            case R.id.btn_select:
                // The typed text is trimmed and lowercased before an exact match with the stored
                // code, so only a code in that form passes.
                if(StringUtil.isEqual(code,et_code.getText().toString().trim().toLowerCase())){
                    getData();
                }else{
                    ToastUtil.showShort(UIUtils.getContext(),"验证码输入错误");
                }
                break;
            case R.id.tv_advice_selected:
                // Opens a dropdown as wide as the account field, listing
                // UserAccountManger.getPhone_num(). Choosing an entry fills the field and closes
                // the window.
                final BasePopupWindow window = new BasePopupWindow(UIUtils.getContext(),tv_advice_selected.getWidth());
                SelectView<String> view = new SelectView<String>(R.layout.list_pop_mode, new MyListener() {
                    @Override
                    public void setText(String value) {
                        tv_advice_selected.setText(value);
                        window.dismiss();
                    }

                    @Override
                    public void callBack(Object value, int size) {

                    }

                });
                view.setmData(UserAccountManger.getPhone_num());
                window.setSelectView(view);
                window.showAsDropDown(tv_advice_selected);
                break;
            case R.id.date_layout:
                // The DateUtil and its Complete listener are built once, on the first click. Later
                // clicks only reopen its popup.
                if(date==null){
                    date = new DateUtil(v);
                    date.getComplete().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // An empty pick leaves the previous month in place.
                            if(!StringUtil.isEmpty(date.getBirthday()))
                                tv_start_date.setText(date.getBirthday());
                            date.getPopup().dismiss();
                        }
                    });
                }else{
                    date.showPop(v);
                }
                break;
            case R.id.iv_code_view:
                // Tapping the image renews the captcha. codeUtil is already set by createView.
                Bitmap bitmap = codeUtil.getBitmap();
                code = codeUtil.getCode();
                iv_code_view.setImageBitmap(bitmap);
                break;
        }
    }

    /**
     * A page above 1 is appended to mlist. Otherwise a new list and adapter replace the old ones.
     * isLoadingMore is reset on the append path, by a failed page and by getData.
     */
    @Override
    public void onEventMainThread(EtResponse response) {
        // A reply owed to an abandoned load-more is consumed here and its data ignored.
        if(staleResponses>0){
            staleResponses--;
            return;
        }
        // An empty page marks the end and stops further scroll-triggered requests.
        if(response.getDatas().size()==0){
            hasMore = false;
        }
        if(pageNo>1){
            L.w(TAG, "是否执行到了这一步");
            mlist.addAll(response.getDatas());
            adapter.notifyDataSetChanged();
            isLoadingMore  = false;
            flag = false;
        }else {
            mlist = new ArrayList<>();
            mlist.addAll(response.getDatas());
            adapter = new BaseRecyclerAdapter(mlist, R.layout.item_access_layout, AccessHolder.class);
            recycler_view.setAdapter(adapter);
        }
        // Only the first page of a user query reports an empty result, because paging clears flag
        // before sending.
        if(flag){
            if(response.getDatas().size()==0){
                ToastUtil.showShort(UIUtils.getContext(),"当前没有记录");
            }
        }
    }

    /**
     * Handles a failed request after the base class's own handling.
     */
    @Override
    public void onEventMainThread(EventNull en) {
        super.onEventMainThread(en);
        // A failed page is the answer to a stale or pending request too.
        if(staleResponses>0){
            staleResponses--;
        }else if(isLoadingMore){
            // A failed next page releases the busy flag and steps pageNo back, so the next scroll
            // asks for the same page again. For example, a failed page 3 returns pageNo to 2, and
            // LoadingMore then requests 3 again.
            isLoadingMore = false;
            pageNo--;
        }
    }

    @Override
    protected void initData() {
        TitleManageUitl titleManageUitl = new TitleManageUitl(getActivity(), View.VISIBLE);
        titleManageUitl.setMainTitleText("上网记录");
        titleManageUitl.setLeftImage(R.drawable.back3x);
        titleManageUitl.isShowLeftImage(View.VISIBLE);
        date_layout.setVisibility(View.VISIBLE);
        titleManageUitl.initTitleClickListener(this);
        rootView.findViewById(R.id.advice_layout).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.code_layout).setVisibility(View.VISIBLE);
        // The default month is the current one in "yyyy-MM" form, which is what getData expects
        // before adding "-01".
        String advice_selected = TimeUtils.getNianyueri(System.currentTimeMillis(), "yyyy-MM");
        tv_start_date.setText(advice_selected);
    }

    @Override
    protected void createView() {
        // Shares the call-record screen's layout. initData makes its date, account and captcha
        // sections visible.
        rootView = UIUtils.inflate(R.layout.fragment_call_records_layout);
        //初始化视图
        recycler_view = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        tv_start_date = (TextView) rootView.findViewById(R.id.tv_start_date);
        iv_code_view = (ImageView)rootView.findViewById(R.id.iv_code_view);
        et_code = (EditText)rootView.findViewById(R.id.et_code);
        date_layout = rootView.findViewById(R.id.date_layout);
        tv_advice_selected = (TextView)rootView.findViewById(R.id.tv_advice_selected);
        // Preselects the account from UserAccountManger.getPhone(). The dropdown can change it.
        tv_advice_selected.setText(UserAccountManger.getPhone());

        manager =new LinearLayoutManager(recycler_view.getContext());
        recycler_view.setLayoutManager(manager);

        // The first captcha is drawn here, so code is set before any query compares against it.
        codeUtil = CodeUtil.getInstance(4,2);
        Bitmap bitmap = codeUtil.getBitmap();
        code = codeUtil.getCode();
        iv_code_view.setImageBitmap(bitmap);
        et_code.setVisibility(View.VISIBLE);
        iv_code_view.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initViews() {

    }
}
