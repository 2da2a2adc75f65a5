/*
 * Keeps a reason, a response code and a total behind getters and setters, next to two public lists
 * of GpsWeight and _A entries. Both lists start empty rather than null, so callers can add to them
 * at once.
 */
package org.velreren.android.corejar.model;

import hessian._A;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GpsResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	private String reason;
	private int respCode;
	private int total;

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public int getRespCode() {
		return respCode;
	}

	public void setRespCode(int respCode) {
		this.respCode = respCode;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public List<GpsWeight> weights = new ArrayList<GpsWeight>();
	public List<_A> albums = new ArrayList<_A>();
}
