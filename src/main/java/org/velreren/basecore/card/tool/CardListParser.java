package org.velreren.basecore.card.tool;

public class CardListParser {
}
