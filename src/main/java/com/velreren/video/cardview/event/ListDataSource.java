package com.velreren.video.cardview.event;

import com.velreren.video.cardview.model.CardItem;

import hessian.ViewObject;

import java.util.List;

/**
 * Gives a card list the rows of a page.
 */
public interface ListDataSource {

    List<CardItem> createItems(ViewObject viewObject);
}
