package com.quavozo.freshmall.entity;

/**
 * One cell of an order's take-code grid: a logistics number (status true) or a pickup code.
 */
public class OrderLogisticsDeliveryCode {
	private boolean status;
	private String orderNoOrCode;

	public boolean isStatus() {
		return status;
	}

	public void setStatus(boolean status) {
		this.status = status;
	}

	/**
	 * Read together with isStatus; the string alone does not say which kind it is.
	 */
	public String getOrderNoOrCode() {
		return orderNoOrCode;
	}

	public void setOrderNoOrCode(String orderNoOrCode) {
		this.orderNoOrCode = orderNoOrCode;
	}
}
