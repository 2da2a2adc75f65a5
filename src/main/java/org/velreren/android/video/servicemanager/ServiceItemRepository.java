package org.velreren.android.video.servicemanager;

import java.util.ArrayList;

import org.velreren.basecore.card.model.Card;
import org.velreren.basecore.card.model.item._B;

/**
 * Builds the order editor's services from the discovery service card.
 */
public class ServiceItemRepository {

    private static ServiceItemRepository instance;

    public static synchronized ServiceItemRepository getInstance() {
        if (instance == null) {
            instance = new ServiceItemRepository();
        }
        return instance;
    }

    /** One item per service of the card that has an id. */
    public ArrayList<ServiceItem> buildServiceItems(Card card) {
        ArrayList<ServiceItem> items = new ArrayList<ServiceItem>();
        if (card == null || card.bItems == null) {
            return items;
        }
        for (_B item : card.bItems) {
            if (item != null && item.other != null && item.other.get("member_service_id") != null) {
                items.add(new ServiceItem(item, ServiceItemState.DEFAULT));
            }
        }
        return items;
    }
}
