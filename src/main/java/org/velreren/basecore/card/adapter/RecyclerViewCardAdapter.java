/*
 * Adapts a card list held by CardAdapterInternal to a RecyclerView, with an optional header view
 * at adapter position 0. Data operations and getters delegate to the internal object, and some of
 * them then call notifyDataSetChanged. While a header is set, each adapter position is shifted
 * down by one before a model lookup. View types are the models' own model types: getItemViewType
 * caches the first model of each type, and onCreateViewHolder later uses that model to build the
 * view and holder, so a type must pass through getItemViewType before a holder of that type can be
 * created.
 */
package org.velreren.basecore.card.adapter;

import android.content.Context;
import android.content.IntentFilter;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.List;

import org.velreren.basecore.card.CardMode;
import org.velreren.basecore.card.CardModelHolder;
import org.velreren.basecore.card.channel.IDependenceHandler;
import org.velreren.basecore.card.event.CardListEventListener;
import org.velreren.basecore.card.event.CardListEventListenerFactory;
import org.velreren.basecore.card.event.CardListEventListenerFetcher;
import org.velreren.basecore.card.video.ICardVideoController;
import org.velreren.basecore.card.view.AbstractCardModel;
import org.velreren.pluginlibrary.utils.ContextUtils;
import org.velreren.pluginlibrary.utils.ResourcesToolForPlugin;

/**
 * Implements ICardAdapter on top of RecyclerView.Adapter and keeps the header and view-type
 * bookkeeping that CardAdapterInternal does not handle.
 */
public class RecyclerViewCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ICardAdapter {
    /**
     * View type returned only for position 0, and only while a header is set. onCreateViewHolder
     * checks for it before it looks up a model.
     */
    public static final int TYPE_HEADER = -1;
    protected Context mContext;
    protected ResourcesToolForPlugin mResourceTool;
    protected CardAdapterInternal mInternal;
    /**
     * Maps a model type to the first model seen with that type. That model serves as the template
     * that creates views and holders for every item sharing the type.
     */
    protected HashMap<Integer, AbstractCardModel> mItemViewTypeMap;
    /**
     * Null means there is no header. When it is non-null, adapter position n holds data item n -
     * 1.
     */
    protected View mHeaderView;


    /**
     * Builds the internal store from the listener fetcher and dependence handler. The host
     * resource tool is resolved once here and passed to every model create and bind call.
     */
    public RecyclerViewCardAdapter(Context context, CardListEventListenerFetcher factory, IDependenceHandler handler) {
        this.mContext = context;
        mResourceTool = ContextUtils.getHostResourceTool(context);
        mInternal = new CardAdapterInternal(mContext, factory, handler);
        mItemViewTypeMap = new HashMap<Integer, AbstractCardModel>(3);
    }


    /**
     * Asks the factory for a listener and attaches it to this adapter. Returns null when the
     * factory is null or has no listener for these arguments.
     */
    private CardListEventListener getCardListEventListener(CardListEventListenerFactory factory, int listener_type,
                                                           int type, int key, String class_name) {
        if (factory != null) {
            CardListEventListener listener = factory.getCardEventListener(class_name, listener_type, type, key);
            if (listener != null) {
                listener.setCardAdapter(this);
            }
            return listener;
        }
        return null;
    }

    @Override
    public void addCardData(List<CardModelHolder> cards, boolean append) {
        // The list is refreshed only when appending. A non-append call leaves notification to the
        // caller.
        if (mInternal != null) {
            mInternal.addCardData(cards, append);
            if (append) {
                this.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void addDataToCard(List<CardModelHolder> cards) {
        // Always refreshes the whole list after the cards are merged.
        if (mInternal != null) {
            mInternal.addDataToCard(cards);
            this.notifyDataSetChanged();
        }
    }

    @Override
    public boolean addItem(int position, AbstractCardModel model, boolean append) {
        if (mInternal != null) {
            // Returns true whenever the internal insert succeeds, but refreshes only for append
            // inserts.
            if (mInternal.addItem(position, model, append)) {
                if (append) {
                    this.notifyDataSetChanged();
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void addModelList(int position, List<AbstractCardModel> modelList) {
        if (mInternal != null) {
            mInternal.addModelList(position, modelList);
        }
        // Runs even when mInternal is null, so the list is always refreshed.
        this.notifyDataSetChanged();
    }

    @Override
    public final int getAdapterType() {
        // Fixed at 2. The method is final, so subclasses cannot report another adapter type.
        return 2;
    }

    @Override
    public CardModelHolder getCardByModel(AbstractCardModel model) {
        if (mInternal != null) {
            return mInternal.getCardByModel(model);
        }
        return null;
    }

    @Override
    public IDependenceHandler getCardDependence() {
        if (mInternal == null) {
            return null;
        }
        return mInternal.getCardDependence();
    }

    @Override
    public List<CardModelHolder> getCardList() {
        if (mInternal == null) {
            return null;
        }
        return mInternal.getCardList();
    }

    @Override
    public CardMode getCardMode() {
        if (mInternal != null) {
            return mInternal.getCardMode();
        }
        return null;
    }

    @Override
    public ICardVideoController getCardVideoController() {
        if (mInternal != null) {
            return mInternal.getCardVideoController();
        }
        return null;
    }

    @Override
    public CardListEventListenerFetcher getCustomListenerFactory() {
        if (mInternal != null) {
            return mInternal.getCustomListenerFactory();
        }
        return null;
    }

    @Override
    public CardListEventListenerFetcher getDefaultListenerFactory() {
        if (mInternal != null) {
            return mInternal.getDefaultListenerFactory();
        }
        return null;
    }

    /**
     * Returns an adapter position, so the header slot is included. For a staggered grid it returns
     * the smallest first-visible position across spans, for example spans [4, 2, 3] give 2. Any
     * other layout manager gives 0.
     */
    public int getFirstVisiblePosition(RecyclerView recyclerView) {
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        } else if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            return ((GridLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        } else if (recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager manager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
            return getMinPositions(manager.findFirstVisibleItemPositions(new int[manager.getSpanCount()]));
        }
        return 0;
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    @Override
    public AbstractCardModel getItem(int position) {
        if (mInternal == null) {
            return null;
        }
        return mInternal.getItem(position);
    }

    @Override
    public int getItemCount() {
        if (mInternal != null) {
            // Adds one slot for the header. For example, 10 cards plus a header give 11.
            return mHeaderView == null ? mInternal.getCount() : mInternal.getCount() + 1;
        } else {
            return mHeaderView == null ? 0 : 1;
        }
    }

    /**
     * Besides returning the view type, this records the model as a template for
     * onCreateViewHolder. The model found at the shifted position is dereferenced, so it must not
     * be null.
     */
    @Override
    public int getItemViewType(int position) {
        int pos = position;
        if (null != mHeaderView) {
            if (position == 0) {
                return TYPE_HEADER;
            }
            // Converts the adapter position to a data position. For example, adapter position 3
            // reads data item 2.
            pos = position - 1;
        }
        if (mInternal != null) {
            AbstractCardModel model = mInternal.getItem(pos);
            // Keeps the first model of a type and ignores later ones, so the cache holds at most
            // one template per type.
            if (!mItemViewTypeMap.containsKey(model.getModelType())) {
                mItemViewTypeMap.put(model.getModelType(), model);
            }
            return model.getModelType();
        }
        return 0;
    }

    /**
     * For a staggered grid it returns the largest last-visible position across spans. For other
     * managers it falls back to the last item index, itemCount - 1.
     */
    public int getLastVisiblePosition(RecyclerView recyclerView) {
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
        } else if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            return ((GridLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
        } else if (recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager manager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
            return getMaxPosition(manager.findLastVisibleItemPositions(new int[manager.getSpanCount()]));
        }
        return recyclerView.getLayoutManager().getItemCount() - 1;
    }

    @Override
    public List<AbstractCardModel> getModelList() {
        if (mInternal == null) {
            return null;
        }
        return mInternal.getModelList();
    }

    /**
     * Returns Integer.MIN_VALUE for an empty array, because nothing replaces the starting value.
     */
    private int getMaxPosition(int[] positions) {
        int maxPosition = Integer.MIN_VALUE;
        for (int pos : positions) {
            maxPosition = Math.max(maxPosition, pos);
        }
        return maxPosition;
    }

    /**
     * Returns Integer.MAX_VALUE for an empty array.
     */
    private int getMinPositions(int[] positions) {
        int minPosition = Integer.MAX_VALUE;
        for (int pos : positions) {
            minPosition = Math.min(minPosition, pos);
        }
        return minPosition;
    }

    /**
     * Converts the visible adapter range to a data range and passes it to the internal store. With
     * a header, a visible range of 0..5 becomes 0..4 and a range of 3..7 becomes 2..6.
     */
    public List<CardModelHolder> getPingbackList(RecyclerView recyclerView) {
        if (mInternal != null) {
            int firstItemId = getFirstVisiblePosition(recyclerView);
            int lastItemId = getLastVisiblePosition(recyclerView);
            if (null != mHeaderView) {
                // Adapter position 0 is the header, so it maps to data item 0 instead of -1.
                firstItemId = firstItemId == 0 ? 0 : firstItemId - 1;
                lastItemId = lastItemId - 1;
            }
            Log.v("cff", "firstItemId : " + firstItemId + ",lastItemId : " + lastItemId);
            // Returns null when mInternal is null.
            return mInternal.getPingbackList(firstItemId, lastItemId);
        }

        return null;
    }

    @Override
    public ResourcesToolForPlugin getResourceTool() {
        return mResourceTool;
    }

    @Override
    public boolean hasTopDivider() {
        if (mInternal == null) {
            return false;
        }
        return mInternal.hasTopDivider();
    }

    @Override
    public void notifyDataChanged() {
        this.notifyDataSetChanged();
    }

    @Override
    public void notifyDataChanged(AbstractCardModel model) {
        if (model != null) {
            // Flags the model so that it can tell at its next bind that its data changed. A full
            // refresh follows either way.
            model.setIsModelDataChanged(true);
        }

        this.notifyDataSetChanged();
    }

    /**
     * Installs the span lookup only for grid layouts. The layout manager must already be set on
     * the RecyclerView when the adapter is attached, because it is read only here.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView rv) {
        super.onAttachedToRecyclerView(rv);
        RecyclerView.LayoutManager layoutManager = rv.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) layoutManager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

                @Override
                public int getSpanSize(int position) {
                    // Shifts the position past the header before looking up the model. The model's
                    // own span size applies only when the grid has more than one column; otherwise
                    // every item takes one span.
                    AbstractCardModel model = getItem(null != mHeaderView ? position - 1 : position);
                    if (null != model && gridManager.getSpanCount() > 1) {
                        return model.getSpanSize();
                    }
                    return 1;
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The header view is shown as supplied, so there is nothing to bind for it.
        if (getItemViewType(position) == TYPE_HEADER) {
            return;
        }
        if (mInternal != null) {
            int realPosition = position;
            if (null != mHeaderView) {
                realPosition = position - 1;
            }
            AbstractCardModel model = mInternal.getItem(realPosition);
            if (model != null && holder instanceof AbstractCardModel.ViewHolder) {
                AbstractCardModel.ViewHolder vh = (AbstractCardModel.ViewHolder) holder;
                // Stores the data position, not the adapter position, so the holder's index
                // matches the card list.
                vh.position = realPosition;
                // Binds with the original context unwrapped from the item view's context, and
                // passes the shared resource tool and dependence handler.
                model.bindViewData(ContextUtils.getOriginalContext(vh.mRootView.getContext()), vh, mResourceTool, mInternal.getCardDependence());
            }
        }
    }

    /**
     * Returns the fixed header view for TYPE_HEADER. Otherwise it builds from the cached template
     * model and returns null if no template exists for the type, or if the model produces no view
     * or no holder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (null != mHeaderView && viewType == TYPE_HEADER) {
            return new HeadViewHolder(mHeaderView);
        }
        if (mInternal != null) {
            AbstractCardModel model = mItemViewTypeMap.get(viewType);
            if (model == null) {
                return null;
            }

            View view = model.createView(parent, mResourceTool);
            if (view != null) {
                AbstractCardModel.ViewHolder viewHolder = model.onCreateViewHolder(view, mResourceTool);
                if (viewHolder != null) {
                    // Each new holder registers itself for local and system broadcasts, but only
                    // when a broadcast manager exists and the holder supplies filters.
                    if (mInternal.getCardBroadcastManager() != null) {
                        IntentFilter[] cardLocalFilters = viewHolder.createLocalBroadcastFilters();
                        if (cardLocalFilters != null) {
                            mInternal.getCardBroadcastManager().registerLocalReceiver(viewHolder, cardLocalFilters);
                        }
                        IntentFilter[] cardSystemFilters = viewHolder.createSystemBroadcastFilters();
                        if (cardSystemFilters != null) {
                            mInternal.getCardBroadcastManager().registerSystemReceiver(viewHolder, cardSystemFilters);
                        }
                    }
                    if (mInternal.getCardDependence() != null) {
                        viewHolder.setDependence(mInternal.getCardDependence());
                    }

                    // Gives the holder the adapter, the UI and worker handlers and both listener
                    // fetchers, so that it can dispatch events and post work after creation.
                    viewHolder.setAdapter(this);
                    viewHolder.setHandler(mInternal.getUIHandler(), mInternal.getWorkerHandler());
                    viewHolder.setCustomEventListenerFetcher(mInternal.getCustomListenerFactory());
                    viewHolder.setDefaultEventListenerFetcher(mInternal.getDefaultListenerFactory());

                    return viewHolder;
                } else {
                    return null;
                }
            }
        }
        return null;
    }

    /**
     * In a staggered grid, the header at layout position 0 is made full span so that it stretches
     * across every column instead of filling a single span.
     */
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        if (null != mHeaderView && layoutParams != null && layoutParams instanceof StaggeredGridLayoutManager.LayoutParams
                && holder.getLayoutPosition() == 0) {
            StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) layoutParams;
            p.setFullSpan(true);
            return;
        }
    }

    /**
     * Delegates cleanup to the internal store. No notification follows.
     */
    @Override
    public void release() {
        if (mInternal != null) {
            mInternal.release();
        }
    }

    @Override
    public boolean removeItem(int position) {
        if (mInternal == null) {
            return false;
        }
        // No notification is sent here, so the caller must update the RecyclerView after a
        // successful removal.
        return mInternal.removeItem(position);
    }

    @Override
    public void reset() {
        // Clears the internal state without refreshing the list.
        if (mInternal != null) {
            mInternal.reset();
        }
    }

    @Override
    public void setCardData(List<CardModelHolder> cards, boolean reset) {
        if (mInternal != null) {
            // The list is refreshed only when reset is true.
            mInternal.setCardData(cards, reset);
            if (reset) {
                this.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void setCardDependenceHandler(IDependenceHandler handler) {
        if (mInternal != null) {
            // Swaps the handler in the internal store. Holders created earlier keep the handler
            // they were given in onCreateViewHolder.
            mInternal.setCardDependenceHandler(handler);
        }

    }

    @Override
    public void setCardMode(CardMode cardMode) {
        if (mInternal != null) {
            // Stores the mode without refreshing the list.
            mInternal.setCardMode(cardMode);
        }
    }

    @Override
    public void setCardVideoController(ICardVideoController cardVideoController) {
        if (mInternal != null) {
            mInternal.setCardVideoController(cardVideoController);
        }
    }

    @Override
    public void setCustomListenerFactory(CardListEventListenerFetcher factory) {
        if (mInternal != null) {
            // Only holders created after this call receive the new fetcher, because the fetcher is
            // handed out in onCreateViewHolder.
            mInternal.setCustomListenerFactory(factory);
        }
    }


    @Override
    public void setDefaultListenerFactory(CardListEventListenerFetcher factory) {
        if (mInternal != null) {
            // Like the custom fetcher, this affects only holders created afterwards.
            mInternal.setDefaultListenerFactory(factory);
        }
    }

    /**
     * Reports the header's slot at position 0: inserted when there was no header, so the existing items
     * shift down by one; removed when the header is cleared; changed when another header replaces it.
     */
    public void setHeaderView(View headerView) {
        // The previous view is kept so that the notification can be chosen from both the old and
        // new states.
        View old = mHeaderView;
        mHeaderView = headerView;
        if (old == null && headerView != null) {
            notifyItemInserted(0);
        } else if (old != null && headerView == null) {
            notifyItemRemoved(0);
        } else if (old != headerView) {
            notifyItemChanged(0);
        }
    }

    @Override
    public void switchCardData(String key) {
        if (mInternal != null) {
            // Switches the internal store to the data set for the key, then refreshes the whole
            // list.
            mInternal.switchCardData(key);
            this.notifyDataSetChanged();
        }
    }

    /** Holder wrapping the header view shown at position 0. */
    class HeadViewHolder extends RecyclerView.ViewHolder {

        HeadViewHolder(View itemView) {
            super(itemView);
        }
    }

}
