/*
 * Mutable payment-result event holding a success flag and an optional error text.
 */
package com.fm1031.app.event;

public class PayResultEvent {

	private boolean isSuccess;
	private String errorStr;

	public PayResultEvent(boolean pIsSuccess, String pErrorStr) {
		this.isSuccess = pIsSuccess;
		this.errorStr = pErrorStr;
	}

	/**
	 * Leaves errorStr null, so readers of getErrorStr must handle null on this path.
	 */
	public PayResultEvent(boolean pIsSuccess) {
		this.isSuccess = pIsSuccess;
	}

	/**
	 * Returns the same field as getIsSuccess, which is set by the constructors or by setIsSuccess.
	 */
	public boolean isSuccess() {
		return isSuccess;
	}

	public void setIsSuccess(boolean isSuccess) {
		this.isSuccess = isSuccess;
	}

	public boolean getIsSuccess() {
		return isSuccess;
	}

	public String getErrorStr() {
		return errorStr;
	}

	public void setErrorStr(String errorStr) {
		this.errorStr = errorStr;
	}
}
