package com.velreren.video.cardview.base;

/**
 * View holder a card item binds into; the adapter keeps one per list row.
 */
public class CardViewHolder {
}
