/*
 * Copies the spinner option the user picks into the row map at a fixed position, storing both its
 * text and its value.
 */
package com.et.common.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.et.common.util.SpinnerData;

import java.util.HashMap;
import java.util.List;

class EquipItemListener implements AdapterView.OnItemSelectedListener {
    final EquipAdapter adapter;
    final int position;
    final List items;

    EquipItemListener(EquipAdapter adapter, int position, List items) {
        this.adapter = adapter;
        this.position = position;
        this.items = items;
    }

    public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        // arg2 indexes the same items list the spinner adapter was built from, so the stored pair
        // matches the option on screen.
        HashMap<String, String> map = adapter.list.get(position);
        map.put("text", ((SpinnerData) items.get(arg2)).getText());
        map.put("value", ((SpinnerData) items.get(arg2)).getValue());
        adapter.list.set(position, map);
    }

    /**
     * When the selection is cleared, the row keeps its last stored choice.
     */
    public void onNothingSelected(AdapterView<?> arg0) {
    }
}
