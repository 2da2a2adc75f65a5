package org.velreren.android.corejar.model;

/**
 * A request for the ads of a play: its kind and the url the ads come from.
 */
public class AdRequest extends VCutoutBindingQueryParam {
	private final AdType type;
	private String url;

	public AdRequest(AdType type) {
		this.type = type;
	}

	public AdType getType() {
		return type;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}
}
