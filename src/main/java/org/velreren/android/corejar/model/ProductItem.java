/*
 * Serializable holder for one product option of a price list: amount, unit, sort order, prices,
 * pay type, link and codes.
 */
package org.velreren.android.corejar.model;

import java.io.Serializable;

public class ProductItem implements Serializable {

	/**
	 * A fixed serialVersionUID keeps stored instances readable while the field set stays
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;

	public int amount;
	public int unit;
	public int sort;
	public int price;
	public String payType;
	public String pid;
	public int originPrice;
	public String recommend;
	public String url;
	public String serviceCode;
	public String promotion;
}
