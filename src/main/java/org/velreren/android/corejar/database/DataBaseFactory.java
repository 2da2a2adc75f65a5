/*
 * Lazily creates one shared holder whose first init with a non-null context builds four database
 * adapters and publishes them in static fields; every later init returns at once.
 */
package org.velreren.android.corejar.database;

import android.content.Context;

/**
 * Holds the app's database adapters. init() creates them once, on the application context;
 * callers then use the static fields.
 */
public class DataBaseFactory {

    private static DataBaseFactory instance;

    public static DownloadRecordOperator mDownloadOp;
    public static SearchHistoryDb mLSOp;
    public static ObjectCacheDb mObjectOp;
    public static UserDbAdapter mUserOp;

    private boolean initialized;

    private DataBaseFactory() {
    }

    public static synchronized DataBaseFactory getInstance() {
        if (instance == null) {
            instance = new DataBaseFactory();
        }
        return instance;
    }

    public synchronized void init(Context context) {
        // A null context returns without setting the flag, so a later call that does pass a
        // context still builds the adapters.
        if (initialized || context == null) {
            return;
        }
        // Falls back to the given context when getApplicationContext returns null.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mDownloadOp = new DownloadRecordOperator(app);
        mLSOp = new SearchHistoryDb(app);
        mObjectOp = new ObjectCacheDb(app);
        mUserOp = new UserDbAdapter(app);
        initialized = true;
    }
}
