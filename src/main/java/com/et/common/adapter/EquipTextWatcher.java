/*
 * Mirrors one EditText's content into the "value" key of its row map on every change, and keeps
 * the caret at the end of the text.
 */
package com.et.common.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.HashMap;

class EquipTextWatcher implements TextWatcher {
    final EquipAdapter adapter;
    final EditText text;
    final int position;

    EquipTextWatcher(EquipAdapter adapter, EditText text, int position) {
        this.adapter = adapter;
        this.text = text;
        this.position = position;
    }

    @Override
    public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
    }

    @Override
    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
        // 输入之前
        text.setSelection(arg0.toString().length());
    }

    @Override
    public void afterTextChanged(Editable arg0) {
        // 输入之后
        HashMap<String, String> map = adapter.list.get(position);
        // The whole current text is stored, not just the changed part. The adapter's listener then
        // gets setSubmit(true) after each edit.
        map.put("value", arg0.toString());
        adapter.listener.setSubmit(true);
        adapter.list.set(position, map);
        // Moving the caret to the end after each change makes further typing append to the text.
        text.setSelection(arg0.toString().length());
    }
}
