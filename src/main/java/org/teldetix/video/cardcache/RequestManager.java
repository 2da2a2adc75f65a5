/*
 * Process-wide singleton holding the request handles still running and the last state set for each
 * request type. updateState changes a handle and its type's last state together, and drops the
 * handle once it reaches SUCCESS or FAILED. record sets a type's state without a handle. Every
 * method locks the instance.
 */
package org.teldetix.video.cardcache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the player page requests and the last state of each request type.
 */
public class RequestManager {
    private static RequestManager instance;
    private final List<RequestHandle2> handles = new ArrayList<RequestHandle2>();
    private final Map<Integer, Integer> lastStates = new HashMap<Integer, Integer>();

    public static synchronized RequestManager getInstance() {
        if (instance == null) {
            instance = new RequestManager();
        }
        return instance;
    }

    public synchronized RequestHandle2 obtain(int type) {
        RequestHandle2 handle = new RequestHandle2(type);
        handles.add(handle);
        return handle;
    }

    public synchronized void updateState(RequestHandle2 handle, int state) {
        if (handle == null) {
            return;
        }
        handle.setState(state);
        lastStates.put(handle.type, state);
        if (state == RequestConstants.SUCCESS || state == RequestConstants.FAILED) {
            handles.remove(handle);
        }
    }

    public synchronized void record(int type, int state) {
        lastStates.put(type, state);
    }

    public synchronized int getState(int type) {
        Integer state = lastStates.get(type);
        // A type that was never set, or was cleared by releaseAll, reads as IDLE.
        return state == null ? RequestConstants.IDLE : state;
    }

    public synchronized void releaseAll() {
        handles.clear();
        lastStates.clear();
    }
}
