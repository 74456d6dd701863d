/*
 * Shows one TV package with add and sub buttons that set how many billing periods of it are
 * ordered, and keeps the chosen totals on the matching entry of a static list held by a fragment.
 * The fragment_tag value read from SPTool on each bind picks the list: when it equals
 * HomeFeeFragment's simple name, the entry in ChooseJiemuFeeFragment.tvProgramBeanList is used,
 * and otherwise the one in ProgramOrderListFragment.tvProgramBeanList. The entry is looked up by
 * this holder's position, so that list must line up with the rows shown. After each change the
 * listener gets this item's subtotal as text.
 */
package com.et.module.holder;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.et.R;
import com.et.beans.TVProgramBean;
import com.et.common.adapter.BaseHolder;
import com.et.common.util.SPTool;
import com.et.common.util.StringUtil;
import com.et.module.fragment.ChooseJiemuFeeFragment;
import com.et.module.fragment.businessProcessing.ProgramOrderListFragment;
import com.et.module.fragment.homefee.HomeFeeFragment;

/**
 * 套餐列表项
 */

public class ProgramListHolder extends BaseHolder<TVProgramBean> {
    private Button add, sub;
    private TextView et_broadband, et_money, tv_broadband_type;
    /**
     * Shows number, and every change to number is written here right away.
     */
    TextView input;
    /**
     * Count of this item set by the add and sub buttons. It starts at 0 and never goes below 0. It
     * is taken from the item's stored totals in setData, so it does not carry over when the holder
     * is bound again.
     */
    int number = 0;
/**
 * Saved fragment_tag value, read again on each bind, that the click handlers compare with
 * HomeFeeFragment's simple name.
 */
String type;
    public ProgramListHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void initView(View view) {

        et_broadband = (TextView) view.findViewById(R.id.et_broadband);
        et_money = (TextView) view.findViewById(R.id.et_money);
        add = (Button) view.findViewById(R.id.add);
        sub = (Button) view.findViewById(R.id.sub);
        input = (TextView) view.findViewById(R.id.input);
        tv_broadband_type = (TextView) view.findViewById(R.id.tv_broadband_type);
    }

    @Override
    public void setData(final TVProgramBean data) {
        super.setData(data);
        type = SPTool.getString("fragment_tag", "");
        // The count is rebuilt from stored totals: with 6 total months and a period length of "3"
        // it starts at 2. nMonthLen must parse as a nonzero integer once any months are stored.
        number = data.getTotalMonth() > 0 ? data.getTotalMonth() / Integer.parseInt(data.getnMonthLen()) : 0;
        input.setText(String.valueOf(number));
        if(HomeFeeFragment.class.getSimpleName().equals(type)){
            // Only on the home fee screen is the formatted due date appended straight after the
            // package name.
            tv_broadband_type.setText(data.getVcPackageName() + StringUtil.DateFormat(data.getDtDueDate()));
        }else{
            tv_broadband_type.setText(data.getVcPackageName());
        }
        et_broadband.setText(data.getVcPackageDesc());
        // Picks the unit for the per-period fee. A period length other than 1, 3, 6 or 12 sets no
        // text here, so et_money keeps what it last showed.
        switch (data.getnMonthLen()){
            case "1":
                et_money.setText(data.getmFee() + "元/月");
                break;
            case "3":
                et_money.setText(data.getmFee() + "元/季度");
                break;
            case "6":
                et_money.setText(data.getmFee() + "元/半年");
                break;
            case "12":
                et_money.setText(data.getmFee() + "元/年");
                break;
        }
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                number++;
                input.setText(String.valueOf(number));
//                    数量乘以价格
                if (listener != null) {

                    if(HomeFeeFragment.class.getSimpleName().equals(type)){
                        // nMonthLen and mFee must parse as integers, or Integer.parseInt throws.
                        int totalMonth = Integer.parseInt(ChooseJiemuFeeFragment.tvProgramBeanList.get(position).getnMonthLen());
                        int totalMoney = Integer.parseInt(ChooseJiemuFeeFragment.tvProgramBeanList.get(position).getmFee());

                        // Totals are written only when a listener is set. For a fee of "30", a
                        // period of "3" and a new count of 2, the entry stores 6 months and 60,
                        // and the listener gets "60".
                        ChooseJiemuFeeFragment.tvProgramBeanList.get(position).setTotalMonth(totalMonth * number);
                        ChooseJiemuFeeFragment.tvProgramBeanList.get(position).setTotalmFee(number*totalMoney);

                        // The subtotal sent uses the bound item's fee, while the stored total uses
                        // the list entry's fee.
                        listener.setText(String.valueOf(Integer.parseInt(data.getmFee())*number));
                    }else{
                        int totalMonth = Integer.parseInt(ProgramOrderListFragment.tvProgramBeanList.get(position).getnMonthLen());
                        int totalMoney = Integer.parseInt(ProgramOrderListFragment.tvProgramBeanList.get(position).getmFee());

                        ProgramOrderListFragment.tvProgramBeanList.get(position).setTotalMonth(totalMonth * number);
                        ProgramOrderListFragment.tvProgramBeanList.get(position).setTotalmFee(number*totalMoney);

                        listener.setText(String.valueOf(Integer.parseInt(data.getmFee())*number));
                    }

                }

            }
        });

        sub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap at 0 does nothing, so the count, the stored totals and the listener all
                // stay as they are.
                if (number > 0) {
                    number--;
                    input.setText(String.valueOf(number));

                    if (listener != null) {

                        if(HomeFeeFragment.class.getSimpleName().equals(type)){
                            int totalMonth = Integer.parseInt(ChooseJiemuFeeFragment.tvProgramBeanList.get(position).getnMonthLen());
                            int totalMoney = Integer.parseInt(ChooseJiemuFeeFragment.tvProgramBeanList.get(position).getmFee());
                            // At 0 the entry's totals are set to 0 directly, and the listener then
                            // gets "0".
                            if (number != 0) {
                                ChooseJiemuFeeFragment.tvProgramBeanList.get(position).setTotalMonth(totalMonth * number);
                                ChooseJiemuFeeFragment.tvProgramBeanList.get(position).setTotalmFee(number*totalMoney);
                            }else{
                                ChooseJiemuFeeFragment.tvProgramBeanList.get(position).setTotalMonth(0);
                                ChooseJiemuFeeFragment.tvProgramBeanList.get(position).setTotalmFee(0);
                            }

                            listener.setText(String.valueOf(Integer.parseInt(data.getmFee())*number));
                        }else{
                            int totalMonth = Integer.parseInt(ProgramOrderListFragment.tvProgramBeanList.get(position).getnMonthLen());
                            int totalMoney = Integer.parseInt(ProgramOrderListFragment.tvProgramBeanList.get(position).getmFee());
                            if (number != 0) {
                                ProgramOrderListFragment.tvProgramBeanList.get(position).setTotalMonth(totalMonth * number);
                                ProgramOrderListFragment.tvProgramBeanList.get(position).setTotalmFee(number*totalMoney);
                            }else{
                                ProgramOrderListFragment.tvProgramBeanList.get(position).setTotalMonth(0);
                                ProgramOrderListFragment.tvProgramBeanList.get(position).setTotalmFee(0);
                            }

                            listener.setText(String.valueOf(Integer.parseInt(data.getmFee())*number));
                        }

                    }
                }
            }
        });
    }
}
