package com.et.common.adapter;

import android.content.Intent;
import android.view.View;

import com.et.activity.DeviceDetailAddActivity;
import com.et.activity.DeviceDetailAddSelectPicActivity;

/**
 * Opens the picture picker from DeviceDetailAddActivity with request code TO_SELECT_PHOTO. The
 * row position is passed as the "position" extra.
 */
class EquipPicClickListener implements View.OnClickListener {
    final EquipAdapter adapter;
    final int position;

    EquipPicClickListener(EquipAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(DeviceDetailAddActivity.getActivity(), DeviceDetailAddSelectPicActivity.class);
        intent.putExtra("position", position);
        DeviceDetailAddActivity.getActivity().startActivityForResult(intent, DeviceDetailAddActivity.TO_SELECT_PHOTO);
    }
}
