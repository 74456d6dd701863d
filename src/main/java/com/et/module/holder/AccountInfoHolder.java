package com.et.module.holder;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.et.R;
import com.et.beans.LoginBean;
import com.et.beans.OrderInfoBean;
import com.et.common.adapter.BaseHolder;
import com.et.common.db.UserAccountManger;
import com.et.common.http.HttpRestService;
import com.et.common.http.response.EtResponse;
import com.et.common.util.L;
import com.et.common.util.SPTool;
import com.et.common.util.StringUtil;
import com.et.common.util.ToastUtil;
import com.et.common.view.dialog.PromptDialog;
import com.et.module.Interface.service.ServerAPIService;

import java.util.HashMap;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * Binds one name/value pair (OrderInfoBean) of account information to a row with optional call and
 * command actions. setData stores the values of the "电话号码" and "客户编号" rows in SPTool as "THEPHONE"
 * and "THEUSER". It also decides which of the value text, the call logo and the button pair are
 * visible. Tapping the name or logo of a non-empty "联系电话" row asks for confirmation and then dials
 * the number. Button 1 passes the row's data and position to listener. Button 2 on a non-empty
 * "ONT-SN码" row asks for confirmation and then calls send, which posts an "scm" order built from
 * the login credentials and those two stored values.
 */
public class AccountInfoHolder extends BaseHolder<OrderInfoBean> implements View.OnClickListener {

    private TextView tvVcName;
    private TextView tvVcInfo;
    private ImageView tvVclogo;
    /**
     * A single field shared by both dialogs. It is replaced each time a dialog opens, and the
     * button callbacks dismiss whatever it holds when clicked.
     */
    PromptDialog promptDialog;
    private TextView tv_div;
    private TextView tvButton1;
    private TextView tvButton2;
    private LinearLayout tvBeiFen;
    private ServerAPIService serverAPIService;

    public AccountInfoHolder(View contentView) {
        super(contentView);
    }

    @Override
    public void initView(View contentView) {
        tvVcName = (TextView) contentView.findViewById(R.id.tv_vcName);
        tvVcInfo = (TextView) contentView.findViewById(R.id.tv_vcInfo);
        tvVclogo = (ImageView) contentView.findViewById(R.id.iv_vcLogo);
        tvBeiFen= (LinearLayout) contentView.findViewById(R.id.ll_beifen);
        tvButton1= (TextView) contentView.findViewById(R.id.tv_button1);
        tvButton2= (TextView) contentView.findViewById(R.id.tv_button2);
        tv_div= (TextView) contentView.findViewById(R.id.tv_div);
        tvVcName.setOnClickListener(this);
        tvVcInfo.setOnClickListener(this);
        tvVclogo.setOnClickListener(this);
        tvButton1.setOnClickListener(this);
        tvButton2.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case  R.id.tv_vcName:
            case  R.id.iv_vcLogo:
                // Same condition that setData uses to show the logo, so a tap does something only
                // on a row where the logo is visible.
                if (data.getVcName().equals("联系电话") && data.getVcInfo()!=null && !data.getVcInfo().equals("")) {
                    promptDialog = new PromptDialog(context);
                    promptDialog.setTwoBtnOut();
                    promptDialog.setMsg("是否要直接拨打电话?");
                    promptDialog.setLeftOnOkClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            promptDialog.dismiss();
                        }
                    });
                    promptDialog.setRightOnOkClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // ACTION_CALL dials at once rather than opening the dialer. The number
                            // is what StringUtil.getPhone pulls from the row's value, and NEW_TASK
                            // allows starting the activity from a context that may not be an
                            // Activity.
                            Intent dialIntent = new Intent(Intent.ACTION_CALL);
                            String num = StringUtil.getPhone(data.getVcInfo());
                            L.w("查看当前要拨打的电话",num);
                            dialIntent.setData(Uri.parse("tel:" + num));
                            dialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(dialIntent);
                            promptDialog.dismiss();
                        }
                    });
                    promptDialog.show();
                }
                break;
            case R.id.tv_button1:
                L.w("CESHI","AAAAA");
                // Without a listener, button 1 does nothing beyond the log line.
                if (listener != null) {
                    listener.callBack(data, position);
                }
                break;
            case R.id.tv_button2:
                L.w("CESHI","LALALALLALALAL");
                if (data.getVcName().equals("ONT-SN码") && data.getVcInfo()!=null && !data.getVcInfo().equals("")) {
                    promptDialog = new PromptDialog(context);
                    promptDialog.setTwoBtnOut();
                    promptDialog.setMsg("您确定要下发指令吗?");
                    promptDialog.setLeftOnOkClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            promptDialog.dismiss();
                        }
                    });
                    promptDialog.setRightOnOkClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // send runs before the dialog is dismissed. It only queues the
                            // request, so the dismiss does not wait for the server.
                            send();
                            promptDialog.dismiss();
                        }
                    });
                    promptDialog.show();
                }
                break;
        }
    }

    public void send() {
        // Credentials are read when sending. vcCodeNo and vcSubject come from what setData stored,
        // and each becomes "" if its row was never bound.
        LoginBean loginBean = UserAccountManger.getUserInfo();
        serverAPIService = HttpRestService.getInstance().getRetrofitService(true);
        HashMap<String, String> map = new HashMap<>();
        map.put("Order", "scm");
        map.put("vcLoginName", loginBean.getVcLoginName());
        map.put("vcLoginTicket", loginBean.getVcLoginTicket());
        map.put("vcCodeNo", SPTool.getString("THEPHONE", ""));
        map.put("vcSubject", SPTool.getString("THEUSER", ""));
        // Asynchronous. Only a 2xx response with code 1 shows the success toast. Other codes are
        // only logged, and a failed call shows a failure toast.
        serverAPIService.getVFCODE(map).enqueue(new Callback<EtResponse<String>>() {
            @Override
            public void onResponse(Response<EtResponse<String>> response, Retrofit retrofit) {
                // A non-2xx response gets no toast and no log.
                if (response.isSuccess()) {
                    L.w("ceshi", response.body().getInfo());
                    if (response.body().getCode() == 1) {
                        ToastUtil.showLong(context, "发送指令成功");
                          L.w("AccoutinfoHolder","发送指令成功");
                    } else {
                        L.w("AccoutinfoHolder","发送指令失败");
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
                L.w("AccoutinfoHolder","发送指令失败");
                ToastUtil.showLong(context, "发送指令失败");
            }
        });
    }

    @Override
    public void setData(OrderInfoBean data) {
        super.setData(data);
        // Each bind of these rows overwrites the stored value, and the value stays after the list
        // is gone, so send uses whichever row was bound last.
        if (data.getVcName().equals("电话号码")){
            SPTool.saveString("THEPHONE",data.getVcInfo());
        }
        if (data.getVcName().equals("客户编号")){
            SPTool.saveString("THEUSER",data.getVcInfo());
        }
        tvVcName.setText(data.getVcName());
        // A value containing "upload" hides the text, the logo and the buttons.
        if (data.getVcInfo() != null && data.getVcInfo().contains("upload")) {
            tvVcInfo.setVisibility(View.GONE);
            tvVclogo.setVisibility(View.GONE);
            tvBeiFen.setVisibility(View.GONE);
            tv_div.setVisibility(View.GONE);
        } else {
            // Every view hidden in the other branch is set again here, so a row that earlier held
            // an "upload" value shows correctly.
            tvVcInfo.setVisibility(View.VISIBLE);
            if (data.getVcName().equals("联系电话") && data.getVcInfo()!=null && !data.getVcInfo().equals("")) {
                tvVclogo.setVisibility(View.VISIBLE);
            } else {
                tvVclogo.setVisibility(View.GONE);
            }
            L.w("CESHI","查看这个结果："+data.getVcName());
            // The button pair and divider show only for a non-empty "ONT-SN码" value, the row where
            // button 2 can send. This match ignores case.
            if ((data.getVcName().equalsIgnoreCase("ONT-SN码") && data.getVcInfo()!=null && !data.getVcInfo().equals(""))) {
                tvBeiFen.setVisibility(View.VISIBLE);
                tv_div.setVisibility(View.VISIBLE);
            } else {
                tvBeiFen.setVisibility(View.GONE);
                tv_div.setVisibility(View.GONE);
            }
            // Only this branch sets the text, so an "upload" row keeps its previous text while
            // hidden.
            tvVcInfo.setText(data.getVcInfo());
        }
    }

}
