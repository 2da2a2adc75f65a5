package com.iqiyi.qyplayercardview.event;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.velreren.basecore.card.CardModelHolder;

/**
 * The list of a portrait card page: its card holders and the footer (container) with its loading
 * and "no more" views.
 */
public class PortraitCardViewHolder {
	public View container;
	public View loadingView;
	public View emptyView;
	public List<CardModelHolder> cardHolders = new ArrayList<CardModelHolder>();

	public PortraitCardViewHolder(View container, View loadingView, View emptyView) {
		this.container = container;
		this.loadingView = loadingView;
		this.emptyView = emptyView;
	}
}
