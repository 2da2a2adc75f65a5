/*
 * Routes click events on card views to one handler method per kind of click, and a subclass
 * supplies the handlers. onClick reads its position argument as a selector. The sentinels -1000000
 * and -1000001 mark a default click, which goes to handDefaultClickType by event type or to
 * handleClickAD. Small non-negative codes each pick one handler. onItemClick dispatches position
 * -1000000 by the click event of a _B payload, and anything not matched falls back to the
 * superclass listener. Of the handlers, only handleClickType4 and handleClickUser have bodies
 * here.
 */
package com.velreren.card;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import org.velreren.basecore.card.adapter.ICardAdapter;
import org.velreren.basecore.card.event.CardListEventListener;
import org.velreren.basecore.card.event.EventData;
import org.velreren.basecore.card.model.item._AD;
import org.velreren.basecore.card.model.item._B;
import org.velreren.basecore.card.view.AbstractCardModel.ViewHolder;

/**
 * A concrete subclass must implement every abstract handler below. Each takes the clicked view,
 * its holder, the adapter, the event data and extra arguments, and returns the boolean that
 * onClick or onItemClick hands back.
 */
public abstract class CardEventInterface extends CardListEventListener {
	public CardEventInterface(Context context) {
		super(context);
	}

	/**
	 * Reached only from onClick at a default-click position when data.event is null and data.data
	 * is an _AD. A set event wins over this check.
	 */
	public abstract boolean handleClickAD(View v, ViewHolder vh, ICardAdapter adapter, EventData data, Bundle args);

	public abstract boolean handleClickType1(View v, ViewHolder vh, ICardAdapter adapter, EventData data, Bundle args);

	public abstract boolean handleClickType2(View v, ViewHolder vh, ICardAdapter adapter, EventData data, Bundle args);

	public abstract boolean handleClickType3(View v, ViewHolder vh, ICardAdapter adapter, EventData data, Bundle args);

	/**
	 * Reached through event type 4. It asks the adapter to switch its card data to
	 * data.cardStatistics.from_card_id and always reports true. Both dispatch paths in this class
	 * reject a null data first, but cardStatistics itself is not checked, so a null there throws
	 * NullPointerException.
	 */
	public boolean handleClickType4(View v, ViewHolder vh, ICardAdapter adapter, EventData data, Bundle args) {
		adapter.switchCardData(data.cardStatistics.from_card_id);
		return true;
	}

	public abstract boolean handleClickType5(View v, ViewHolder vh, ICardAdapter adapter, EventData data, Bundle args);

	public abstract boolean handleClickType6(View v, ViewHolder vh, ICardAdapter adapter, EventData data, Bundle args);

	public abstract boolean handleClickType7(View v, ViewHolder vh, ICardAdapter adapter, EventData data, Bundle args);

	public abstract boolean handleClickType8(View v, ViewHolder vh, ICardAdapter adapter, EventData data, Bundle args);

	public abstract boolean handleClickType9(View v, ViewHolder vh, ICardAdapter adapter, EventData data, Bundle args);

	public abstract boolean handleClickType10(View v, ViewHolder vh, ICardAdapter adapter, EventData data, Bundle args);

	public abstract boolean handleClickType11(View v, ViewHolder vh, ICardAdapter adapter, EventData data, Bundle args);

	public abstract boolean handleClickType12(View v, ViewHolder vh, ICardAdapter adapter, EventData data, Bundle args);

	public abstract boolean handleClickType13(View v, ViewHolder vh, ICardAdapter adapter, EventData data, Bundle args);

	public abstract boolean handleClickType14(View v, ViewHolder vh, ICardAdapter adapter, EventData data, Bundle args);

	public abstract boolean handleClickType15(View v, ViewHolder vh, ICardAdapter adapter, EventData data, Bundle args);

	public abstract boolean handleClickType16(View v, ViewHolder vh, ICardAdapter adapter, EventData data, Bundle args);

	public abstract boolean handleClickType17(View v, ViewHolder vh, ICardAdapter adapter, EventData data, Bundle args);

	public abstract boolean handleClickType18(View v, ViewHolder vh, ICardAdapter adapter, EventData data, Bundle args);

	public abstract boolean handleClickType19(View v, ViewHolder vh, ICardAdapter adapter, EventData data, Bundle args);

	public abstract boolean handleClickType20(View v, ViewHolder vh, ICardAdapter adapter, EventData data, Bundle args);

	public abstract boolean handleClickType22(View v, ViewHolder vh, ICardAdapter adapter, EventData data, Bundle args);

	public abstract boolean handleClickType23(View v, ViewHolder vh, ICardAdapter adapter, EventData data, Bundle args);

	public abstract boolean handleClickType26(View v, ViewHolder vh, ICardAdapter adapter, EventData data, Bundle args);

	/**
	 * There is no handleClickType21; handDefaultClickType routes event type 21 here instead.
	 */
	public abstract boolean handleRunManPaoPaoTopic(View v, ViewHolder vh, ICardAdapter adapter, EventData data, Bundle args);
	
	/**
	 * From here several handlers are protected rather than public, and subclasses still override
	 * them. Types 27, 37, 46, 47, 48, 54, 55 and 59 are each selected by event type in
	 * handDefaultClickType.
	 */
	protected abstract boolean handleClickType27(View v, ViewHolder vh, ICardAdapter adapter, EventData data, Bundle args);

	protected abstract boolean handleClickType37(View v, ViewHolder vh, ICardAdapter adapter, EventData data, Bundle args);

	protected abstract boolean handleClickType46(View v, ViewHolder vh, ICardAdapter adapter, EventData data, Bundle args);

	protected abstract boolean handleClickType47(View v, ViewHolder vh, ICardAdapter adapter, EventData data, Bundle args);

	protected abstract boolean handleClickType48(View v, ViewHolder vh, ICardAdapter adapter, EventData data, Bundle args);
	
	protected abstract boolean handleClickType54(View v, ViewHolder vh, ICardAdapter adapter, EventData data, Bundle args);
	
	protected abstract boolean handleClickType55(View v, ViewHolder vh, ICardAdapter adapter, EventData data, Bundle args);

	protected abstract boolean handleClickType59(View v, ViewHolder vh, ICardAdapter adapter, EventData data, Bundle args);
    
	/**
	 * By default this does nothing and returns false. onClick returns that false directly for
	 * position 15 without trying the superclass, so a subclass must override this to act on that
	 * click.
	 */
	public boolean handleClickUser(View v, ViewHolder vh, ICardAdapter adapter, EventData data, Bundle args) {
		return false;
	}

	/**
	 * From here down to handleCustomClickType31, handlers are chosen by the position code in
	 * onClick rather than by event type; for example, position 0 selects this one.
	 */
	public abstract boolean handleUgcUser(View v, ViewHolder vh, ICardAdapter adapter, EventData data, Bundle args);

	public abstract boolean handlePinnedModelClick(View v, ViewHolder vh, ICardAdapter adapter, EventData data, Bundle args);

	public abstract boolean handleVipSignModelClick(View v, ViewHolder vh, ICardAdapter adapter, EventData data, Bundle args);

	public abstract boolean handleVipSignGiftClick(View v, ViewHolder vh, ICardAdapter adapter, EventData data, Bundle args);

	public abstract boolean handleUgcSubscribe(View v, ViewHolder vh, ICardAdapter adapter, EventData data, Bundle args);

	public abstract boolean handleJumpVipBuyPage(View v, ViewHolder vh, ICardAdapter adapter, EventData data, Bundle args);

	/**
	 * Reachable two ways: position 3 in onClick, and event type 35 on a default click.
	 */
	public abstract boolean handleVUser(View v, ViewHolder vh, ICardAdapter adapter, EventData data, Bundle args);

	public abstract boolean handleSubscript(View v, ViewHolder vh, ICardAdapter adapter, EventData data, Bundle args);

	public abstract boolean handleDownloadSearchEpisode(View v, ViewHolder vh, ICardAdapter adapter, EventData data, Bundle args);

	public abstract boolean handleRunManPaoPaoStar(View v, ViewHolder vh, ICardAdapter adapter, EventData data, Bundle args);

	public abstract boolean handleRunManFans(View v, ViewHolder vh, ICardAdapter adapter, EventData data, Bundle args);

	public abstract boolean handleTopStar(View v, ViewHolder vh, ICardAdapter adapter, EventData data, Bundle args);

	public abstract boolean handleUser(View v, ViewHolder vh, ICardAdapter adapter, EventData data, Bundle args);

	public abstract boolean handleUserSubscribe(View v, ViewHolder vh, ICardAdapter adapter, EventData data, Bundle args);

	public abstract boolean handleInvokeApp(View v, ViewHolder vh, ICardAdapter adapter, EventData data, Bundle args);

	/**
	 * 点击登陆
	 */
	public abstract boolean handleLoginActivity(View v, ViewHolder vh, ICardAdapter adapter, EventData data, Bundle args);
	
	/**
	 * 游戏下载模块
	 */
	public abstract boolean handleGameDownload(View v, ViewHolder vh, ICardAdapter adapter, EventData data, Bundle args);

	/**
	 * Selected by position 21 in onClick, which is unrelated to event type 21; that type goes to
	 * handleRunManPaoPaoTopic.
	 */
	protected abstract boolean handleSendPingback(View v, ViewHolder vh, ICardAdapter adapter, EventData data, Bundle args);

	/**
	 * The CustomClickType numbers are onClick position codes 22 and 24 to 31, separate from the
	 * event types used by the handleClickType methods. Position 22 lands here, while event type 22
	 * lands in handleClickType22. Position 23 has no custom handler and reaches the superclass.
	 */
	protected abstract boolean handleCustomClickType22(View v, ViewHolder vh, ICardAdapter adapter, EventData data, Bundle args);

	protected abstract boolean handleCustomClickType24(View v, ViewHolder vh, ICardAdapter adapter, EventData data, Bundle args);

	protected abstract boolean handleCustomClickType25(View v, ViewHolder vh, ICardAdapter adapter, EventData data, Bundle args);

	protected abstract boolean handleCustomClickType26(View v, ViewHolder vh, ICardAdapter adapter, EventData data, Bundle args);

	protected abstract boolean handleCustomClickType27(View v, ViewHolder vh, ICardAdapter adapter, EventData data, Bundle args);

	protected abstract boolean handleCustomClickType28(View v, ViewHolder vh, ICardAdapter adapter, EventData data, Bundle args);

	protected abstract boolean handleCustomClickType29(View v, ViewHolder vh, ICardAdapter adapter, EventData data, Bundle args);

	protected abstract boolean handleCustomClickType30(View v, ViewHolder vh, ICardAdapter adapter, EventData data, Bundle args);

	protected abstract boolean handleCustomClickType31(View v, ViewHolder vh, ICardAdapter adapter, EventData data, Bundle args);

	/**
	 * 按事件类型分发默认点击，未处理的类型交给父类的 onClick
	 */
	protected boolean handDefaultClickType(View v, ViewHolder vh, ICardAdapter adapter, EventData data, int position,
			Bundle args, int eventType) {
		// Each listed type returns its handler's result as is, even false, and the cases need not
		// be in numeric order. Types with no case, such as 24, 25 or 28, reach the default branch.
		// Example: type 4 calls handleClickType4, which switches card data and returns true.
		switch (eventType) {
		case 1:
			return handleClickType1(v, vh, adapter, data, args);
		case 2:
			return handleClickType2(v, vh, adapter, data, args);
		case 3:
			return handleClickType3(v, vh, adapter, data, args);
		case 4:
			return handleClickType4(v, vh, adapter, data, args);
		case 5:
			return handleClickType5(v, vh, adapter, data, args);
		case 6:
			return handleClickType6(v, vh, adapter, data, args);
		case 7:
			return handleClickType7(v, vh, adapter, data, args);
		case 8:
			return handleClickType8(v, vh, adapter, data, args);
		case 9:
			return handleClickType9(v, vh, adapter, data, args);
		case 10:
			return handleClickType10(v, vh, adapter, data, args);
		case 11:
			return handleClickType11(v, vh, adapter, data, args);
		case 12:
			return handleClickType12(v, vh, adapter, data, args);
		case 13:
			return handleClickType13(v, vh, adapter, data, args);
		case 14:
			return handleClickType14(v, vh, adapter, data, args);
		case 15:
			return handleClickType15(v, vh, adapter, data, args);
		case 16:
			return handleClickType16(v, vh, adapter, data, args);
		case 17:
			return handleClickType17(v, vh, adapter, data, args);
		case 18:
			return handleClickType18(v, vh, adapter, data, args);
		case 19:
			return handleClickType19(v, vh, adapter, data, args);
		case 20:
			return handleClickType20(v, vh, adapter, data, args);
		// 跑男主题点击切换
		case 21:
			return handleRunManPaoPaoTopic(v, vh, adapter, data, args);
		case 22:
			return handleClickType22(v, vh, adapter, data, args);
		case 26:
			return handleClickType26(v, vh, adapter, data, args);
		case 27:
			return handleClickType27(v, vh, adapter, data, args);
		case 23:
			return handleClickType23(v, vh, adapter, data, args);
		case 37:
			return handleClickType37(v, vh, adapter, data, args);
		case 46:
			return handleClickType46(v, vh, adapter, data, args);
		case 47:
			return handleClickType47(v, vh, adapter, data, args);
		case 48:
			return handleClickType48(v, vh, adapter, data, args);
		case 54:
			return handleClickType54(v, vh, adapter, data, args);
		case 55:
			return handleClickType55(v, vh, adapter, data, args);
		case 59:
			return handleClickType59(v, vh, adapter, data, args);
		case 35:
			return handleVUser(v, vh, adapter, data, args);
		default:
			// position is forwarded unchanged so the superclass sees the original selector; no
			// other case here uses it.
			return super.onClick(v, vh, adapter, data, position, args);
		}
	}

	@Override
	protected boolean onClick(View v, ViewHolder vh, ICardAdapter adapter, EventData data, int position, Bundle args) {

		// position is a selector code here, not an adapter index. The negative sentinels mean a
		// default click, and other values each pick one named handler.
		switch (position) {
		// 默认点击
		case -1000000:
		// Both sentinels are handled the same way.
		case -1000001:
			// A null data returns false at once, skipping the superclass fallback.
			if (data == null)
				return false;
			// The event is checked first, so a payload that is an _AD but also carries an event is
			// dispatched by event type. Example: position -1000001 with event.type 35 calls
			// handleVUser.
			if (data.event != null) {
				return handDefaultClickType(v, vh, adapter, data, position, args, data.event.type);
			} else if (data.data instanceof _AD) {
				return handleClickAD(v, vh, adapter, data, args);
			}
			// With neither an event nor an _AD payload, control leaves the switch and the
			// superclass handles the click.
			break;
		// Non-sentinel positions call their handler and return its answer directly, and the
		// superclass is not tried even on false.
		case 0:
			return handleUgcUser(v, vh, adapter, data, args);
		case 1:
			return handleUgcSubscribe(v, vh, adapter, data, args);
		case 2:
			return handleJumpVipBuyPage(v, vh, adapter, data, args);
		case 3:
			return handleVUser(v, vh, adapter, data, args);
		case 4:// tag
			return handleSubscript(v, vh, adapter, data, args);
		case 5:
			return handleDownloadSearchEpisode(v, vh, adapter, data, args);
		case 6:
			return handleRunManPaoPaoStar(v, vh, adapter, data, args);
		case 8:
			return handleRunManFans(v, vh, adapter, data, args);
		case 10:
			return handleTopStar(v, vh, adapter, data, args);
		case 11:
			return handleUser(v, vh, adapter, data, args);
		case 12:// 订阅item的点击
			return handleUserSubscribe(v, vh, adapter, data, args);
		case 13:
			return handleGameDownload(v, vh, adapter, data, args);
		case 15:// 头像
			return handleClickUser(v, vh, adapter, data, args);
		case 16:
			return handlePinnedModelClick(v, vh, adapter, data, args);
		case 17:
			return handleVipSignModelClick(v, vh, adapter, data, args);
		case 18:
			return handleVipSignGiftClick(v, vh, adapter, data, args);
		case 19:
			return handleLoginActivity(v, vh, adapter, data, args);
		case 20:
			return handleInvokeApp(v, vh, adapter, data, args);
		case 21:
			return handleSendPingback(v, vh, adapter, data, args);
		case 22:
			return handleCustomClickType22(v, vh, adapter, data, args);
		case 24:
			return handleCustomClickType24(v, vh, adapter, data, args);
		case 25:
			return handleCustomClickType25(v, vh, adapter, data, args);
		case 26:
			return handleCustomClickType26(v, vh, adapter, data, args);
		case 27:
			return handleCustomClickType27(v, vh, adapter, data, args);
		case 28:
			return handleCustomClickType28(v, vh, adapter, data, args);
		case 29:
			return handleCustomClickType29(v, vh, adapter, data, args);
		case 30:
			return handleCustomClickType30(v, vh, adapter, data, args);
		case 31:
			return handleCustomClickType31(v, vh, adapter, data, args);
		
		// Positions without a case, such as 7, 9, 14 or 23, fall through to the superclass.
		default:
			break;

		}
		return super.onClick(v, vh, adapter, data, position, args);
	}

	@Override
	protected boolean onItemClick(View v, ViewHolder vh, ICardAdapter adapter, EventData data, int position, Bundle args) {
		// Only -1000000 is intercepted for item clicks; -1000001 goes straight to the superclass.
		switch (position) {
		case -1000000:
			if (data == null)
				return false;
			// Dispatch needs both a _B payload and a non-null click_event, and its type, not
			// data.event, picks the handler. Any other payload leaves the switch for
			// super.onItemClick.
			if (data.data instanceof _B) {
				_B item = (_B) data.data;
				if (item.click_event != null) {
					return handDefaultClickType(v, vh, adapter, data, position, args, item.click_event.type);
				}
			}
			break;

		default:
			break;
		}
		return super.onItemClick(v, vh, adapter, data, position, args);
	}

}
