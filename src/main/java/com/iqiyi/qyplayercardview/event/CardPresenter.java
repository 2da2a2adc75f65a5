package com.iqiyi.qyplayercardview.event;

/**
 * What shows a player card on screen; kept with a login request so the card can be redrawn after
 * the login.
 */
public interface CardPresenter {
}
