/*
 * Keeps a slot id, reason and response code behind getters and setters, and gathers AD entries in
 * a list that starts empty.
 */
package org.velreren.android.corejar.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NewAdInfoResult implements Serializable {

	private static final long serialVersionUID = 1L;

	private int slotId;
	private String reason;
	private int respCode;

	public int getSlotId() {
		return slotId;
	}

	public void setSlotId(int slotId) {
		this.slotId = slotId;
	}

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

	/**
	 * The list has no setter. addAd appends to it, and getAds returns this same list object, so
	 * callers can change it directly.
	 */
	private List<AD> ads = new ArrayList<AD>();

	public void addAd(AD ad) {
		ads.add(ad);
	}

	public List<AD> getAds() {
		return ads;
	}
}
