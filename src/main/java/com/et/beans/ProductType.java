/*
 * Mutable record of a type name plus two ints, nOrder and nSort, which read as 0 until set; no
 * accessor checks its input.
 */
package com.et.beans;

/**
 * 包月类型
 */
public class ProductType {
	public ProductType() {

	}

	private String vcTypeName;
	private int nOrder;
	private int nSort;

	public String getVcTypeName() {
		return vcTypeName;
	}

	public int getnOrder() {
		return nOrder;
	}

	public int getnSort() {
		return nSort;
	}

	public void setVcTypeName(String vcTypeName) {
		this.vcTypeName = vcTypeName;
	}

	public void setnOrder(int nOrder) {
		this.nOrder = nOrder;
	}

	public void setnSort(int nSort) {
		this.nSort = nSort;
	}

}
