package org.velreren.android.corejar.model;

import android.content.Context;

import org.velreren.basecore.card.model.item._B;

/**
 * A request to open the page of a tag: the card item tapped and how to open it.
 */
public class TagEventData {
	public Context context;
	public _B item;
	public TagEventConfig config;
}
