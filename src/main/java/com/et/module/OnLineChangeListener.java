/*
 * Callback pair signalling a switch to the online or the offline state.
 */
package com.et.module;

public interface OnLineChangeListener {

    void onChangeOnLine();
    void onChangeOffLine();
}
