package org.velreren.basecore.card.channel;

public class CardBroadcastManager {
}
