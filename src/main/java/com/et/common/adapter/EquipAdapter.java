/*
 * Renders an editable form in which each row map's "type" selects a read-only text row, an
 * EditText, a Spinner, an image upload row, or a blank view. Input flows back into the same row
 * maps: EquipTextWatcher writes typed text to "value", EquipItemListener writes the chosen
 * option's text and value, and EquipPicClickListener opens the picture picker for the row's
 * position. EquipTouchListener records the last touched EditText row in index, and getView uses it
 * to restore focus after rows are rebuilt. The listener's setSubmit(true) runs when the last row
 * is built and after every text edit.
 */
package com.et.common.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.et.R;
import com.et.common.util.SpinnerData;
import com.et.module.Interface.OnSubmitListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xutils.x;

public class EquipAdapter extends BaseAdapter {

    private static final String TAG = "EquipAdapter";
    private Context context;
    OnSubmitListener listener;
    List<HashMap<String, String>> list;
    /**
     * Row of the EditText touched most recently, or -1 before any touch. EquipTouchListener writes
     * it on ACTION_UP, and getView reads it to give focus back.
     */
    int index = -1;
    private final String TEXTVIEW_TYPE = "文本"; // 类型
    private final String EDITTEXT_TYPE = "文本框";
    private final String SPINNER_TYPE = "单选框";
    private final String FILEUPLOAD_TYPE = "文件上传框";
    private final String OTHERS_TYPE = "其他";

    public EquipAdapter(Context context, List<HashMap<String, String>> list, OnSubmitListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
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

        // Positions are zero-based, so this fires while the final row is being built, for example
        // position 4 of a five-item list.
        if (position + 1 == list.size())
            listener.setSubmit(true);
        HashMap<String, String> map = list.get(position);

        // These keys differ from the device adapters. Every row needs type and unit. Edit rows
        // also need info, and spinner rows need text, value and default, because equals or
        // contains is called on them.
        String type = map.get("type");
        String info = map.get("info");
        String text = map.get("text");
        String unit = map.get("unit");
        String value = map.get("value");
        String Default = map.get("default");

        if (type.equals(TEXTVIEW_TYPE)) {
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
        } else if (type.equals(EDITTEXT_TYPE)) {
            if (unit.equals("")) {
                // Among unitless edit rows, an info equal to the literal checked here gets its own
                // layout.
                if (info.equals("备注"))
                    convertView = inflater.inflate(R.layout.device_detial_add_editbeizhu, null);
                else
                    convertView = inflater.inflate(R.layout.device_detail_add_edittext, null);

            } else {
                convertView = inflater.inflate(R.layout.device_detail_add_edittext_unit, null);
                TextView tv_unit2 = (TextView) convertView.findViewById(R.id.detect_edit_unit);
                tv_unit2.setText(unit);
            }
            TextView tv_info = (TextView) convertView.findViewById(R.id.detect_edit_info);
            tv_info.setText(info);
            EditText et_value = (EditText) convertView.findViewById(R.id.detect_edit_value);
            et_value.setText(value);
            // Each call inflates a new EditText, so each view carries only the watcher and touch
            // listener for its own position.
            et_value.addTextChangedListener(new EquipTextWatcher(this, et_value, position));
            et_value.setOnTouchListener(new EquipTouchListener(this, position));
            // Focus is cleared first and then requested only for the row stored in index. When the
            // list is rebuilt, the cursor returns to the field the user last touched.
            et_value.clearFocus();
            if (index != -1 && index == position)
                et_value.requestFocus();
        } else if (type.equals(SPINNER_TYPE)) {
            if (unit.equals("")) {
                convertView = inflater.inflate(R.layout.device_detail_add_spinner, null);
            } else {
                convertView = inflater.inflate(R.layout.device_detail_add_spinner_unit, null);
                TextView tv_unit3 = (TextView) convertView.findViewById(R.id.detect_spinner_unit);
                tv_unit3.setText(unit);
            }
            TextView tv = (TextView) convertView.findViewById(R.id.detect_spinner_info);
            tv.setText(info);
            Spinner sp = (Spinner) convertView.findViewById(R.id.detect_spinner_value);
            List<SpinnerData> items = new ArrayList<SpinnerData>();
            // Stays 0 unless some option matches both the row's value and its text.
            int selection = 0;
            // 选项格式: value|text;value|text
            if (Default.contains("|")) {
                // Example: default "1|A;2|B" yields options (1, A) and (2, B). With value "2" and
                // text "B", selection becomes 1.
                String[] temp = Default.split(";");
                for (int i = 0; i < temp.length; i++) {
                    SpinnerData spinnerData = new SpinnerData();
                    String[] temp3 = temp[i].split("\\|");
                    spinnerData.setValue(temp3[0]);
                    spinnerData.setText(temp3[1]);
                    // Both parts must match. If several options match, the last one wins.
                    if (value.equals(spinnerData.getValue()) && text.equals(spinnerData.getText())) {
                        selection = i;
                    }
                    items.add(spinnerData);
                }
            }
            ArrayAdapter<SpinnerData> adapter = new ArrayAdapter<SpinnerData>(context, R.layout.mytopactionbar_spinner, items);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            sp.setAdapter(adapter);
            // A row with no saved choice is given the first option. The choice is written into the
            // row map, so the data agrees with the spinner shown at selection 0.
            if (value.equals("") && text.equals("")) {
                map.put("text", items.get(0).getText());
                map.put("value", items.get(0).getValue());
                list.set(position, map);
            }
            // Set after setAdapter, so the index refers to the options just loaded.
            sp.setSelection(selection, true);
            sp.setOnItemSelectedListener(new EquipItemListener(this, position, items));
        } else if (type.equals(FILEUPLOAD_TYPE)) {
            convertView = inflater.inflate(R.layout.device_detail_add_imageview, null);
            TextView tv_info = (TextView) convertView.findViewById(R.id.detect_image_info);
            tv_info.setText(info);
            ImageView iv_value = (ImageView) convertView.findViewById(R.id.detect_image_value);
            Log.e("EquipAdapter", "strValue "+value);
            // The stored value is passed to xUtils as the image source, whether it is a path or a
            // URL.
            x.image().bind(iv_value, value);
            final Button btn = (Button) convertView.findViewById(R.id.selectImage);
            // The click listener puts this row's position into the picker intent.
            btn.setOnClickListener(new EquipPicClickListener(this, position));
        } else {
            convertView = new View(context);
        }
        return convertView;
    }
}
