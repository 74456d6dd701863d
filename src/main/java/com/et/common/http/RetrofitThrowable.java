/*
 * A Throwable that carries a numeric code, a short error text and a description next to the
 * standard cause. BaseCallback fills it from either an HTTP status or a transport exception.
 */
package com.et.common.http;

/** 
 * 错误信息集合 RETROFIT
 */  
public class RetrofitThrowable extends Throwable{

	/**
	 * This default stays only when BaseCallback wraps a transport exception.
	 */
	private int errorCode = 400500;
	private String error;
	private String errorDescription;

	
	public String getError() {
		return error;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getErrorDescription() {
		return errorDescription;
	}

	public void setError(String error) {
		this.error = error;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public void setErrorDescription(String errorDescription) {
		this.errorDescription = errorDescription;
	}

	@Override
	public String toString() {
		return "RetrofitThrowable{" +
				"errorCode=" + errorCode +
				", error='" + error + '\'' +
				", errorDescription='" + errorDescription + '\'' +
				'}';
	}
}
