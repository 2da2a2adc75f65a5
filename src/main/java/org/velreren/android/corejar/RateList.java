package org.velreren.android.corejar;

import hessian._R;

import java.util.ArrayList;

/**
 * The play rates (resolutions) the player offers, in display order.
 */
public class RateList extends ArrayList<_R> {

	private static final long serialVersionUID = 1L;
}
