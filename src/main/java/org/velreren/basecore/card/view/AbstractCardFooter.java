package org.velreren.basecore.card.view;

public abstract class AbstractCardFooter extends AbstractCardModel {
}
