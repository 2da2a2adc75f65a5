/*
 * Holds one Card on behalf of a page-level manager, and tracks how many network requests are in
 * flight and whether its pingbacks were sent. initWithCard also links the card back to this
 * manager. dataRequestSend and dataRequestBack adjust a shared counter under the object lock, and
 * isDataReqeusting reads it. release clears the card, the counter, both flags and the context and
 * page references.
 */
package org.velreren.basecore.card;

import android.content.Context;

import org.velreren.basecore.card.model.Card;

public abstract class AbsCardDataMgr 
{
	public Card mCard;
	protected AbsPageDataMgr mPageDataMgr;
	protected Context mContext;
	protected boolean mReleased = false;

	protected boolean hasSendPingback = false;
	protected boolean hasSendPopupPingback = false;
	/**
	 * Raised by dataRequestSend and lowered by dataRequestBack. Only a value above zero counts as
	 * requesting, so an extra dataRequestBack that drives it to -1 still reads as idle.
	 */
	protected int mNetRequestCnt= 0;

	public AbsCardDataMgr(Context context)
	{
		this.mContext = context;
	}

	public AbsCardDataMgr(Context context, AbsPageDataMgr pageDataMgr)
	{
		this(context);
		this.mPageDataMgr = pageDataMgr;
	}

	public void dataRequestBack() 
	{
		synchronized (this)
		{
			this.mNetRequestCnt--;
		}
	}

	public void dataRequestSend() 
	{
		synchronized (this)
		{
			this.mNetRequestCnt++;
		}
	}

	public Card getCard()
	{
		return this.mCard;
	}
  
	public String getCardID()
	{
		// Returns an empty string rather than null, so callers can compare IDs without a null
		// check.
		if (this.mCard == null)
			return "";

		return this.mCard.id;
	}
  
	public void initWithCard(Card card)
	{
		this.mCard = card;
		// The card must be non-null: a null card throws NullPointerException here, after mCard has
		// already been set to null.
		this.mCard.setCardDataMgr(this);
	}
  
	public boolean isDataReqeusting()
	{
		// Reads the counter without taking the lock that guards its updates.
		if (this.mNetRequestCnt > 0)
			return true;
		return false;
	}
  
	public boolean isEmpty()
	{
		if (this.mCard == null)
			return true;
		return false;
	}
	
	public boolean isHasSendPingback() 
	{
		return this.hasSendPingback;
	}
  
	public boolean isHasSendPopupPingback() 
	{
		return this.hasSendPopupPingback;
	}
  
	public void release()
	{
		// Clears the card first, then the counter, and finally drops the context and page links.
		releaseData();
		resetRequestCnt();
		this.hasSendPingback = false;
		this.hasSendPopupPingback = false;
		this.mContext = null;
		this.mPageDataMgr = null;
	}
  
	public void releaseData()
	{
		this.mCard = null;
	}

	public void resetRequestCnt()
	{
		synchronized(this)
		{
			this.mNetRequestCnt = 0;
		}
	}

	public void setHasSendPingback(boolean hasSendPingback)
	{
		this.hasSendPingback = hasSendPingback;
	}
  
	public void setHasSendPopupPingback(boolean hasSendPopupPingback)
	{
		this.hasSendPopupPingback = hasSendPopupPingback;
	}
}
