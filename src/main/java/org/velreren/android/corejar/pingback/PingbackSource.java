package org.velreren.android.corejar.pingback;

import java.io.Serializable;

/**
 * Where the user came from (page, block and seat of the tap), handed to the next page as the
 * "pingback" intent extra; that page sends it as from_rpage, from_block and from_rseat. The
 * from* fields hold the same values as rpage, block and rseat.
 */
public class PingbackSource implements Serializable {

    public String rpage;
    public String block;
    public String rseat;
    public String fromRpage;
    public String fromBlock;
    public String fromRseat;

    public PingbackSource() {
    }

    public PingbackSource(String rpage, String block, String rseat) {
        this.rpage = rpage;
        this.block = block;
        this.rseat = rseat;
        this.fromRpage = rpage;
        this.fromBlock = block;
        this.fromRseat = rseat;
    }
}
