/*
 * Sends a show pingback for each card in a list once. A flag on the holder marks it as sent, so
 * later calls with the same holders skip it.
 */
package org.velreren.android.video.controllerlayer.pingback.card;

import android.content.Context;

import java.util.List;

import org.velreren.android.video.controllerlayer.ControllerManager;
import org.velreren.basecore.card.CardModelHolder;

/**
 * 卡片展示投递：列表里可见的每张卡片发一次展示投递，同一组数据不重复发送
 */
public class CardPingbackSender {

	public static void send(Context context, List<CardModelHolder> holders, Object extra) {
		if (holders == null || ControllerManager.sPingbackController == null) {
			return;
		}
		for (CardModelHolder holder : holders) {
			// Null holders or cards are skipped without being marked. The flag is set only after
			// the send call returns.
			if (holder == null || holder.mCard == null || holder.getPingbackCache()) {
				continue;
			}
			ControllerManager.sPingbackController.sendCardShowPingback(holder.mCard);
			holder.setPingbackCache(true);
		}
	}
}
