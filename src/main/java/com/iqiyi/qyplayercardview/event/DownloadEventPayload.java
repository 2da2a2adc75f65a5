package com.iqiyi.qyplayercardview.event;

import com.iqiyi.qyplayercardview.model.DownloadGridOneRowModel$ViewHolder;

import org.velreren.basecore.card.model.item._B;

/**
 * What an episode pick in the download grid carries: the episode, its place and its cell.
 */
public class DownloadEventPayload {
	public _B item;
	public int position;
	public DownloadGridOneRowModel$ViewHolder viewHolder;
}
