/*
 * Wraps one card or custom card together with the models built from it, its mode and its data
 * manager, and tracks which page of the card's items is shown. When total_num exceeds card_shownum
 * the items form total_num / card_shownum pages. switchCardData steps mIndex through these pages
 * in a cycle and gives each item model its slice of bItems. An int bit mask keyed by mIndex keeps
 * a flag for each page, set and read through the pingback cache methods.
 */
package org.velreren.basecore.card;

import java.util.LinkedList;
import java.util.List;

import org.velreren.basecore.card.model.Card;
import org.velreren.basecore.card.model.custom.CustomCard;
import org.velreren.basecore.card.tool.CardBuilder;
import org.velreren.basecore.card.tool.ICardBuilder;
import org.velreren.basecore.card.view.AbstractCardFooter;
import org.velreren.basecore.card.view.AbstractCardItem;
import org.velreren.basecore.card.view.AbstractCardModel;

/**
 * 数据封装类
 * 
 * 该类持有 Card 数据及其组成的 AbstractCardModel 列表，并负责轮播数据切换
 */
public class CardModelHolder {

	protected CardMode mCardMode;
	
	/** 卡片数据  */
	public Card mCard;
	public CustomCard mCustomCard;
	/** 卡片数据管理者 */
	public AbsCardDataMgr mCardMgr;
	/** 卡片组成项 */
	public LinkedList<AbstractCardModel> mModelList;
	
	public int mIndex = 0;
	/**
	 * Page count; left 0 when there is a single page or the custom-card constructor is used.
	 */
	private int mDataSetCount;
	
	/**
	 * Bit mIndex of this int; Java masks the shift amount to 0 to 31.
	 */
	private int mPingbackCache;
	
	public int mPlayerPosition = 0;

	public CardModelHolder(Card card) {
		this(card, null);
	}

	public CardModelHolder(Card card, LinkedList<AbstractCardModel> mCardModelList) {
		this.mCard = card;
		this.mModelList = mCardModelList;
		if (mCard.total_num > mCard.card_shownum) {
			mIndex = 0;
			// e.g. total_num 12 and card_shownum 4 give 3 pages.
			mDataSetCount = mCard.total_num / mCard.card_shownum;
		}
	}

	public CardModelHolder(CustomCard customCard) {
		this(customCard, null);
	}

	public CardModelHolder(CustomCard customCard, LinkedList<AbstractCardModel> mCardModelList) {
		this.mCustomCard = customCard;
		this.mModelList = mCardModelList;
	}

	public CardMode getCardMode() {
		return mCardMode;
	}
	
	public int getMode() {
		if (mCardMode != null) {
			return mCardMode.getMode();
		}
		return CardMode.MODE_INVALID;
	}

	public List<AbstractCardModel> getModelList() {
		return mModelList;
	}
	
	/**
	 * 当前 mIndex 对应的 pingback 缓存位是否已设置
	 */
	public boolean getPingbackCache() {
		boolean isCache = (mPingbackCache & (1 << mIndex)) != 0;
		return isCache;
	}
	
	/**
	 * 空实现，子类可重写
	 */
	public void initialized() {
		
	}
	
	/**
	 * 清空并用 CardBuilder 重新创建子模块
	 */
	public void reBuild(ICardBuilder cardBuilder) {
		// The old list is cleared even when no new one is built, as for a builder that is not a
		// CardBuilder or a holder with no Card.
		if (mModelList != null) {
			mModelList.clear();
		}
		if (cardBuilder instanceof CardBuilder) {
			if (mCard != null) {
				mModelList = ((CardBuilder) cardBuilder).build(this, mCard);
			}
		}
	}
	
	/**
	 * 设置卡片数据管理者
	 */
	public void setCardMgr(AbsCardDataMgr cardMgr) {
		this.mCardMgr = cardMgr;
	}
	
	public void setCardMode(CardMode mode) {
		this.mCardMode = mode;
	}
	
	/**
	 * 按当前 mIndex 设置或清除 pingback 缓存位
	 */
	public void setPingbackCache(boolean isCached) {
		if (isCached) {
			mPingbackCache |= (1 << mIndex);
		} else {
			mPingbackCache &= ~(1 << mIndex);
		}
	}

	/**
	 * 卡片子项目数据切换
	 */
	public void switchCardData() {
		if (mCard != null) {
			// Wraps to page 0 after the last page; with 3 pages mIndex goes 0, 1, 2, 0.
			if (mIndex == mDataSetCount - 1) {
				mIndex = 0;
			} else {
				mIndex++;
			}

			// Counts the leading models before the first AbstractCardItem so they are left out of
			// the switch.
			int startIndex = 0;
			for (AbstractCardModel model : mModelList) {
				if (model instanceof AbstractCardItem) {
					break;
				}
				startIndex++;
			}
			
			int endIndex = mModelList.size();
			// A trailing AbstractCardFooter is left out as well.
			if (mModelList.get(mModelList.size()-1) instanceof AbstractCardFooter) {
				endIndex = mModelList.size() - 1;
			}
			
			List<AbstractCardModel> models = mModelList.subList(startIndex, endIndex);
			// ratio is items per model; e.g. card_shownum 4 and two item models give 2, so on page
			// 1 model 0 gets bItems 4 to 5 and model 1 gets 6 to 7.
			int ratio = mCard.card_shownum / models.size();
			for (int i = 0; i < models.size(); i++) {
				AbstractCardItem model = (AbstractCardItem) models.get(i);
				int start = mIndex * mCard.card_shownum + i * ratio;
				int end = start + ratio;
				// A slice that falls outside bItems is skipped, leaving that model's data as it
				// was.
				if (start >= 0 && start <= mCard.bItems.size() - 1 && end >= 0 && end <= mCard.bItems.size()) {
					model.switchData(mCard.bItems.subList(start, end));
				}
			}
		}
	}
	
	@Override
	public String toString() {
		// Holders built from a custom card print as an empty string.
		if (mCard != null) {
			return mCard.toString();
		}
		return "";
	}

}
