/*
 * Shows the payment methods fetched from the server, keeps the user's choice in vcTypeName, and on
 * confirm either forwards the order to the card flow or submits it through PayBusiness. Results
 * come back through the EventBus overloads of onEventMainThread: the method list fills the
 * RecyclerView, and a PayInfo switches the screen to a QR code view. While the QR code is shown, a
 * Timer and the manual "paid" button both call getPayResult, whose Retrofit callback opens the
 * success or not-paid dialog. Which of choice_layout and Image_layout is visible is the screen
 * state that onClick, NavigateBack and the dialogs all read, and promptDialog is shared by every
 * dialog.
 */
package com.et.module.fragment.homefee;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.et.R;
import com.et.activity.MainActivity;
import com.et.beans.MethodPayBean;
import com.et.beans.PayInfo;
import com.et.beans.PayResult;
import com.et.beans.UserAccountInfo;
import com.et.common.adapter.BaseRecyclerAdapter;
import com.et.common.base.BaseFragment;
import com.et.common.business.BusinessFactory;
import com.et.common.business.imp.MethodPayBusiness;
import com.et.common.business.imp.PayBusiness;
import com.et.common.db.UserAccountManger;
import com.et.common.http.HttpRestService;
import com.et.common.http.response.EtResponse;
import com.et.common.util.L;
import com.et.common.util.QRCodeUtil;
import com.et.common.util.RecycleViewDivider;
import com.et.common.util.SPTool;
import com.et.common.util.StringUtil;
import com.et.common.util.TitleManageUitl;
import com.et.common.util.ToastUtil;
import com.et.common.util.UIUtils;
import com.et.common.util.Utils;
import com.et.common.view.dialog.PromptDialog;
import com.et.constants.Constants;
import com.et.module.Interface.MyListener;
import com.et.module.Interface.service.ServerAPIService;
import com.et.module.fragment.FragmentFactory;
import com.et.module.fragment.payment.CardPaymentFragment;
import com.et.module.holder.MethodPayHolder;
import com.google.gson.Gson;
import com.tencent.mm.sdk.openapi.IWXAPI;

import de.greenrobot.event.EventBus;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Payment-method screen. The user picks a method. Card methods open CardPaymentFragment with
 * pay_type 充值卡. Other methods request a pay URL, show it as a QR code, and poll for the result until
 * success or until the view is destroyed.
 */
public class HomeChoiceFragment extends BaseFragment implements View.OnClickListener, MainActivity.OnReturnListener {
    public static final String TAG = "HomeChoiceFragment";
    private TextView paysuccess;
    /**
     * Order id taken from PayInfo.getnID(). getPayResult sends it as vcCodeNo, so it must be set
     * before polling starts.
     */
    private String payId;
    private PayInfo payInfo;
    private IWXAPI api;
    /**
     * Null whenever no polling is active. StartTimer assigns it and stopTimer cancels it and
     * clears it.
     */
    private Timer timer;
    /**
     * Static, so the last pay URL stays reachable from the class and not only from this instance.
     */
    public static String payUrl;
    private ImageView image_qrcode;
    /**
     * Only one of these two is visible at a time. choice_layout being GONE means the QR code view
     * is showing, and the click handlers branch on that.
     */
    LinearLayout Image_layout, choice_layout;
    TitleManageUitl instance;
    /**
     * Holds whichever dialog was shown last: the failure, success or not-paid dialog. The dismiss
     * listeners act on the dialog this field holds when they are clicked.
     */
    PromptDialog promptDialog;
    private PromptDialog mypromptDialog;
    BaseRecyclerAdapter adapter;
    List<MethodPayBean> methodPayBeanList;
    private RecyclerView recyclerView;
    /**
     * Request parameters for PayBusiness, rebuilt on every call to toPay.
     */
    private HashMap<String, String> map;
    /**
     * The rendered QR code. It stays null until a PayInfo with a non-empty URL arrives, and it is
     * what the save actions write to disk.
     */
    private Bitmap mBitmap;
    /**
     * Name of the selected payment method. Empty means nothing is selected yet, and toPay refuses
     * to submit in that case.
     */
    String vcTypeName;
    /**
     * Result of the previous poll, kept so that two successive successes do not stack two success
     * dialogs.
     */
    PayResult payResult;
    private ServerAPIService serverAPIService;


    /**
     * Called once the QR code is displayed. The task runs on the Timer's own thread, and stopTimer
     * is the only way to end it.
     */
    private void StartTimer() {
        timer = new Timer();
        PayResultPollTask task = new PayResultPollTask(this);
        //30秒后开始，每隔15秒查询一次支付结果
        timer.schedule(task, 30000, 15000);
    }

    /**
     * fromUser is 1 when the user taps the paid button and 0 when the timer calls.
     * PayResultCallback uses it to decide whether to report an unfinished payment. cGetType 50
     * with vcCodeNo identifies the pay-status query.
     */
    final void getPayResult(int fromUser) {
        serverAPIService = HttpRestService.getInstance().getRetrofitService(true);
        HashMap map = new HashMap<>();
        map.put("Order", "get");
        map.put("vcLoginName", loginBean.getVcLoginName());
        map.put("vcLoginTicket", loginBean.getVcLoginTicket());
        map.put("vcCodeNo", payId);
        map.put("cGetType", "50");
        serverAPIService.getPayResult(map).enqueue(new PayResultCallback(this, fromUser));

    }

    /**
     * The null check makes repeated calls harmless. Back navigation, onDestroyView and a
     * successful result can all reach this method.
     */
    final void stopTimer() {
        if (timer != null) {
            L.e(TAG,"停止计时器");
            timer.cancel();
            timer = null;

        }
    }


    @Override
    protected void initListener() {
        paysuccess.setOnClickListener(this);
        // MainActivity's code-back callback reaches NavigateBack, which repeats the
        // title_left_image branch of onClick.
        MainActivity.getActivity().setCodeBack(new NavigateBack(this));

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Title bar and paid-button clicks. The title buttons change meaning with the visible layout.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // With the QR view showing, the right text reads 保存 and saves the image. With the list
            // showing, it reads 确定 and submits the order.
            case R.id.bar_title_right_tv:  //右上角按钮
                if (choice_layout.getVisibility() == View.GONE) {
                    checkPermisson();
                } else {
                    toPay();
                }
                break;
            // Manual check. Passing 1 means that a result other than success still produces the
            // "not yet paid" dialog.
            case R.id.fragment_paysuccess_tv:
                getPayResult(1);
                break;
            // From the QR view this returns to the method list and stops polling. From the list it
            // leaves the screen for MainActivity's current tag.
            case R.id.bar_title_left_img:
                if (choice_layout.getVisibility() == View.GONE) {
                    instance.setRightText("确定");
                    Image_layout.setVisibility(View.GONE);
                    choice_layout.setVisibility(View.VISIBLE);
                    stopTimer();
                } else {
                    FragmentFactory.startFragment(MainActivity.getTAG());
                    FragmentFactory.removeFragment(HomeChoiceFragment.class);
                }
                break;
        }
    }

    /**
     * Stops polling so that the timer does not keep querying after the views are gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        stopTimer();
    }

    /**
     * Builds the order from the arguments and does nothing when there are none. Card methods hand
     * off to CardPaymentFragment. Other methods post to PayBusiness, and the PayInfo answer arrives in
     * onEventMainThread(EtResponse).
     */
    private void toPay() {
        // No method is chosen yet. This happens with a list of several methods before any tap,
        // because only a single-entry list is selected automatically.
        if (StringUtil.isEmpty(vcTypeName)) {
            ToastUtil.showShort(UIUtils.getContext(), "请选择支付方式");
        } else {
            if (getArguments() != null) {
                String fragment_tag = getArguments().getString("fragment_tag");
                L.w("ceshi","查看当前的TAG="+ fragment_tag);
                map = new HashMap<>();
                map.put("Order", "pay");
                map.put("vcLoginName", loginBean.getVcLoginName());
                map.put("vcLoginTicket", loginBean.getVcLoginTicket());
                //region 充值缴费购买的类型
                map.put("vcProductType", fragment_tag);
                map.put("vcCodeNo", getArguments().getString("fragment_params"));
                map.put("mAmount", getArguments().getString("price"));
                // Switching on a null fragment_tag throws NullPointerException, so the argument
                // must be present. Tags not listed here send only the common fields.
                switch (fragment_tag) {
                    case "宽带":
                        if ("修改资费".equals(getArguments().getString("label"))) {
                            // The two strings are simply joined. For example, bbnCurrType "A" with
                            // performType "1" sends "A1".
                            map.put("vcBbnCurrType", getArguments().getString("bbnCurrType") + getArguments().getString("performType"));
                        }
                        map.put("vcBbnType", getArguments().getString("object"));
                        break;
                    case "电视":
                        // The TV values come from SPTool preferences, not from the arguments, and
                        // default to empty strings.
                        String tv_one = SPTool.getString("package", "");
                        String tv_two = SPTool.getString("monthlen", "");
                        map.put("vcTvPackage", tv_one);
                        map.put("vcTvPackageTimes", tv_two);
                        break;
                    case "套餐变更":
                        map.put("vcBbnType", getArguments().getString("vcBbnType"));
                        break;
                    case "套餐":
                        map.put("vcBbnType", getArguments().getString("vcBbnType"));
                        break;
                }
                //endregion
                if (vcTypeName.contains("一卡通") || vcTypeName.contains("充值卡")) {
                    BaseFragment homeChoiceFragment = FragmentFactory.getFragment(CardPaymentFragment.class);
                    Bundle bdl = new Bundle();
                    if (getArguments() != null) {
                        String fragment = getArguments().getString("fragment_tag");
                        String phoneNumber = getArguments().getString("fragment_params");
                        String meal = getArguments().getString("package");
                        String year = getArguments().getString("monthlen");
                        String objct = getArguments().getString("object");
                        String price = getArguments().getString("price");
                        // For 套餐 and 套餐变更 the bundle also carries vcBbnType. equals throws if
                        // fragment_tag is missing.
                        if (fragment.equals("套餐") || fragment.equals("套餐变更")) {
                            bdl.putString("vcBbnType", getArguments().getString("vcBbnType"));
                        }
                        bdl.putString("fragment_tag", fragment);
                        bdl.putString("fragment_params", phoneNumber);
                        bdl.putString("package", meal);
                        bdl.putString("monthlen", year);
                        bdl.putString("object", objct);
                        bdl.putString("price", price);
                        bdl.putString("pay_type", "充值卡");
                        bdl.putString("label", getArguments().getString("label"));
                        if ("修改资费".equals(getArguments().getString("label"))) {
                            bdl.putString("bbnCurrType", getArguments().getString("bbnCurrType") + getArguments().getString("performType"));
                        }
                        homeChoiceFragment.setArguments(bdl);
                        FragmentFactory.startFragment(homeChoiceFragment);
                    }
                } else {
                    // vcCardIds is fixed at "2" for non-card methods. The wait dialog is dismissed
                    // when the EtResponse event arrives.
                    map.put("vcCardIds", "2");
                    map.put("vcPayment", vcTypeName);
                    showWaitDialog();
                    businessInterface = BusinessFactory.getInstance().getBusinessInstance(PayBusiness.class);
                    businessInterface.setParameters(map);
                    businessInterface.doBusiness();

                }
            }

        }
    }

    /**
     * Each resume registers with EventBus, guarded so that it is not registered twice, and
     * requests the method list again with cGetType 37. The list arrives in onEventMainThread(List)
     * and replaces the adapter.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        HashMap map = new HashMap<>();
        map.put("Order", "get");
        map.put("vcLoginName", loginBean.getVcLoginName());
        map.put("vcLoginTicket", loginBean.getVcLoginTicket());
        map.put("vcCustNo", loginBean.getVcCustNo());
        map.put("cGetType", 37);
        businessInterface = BusinessFactory.getInstance().getBusinessInstance(MethodPayBusiness.class);
        businessInterface.setParameters(map);
        businessInterface.doBusiness();
    }

    /**
     * Leaves at once when the TURN preference holds "TURN", returning to MainActivity's current
     * tag and removing this fragment.
     */
    @Override
    public void onStart() {
        super.onStart();
        Log.e("TAG", "=========== onStart");
        if(SPTool.getString("TURN","").equals("TURN")){
            FragmentFactory.startFragment(MainActivity.getTAG());
            FragmentFactory.removeFragment(HomeChoiceFragment.class);
        }
    }

    /**
     * Stores the received account info and closes both MainActivity's current fragment and this
     * one. It handles any UserAccountInfo posted while this fragment is registered.
     */
    public void onEventMainThread(UserAccountInfo accountInfo) {
        UserAccountManger.setAccountInfo(accountInfo);
        FragmentFactory.removeFragment(MainActivity.getTAG());
        FragmentFactory.removeFragment(HomeChoiceFragment.class);
        dismissWaitDialog();
    }

    /**
     * A PayInfo with an empty URL shows a failure dialog and leaves the list in place. A non-empty
     * URL switches to the QR view and starts polling. Any other payload calls
     * MainActivity.getAccount().
     */
    @Override
    public void onEventMainThread(EtResponse response) throws URISyntaxException {
        dismissWaitDialog();
        if (response.getData() instanceof PayInfo) {
            payInfo = (PayInfo) response.getData();
            payId = payInfo.getnID();
            payUrl = payInfo.getVcPayInfo();
            if (StringUtil.isEmpty(payUrl)) {
                promptDialog = new PromptDialog(context);
                promptDialog.setTwoBtnOut();
                promptDialog.setMsg("支付失败，请选择尝试其他支付方式。");
                promptDialog.setBtns("确定");
                promptDialog.setOnOkClickListener(new DismissFailureDialog(this));
                promptDialog.show();
                return;
            } else {
                L.w(TAG, "查看结果支付返回的结果：" + new Gson().toJson(payInfo));
                //显示二维码
                choice_layout.setVisibility(View.GONE);
                Image_layout.setVisibility(View.VISIBLE);
                instance.setRightText("保存");
                StartTimer();
                // The QR code is 240 dp square in pixels. At a density of 1.5 that is 360 by 360.
                int size = dp2px(getActivity(), 240);
                mBitmap = QRCodeUtil.createQRCodeBitmap(
                        payUrl, size, size);

                image_qrcode.setImageBitmap(mBitmap);

            }
        } else {
            MainActivity.getActivity().getAccount();

        }


    }

    /**
     * A null list is ignored. A single method is preselected so that 确定 works without a tap.
     */
    public void onEventMainThread(List<MethodPayBean> methodPayBeanList) {

        if (methodPayBeanList != null) {
            this.methodPayBeanList = methodPayBeanList;
            L.w(TAG,"查看当前有几种支付选择："+this.methodPayBeanList.size());
            if (this.methodPayBeanList.size() == 1) {
                this.methodPayBeanList.get(0).setSelect(true);
                vcTypeName = this.methodPayBeanList.get(0).getVcTypeName();
                //初始化为默认值
            }


            // When Constants.ETCOM is false, the first entry moves to the end. For example, [A, B,
            // C] becomes [B, C, A].
            if (!Constants.ETCOM && !this.methodPayBeanList.isEmpty()) {
                MethodPayBean methodPayBean = this.methodPayBeanList.get(0);
                this.methodPayBeanList.remove(0);
                this.methodPayBeanList.add(methodPayBean);
            }

            // The adapter and MethodSelectListener share this same list object, so selection
            // changes made through the listener are shown on the next setmDatas.
            adapter = new BaseRecyclerAdapter<MethodPayBean>(methodPayBeanList, R.layout.item_methodpay, MethodPayHolder.class);
            adapter.setListener(new MethodSelectListener(this));
            recyclerView.setAdapter(adapter);
        }


    }

    /**
     * Missing arguments are tolerated here by swallowing the NullPointerException, which leaves
     * statusText unchanged. The title bar is set up for the list state, with 确定 on the right.
     */
    @Override
    protected void initData() {
        try {
            statusText = getArguments().getString("fragment_tag");
        } catch (NullPointerException e) {
        }
        MainActivity.getActivity().setMenuMode(false);
        setActionBarVisible(false);
        instance = new TitleManageUitl(getActivity(), View.VISIBLE);
        instance.isShowLeftImage(View.VISIBLE);
        instance.setLeftImage(R.mipmap.button_back);
        instance.setMainTitleText("充值缴费");
        instance.isShowTitle(View.VISIBLE);
        instance.setRightText("确定");
        instance.isShowRightText(View.VISIBLE);
        instance.initTitleClickListener(this);
        // SaveRealIpRunnable does its work on a separate thread, not on the caller's thread.
        new Thread(new SaveRealIpRunnable(this)).start();
    }

    /**
     * Binds the two state layouts, the QR image, the paid button and the method list. The list
     * uses a vertical LinearLayoutManager.
     */
    @Override
    protected void createView() {
        rootView = UIUtils.inflate(R.layout.fragment_payway);
        Image_layout = (LinearLayout) rootView.findViewById(R.id.fragment_image_layout);
        choice_layout = (LinearLayout) rootView.findViewById(R.id.choice_layout);
        image_qrcode = (ImageView) rootView.findViewById(R.id.fragment_qrcode_image);
        paysuccess = (TextView) rootView.findViewById(R.id.fragment_paysuccess_tv);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.fragment_payway_list);
        recyclerView.addItemDecoration(new RecycleViewDivider(recyclerView.getContext(), LinearLayoutManager.HORIZONTAL, 1, R.drawable.divider_line));
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));}


    /**
     * Registers for MainActivity's return callback, which calls setReturn.
     */
    @Override
    protected void initViews() {
        MainActivity.getActivity().RegisterListener(this);

    }

    /**
     * 保存bitmap为jpeg图片
     */

    public void saveAsJPEG(Bitmap bitmap, String fileName)
            throws IOException {
        // Missing parent directories are created first. The finally block closes the stream even
        // when compress or flush throws, and any IOException goes to the caller, which shows the
        // failure toast.
        FileOutputStream fos = null;
        try {
            File file = new File(fileName);
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos); //compress to file
            fos.flush();
            ToastUtil.showShort(getActivity(),"二维码图片保存成功！");
        } finally {
            if (fos != null) {
                fos.close();
            }
        }
    }


    /**
     * Request code 123 matches the one used in checkPermisson. Only one permission is requested,
     * so only grantResults[0] is checked. The save path must match the one in checkPermisson.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        switch (requestCode) {
            case 123:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    String imgPath = Environment.getExternalStorageDirectory() + "/掌上通文件/掌上通二维码.png";
                    try {
                        saveAsJPEG(mBitmap, imgPath);
                    } catch (IOException e) {
                        e.printStackTrace();
                        ToastUtil.showShort(getActivity(),"二维码图片保存失败。");
                    }

                } else {
                    ToastUtil.showShort(getActivity(),"由于您拒绝了访问文件权限，二维码图片保存失败。");
                }
                break;
            default:
                break;
        }

    }

    /**
     * If the permission is already granted, the image is saved at once. Otherwise the save
     * continues in onRequestPermissionsResult after the user answers.
     */
    public void checkPermisson() {

        if (ContextCompat.checkSelfPermission(getActivity(),
                android.Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            //没有授权，申请权限
            requestPermissions(new String[]{Manifest.permission.
                    READ_EXTERNAL_STORAGE}, 123);
        } else {
            L.w(TAG, "开始保存图片");
            String imgPath = Environment.getExternalStorageDirectory() + "/掌上通文件/掌上通二维码.png";
            try {
                saveAsJPEG(mBitmap, imgPath);
            } catch (IOException e) {
                e.printStackTrace();
                ToastUtil.showShort(getActivity(),"二维码图片保存失败。");
            }
        }
    }

    /**
     * Multiplies by the display density, and the cast truncates. For example, 240 dp at a density
     * of 2.0 gives 480.
     */
    public int dp2px(Context context, float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources().getDisplayMetrics());
    }




    /**
     * Waits one second on the calling thread before acting, and does nothing more when isReturn is
     * false. If switching to HomeFeeFragment throws, it waits another second and tries once more,
     * and a second failure propagates.
     */
    @Override
    public void setReturn(boolean isReturn) {
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        if (isReturn) {
            try {
                L.w(TAG,"点击返回按钮");
                FragmentFactory.startFragment(HomeFeeFragment.class);
                FragmentFactory.removeFragment(HomeChoiceFragment.class);
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e2) {
                    e2.printStackTrace();
                }
                FragmentFactory.startFragment(HomeFeeFragment.class);
                FragmentFactory.removeFragment(HomeChoiceFragment.class);

            }
        }
    }

    /**
     * Calls Utils.gettheNetIp() twice, once to store the result under REALIP and once for the log,
     * so the logged value comes from a separate call.
     */
    static class SaveRealIpRunnable implements Runnable {
    	final HomeChoiceFragment fragment;

    	SaveRealIpRunnable(HomeChoiceFragment fragment) {
    		this.fragment = fragment;
    	}

        public void run() {
            SPTool.saveString("REALIP", Utils.gettheNetIp());
            L.w(HomeChoiceFragment.TAG, "查看获取的ip:" + Utils.gettheNetIp());
        }
    }

    static class NavigateBack implements MainActivity.OnCodeBack {
    	final HomeChoiceFragment fragment;

    	NavigateBack(HomeChoiceFragment fragment) {
    		this.fragment = fragment;
    	}

        public void onCodeBack() {
            L.w(HomeChoiceFragment.TAG, "是否执行了返回" + MainActivity.getTAG());
            // This repeats the title_left_image branch of onClick, so change both together.
            if (this.fragment.choice_layout.getVisibility() == View.GONE) {
                this.fragment.instance.setRightText("确定");
                this.fragment.Image_layout.setVisibility(View.GONE);
                this.fragment.choice_layout.setVisibility(View.VISIBLE);
                this.fragment.stopTimer();
            } else {
                FragmentFactory.startFragment(MainActivity.getTAG());
                FragmentFactory.removeFragment(HomeChoiceFragment.class);
            }

        }
    }

    /**
     * Dismisses whatever dialog promptDialog holds when the button is clicked.
     */
    static class DismissFailureDialog implements View.OnClickListener {
    	final HomeChoiceFragment fragment;

    	DismissFailureDialog(HomeChoiceFragment fragment) {
    		this.fragment = fragment;
    	}

        public void onClick(View v) {
            this.fragment.promptDialog.dismiss();
        }
    }

    /**
     * Runs on the Timer thread and passes fromUser 0, so a poll that does not report success shows
     * nothing.
     */
    static class PayResultPollTask extends TimerTask {
    	final HomeChoiceFragment fragment;

    	PayResultPollTask(HomeChoiceFragment fragment) {
    		this.fragment = fragment;
    	}

        public void run() {
            L.e(HomeChoiceFragment.TAG, "正在执行定时操作");
            this.fragment.getPayResult(0);
        }
    }

    static class MethodSelectListener implements MyListener<MethodPayBean> {
    	final HomeChoiceFragment fragment;

    	MethodSelectListener(HomeChoiceFragment fragment) {
    		this.fragment = fragment;
    	}

        /**
         * Marks only the tapped bean as selected and clears every other entry. indexOf relies on
         * equals, and the position argument is not used. A bean missing from the list gives -1,
         * which clears every entry.
         */
        public void callBack(MethodPayBean methodPayBean, int position) {
            this.fragment.vcTypeName = methodPayBean.getVcTypeName();
            int indexOf = this.fragment.methodPayBeanList.indexOf(methodPayBean);

            for(int i = 0; i < this.fragment.methodPayBeanList.size(); ++i) {
                if (i == indexOf) {
                    methodPayBean.setSelect(true);
                    this.fragment.methodPayBeanList.set(indexOf, methodPayBean);
                } else {
                    this.fragment.methodPayBeanList.get(i).setSelect(false);
                }
            }

            this.fragment.adapter.setmDatas(this.fragment.methodPayBeanList);
        }

        /**
         * Left empty, as nothing here needs text updates.
         */
        public void setText(String text) {
        }
    }

    static class PayResultCallback implements Callback<EtResponse<PayResult>> {
    	final HomeChoiceFragment fragment;
    	final int fromUser;

    	PayResultCallback(HomeChoiceFragment fragment, int fromUser) {
    		this.fragment = fragment;
    		this.fromUser = fromUser;
    	}

    	/**
    	 * A failed request is only logged. The timer, if running, still fires the next poll on
    	 * schedule.
    	 */
    	@Override
    	public void onFailure(Throwable t) {
    		L.w(HomeChoiceFragment.TAG, "获取失败");
    	}

    	@Override
    	public void onResponse(Response<EtResponse<PayResult>> response, Retrofit retrofit) {
    		// A response is acted on only when the HTTP call succeeded and the body code is 1. An
    		// empty data list is then ignored.
    		if (response.isSuccess() && response.body().getCode() == 1) {
    			L.w(HomeChoiceFragment.TAG, new Gson().toJson(response.body()));
    			if (response.body().getDatas().size() > 0) {
    				PayResult previous = this.fragment.payResult;
    				this.fragment.payResult = response.body().getDatas().get(0);
    				if (this.fragment.payResult.getVcResult().equals("成功")) {
    					// When two successes arrive while the first success dialog is still open,
    					// the second returns here, so no second dialog is stacked and no timer is
    					// touched.
    					if (previous != null && "成功".equals(previous.getVcResult())
    							&& this.fragment.promptDialog != null && this.fragment.promptDialog.isShowing()) {
    						return;
    					}
    					// Polling stops before the success dialog appears, so later ticks do not
    					// query again.
    					this.fragment.stopTimer();
    					this.fragment.promptDialog = new PromptDialog(this.fragment.context);
    					this.fragment.promptDialog.setTwoBtnOut();
    					this.fragment.promptDialog.setMsg("恭喜您充值成功！");
    					this.fragment.promptDialog.setBtns("确定");
    					this.fragment.promptDialog.setOnOkClickListener(new CloseAfterSuccess(this));
    					this.fragment.promptDialog.show();
    				} else if (this.fromUser == 1) {
    					this.fragment.promptDialog = new PromptDialog(this.fragment.context);
    					this.fragment.promptDialog.setTwoBtnOut();
    					this.fragment.promptDialog.setMsg("您尚未完成支付");
    					this.fragment.promptDialog.setBtns("确定");
    					this.fragment.promptDialog.setOnOkClickListener(new DismissNotPaidDialog(this));
    					this.fragment.promptDialog.show();
    				}
    			}
    		}
    	}

        /**
         * After success, closes the dialog and leaves the payment screen for MainActivity's
         * current tag.
         */
        static class CloseAfterSuccess implements View.OnClickListener {
        	final PayResultCallback callback;

        	CloseAfterSuccess(PayResultCallback callback) {
        		this.callback = callback;
        	}

            public void onClick(View v) {
                this.callback.fragment.promptDialog.dismiss();
                FragmentFactory.startFragment(MainActivity.getTAG());
                FragmentFactory.removeFragment(HomeChoiceFragment.class);
            }
        }

        /**
         * Only closes the dialog. The QR view stays up, and polling continues if the timer is
         * running.
         */
        static class DismissNotPaidDialog implements View.OnClickListener {
        	final PayResultCallback callback;

        	DismissNotPaidDialog(PayResultCallback callback) {
        		this.callback = callback;
        	}

            public void onClick(View v) {
                this.callback.fragment.promptDialog.dismiss();
            }
        }
    }
}
