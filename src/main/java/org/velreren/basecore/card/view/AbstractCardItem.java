package org.velreren.basecore.card.view;

public abstract class AbstractCardItem extends AbstractCardModel {
}
