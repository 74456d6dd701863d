/*
 * Binds a TVBean to a popup list row that shows its code number at the shared popup width, and
 * reports a tap through the inherited listener.
 */
package com.et.module.holder;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.et.beans.TVBean;
import com.et.common.adapter.BaseHolder;
import com.et.common.view.popupwindow.BasePopupWindow;

public class TVSelectHolder extends BaseHolder<TVBean> {

	private TextView tv_text;

	public TVSelectHolder(View view) {
		super(view);
	}

	@Override
	public void initView(View view) {
		tv_text = (TextView) view.findViewById(R.id.popup_item_tv);
	}

	@Override
	public void setData(final TVBean bean) {
		super.setData(bean);
		tv_text.setWidth(BasePopupWindow.width);
		tv_text.setText(bean.getVcCodeNo());
		tv_text.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if (listener != null) {
					// The second argument is always 0 here; nothing is sent when no listener is
					// set.
					listener.callBack(bean, 0);
				}
			}
		});
	}
}
