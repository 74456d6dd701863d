/*
 * Mutable holder for an int picName and two String fields; picName defaults to 0 and both Strings
 * stay null until set.
 */
package com.et.beans;

public class PicBean {
	private int picName;
	private String mName;
	private String isVisibity;

	public String getIsVisibity() {
		return isVisibity;
	}

	public int getPicName() {
		return picName;
	}

	public String getmName() {
		return mName;
	}

	public void setIsVisibity(String isVisibity) {
		this.isVisibity = isVisibity;
	}

	public void setPicName(int picName) {
		this.picName = picName;
	}

	public void setmName(String mName) {
		this.mName = mName;
	}

}
