package org.velreren.android.video.ui.phone.download.model;

import java.util.List;

/**
 * A card as the card list builds it; the episode page reads it as the bean DownloadCard. items is
 * the same list as cardItems and holds model CardItems.
 */
public class DownloadCard extends org.velreren.android.video.ui.phone.download.bean.DownloadCard {

    public final List items = cardItems;

    @SuppressWarnings("unchecked")
    public void addItem(CardItem item) {
        items.add(item);
        if (mainItem == null) {
            mainItem = item;
        }
    }
}
