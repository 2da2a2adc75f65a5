/*
 * Serializable product record that holds price, original price, amount and postage fee as ints,
 * beside text fields for name, unit, period, description, picture and service code.
 */
package org.velreren.android.corejar.model;

import java.io.Serializable;

public class ShippingProduct implements Serializable {

	private static final long serialVersionUID = 1L;

	public int postFee;
	public int amount;
	public String unit;
	public String platform;
	public int price;
	public String name;
	public String serviceCode;
	public String promotion;
	public int originPrice;
	public String type;
	public String period;
	public String productDesc;
	public String pid;
	public String pic;
}
