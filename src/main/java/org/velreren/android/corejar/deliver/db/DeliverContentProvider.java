/*
 * Exposes one SQLite table, deliver_table in deliver.db, through an Android content provider, so
 * other components can query, insert, update and delete its rows by URI. The provider maps each
 * URI to a table name through a static UriMatcher and hands the call to an inner adapter, which
 * holds one database handle opened in onCreate. The adapter's helper builds the schema from
 * DBPingbackOperator's DDL and index statements when the file is first created. On a version
 * upgrade it drops and rebuilds the table if a column is missing. insert acts as an
 * update-or-insert keyed on the first table column, and applyBatch runs a list of operations in
 * one transaction on the shared handle.
 */
package org.velreren.android.corejar.deliver.db;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.util.Log;

import java.util.ArrayList;

import org.velreren.android.corejar.log.Logger;

public class DeliverContentProvider extends ContentProvider {
    public static final String TAG = DeliverContentProvider.class.getSimpleName();
    /**
     * A URI that was not registered makes match return -1, the NO_MATCH value passed here.
     */
    private static final UriMatcher sURIMatcher = new UriMatcher(-1);
    protected static final String AUTHORITY = "com.velreren.video.deliver";
    private static final String CONTENT_URI = "content://com.velreren.video.deliver/provider";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on the next open of an existing
     * database file.
     */
    public static final int DATABASE_VERSION = 2;
    public static final String DB_NANE = "deliver.db";
    private static final int OPERATOR_DB_PINGBACK = 1;
    private AppAdapter mAppAdapter;

    /**
     * Holds the single SQLiteDatabase handle in _db that every provider call shares. Its query,
     * insert, update and delete methods catch database exceptions and return null, -1 or 0 instead
     * of throwing. They return the same values when _db is null or closed.
     */
    class AppAdapter {
        private static final String TAG = "AppAdapter";
        private Context _context;
        private SQLiteDatabase _db;
        private BaseDBHelper _helper;

        private class BaseDBHelper extends SQLiteOpenHelper {

            public BaseDBHelper(Context context, String dbName, SQLiteDatabase.CursorFactory cursorFactory, int dbVersion) {
                super(context, dbName, cursorFactory, dbVersion);
            }

            /**
             * Each DDL and index statement runs in its own try block, so one failing statement is
             * logged and the rest still run. The transaction is then marked successful anyway.
             */
            public void onCreate(SQLiteDatabase db) {
                db.beginTransaction();
                try {
                    String[] ddl = DBPingbackOperator.DDL;
                    for(String ddlL: ddl) {
                        try {
                            db.execSQL(ddlL);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    for (String indexSQL : DBPingbackOperator.INDEX_SQL) {
                        try {
                            db.execSQL(indexSQL);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    db.setTransactionSuccessful();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    db.endTransaction();
                }
            }

            /**
             * Runs for any version change and ignores the old and new numbers. If
             * deliver_or_pingback is missing, or the table itself is missing, the table is dropped
             * and only the DDL statement at DDL_VIP_IDX is run. The drop and rebuild share one
             * transaction, so an exception rolls both back.
             */
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                db.beginTransaction();
                try {
                    // Recreate the table when it lacks the newer column
                    if(!existsColumnInTable(db, "deliver_table", "deliver_or_pingback")){
                        clearOldData(db);
                       db.execSQL(DBPingbackOperator.DDL[DBPingbackOperator.DDL_VIP_IDX]);
                    }

                    db.setTransactionSuccessful();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    db.endTransaction();
                }
            }

            /**
             * Looks the table up in sqlite_master. moveToFirst is true only when a row came back,
             * so the DROP runs only for a table that exists. If the lookup query throws, cursor
             * stays null and hasTable stays true, and the DROP IF EXISTS still runs.
             */
            private void clearOldData(SQLiteDatabase db) {
                boolean hasTable = false;
                Cursor cursor = null;
                try {
                    cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' AND name = '" + "deliver_table" + "' LIMIT 1", null);
                    hasTable = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (hasTable && cursor != null) {
                    hasTable = cursor.moveToFirst();
                }
                if (cursor != null) {
                    cursor.close();
                }
                if (!hasTable) {
                    return;
                }
                String SQL_DELETE_TABLE = "DROP TABLE IF EXISTS " + "deliver_table";
                db.execSQL(SQL_DELETE_TABLE);
            }
        }

        public AppAdapter(Context context) {
            this._context = context;
            Logger.log(TAG, "初始化DataBase目录数据库helper ");
            this._helper = new BaseDBHelper(_context, DeliverContentProvider.DB_NANE, null, DeliverContentProvider.DATABASE_VERSION);
        }

        public void openWithWriteMethod() {
            open(false);
        }

        /**
         * Sets _db to the helper's readable or writable database, or to null if opening fails.
         * Callers find out by checking _db or isOpen, since nothing is thrown.
         */
        protected void open(boolean readOnly) {
            SQLiteDatabase database;
            if (readOnly) {
                try {
                    database = this._helper.getReadableDatabase();
                } catch (Exception e) {
                    e.printStackTrace();
                    this._db = null;
                    return;
                }
            } else {
                try {
                    database = this._helper.getWritableDatabase();
                } catch (Exception e) {
                    e.printStackTrace();
                    this._db = null;
                    return;
                }
            }
            try {
                this._db = database;
            } catch (Exception e) {
                e.printStackTrace();
                this._db = null;
            }
        }

        public void release(Cursor cursor) {
            release(cursor, true);
        }

        /**
         * Closing the database closes the shared handle that the whole provider uses, and nothing
         * here reopens it.
         */
        public void release(Cursor cursor, boolean bCloseDb) {
            if (!(cursor == null || cursor.isClosed())) {
                cursor.close();
            }
            if (bCloseDb) {
                close();
            }
        }

        /**
         * Leaves _db pointing at the closed object, so isOpen afterwards reports false instead of
         * reopening.
         */
        public void close() {
            if (this._db != null && this._db.isOpen()) {
                try {
                    this._db.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        public Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String orderBy) {
            if (this._db == null || !this._db.isOpen()) {
                return null;
            }
            try {
                // The first argument requests SELECT DISTINCT, so identical result rows come back
                // only once.
                return this._db.query(true, table, columns, selection, selectionArgs, null, null, orderBy, null);
            } catch (Exception e) {
                Logger.e(TAG, "Exception in query: " + e);
                e.printStackTrace();
                return null;
            }
        }

        public long insert(String table, ContentValues values) {
            if (this._db == null || !this._db.isOpen()) {
                return -1;
            }
            try {
                // The flag value 5 is SQLiteDatabase.CONFLICT_REPLACE. A row that clashes with a
                // unique constraint is deleted and the new one inserted, and the result is the new
                // row id, or -1 on failure.
                return this._db.insertWithOnConflict(table, null, values, 5);
            } catch (Exception e) {
                Logger.e(TAG, "Exception in insert: " + e);
                e.printStackTrace();
                return -1;
            }
        }

        public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
            // A null table covers URIs that getTableName could not map. Empty values also return 0
            // without touching the database.
            if (this._db == null || !this._db.isOpen() || table == null || values == null || values.size() <= 0) {
                return 0;
            }
            try {
                return this._db.update(table, values, whereClause, whereArgs);
            } catch (Exception e) {
                Logger.e(TAG, "Exception in update: " + e);
                e.printStackTrace();
                return 0;
            }
        }

        public int delete(String table, String whereClause, String[] whereArgs) {
            if (this._db == null || !this._db.isOpen() || table == null) {
                return 0;
            }
            try {
                return this._db.delete(table, whereClause, whereArgs);
            } catch (Exception e) {
                Logger.e(TAG, "Exception in delete: " + e);
                e.printStackTrace();
                return 0;
            }
        }

        /**
         * Only a null _db triggers a writable reopen.
         */
        public boolean isOpen() {
            if (this._db == null) {
                open(false);
            }
            return this._db != null ? this._db.isOpen() : false;
        }

        protected void beginTransaction() {
            try {
                if (this._db != null) {
                    this._db.beginTransaction();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        protected void setTransactionSuccessful() {
            try {
                if (this._db != null) {
                    this._db.setTransactionSuccessful();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        protected void endTransaction() {
            try {
                if (this._db != null) {
                    this._db.endTransaction();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * LIMIT 0 returns no rows, but the cursor still carries the column names, so
         * getColumnIndex is -1 only when the column is absent. A missing table makes rawQuery
         * throw, which is caught and gives false.
         */
        private boolean existsColumnInTable(SQLiteDatabase inDatabase, String inTable, String columnToCheck) {
            Cursor cursor = null;
            boolean found = false;
            try {
                cursor = inDatabase.rawQuery("SELECT * FROM " + inTable + " LIMIT 0", null);
                if(cursor.getColumnIndex(columnToCheck) != -1){
                    found = true;
                }
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Exception e) {
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Throwable throwable) {
                if (cursor != null) {
                    cursor.close();
                }
                throw throwable;
            }
            return found;
        }
    }

    static {
        sURIMatcher.addURI(AUTHORITY, "provider/deliver_table", OPERATOR_DB_PINGBACK);
    }

    public boolean onCreate() {
        Logger.log(TAG, "onCreate");
        mAppAdapter = new AppAdapter(getContext());
        // The handle opened here is reused by every later call, and no other method opens it again
        // except isOpen.
        mAppAdapter.openWithWriteMethod();
        return false;
    }

    /**
     * For example, createIndex("deliver_table", "uid") gives "CREATE INDEX uid_deliver_table ON
     * deliver_table(uid);".
     */
    public static String createIndex(String tableName, String column) {
        StringBuffer sb = new StringBuffer();
        sb.append("CREATE INDEX ");
        sb.append(column).append("_").append(tableName).append(" ON ");
        sb.append(tableName).append("(").append(column).append(");");
        return  sb.toString();
    }

    /**
     * createUri("deliver_table") produces the one URI that sURIMatcher maps to code 1.
     */
    public static Uri createUri(String path) {
        return Uri.parse("content://com.velreren.video.deliver/provider/" + path);
    }

    public String getType(Uri uri) {
        Log.d(TAG, "getType: " + Thread.currentThread().getName());
        return null;
    }

    /**
     * Returns null for an unmatched URI, and the adapter methods then return null or 0.
     */
    private String getTableName(Uri uri) {
        String tableName;
        switch (sURIMatcher.match(uri)) {
            case OPERATOR_DB_PINGBACK /*1*/:
                tableName = "deliver_table";
                break;
            default:
                tableName = null;
                break;
        }
        return tableName;
    }

    /**
     * Each operation calls back into this provider's insert, update or delete, which all use the
     * adapter's shared handle, so they join this transaction. If any operation throws,
     * setTransactionSuccessful is skipped and endTransaction rolls all of them back before the
     * exception propagates.
     */
    public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations) throws OperationApplicationException {
        int numOperations = operations.size();
        ContentProviderResult[] results = new ContentProviderResult[numOperations];
        mAppAdapter.beginTransaction();
        try {
            for (int i = 0; i < numOperations; i++) {
                results[i] = operations.get(i).apply(this, results, i);
            }
            mAppAdapter.setTransactionSuccessful();
        } finally {
            mAppAdapter.endTransaction();
        }
        return results;
    }

    /**
     * Returns null when the URI does not map to a table, when the database is closed, or when the
     * query throws.
     */
    public Cursor query(Uri uri, String[] columns, String selection, String[] selectionArgs, String sortOrder) {
        Logger.log(TAG, "query");
        Cursor cursor = null;
        String tableName = getTableName(uri);
        if (tableName != null) {
            cursor = mAppAdapter.query(tableName, columns, selection, selectionArgs, sortOrder);
        }
        Log.d(TAG, "query, currentThread: " + Thread.currentThread().getName() + " cursor: " + (cursor == null ? null : cursor.getCount()) + " tableName: " + tableName);
        return cursor;
    }

    /**
     * For deliver_table, values must carry the first TABLE_COLUMNS key, which becomes the match
     * key for the update. If that key is missing, String.valueOf turns the null into the text
     * "null".
     */
    public Uri insert(Uri uri, ContentValues values) {
        Class lock;
        String selection = null;
        String tableName = null;
        String[] selectionArgs = null;
        Logger.log(TAG, "insert");
        long rowID = -1;
        int updatedRowId = 0;
        switch (sURIMatcher.match(uri)) {
            case OPERATOR_DB_PINGBACK /*1*/:
                lock = DBPingbackOperator.class;
                selection = DBPingbackOperator.TABLE_COLUMNS[0] + " = ?";
                // OPERATOR_DB_PINGBACK is 1, so this makes an array with one element.
                selectionArgs = new String[OPERATOR_DB_PINGBACK];
                selectionArgs[0] = String.valueOf(values.get(DBPingbackOperator.TABLE_COLUMNS[0]));
                tableName = "deliver_table";
                break;
            default:
                lock = null;
                break;
        }
        if (lock != null) {
            // Holding the DBPingbackOperator class lock makes each update-then-insert pair finish
            // before another one in this process starts on the same key.
            synchronized (lock) {
                // Try updating the existing row first; insert only when nothing matched
                updatedRowId = update(createUri(tableName), values, selection, selectionArgs);
                if (updatedRowId == 0) {
                    rowID = mAppAdapter.insert(tableName, values);
                }
                Log.d(TAG, "insert, currentThread: " + Thread.currentThread().getName() + " rowID: " + rowID + " tableName: " + tableName + " updatedRowId: " + updatedRowId);
            }
        }else if(tableName != null){
            rowID = mAppAdapter.insert(tableName, values);
            Log.d(TAG, "insert, currentThread: " + Thread.currentThread().getName() + " rowID: " + rowID + " tableName: " + tableName);
        }
        // When the update matched, the returned id is the affected-row count. For example, one
        // updated row gives rowID 1 and a URI ending in /1. When nothing was written, the URI ends
        // in /-1.
        if (rowID == -1 && updatedRowId != 0) {
            rowID = updatedRowId;
        }
        return ContentUris.withAppendedId(uri, rowID);
    }

    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        Logger.log(TAG, "update");
        String tableName = getTableName(uri);
        // An unmatched URI passes a null table, which the adapter answers with 0.
        int affected = mAppAdapter.update(tableName, values, selection, selectionArgs);
        Log.d(TAG, "update:currentThread: " + Thread.currentThread().getName());
        Log.d(TAG, "update: " + Thread.currentThread().getName() + " affected: " + affected + " tableName: " + tableName);
        return affected;
    }

    public int delete(Uri uri, String selection, String[] selectionArgs) {
        Logger.log(TAG, "delete");
        String tableName = getTableName(uri);
        // With a null selection, SQLiteDatabase.delete removes every row of the table and returns
        // the count.
        int deletedNum = mAppAdapter.delete(tableName, selection, selectionArgs);
        Log.d(TAG, "delete: currentThread: " + Thread.currentThread().getName());
        Log.d(TAG, "delete: " + Thread.currentThread().getName() + " tableName: " + tableName + " deletedNum: " + deletedNum);
        return deletedNum;
    }

}
