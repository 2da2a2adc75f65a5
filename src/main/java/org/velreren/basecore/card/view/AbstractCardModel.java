package org.velreren.basecore.card.view;

import android.content.Context;
import android.content.IntentFilter;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import org.velreren.basecore.card.CardModelHolder;
import org.velreren.basecore.card.adapter.ICardAdapter;
import org.velreren.basecore.card.channel.IDependenceHandler;
import org.velreren.basecore.card.event.CardListEventListener;
import org.velreren.basecore.card.event.CardListEventListenerFetcher;
import org.velreren.basecore.card.event.EventData;
import org.velreren.basecore.card.model.statistics.CardStatistics;
import org.velreren.pluginlibrary.utils.ResourcesToolForPlugin;

/**
 * View model of one row of a card list. A subclass makes the row's view (createView), its holder
 * (onCreateViewHolder) and binds its data (bindViewData); clicks on views that carry EventData go
 * to the holder's card event listeners.
 */
public abstract class AbstractCardModel {
    protected CardStatistics mCardStatistics;
    protected CardModelHolder mCardModelHolder;
    protected int mPosition;
    private boolean mModelDataChanged;
    private boolean eventsInitialized;

    public AbstractCardModel() {
    }

    public AbstractCardModel(CardStatistics cardStatistics, CardModelHolder holder) {
        this.mCardStatistics = cardStatistics;
        this.mCardModelHolder = holder;
    }

    public abstract View createView(ViewGroup parent, ResourcesToolForPlugin resourcesTool);

    public abstract ViewHolder onCreateViewHolder(View view, ResourcesToolForPlugin resourcesTool);

    /**
     * Kind of row, for the adapter's view types.
     */
    public abstract int getModelType();

    /**
     * Binds this model to holder; subclasses call super first.
     */
    public void bindViewData(Context context, ViewHolder holder, ResourcesToolForPlugin resourcesTool,
            IDependenceHandler dependenceHandler) {
        if (!eventsInitialized) {
            eventsInitialized = true;
            initEventData();
            initEventExtra();
        }
        if (holder != null) {
            holder.mCardModel = this;
        }
        mModelDataChanged = false;
    }

    /**
     * Prepares the EventData of the clickable views; called before the first bind.
     */
    protected void initEventData() {
    }

    protected void initEventExtra() {
    }

    public CardModelHolder getCardModeHolder() {
        return mCardModelHolder;
    }

    public CardStatistics getCardStatistics() {
        return mCardStatistics;
    }

    public int getPostion() {
        return mPosition;
    }

    public void setPosition(int position) {
        this.mPosition = position;
    }

    /**
     * Columns this row takes in a grid.
     */
    public int getSpanSize() {
        return 1;
    }

    public boolean getIsModeDataChanged() {
        return mModelDataChanged;
    }

    public void setIsModelDataChanged(boolean changed) {
        this.mModelDataChanged = changed;
    }

    /**
     * Holder of a row's views. A clickable view carries its EventData, position and extra Bundle as
     * tags (bindClickData); a click goes to the custom listener first, then to the default one.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public static final int DATA_TAG_RES_ID = 0x7f0bfff1;
        public static final int TYPE_TAG_RES_ID = 0x7f0bfff2;
        public static final int EXTRA_TAG_RES_ID = 0x7f0bfff3;

        public View mRootView;
        public int position;
        public AbstractCardModel mCardModel;
        protected ResourcesToolForPlugin mResourcesTool;
        protected CardListEventListener mDefaultListener;
        protected CardListEventListener mCustomListener;
        protected IDependenceHandler mDependence;
        protected ICardAdapter mAdapter;
        protected Handler mUIHandler;
        protected Handler mWorkerHandler;
        protected CardListEventListenerFetcher mDefaultListenerFetcher;
        protected CardListEventListenerFetcher mCustomListenerFetcher;

        public ViewHolder(View itemView, ResourcesToolForPlugin resourcesTool) {
            super(itemView);
            this.mRootView = itemView;
            this.mResourcesTool = resourcesTool;
        }

        public void setAdapter(ICardAdapter adapter) {
            this.mAdapter = adapter;
        }

        public ICardAdapter getAdapter() {
            return mAdapter;
        }

        public void setDependence(IDependenceHandler dependence) {
            this.mDependence = dependence;
        }

        public void setHandler(Handler uiHandler, Handler workerHandler) {
            this.mUIHandler = uiHandler;
            this.mWorkerHandler = workerHandler;
        }

        public void setDefaultEventListener(CardListEventListener listener) {
            this.mDefaultListener = listener;
        }

        public void setCustomEventListener(CardListEventListener listener) {
            this.mCustomListener = listener;
        }

        /**
         * Gives the listeners for clicks that have no listener set (asked with the click's position).
         */
        public void setDefaultEventListenerFetcher(CardListEventListenerFetcher fetcher) {
            this.mDefaultListenerFetcher = fetcher;
        }

        public void setCustomEventListenerFetcher(CardListEventListenerFetcher fetcher) {
            this.mCustomListenerFetcher = fetcher;
        }

        /**
         * Filters of the local card broadcasts this holder wants (see onReceive); null for none.
         */
        public IntentFilter[] createLocalBroadcastFilters() {
            return null;
        }

        public IntentFilter[] createSystemBroadcastFilters() {
            return null;
        }

        public void onReceive(Intent intent) {
        }

        /**
         * Runs task on the worker handler, or on a new thread when the holder has none.
         */
        public void runOnBackground(Runnable task) {
            if (task == null) {
                return;
            }
            if (mWorkerHandler != null) {
                mWorkerHandler.post(task);
            } else {
                new Thread(task).start();
            }
        }

        /**
         * Binds model to this holder again, after its data changed.
         */
        public void reBindViewData(AbstractCardModel model) {
            if (model != null) {
                model.bindViewData(mRootView.getContext(), this, mResourcesTool, mDependence);
            }
        }

        /**
         * Makes view clickable with data, position and extra.
         */
        public void bindClickData(View view, EventData data, int eventPosition, Bundle extra) {
            if (view == null) {
                return;
            }
            view.setTag(DATA_TAG_RES_ID, data);
            view.setTag(TYPE_TAG_RES_ID, eventPosition);
            view.setTag(EXTRA_TAG_RES_ID, extra);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            Object data = view.getTag(DATA_TAG_RES_ID);
            Object pos = view.getTag(TYPE_TAG_RES_ID);
            Object extra = view.getTag(EXTRA_TAG_RES_ID);
            EventData eventData = data instanceof EventData ? (EventData) data : null;
            int eventPosition = pos instanceof Integer ? (Integer) pos : -1000000;
            Bundle bundle = extra instanceof Bundle ? (Bundle) extra : null;
            CardListEventListener custom = mCustomListener != null ? mCustomListener
                    : fetch(mCustomListenerFetcher, eventPosition);
            CardListEventListener deflt = mDefaultListener != null ? mDefaultListener
                    : fetch(mDefaultListenerFetcher, eventPosition);
            if (!dispatchClickEvent(view, eventPosition, eventData, bundle, custom)) {
                dispatchClickEvent(view, eventPosition, eventData, bundle, deflt);
            }
        }

        private CardListEventListener fetch(CardListEventListenerFetcher fetcher, int eventPosition) {
            if (fetcher == null) {
                return null;
            }
            CardListEventListener listener = fetcher.getCardEventListener(null, 0, position, eventPosition);
            if (listener != null && mAdapter != null) {
                listener.setCardAdapter(mAdapter);
            }
            return listener;
        }

        protected boolean dispatchClickEvent(View view, int eventPosition, EventData data, Bundle extra,
                CardListEventListener listener) {
            if (listener == null) {
                return false;
            }
            return listener.onClickEvent(view, this, data, eventPosition, extra);
        }
    }
}
