/*
 * Backs a list widget with SearchBean rows, each shown as a name and a code in the item_sr_list
 * layout, and opens a follow-up screen for a chosen row. The list is kept by reference, so changes
 * made to it appear once the adapter is notified. goNext reads the row's vcCodeNo and hands it,
 * with a TYPE value, to a fragment taken from FragmentFactory.
 */
package com.et.common.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.et.R;
import com.et.common.base.BaseFragment;
import com.et.common.business.imp.SearchBean;
import com.et.module.fragment.FragmentFactory;
import com.et.module.fragment.SearchDetailFragment;
import com.et.module.fragment.SearchMyFragment;

import java.util.List;

public class SearchListAdapter extends BaseAdapter {
    private Context context;
    private List<SearchBean> datas;

    public SearchListAdapter(Context context, List<SearchBean> data) {
        this.context = context;
        this.datas = data;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated only when the list gives no convertView to reuse. The holder
        // stored in the view's tag saves the findViewById lookups on recycled rows. Both texts are
        // set on every call because a recycled row still shows its previous item.
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_sr_list, null);
            holder = new ViewHolder();
            holder.codeView = (TextView) convertView.findViewById(R.id.code);
            holder.nameView = (TextView) convertView.findViewById(R.id.title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.nameView.setText(datas.get(position).getVcName());
        holder.codeView.setText(datas.get(position).getVcCodeNo());
        return convertView;
    }

    public void goNext(int position, int state) {
        BaseFragment mFragment    = null;
        Bundle       bundleToWeb  = new Bundle();

        // state picks the target: 0 opens SearchMyFragment with TYPE 0, and 1 opens
        // SearchDetailFragment with TYPE 1. In both cases the row's vcCodeNo is added under the
        // key vcCodeNo before the fragment starts, so position must be a valid index into the
        // list.
        switch (state) {
        case 0:
            mFragment = FragmentFactory.getFragment(SearchMyFragment.class);
            bundleToWeb.putInt("TYPE", 0);
            break;

        case 1:
            mFragment = FragmentFactory.getFragment(SearchDetailFragment.class);
            bundleToWeb.putInt("TYPE", 1);
            break;

        default:
            break;
        }

        bundleToWeb.putString("vcCodeNo", datas.get(position).getVcCodeNo());
        mFragment.setArguments(bundleToWeb);
        FragmentFactory.startFragment(mFragment);
    }

    class ViewHolder {
        TextView nameView;
        TextView codeView;

    }


}
