package com.et.module.holder;

import android.view.View;
import android.widget.TextView;

import com.et.R;
import com.et.beans.BroadBean;
import com.et.common.adapter.BaseHolder;
import com.et.common.util.StringUtil;
import com.et.common.util.UIUtils;

/**
 * Binds a BroadBean to a due-reminder row. Contract number, customer name and address are each put
 * into a string-resource template, the policy name is set directly, and the due date gets its own
 * template or is cleared. tv_date is found but kept invisible, and this holder never writes to it.
 */
public class BroadDueHolder extends BaseHolder<BroadBean> {

  private TextView tv_type;
  private TextView tv_date;
  private TextView tv_numb;
  private View item_title_layout;
  private View iv_line;
  private TextView tv_name;
  private TextView tv_address;
  private TextView tv_dueDate;

  public BroadDueHolder(View contentView) {
    super(contentView);
  }

  @Override
  public void initView(View contentView) {
    tv_numb = (TextView) contentView.findViewById(R.id.tv_broad_number);
    tv_type = (TextView) contentView.findViewById(R.id.tv_broadfee_status);
    tv_date = (TextView) contentView.findViewById(R.id.tv_broadfee_date);
    tv_name = (TextView) contentView.findViewById(R.id.tv_broadfee_name);
    tv_address = (TextView) contentView.findViewById(R.id.tv_broadfee_address);
    tv_dueDate = (TextView) contentView.findViewById(R.id.tv_broadfee_duedate);
  }

  @Override
  public void setData(BroadBean data) {
    super.setData(data);
    // INVISIBLE rather than GONE, so the view still takes its place in the layout.
    tv_date.setVisibility(View.INVISIBLE);
    // Each template takes a single value from the bean. The other rows follow the same pattern.
    String itemValue = String.format(UIUtils.getString(R.string.broadContractNo), data.getVcCodeNo());
    tv_numb.setText(itemValue);

    String itemValue1 = String.format(UIUtils.getString(R.string.custName2), data.getVcName());

    tv_name.setText(itemValue1);

    String itemValue2 = String.format(UIUtils.getString(R.string.vcPostAddr1), data.getVcAddr());
    tv_address.setText(itemValue2);

    // Despite its id, this view shows the policy name.
    tv_type.setText(data.getVcPolicyName());
    if(StringUtil.isNotEmpty(data.getDtDueDate())){
      // The due date may contain "<br>", which is removed before formatting. An empty due date
      // clears the field.
      String itemValue3 = String.format(UIUtils.getString(R.string.dtDueDate), data.getDtDueDate().replace("<br>",""));
      // Example: a due date of "A<br>B" is passed to the template as "AB".
      tv_dueDate.setText(itemValue3);
    } else {
      tv_dueDate.setText("");
    }
  }

}
