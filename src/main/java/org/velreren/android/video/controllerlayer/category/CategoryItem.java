package org.velreren.android.video.controllerlayer.category;

import org.velreren.basecore.card.model.item._B;

/**
 * One cell of the category grid: a label (type 0, title and subtitle), a channel (type 1, its item)
 * or the ping bar (type 2). A channel is normal, custom (in the user's custom queue) or personal.
 */
public class CategoryItem {
	public int type;
	public String title;
	public String subtitle;
	/** The channel's item. */
	public _B bItem;
	/** The same item, as the card code reads it. */
	public _B cardItem;
	private CategoryItemType itemType = CategoryItemType.NORMAL;
	private boolean inCustom;

	public CategoryItem(int type, String title, String subtitle) {
		this.type = type;
		this.title = title;
		this.subtitle = subtitle;
	}

	public CategoryItem(int type, _B item, CategoryItemType itemType) {
		this.type = type;
		setData(item, itemType);
	}

	public void setData(_B item, CategoryItemType itemType) {
		this.bItem = item;
		this.cardItem = item;
		setType(itemType);
	}

	public void setType(CategoryItemType itemType) {
		this.itemType = itemType == null ? CategoryItemType.NORMAL : itemType;
	}

	public CategoryItemType getType() {
		return itemType;
	}

	public boolean isPersonal() {
		return itemType == CategoryItemType.PERSONAL;
	}

	public boolean isInCustom() {
		return inCustom;
	}

	public void setInCustom(boolean inCustom) {
		this.inCustom = inCustom;
	}

	/**
	 * Only channel cells can be dragged; an operated (pinned) channel stays in place.
	 */
	public boolean isEnabled() {
		return type == 1 && bItem != null && itemType != CategoryItemType.OPERATE;
	}
}
