/*
 * Keeps the current Page and a map from CardInternalNameEnum to card managers. updateCard and
 * updateWithPage change the page under the object lock. mTruePage records whether a non-null page
 * has arrived through updateWithPage, as opposed to a placeholder page that updateCard builds.
 * When a real page arrives on top of a placeholder, the incoming page becomes the base and the
 * placeholder's cards are merged into it.
 */
package org.velreren.basecore.card;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.velreren.basecore.card.model.Card;
import org.velreren.basecore.card.model.Page;
import org.velreren.basecore.utils.StringUtils;

public abstract class AbsPageDataMgr  
{
	protected Map<CardInternalNameEnum, AbsCardDataMgr> mCardDataMgrs;
	protected Page mPage;
	/**
	 * False while mPage is null or is only a placeholder built by updateCard.
	 */
	private boolean mTruePage = false;

	public AbsPageDataMgr()
	{
		this.mCardDataMgrs = new HashMap<CardInternalNameEnum, AbsCardDataMgr>();
	}

	/**
	 * Copies the card list into a new synchronized list but shares the Card objects and the
	 * statistics object. A null input yields a bare Page whose cards list is not set here.
	 */
	private Page clonePage(Page page)
	{
		Page PageClone = new Page();
		if(page == null)
			return PageClone;
  
		PageClone.cards = Collections.synchronizedList(new ArrayList<Card>());
		if(!StringUtils.isEmptyList(page.cards, 1))
			PageClone.cards.addAll(page.cards);
		if(page.statistics != null)
			PageClone.statistics = page.statistics;
		return PageClone;
	}

	public AbsCardDataMgr getCardDataMgr(CardInternalNameEnum cardInternalName)
	{
		if(cardInternalName == null)
			return null;

		return this.mCardDataMgrs.get(cardInternalName);
	}

	public Page getPage()
	{
		return this.mPage;
	}
  
	public boolean hasCard(CardInternalNameEnum cardInternalName)
	{
		if((cardInternalName != null) && (this.mPage != null) && (this.mPage.cards != null))
		{
			for(int i = 0; i < this.mPage.cards.size(); i++)
			{
				// Linear scan that maps each card's internal_name through valueOfwithDefault and
				// compares the result by identity.
				if(CardInternalNameEnum.valueOfwithDefault(this.mPage.cards.get(i).internal_name) == cardInternalName)
					return true;
			}
		}
		return false;
	}

	public boolean isEmpty()
	{
		if ((this.mPage != null) && (!StringUtils.isEmptyList(this.mPage.cards)))
			return false;

		return true;
	}
		
	public void release()
	{
		this.mPage = null;
		this.mTruePage = false;
		this.mCardDataMgrs.clear();
	}

	public boolean removeCard(Card card)
	{
		synchronized (this)
		{
			if (this.mPage != null)
			{
				this.mPage.removeCard(card);
				return true;
			}
			return false;
		}
	}
  
	public void updateCard(Card card)
	{
		synchronized (this)
		{
			if (this.mPage == null)
			{
				this.mPage = new Page();
				this.mTruePage = false;
			}
			// Removing before adding keeps the card from being listed twice when it is already on
			// the page.
			this.mPage.removeCard(card);
			this.mPage.addCard(card);
		}
	}
  
	public void updateWithPage(Page page)
	{
		synchronized(this) // lock whole block
		{
			if(this.mPage == null)
				this.mPage = clonePage(page);
			else if (this.mTruePage == false)
			{ // if Page is not a true page
				// The placeholder's cards are merged onto a fresh clone of the incoming page, so
				// the incoming page forms the base.
				Page PageTmp = this.mPage; // Page used as a temprary buffer
				this.mPage = clonePage(page);
				this.mPage.mergePage(PageTmp);
			}
			else 
				this.mPage.mergePage(page);
			if(this.mPage != null)
				this.mPage.setPageMgr(this);
			// A null page leaves the flag unchanged. For example, a first call with null stores an
			// empty clone, and mTruePage stays false.
			if(page != null)
				this.mTruePage = true;
		}
	}
}
