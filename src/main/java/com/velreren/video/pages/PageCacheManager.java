/*
 * A process-wide singleton holding two maps: card lists by page key, and saved page states by key.
 * Every method is synchronized on the instance, so threads share one consistent view of both maps.
 */
package com.velreren.video.pages;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.velreren.basecore.card.CardModelHolder;

/**
 * 内存里的页面缓存：每个页面 key 对应一组卡片，另外保存页面状态
 */
public class PageCacheManager {
    private static PageCacheManager instance;
    private final Map<String, List<CardModelHolder>> cards = new HashMap<String, List<CardModelHolder>>();
    private final Map<String, Object> states = new HashMap<String, Object>();

    public static synchronized PageCacheManager getInstance() {
        if (instance == null) {
            instance = new PageCacheManager();
        }
        return instance;
    }

    /**
     * 没有 key 的页面（地址未设置）不共用缓存
     */
    public synchronized List<CardModelHolder> getCards(String key) {
        // A null key always misses, and putCards ignores it, so pages without a url never share
        // cards.
        return key == null ? null : cards.get(key);
    }

    public synchronized void putCards(String key, List<CardModelHolder> list) {
        if (key != null) {
            // The list itself is stored, not a copy, so later changes to it show in the cache.
            cards.put(key, list);
        }
    }

    public synchronized void removeCards(String key) {
        cards.remove(key);
    }

    public synchronized Object get(String key) {
        return states.get(key);
    }

    public synchronized void save(String key, Object state) {
        states.put(key, state);
    }
}
