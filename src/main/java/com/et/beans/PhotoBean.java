/*
 * Carries a file name and an Integer res as a mutable bean; res stays null until setRes is called.
 */
package com.et.beans;

public class PhotoBean {
	private String fileName;

	private Integer res;

	public PhotoBean() {

	}

	public String getFileName() {
		return fileName;
	}

	public Integer getRes() {
		return res;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public void setRes(Integer res) {
		this.res = res;
	}

}
