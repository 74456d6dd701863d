/*
 * A list adapter for test items stored as string maps, where vcType picks the row layout. A text
 * row shows a title and a value, and also a unit when vcUnit is not empty. An image row shows a
 * title and loads a picture through the xUtils image loader. Any other type shows title and value
 * in the plain text layout. A fresh view is inflated on every call, and the image source depends
 * on values read from SPTool.
 */
package com.et.common.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.et.common.util.SPTool;

import java.util.HashMap;
import java.util.List;

import org.xutils.x;

public class DeviceAdapter extends BaseAdapter {
	private int index = -1;
	private Context context;
	private List<HashMap<String, String>> list;
	/**
	 * vcType values compared in getView; a type equal to neither of the first two falls through to
	 * the plain text row.
	 */
	private final String TEXTVIEW_TYPE = "文本";
	private final String IMAGEVIEW_TYPE = "图片";
	private final String OTHERS_TYPE = "其他";


	public DeviceAdapter(Context context, List<HashMap<String, String>> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	/**
	 * Returns the list itself, so changes made through it change the rows shown.
	 */
	public List<HashMap<String, String>> getData() {
		return list;
	}

	@Override
	public Object getItem(int i) {
		return list.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View convertView, ViewGroup parent) {

		// Each call inflates a new view and writes over the convertView passed in, so views are
		// not reused.
		LayoutInflater inflater = LayoutInflater.from(context);

		HashMap<String,String> ms = list.get(i);
		String vcType = ms.get("vcType");//类型(文本，图片)
		String vcDetectInfo = ms.get("vcDetectInfo"); // 测试(测试项标题)
		String vcDetectValue = ms.get("vcDetectValue");
		String vcUnit = ms.get("vcUnit"); // 单位
		// vcType, and for text rows vcUnit, must be present, since equals is called on them; an
		// empty unit selects the layout without a unit view.
		if (vcType.equals(TEXTVIEW_TYPE)) {
			if (vcUnit.equals("")) {
				convertView = inflater.inflate(R.layout.device_test_item, null);
			} else {
				convertView = inflater.inflate(
						R.layout.device_test_item_unit, null);
				((TextView) convertView.findViewById(R.id.unit))
						.setText(vcUnit);
			}
			((TextView) convertView.findViewById(R.id.content))
					.setText(vcDetectInfo);
			((TextView) convertView.findViewById(R.id.value))
					.setText(vcDetectValue);
		} else if (vcType.equals(IMAGEVIEW_TYPE)) {
			convertView = inflater.inflate(R.layout.device_test_item_img, null);
			((TextView) convertView.findViewById(R.id.tv_content))
					.setText(vcDetectInfo); // 测试项标题赋值
			ImageView imageView = (ImageView) convertView
					.findViewById(R.id.iv_content); // 图片控件赋值
			// 图片不为空时加载
			if (!"".equals(vcDetectValue)) {
				Log.e("TAG", "+++++++++++++++ " + vcDetectValue);
				// When LINETYPE is unset or equals its default, the value is handed to the loader
				// unchanged as a local path.
				if(SPTool.getString("LINETYPE", "离线").equals("离线")){
					//返回本地地址
					 x.image().bind(imageView, vcDetectValue);
				}else{
					//返回拼接地址
					if(vcDetectValue.contains("/storage/emulated/0/")){
						// A value containing that storage prefix is treated as a device file and
						// bound unchanged.
						x.image().bind(imageView, vcDetectValue);
					}else{
						// Any other value is treated as a file name on the server; e.g. "a.jpg"
						// becomes the stored BaseUrl followed by "/images/androidFiles/", the
						// stored userId, "/" and "a.jpg".
						x.image().bind(imageView, SPTool.getString("BaseUrl", "") + "/images/androidFiles/" + SPTool.getString("userId", "") + "/"+vcDetectValue);
					}
				}

			}
		} else {
			// Any other type shows title and value in the plain text layout, never with a unit.
			convertView = inflater.inflate(R.layout.device_test_item, null);
			((TextView) convertView.findViewById(R.id.content))
					.setText(vcDetectInfo);
			((TextView) convertView.findViewById(R.id.value))
					.setText(vcDetectValue);
		}

		return convertView;
	}
}
