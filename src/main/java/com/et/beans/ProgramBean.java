/*
 * Groups twelve String fields into one serializable bean, with one getter and one setter per field
 * and no logic between them. Every value, including nMonthLen, mFee and dtDueDate, is kept as
 * text, so no parsing, range check or date handling happens here. Callers that need numbers or
 * dates must convert the strings themselves and must handle null, since every field starts as
 * null.
 */
package com.et.beans;

import java.io.Serializable;

/**
 * With the serial warning suppressed and no serialVersionUID declared, Java computes the version
 * ID from the class shape, so adding, removing or retyping a field makes instances serialized
 * before the change fail to deserialize.
 */
@SuppressWarnings("serial")
public class ProgramBean implements Serializable {
	public ProgramBean() {

	}

	private String vcPackage;
	private String vcPackageName;
	private String vcPackageDesc;
	private String dtDueDate;
	private String nMonthLen;
	private String mFee;
	private String vcDtvStyle;
	private String vcLinkTel;
	private String vcAddr;
	private String vcName;
	private String vcStatusMemo;
	private String vcSTBNo;

	public String getDtDueDate() {
		return dtDueDate;
	}

	public String getVcAddr() {
		return vcAddr;
	}

	public String getVcDtvStyle() {
		return vcDtvStyle;
	}

	public String getVcLinkTel() {
		return vcLinkTel;
	}

	public String getVcName() {
		return vcName;
	}

	public String getVcPackage() {
		return vcPackage;
	}

	public String getVcPackageDesc() {
		return vcPackageDesc;
	}

	public String getVcPackageName() {
		return vcPackageName;
	}

	public String getVcSTBNo() {
		return vcSTBNo;
	}

	public String getVcStatusMemo() {
		return vcStatusMemo;
	}

	public String getmFee() {
		return mFee;
	}

	public String getnMonthLen() {
		return nMonthLen;
	}

	public void setDtDueDate(String dtDueDate) {
		this.dtDueDate = dtDueDate;
	}

	public void setVcAddr(String vcAddr) {
		this.vcAddr = vcAddr;
	}

	public void setVcDtvStyle(String vcDtvStyle) {
		this.vcDtvStyle = vcDtvStyle;
	}

	public void setVcLinkTel(String vcLinkTel) {
		this.vcLinkTel = vcLinkTel;
	}

	public void setVcName(String vcName) {
		this.vcName = vcName;
	}

	public void setVcPackage(String vcPackage) {
		this.vcPackage = vcPackage;
	}

	public void setVcPackageDesc(String vcPackageDesc) {
		this.vcPackageDesc = vcPackageDesc;
	}

	public void setVcPackageName(String vcPackageName) {
		this.vcPackageName = vcPackageName;
	}

	public void setVcSTBNo(String vcSTBNo) {
		this.vcSTBNo = vcSTBNo;
	}

	public void setVcStatusMemo(String vcStatusMemo) {
		this.vcStatusMemo = vcStatusMemo;
	}

	public void setmFee(String mFee) {
		this.mFee = mFee;
	}

	public void setnMonthLen(String nMonthLen) {
		this.nMonthLen = nMonthLen;
	}
}
