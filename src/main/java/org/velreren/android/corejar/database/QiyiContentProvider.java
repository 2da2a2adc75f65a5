package org.velreren.android.corejar.database;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.velreren.android.corejar.log.Logger;

/**
 * The app's own database, behind the "com.velreren.video" authority. Each table of the adapters in
 * this package is one path: content://com.velreren.video/&lt;table&gt;. The adapters pass their own
 * selections; values always go in through ContentValues.
 */
public class QiyiContentProvider extends ContentProvider {

	public static final String TAG = "QiyiContentProvider";
	public static final String AUTHORITY = "com.velreren.video";
	public static final String DB_NAME = "qiyi_video.db";
	/**
	 * Raising this makes the helper run onUpgrade, which drops and recreates every table here.
	 */
	public static final int DATABASE_VERSION = 1;

	/** Table name and its create statement, as each adapter declares it. */
	private static final Map<String, String> TABLES = new LinkedHashMap<String, String>();

	static {
		// LinkedHashMap keeps this order, so onCreate creates the tables and onUpgrade drops them
		// in it.
		TABLES.put("rc_tbl", PlayRecordAdapter.createTableSql);
		TABLES.put("download_tbl", DownloadRecordOperator.CREATE_TABLE_SQL);
		TABLES.put("download_apk_table", DownloadApkDbAdapter.createTableSql);
		TABLES.put("user_tbl", UserDbAdapter.createTableSql);
		TABLES.put("object_tbl", ObjectCacheDb.createTableSql);
		TABLES.put("pingback_tbl", PingbackDb.createTableSql);
		TABLES.put("ls_tbl", SearchHistoryDb.createTableSql);
	}

	/**
	 * Set in onCreate; the system calls that before any query, insert, update or delete reaches
	 * this provider.
	 */
	private DBHelper mHelper;

	private static class DBHelper extends SQLiteOpenHelper {

		DBHelper(Context context) {
			super(context, DB_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			for (String sql : TABLES.values()) {
				// DownloadRecordOperator's class init reaches this class before its statement is set
				db.execSQL(sql != null ? sql : DownloadRecordOperator.CREATE_TABLE_SQL);
			}
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Upgrading discards all rows of every listed table and rebuilds the tables empty;
			// tables not in the map are left alone.
			for (String table : TABLES.keySet()) {
				db.execSQL("DROP TABLE IF EXISTS " + table);
			}
			onCreate(db);
		}
	}

	public static Uri getTableUri(String table) {
		return Uri.parse("content://" + AUTHORITY + "/" + table);
	}

	public static Uri buildUri(String table) {
		return getTableUri(table);
	}

	public static Uri getContentUri(String table) {
		return getTableUri(table);
	}

	/** The column with its table in front, e.g. download_tbl.cid. */
	public static String qualifyColumn(String table, String column) {
		return table + "." + column;
	}

	/** The table a URI names, or null when it names none of this provider's tables. */
	private static String getTableName(Uri uri) {
		if (uri == null || !AUTHORITY.equals(uri.getAuthority())) {
			return null;
		}
		List<String> segments = uri.getPathSegments();
		if (segments == null || segments.isEmpty()) {
			return null;
		}
		String table = segments.get(0);
		return TABLES.containsKey(table) ? table : null;
	}

	@Override
	public boolean onCreate() {
		// SQLiteOpenHelper opens or creates the database file only on the first
		// getReadableDatabase or getWritableDatabase call.
		mHelper = new DBHelper(getContext());
		return true;
	}

	@Override
	public String getType(Uri uri) {
		String table = getTableName(uri);
		return table == null ? null : "vnd.android.cursor.dir/" + table;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		String table = getTableName(uri);
		// Callers must check for a null cursor, which also comes back when the query throws.
		if (table == null) {
			return null;
		}
		try {
			SQLiteDatabase db = mHelper.getReadableDatabase();
			return db.query(table, projection, selection, selectionArgs, null, null, sortOrder);
		} catch (Exception e) {
			Logger.e(TAG, "Exception in query: " + e);
			return null;
		}
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		String table = getTableName(uri);
		long rowId = -1;
		if (table != null && values != null) {
			try {
				// With CONFLICT_REPLACE a row that clashes with a unique or primary key replaces
				// the stored row instead of failing.
				rowId = mHelper.getWritableDatabase().insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
			} catch (Exception e) {
				Logger.e(TAG, "Exception in insert: " + e);
			}
		}
		return ContentUris.withAppendedId(getTableUri(table == null ? "" : table), rowId);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		String table = getTableName(uri);
		// SQLiteDatabase.update throws on empty values, so that case returns 0 before opening the
		// database.
		if (table == null || values == null || values.size() == 0) {
			return 0;
		}
		try {
			return mHelper.getWritableDatabase().update(table, values, selection, selectionArgs);
		} catch (Exception e) {
			Logger.e(TAG, "Exception in update: " + e);
			return 0;
		}
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		// A null selection, as FirstTask passes, removes every row of the table.
		String table = getTableName(uri);
		if (table == null) {
			return 0;
		}
		try {
			return mHelper.getWritableDatabase().delete(table, selection, selectionArgs);
		} catch (Exception e) {
			Logger.e(TAG, "Exception in delete: " + e);
			return 0;
		}
	}

	/** All operations of a batch in one transaction. */
	@Override
	public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations) throws OperationApplicationException {
		SQLiteDatabase db = mHelper.getWritableDatabase();
		ContentProviderResult[] results = new ContentProviderResult[operations.size()];
		db.beginTransaction();
		try {
			for (int i = 0; i < operations.size(); i++) {
				// Each operation calls back into this provider on the same thread and database, so
				// it joins the open transaction; results is passed for back-references to earlier
				// steps. Since insert, update and delete catch their own exceptions, only an
				// exception from apply itself, such as an expected-count mismatch, skips
				// setTransactionSuccessful and rolls back the whole batch.
				results[i] = operations.get(i).apply(this, results, i);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
		return results;
	}
}
