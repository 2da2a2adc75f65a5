package org.teldetix.video.cardcache;

/**
 * The player page requests that are counted.
 */
public enum PlayerStatKey {
    ALL_REQUEST, PAGE_REQUEST, CARD_DATA_REQUEST, CARD_LIST_REQUEST
}
