/*
 * Carries a response code and reason as strings and two ProductItem lists, selectMonths and
 * pictures, which stay null until they are assigned.
 */
package org.velreren.android.corejar.model;

import java.io.Serializable;
import java.util.ArrayList;

public class MonthlyProductList implements Serializable {

	private static final long serialVersionUID = 1L;

	public String respCode;
	public String reason;
	public ArrayList<ProductItem> selectMonths;
	public ArrayList<ProductItem> pictures;
	public String sEc;
	public String sSm;
}
