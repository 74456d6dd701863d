/*
 * Runs the payment step of a top-up: it lists the available payment methods, sends a pay order for
 * the chosen one and hands the returned payment data to the right channel. On each resume it
 * registers for EventBus events and asks MethodPayBusiness for the methods; a delivered list is
 * shown in the RecyclerView, and a tap or a lone entry sets vcTypeName. The confirm text in the
 * title bar calls toPay, which builds the shared map from the fragment arguments and then opens
 * CardPaymentFragment, posts a PayBusiness request, or fetches WeChat data through Retrofit. A
 * PayInfo response then goes to the Alipay SDK on a worker thread, to the WeChat SDK, to the
 * Alipay client by URL, or to NetSilverPayFragment through the static payUrl. Alipay results come
 * back through mHandler and are written back with CodeBusiness.
 */
package com.et.module.fragment.payment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.alipay.sdk.app.PayTask;
import com.et.R;
import com.et.activity.MainActivity;
import com.et.beans.MethodPayBean;
import com.et.beans.PayInfo;
import com.et.beans.UserAccountInfo;
import com.et.common.adapter.BaseRecyclerAdapter;
import com.et.common.base.BaseFragment;
import com.et.common.business.BusinessFactory;
import com.et.common.business.imp.CodeBusiness;
import com.et.common.business.imp.MethodPayBusiness;
import com.et.common.business.imp.PayBusiness;
import com.et.common.db.UserAccountManger;
import com.et.common.http.HttpRestService;
import com.et.common.http.response.EtResponse;
import com.et.common.util.L;
import com.et.common.util.PayResult;
import com.et.common.util.RecycleViewDivider;
import com.et.common.util.SPTool;
import com.et.common.util.StringUtil;
import com.et.common.util.TitleManageUitl;
import com.et.common.util.ToastUtil;
import com.et.common.util.UIUtils;
import com.et.common.util.Utils;
import com.et.constants.Constants;
import com.et.module.Interface.MyListener;
import com.et.module.Interface.service.ServerAPIService;
import com.et.module.fragment.FragmentFactory;
import com.et.module.fragment.login.WebFragment;
import com.et.module.holder.MethodPayHolder;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;

/**
 * Handles title-bar clicks through onClick, and registers itself with MainActivity in initViews as
 * the return listener whose setReturn moves on to TopUpPaymentFragment.
 */
public class ChoicePaymentFragment extends BaseFragment implements View.OnClickListener ,MainActivity.OnReturnListener{

    public static final String TAG = "ChoicePaymentFragment";

    private RecyclerView recyclerView;
    private ServerAPIService serverAPIService;
    /**
     * Request parameters shared by toPay, WEIXINPAY and the handler; toPay builds it, WEIXINPAY
     * adds vcPayment to that same map, and handler case 1 replaces it with the write-back request.
     */
    HashMap<String, String> map;
    /**
     * Holds the last delivered method list; its entries carry the selection flags the adapter
     * draws, and the click callback edits them in place.
     */
    List<MethodPayBean> methodPayBeanList;

    /**
     * Matched by substring with contains, so a label holding several keywords takes the first
     * branch that matches, in the order toPay and the response handler test them.
     */
    String vcTypeName;//具体的支付方式

    BaseRecyclerAdapter adapter;
    PayInfo payInfo;
    /**
     * Static, so it outlives this instance; it is set from the PayInfo before NetSilverPayFragment
     * is started for the 建行, 工行 and fallback channels.
     */
    public static String payUrl;


    /**
     * The nID of the last pay order, echoed back in the Alipay result write-back.
     */
    String payId;

    //支付结果及微信支付信息的处理
    Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // what 1 carries the raw Alipay result string posted from the pay thread; what 2 is
            // sent by WEIXINPAY once payInfo holds the WeChat order data.
            switch (msg.what) {
                 case 1:
                        // PayResult parses the raw string returned by PayTask.pay into fields such
                        // as the status read just below.
                        PayResult payResult=new PayResult((String) msg.obj);
                        //支付宝返回的结果
                        payResult.getResult();
                        //判断支付是否成功
                        String resultStatus=payResult.getResultStatus();
                        // A new map replaces the pay-order map, so the write-back carries only the
                        // login fields, the order nID and the result mark.
                        map=new HashMap<>();
                        map.put("Order", "prs");
                        map.put("vcLoginName", loginBean.getVcLoginName());
                        map.put("vcLoginTicket", loginBean.getVcLoginTicket());
                        map.put("nID", payId);

                        //判断状态码
                        if(StringUtil.isEqual(resultStatus,"9000")){
                            //已经支付成功
                            ToastUtil.showLong(UIUtils.getContext(), "支付成功");
                            // Mark 1 is sent for status 9000, which the code reports as success;
                            // only this branch notifies the return listener.
                            map.put("vcSuccMark", "1");
                            MainActivity.listener.setReturn(true);
                        }else if(StringUtil.isEqual(resultStatus,"8000")){
                            ToastUtil.showLong(UIUtils.getContext(),"支付结果确认中");
                            // Mark 3 is sent for status 8000, which the code reports as a result
                            // still being confirmed.
                            map.put("vcSuccMark", "3");
                        }else{
                            ToastUtil.showLong(UIUtils.getContext(),"支付失败");
                            // Mark 2 is sent for any other status, including an empty or unknown
                            // one.
                            map.put("vcSuccMark", "2");
                        }

                        //回写支付结果
                        businessInterface = BusinessFactory.getInstance().getBusinessInstance(CodeBusiness.class);
                        // The result is posted to the server through CodeBusiness, with the wait
                        // dialog shown while it runs.
                        businessInterface.setParameters(map);
                        showWaitDialog();
                        businessInterface.doBusiness();

                     break;
                 case 2:
                     //微信支付信息的处理
                    L.d(TAG, "拿到信息：" + payInfo.getVcPayInfo()+"====YOUR_WECHAT_APP_ID");
                     try {
                         L.d(TAG, payInfo.getVcPayInfo() + "====YOUR_WECHAT_APP_ID");
                         // The server sends the WeChat fields without outer braces, so they are
                         // wrapped to form an object: "appid":"a","sign":"s" becomes
                         // {"appid":"a","sign":"s"}.
                         String infoStr="{"+payInfo.getVcPayInfo()+"}";
                         //json的实例化
                         L.w(TAG, "hahahahahahha"+infoStr);
                         JSONObject jsonObject = new JSONObject(infoStr);
                         //初始化微信的API
                         api = WXAPIFactory.createWXAPI(MainActivity.getActivity(),"YOUR_WECHAT_APP_ID");
                         api.registerApp("YOUR_WECHAT_APP_ID");
                         WxPay(jsonObject);//微信支付---使用微信支付的

                     } catch (JSONException e) {
                         // Malformed pay data is only logged; the user gets no message and no
                         // request is sent.
                         L.w(TAG,e.toString());
                         L.w(TAG,e.getMessage());
                         e.printStackTrace();
                     }
                     break;
            }
        }
    };

    IWXAPI api;

    /**
     * 微信支付
     * */
    final void WxPay(JSONObject jsonObject){
        L.w(TAG,"开始调用微信了吧");
        // The supported API level of the installed WeChat is compared with a fixed threshold;
        // falling below it only shows a toast and does not stop the request below.
        boolean isPaySupported = api.getWXAppSupportAPI() >= 570425345;
        if (!isPaySupported) {
            ToastUtil.showLong(UIUtils.getContext(), "是否安装了微信?");
         }
        try {
            ToastUtil.showLong(UIUtils.getContext(),"正在跳转支付...");
            PayReq req = new PayReq();
            // Every field is read with getString, so any missing key throws inside the try and the
            // request is never sent.
            req.appId = jsonObject.getString("appid");
            //从服务器获取的对象
            req.partnerId = jsonObject.getString("partnerid");
            req.prepayId = jsonObject.getString("prepayid");
            req.nonceStr = jsonObject.getString("noncestr");
            req.timeStamp = jsonObject.getString("timestamp");
            req.packageValue = jsonObject.getString("package");
            req.sign = jsonObject.getString("sign");
            api.sendReq(req);
        }catch(Exception e){
            Log.e("PAY_GET", "异常："+e.getMessage());
            e.printStackTrace();
         }
    }


    /**
     * 通过支付宝客户端打开支付地址
     * @param vehicleNumber
     */

    private void doVerify(String vehicleNumber) {
        //判断是否安装支付宝客户端
        if(hasApplication()){
            // The payment address is URL-encoded so it travels as a single url query value of the
            // alipays scheme link.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("alipays://platformapi/startapp?appId=20000067&url=" + URLEncoder.encode(vehicleNumber)));
            startActivity(intent);
        } else{
            // Without a client that handles the alipays scheme, a dialog offers a download page;
            // the negative button just closes the dialog.
            new AlertDialog.Builder(getActivity()).setMessage("是否下载并安装支付宝?").setPositiveButton("好的",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Uri uri = Uri.parse("https://m.alipay.com/2dVjuqY");
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(intent);
                        }
                    }).setNegativeButton("算了", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            }).show();
        }
    }

    //判断是否安装了支付宝客户端
    private boolean hasApplication(){
        PackageManager packageManager=getActivity().getPackageManager();
        Intent intent=new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("alipays://"));
        List<ResolveInfo> list=packageManager.queryIntentActivities(intent, PackageManager.GET_RESOLVED_FILTER);
        return list != null && list.size() > 0;
    }


    //开始支付
    private void toPay() {
        //支付的操作
        if(StringUtil.isEmpty(vcTypeName)){
            // With no method chosen, only a toast is shown and no request is built.
            ToastUtil.showShort(UIUtils.getContext(),"请选择支付方式");
        }else{
            if(getArguments() != null){
                // The product type from the arguments serves both as vcProductType and as the
                // switch key below.
                String tag = getArguments().getString("fragment_tag");
                L.w("ceshi","查看当前的TAG="+ tag);
                map = new HashMap<>();
                map.put("Order", "pay");
                map.put("vcLoginName", loginBean.getVcLoginName());
                map.put("vcLoginTicket", loginBean.getVcLoginTicket());
                map.put("vcProductType",tag);
                //充值号码
                map.put("vcCodeNo",getArguments().getString("fragment_params"));
                map.put("mAmount", getArguments().getString("price"));

                // Adds product-specific keys; a tag matching none of these cases adds nothing
                // more.
                switch (tag){//根据不同的支付条件进行不同的去处
                    case "宽带":
                        if("修改资费".equals(getArguments().getString("label"))){
                            // For a tariff change the two values are joined without a separator,
                            // so "A" and "B" give "AB".
                            map.put("vcBbnCurrType",getArguments().getString("bbnCurrType")+getArguments().getString("performType"));
                        }
                        map.put("vcBbnType",getArguments().getString("object"));
                        break;
                    case "电视":
                        // The TV package and month count come from SPTool storage, defaulting to
                        // empty strings, not from the arguments.
                        String vcTvPackage = SPTool.getString("package", "");
                        String vcTvMonthlen = SPTool.getString("monthlen", "");
                        map.put("vcTvPackage",vcTvPackage);
                        map.put("vcTvPackageTimes",vcTvMonthlen);
                        break;
                    case "套餐":
                        map.put("vcBbnType",getArguments().getString("vcBbnType"));
                        break;
                    case "套餐变更":
                        map.put("vcBbnType",getArguments().getString("vcBbnType"));
                        break;
                }
				//支付的选择
                if(vcTypeName.contains("一卡通") || vcTypeName.contains("充值卡")){
                        //充值卡的支付跳转
                        BaseFragment cardPaymentFragment = FragmentFactory.getFragment(CardPaymentFragment.class);
                        // The card branch does not use the map; it copies the arguments into a new
                        // bundle for CardPaymentFragment.
                        Bundle bundle = new Bundle();
                    if (getArguments() != null){
                        String fragment_tag = getArguments().getString("fragment_tag");
                        String fragment_params = getArguments().getString("fragment_params");
                        // Unlike the 电视 case above, this branch reads package and monthlen from
                        // the arguments.
                        String vcTvPackage = getArguments().getString("package");
                        String vcTvMonthlen = getArguments().getString("monthlen");
                        String vcBbnType = getArguments().getString("object");
                        String price1 = getArguments().getString("price");
                        String pay_type = "充值卡";
                        // For 套餐 and 套餐变更 the card screen also gets vcBbnType.
                        if("套餐".equals(fragment_tag)||"套餐变更".equals(fragment_tag)){
                            bundle.putString("vcBbnType",getArguments().getString("vcBbnType"));
                        }
                        bundle.putString("fragment_tag",fragment_tag);
                        bundle.putString("fragment_params",fragment_params);
                        bundle.putString("package",vcTvPackage);
                        bundle.putString("monthlen",vcTvMonthlen);
                        bundle.putString("object",vcBbnType);
                        bundle.putString("price",price1);
                        bundle.putString("pay_type",pay_type);
                        bundle.putString("label",getArguments().getString("label"));
                        if("修改资费".equals(getArguments().getString("label"))){
                            bundle.putString("bbnCurrType",getArguments().getString("bbnCurrType")+getArguments().getString("performType"));
                        }
                        cardPaymentFragment.setArguments(bundle);
                        // The card screen is started without removing this fragment.
                        FragmentFactory.startFragment(cardPaymentFragment);
                    }
                    } else if (vcTypeName.contains("支付宝")){
                            //支付宝支付
                            //首先 获取支付的流水号,进行支付的操作
                            map.put("vcPayment",vcTypeName);
                            // The dialog is dismissed in onEventMainThread(EtResponse) after the
                            // returned PayInfo has been dispatched.
                            showWaitDialog();
                            businessInterface = BusinessFactory.getInstance().getBusinessInstance(PayBusiness.class);
                            businessInterface.setParameters(map);
                            businessInterface.doBusiness();
                    }else if(vcTypeName.contains("建行")||vcTypeName.contains("建行支付")) {
                            //建行支付
                            map.put("vcPayment",vcTypeName);
                            showWaitDialog();
                            businessInterface = BusinessFactory.getInstance().getBusinessInstance(PayBusiness.class);
                            businessInterface.setParameters(map);
                            businessInterface.doBusiness();
                    }else if(vcTypeName.contains("微信")){
                            //微信的支付
                            L.w(tag,"微信支付+++++++++++++++========");
                            // Stores the ISUPLOADIP flag as true before the WeChat request is
                            // made.
                            SPTool.saveBoolean("ISUPLOADIP",true);
                            showWaitDialog();
                            // WeChat goes through WEIXINPAY and Retrofit rather than PayBusiness,
                            // and it depends on the map built above.
                            WEIXINPAY();
                    } else {
                        //其他支付方式（如工行）
                        map.put("vcPayment",vcTypeName);
                        showWaitDialog();
                        businessInterface = BusinessFactory.getInstance().getBusinessInstance(PayBusiness.class);
                        businessInterface.setParameters(map);
                        businessInterface.doBusiness();
                    }
            }
        }
    }

    /**
     *微信支付相关的信息
     */
    public void WEIXINPAY(){
        L.w(TAG,"开始微信支付");
        serverAPIService = HttpRestService.getInstance().getRetrofitService(true);
        // Adds vcPayment to the map toPay already filled, so WEIXINPAY must only run after toPay
        // has built it.
        map.put("vcPayment",vcTypeName);

        Call<EtResponse<PayInfo>> call = serverAPIService.getPayInfo(map);
        call.enqueue(new Callback<EtResponse<PayInfo>>() {
            @Override
            public void onResponse(Response<EtResponse<PayInfo>> response, retrofit.Retrofit retrofit) {
                // A response without a body closes the dialog and reports failure without touching
                // payInfo.
                if (response.body() == null) {
                    dismissWaitDialog();
                    ToastUtil.showShort(UIUtils.getContext(), "支付失败");
                    return;
                }
                // payInfo is kept in the field so handler case 2 can read it; the local payUrl
                // shadows the static field, which stays unchanged here.
                payInfo = response.body().getData();
                String payUrl = payInfo.getVcPayInfo();
                L.w(TAG,"查看WEIXINPAY结果支付返回的结果："+ payUrl);
                dismissWaitDialog();
                // Parsing and the SDK call are left to handler case 2.
                mHandler.sendEmptyMessage(2);
            }

            @Override
            public void onFailure(Throwable t) {
                dismissWaitDialog();
                ToastUtil.showShort(UIUtils.getContext(), "支付失败");
            }
        });

    }


    //接收可用的支付方式列表
    public void onEventMainThread(List<MethodPayBean> methodPayBeanList) {
        // A null list is ignored and the current adapter stays in place.
        if (methodPayBeanList != null) {
            this.methodPayBeanList = methodPayBeanList;
            L.w(TAG,"查看当前有几种支付选择："+ methodPayBeanList.size());
            // A single method is marked selected and stored in vcTypeName, so confirm works
            // without a tap.
            if (methodPayBeanList.size() ==1){//如果是只有一种支付方式，则直接进行选中
                this.methodPayBeanList.get(0).setSelect(true);
                this.vcTypeName=this.methodPayBeanList.get(0).getVcTypeName();
            }
            // This runs after the single-method preselection, so a lone entry stays selected. With
            // [A,B,C] the list becomes [B,C,A]. An empty list is left as it is.
            if (!Constants.ETCOM && !this.methodPayBeanList.isEmpty()){//将第一个支付方式移到最后
                MethodPayBean methodPayBean =this.methodPayBeanList.get(0);
                this.methodPayBeanList.remove(0);
                this.methodPayBeanList.add(methodPayBean);
            }
            // A new adapter is built for each delivered list, and since onResume requests the list
            // every time, the view is rebuilt on each resume.
            adapter = new BaseRecyclerAdapter<>(this.methodPayBeanList, R.layout.recycleview_item_method, MethodPayHolder.class);
            adapter.setListener(new MyListener<MethodPayBean>() {
                @Override
                public void callBack(MethodPayBean bean, int position) {
                    // The tapped label becomes the method; every other entry is cleared, the
                    // tapped one is marked, and the list is handed back to the adapter.
                    vcTypeName = bean.getVcTypeName();
                    // indexOf relies on equals; if the bean is not in the list the index is -1, so
                    // every entry is cleared and none is marked.
                    int index = ChoicePaymentFragment.this.methodPayBeanList.indexOf(bean);
                    for (int i = 0; i < ChoicePaymentFragment.this.methodPayBeanList.size(); i++) {
                        if (i !=index){
                            ChoicePaymentFragment.this.methodPayBeanList.get(i).setSelect(false);
                        }else{
                            bean.setSelect(true);
                            ChoicePaymentFragment.this.methodPayBeanList.set(index, bean);
                        }
                    }
                    adapter.setmDatas(ChoicePaymentFragment.this.methodPayBeanList);
                }

                @Override
                public void setText(String s) {

                }
            });
            recyclerView.setAdapter(adapter);
        }
    }


    @Override
    protected void initData() {
        try {
            // With no arguments getArguments returns null, the exception is swallowed and
            // statusText keeps its previous value.
            statusText = getArguments().getString("fragment_tag");
        }catch(NullPointerException e){
        }
        MainActivity.getActivity().setMenuMode(false);
        setActionBarVisible(false);
        // Sets up a back image on the left and a "确定" text on the right, both routed to onClick.
        TitleManageUitl titleManageUitl = new TitleManageUitl(getActivity(), View.VISIBLE);
        titleManageUitl.isShowLeftImage(View.VISIBLE);
        titleManageUitl.setLeftImage(R.drawable.back);
        titleManageUitl.setMainTitleText("充值缴费");
        titleManageUitl.isShowTitle(View.VISIBLE);
        titleManageUitl.setRightText("确定");
        titleManageUitl.isShowRightText(View.VISIBLE);
        titleManageUitl.initTitleClickListener(this);

        //获取当前的公网的IP地址
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The public IP is fetched on a background thread and stored under REALIP for
                // later use.
                String TEXT=Utils.gettheNetIp();
                SPTool.saveString("REALIP",TEXT);
                L.w(TAG,"查看获取的ip:"+Utils.gettheNetIp());
            }
        }).start();
    }

    @Override
    protected void createView() {
        rootView = UIUtils.inflate(R.layout.fragment_choice_payment);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_method_choice);
        // A vertical linear list with a divider between the method rows.
        recyclerView.addItemDecoration(new RecycleViewDivider(recyclerView.getContext(), LinearLayoutManager.HORIZONTAL, 1, R.color.colorLine));
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
    }

    @Override
    protected void initViews() {
        // Registers this fragment as MainActivity's return listener.
        MainActivity.getActivity().RegisterListener(this);

    }

    //返回时回到主界面
    @Override
    protected void initListener() {
        // The activity's back callback returns to the fragment named by MainActivity.getTAG and
        // removes this screen.
        MainActivity.getActivity().setCodeBack(new MainActivity.OnCodeBack() {
            @Override
            public void onCodeBack() {
                L.w(TAG, "是否执行了返回" + MainActivity.getTAG());
                FragmentFactory.startFragment(MainActivity.getTAG());
                FragmentFactory.removeFragment(ChoicePaymentFragment.class);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only delegates; this fragment adds no result handling of its own.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // The left image goes back in the same way as the activity's back callback; the right text
        // starts the payment.
        switch (v.getId()) {
            case R.id.bar_title_left_img:
                FragmentFactory.startFragment(MainActivity.getTAG());
                FragmentFactory.removeFragment(ChoicePaymentFragment.class);
                break;
            case R.id.bar_title_right_tv:
                toPay();
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.e("TAG","=========== onStart");
        // A stored TURN value makes the screen leave as soon as it starts; the empty default means
        // a missing key never triggers this.
        if (SPTool.getString("TURN", "").equals("TURN")){
            FragmentFactory.startFragment(MainActivity.getTAG());
            FragmentFactory.removeFragment(ChoicePaymentFragment.class);
        }
    }

    //EventBus的事件绑定
    @Override
    public void onResume() {
        super.onResume();
        // onResume runs on every return to the screen, so registration is checked first to avoid
        // registering twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        //获取可用的支付方式
        HashMap map = new HashMap<>();
        map.put("Order","get");
        map.put("vcLoginName", loginBean.getVcLoginName());
        map.put("vcLoginTicket", loginBean.getVcLoginTicket());
        map.put("vcCustNo",loginBean.getVcCustNo());
        map.put("cGetType",37);
        // The method list is handled by onEventMainThread(List) when it arrives.
        businessInterface = BusinessFactory.getInstance().getBusinessInstance(MethodPayBusiness.class);
        businessInterface.setParameters(map);
        businessInterface.doBusiness();
    }

    //EventBus的处理
    public void onEventMainThread(UserAccountInfo userAccountInfo) {
        // Stores the new account data, then removes the main fragment so it reloads on return,
        // removes this screen and closes the dialog.
        UserAccountManger.setAccountInfo(userAccountInfo);
        FragmentFactory.removeFragment(MainActivity.getTAG());//使数据刷新，重新返回主界面重新加载
        FragmentFactory.removeFragment(ChoicePaymentFragment.class);
        dismissWaitDialog();
    }


    @Override
    public void onEventMainThread(EtResponse response) throws URISyntaxException {
        // Only PayInfo responses lead to payment; any other response takes the account-refresh
        // branch below.
        if(response.getData() instanceof PayInfo){
                payInfo =(PayInfo)response.getData();
                //设置nID的返回值
                payId = payInfo.getnID();
                // The static payUrl is set before branching, so NetSilverPayFragment can read it
                // whichever channel opens it.
                payUrl = payInfo.getVcPayInfo();
            L.w(TAG,"查看结果支付返回的结果："+ payUrl);
                // Unlike toPay, this chain has its own 工行 branch; a label matching none of these
                // falls through to the generic branch.
                if(vcTypeName.contains("支付宝")){
                    //支付宝支付
                    //使用新的线程调起支付宝支付
                    Runnable payRunnable=new Runnable() {
                        @Override
                        public void run() {
                            //调用商户接口
                            PayTask aliPay=new PayTask(getActivity());
                            //调用支付接口，获取支付结果
                            String aliRT=aliPay.pay(payInfo.getVcPayInfo(), true);
                            //将支付结果交给mHandler处理
                            Message message=new Message();
                            message.obj=aliRT;
                            message.what= 1;
                            mHandler.sendMessage(message);
                        }
                    };
                    //开启新的线程进行请求
                    Thread aliPayThread=new Thread(payRunnable);
                    aliPayThread.start();
                }else if(vcTypeName.contains("建行")||vcTypeName.contains("建行支付")){
                    //建行支付
                    payUrl = payInfo.getVcPayInfo();
                    // 建行 always uses NetSilverPayFragment, which reads payUrl, and this screen is
                    // removed.
                    FragmentFactory.startFragment(NetSilverPayFragment.class);
                    FragmentFactory.removeFragment(ChoicePaymentFragment.class);
                }else if(vcTypeName.contains("工行")||vcTypeName.contains("工行支付")){//工行支付信息
                    L.d(TAG,"进入工行处理页面："+ payUrl);
                    payUrl = payInfo.getVcPayInfo();
                    // 工行 opens the Alipay client with the address when one is installed, and
                    // otherwise falls back to NetSilverPayFragment.
                    if (hasApplication()){
                        doVerify(payUrl);
                    }else{
                        FragmentFactory.startFragment(NetSilverPayFragment.class);
                        FragmentFactory.removeFragment(ChoicePaymentFragment.class);
                    }
                }else if(vcTypeName.contains("微信")){
                        //微信支付的处理---直接调用sdk
                        if (payInfo.getVcPayInfo().contains("http")){
                            //返回的是网页地址，使用网页支付
                            SPTool.saveString("WEIXINURL",payInfo.getVcPayInfo());
                            FragmentFactory.startFragment(WebFragment.class);
                        }else{
                            L.w(TAG,"拿到信息：" + payInfo.getVcPayInfo()+"====YOUR_WECHAT_APP_ID");
                            try {
                                L.d(TAG, payInfo.getVcPayInfo() + "====YOUR_WECHAT_APP_ID");
                                // Same brace wrapping as in handler case 2 before the fields are
                                // read.
                                String infoStr="{"+payInfo.getVcPayInfo()+"}";
                                //json的实例化
                                JSONObject jsonObject = new JSONObject(infoStr);
                                //初始化微信的API
                                api = WXAPIFactory.createWXAPI(MainActivity.getActivity(),"YOUR_WECHAT_APP_ID");
                                api.registerApp("YOUR_WECHAT_APP_ID");
                                WxPay(jsonObject);//微信支付---使用微信支付的
                            } catch (JSONException e) {
                                L.w(TAG,e.getMessage());
                                e.printStackTrace();
                            }
                        }
                }else{
                    //其他支付方式
                    if (hasApplication()){
                        doVerify(payInfo.getVcPayInfo());
                    }else {
                        L.d(TAG,payInfo.getVcPayInfo());
                        payUrl = payInfo.getVcPayInfo();
                        FragmentFactory.startFragment(NetSilverPayFragment.class);
                        FragmentFactory.removeFragment(ChoicePaymentFragment.class);
                    }
                }

                // Runs after every branch; the Alipay thread keeps running after the dialog
                // closes.
                dismissWaitDialog();
        }else{
            // Other responses ask MainActivity to reload the account; the switch has only a
            // default case, so the code does nothing more.
            MainActivity.getActivity().getAccount();
            switch (response.getCode()){
                default:
                    break;
            }
        }
    }

    /**
     * 设置接口返回
     * @param isBack
     */
    @Override
    public void setReturn(boolean isBack) {
        try {
            // Waits one second on the calling thread before acting on the flag.
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        if (isBack){
            try {
                L.w(TAG,"点击返回按钮");
                // On success it moves to TopUpPaymentFragment and removes this screen; if that
                // throws, it waits another second and tries once more, and a second failure
                // propagates.
                FragmentFactory.startFragment(TopUpPaymentFragment.class);
                FragmentFactory.removeFragment(ChoicePaymentFragment.class);
            }catch (Exception e){
                e.printStackTrace();
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
                FragmentFactory.startFragment(TopUpPaymentFragment.class);
                FragmentFactory.removeFragment(ChoicePaymentFragment.class);
            }
        }

    }

}
