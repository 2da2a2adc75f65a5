/*
 * Runs the NAVIGATION category page. A click on an item from the page's first card selects that
 * item through ServiceManager and closes the activity; any other item goes to a card click handler
 * created on first use.
 */
package com.velreren.video.pages.category;

import android.os.Bundle;
import android.view.View;

import org.velreren.android.video.cardclick.CardItemClickHandler;
import org.velreren.android.video.controllerlayer.ServiceManager;
import org.velreren.android.video.controllerlayer.category.CategoryPageMode;
import org.velreren.basecore.card.event.EventData;
import org.velreren.basecore.card.model.item._B;
import com.iqiyi.video.card.CardAdapter2;
import com.iqiyi.video.download.util.DownloadUtils;
import com.velreren.video.pages.cache.ChannelNaviLoader;
import com.velreren.video.pages.cache.HomeNaviLoader;

public class CategoryNavFragment extends BaseCategoryFragment{


	private CardItemClickHandler clickHandler = null;
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}
	
	
	

	@Override
	public CategoryPageMode getCategoryType() {
		return CategoryPageMode.NAVIGATION;
	}


	@Override
	public CategoryDataSource createDataSource() {
		return new NavDataSourceImpl(this);
	}
	
	void handleItemClick(_B item, View view) {
		// Sends a second-navigation statistic only when the loader is a HomeNaviLoader; the item's
		// event text is sent with a fixed suffix.
		if (item.click_event != null && getPageLoader() instanceof HomeNaviLoader) {
			((HomeNaviLoader)getPageLoader()).onSecondNaviClick(activity, "m_SecondNavi", item.click_event.txt + 
					"_点击");
		}
		
		if (isFirstCardItem(item)) {
			ServiceManager.getInstance().selectItem(item);
			ServiceManager.getInstance().itemSelected = true;
			activity.finish();
		} else {
			if (clickHandler == null) {
				clickHandler = new CardItemClickHandler(activity);
				clickHandler.setCardAdapter(new CardAdapter2(activity));
			}
			// Items without click event data get no action on this path.
			if (item.click_event != null && item.click_event.data != null) {
				EventData eventData = new EventData(null, item);
				if (item.card != null && item.card.statistics != null) {
					eventData.setCardStatistics(item.card.statistics);
				}
				clickHandler.onItemClick(view, null, eventData, -1000000, null);
			}
			
		}
	}

	/**
	 * Returns false for ChannelNaviLoader pages or when the page, its cards or the first card's
	 * items are missing or empty; otherwise it checks membership with List.contains, which
	 * compares by equals.
	 */
	private boolean isFirstCardItem(_B item) {
		if (getPageLoader() instanceof ChannelNaviLoader) {
			return false;
		}
		if (pageState == null || pageState.page == null || 
				DownloadUtils.isEmpty(pageState.page.cards))
			return false;
		if (DownloadUtils.isEmpty(pageState.page.cards.get(0).bItems))
			return false;
		return pageState.page.cards.get(0).bItems.contains(item);
	}
}
