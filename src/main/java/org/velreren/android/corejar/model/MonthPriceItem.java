/*
 * One priced product: id, type, subtype and name as strings, with fee, mobile fee, amount,
 * original price and price as ints.
 */
package org.velreren.android.corejar.model;

import java.io.Serializable;

public class MonthPriceItem implements Serializable {

	private static final long serialVersionUID = 1L;

	public String pid;
	public int fee;
	public int mobileFee;
	public String ptype;
	public String subtype;
	public String pname;
	public int amount;
	public int originPrice;
	public int price;
}
