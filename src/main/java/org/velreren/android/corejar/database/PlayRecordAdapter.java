/*
 * Stores viewing records as rows of the rc_tbl table and reads them back, always through the app's
 * content resolver rather than a direct database handle. toValues and fromCursor map a BaseItem to
 * and from one row by column position, and the public insert, lookup and delete methods build SQL
 * selection strings around them. After each batch insert the table is trimmed by age, oldest
 * addtime first, down to a fixed cap. Inserts with their trim and per-user reads lock on the class
 * object, so in one process they do not interleave.
 */
package org.velreren.android.corejar.database;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.model.BaseItem;
import org.velreren.basecore.debug.DebugSwitch;
import org.velreren.basecore.utils.StringUtils;

/**
 * Extends Logger only to reuse its log and isDebug helpers.
 */
public class PlayRecordAdapter extends Logger {

    /**
     * Every other member addresses these names by array index, so reordering or inserting an entry
     * shifts the SQL types in createTableSql and the fields written by toValues and read by
     * fromCursor.
     */
    public static final String[] columns = { "id", "tvId", "videoId", "videoName", "videoPlayTime", 
    					"videoDuration", "albumId", "albumName", "addtime", "terminalId", 
    					"channelId", "nextVideoUrl", "allSet", "nextTvid", "isUpload",
    					"userId", "imgUrl", "score", "focus", "keyType", 
    					"update_time", "_pc", "t_pc", "sourceName", "tvYear",
    					"videoOrder", "videoImageUrl", "img220124", "isSeries"};

	/**
	 * Column i gets the i-th type appended here, e.g. index 0 becomes the integer primary key and
	 * index 20 (update_time) a datetime, so these must stay aligned with the columns array.
	 */
	public static final String createTableSql = new StringBuffer().append("create table ").append(
			"rc_tbl").append("(").append(columns[0]).append(
			" integer primary key, ").append(columns[1]).append(" text, ").append(columns[2])
			.append(" text, ").append(columns[3]).append(" text, ").append(columns[4]).append(
					" long, ").append(columns[5]).append(" long, ").append(columns[6]).append(
					" text, ").append(columns[7]).append(" text, ").append(columns[8]).append(
					" long, ").append(columns[9]).append(" integer, ")
					.append(columns[10]).append(" integer, ").append(columns[11]).append(" text, ")
					.append(columns[12]).append(" integer, ").append(columns[13]).append(" integer, ")
					.append(columns[14]).append(" integer, ").append(columns[15]).append(" text, ")
					.append(columns[16]).append(" text, ").append(columns[17]).append(" text, ")
					.append(columns[18]).append(" text, ").append(columns[19]).append(" integer, ")
					.append(columns[20]).append(" datetime, ").append(columns[21]).append(" integer, ")
					.append(columns[22]).append(" integer,")
					.append(columns[23]).append(" text, ").append(columns[24]).append(" text, ")
					.append(columns[25]).append(" text, ").append(columns[26]).append(" text, ")
					.append(columns[27]).append(" text, ").append(columns[28]).append(" integer ")
					.append(");").toString();

	/**
	 * Source of the content resolver that every query, delete and batch call goes through.
	 */
	private final Context context;

	public PlayRecordAdapter(Context ctx) {
		this.context = ctx;
	}

	// Escapes single quotes so a value can sit inside a quoted SQL literal.
	private static String escape(String value) {
		// String.valueOf turns a null argument into the four-letter text null instead of throwing,
		// and quotes are doubled, so O'Neil becomes O''Neil.
		return String.valueOf(value).replace("'", "''");
	}

	// Removes the oldest records once the table holds more than 120 of them.
	private void deleteExceeds() {
	    Cursor c = null;
		try {
            try {
                // Only ids are fetched, in ascending addtime order, so the first rows walked below
                // are the oldest records.
                c = (context.getContentResolver().query(QiyiContentProvider.buildUri("rc_tbl"), new String[] {columns[0]}, null, null, new StringBuilder().append(columns[8]).append(" ASC")
                        .toString()));
            } catch (Exception e) {
                // A failed query leaves c null, which skips the trim entirely.
                e.printStackTrace();
            }
            if(c != null)
            {
                int count = c.getCount();
                // A count of exactly 120 passes this check but the loop below adds nothing, so an
                // empty batch is applied.
                if(count < 120)
                {
                    if(c != null)
                    {
                        c.close();
                        c = null;
                    }
                    return;
                }
                ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
                // Count doubles as the number still left: with 125 rows the five oldest ids get
                // delete operations and the loop stops when count reaches 120.
                for(; count > 120 && c.moveToNext(); count--)
                    ops.add(ContentProviderOperation.newDelete(QiyiContentProvider.buildUri("rc_tbl")).withSelection((new StringBuilder()).append(columns[0]).append(" = ? ").toString(), new String[] {
                            String.valueOf(c.getInt(c.getColumnIndex(columns[0])))
                    }).build());

                // The cursor is closed before the batch runs; the finally block only catches paths
                // that return early.
                if(c != null)
                {
                    c.close();
                    c = null;
                }
                ContentProviderResult results[] = null;
                try {
                    results = context.getContentResolver().applyBatch("com.velreren.video", ops);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Outside debug mode, or when the batch threw, nothing is logged and the result is
                // discarded.
                if(isDebug() && results != null)
                {
                    int deleteNum = 0;
                    ContentProviderResult allResults[];
                    int j = (allResults = results).length;
                    for(int i = 0; i < j; i++)
                    {
                        ContentProviderResult result = allResults[i];
                        // Each delete result carries the number of rows it removed, so the sum is
                        // the total trimmed.
                        deleteNum += result.count.intValue();
                    }

                    log("DBAdapter", (new StringBuilder()).append("deleteExeeds, deletedNum: ").append(deleteNum).toString());
                    return;
                }
            } 
		} finally {
	        if (c != null) {
	            c.close();
	        }
		}
		return;
	}

	public int addDownloadApks(List<BaseItem> downloadedApks) {
		long startTime = System.currentTimeMillis();
		// A null list returns -1; an empty list still applies an empty batch, trims, and returns
		// 0.
		if (downloadedApks == null)
			return -1;

		ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
		for (BaseItem downloadedApk : downloadedApks) {
			ops.add(ContentProviderOperation.newInsert(QiyiContentProvider.buildUri("rc_tbl"))
					.withValues(toValues(downloadedApk)).build());
		}

		int count = 0;
		// Holding the class lock across insert and trim keeps queryByUser in this process from
		// seeing the table between the two.
		synchronized (PlayRecordAdapter.class) {
			ContentProviderResult[] results = null;
			try {
				results = context.getContentResolver().applyBatch("com.velreren.video", ops);
			} catch (Exception e) {
				if (DebugSwitch.isEnabled()) {
					// With the debug switch on, a failed batch is rethrown to surface at once;
					// otherwise -1 is returned and the trim is skipped.
					throw new RuntimeException(e);
				} else {
					return -1;
				}
			}
			if (results != null) {
				for (ContentProviderResult result : results) {
					// Counts a row as inserted only when the returned uri ends in a real id; a -1
					// id means that insert produced no row.
					if (ContentUris.parseId(result.uri) != -1) {
						count++;
					}
				}
			}
			// Trimming after every insert keeps the table near the cap even when one batch adds
			// many records.
			deleteExceeds();
		}
		// Logs elapsed milliseconds and the inserted count.
		log("DBAdapter", "addDownloadAPKs-useTime:" + (System.currentTimeMillis() - startTime) + " 成功插入" + count + "条记录！");
		return count;
	}

	protected ContentValues toValues(BaseItem downloadedApk) {
		// A null item yields empty values, which the insert still submits.
		ContentValues initialValues = new ContentValues();
		if (downloadedApk != null) {
			// Index 0 (id) is never put, so the primary key is assigned by the database, and index
			// 14 (isUpload) is left unset as well.
			initialValues.put(columns[1], downloadedApk.tvId);
			initialValues.put(columns[2], downloadedApk.videoId);
			initialValues.put(columns[3], downloadedApk.videoName);
			initialValues.put(columns[4], downloadedApk.videoPlayTime);
			initialValues.put(columns[5], downloadedApk.videoDuration);
			initialValues.put(columns[6], downloadedApk.albumId);
			initialValues.put(columns[7], downloadedApk.albumName);
			initialValues.put(columns[8], downloadedApk.addtime);
			initialValues.put(columns[9], downloadedApk.terminalId);
			initialValues.put(columns[10], downloadedApk.channelId);
			initialValues.put(columns[11], downloadedApk.nextVideoUrl);
			initialValues.put(columns[12], downloadedApk.allSet);
			initialValues.put(columns[13], downloadedApk.nextTvid);
			initialValues.put(columns[15], downloadedApk.userId);
			initialValues.put(columns[16], downloadedApk.imgUrl);
			initialValues.put(columns[17], downloadedApk.score);
			initialValues.put(columns[18], downloadedApk.focus);
			initialValues.put(columns[19], downloadedApk.keyType);
			// update_time is stamped with the time of conversion, not taken from the item.
			initialValues.put(columns[20], dateFormat.format(new Date()));
			initialValues.put(columns[21], downloadedApk.pc);
			initialValues.put(columns[22], downloadedApk.tPc);
			initialValues.put(columns[23], downloadedApk.sourceName);
			initialValues.put(columns[24], downloadedApk.tvYear);
			initialValues.put(columns[25], downloadedApk.videoOrder);
			initialValues.put(columns[26], downloadedApk.videoImageUrl);
			initialValues.put(columns[27], downloadedApk.img220124);
			initialValues.put(columns[28], downloadedApk.isSeries);
		}
		return initialValues;
	}

	protected BaseItem fromCursor(Cursor cursor) {
		// Expects the cursor already moved onto a row; a null cursor returns null.
		BaseItem download = null;
		if (cursor != null) {
			download = new BaseItem();
			// Columns are looked up by name, so the query's projection must include every name
			// read here or getColumnIndex yields -1.
			download.tvId = cursor.getString(cursor.getColumnIndex(columns[1]));
			download.videoId = cursor.getString(cursor.getColumnIndex(columns[2]));
			download.videoName = cursor.getString(cursor.getColumnIndex(columns[3]));
			download.videoPlayTime = cursor.getLong(cursor.getColumnIndex(columns[4]));
			download.videoDuration = cursor.getLong(cursor.getColumnIndex(columns[5]));
			download.albumId = cursor.getString(cursor.getColumnIndex(columns[6]));
			download.albumName = cursor.getString(cursor.getColumnIndex(columns[7]));
			download.addtime = cursor.getLong(cursor.getColumnIndex(columns[8]));
			download.terminalId = cursor.getInt(cursor.getColumnIndex(columns[9]));
			download.channelId = cursor.getInt(cursor.getColumnIndex(columns[10]));
			download.nextVideoUrl = cursor.getString(cursor.getColumnIndex(columns[11]));
			download.allSet = cursor.getInt(cursor.getColumnIndex(columns[12]));
			download.nextTvid = cursor.getString(cursor.getColumnIndex(columns[13]));
			// Indexes 0, 14 and 20 are not read back, so those item fields keep their defaults.
			download.userId = cursor.getString(cursor.getColumnIndex(columns[15]));
			download.imgUrl = cursor.getString(cursor.getColumnIndex(columns[16]));
			download.score = cursor.getString(cursor.getColumnIndex(columns[17]));
			download.focus = cursor.getString(cursor.getColumnIndex(columns[18]));
			download.keyType = cursor.getInt(cursor.getColumnIndex(columns[19]));
			download.pc = cursor.getInt(cursor.getColumnIndex(columns[21]));
			download.tPc = cursor.getInt(cursor.getColumnIndex(columns[22]));
			download.sourceName = cursor.getString(cursor.getColumnIndex(columns[23]));
			download.tvYear = cursor.getString(cursor.getColumnIndex(columns[24]));
			download.videoOrder = cursor.getString(cursor.getColumnIndex(columns[25]));	
			download.videoImageUrl = cursor.getString(cursor.getColumnIndex(columns[26]));
			download.img220124 = cursor.getString(cursor.getColumnIndex(columns[27]));
			download.isSeries = cursor.getInt(cursor.getColumnIndex(columns[28]));
		}
		return download;
	}

	protected BaseItem queryBySelection(String where) {
		// An empty selection returns null rather than matching the whole table.
		if (StringUtils.isEmpty(where))
			return null;
		Cursor c = null;
		try {
			// Sorting by addtime descending means the single row returned is the newest match.
			c = context.getContentResolver().query(QiyiContentProvider.buildUri("rc_tbl"), columns, where, null,
					columns[8] + " desc");
		} catch (Exception e) {
			// Query failures are printed and treated as no match.
			e.printStackTrace();
		}
		if (c != null) {
			try {
				if (c.moveToNext()) {
					return fromCursor(c);
				}
				return null;
			} finally {
				// Closes the cursor even after fromCursor has returned its item.
				c.close();
			}
		} else {
			return null;
		}
	}

	public BaseItem findByAlbumAndUser(String albumId, String userId) {
		StringBuffer sb = new StringBuffer();
		// The album condition is always present; a null albumId is matched as the text null
		// because of escape.
		sb.append(columns[6]).append(" = ").append("\'").append(escape(albumId)).append("\'");
		// With no user, records of any user for that album qualify.
		if (!StringUtils.isEmpty(userId)) {
			sb.append(" and ").append(columns[15]).append(" = ").append("\'").append(escape(userId)).append("\'");
		}
		return queryBySelection(sb.toString());
	}

	public boolean deleteByTvIds(String userId, List<BaseItem> records) {
		if (StringUtils.isEmptyList(records)) {
			return false;
		}
		int size = records.size();
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < size; i++) {
			BaseItem r = records.get(i);
			// Null entries are skipped so they add no empty clause; if all are null the method
			// returns false without calling the resolver.
			if (r != null) {
				if (sb.length() > 0) {
					sb.append(" OR ");
				}
				sb.append(columns[1]).append(" = ").append("'").append(escape(r.tvId)).append("'");
			}
		}
		if (sb.length() == 0) {
			return false;
		}
		if (!StringUtils.isEmpty(userId)) {
			// Parentheses make the user filter apply to the whole OR group, e.g. (tvId = 'a' OR
			// tvId = 'b') and userId = 'u'; without them only the last tvId would be tied to the
			// user.
			sb.insert(0, "(").append(") and ").append(columns[15]).append(" = '").append(escape(userId)).append("'");
		}
		int result = 0;
		try {
			result = context.getContentResolver().delete(QiyiContentProvider.buildUri("rc_tbl"), sb.toString(), null);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		// True when at least one row was deleted; exceptions are printed and reported as false.
		return result > 0;
	}

	public List<BaseItem> queryByUser(String userId) {
		List<BaseItem> ret = new ArrayList<BaseItem>();
		// Shares the class lock with addDownloadApks, so a read never falls between an insert and
		// its trim.
		synchronized (PlayRecordAdapter.class) {
			userId = StringUtils.maskNull(userId);
			Cursor c = null;
			try {
				// Rows come newest first by addtime descending.
				c = (context.getContentResolver().query(QiyiContentProvider.buildUri("rc_tbl"), columns, (new StringBuilder(
						String.valueOf(columns[15]))).append(" = '").append(escape(userId)).append("'")
						.toString(), null, (new StringBuilder(String.valueOf(columns[8])))
						.append(" desc").toString()));
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (c != null) {
				try {
					for (; c.moveToNext(); ) {
						BaseItem item = fromCursor(c);
						if (item != null)
							ret.add(item);
					}
				} finally {
					c.close();
				}
			}
			// Always returns a list, empty when the query failed or matched nothing.
			return ret;
		}
	}

	public boolean deleteByUserAndTvId(String userId, String tvId) {
		StringBuilder ws = new StringBuilder();
		userId = StringUtils.maskNull(userId);
		// An empty user id becomes the condition userId = '', which matches only rows stored with
		// an empty user.
		ws.append(columns[15]).append(" = '")
			.append(StringUtils.isEmpty(userId) ? "" : escape(userId))
			.append("'");
		// Without a tvId every record of that user is deleted.
		if (!StringUtils.isEmptyStr(tvId))
			ws.append(" and ").append(columns[1]).append(" = '").append(escape(tvId)).append("'");
		int result = 0;
		try {
			result = context.getContentResolver().delete(QiyiContentProvider.buildUri("rc_tbl"), ws.toString(), null);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return result > 0;
	}
}
