/*
 * A list adapter showing a company name from each CompanieBean in a single TextView, with the view
 * reused through a ViewHolder kept in its tag. The last row gets its own background drawable and
 * every other row a common one.
 */
package com.et.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.et.beans.CompanieBean;

import java.util.ArrayList;

/**
 * 弹框分局的apdater
 */
public class CenterDialogAdapter extends BaseAdapter {

	private ArrayList<CompanieBean> lstImageItem;
	private  Context mContext;
	public CenterDialogAdapter(Context context,
			ArrayList<CompanieBean> lstImageItem) {
		// Kept by reference; count, items and text are read from it on each call.
		this.lstImageItem = lstImageItem;
		this.mContext = context;
	}

	@Override
	public int getCount() {
		return lstImageItem.size();
	}

	@Override
	public Object getItem(int position) {
		return lstImageItem.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder=null;
		// A new view is inflated only when there is none to reuse; otherwise its holder comes from
		// the tag.
		if(convertView==null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.multiple_company_textview, null);
			holder.textView = (TextView) convertView.findViewById(R.id.text);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		// 最后一项使用底部圆角背景
		if(position==getCount()-1){
			// Both branches set a background because a reused view that was the last row must get
			// the common drawable back; e.g. with 3 items only position 2 gets the bottom one.
			holder.textView.setBackgroundResource(R.drawable.company_shape_bottom);
		}else{
			holder.textView.setBackgroundResource(R.drawable.company_shape);
		}
		// The text is set on every call, so a reused view never shows another row's name.
		holder.textView.setText(lstImageItem.get(position).getCorpname());
		return convertView;
	}
	class ViewHolder{
		TextView textView;
	}
}
