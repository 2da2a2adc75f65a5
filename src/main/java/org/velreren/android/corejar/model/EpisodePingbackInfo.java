package org.velreren.android.corejar.model;

import java.io.Serializable;

/**
 * Click pingback data handed to the episode page.
 */
public class EpisodePingbackInfo implements Serializable {

	public String pingbackId;

	public String pingbackLog;

	public boolean pingbackAltType;
}
