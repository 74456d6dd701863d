/*
 * Lists monthly billing totals from FixedLineTotal beans. Each row shows a formatted month and an
 * amount, and recycled views reuse a cached RecentConsumViewHolder.
 */
package com.et.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.et.R;
import com.et.beans.FixedLineTotal;
import com.et.common.util.UIUtils;

import java.util.List;

public class RecentConsumAdapter extends BaseAdapter {

    private List<FixedLineTotal> mDatas = null;
    private Context mContext = null;

    public RecentConsumAdapter(Context context, List<FixedLineTotal> data) {
        this.mDatas = data;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        RecentConsumViewHolder viewHolder;
        // The TextViews are looked up only when a new row is inflated. Recycled rows get them back
        // from the tag.
        if (convertView == null) {

            viewHolder = new RecentConsumViewHolder(this);

            LayoutInflater mInflater = LayoutInflater.from(mContext);
            convertView = mInflater.inflate(R.layout.recent_consumption_item,
                    null);
            viewHolder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
            viewHolder.tv_bill = (TextView) convertView.findViewById(R.id.tv_bill);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (RecentConsumViewHolder) convertView.getTag();
        }

        // Each hyphen in getDtMonth() becomes the character in the replace call. The result then
        // fills the placeholder in the R.string.month format string.
        String month = mDatas.get(position).getDtMonth().replace("-", "年");
        String strFormat = UIUtils.getString(R.string.month);
        String date = String.format(strFormat, month);

        viewHolder.tv_date.setText(date);
        // The amount appears exactly as getmAmount returns it, with the currency literal appended
        // and no rounding.
        viewHolder.tv_bill.setText(mDatas.get(position).getmAmount() + "元");

        return convertView;
    }

}
