package org.teldetix.video.request;

/**
 * What a card list request asks for: the page type and the cards, by id and show type, each list
 * comma separated.
 */
public class ListRequestConfig {
	public String cardIds = "";
	public String cardShowTypes = "";
	public String pageType = "";
}
