/*
 * Turns clicks on card views into calls of per-kind handlers. onClick reads the CardEvent from the
 * view's tag, sends the click pingback, then switches on the event's type; several types share one
 * handler, and any type without a case goes to onClickCard. Long clicks split into
 * onLongClickStart for START_PLAYER and onLongClickCard for the rest, while item long clicks of an
 * AdapterView are never taken. All handlers here are empty, so a subclass decides what each kind
 * of click does.
 */
package com.velreren.video.cardview.event;

import android.view.View;
import android.widget.AdapterView;

import org.velreren.basecore.card.event.CardListEventListener;

/**
 * Click listener of the card views. A card view carries its CardEvent as its tag; a click first
 * delivers the click pingback, then goes to the handler of the event's type. Subclasses override
 * the handlers they serve; the others do nothing. It is a card list listener, so the card list
 * adapters take it.
 */
public abstract class CardClickListener extends CardListEventListener implements View.OnClickListener,
        View.OnLongClickListener, AdapterView.OnItemLongClickListener {

    /**
     * The parent listener gets null; the clicks are routed by onClick below.
     */
    public CardClickListener() {
        super(null);
    }

    /** Delivery source of play clicks: none here; subclasses may give one. */
    protected String getDeliverSource() {
        // An empty string rather than null, so callers can use the result without a null check.
        return "";
    }

    /**
     * The event carried by the view (its tag), or null.
     */
    protected CardEvent getCardEvent(View view) {
        // A null view and a tag that is not a CardEvent both give null, so the handlers only ever
        // see a real event.
        if (view == null) {
            return null;
        }
        Object tag = view.getTag();
        return tag instanceof CardEvent ? (CardEvent) tag : null;
    }

    @Override
    public void onClick(View view) {
        CardEvent cardEvent = getCardEvent(view);
        // Views without a CardEvent tag are ignored completely, before the pingback, so such
        // clicks send no pingback either.
        if (cardEvent == null) {
            return;
        }
        // The pingback goes out before the type is looked at, so it is sent for every tagged
        // click, including ACTION and the default case.
        onClickDeliverPingback(view, cardEvent);
        switch (cardEvent.type) {
            // The three kinds of play start share one handler; a handler that must tell them apart
            // reads cardEvent.type.
            case START_PLAYER:
            case START_PLAY_NEW:
            case START_EPISODE:
                onClickStartPlayer(view, cardEvent);
                break;
            case START_PLAYER_FOCUS:
                onClickFocus(view, cardEvent);
                break;
            case START_PLAYER_FEED:
                onClickStartPlayerUgcFeed(view, cardEvent);
                break;
            case START_CATEGORY:
            case START_CATEGORYLIB:
                onClickStartCategory(view, cardEvent);
                break;
            case START_MORE:
            case START_INDEX_MORE:
            case START_NEW_MORE:
            case NEW_MORE:
                onClickStartMore(view, cardEvent);
                break;
            case START_MY:
                onClickLogin(view, cardEvent);
                break;
            case START_TOP_FEED:
            case START_TOP_STAR:
                onClickTopFeed(view, cardEvent);
                break;
            // Seven comment and reply actions share onClickComment, which has to branch on
            // cardEvent.type itself.
            case START_COMMENT_REPLY:
            case START_REPLY_REPLY:
            case START_COMMENT_REPLY_FROM_ICON:
            case START_REPLY_REPLY_FROM_ICON:
            case START_SEE_ALL_REPLY:
            case START_EDIT_COMMENT:
            case START_COMMENT_FACE:
                onClickComment(view, cardEvent);
                break;
            case START_DUBO:
                onClickDubo(view, cardEvent);
                break;
            // Plain download and single or multi cache selection share one handler; choosing a
            // rate has its own below.
            case START_DOWN:
            case START_CACHE_SELECT_SINGLE:
            case START_CACHE_SELECT_MULTI:
                onClickDownload(view, cardEvent);
                break;
            case START_DOWN_RATE_SELECT:
                onClickDownloadWithRate(view, cardEvent);
                break;
            case SHOW_APP_DETAIL:
            case START_SHOW_GAME_DETAIL:
                onClickGameDetail(view, cardEvent);
                break;
            case START_GAME_DOWNLOAD:
                onClickGameDownload(view, cardEvent);
                break;
            case START_CARE:
                onClickFollow(view, cardEvent);
                break;
            case START_SOMEONE:
            case START_SHOW_BIG_V:
                onClickUgcUser(view, cardEvent);
                break;
            case START_PROGRAM:
                onClickProgram(view, cardEvent);
                break;
            case START_MORE_REC:
                onClickMoreRecommend(view, cardEvent);
                break;
            // START_BLOCK reaches the same handler as the default case.
            case START_BLOCK:
                onClickCard(view, cardEvent);
                break;
            case START_STAR:
                onClickStar(view, cardEvent);
                break;
            case START_VOTE:
            case START_MUSIC_TOP_VOTE:
                onClickRank(view, cardEvent);
                break;
            case START_TAOBAO:
                onClickAdWeb(view, cardEvent);
                break;
            case START_MOIVE_PRE_TIMEAXIS:
                onClickTrailerMore(view, cardEvent);
                break;
            case START_UGC_OTHER_DYNAMIC_TAB:
            case START_UGC_OTHER_VIDEO_TAB:
            case START_UGC_OTHER_FOLLOW_TAB:
            case START_NEW_DY_TAB:
                onClickUgcTab(view, cardEvent);
                break;
            case START_MUSIC_TOP_LIST:
                onClickMusicTopList(view, cardEvent);
                break;
            case START_MUSIC_TOP_MAIN:
            case START_MUSIC_TOP_VIDEO_MAIN:
                onClickMusicTopMain(view, cardEvent);
                break;
            // Only these three ad types go to onClickAd; other ad-like types such as START_TAOBAO,
            // START_MOVIE_AD and NEW_START_SHOW have their own handlers.
            case START_AD1:
            case START_AD3:
            case START_AD5:
                onClickAd(view, cardEvent);
                break;
            case START_MOVIE_FOR_BUY:
            case START_NEW_MOVIE_TICKET_FOR_BUY:
                onClickCinemaList(view, cardEvent);
                break;
            case START_MOVIE_FOR_DETAIL:
            case START_NEW_MOVIE_TICKET_FOR_DETAIL:
                onClickMovieDetail(view, cardEvent);
                break;
            case START_MOVIE_AD:
                onClickAdMovie(view, cardEvent);
                break;
            case NEW_START_SHOW:
                onClickAdShow(view, cardEvent);
                break;
            case START_SEARCH_FOR_KEY:
                onClickSearchKeyword(view, cardEvent);
                break;
            case START_SUBSCRIPT:
                onClickFilmSubscribe(view, cardEvent);
                break;
            case OPEN_VIP_CHANNEL:
                onClickOpenVip(view, cardEvent);
                break;
            // ACTION passes only the view; the handler gets the event again through getCardEvent.
            case ACTION:
                onClickEvent(view);
                break;
            // Any type without a case is treated as a card click, so a new event type gets card
            // behaviour until a case is added for it.
            default:
                onClickCard(view, cardEvent);
                break;
        }
    }

    @Override
    public boolean onLongClick(View view) {
        CardEvent cardEvent = getCardEvent(view);
        if (cardEvent == null) {
            // Not consumed, so the platform goes on with its normal handling for views without an
            // event.
            return false;
        }
        // Only START_PLAYER goes to onLongClickStart; START_PLAY_NEW and START_EPISODE, which
        // share its click handler, go to onLongClickCard.
        if (cardEvent.type == EventType.START_PLAYER) {
            onLongClickStart(view, cardEvent);
        } else {
            onLongClickCard(view, cardEvent);
        }
        // Every tagged view's long click is consumed, even when the subclass handler does nothing.
        return true;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Item long clicks are never consumed here.
        return false;
    }

    /**
     * An "ACTION" event: the event data says what to do.
     */
    protected void onClickEvent(View view) {
    }

    /**
     * Unlike the other handlers it gets the clicked object as well as the event.
     */
    protected void onClickSearchItem(View view, Object obj, CardEvent cardEvent) {
    }

    protected void onClickAd(View view, CardEvent cardEvent) {
    }

    protected void onClickAdApp(View view, CardEvent cardEvent) {
    }

    protected void onClickAdCinemaList(View view, CardEvent cardEvent) {
    }

    protected void onClickAdMovie(View view, CardEvent cardEvent) {
    }

    protected void onClickAdMovieDetail(View view, CardEvent cardEvent) {
    }

    protected void onClickAdShow(View view, CardEvent cardEvent) {
    }

    protected void onClickAdWeb(View view, CardEvent cardEvent) {
    }

    protected void onClickBanner(View view, CardEvent cardEvent) {
    }

    /**
     * Receives START_BLOCK and every type the switch does not list.
     */
    protected void onClickCard(View view, CardEvent cardEvent) {
    }

    protected void onClickCinemaList(View view, CardEvent cardEvent) {
    }

    protected void onClickCollect(View view, CardEvent cardEvent) {
    }

    protected void onClickComment(View view, CardEvent cardEvent) {
    }

    protected void onClickDelete(View view, CardEvent cardEvent) {
    }

    /**
     * Public, so code outside the click path can send a card's pingback; empty here, so no
     * pingback is sent unless a subclass overrides it.
     */
    public void onClickDeliverPingback(View view, CardEvent cardEvent) {
    }

    protected void onClickDownload(View view, CardEvent cardEvent) {
    }

    protected void onClickDownloadWithRate(View view, CardEvent cardEvent) {
    }

    protected void onClickDubo(View view, CardEvent cardEvent) {
    }

    protected void onClickEntity(View view, CardEvent cardEvent) {
    }

    protected void onClickFeedback(View view, CardEvent cardEvent) {
    }

    protected void onClickFilmSubscribe(View view, CardEvent cardEvent) {
    }

    protected void onClickFocus(View view, CardEvent cardEvent) {
    }

    protected void onClickFollow(View view, CardEvent cardEvent) {
    }

    protected void onClickGameDetail(View view, CardEvent cardEvent) {
    }

    protected void onClickGameDownload(View view, CardEvent cardEvent) {
    }

    protected void onClickGuessLike(View view, CardEvent cardEvent) {
    }

    protected void onClickLike(View view, CardEvent cardEvent) {
    }

    protected void onClickLogin(View view, CardEvent cardEvent) {
    }

    protected void onClickMoreChannel(View view, CardEvent cardEvent) {
    }

    protected void onClickMoreRecommend(View view, CardEvent cardEvent) {
    }

    protected void onClickMovieDetail(View view, CardEvent cardEvent) {
    }

    protected void onClickMusicTopList(View view, CardEvent cardEvent) {
    }

    protected void onClickMusicTopMain(View view, CardEvent cardEvent) {
    }

    protected void onClickOpenVip(View view, CardEvent cardEvent) {
    }

    protected void onClickPopup(View view, CardEvent cardEvent) {
    }

    protected void onClickProgram(View view, CardEvent cardEvent) {
    }

    protected void onClickRank(View view, CardEvent cardEvent) {
    }

    protected void onClickSearchEvent(View view, CardEvent cardEvent) {
    }

    protected void onClickSearchKeyword(View view, CardEvent cardEvent) {
    }

    protected void onClickSearchPlay(View view, CardEvent cardEvent) {
    }

    protected void onClickShare(View view, CardEvent cardEvent) {
    }

    public void onClickStar(View view, CardEvent cardEvent) {
    }

    protected void onClickStarMore(View view, CardEvent cardEvent) {
    }

    protected void onClickStartCategory(View view, CardEvent cardEvent) {
    }

    protected void onClickStartMore(View view, CardEvent cardEvent) {
    }

    /**
     * Called for START_PLAYER, START_PLAY_NEW and START_EPISODE.
     */
    protected void onClickStartPlayer(View view, CardEvent cardEvent) {
    }

    protected void onClickStartPlayerUgcFeed(View view, CardEvent cardEvent) {
    }

    public void onClickStartPresetCategory(View view, CardEvent cardEvent) {
    }

    protected void onClickTag(View view, CardEvent cardEvent) {
    }

    protected void onClickTopFeed(View view, CardEvent cardEvent) {
    }

    protected void onClickTrailerMore(View view, CardEvent cardEvent) {
    }

    public void onClickUgcOther(View view, CardEvent cardEvent) {
    }

    protected void onClickUgcTab(View view, CardEvent cardEvent) {
    }

    protected void onClickUgcUser(View view, CardEvent cardEvent) {
    }

    protected void onLongClickCard(View view, CardEvent cardEvent) {
    }

    /**
     * Reached only by long clicks on views whose event type is START_PLAYER.
     */
    protected void onLongClickStart(View view, CardEvent cardEvent) {
    }
}
