package org.velreren.basecore.card.tool;

/**
 * Builds the view models of one kind of card (see CardModelHolder.reBuild).
 */
public interface ICardBuilder {
}
