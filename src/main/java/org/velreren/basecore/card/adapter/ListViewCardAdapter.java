/*
 * Backs a ListView with card data. A CardAdapterInternal keeps the cards and models, and getView
 * turns each AbstractCardModel into a row. Methods that change the data hand the work to that
 * store and then call notifyDataSetChanged so the list redraws. Most methods cope with a null
 * store by doing nothing or returning null, 0 or false. getView builds a view and ViewHolder the
 * first time, wires the holder to the store's helpers, and binds data only when needed.
 * getPingbackList turns the visible rows into item positions and asks the store for the cards in
 * that range.
 */
package org.velreren.basecore.card.adapter;

import android.content.Context;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.List;

import org.velreren.basecore.card.CardMode;
import org.velreren.basecore.card.CardModelHolder;
import org.velreren.basecore.card.channel.IDependenceHandler;
import org.velreren.basecore.card.event.CardListEventListener;
import org.velreren.basecore.card.event.CardListEventListenerFetcher;
import org.velreren.basecore.card.video.ICardVideoController;
import org.velreren.basecore.card.view.AbstractCardModel;
import org.velreren.basecore.card.view.AbstractCardModel.ViewHolder;
import org.velreren.pluginlibrary.utils.ContextUtils;
import org.velreren.pluginlibrary.utils.ResourcesToolForPlugin;

public class ListViewCardAdapter extends BaseAdapter implements ICardAdapter {

    protected Context mContext;
    /**
     * Host resource tool, found once from the context and passed to createView, onCreateViewHolder
     * and bindViewData.
     */
    protected ResourcesToolForPlugin mResourceTool;
    protected CardAdapterInternal mInternal;
    /**
     * Returned by getViewTypeCount. ListView expects every getItemViewType result to be below this
     * count, so it must cover every sub type the models report.
     */
    protected int mModelCount;
    /**
     * bindViewData receives this context, not mContext.
     */
    private Context originalContext;

    public ListViewCardAdapter(Context context,
                               CardListEventListenerFetcher fetcher,
                               IDependenceHandler dependence,
                               int subTypeCount) {
        mContext = context;
        mResourceTool = ContextUtils.getHostResourceTool(mContext);
        mInternal = new CardAdapterInternal(context, fetcher, dependence);
        mModelCount = subTypeCount;
        originalContext = ContextUtils.getOriginalContext(context);
    }

    /**
     * Asks the fetcher for the listener that matches the extras, page and card positions and event
     * id, and attaches this adapter to it before returning it. Returns null when there is no
     * fetcher or the fetcher has no listener.
     */
    private CardListEventListener getCardListEventListener(
            CardListEventListenerFetcher fetcher,
            int pagePos, int cardPos, int eventId, String extras) {
        if (fetcher != null) {
            CardListEventListener listener = fetcher.getCardEventListener(extras, pagePos, cardPos, eventId);
            if (listener != null) {
                listener.setCardAdapter(this);
                return listener;
            }
        }
        return null;
    }

    /**
     * Adds the cards starting at index. Both the store and the list refresh only when notifyChange
     * is true, so callers can add several batches and refresh once at the end.
     */
    public void addCardData(int index, List<CardModelHolder> result, boolean notifyChange) {
        if (mInternal == null) {
            return;
        }
        mInternal.addCardData(index, result, notifyChange);
        if (notifyChange) {
            notifyDataSetChanged();
        }
    }

    @Override
    public void addCardData(List<CardModelHolder> result, boolean notifyChange) {
        if (mInternal == null)
            return;
        mInternal.addCardData(result, notifyChange);
        if (notifyChange) {
            notifyDataSetChanged();
        }
    }

    @Override
    public void addDataToCard(List<CardModelHolder> data) {
        if (mInternal == null) {
            return;
        }
        mInternal.addDataToCard(data);
        notifyDataSetChanged();
    }

    @Override
    public boolean addItem(int index, AbstractCardModel cardModel, boolean notifyChange) {
        // When the store rejects the model, the method returns false and notifies nothing.
        if (mInternal == null || !mInternal.addItem(index, cardModel, notifyChange))
            return false;
        if (notifyChange) {
            // Goes through notifyDataChanged(model) so the model is flagged as changed. getView
            // then binds it again even if the recycled holder already shows this same model.
            notifyDataChanged(cardModel);
        }
        return true;
    }

    @Override
    public void addModelList(int index, List<AbstractCardModel> modelList) {
        if (mInternal != null) {
            mInternal.addModelList(index, modelList);
        }
        // The list is refreshed even when there is no store to add to.
        notifyDataSetChanged();
    }

    @Override
    public final int getAdapterType() {
        return 1;
    }

    @Override
    public CardModelHolder getCardByModel(AbstractCardModel cardModel) {
        return mInternal.getCardByModel(cardModel);
    }

    @Override
    public IDependenceHandler getCardDependence() {
        return mInternal == null ? null : mInternal.getCardDependence();
    }

    @Override
    public List<CardModelHolder> getCardList() {
        return mInternal == null ? null : mInternal.getCardList();
    }

    @Override
    public CardMode getCardMode() {
        return mInternal != null ? mInternal.getCardMode() : null;
    }

    @Override
    public ICardVideoController getCardVideoController() {
        return mInternal != null ? mInternal.getCardVideoController() : null;
    }

    @Override
    public int getCount() {
        return mInternal == null ? 0 : mInternal.getCount();
    }

    @Override
    public CardListEventListenerFetcher getCustomListenerFactory() {
        return mInternal != null ? mInternal.getCustomListenerFactory() : null;
    }

    @Override
    public CardListEventListenerFetcher getDefaultListenerFactory() {
        return mInternal != null ? mInternal.getDefaultListenerFactory() : null;
    }

    @Override
    public AbstractCardModel getItem(int position) {
        if (mInternal == null) {
            return null;
        }
        return mInternal.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the id. getPingbackList relies on this, because
        // ListView.getItemIdAtPosition then gives adapter positions for card rows and -1 for
        // header and footer rows.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return mInternal == null ? 0 : mInternal.getItemViewType(position);
    }

    @Override
    public List<AbstractCardModel> getModelList() {
        return mInternal == null ? null : mInternal.getModelList();
    }

    public CardModelHolder getPingbackData(String rseat, boolean reset) {
        return mInternal == null ? null : mInternal.getPingbackData(rseat, reset);
    }

    /**
     * Example: with 2 headers and first visible position 0, positions 0 and 1 give id -1, so first
     * moves on to 2, whose id is 0. If visible position 11 is a footer, last moves back to 10,
     * which has id 8. The store then receives the range 0 to 8.
     */
    public List<CardModelHolder> getPingbackList(ListView listView) {
        if (mInternal == null)
            return null;
        int first = listView.getFirstVisiblePosition();
        int last = listView.getLastVisiblePosition();
        long firstId = listView.getItemIdAtPosition(first);
        long lastId = listView.getItemIdAtPosition(last);
        int count = listView.getCount();
        int header = listView.getHeaderViewsCount();
        int footer = listView.getFooterViewsCount();
        //skip the headers
        while (firstId == -1) {
            ++first;
            firstId = listView.getItemIdAtPosition(first);
            // Caps the forward scan so that a view with no card rows in sight cannot loop forever.
            if (first >= count + header + footer - 1) {
                break;
            }
        }
        //skip the footers
        while (lastId == -1) {
            --last;
            lastId = listView.getItemIdAtPosition(last);
            // Caps the backward scan at the first position for the same reason.
            if (last <= 0) {
                break;
            }
        }
        // The ids are positions, so narrowing them to int loses nothing.
        return mInternal.getPingbackList((int) firstId, (int) lastId);
    }

    @Override
    public ResourcesToolForPlugin getResourceTool() {
        return mResourceTool;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final AbstractCardModel model = getItem(position);
        // Records the row position on the model before any view is built or bound.
        model.setPosition(position);
        ViewHolder viewHolder;
        View view;

        // A new view and holder are made only when the ListView has no recycled view. The holder
        // is kept as the view's tag, so a recycled view gets it back further down.
        if (convertView == null) {
            view = model.createView(parent, mResourceTool);

            viewHolder = model.onCreateViewHolder(view, mResourceTool);
            view.setTag(viewHolder);
            if (viewHolder != null) {
                viewHolder.setAdapter(this);
                // Broadcast receivers are registered once for each holder created, not on every
                // bind. Each filter set is registered only if the holder supplies one.
                if (mInternal.getCardBroadcastManager() != null) {
                    IntentFilter[] localReceiverFilters = viewHolder.createLocalBroadcastFilters();
                    if (localReceiverFilters != null) {
                        mInternal.getCardBroadcastManager().registerLocalReceiver(viewHolder, localReceiverFilters);
                    }
                    IntentFilter[] systemReceiverFilters = viewHolder.createSystemBroadcastFilters();
                    if (systemReceiverFilters != null) {
                        mInternal.getCardBroadcastManager().registerSystemReceiver(viewHolder, systemReceiverFilters);
                    }
                }
                if (mInternal.getCardDependence() != null) {
                    viewHolder.setDependence(mInternal.getCardDependence());
                }
                // Gives the holder the store's UI and worker handlers and both listener fetchers,
                // so events raised from the row reach the adapter's helpers.
                viewHolder.setHandler(mInternal.getUIHandler(), mInternal.getWorkerHandler());
                viewHolder.setCustomEventListenerFetcher(mInternal.getCustomListenerFactory());
                viewHolder.setDefaultEventListenerFetcher(mInternal.getDefaultListenerFactory());
            }
        } else {
            view = convertView;
            // Depends on the tag set when the view was created. The tag can be null if
            // onCreateViewHolder returned null, and the check below allows for that.
            viewHolder = (ViewHolder) view.getTag();
        }

        if (viewHolder != null) {
            viewHolder.position = position;
            // Binding is skipped when the holder already shows this model and the model is not
            // flagged as changed, which spares work while scrolling. The flag is set by
            // notifyDataChanged(model).
            if (model.getIsModeDataChanged() || !model.equals(viewHolder.mCardModel)) {
                model.bindViewData(originalContext, viewHolder, mResourceTool, mInternal.getCardDependence());
            }
        }

        return view;
    }

    /**
     * Reports the count given to the constructor rather than one worked out from the models.
     */
    public int getViewTypeCount() {
        return mModelCount;
    }

    @Override
    public boolean hasTopDivider() {
        return mInternal == null ? false : mInternal.hasTopDivider();
    }

    @Override
    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    @Override
    public void notifyDataChanged(AbstractCardModel cardModel) {
        if (cardModel != null)
            cardModel.setIsModelDataChanged(true);
        notifyDataSetChanged();
    }

    @Override
    public void release() {
        if (mInternal != null) {
            mInternal.release();
        }
    }

    @Override
    public boolean removeItem(int index) {
        return mInternal == null ? false : mInternal.removeItem(index);
    }

    @Override
    public void reset() {
        if (mInternal != null) {
            mInternal.reset();
        }
    }

    @Override
    public void setCardData(List<CardModelHolder> result, boolean notifyChange) {
        if (mInternal == null) {
            return;
        }
        mInternal.setCardData(result, notifyChange);
        if (notifyChange) {
            notifyDataSetChanged();
        }
    }

    @Override
    public void setCardDependenceHandler(IDependenceHandler dependenceHandler) {
        if (mInternal != null) {
            mInternal.setCardDependenceHandler(dependenceHandler);
        }
    }

    @Override
    public void setCardMode(CardMode mode) {
        if (mInternal != null) {
            mInternal.setCardMode(mode);
        }
    }

    @Override
    public void setCardVideoController(ICardVideoController controller) {
        if (mInternal != null) {
            mInternal.setCardVideoController(controller);
        }
    }

    @Override
    public void setCustomListenerFactory(CardListEventListenerFetcher fetcher) {
        if (mInternal != null) {
            mInternal.setCustomListenerFactory(fetcher);
        }
    }

    @Override
    public void setDefaultListenerFactory(CardListEventListenerFetcher fetcher) {
        if (mInternal != null) {
            mInternal.setDefaultListenerFactory(fetcher);
        }
    }

    @Override
    public void switchCardData(String pageUrl) {
        if (mInternal != null) {
            mInternal.switchCardData(pageUrl);
            notifyDataSetChanged();
        }
    }
}
