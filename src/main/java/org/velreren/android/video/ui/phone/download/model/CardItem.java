package org.velreren.android.video.ui.phone.download.model;

import org.velreren.android.corejar.model.DownloadObject;

/**
 * A card item as the card list builds it; the episode page reads it as the bean CardItem.
 */
public class CardItem extends org.velreren.android.video.ui.phone.download.bean.CardItem {

    public CardItem(DownloadObject downloadObject) {
        super(downloadObject);
    }
}
