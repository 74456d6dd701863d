/*
 * Builds the home screen for a logged-in account: a grid of function tiles whose visibility comes
 * from a server permission string, plus fixed header rows that open fee queries and other pages.
 * initViews reads the account, asks the business layer for permissions when the user type is "1",
 * and fetches fault-type names for three product types into MainActivity's shared static lists.
 * initListener wires the clicks and builds the eight permission-gated tiles. When a response
 * reaches onEventMainThread, its comma-separated flags decide which of those tiles join showList,
 * three web tiles are appended, and the grid is rebound. Header-row clicks check flags saved
 * through SPTool, while grid clicks dispatch on each tile's drawable id to a native fragment or to
 * a web page built from the saved base URL.
 */
package com.et.module.fragment.query;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.et.R;
import com.et.activity.MainActivity;
import com.et.beans.BusinessInfo;
import com.et.beans.CompanieBean;
import com.et.beans.FaultInfo;
import com.et.beans.PicBean;
import com.et.common.adapter.GridAdapter;
import com.et.common.base.BaseFragment;
import com.et.common.business.BusinessFactory;
import com.et.common.business.imp.BusinessInfoImp;
import com.et.common.db.UserAccountManger;
import com.et.common.http.HttpRestService;
import com.et.common.http.response.EtResponse;
import com.et.common.util.BussinessUtil;
import com.et.common.util.L;
import com.et.common.util.SPTool;
import com.et.common.util.StringUtil;
import com.et.common.util.TitleManageUitl;
import com.et.common.util.UIUtils;
import com.et.module.Interface.service.ServerAPIService;
import com.et.module.fragment.CheckEquipFragment;
import com.et.module.fragment.FragmentFactory;
import com.et.module.fragment.HomeWebFragment;
import com.et.module.fragment.ProgramFragment;
import com.et.module.fragment.SearchFragment;
import com.et.module.fragment.homefee.HomeFeeFragment;
import com.et.module.fragment.order.MyNewOrderFragment;
import com.et.module.fragment.order.MyOrderFragment;
import com.et.module.fragment.order.OrderQuryFragment;
import com.et.module.fragment.userinfo.BussinessControlFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class QueryFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    public static final String TAG = "QueryFragment";
    private ImageView iv_title;
    private GridView gridView;
    /**
     * All eight permission-gated tiles, in the order the server's flags refer to them. It is
     * assigned only by initPicData, so it stays null until initListener has run.
     */
    private List<PicBean> list;
    /**
     * Tiles actually bound to the grid. The position passed to onItemClick indexes this list, so
     * it must always be replaced together with the adapter.
     */
    private List<PicBean> showList;
    /**
     * Permission flags split from the "内部" entry's vcFunc. The value is kept across events, so an
     * event without such an entry reuses the previous flags.
     */
    private String[] employees;
    private ServerAPIService serverAPIService;
    /*
    * 设备巡检
    * */
    private PicBean picBean6;
    /*
    * 新闻资讯
    * */
    private PicBean picBeanNews;
    /*
    * 资费信息
    * */
    private PicBean picBeanFee;
    /*
    * 服务支持
    * */
    private PicBean picBeanService;

    /**
     * 初始化图标示例数据
     */
    private void initPicData() {
        // A fresh list is built on each call, so visibility set on tiles by an earlier permission
        // response is not carried over.
        list = new ArrayList<>();
        /*
        * 工单处理
        * */
        PicBean picBean1 = new PicBean();
        picBean1.setPicName(R.drawable.home_jdd);
        picBean1.setmName("工单处理");
        /*
        * 工单查询
        * */
        PicBean picBean2 = new PicBean();
        picBean2.setPicName(R.drawable.work_order);
        picBean2.setmName("工单查询");
        /*
       * 上门收费
       * */
        PicBean picBean3 = new PicBean();
        picBean3.setPicName(R.drawable.onsite_charge);
        picBean3.setmName("上门收费");
        /*
      * 用户信息
      * */
        PicBean picBean4 = new PicBean();
        picBean4.setPicName(R.drawable.icon_userinfo);
        picBean4.setmName("用户信息");

        /*
      * 号线信息
      * */
        PicBean picBean5 = new PicBean();
        picBean5.setPicName(R.drawable.haoxian);
        picBean5.setmName("号线信息");
        /*
      * 统计报表
      * */
        PicBean picBean9 = new PicBean();
        picBean9.setPicName(R.drawable.count);
        picBean9.setmName("统计报表");
        /*
      * 设备巡检
      * */
        picBean6 = new PicBean();
        picBean6.setPicName(R.drawable.inspection);
        picBean6.setmName("设备巡检");
        /*
      * 节目授权
      * */
        PicBean picBean7 = new PicBean();
        picBean7.setPicName(R.drawable.programme_authorization);
        picBean7.setmName("节目授权");

        // This add order, not the picBean numbering, fixes which flag index controls which tile:
        // index 5 is 统计报表 (picBean9) and index 6 is 设备巡检 (picBean6).
        list.add(picBean1);
        list.add(picBean2);
        list.add(picBean3);
        list.add(picBean4);
        list.add(picBean5);
        list.add(picBean9);
        list.add(picBean6);
        list.add(picBean7);
        //新闻资讯和资费信息和服务支持
        //新闻资讯
        picBeanNews = new PicBean();
        picBeanNews.setPicName(R.drawable.news_information);
        picBeanNews.setIsVisibity("true");
        picBeanNews.setmName("新闻资讯");
        //资费信息
        picBeanFee = new PicBean();
        picBeanFee.setPicName(R.drawable.hometel);
        picBeanFee.setIsVisibity("true");
        picBeanFee.setmName("资费信息");
        //服务支持
        picBeanService = new PicBean();
        picBeanService.setPicName(R.drawable.service_support);
        picBeanService.setIsVisibity("true");
        picBeanService.setmName("服务支持");
    }

    /**
     * Fetches fault-type names for one product type ("固话", "宽带" or "电视") and replaces the matching
     * static list in MainActivity. It reads loginBean, so initViews must have set it first.
     */
    public void getFaultData(final String faultType) {
        // The shared field is reassigned on every call; each of the three calls from initViews
        // enqueues its own request.
        serverAPIService = HttpRestService.getInstance().getRetrofitService(true);
        HashMap hashMap1 = new HashMap<>();
        hashMap1.put("Order", "get");
        hashMap1.put("vcLoginName", loginBean.getVcLoginName());
        hashMap1.put("vcLoginTicket", loginBean.getVcLoginTicket());
        hashMap1.put("vcProductType", faultType);
        hashMap1.put("cGetType", "33");
        serverAPIService.FauleType(hashMap1).enqueue(new Callback<EtResponse<FaultInfo>>() {
            @Override
            public void onResponse(Response<EtResponse<FaultInfo>> response, Retrofit retrofit) {
                if (response.isSuccess()) {
                    // Only a code of 1 with at least one entry replaces a list. An error code, an
                    // empty result or onFailure leaves the previous names untouched, so an empty
                    // "固话" reply keeps GList empty and makes initViews request all three types
                    // again next time.
                    if (response.body().getCode() == 1 && response.body().getDatas().size() != 0) {
                        // faultType is captured by this callback, so each reply fills the list for
                        // the type it was requested with, whatever order the three replies arrive
                        // in.
                        switch (faultType) {
                            case "固话":
                                // Clearing before refilling keeps names from piling up as
                                // duplicates when the same type is fetched again.
                                MainActivity.getGList().clear();
                                for (FaultInfo faultInfo : response.body().getDatas()) {
                                    MainActivity.getGList().add(faultInfo.getVcTypeName());
                                }
                                break;
                            case "宽带":
                                MainActivity.getKList().clear();
                                for (FaultInfo faultInfo : response.body().getDatas()) {
                                    MainActivity.getKList().add(faultInfo.getVcTypeName());
                                }
                                break;
                            case "电视":
                                MainActivity.getDList().clear();
                                for (FaultInfo faultInfo : response.body().getDatas()) {
                                    MainActivity.getDList().add(faultInfo.getVcTypeName());
                                }
                                break;
                            default:
                                break;
                        }
                    }
                } else {
                    L.w(TAG, "失败的原因");
                }
            }

            // Network errors are dropped silently, and the lists stay as they were.
            @Override
            public void onFailure(Throwable t) {

            }
        });
    }

    /**
     * Attaches this fragment to the fixed header rows and the grid, then builds the tile list.
     * onEventMainThread sizes its loops on list, so it depends on this method having run.
     */
    @Override
    protected void initListener() {
        L.w(TAG, "initListener +=========");
        rootView.findViewById(R.id.rl_home_gu).setOnClickListener(this);
        rootView.findViewById(R.id.rl_home_kd).setOnClickListener(this);
        rootView.findViewById(R.id.rl_home_dv).setOnClickListener(this);
        rootView.findViewById(R.id.ll_home_gongdan).setOnClickListener(this);
        rootView.findViewById(R.id.ll_home_search).setOnClickListener(this);
        rootView.findViewById(R.id.ll_home_fee).setOnClickListener(this);
        rootView.findViewById(R.id.rl_home_yh).setOnClickListener(this);
        rootView.findViewById(R.id.rl_home_hx).setOnClickListener(this);
        rootView.findViewById(R.id.rl_home_tj).setOnClickListener(this);
        gridView.setOnItemClickListener(this);
        initPicData();
    }

    @Override
    public void onClick(View v) {
        // While BussinessUtil.isLogon() is false, a click does nothing and shows no message.
        if (BussinessUtil.isLogon()) {
            switch (v.getId()) {
                case R.id.rl_home_gu:// 固话
                    L.w(TAG, "进入到固话查询");
                    // All three product rows open the same QueryCostFragment. Only the value saved
                    // under "fragment_tag" differs between them, and it is saved before the
                    // fragment starts.
                    SPTool.saveString("fragment_tag", "fixed_line");
                    FragmentFactory.startFragment(QueryCostFragment.class);
                    break;
                case R.id.rl_home_kd:// 宽带
                    Log.e(TAG, "进入到宽带查询");
                    SPTool.saveString("fragment_tag", "broadband");
                    FragmentFactory.startFragment(QueryCostFragment.class);
                    break;
                case R.id.rl_home_dv:
                    Log.e(TAG, "进入到电视查询");
                    SPTool.saveString("fragment_tag", "tv");
                    FragmentFactory.startFragment(QueryCostFragment.class);
                    break;
                case R.id.ll_home_gongdan:
                    // Each remaining row checks a saved boolean whose default is false, so a flag
                    // that was never saved denies access and shows the toast. Of these flags, this
                    // class writes only home_gongdan and home_search.
                    if (SPTool.getBoolean("home_gongdan", false)) {
                        // Menu mode is switched off before leaving the home screen; initData
                        // switches it back on when this fragment initializes again.
                        MainActivity.getActivity().setMenuMode(false);
                        FragmentFactory.startFragment(MyOrderFragment.class);
                    } else {
                        Toast.makeText(MainActivity.getActivity(), "没有查看权限", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.ll_home_search:
                    if (SPTool.getBoolean("home_search", false)) {
                        MainActivity.getActivity().setMenuMode(false);
                        FragmentFactory.startFragment(OrderQuryFragment.class);
                    } else {
                        Toast.makeText(MainActivity.getActivity(), "没有查看权限", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.ll_home_fee:
                    if (SPTool.getBoolean("home_money", false)) {
                        MainActivity.getActivity().setMenuMode(false);
                        FragmentFactory.startFragment(HomeFeeFragment.class);
                    } else {
                        Toast.makeText(MainActivity.getActivity(), "没有查看权限", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.rl_home_yh:
                    if (SPTool.getBoolean("home_yh", false)) {
                        MainActivity.getActivity().setMenuMode(false);
                        // Both SearchFragment rows differ only by "TYPE": 0 here and 1 for
                        // rl_home_hx. The grid tiles for 用户信息 and 号线信息 pass the same two values.
                        BaseFragment fragment =
                                FragmentFactory.getFragment(SearchFragment.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("TYPE", 0);
                        fragment.setArguments(bundle);
                        FragmentFactory.startFragment(fragment);
                    } else {
                        Toast.makeText(MainActivity.getActivity(), "没有查看权限", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.rl_home_hx:
                    if (SPTool.getBoolean("home_haoxian", false)) {
                        MainActivity.getActivity().setMenuMode(false);
                        BaseFragment fragment =
                                FragmentFactory.getFragment(SearchFragment.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("TYPE", 1);
                        fragment.setArguments(bundle);
                        FragmentFactory.startFragment(fragment);
                    } else {
                        Toast.makeText(MainActivity.getActivity(), "没有查看权限", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.rl_home_tj:
                    if (SPTool.getBoolean("home_tj", false)) {
                        MainActivity.getActivity().setMenuMode(false);
                        FragmentFactory.startFragment(BussinessControlFragment.class);
                    } else {
                        Toast.makeText(MainActivity.getActivity(), "没有查看权限", Toast.LENGTH_SHORT).show();
                    }
                    break;

            }
        }
    }

    /**
     * Rebuilds the grid from a response whose data are BusinessInfo entries. The cast is
     * unchecked, so elements of another type throw while the loop runs. A null or empty data list
     * changes nothing and leaves the grid as it was.
     */
    @Override
    public void onEventMainThread(EtResponse event) {
        L.w(TAG, "有了返回的结果");
        if (event.getDatas() != null && event.getDatas().size() > 0) {
            // If several entries have type "内部", the last one's vcFunc wins. Entries of any other
            // type are ignored.
            for (BusinessInfo info : (List<BusinessInfo>) event.getDatas()) {
                switch (info.getVcProductType()) {
                    case "内部":
                        employees = info.getVcFunc().split(",");
                        break;
                    default:
                        break;
                }
            }
            // If no "内部" entry has ever been seen, the flags become empty and only the three web
            // tiles are shown.
            if (employees == null) {
                employees = new String[0];
            }
            showList = new ArrayList<>();
            // The eighth flag, index 7, is stored under "authore", and the first two (工单处理, 工单查询)
            // under "home_gongdan" and "home_search". Index 7 is also the
            // programme authorization tile, picBean7. Nothing is stored when fewer than eight
            // flags arrive.
            if (employees.length >= 8) {
                SPTool.saveString("authore", employees[7]);
                SPTool.saveBoolean("home_gongdan", "1".equals(employees[0]));
                SPTool.saveBoolean("home_search", "1".equals(employees[1]));
            }
            // Both branches loop over min(employees.length, list.size()) positions. With nine
            // flags the ninth is ignored. With three flags only the first three tiles are
            // considered, and the other five are left out of showList.
            if (employees.length > list.size()) {
                for (int i = 0; i < list.size(); i++) {
                    Log.e(TAG, "employees[i] " + employees[i]);
                    // Only the exact string "0" hides a tile; "1", any other value, or a "0" with
                    // spaces around it shows the tile. Example: "1,0,1,1,0,1,1,1" hides 工单查询 and
                    // 号线信息, giving six gated tiles plus the three web tiles, nine in all.
                    if (employees[i].equals("0")) {
                        list.get(i).setIsVisibity("false");
                    } else {// 有权限的
                        list.get(i).setIsVisibity("true");
                        showList.add(list.get(i));
                    }
                }
            } else {
                for (int i = 0; i < employees.length; i++) {
                    if (employees[i].equals("0")) {
                        list.get(i).setIsVisibity("false");
                    } else {// 有权限的
                        list.get(i).setIsVisibity("true");
                        showList.add(list.get(i));
                    }
                }

            }
            // Appended last, so the always-shown web tiles come after the permitted ones in the
            // grid.
            showList.add(picBeanNews);
            showList.add(picBeanFee);
            showList.add(picBeanService);

            // A new adapter is bound to the new showList, which keeps grid positions and showList
            // indices aligned for onItemClick.
            gridView.setAdapter(new GridAdapter(showList));
        }
    }

    /**
     * Dispatches on the tapped tile's drawable id rather than its position, because the set of
     * shown tiles varies with permissions. No permission check is repeated here, since being in
     * showList is the gate. The first switch opens native pages and the second opens web pages;
     * their ids differ, so at most one case runs.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Menu mode is switched off even when the id matches no case.
        MainActivity.getActivity().setMenuMode(false);
        switch (showList.get(i).getPicName()) { // 点击需要跳转的页面
            case R.drawable.icon_userinfo:// 用户信息
                BaseFragment fragment = FragmentFactory.getFragment(SearchFragment.class);
                Bundle bundle = new Bundle();
                bundle.putInt("TYPE", 0);
                fragment.setArguments(bundle);
                FragmentFactory.startFragment(fragment);
                break;
            case R.drawable.haoxian:
                BaseFragment fragment1 = FragmentFactory.getFragment(SearchFragment.class);
                Bundle bundle1 = new Bundle();
                bundle1.putInt("TYPE", 1);
                fragment1.setArguments(bundle1);
                FragmentFactory.startFragment(fragment1);
                break;
            case R.drawable.onsite_charge:
                FragmentFactory.startFragment(HomeFeeFragment.class);
                break;
            case R.drawable.work_order:// 工单查询
                FragmentFactory.startFragment(OrderQuryFragment.class);
                break;
            case R.drawable.home_jdd:// 工单处理
                FragmentFactory.startFragment(MyNewOrderFragment.class);
                break;
            case R.drawable.programme_authorization:// 节目授权
                FragmentFactory.startFragment(ProgramFragment.class);
                Log.e(TAG, "节目授权 ==== ===== ===== ");
                break;
            case R.drawable.inspection:// 设备巡检
                FragmentFactory.startFragment(CheckEquipFragment.class);
                Log.e(TAG, "设备巡检 ==== ===== ===== ");
                break;
            case R.drawable.count:
                FragmentFactory.startFragment(BussinessControlFragment.class);
                break;
        }
        switch (showList.get(i).getPicName()) { //其他能制作成WEB界面的
            case R.drawable.news_information:// 新闻资讯
                BaseFragment fragment2 = FragmentFactory.getFragment(HomeWebFragment.class);
                Bundle bundle2 = new Bundle();
                bundle2.putString("TYPE", "新闻资讯");
                bundle2.putString("FLAG", "QUERY");
                // Each web tile sends its label as "TYPE" and "QUERY" as "FLAG". The URL is the
                // saved "http_url" base plus a page path, with an "OOB/" prefix when the parsed
                // company name is exactly "示例企业". Example: with base B and any other company, 新闻资讯
                // opens B + "main/turn.action?pageName=news".
                CompanieBean companieBean = StringUtil.parsingJson();
                if (null != companieBean && companieBean.getCorpname().equals("示例企业")) {
                    bundle2.putString("URL", SPTool.getString("http_url", null) + "OOB/main/turn.action?pageName=news");
                } else {
                    bundle2.putString("URL", SPTool.getString("http_url", null) + "main/turn.action?pageName=news");
                }
                fragment2.setArguments(bundle2);
                FragmentFactory.startFragment(fragment2);


                break;
            case R.drawable.hometel:// 资费信息
                BaseFragment fragment3 = FragmentFactory.getFragment(HomeWebFragment.class);
                Bundle bundle3 = new Bundle();
                bundle3.putString("TYPE", "资费信息");
                bundle3.putString("FLAG", "QUERY");
                CompanieBean companieBean1 = StringUtil.parsingJson();
                if (null != companieBean1 && companieBean1.getCorpname().equals("示例企业")) {
                    bundle3.putString("URL", SPTool.getString("http_url", null) + "OOB/main/turn.action?pageName=tariff");
                } else {
                    bundle3.putString("URL", SPTool.getString("http_url", null) + "main/turn.action?pageName=tariff");
                }
                fragment3.setArguments(bundle3);
                FragmentFactory.startFragment(fragment3);

                break;
            case R.drawable.service_support:// 服务支持
                BaseFragment fragment4 = FragmentFactory.getFragment(HomeWebFragment.class);
                Bundle bundle4 = new Bundle();
                bundle4.putString("TYPE", "服务支持");
                bundle4.putString("FLAG", "QUERY");
                CompanieBean companieBean2 = StringUtil.parsingJson();
                if (null != companieBean2 && companieBean2.getCorpname().equals("示例企业")) {
                    // Follows the same prefix rule as the two tiles above, with
                    // pageName=serviceSup.
                    bundle4.putString("URL", SPTool.getString("http_url", null) + "OOB/main/turn.action?pageName=serviceSup");
                } else {
                    bundle4.putString("URL", SPTool.getString("http_url", null) + "main/turn.action?pageName=serviceSup");
                }
                fragment4.setArguments(bundle4);
                FragmentFactory.startFragment(fragment4);
                break;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Puts the main activity in menu mode for this screen, then picks a layout by user type. Type
     * "0" shows the message area and titles the screen 费用查询. Type "1" shows the tile grid under
     * the title 首页 and hides the action bar.
     */
    @Override
    protected void initData() {
        MainActivity.getActivity().setMenuMode(true);
        MainActivity.setTAG(this.getClass());
        MainActivity.getActivity().resetCodeBack();
        // The action bar is shown by default, and only the "1" branch hides it again. Any other
        // user type keeps the layout's default visibility.
        setActionBarVisible(true);
        if ("0".equals(loginBean.getVcUserType())) {
            setActionBarVisible(true);
            TitleManageUitl titleManageUitl = new TitleManageUitl(MainActivity.getActivity(), View.VISIBLE);
            titleManageUitl.setMainTitleText("费用查询");
            rootView.findViewById(R.id.rv_queryFrag_layout).setVisibility(View.GONE);
            rootView.findViewById(R.id.rl_homefr_msg).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.iv_queryFrament_basecard).setVisibility(View.GONE);
            MainActivity.getActivity().setMenuMode(true);
        } else if ("1".equals(loginBean.getVcUserType())) {
            L.w(TAG, "应该进入到首页了");
            setActionBarVisible(false);
            TitleManageUitl titleManageUitl = new TitleManageUitl(MainActivity.getActivity(), View.VISIBLE);
            titleManageUitl.setMainTitleText("首页");
            titleManageUitl.isShowTitle(View.VISIBLE);
            rootView.findViewById(R.id.rv_queryFrag_layout).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.rl_homefr_msg).setVisibility(View.GONE);
            rootView.findViewById(R.id.iv_queryFrament_basecard).setVisibility(View.GONE);
            MainActivity.getActivity().setMenuMode(true);
        }
        //企业logo
        CompanieBean companieBean = StringUtil.parsingJson();
        if (null != companieBean) {
            Glide.with(this).load(companieBean.getMainLogo()).centerCrop().diskCacheStrategy
                    (DiskCacheStrategy.ALL).error(R.drawable.homebase).into(iv_title);
        }
    }

    /**
     * Inflates the layout and caches the logo and grid views. gridView is assigned only here, and
     * both initListener and onEventMainThread use it.
     */
    @Override
    protected void createView() {
        rootView = UIUtils.inflate(R.layout.fragment_query);
        iv_title = (ImageView) rootView.findViewById(R.id.iv_title);
        gridView = (GridView) rootView.findViewById(R.id.rv_queryFrag_layout);
    }

    /**
     * Loads the account into loginBean; getFaultData and initData both read it.
     */
    @Override
    protected void initViews() {
        loginBean = UserAccountManger.getUserInfo();
        L.w(TAG, "查看相关数据：" + loginBean.getVcUserType());
        // Only user type "1" asks for function permissions, which matches initData showing the
        // grid only for that type.
        if (StringUtil.isEqual("1", loginBean.getVcUserType())) {// 请求接口数据，获取相应的功能权限
            HashMap hashMap = new HashMap<>();
            hashMap.put("Order", "get");
            hashMap.put("vcLoginName", loginBean.getVcLoginName());
            hashMap.put("vcLoginTicket", loginBean.getVcLoginTicket());
            hashMap.put("vcCustNo", loginBean.getVcCustNo());
            hashMap.put("cGetType", 51);
            // The business object is obtained from BusinessFactory by class and run with the
            // request map; its result is not read in this method.
            businessInterface =
                    BusinessFactory.getInstance().getBusinessInstance
                            (BusinessInfoImp.class);
            businessInterface.setParameters(hashMap);
            businessInterface.doBusiness();
        }
        // Only GList is checked, so if it is filled while KList or DList stayed empty, no request
        // is repeated for those two.
        if (MainActivity.getGList().size() == 0) {// 故障类型尚未加载时请求
            getFaultData("固话");
            getFaultData("宽带");
            getFaultData("电视");
        }
    }
}
