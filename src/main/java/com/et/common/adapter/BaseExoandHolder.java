/*
 * Abstract holder for expandable lists: subclasses build group and child views from a content
 * view, then fill them with string data and expanded state.
 */
package com.et.common.adapter;

import android.view.View;

/**
 * 可以扩展Group的抽屉式布局的Holder
 */
public abstract class BaseExoandHolder {
	public abstract void createGroupView(View contentView);
	public abstract void createChildView(View contentView);
	public abstract void setGroupData(String data,boolean isexpand);
	public abstract void setChildViewData(String data);
}
