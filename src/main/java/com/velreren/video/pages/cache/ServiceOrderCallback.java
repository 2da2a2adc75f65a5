/*
 * Wraps a page callback so that a discovery page that loaded is put into the user's saved service
 * order in place before it is passed on. Failures go through unchanged.
 */
package com.velreren.video.pages.cache;

import android.content.Context;

import org.velreren.android.video.controllerlayer.DataCallback;
import org.velreren.android.video.servicemanager.ServiceItemRepository;
import org.velreren.basecore.card.model.Page;

/**
 * Hands a loaded discovery page on with its services in the order the user saved.
 */
class ServiceOrderCallback implements DataCallback<Page>
{
    private final Context context;
    private final DataCallback<Page> callback;

    ServiceOrderCallback(Context context, DataCallback<Page> callback)
    {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Page data)
    {
        // The page is reordered before it is forwarded. Neither path checks callback for null, so
        // it must be set.
        ServiceItemRepository.getInstance().applySavedOrder(this.context, data);
        this.callback.onSuccess(data);
    }

    @Override
    public void onFailure(Object error)
    {
        this.callback.onFailure(error);
    }
}
