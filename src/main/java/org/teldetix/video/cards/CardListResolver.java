package org.teldetix.video.cards;

public class CardListResolver {
}
