/*
 * Binds a plain string to a popup list row at the shared popup width and hands the tapped text to
 * the inherited listener.
 */
package com.et.module.holder;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.et.common.adapter.BaseHolder;
import com.et.common.view.popupwindow.BasePopupWindow;

public class TextSelectHolder extends BaseHolder<String> {

	private TextView tv_text;

	public TextSelectHolder(View view) {
		super(view);
	}

	@Override
	public void initView(View view) {
		tv_text = (TextView) view.findViewById(R.id.popup_item_tv);
	}

	@Override
	public void setData(final String s) {
		super.setData(s);
		tv_text.setWidth(BasePopupWindow.width);
		tv_text.setText(s);
		tv_text.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Taps are ignored when no listener is set; the string passed is the one captured
				// at bind time.
				if (listener != null) {
					listener.setText(s);
				}
			}
		});
	}
}
