package com.et.module.holder;

import android.view.View;
import android.widget.TextView;

import com.et.R;
import com.et.beans.BroadBean;
import com.et.common.adapter.BaseHolder;
import com.et.common.util.StringUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * Binds a BroadBean to one list row: the number, the online time normalised by SimpleDateFormat,
 * the duration and the total amount. Only the row at position 0 shows the title layout and the
 * divider line. Despite their ids, tv_type shows the online time and tv_date shows the duration.
 */
public class AccessHolder extends BaseHolder<BroadBean> {

  private TextView tv_date;
  private TextView tv_type;
  private TextView tv_numb;
  private View iv_line;
  private View item_title_layout;
  private TextView tv_money;

  public AccessHolder(View contentView) {
    super(contentView);
  }

  @Override
  public void initView(View contentView) {
    tv_numb = (TextView) contentView.findViewById(R.id.tv_broad_number);
    tv_type = (TextView) contentView.findViewById(R.id.tv_broadfee_status);
    tv_date = (TextView) contentView.findViewById(R.id.tv_broadfee_date);
    tv_money = (TextView) contentView.findViewById(R.id.tv_broadfee_money);
    item_title_layout = contentView.findViewById(R.id.item_title_layout);
    iv_line = contentView.findViewById(R.id.iv_line);
    tv_money = (TextView) contentView.findViewById(R.id.tv_broadfee_money);
  }

  @Override
  public void setData(BroadBean data) {
    super.setData(data);
    // Both branches set visibility, so a row's header and line always match its current position.
    if (position != 0) {
      item_title_layout.setVisibility(View.GONE);
      iv_line.setVisibility(View.GONE);
    } else {
      item_title_layout.setVisibility(View.VISIBLE);
      iv_line.setVisibility(View.VISIBLE);
    }
    tv_numb.setText(data.getVcBbnNo());
    // Cleared first, so an empty or unparsable online time leaves this view blank and not showing
    // earlier text.
    tv_type.setText("");
    try {
      if (StringUtil.isNotEmpty(data.getDtOnline())) {
        // Parsing and formatting with the same pattern normalises the online time to "yyyy-MM-dd
        // HH:mm:ss". Text that does not parse is only logged, and tv_type stays empty.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateString = simpleDateFormat.format(simpleDateFormat.parse(data.getDtOnline()));
        tv_type.setText(dateString);
      }
    } catch (ParseException e) {
      e.printStackTrace();
    }
    // The id says date, but this view gets the duration.
    tv_date.setText(data.getVcDuration());
    tv_money.setText(data.getmTotal());
  }

}
