package org.velreren.basecore.card.model;

import java.io.Serializable;

/**
 * Answer of the VIP daily sign-in: its code and the sign counts and gifts after this sign-in.
 */
public class VipSignResult implements Serializable {
	private static final long serialVersionUID = 1L;

	public String code;
	public String msg;
	public Data data;

	public static class Data implements Serializable {
		private static final long serialVersionUID = 1L;

		public String totalSignCount;
		public String continueSignCount;
		public String leftDays;
		public String gifName;
		public String nextGiftName;
	}
}
