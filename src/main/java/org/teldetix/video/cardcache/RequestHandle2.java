package org.teldetix.video.cardcache;

/**
 * One running player page request: its type (a reflection type 1 to 3, or CARD_LIST) and state.
 */
public class RequestHandle2 {
    public static final int CARD_LIST = 100;

    public final int type;
    private volatile int state = RequestConstants.IDLE;

    public RequestHandle2(int type) {
        this.type = type;
    }

    public int getState() {
        return state;
    }

    void setState(int state) {
        this.state = state;
    }
}
