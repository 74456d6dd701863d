/*
 * Renders the same row shapes as the handler adapter, keyed by vcType: a text row with or without
 * a unit, an image row, or a blank View. Image rows take the server folder from each row's own
 * vcUserId instead of a stored user id, and they have no local-file branch.
 */
package com.et.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.et.R;
import com.et.common.util.SPTool;

import java.util.HashMap;
import java.util.List;

import org.xutils.x;

public class DeviceLeaderAdapter extends BaseAdapter {

    private Context context;
    private List<HashMap<String, String>> list;
    private int index = -1;

    private final String TEXTVIEW_TYPE = "文本";
    private final String IMAGEVIEW_TYPE = "图片";
    private final String OTHERS_TYPE = "其他";

    public DeviceLeaderAdapter(Context context, List<HashMap<String, String>> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    public List<HashMap<String, String>> getData() {
        return this.list;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = LayoutInflater.from(context);
        HashMap<String, String> map = list.get(position);

        // The maps must carry vcType, and text rows must also carry vcUnit, since equals is called
        // on both.
        String type = map.get("vcType");
        String info = map.get("vcDetectInfo");
        String value = map.get("vcDetectValue");
        String unit = map.get("vcUnit");

        if (type.equals(TEXTVIEW_TYPE)) {
            // An empty unit uses the unitless layout. A non-empty unit inflates
            // device_detail_info_unit and fills its unit field.
            if (unit.equals("")) {
                convertView = inflater.inflate(R.layout.device_detail_info, null);
            } else {
                convertView = inflater.inflate(R.layout.device_detail_info_unit, null);
                TextView tv_unit = (TextView) convertView.findViewById(R.id.detect_text_unit);
                tv_unit.setText(unit);
            }
            TextView tv_info = (TextView) convertView.findViewById(R.id.detect_text_info);
            tv_info.setText(info);
            TextView tv_value = (TextView) convertView.findViewById(R.id.detect_text_value);
            tv_value.setText(value);
        } else if (type.equals(IMAGEVIEW_TYPE)) {
            convertView = inflater.inflate(R.layout.device_detail_imageview, null);
            TextView tv_info = (TextView) convertView.findViewById(R.id.detect_image_info);
            tv_info.setText(info);
            // Example: BaseUrl "B", vcUserId "7" and value "a.jpg" bind
            // "B/images/androidFiles/7/a.jpg".
            ImageView iv_value = (ImageView) convertView.findViewById(R.id.detect_image_value);
            // An empty value leaves the image view unbound. Any other value is a file name in the
            // task owner's folder on the server.
            if (!"".equals(value))
                x.image().bind(iv_value, SPTool.getString("BaseUrl", "") + "/images/androidFiles/" + map.get("vcUserId") + "/" + value);
        } else {
            // Other types produce an empty View, so the row count still matches getCount.
            convertView = new View(context);
        }
        return convertView;
    }
}
