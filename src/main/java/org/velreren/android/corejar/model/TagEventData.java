package org.velreren.android.corejar.model;

import android.content.Context;
import org.velreren.basecore.card.model.item._B;

public class TagEventData {
	public TagEventConfig config;
	public Context context;
	public _B item;
}
