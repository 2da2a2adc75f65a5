package org.velreren.basecore.card.tool;

public interface ICardBuilder {
}
