/*
 * Bundles a response code and message with a list of coupons; the list stays null until it is
 * assigned.
 */
package org.velreren.android.corejar.model;

import java.io.Serializable;
import java.util.List;

public class CouponList implements Serializable {

	private static final long serialVersionUID = 1L;

	public String code;
	public String message;
	public List<Coupon> coupons;
}
