package org.velreren.android.corejar.deliver.db;

/**
 * Layout of deliver_table in deliver.db: one row per stored pingback, keyed by its id
 * (TABLE_COLUMNS[0]), which DeliverContentProvider.insert uses to update a stored row instead of
 * adding a second one.
 */
public class DBPingbackOperator {

    public static final String TABLE_NAME = "deliver_table";

    /** id, the pingback's content, whether it is a deliver (0) or a pingback (1), when it was stored. */
    public static final String[] TABLE_COLUMNS = {"id", "content", "deliver_or_pingback", "create_time"};

    /** Position in DDL of the table's create statement. */
    public static final int DDL_VIP_IDX = 0;

    public static final String[] DDL = {
            new StringBuilder("create table if not exists ").append(TABLE_NAME).append("(")
                    .append(TABLE_COLUMNS[0]).append(" text primary key, ")
                    .append(TABLE_COLUMNS[1]).append(" text, ")
                    .append(TABLE_COLUMNS[2]).append(" integer default 0, ")
                    .append(TABLE_COLUMNS[3]).append(" long);").toString()
    };

    public static final String[] INDEX_SQL = {
            DeliverContentProvider.createIndex(TABLE_NAME, TABLE_COLUMNS[2])
    };
}
