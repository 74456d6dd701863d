/*
 * Shows a screen where the user types a TV number and, on the keyboard's done action, posts a
 * page-1, five-row query to the user service, then lists the returned TV entries in a
 * RecyclerView. createView builds the views and hooks the editor listener, and initData then fills
 * the title bar and labels. getProgram keeps tvMyTVBeanList and baseRecyclerAdapter in step: it
 * builds the adapter on the first non-empty result and refills the same list in place afterwards.
 * The title-bar back image and the activity's code-back callback both switch to QueryFragment and
 * remove this fragment.
 */
package com.et.module.fragment;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.et.activity.MainActivity;
import com.et.beans.ET_Bean;
import com.et.beans.MyTVBean;
import com.et.common.adapter.BaseRecyclerAdapter;
import com.et.common.base.BaseFragment;
import com.et.common.util.DateUtil;
import com.et.common.util.L;
import com.et.common.util.SPTool;
import com.et.common.util.StringUtil;
import com.et.common.util.TitleManageUitl;
import com.et.common.util.ToastUtil;
import com.et.common.util.UIUtils;
import com.et.common.util.XhttpHelper;
import com.et.module.fragment.query.QueryFragment;
import com.et.module.holder.MyTvHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 查询电视列表
 */

public class ProgramFragment extends BaseFragment implements View.OnClickListener {
    public static final String TAG = "ProgramFragment";


    /**
     * The result list, given a vertical LinearLayoutManager in createView before any adapter is
     * attached.
     */
    private RecyclerView programrecycle;
    private LinearLayoutManager fullyLinearLayoutManager;
    private View fenge;
    private EditText program_number;
    private TextView tv_advice;
    private TextView tv_pay_numb;

    private DateUtil date;

    /**
     * Stays null until the first non-empty query result; getProgram tests it for null to choose
     * between building the adapter and refreshing it.
     */
    BaseRecyclerAdapter baseRecyclerAdapter;

    private int Position;
    /**
     * getProgram resets this to 1 before every request, so the nCurrPage it sends is always 1.
     */
    private int currentpage = 1;

    /**
     * True when the last non-empty result held fewer rows than the page size of 5.
     */
    boolean isLoadingMore;

    /**
     * Assigned in getProgram only after a response whose info field does not reject the query.
     */
    String CodeNumber;
    /**
     * Null until the first non-empty result; after that it is the instance the adapter was built
     * on, so later results are written into it rather than replacing it.
     */
    List<MyTVBean> tvMyTVBeanList;

    private void authorization(String packageTimes) {
        MyTVBean bean = tvMyTVBeanList.get(Position);
        L.e(TAG, "查看请求授权的位置" + Position);
        RequestParams params = new RequestParams(XhttpHelper.getUrl() + "userService/servlet");
        XhttpHelper.addHeader(params);
        params.addBodyParameter("Order", "biz");
        params.addBodyParameter("vcLoginName", loginBean.getVcLoginName());
        params.addBodyParameter("vcProductType", "电视");
        params.addBodyParameter("vcBusinessType", "9");
        params.addBodyParameter("vcCodeNo", CodeNumber);
        params.addBodyParameter("vcTvPackageTimes", packageTimes);
        params.addBodyParameter("vcPerformType", "0");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String info = jsonObject.getString("info");
                    if (info.equals("成功")) {
                        baseRecyclerAdapter.notifyDataSetChanged();
                        ToastUtil.showShort(getActivity(), "操作成功");
                    } else {
                        ToastUtil.showShort(getActivity(), info);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });


    }



    /**
     * Posts a query for one number and updates the shared list from the reply; the callback runs
     * later, so the list changes only after the response arrives.
     */
    final void getProgram(final String code) {
        currentpage = 1;
        L.e(TAG, "查看当前number:" + code);
        RequestParams params = new RequestParams(XhttpHelper.getUrl() + "userService/servlet");
        XhttpHelper.addHeader(params);
        params.addBodyParameter("Order", "get");
        params.addBodyParameter("vcLoginName", loginBean.getVcLoginName());
        params.addBodyParameter("vcLoginTicket", loginBean.getVcLoginTicket());
        params.addBodyParameter("cGetType", "15");
        // The page size here must match the 5 used below to set isLoadingMore.
        params.addBodyParameter("nPageSize", "5");
        params.addBodyParameter("vcCodeNo", code);
        params.addBodyParameter("nCurrPage", currentpage + "");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String info = jsonObject.getString("info");
                    // A rejected query empties the list and shows the server's info text; the
                    // clear is guarded because before the first result both the list and the
                    // adapter are null.
                    if (!info.equals("成功")) {
                        if (baseRecyclerAdapter != null) {
                            L.e(TAG, "刷新数据");
                            tvMyTVBeanList.clear();
                            baseRecyclerAdapter.notifyDataSetChanged();
                        }
                        ToastUtil.showShort(getActivity(), info);
                        return;
                    }
                } catch (JSONException e) {
                    // A reply that is not valid JSON is only logged, and control still falls
                    // through to the Gson parsing below.
                    e.printStackTrace();
                }
                CodeNumber = code;
                L.e(TAG, "获取用户信息 查看返回结果：" + result);
                Gson gson = new Gson();
                ET_Bean<ArrayList<MyTVBean>> bean = gson.fromJson(result, new TypeToken<ET_Bean<ArrayList<MyTVBean>>>() {
                }.getType());
                L.e(TAG, "查看返回结果数量：" + bean.getDatas().size());
                if (bean.getDatas().size() > 0) {
                    // Example: 3 rows gives 3 < 5, so true; a full page of 5 rows gives false.
                    isLoadingMore = bean.getDatas().size() < 5;
                    if (baseRecyclerAdapter == null) {
                        // First result: the parsed list itself becomes the backing list, and
                        // setAdapter wraps it.
                        tvMyTVBeanList = bean.getDatas();
                        setAdapter();
                    } else {
                        L.e(TAG, "在哪里刷新数据");
                        // Later results are copied into the existing list so the adapter, which
                        // holds that instance, sees the new rows.
                        tvMyTVBeanList.clear();
                        for (MyTVBean myTVBean : bean.getDatas()) {
                            tvMyTVBeanList.add(myTVBean);
                        }
                        baseRecyclerAdapter.notifyDataSetChanged();
                    }
                } else {
                    // An empty result clears rows left over from an earlier query.
                    if (baseRecyclerAdapter != null) {
                        L.e(TAG, "刷新数据");
                        tvMyTVBeanList.clear();
                        baseRecyclerAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Network errors are only logged; the list keeps whatever it showed before.
                L.e(TAG, "查看返回结果：错误");
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });

    }

    /**
     * Wraps the current tvMyTVBeanList with the item layout and MyTvHolder, so tvMyTVBeanList must
     * be assigned before this is called.
     */
    final void setAdapter() {
        baseRecyclerAdapter = new BaseRecyclerAdapter<MyTVBean>(tvMyTVBeanList, R.layout.item_et_mytv_recyclerview, MyTvHolder.class);
        programrecycle.setAdapter(baseRecyclerAdapter);
        baseRecyclerAdapter.notifyDataSetChanged();

    }

    @Override
    protected void initListener() {
        // Points the activity's code-back callback at the same navigation the title-bar back image
        // uses.
        MainActivity.getActivity().setCodeBack(new MainActivity.OnCodeBack() {
            @Override
            public void onCodeBack() {
                FragmentFactory.startFragment(QueryFragment.class);
                FragmentFactory.removeFragment(ProgramFragment.class);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Back image: open QueryFragment first, then drop this fragment.
            case R.id.bar_title_left_img:
                FragmentFactory.startFragment(QueryFragment.class);
                FragmentFactory.removeFragment(ProgramFragment.class);
                break;
        }
    }

    /**
     * Writes to tv_advice and tv_pay_numb, so it relies on createView having assigned them.
     */
    @Override
    protected void initData() {
        MainActivity.getActivity().setMenuMode(false);
        setActionBarVisible(false);
        TitleManageUitl titleManageUitl = new TitleManageUitl(getActivity(), View.VISIBLE);
        titleManageUitl.setMainTitleText("查询号码");
        titleManageUitl.setLeftImage(R.drawable.ref_back);
        titleManageUitl.isShowRightText(View.GONE);
        titleManageUitl.isShowTitle(View.VISIBLE);
        titleManageUitl.isShowLeftImage(View.VISIBLE);
        titleManageUitl.initTitleClickListener(this);

        tv_advice.setText("查询条件");
        tv_pay_numb.setText("电视号码列表");

    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void createView() {
        // Inflates the layout and looks up every view field; other methods assume these fields are
        // set.
        rootView = UIUtils.inflate(R.layout.ref_main_program);

        programrecycle = (RecyclerView) rootView.findViewById(R.id.programrecycle);

        fullyLinearLayoutManager = new LinearLayoutManager(programrecycle.getContext());
        programrecycle.setLayoutManager(fullyLinearLayoutManager);
        fenge = rootView.findViewById(R.id.fenge);
        program_number = (EditText) rootView.findViewById(R.id.program_number);

        tv_advice = (TextView) rootView.findViewById(R.id.tv_advice);
        tv_pay_numb = (TextView) rootView.findViewById(R.id.tv_pay_numb);

        //监听输入框获取焦点
        program_number.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                L.e(TAG, "查看是否有软键盘" + hasFocus);
            }
        });

        //监听按键
        program_number.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                L.e(TAG, "查看是否有软键盘" + actionId + "=====");

                boolean onkey = false;
                //如果是键盘的完成按键
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
                    }
                    // The text is passed unchanged, so an empty field still sends a query with an
                    // empty number.
                    getProgram(view.getText().toString());
                    onkey = true;
                }

                return onkey;
            }
        });


        String vcPartnerURL = SPTool.getString("http_url", "");
        if (StringUtil.isEmpty(vcPartnerURL)) {
        }
        boolean upVersion = SPTool.getBoolean("up_verservice", true);
        if (upVersion) {
        }
    }
}
