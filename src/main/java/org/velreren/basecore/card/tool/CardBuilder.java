package org.velreren.basecore.card.tool;

import java.util.LinkedList;

import org.velreren.basecore.card.CardModelHolder;
import org.velreren.basecore.card.model.Card;
import org.velreren.basecore.card.view.AbstractCardModel;

/**
 * 卡片的 builder：把一张卡片的数据组成卡片的各个子模块（标题、内容行、底栏）
 */
public abstract class CardBuilder implements ICardBuilder {

	/**
	 * 由 CardModelHolder.reBuild 调用，返回的列表成为 holder 的 mModelList
	 */
	public abstract LinkedList<AbstractCardModel> build(CardModelHolder holder, Card card);
}
