package com.velreren.android.record.model;

import org.velreren.android.corejar.model.BaseItem;

/**
 * One row of the play record list: a record in its day block (today, last week, earlier), or the
 * block's header row. type 1 is a record, 2 the row with the short-video filter switch. The first
 * and last rows of a block are marked so the list can draw the block's title and end.
 */
public class RecordBlockItem {
    public static final int TYPE_RECORD = 1;
    public static final int TYPE_CHECK = 2;

    public int type = TYPE_RECORD;
    private final String blockState;
    private final BaseItem record;
    private final Object extra;
    private boolean blockStart;
    private boolean blockEnd;

    public RecordBlockItem(String blockState, BaseItem record, Object extra) {
        this.blockState = blockState;
        this.record = record;
        this.extra = extra;
    }

    public String getBlockState() {
        return blockState;
    }

    public BaseItem getRecord() {
        return record;
    }

    public Object getExtra() {
        return extra;
    }

    public boolean isBlockStart() {
        return blockStart;
    }

    public void setBlockStart(boolean blockStart) {
        this.blockStart = blockStart;
    }

    public boolean isBlockEnd() {
        return blockEnd;
    }

    public void setBlockEnd(boolean blockEnd) {
        this.blockEnd = blockEnd;
    }
}
