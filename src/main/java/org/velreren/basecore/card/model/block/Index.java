package org.velreren.basecore.card.model.block;

import java.io.Serializable;
import java.util.List;

/**
 * Paging index of a card: its blocks and which one is shown.
 */
public class Index implements Serializable {
    public int block_size;
    public String block_now;
    public boolean has_more;
    public int selected;
    public List<Block> blocks;
}
