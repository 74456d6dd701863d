/*
 * Queries a fixed line's call records for a chosen month and shows them in a paged list. Pressing
 * the select button checks the number, month and captcha. It then sends page 1 through
 * CallRecordBusiness under a wait dialog and renews the captcha. An EtScrollListener built in
 * createView requests further pages by raising pageNu in the same parameter map. Each EtResponse
 * either replaces the adapter for page 1 or appends to it for later pages, and then closes the
 * wait dialog.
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
import com.et.beans.FixedLine;
import com.et.common.adapter.BaseRecyclerAdapter;
import com.et.common.base.BaseFragment;
import com.et.common.business.BusinessFactory;
import com.et.common.business.imp.CallRecordBusiness;
import com.et.common.db.UserAccountManger;
import com.et.common.http.response.EtResponse;
import com.et.common.util.CodeUtil;
import com.et.common.util.DateUtil;
import com.et.common.util.StringUtil;
import com.et.common.util.TimeUtils;
import com.et.common.util.TitleManageUitl;
import com.et.common.util.ToastUtil;
import com.et.common.util.UIUtils;
import com.et.common.view.popupwindow.BasePopupWindow;
import com.et.module.Interface.EtScrollListener;
import com.et.module.Interface.LoadingListener;
import com.et.module.Interface.MyListener;
import com.et.module.fragment.FragmentFactory;
import com.et.module.holder.CallRecordsHolder;
import com.et.module.popView.SelectView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 通话 记录
 */

public class CallRecordsFragment extends BaseFragment implements View.OnClickListener {
    private RecyclerView recycler_view;
    private BaseRecyclerAdapter adapter;
    private ImageView iv_code_view;
    private LinearLayoutManager layoutManager;
    private EditText et_code;
    TextView tv_phone, tv_start_date;
    private String code;
    private CodeUtil codeUtil;
    DateUtil date;
    BasePopupWindow pop;
    /**
     * Current page number. It is 1 for a fresh query and goes up by one with each load-more.
     */
    int pageNu;
    /**
     * Set while a next page is pending and cleared when a later page is appended.
     */
    boolean isLoadingMore;
    /**
     * Parameters of the last query. The load-more callback reuses it, so it is null until a query
     * has been sent.
     */
    Map map;
    /**
     * True only for the first page of a user-started query. An empty result there shows a toast,
     * while empty later pages stay silent.
     */
    boolean flag = false;

    @Override
    protected void initListener() {
        iv_code_view.setOnClickListener(this);
        rootView.findViewById(R.id.date_layout).setOnClickListener(this);
        rootView.findViewById(R.id.btn_select).setOnClickListener(this);
        tv_phone.setOnClickListener(this);
        // Defaults the number to UserAccountManger.getPhone(). The dropdown replaces it with a
        // fixed line.
        tv_phone.setText(UserAccountManger.getPhone());
        MainActivity.getActivity().setCodeBack(new MainActivity.OnCodeBack() {
            @Override
            public void onCodeBack() {
                FragmentFactory.startFragment(QueryCostFragment.class);
                FragmentFactory.removeFragment(CallRecordsFragment.class);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.bar_title_left_img:
                // Before leaving, the activity's menu mode is turned back on. The back hook in
                // initListener navigates without doing so.
                MainActivity.getActivity().setMenuMode(true);
                FragmentFactory.startFragment(QueryCostFragment.class);
                FragmentFactory.removeFragment(CallRecordsFragment.class);
                break;
            case R.id.iv_code_view:
                // Creates a CodeUtil if none exists before drawing a new captcha.
                if (codeUtil == null) {
                    codeUtil = CodeUtil.getInstance(4, 2);
                }
                Bitmap bitmap = codeUtil.getBitmap();
                code = codeUtil.getCode();
                iv_code_view.setImageBitmap(bitmap);
                break;
            case R.id.tv_phone:
                List<String> datas = new ArrayList<>();
                userAccountInfo = UserAccountManger.getAccountInfo();
                // The dropdown lists the vcCodeNo of each fixed line from the stored account info,
                // which is re-read each time it opens.
                for (FixedLine fl : userAccountInfo.getFixedLines()) {
                    datas.add(fl.getVcCodeNo());
                }
                pop = new BasePopupWindow(UIUtils.getContext(), tv_phone.getWidth());
                SelectView<String> view = new SelectView<String>(R.layout.list_pop_mode, new MyListener() {
                    @Override
                    public void setText(String value) {
                        tv_phone.setText(value);
                        pop.dismiss();
                    }

                    @Override
                    public void callBack(Object value, int size) {

                    }
                });
                view.setmData(datas);
                pop.setSelectView(view);
                pop.showAsDropDown(tv_phone);
                break;
            case R.id.btn_select:
                // Checks run in the order number, month, captcha. The first failure shows its
                // toast and sends nothing.
                if (StringUtil.isEmpty(tv_phone.getText().toString())) {
                    ToastUtil.showShort(UIUtils.getContext(), "请选择查询号码.");
                    return;
                }
                if (StringUtil.isEmpty(tv_start_date.getText().toString())) {
                    ToastUtil.showShort(UIUtils.getContext(), "请选择时间.");
                    return;
                }
                // The input is trimmed and lowercased before the exact comparison with the stored
                // code.
                if (!StringUtil.isEqual(code, et_code.getText().toString().trim().toLowerCase())) {
                    ToastUtil.showShort(UIUtils.getContext(), "验证码输入错误");
                    return;
                }
                // A new query restarts at page 1 and builds a fresh map, discarding the paging
                // state of the previous query.
                pageNu = 1;
                map = new HashMap();
                map.put("Order", "get");
                map.put("vcLoginName", loginBean.getVcLoginName());
                map.put("vcLoginTicket", loginBean.getVcLoginTicket());
                map.put("cGetType", 9);
                map.put("vcCustNo", loginBean.getVcCustNo());
                map.put("vcCodeNo", tv_phone.getText().toString());
                // The year-month text gets "-01" appended to form the first day of the month.
                map.put("dtBeginTime", tv_start_date.getText().toString() + "-01");//查询的时间格式
                map.put("nCurrPage", pageNu);
                map.put("nPageSize", 20);
                // The dialog stays up until onEventMainThread dismisses it.
                showWaitDialog();
                businessInterface = BusinessFactory.getInstance().getBusinessInstance(CallRecordBusiness.class);
                businessInterface.setParameters(map);
                businessInterface.doBusiness();
                // After sending, a fresh captcha replaces the used one, so the next query needs a
                // new code.
                if (codeUtil == null) {
                    codeUtil = CodeUtil.getInstance(4, 2);
                }
                Bitmap bp = codeUtil.getBitmap();
                code = codeUtil.getCode();
                iv_code_view.setImageBitmap(bp);
                // Set last, so the reply to this first page may report an empty result.
                flag = true;
                break;
            case R.id.date_layout:
                if (date == null) {
                    // The DateUtil and its Complete listener are created once. Later clicks only
                    // reopen the popup.
                    date = new DateUtil(v);
                    date.getComplete().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!StringUtil.isEmpty(date.getBirthday())) {
                                // 不允许选择晚于今天的时间
                                String ad = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                                // The picked text is compared as a string against today in
                                // "yyyy-MM-dd" form. For the same zero-padded pattern this follows
                                // calendar order. A value that is a prefix of today's text, such
                                // as the current year and month alone, compares lower and is
                                // accepted.
                                if(date.getBirthday().compareTo(ad) > 0){
                                    ToastUtil.showShort(UIUtils.getContext(), "操作时间不能大于当前时间");
                                }else{
                                    tv_start_date.setText(date.getBirthday());
                                }
                            }
                            date.getPopup().dismiss();
                        }
                    });
                } else {
                    date.showPop(v);
                }
                break;
        }
    }

    @Override
    public void onEventMainThread(EtResponse response) {
        response.getDatas();
        // The empty-result toast is limited to the first page of a user query, because the
        // load-more callback clears flag.
        if (flag) {
            int size = response.getDatas().size();
            if (size < 1) {
                ToastUtil.showShort(UIUtils.getContext(), UIUtils.getString(R.string.qwjl));
            }
        }

        // Later pages are appended to the existing adapter and release the load-more flag. Page 1
        // builds a new adapter around the returned list.
        if (pageNu > 1) {
            isLoadingMore = false;
            adapter.addAll(response.getDatas());
        } else {
            adapter = new BaseRecyclerAdapter(response.getDatas(), R.layout.item_access, CallRecordsHolder.class);
            recycler_view.setAdapter(adapter);
        }
        // Runs for every reply, first page or not, closing the dialog opened by the select button.
        dismissWaitDialog();
    }

    @Override
    protected void initData() {
        TitleManageUitl titleManageUitl = new TitleManageUitl(MainActivity.getActivity(), View.VISIBLE);
        titleManageUitl.setLeftImage(R.drawable.back3x);
        titleManageUitl.isShowLeftImage(View.VISIBLE);
        titleManageUitl.setMainTitleText("通话记录");
        titleManageUitl.isShowTitle(View.VISIBLE);
        titleManageUitl.initTitleClickListener(this);
        rootView.findViewById(R.id.phone_layout).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.date_layout).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.code_layout).setVisibility(View.VISIBLE);
        // The month defaults to the current one in "yyyy-MM" form.
        String advice_selected = TimeUtils.getNianyueri(System.currentTimeMillis(), "yyyy-MM");
        tv_start_date.setText(advice_selected);

        et_code.setVisibility(View.VISIBLE);
        iv_code_view.setVisibility(View.VISIBLE);
    }


    @Override
    protected void createView() {
        rootView = UIUtils.inflate(R.layout.fragment_call_records_layout);
        //初始化视图
        recycler_view = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        tv_phone = (TextView) rootView.findViewById(R.id.tv_phone);
        tv_start_date = (TextView) rootView.findViewById(R.id.tv_start_date);
        iv_code_view = (ImageView) rootView.findViewById(R.id.iv_code_view);
        et_code = (EditText) rootView.findViewById(R.id.et_code);
        // The first captcha is drawn during view creation, so code is set before the select button
        // can compare against it.
        codeUtil = CodeUtil.getInstance(4, 2);
        //获取bitmap
        Bitmap bitmap = codeUtil.getBitmap();
        //获取验证码字符串
        code = codeUtil.getCode();
        //显示到界面
        iv_code_view.setImageBitmap(bitmap);

        layoutManager = new LinearLayoutManager(recycler_view.getContext());
        recycler_view.setLayoutManager(layoutManager);
        // The callback assumes map and businessInterface exist, which holds only after the select
        // button has sent a first query.
        recycler_view.addOnScrollListener(new EtScrollListener(layoutManager, isLoadingMore, new LoadingListener() {
            @Override
            public void LoadingMore() {
                // A paged request suppresses the empty-result toast, moves to the next page in the
                // shared map, and marks a load as pending before sending.
                flag = false;
                pageNu++;
                map.put("nCurrPage", pageNu);
                businessInterface.setParameters(map);
                isLoadingMore = true;
                businessInterface.doBusiness();
            }
        }));

    }

    @Override
    protected void initViews() {

    }

}
