/*
 * Sends one act pingback for a page, carrying the page's rpage and the given rseat.
 */
package org.velreren.android.video.controllerlayer.card.statistics;

import android.content.Context;

import com.iqiyi.video.search.searchutil.PingbackSender;

import org.velreren.basecore.card.model.Page;

/**
 * 页面展示投递
 */
public class PageStatistics {

	/**
	 * 页面有 rpage 时发送一次展示投递；rseat 为空时不带
	 */
	public static void sendPageStatistics(Context context, String rseat, Page page, int[] positions) {
		// A null page, missing statistics, or a null or empty rpage sends nothing.
		if (page == null || page.statistics == null || page.statistics.rpage == null || page.statistics.rpage.length() == 0) {
			return;
		}
		PingbackSender.sendActPingback(context, 1, rseat, page.statistics.rpage);
	}
}
