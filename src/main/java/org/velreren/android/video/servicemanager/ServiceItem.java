package org.velreren.android.video.servicemanager;

import org.velreren.basecore.card.model.item._B;

/**
 * A discovery service of the order editor; an item without data is an empty slot.
 */
public class ServiceItem {

    public _B data;

    public ServiceItemState state;

    public ServiceItem(_B data, ServiceItemState state) {
        this.data = data;
        this.state = state == null ? ServiceItemState.DEFAULT : state;
    }

    public boolean canDrag() {
        return data != null && state == ServiceItemState.CAN_DRAG;
    }
}
