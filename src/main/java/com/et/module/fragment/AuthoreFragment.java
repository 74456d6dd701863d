/*
 * Lists the programs tied to a TV code number in pages of five and sends a program authorization
 * with a due date for a tapped row. initData reads the MyTVBean argument and calls getProgram,
 * whose FirstPageCallback fills tvProgramBeanList and builds the adapter; scrolling runs
 * LoadMorePrograms, whose LoadMoreCallback appends later pages. A row tap either reuses that row's
 * due date or opens a date picker whose confirm button calls authorization, and
 * AuthorisationCallback writes the new due date into that row. The nested classes share state
 * through the fragment fields currentpage, isLoadingMore, CodeNumber and Position.
 */
package com.et.module.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.et.R;
import com.et.activity.MainActivity;
import com.et.beans.Bean;
import com.et.beans.MyTVBean;
import com.et.beans.ProgramBean;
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
import com.et.module.Interface.EtScrollListener;
import com.et.module.Interface.LoadingListener;
import com.et.module.Interface.MyListener;
import com.et.module.holder.MyProgramHolder;
import com.google.gson.Gson;
import com.zhy.android.percent.support.PercentRelativeLayout;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 节目授权的调度任务界面
 */
public class AuthoreFragment extends BaseFragment implements View.OnClickListener{

    private EditText program_number;
    private RecyclerView programrecycle;
    private MyTVBean tvBean;
    /**
     * Rows behind the adapter; the first-page reply may replace this list or clear and refill it,
     * and load-more appends to it.
     */
    List<ProgramBean> tvProgramBeanList;
    BaseRecyclerAdapter baseRecyclerAdapter;
    /**
     * Index of the last tapped row, read by authorization and copied into AuthorisationCallback
     * when the request is built.
     */
    int Position;
    /**
     * Code of the last first-page request whose reply succeeded; load-more and authorization send
     * this value, not the text field.
     */
    String CodeNumber;
    /**
     * 1-based page number sent as nCurrPage.
     */
    int currentpage=1;

    TextView program_name;//刷新标题


    private PercentRelativeLayout tv_name_layout;
    private LinearLayoutManager fullyLinearLayoutManager;
    /**
     * While true, LoadMorePrograms sends nothing: it is set while a page request is out and stays
     * true once a reply holds fewer than five rows, since that page counts as the last.
     */
    boolean isLoadingMore;//上拉刷新
    /**
     * Date picker, built on the first tap that needs it and reused afterwards.
     */
    DateUtil date;
    /**
     * Anchor view the date picker is attached to.
     */
    View fenge;
    public static final String TAG="ProgramFragment";

    @Override
    protected void initListener() {
        // Lets the activity's code-back event leave this screen the same way as the title's left
        // icon.
        MainActivity.getActivity().setCodeBack(new BackToPrograms(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.bar_title_left_img:
                // Shows ProgramFragment first, then removes this fragment.
                FragmentFactory.startFragment(ProgramFragment.class);
                FragmentFactory.removeFragment(AuthoreFragment.class);
                break;

        }
    }

    @Override
    protected void initData() {
        MainActivity.getActivity().setMenuMode(false);//关闭菜单拉动
        setActionBarVisible(false);
        TitleManageUitl titleManageUitl = new TitleManageUitl(getActivity(),View.VISIBLE);
        titleManageUitl.setMainTitleText("节目授权");
        titleManageUitl.setLeftImage(R.drawable.scan);
        titleManageUitl.isShowRightText(View.GONE);//隐藏右侧文字按钮
        titleManageUitl.isShowTitle(View.VISIBLE);
        titleManageUitl.isShowLeftImage(View.VISIBLE);
        titleManageUitl.initTitleClickListener(this);
        // Requires the arguments Bundle to carry a MyTVBean under fragment_params; without it the
        // next lines throw.
        Bundle bundle=getArguments();
        tvBean = (MyTVBean) bundle.getSerializable("fragment_params");
        program_number.setText(tvBean.getVcCodeNo());
        program_name.setText(tvBean.getVcName());
        // The first page is requested with the bean's code; CodeNumber is only set once that reply
        // succeeds.
        getProgram(tvBean.getVcCodeNo());

    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void createView() {
        // initData writes into program_number and program_name, so these lookups must have run
        // before it.
        rootView = UIUtils.inflate(R.layout.program_layout);
        programrecycle = (RecyclerView) rootView.findViewById(R.id.programrecycle);

        tv_name_layout= (PercentRelativeLayout) rootView.findViewById(R.id.tv_name_layout);
        tv_name_layout.setVisibility(View.VISIBLE);

        fullyLinearLayoutManager = new LinearLayoutManager(programrecycle.getContext());
        programrecycle.setLayoutManager(fullyLinearLayoutManager);
        // LoadMorePrograms reads fragment.isLoadingMore itself on every call, so that field is
        // what gates requests.
        programrecycle.addOnScrollListener(new EtScrollListener(fullyLinearLayoutManager, isLoadingMore, new LoadMorePrograms(this)));//上拉刷新监听

        fenge=rootView.findViewById(R.id.fenge);

        program_number = (EditText) rootView.findViewById(R.id.program_number);
        program_name = (TextView) rootView.findViewById(R.id.program_name);

        if(StringUtil.isEmpty(SPTool.getString("http_url",""))) {
        }

        if(SPTool.getBoolean("up_verservice",true)){
        }

    }


    private void getProgram(String codeNumber) {
        // Each new code starts again from page 1.
        currentpage=1;
        L.e(TAG, "查看当前number:" + codeNumber);
        RequestParams requestParams = new RequestParams(XhttpHelper.getUrl() + "userService/servlet");
        XhttpHelper.addHeader(requestParams);//添加请求头
        requestParams.addBodyParameter("Order", "get");
        // loginBean supplies the login name and ticket that every request in this class sends.
        requestParams.addBodyParameter("vcLoginName", loginBean.getVcLoginName());
        requestParams.addBodyParameter("vcLoginTicket", loginBean.getVcLoginTicket());
        requestParams.addBodyParameter("cGetType", "17");
        // Page size 5 matches the fewer-than-five test the callbacks use to spot the last page.
        requestParams.addBodyParameter("nPageSize", "5");
        requestParams.addBodyParameter("vcCodeNo", codeNumber);
        requestParams.addBodyParameter("nCurrPage", currentpage + "");
        x.http().post(requestParams, new FirstPageCallback(this, codeNumber));
    }

    /**
     * Builds a new adapter over the current list and puts the first row's name in the title, so
     * the list must hold at least one row; both callers only reach this with a non-empty reply.
     */
    final void setAdapter() {
        baseRecyclerAdapter = new BaseRecyclerAdapter<ProgramBean>(tvProgramBeanList, R.layout.program_item, MyProgramHolder.class);
        baseRecyclerAdapter.setListener(new ProgramClickListener(this));
        programrecycle.setAdapter(baseRecyclerAdapter);
        program_name.setText(tvProgramBeanList.get(0).getVcName());
        baseRecyclerAdapter.notifyDataSetChanged();
    }

    /**
     * 发送节目授权
     */
    final void authorization(final String param) {
        // Uses the package of the row at Position, sent together with CodeNumber and the due date
        // in param.
        ProgramBean bean = tvProgramBeanList.get(Position);

        L.e(TAG, "查看请求授权的位置" + Position + "==查看请求时间：" + param);
        RequestParams requestParams = new RequestParams(XhttpHelper.getUrl() + "userService/servlet");
        XhttpHelper.addHeader(requestParams);//添加请求头
        requestParams.addBodyParameter("Order", "biz");
        requestParams.addBodyParameter("vcLoginName", loginBean.getVcLoginName());
        requestParams.addBodyParameter("vcProductType", "电视");
        requestParams.addBodyParameter("vcBusinessType", "9");
        requestParams.addBodyParameter("vcCodeNo", CodeNumber);
        // param is the picker's chosen date text, or the part of the row's due date before the
        // first space.
        requestParams.addBodyParameter("vcTvPackageTimes", param);
        requestParams.addBodyParameter("vcTvPackage", bean.getVcPackage());
        requestParams.addBodyParameter("vcPerformType", "0");
        L.w(TAG, "查看节目授权上传的数据：" + new Gson().toJson(requestParams));
        // AuthorisationCallback copies Position now and keeps param as the due date to write back
        // on success.
        x.http().post(requestParams, new AuthorisationCallback(this, param));
    }

    /**
     * Fetches the next page when the scroll listener asks for more, using the code and page
     * counter held in the fragment.
     */
    static class LoadMorePrograms implements LoadingListener {
        final AuthoreFragment fragment;

        LoadMorePrograms(AuthoreFragment authoreFragment) {
            fragment = authoreFragment;
        }

        @Override
        public void LoadingMore() {
            // Drops the call while a page is loading or after the last page was seen, so at most
            // one load-more request is out at a time.
            if (fragment.isLoadingMore) {
                return;
            }
            fragment.isLoadingMore = true;
            // The page number is raised before the request and lowered again by a failed reply, so
            // after a failure the next attempt asks for the same page.
            fragment.currentpage = fragment.currentpage + 1;

            RequestParams requestParams = new RequestParams(XhttpHelper.getUrl() + "userService/servlet");
            XhttpHelper.addHeader(requestParams);//添加请求头
            requestParams.addBodyParameter("Order", "get");
            requestParams.addBodyParameter("vcLoginName", fragment.loginBean.getVcLoginName());
            requestParams.addBodyParameter("vcLoginTicket", fragment.loginBean.getVcLoginTicket());
            requestParams.addBodyParameter("cGetType", "17");
            requestParams.addBodyParameter("nPageSize", "5");
            requestParams.addBodyParameter("vcCodeNo", fragment.CodeNumber);
            requestParams.addBodyParameter("nCurrPage", fragment.currentpage + "");
            x.http().post(requestParams, new LoadMoreCallback(this));
        }
    }

    /**
     * Merges a load-more reply into the list; on failure it undoes the page increment and clears
     * the flag so that page can be asked for again.
     */
    static class LoadMoreCallback implements Callback.CommonCallback<String> {
        final LoadMorePrograms outer;

        LoadMoreCallback(final LoadMorePrograms loadMore) {
            outer = loadMore;
        }

        @Override
        public void onCancelled(Callback.CancelledException cex) {
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            L.e("ProgramFragment", "查看返回数据错误");
            this.outer.fragment.isLoadingMore = false;
            // Example: page 2 fails, currentpage drops from 2 to 1, and the next scroll asks for
            // page 2 again.
            this.outer.fragment.currentpage--;
        }

        @Override
        public void onFinished() {
            L.e("ProgramFragment", "返回完成");
        }

        /**
         * Handles a load-more reply. After a successful reply, isLoadingMore stays true unless it carries rows.
         */
        @Override
        public void onSuccess(String result) {
            boolean noMore = false;

            try {
                String info = (new JSONObject(result)).getString("info");
                if (!info.equals("成功")) {
                    ToastUtil.showShort(this.outer.fragment.getActivity(), info);
                    this.outer.fragment.isLoadingMore = false;
                    this.outer.fragment.currentpage--;
                    return;
                }
            } catch (JSONException e) {
                // A reply whose info field cannot be read is logged here and still handed to Gson
                // below.
                e.printStackTrace();
            }

            L.e("ProgramFragment", "查看返回结果：" + result);
            Bean bean = new Gson().fromJson(result, Bean.class);
            L.e("ProgramFragment", "查看返回结果数量：" + bean.getDatas().size());
            // Rows are merged only for pages after the first; an empty page falls through and
            // leaves isLoadingMore true, which stops further loads.
            if (bean.getDatas().size() > 0 && this.outer.fragment.currentpage > 1) {
                AuthoreFragment fragment = this.outer.fragment;
                // Example: a page with 3 rows sets isLoadingMore to true and is taken as the last;
                // a full page of 5 sets it false so scrolling can fetch the next.
                if (bean.getDatas().size() < 5) {
                    noMore = true;
                }

                fragment.isLoadingMore = noMore;
                for (ProgramBean data : bean.getDatas()) {
                    this.outer.fragment.tvProgramBeanList.add(data);
                }

                // With no adapter yet, the list becomes this page's rows and setAdapter builds the
                // view.
                if (this.outer.fragment.baseRecyclerAdapter == null) {
                    this.outer.fragment.tvProgramBeanList = bean.getDatas();
                    this.outer.fragment.setAdapter();
                } else {
                    this.outer.fragment.program_name.setText(this.outer.fragment.tvProgramBeanList.get(0).getVcName());
                    this.outer.fragment.baseRecyclerAdapter.notifyDataSetChanged();
                }

                return;
            }

            if (this.outer.fragment.baseRecyclerAdapter != null) {
                L.e("ProgramFragment", "刷新数据");
                // No rows were merged: the title is cleared and the view refreshed, while the list
                // keeps its rows.
                this.outer.fragment.program_name.setText("");
                this.outer.fragment.baseRecyclerAdapter.notifyDataSetChanged();
            }

        }
    }

    /**
     * Called by MainActivity on its code-back event; navigates like the title's left icon.
     */
    static class BackToPrograms implements MainActivity.OnCodeBack {
        final AuthoreFragment fragment;

        BackToPrograms(AuthoreFragment authoreFragment) {
            fragment = authoreFragment;
        }

        @Override
        public void onCodeBack() {
            FragmentFactory.startFragment(ProgramFragment.class);
            FragmentFactory.removeFragment(AuthoreFragment.class);
        }
    }

    /**
     * Handles the first page for a code: a reply that is not a success clears any shown rows, a
     * successful one replaces them with the reply's rows.
     */
    static class FirstPageCallback implements Callback.CommonCallback<String> {
        final   AuthoreFragment fragment;
        final String code;


        FirstPageCallback(AuthoreFragment authoreFragment, String codeNumber) {
            fragment = authoreFragment;
            code=codeNumber;
        }

        @Override
        public void onCancelled(Callback.CancelledException cex) {
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            L.e("ProgramFragment", "查看返回结果：错误");
        }

        @Override
        public void onFinished() {
        }

        @Override
        public void onSuccess(String result) {
            boolean flag=false;
            try {
                JSONObject jsonObject = new JSONObject(result);
                // Only the success text in info counts as success; any other text is shown to the
                // user as a toast.
                String info = jsonObject.getString("info");
                if (!info.equals("成功")) {
                    if (fragment.baseRecyclerAdapter != null) {
                        L.e("ProgramFragment", "刷新数据");
                        fragment.tvProgramBeanList.clear();
                        fragment.program_name.setText("");
                        fragment.baseRecyclerAdapter.notifyDataSetChanged();
                    }

                    ToastUtil.showShort(fragment.getActivity(), info);
                    return;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The code is stored only here, so after a failed reply load-more and authorization
            // keep the previous successful code.
            fragment.CodeNumber =code;
            L.e("ProgramFragment", "查看返回结果：" + result);
            Bean bean = new Gson().fromJson(result, Bean.class);
            L.e("ProgramFragment", "查看返回结果数量：" + bean.getDatas().size());
            if (bean.getDatas().size() > 0) {
               // Fewer than 5 rows means no further page, so loading more is blocked; a full page
               // of 5 leaves it open because flag is false.
               fragment.isLoadingMore= bean.getDatas().size() < 5 ? true : flag;
                if (fragment.baseRecyclerAdapter == null) {
                   fragment.tvProgramBeanList = bean.getDatas();
                    fragment.setAdapter();
                } else {
                    L.e("ProgramFragment", "在哪里刷新数据");
                    // Refilled in place; the existing adapter is only notified, not rebuilt.
                    fragment.tvProgramBeanList.clear();
                    for (ProgramBean data : bean.getDatas()) {
                        fragment.tvProgramBeanList.add(data);
                    }

                    fragment.program_name.setText(fragment.tvProgramBeanList.get(0).getVcName());
                    fragment.baseRecyclerAdapter.notifyDataSetChanged();
                }
            } else if (fragment.baseRecyclerAdapter != null) {
                L.e("ProgramFragment", "刷新数据");
                fragment.tvProgramBeanList.clear();
                fragment.program_name.setText("");
                fragment.baseRecyclerAdapter.notifyDataSetChanged();
            }

        }
    }

    /**
     * Row-tap handler given to the adapter; position is the index of the tapped row.
     */
    static class ProgramClickListener implements MyListener {
        final   AuthoreFragment fragment;

        ProgramClickListener(AuthoreFragment authoreFragment) {
            fragment=authoreFragment;
        }

        @Override
        public void setText(String str) {
        }

        @Override
        public void callBack(Object obj, int position) {
            L.e("ProgramFragment", "触发了点击时间" + position);
            // The authore setting defaults to "1" when unset; only "2" skips the date picker.
            String authoreMode = SPTool.getString("authore", "1");
            fragment.Position = position;
            if (authoreMode.equals("2")) {
                // Mode 2 resends the row's current due date, keeping the text before the first
                // space, so a value "d t" sends "d".
                String dueDate = fragment.tvProgramBeanList.get(position).getDtDueDate().split(" ")[0];
                fragment.authorization(dueDate);
            } else if (fragment.date == null) {
                fragment.date = new DateUtil(fragment.fenge);
                fragment.date.setDay(true);
                fragment.date.getComplete().setOnClickListener(new DueDateConfirmListener(this));
            } else {
                fragment.date.showPop(fragment.fenge);
            }

        }
    }

    /**
     * Confirm button of the picker: sends the authorization for the tapped row only when the
     * chosen date is later than today.
     */
    static class DueDateConfirmListener implements View.OnClickListener {

      final ProgramClickListener outer;
        DueDateConfirmListener(ProgramClickListener o) {
            outer = o;
        }

        @Override
        public void onClick(View v) {
            if (this.outer.fragment.date.getBirthday() != null) {
                // Compares as text with today in yyyy-MM-dd form; only strictly greater text
                // passes, so choosing today itself is refused.
                String date = (new SimpleDateFormat("yyyy-MM-dd")).format(new Date());
                if (this.outer.fragment.date.getBirthday().compareTo(date) > 0) {
                   this.outer.fragment.authorization(this.outer.fragment.date.getBirthday());
                    L.e("ProgramFragment", "查看所选的的时间" + this.outer.fragment.date.getBirthday());
                } else {
                    ToastUtil.showShort(UIUtils.getContext(), "不能小于当前时间");
                }
            }

            // The popup closes in every case, also when no date was picked or the date was
            // refused.
            this.outer.fragment.date.getPopup().dismiss();
        }
    }

    /**
     * Applies an authorization reply to the row it was sent for; errors and cancels end with no
     * message to the user.
     */
    static class AuthorisationCallback implements Callback.CommonCallback<String> {
        final AuthoreFragment fragment;
        final  String dueDate;
        final int position;

        AuthorisationCallback(AuthoreFragment authoreFragment, String date) {
            fragment = authoreFragment;
            dueDate=date;
            position = authoreFragment.Position;
        }

        @Override
        public void onCancelled(Callback.CancelledException cex) {
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
        }

        @Override
        public void onFinished() {
        }

        @Override
        public void onSuccess(String result) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                String str = jsonObject.getString("info");
                if (str.equals("成功")) {
                    // Position is captured when the request is created, so a tap on another row in between
                    // does not change which row is updated.
                    fragment.tvProgramBeanList.get(position).setDtDueDate(dueDate);
                    // On success the row's due date becomes the sent date and the list refreshes;
                    // any other info text is shown as it came.
                    fragment.baseRecyclerAdapter.notifyDataSetChanged();
                    ToastUtil.showShort(fragment.getActivity(), "操作成功");
                } else {
                    ToastUtil.showShort(fragment.getActivity(), str);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }
}
