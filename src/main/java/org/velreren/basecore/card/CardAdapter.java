/*
 * Backs a list view with card content. CardAdapter keeps its rows in a CardAdapterDataHelper and
 * forwards add, set, swap, remove and carousel-switch requests to it. It calls
 * notifyDataSetChanged when the caller asks for it, and always in addDataToCard and
 * switchCardData. The constructor sets up UI and worker handlers. getView builds or recycles a row
 * for each AbstractCardModel; for new rows it wires the view holder to the broadcast manager, the
 * dependence handler and those handlers. On every bind it looks up default and custom event
 * listeners from the two factories, keyed by the card's show type, sub show type, model type and
 * internal name. getItemView returns a view only after setListView has been called.
 */
package org.velreren.basecore.card;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.List;

import org.velreren.basecore.card.channel.CardBroadcastManager;
import org.velreren.basecore.card.channel.IDependenceHandler;
import org.velreren.basecore.card.event.CardListEventListener;
import org.velreren.basecore.card.event.CardListEventListenerFactory;
import org.velreren.basecore.card.tool.CardWorkHandlerHolder;
import org.velreren.basecore.card.view.AbstractCardModel;
import org.velreren.basecore.debug.DebugLog;
import org.velreren.basecore.debug.DebugSwitch;
import org.velreren.basecore.utils.WorkHandler;
import org.velreren.pluginlibrary.utils.ContextUtils;
import org.velreren.pluginlibrary.utils.ResourcesToolForPlugin;

/**
 * Card 数据支持类
 * 
 * 该类在 Card数据显示 与 Card数据更新之间作为连接 : 1.显示Card数据<功能从BaseAdapter继承>
 * 2.暴露出Card数据更新的API
 */

@Deprecated
public class CardAdapter extends BaseAdapter {

	public static final String TAG = "CardAdapter";

	/** 样式资源管理工具 */
	private ResourcesToolForPlugin mResourceTool;

	/** 子View数据单独响应事件者 */
	protected CardListEventListenerFactory mDefaultListenerFactory;

	/** 子View数据单独响应事件者（自定义） */
	protected CardListEventListenerFactory mCustomListenerFactory;

	/** 子View依赖接口管理者接口 */
	protected IDependenceHandler mDependence;

	/** 工作线程 */
	protected Handler mWorkerHandler;

	/** UI线程 */
	protected Handler mUIHandler;

	/** 显示类型数量 */
	private final int mModelCount;

	/**
	 * Holds both the card holders and the flat model list; each data call here delegates to it,
	 * and getCardExtList and getCardModelList return its own list objects, not copies.
	 */
	private CardAdapterDataHelper mDataHelper;

	/**
	 * Set only through setListView; while null, getItemView returns null.
	 */
	private AbsListView mListView;

	/** 广播事件管理者 */
	protected CardBroadcastManager mCardBroadcastManager;

	/**
	 * typeCount becomes getViewTypeCount, so it must cover every value getItemViewType returns for
	 * data added later, as BaseAdapter requires.
	 */
	public CardAdapter(Context context, CardListEventListenerFactory defaultListenerFactory,
			IDependenceHandler dependence, int typeCount) {
		mResourceTool = ContextUtils.getHostResourceTool(context);
		mDataHelper = new CardAdapterDataHelper();
		mModelCount = typeCount;
		this.mDefaultListenerFactory = defaultListenerFactory;
		this.mDependence = dependence;
        mCardBroadcastManager = CardBroadcastManager.getInstance();
		// Handlers are set up last; if no shared work handler exists, mWorkerHandler stays null
		// and holders receive null.
		initHandler();
	}

	/**
	 * Returns null when the factory is null or has no listener for this key; otherwise attaches
	 * this adapter to the listener before returning it.
	 */
	private CardListEventListener getCardListEventListener(CardListEventListenerFactory listenerFactory, int showType,
			int subshowType, int modelType, String internalName) {
		CardListEventListener cardListEventListener = null;
		if (listenerFactory != null) {
			cardListEventListener = listenerFactory.getCardEventListener(internalName, showType, subshowType, modelType);
		}
		if (cardListEventListener != null) {
			cardListEventListener.setAdapter(this);
		}
		return cardListEventListener;
	}

	/** 添加新的卡片 */
	public void addData(List<CardModelHolder> datas, boolean update) {
		DebugLog.d(TAG, "addData()");
		if (DebugSwitch.isEnabled()) {
			for (CardModelHolder data : datas) {
				DebugLog.d(TAG, data.toString());
			}
		}
		mDataHelper.addData(datas);
		// With update false the helper changes but the list is not told, so the caller must notify
		// before the list next lays out.
		if (update)
			notifyDataSetChanged();
	}

	public void addDataToCard(List<CardModelHolder> datas) {
		DebugLog.d(TAG, "addDataToCard()");
		if (DebugSwitch.isEnabled()) {
			for (CardModelHolder data : datas) {
				DebugLog.d(TAG, data.toString());
			}
		}
		mDataHelper.addDataToCard(datas);
		// Unlike addData, this always refreshes the list.
		notifyDataSetChanged();
	}

	public void addModel(int position, AbstractCardModel model, boolean update) {
		mDataHelper.addModel(position, model);
		if (update) {
			notifyDataSetChanged();
		}
	}

	public List<CardModelHolder> getCardExtList() {
		return mDataHelper.mCardExtList;
	}

	public List<AbstractCardModel> getCardModelList() {
		return mDataHelper.mDataSource;
	}

	@Override
	public int getCount() {
		return mDataHelper.getCount();
	}

	public IDependenceHandler getDependence() {
		return mDependence;
	}

	@Override
	public AbstractCardModel getItem(int index) {
		return mDataHelper.getItem(index);
	}

	@Override
	public long getItemId(int position) {
		// The id is the adapter position, which getPingbackList relies on when it reads ids back
		// from the ListView.
		return position;
	}
	
	/**
	 * 根据itemPosition索引获取对应的itemView，不可见时返回 null
	 */
	public final View getItemView(int position) {
		if (mListView != null) {
			// Visible positions use the list's own numbering, headers included.
			int firstVisiable = mListView.getFirstVisiblePosition();
			int lastVisiable = mListView.getLastVisiblePosition();
			if (position >= firstVisiable && position <= lastVisiable) {
				// The child index is the offset from the first visible row, e.g. with rows 5 to 9
				// on screen, position 7 maps to child 2.
				return mListView.getChildAt(position - firstVisiable);
			}
		}
		return null;
	}
	

	@Override
	public int getItemViewType(int position) {
		return mDataHelper.getItemViewType(position);
	}

	public CardModelHolder getPingbackData(String card_internal_name, boolean requestPlay) {
		return mDataHelper.getPingbackData(card_internal_name, requestPlay);
	}
	
	/**
	 * Finds the adapter positions of the first and last visible card rows, skipping header and
	 * footer rows, and asks the helper for the holders in that range.
	 */
	public List<CardModelHolder> getPingbackList(ListView listView) {
		int firstIndex = listView.getFirstVisiblePosition();
		int lastIndex = listView.getLastVisiblePosition();
		// ListView returns -1 for header and footer rows, and for other rows the getItemId value,
		// which is the adapter position; e.g. with two headers, list position 2 gives id 0.
		long firstId = listView.getItemIdAtPosition(firstIndex);
		long lastId = listView.getItemIdAtPosition(lastIndex);
		int count = listView.getCount();
		int headCount = listView.getHeaderViewsCount();
		int footCount = listView.getFooterViewsCount();
		// Steps forward past header rows until a real row is found or the last row of the whole
		// list (headers, items and footers) is reached.
		while(firstId == AdapterView.INVALID_POSITION) {
			firstId = listView.getItemIdAtPosition(++firstIndex);
			if (firstIndex >= count + headCount + footCount - 1) {
				break;
			}
		}
		// Steps backward past footer rows, stopping at list position 0.
		while(lastId == AdapterView.INVALID_POSITION) {
			lastId = listView.getItemIdAtPosition(--lastIndex);
			if (lastIndex <= 0) {
				break;
			}
		}
		return mDataHelper.getPingbackList((int)firstId, (int)lastId);
	}

	public ResourcesToolForPlugin getResourceTool() {
		return mResourceTool;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		AbstractCardModel model = getItem(position);
		// The model records its current position before it is bound.
		model.setPosition(position);
		View view = convertView;
		AbstractCardModel.ViewHolder holder = null;
		// A new row gets its view and holder from the model; the holder is stored as the view's
		// tag so recycled rows can find it again.
		if (view == null) {
			view = model.createView(parent, mResourceTool);
			holder = model.onCreateViewHolder(view, mResourceTool);
			view.setTag(holder);
			// Receiver registration and handler wiring happen once per created view, not on each
			// recycle.
			if (holder != null) {
				// 注册广播接收者
				if (mCardBroadcastManager != null) {
					IntentFilter[] localFilters = holder.createLocalBroadcastFilters();
					if (localFilters != null) {
						mCardBroadcastManager.registerLocalReceiver(holder, localFilters);
					}
					IntentFilter[] systemFilters = holder.createSystemBroadcastFilters();
					if (systemFilters != null) {
						mCardBroadcastManager.registerSystemReceiver(holder, systemFilters);
					}
				}

				if (mDependence != null) {
					holder.setDependence(mDependence);
				}
				holder.setHandler(mUIHandler, mWorkerHandler);
			}
		} else {
			// The list reuses views only within the same view type, so the tag holds the holder
			// type for this model.
			holder = (AbstractCardModel.ViewHolder) view.getTag();
		}

		if (holder != null) {
			holder.position = position;
			CardModelHolder extra = model.getCardModeHolder();
			// When the model has no card, -1 types and an empty internal name are passed to the
			// factories.
			int showType = -1;
			int subshowType = -1;
			String internalName = "";
			if (extra != null && extra.mCard != null) {
				showType = extra.mCard.show_type;
				subshowType = extra.mCard.subshow_type;
				internalName = extra.mCard.internal_name;
			}
			// Listeners are looked up on every bind because a recycled holder may now show a
			// different card.
			holder.setDefaultEventListener(getCardListEventListener(mDefaultListenerFactory, showType, subshowType,
					model.getModelType(), internalName));
			holder.setCustomEventListener(getCardListEventListener(mCustomListenerFactory, showType, subshowType,
					model.getModelType(), internalName));
		}

		// Binding gets the original context unwrapped from the parent's context, and may get a
		// null holder if the model created none.
		model.bindViewData(ContextUtils.getOriginalContext(parent.getContext()), holder, mResourceTool, mDependence);
		return view;
	}

	@Override
	public int getViewTypeCount() {
		return mModelCount;
	}

	public boolean hasTopDivider() {
		return mDataHelper.hasTopDivider();
	}

	/**
	 * Existing handlers are kept; any exception is only printed, leaving the affected handler
	 * null.
	 */
	protected void initHandler() {
		try {
			if (mUIHandler == null) {
				mUIHandler = new Handler(Looper.getMainLooper());
			}
			if (mWorkerHandler == null) {
				WorkHandler workHandler = CardWorkHandlerHolder.getCardWorkHandler(); 
				if (workHandler != null)
					mWorkerHandler = workHandler.getWorkHander();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public boolean removeData(int cardIndex) {
		// Neither removing nor resetting notifies the list; the caller must.
		return mDataHelper.remove(cardIndex);
	}

	public void resetData() {
		mDataHelper.reset();
	}

	public void setCardMode(CardMode cardMode) {
		if (mDataHelper != null) {
			mDataHelper.setCardMode(cardMode);
		}
	}

	public void setCustomListenerFactory(CardListEventListenerFactory customListenerFactory) {
		// Takes effect on the next getView; rows already bound keep their old custom listener
		// until rebound.
		this.mCustomListenerFactory = customListenerFactory;
	}

	public void setData(List<CardModelHolder> models, boolean notify) {
		DebugLog.d(TAG, "setData()");
		if (DebugSwitch.isEnabled()) {
			for (CardModelHolder cardModeHolder : models) {
				DebugLog.d(TAG, cardModeHolder.toString());
			}
		}
		mDataHelper.setData(models);
		if (notify)
			notifyDataSetChanged();
	}

	public void setDependenceHandler(IDependenceHandler depend) {
		// Only holders created after this call receive the new handler through setDependence,
		// though every bind passes the current one to bindViewData.
		this.mDependence = depend;
	}

	public void setListView(AbsListView listView) {
		this.mListView = listView;
	}

	public void swapData(List<CardModelHolder> data, boolean notify) {
		DebugLog.d(TAG, "swapData()");
		if (DebugSwitch.isEnabled()) {
			for (CardModelHolder cardModeHolder : data) {
				DebugLog.d(TAG, cardModeHolder.toString());
			}
		}
		mDataHelper.swapData(data);
		if (notify)
			notifyDataSetChanged();
	}

	/**
	 * 轮播卡内容切换
	 */
	public void switchCardData(String internal_name) {
		// Moves the named card to its next item page and always refreshes the list.
		mDataHelper.switchCardData(internal_name);
		notifyDataSetChanged();
	}

}
