/*
 * A mutable carrier with one getter and one setter per field and no checks, so each field stays
 * null until it is set. A receiver reads type to decide which page to open. Because it holds a
 * Context, keeping an instance alive also keeps that Context reachable.
 */
package org.velreren.android.corejar.model;

import android.content.Context;


/**
 * An app store request from the player: open the store home or an app's detail page.
 */
public class AppEventData {
	private AppEventType type;
	private Context context;
	private String source;
	private String qipuId;
	private String recomType;
	private String tunnelData;

	public AppEventType getType() {
		return type;
	}

	public void setType(AppEventType type) {
		this.type = type;
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getQipuId() {
		return qipuId;
	}

	public void setQipuId(String qipuId) {
		this.qipuId = qipuId;
	}

	public String getRecomType() {
		return recomType;
	}

	public void setRecomType(String recomType) {
		this.recomType = recomType;
	}

	public String getTunnelData() {
		return tunnelData;
	}

	public void setTunnelData(String tunnelData) {
		this.tunnelData = tunnelData;
	}
}
