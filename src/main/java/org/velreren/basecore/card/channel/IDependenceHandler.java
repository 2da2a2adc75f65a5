package org.velreren.basecore.card.channel;

/**
 * What a card view may need from the page that shows it, handed to the view holders.
 */
public interface IDependenceHandler {
}
