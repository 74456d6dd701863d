/*
 * Shows a fixed line's number in a row and, on a tap, either refuses with a toast or opens the
 * telephone function screen for that line. initView installs the click handler once, and that
 * handler reads the fixedLine field that setData stores on each bind, so setData must run before
 * the row can be tapped. The status memo decides the path, checked in order: a memo containing 停
 * stops with a toast, 托收 or 办公 each show their own toast, and any other memo passes the whole
 * FixedLine to a TelephoneFunctionsType fragment.
 */
package com.et.module.holder;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.et.R;
import com.et.activity.MainActivity;
import com.et.beans.FixedLine;
import com.et.common.adapter.BaseHolder;
import com.et.common.base.BaseFragment;
import com.et.common.util.L;
import com.et.common.util.ToastUtil;
import com.et.module.fragment.FragmentFactory;
import com.et.module.fragment.businessProcessing.TelephoneFunctionsType;

public class PhoneFunctionHolder extends BaseHolder<FixedLine> {

    private TextView tv_phone;
    private ImageButton ib_next;
    FixedLine fixedLine;
    Bundle bundle;
    BaseFragment fragment;


    public PhoneFunctionHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void initView(View view) {
        tv_phone = (TextView) view.findViewById(R.id.tv_phone);
        ib_next = (ImageButton) view.findViewById(R.id.ib_next);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The memo must not be null, since every branch calls contains on it. A memo that
                // matches more than one word gets only the first message.
                if(fixedLine.getVcStatusMemo().contains("停")){
                    L.w("查看",fixedLine.getVcStatusMemo());
                    ToastUtil.showShort(context, "您已欠费或停机,不能办理业务");
                    return;
                } else if (fixedLine.getVcStatusMemo().contains("托收")) {
                    ToastUtil.showShort(context, "您是托收用户,不能办理业务");
                }else if (fixedLine.getVcStatusMemo().contains("办公")) {
                    ToastUtil.showShort(context, "您是办公用户,不能办理业务");

                }else{
                    MainActivity.getActivity().setMenuMode(false);
                    //要跳转的Fragment拿到
                    fragment = FragmentFactory.getFragment(TelephoneFunctionsType.class);
                    //为Fragment添加参数
                    bundle = new Bundle();
                    bundle.putSerializable("fragment_params", fixedLine);
                    //为跳转界面添加参数
                    fragment.setArguments(bundle);
                    //跳转界面
                    FragmentFactory.startFragment(fragment);

                }
            }
        });

    }

    @Override
    public void setData(FixedLine data) {
        super.setData(data);
        fixedLine = data;

        L.w("PhoneFunctionHolder","开始查看===="+fixedLine.getVcName());
        tv_phone.setText(data.getVcCodeNo());
    }
}
