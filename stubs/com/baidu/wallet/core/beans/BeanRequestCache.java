// Stand-in for the wallet SDK's in-memory request cache (com.baidu.wallet.core.beans): not the SDK.
package com.baidu.wallet.core.beans;

import java.util.HashMap;
import java.util.Map;

public final class BeanRequestCache {
    private static final BeanRequestCache INSTANCE = new BeanRequestCache();
    private final Map<String, Object> cache = new HashMap<String, Object>();

    private BeanRequestCache() {
    }

    public static BeanRequestCache getInstance() {
        return INSTANCE;
    }

    public synchronized void addBeanRequestToCache(String key, Object request) {
        cache.put(key, request);
    }

    public synchronized Object getBeanRequestFromCache(String key) {
        return cache.get(key);
    }

    public synchronized void removeBeanRequestFromCache(String key) {
        cache.remove(key);
    }

    /** Drops the pending pay and bind-card requests. */
    public synchronized void clearPaySdkRequestCache() {
        cache.remove("key_pay_request");
        cache.remove("key_bind_card_request");
    }
}
