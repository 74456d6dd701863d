package com.et.common.view.wheel;

/** The items a WheelView shows. */
public interface WheelAdapter {
    int getItemsCount();

    String getItem(int index);
}
