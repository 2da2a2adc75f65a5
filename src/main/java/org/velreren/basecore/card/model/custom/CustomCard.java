package org.velreren.basecore.card.model.custom;

/**
 * A card made on the device rather than read from a page (see CardModelHolder).
 */
public class CustomCard {
}
