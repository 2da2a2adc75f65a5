package org.velreren.android.video.servicemanager;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.velreren.android.corejar.factory.SharedPreferencesFactory;
import org.velreren.basecore.card.model.Card;
import org.velreren.basecore.card.model.Page;
import org.velreren.basecore.card.model.item._B;
import org.velreren.basecore.utils.StringUtils;

/**
 * Builds the order editor's services from the discovery service card, and puts a page's services in
 * the order saved there.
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

    /**
     * Orders the services (items with a member_service_id) of each card of the page as the editor
     * saved them: the saved services first, in their saved order, then the others as the server sent
     * them. Items that are no service keep their places.
     */
    public void applySavedOrder(Context context, Page page) {
        String saved = SharedPreferencesFactory.getServerManagerCustomOrder(context, "");
        if (page == null || page.cards == null || StringUtils.isEmpty(saved)) {
            return;
        }
        List<String> order = Arrays.asList(saved.split(","));
        for (Card card : page.cards) {
            if (card == null || card.bItems == null) {
                continue;
            }
            List<Integer> places = new ArrayList<Integer>();
            List<_B> services = new ArrayList<_B>();
            for (int i = 0; i < card.bItems.size(); i++) {
                _B item = card.bItems.get(i);
                if (item != null && item.other != null && item.other.get("member_service_id") != null) {
                    places.add(i);
                    services.add(item);
                }
            }
            List<_B> ordered = new ArrayList<_B>();
            for (String id : order) {
                for (_B item : services) {
                    if (id.equals(item.other.get("member_service_id")) && !ordered.contains(item)) {
                        ordered.add(item);
                    }
                }
            }
            for (_B item : services) {
                if (!ordered.contains(item)) {
                    ordered.add(item);
                }
            }
            for (int i = 0; i < places.size(); i++) {
                card.bItems.set(places.get(i), ordered.get(i));
            }
        }
    }
}
