package org.velreren.basecore.card.event;

public abstract class CardListEventListener {
}
