/*
 * Keeps two lists in step: the cards (mCardExtList) and the rows shown (mDataSource), which are
 * the cards' mModelList entries laid end to end. Card inserts place each card's rows before the
 * first listed row of the card that follows. addDataToCard grows an already listed card, found by
 * its card id, and updates both the row list and that card's own mModelList. Row-level add and
 * remove calls touch only mDataSource. The adapters call into this class and notify the list
 * themselves.
 */
package org.velreren.basecore.card;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import org.velreren.basecore.card.view.AbstractCardFooter;
import org.velreren.basecore.card.view.AbstractCardModel;

/**
 * Card 列表数据管理类
 * 
 * 持有卡片列表 mCardExtList 及其展开后的显示项列表 mDataSource（各卡片的 mModelList 依次相接），
 * 列表适配器的数据增删都经由此类。
 */
public class CardAdapterDataHelper {

	/** 卡片列表 */
	public List<CardModelHolder> mCardExtList = new ArrayList<CardModelHolder>();

	/** 显示项列表，一项对应列表的一行 */
	public List<AbstractCardModel> mDataSource = new ArrayList<AbstractCardModel>();

	/**
	 * When set, this mode is pushed into each card as it is added and into every listed card by
	 * setCardMode; while it is null, cards keep their own mode.
	 */
	private CardMode mCardMode;

	/** 在列表末尾添加卡片 */
	public void addData(List<CardModelHolder> datas) {
		// Inserting at index size appends, and firstModelPosition then returns the end of the row
		// list.
		addData(mCardExtList.size(), datas);
	}

	/**
	 * 在卡片位置 cardIndex 前插入卡片，其显示项插在该位置原有卡片的第一项之前
	 */
	public void addData(int cardIndex, List<CardModelHolder> datas) {
		if (datas == null || datas.isEmpty()) {
			return;
		}
		if (cardIndex < 0) {
			cardIndex = 0;
		}
		if (cardIndex > mCardExtList.size()) {
			cardIndex = mCardExtList.size();
		}
		// Example: cards A (2 rows) and B (3 rows) give rows A0 A1 B0 B1 B2. addData(1, [C with 2
		// rows]) finds B0 at 2, so C becomes card 1 and its rows land at 2 and 3: A0 A1 C0 C1 B0
		// B1 B2.
		int modelPosition = firstModelPosition(cardIndex);
		// 复制一份，datas 可能就是 mCardExtList
		for (CardModelHolder holder : new ArrayList<CardModelHolder>(datas)) {
			if (holder == null) {
				continue;
			}
			applyCardMode(holder);
			// Advancing both cardIndex and modelPosition keeps the new cards and their rows in the
			// order of datas.
			mCardExtList.add(cardIndex++, holder);
			if (holder.mModelList != null) {
				mDataSource.addAll(modelPosition, holder.mModelList);
				modelPosition += holder.mModelList.size();
			}
		}
	}

	/**
	 * 把卡片的新显示项加到列表中已有的同一卡片（id 相同）之后（有底栏时插在底栏前）；
	 * 列表中没有的卡片加在末尾
	 */
	public void addDataToCard(List<CardModelHolder> datas) {
		if (datas == null) {
			return;
		}
		for (CardModelHolder holder : new ArrayList<CardModelHolder>(datas)) {
			if (holder == null) {
				continue;
			}
			CardModelHolder exist = holder.mCard != null ? findCard(holder.mCard.id) : null;
			// A holder with no card, or with an id not yet listed, is appended as a new card. The
			// very same holder object, if already listed, is skipped.
			if (exist == null || exist == holder) {
				if (exist == null) {
					List<CardModelHolder> one = new ArrayList<CardModelHolder>(1);
					one.add(holder);
					addData(one);
				}
				continue;
			}
			if (holder.mModelList == null || holder.mModelList.isEmpty()) {
				continue;
			}
			// The position ends just after the last listed row of the existing card, or at its
			// footer row so that new rows go above the footer. Example: with rows A0 A1 Afooter at
			// 4, 5 and 6, the result is 6. If no row is listed, the rows are appended at the end.
			int position = -1;
			if (exist.mModelList != null) {
				for (AbstractCardModel model : exist.mModelList) {
					int index = mDataSource.indexOf(model);
					if (index < 0) {
						continue;
					}
					if (model instanceof AbstractCardFooter) {
						position = index;
						break;
					}
					position = index + 1;
				}
			}
			if (position < 0) {
				position = mDataSource.size();
			}
			mDataSource.addAll(position, holder.mModelList);
			// The new rows also join the card's own list, before a trailing footer, so that
			// getCardByModel and later calls see them as part of this card.
			if (exist.mModelList != null) {
				int insert = exist.mModelList.size();
				if (insert > 0 && exist.mModelList.getLast() instanceof AbstractCardFooter) {
					insert--;
				}
				exist.mModelList.addAll(insert, holder.mModelList);
			}
		}
	}

	/** 在显示项位置 position 插入一项，位置越界或 model 为 null 时返回 false */
	public boolean addModel(int position, AbstractCardModel model) {
		// position equal to the row count appends.
		if (model == null || position < 0 || position > mDataSource.size()) {
			return false;
		}
		mDataSource.add(position, model);
		return true;
	}

	/** 在显示项位置 position 插入多项，位置越界时加在最近的一端 */
	public void addModelList(int position, List<AbstractCardModel> models) {
		if (models == null || models.isEmpty()) {
			return;
		}
		if (position < 0) {
			position = 0;
		}
		if (position > mDataSource.size()) {
			position = mDataSource.size();
		}
		mDataSource.addAll(position, models);
	}

	/** 显示项所在的卡片 */
	public CardModelHolder getCardByModel(AbstractCardModel model) {
		if (model == null) {
			return null;
		}
		// The model's own link to its holder wins. Otherwise the cards are scanned, and null is
		// returned if no card contains the model.
		if (model.getCardModeHolder() != null) {
			return model.getCardModeHolder();
		}
		for (CardModelHolder holder : mCardExtList) {
			if (holder != null && holder.mModelList != null && holder.mModelList.contains(model)) {
				return holder;
			}
		}
		return null;
	}

	public CardMode getCardMode() {
		return mCardMode;
	}

	public int getCount() {
		return mDataSource.size();
	}

	public AbstractCardModel getItem(int index) {
		if (index < 0 || index >= mDataSource.size()) {
			return null;
		}
		return mDataSource.get(index);
	}

	public int getItemViewType(int position) {
		AbstractCardModel model = getItem(position);
		// An out-of-range position yields view type 0.
		return model == null ? 0 : model.getModelType();
	}

	/**
	 * id 为 cardId 的卡片；resetCache 为 true 时清除它当前轮播位的 pingback 缓存，使其再次投递
	 */
	public CardModelHolder getPingbackData(String cardId, boolean resetCache) {
		CardModelHolder holder = findCard(cardId);
		if (holder != null && resetCache) {
			holder.setPingbackCache(false);
		}
		return holder;
	}

	/**
	 * 显示项 first..last（含两端）所属的卡片，按列表顺序，不重复
	 */
	public List<CardModelHolder> getPingbackList(int first, int last) {
		// The set counts a card that spans several rows only once and keeps the order in which
		// cards were first seen.
		LinkedHashSet<CardModelHolder> holders = new LinkedHashSet<CardModelHolder>();
		if (first < 0) {
			first = 0;
		}
		// After clamping, an empty list gives last = -1, and first greater than last skips the
		// loop, so the result is an empty list.
		if (last >= mDataSource.size()) {
			last = mDataSource.size() - 1;
		}
		for (int i = first; i <= last; i++) {
			CardModelHolder holder = getCardByModel(mDataSource.get(i));
			if (holder != null) {
				holders.add(holder);
			}
		}
		return new ArrayList<CardModelHolder>(holders);
	}

	/** 第一张卡片是否带顶部背景（分隔） */
	public boolean hasTopDivider() {
		// The first non-null holder that has a card decides; an empty list gives false.
		for (CardModelHolder holder : mCardExtList) {
			if (holder != null && holder.mCard != null) {
				return holder.mCard.has_top_bg;
			}
		}
		return false;
	}

	/** 删除显示项位置 position 上的一项 */
	public boolean remove(int position) {
		if (position < 0 || position >= mDataSource.size()) {
			return false;
		}
		// Only the row goes; the card and its mModelList keep it.
		mDataSource.remove(position);
		return true;
	}

	/** 清空；换用新列表，调用者先前取走的列表不受影响 */
	public void reset() {
		mCardExtList = new ArrayList<CardModelHolder>();
		mDataSource = new ArrayList<AbstractCardModel>();
	}

	public void setCardMode(CardMode cardMode) {
		mCardMode = cardMode;
		for (CardModelHolder holder : mCardExtList) {
			applyCardMode(holder);
		}
	}

	/** 用 datas 替换全部卡片 */
	public void setData(List<CardModelHolder> datas) {
		reset();
		addData(datas);
	}

	/** 换用 datas 这个列表作为卡片列表 */
	public void swapData(List<CardModelHolder> datas) {
		mDataSource = new ArrayList<AbstractCardModel>();
		// The given list itself becomes the card list, without a copy, so later card adds change
		// the caller's list too. The rows are rebuilt in card order.
		mCardExtList = datas != null ? datas : new ArrayList<CardModelHolder>();
		for (CardModelHolder holder : mCardExtList) {
			if (holder == null) {
				continue;
			}
			applyCardMode(holder);
			if (holder.mModelList != null) {
				mDataSource.addAll(holder.mModelList);
			}
		}
	}

	/**
	 * 轮播卡切换到下一组数据，cardId 为卡片 id；切换的各项标记为数据已变，以便重新绑定
	 */
	public void switchCardData(String cardId) {
		if (cardId == null) {
			return;
		}
		for (CardModelHolder holder : mCardExtList) {
			if (holder == null || holder.mCard == null || !cardId.equals(holder.mCard.id)
					|| holder.mModelList == null || holder.mModelList.isEmpty()) {
				continue;
			}
			// 只有总数多于每组显示数的卡片才有可切换的数据组（见 CardModelHolder 构造）
			if (holder.mCard.card_shownum <= 0 || holder.mCard.total_num <= holder.mCard.card_shownum) {
				continue;
			}
			// Each row is flagged so that the next bind redraws it with the new data group.
			holder.switchCardData();
			for (AbstractCardModel model : holder.mModelList) {
				model.setIsModelDataChanged(true);
			}
		}
	}

	private void applyCardMode(CardModelHolder holder) {
		if (mCardMode != null && holder != null) {
			holder.setCardMode(mCardMode);
		}
	}

	private CardModelHolder findCard(String cardId) {
		if (cardId == null) {
			return null;
		}
		for (CardModelHolder holder : mCardExtList) {
			if (holder != null && holder.mCard != null && cardId.equals(holder.mCard.id)) {
				return holder;
			}
		}
		return null;
	}

	/** 卡片位置 cardIndex 上的卡片第一项在 mDataSource 中的位置，没有时为列表末尾 */
	private int firstModelPosition(int cardIndex) {
		// The scan runs forward from cardIndex, so a card with no listed rows falls through to the
		// next card's first row. If none is found, the end of the list is returned.
		for (int i = cardIndex; i < mCardExtList.size(); i++) {
			CardModelHolder holder = mCardExtList.get(i);
			if (holder != null && holder.mModelList != null && !holder.mModelList.isEmpty()) {
				int index = mDataSource.indexOf(holder.mModelList.getFirst());
				if (index >= 0) {
					return index;
				}
			}
		}
		return mDataSource.size();
	}
}
