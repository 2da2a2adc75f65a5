/*
 * Wraps a response code, reason, code and status behind getters and setters, and collects
 * MonthPriceItem entries in a list that starts empty.
 */
package org.velreren.android.corejar.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MonthPriceList implements Serializable {

	private static final long serialVersionUID = 1L;

	private int respCode;
	private String reason;
	private String code;
	private int status;

	public int getRespCode() {
		return respCode;
	}

	public void setRespCode(int respCode) {
		this.respCode = respCode;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * The list has no setter, so entries go in only through addItem. getItems returns this same
	 * list object, which means changes made through it show here too.
	 */
	private List<MonthPriceItem> items = new ArrayList<MonthPriceItem>();

	/**
	 * Appends as ArrayList does, so null and duplicate items are accepted.
	 */
	public void addItem(MonthPriceItem item) {
		items.add(item);
	}

	public List<MonthPriceItem> getItems() {
		return items;
	}
}
