/*
 * Maps DownloadObject instances to and from rows of download_tbl, and runs their queries, inserts,
 * updates and deletes through the content resolver of the held Context. COLUMNS fixes three things
 * that must change together: the column order of the table built by CREATE_TABLE_SQL, the names
 * toContentValues writes, and the positions fromCursor reads. Single-record lookups build a where
 * clause from escaped values, query with the full COLUMNS projection and convert only the first
 * row. The list methods instead collect one ContentProviderOperation per record or clause and
 * apply them as a single batch. Exceptions from query and applyBatch are caught and printed rather
 * than thrown, so callers get null, an empty list or a zero count.
 */
package org.velreren.android.corejar.database;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.model.DownloadObject;
import org.velreren.android.corejar.model.DownloadStatus;
import org.velreren.android.corejar.utils.SimpleUtils;
import org.velreren.basecore.utils.StringUtils;

/**
 * Instances hold only a Context and cache nothing, so every public call makes its own round trip
 * through the content resolver.
 */
public class DownloadRecordOperator
{

	/**
	 * Column names in table order. The index of each name is the slot toContentValues fills and
	 * the position fromCursor reads, so reordering or removing an entry means changing both.
	 * Column 0 is the autoincrement key and is never written by toContentValues.
	 */
	public static final String COLUMNS[] = {
		"id", "albumId", "tvId", "imgUrl", "fileName", "fileSize", "text", "status", "progress", "downloadRequestUrl", 
		"downloadFileDir", "promptCode", "fDownloadRequestUrl", "episode", "videoDuration", "clm", "cid", "res_type", "paused_reason", "display_type", 
		"_a_t", "year", "clicked", "isDownloadPlay", "errorCode", "f4vJsonUrl", "downloadWay", "downloadTime", "pps", "f4vSections", 
		"_pc", "vid", "needdel", "auto", "playrc"
	};
	/**
	 * Assigned in the static block at the end, which runs after COLUMNS is set because static
	 * initialisers run in source order.
	 */
	public static final String CREATE_TABLE_SQL;
	/**
	 * Concatenates the download_tbl-qualified names of cid, albumId, tvId, status and episode, in
	 * that order, taking each from COLUMNS by index.
	 */
	public static String SUMMARY_PROJECTION = new StringBuffer().append(QiyiContentProvider.qualifyColumn("download_tbl", (new StringBuilder(String.valueOf(COLUMNS[16]))).toString())).append(QiyiContentProvider.qualifyColumn("download_tbl", (new StringBuilder(String.valueOf(COLUMNS[1]))).toString())).append(QiyiContentProvider.qualifyColumn("download_tbl", (new StringBuilder(String.valueOf(COLUMNS[2]))).toString())).append(QiyiContentProvider.qualifyColumn("download_tbl", (new StringBuilder(String.valueOf(COLUMNS[7]))).toString())).append(QiyiContentProvider.qualifyColumn("download_tbl", (new StringBuilder(String.valueOf(COLUMNS[13]))).toString())).toString();
	/**
	 * Source of the content resolver used by every query and batch below.
	 */
	private final Context context;

	public DownloadRecordOperator(Context context)
	{
		this.context = context;
	}

	// Doubles single quotes so a value can sit inside a quoted SQL literal.
	private static String escapeSqlValue(String value)
	{
		// String.valueOf turns null into the text null, so a null id is matched as that word
		// rather than as SQL NULL; O'Neil becomes O''Neil.
		return String.valueOf(value).replace("'", "''");
	}

	/**
	 * Builds insert and update values for every column except id, keyed by COLUMNS names;
	 * promptCode, paused_reason and pps are always written as 0.
	 */
	private ContentValues toContentValues(DownloadObject downloadobject)
	{
		ContentValues contentvalues;
		contentvalues = new ContentValues();
		contentvalues.put(COLUMNS[1], downloadobject.getAlbumId());
		contentvalues.put(COLUMNS[2], downloadobject.getTVId());
		contentvalues.put(COLUMNS[3], downloadobject.imgUrl);
		try
		{
			// Strips colons and turns slashes into tildes, so Ep:1/2 is stored as Ep1~2. A null
			// fileName throws here, the exception is printed, and the fileName column is left out
			// of the values.
			contentvalues.put(COLUMNS[4], downloadobject.fileName.replace(":", "").replaceAll("/", "~"));
		}
		catch (NullPointerException exception)
		{
			exception.printStackTrace();
		}
		contentvalues.put(COLUMNS[5], downloadobject.fileSize);
		String text;
		// Title and subtitle are stored together as "text~subTitle".
		if (!StringUtils.isEmpty(downloadobject.text) && !StringUtils.isEmpty(downloadobject.subTitle) && downloadobject.text.indexOf('~') <= 0 && !downloadobject.subTitle.equals(downloadobject.text))
		{
			// Joining needs both parts non-empty and different, and no tilde in text past its
			// first character. Text Show with subTitle Part 2 gives Show~Part 2, while text A~B is
			// stored as is and its subTitle is dropped.
			text = (new StringBuilder(String.valueOf(downloadobject.text))).append("~").append(downloadobject.subTitle).toString();
		} else
		{
			text = downloadobject.text;
		}
		contentvalues.put(COLUMNS[6], text);
		// Enums are stored by ordinal, so reordering DownloadStatus or DisplayType changes what
		// existing rows mean when fromCursor reads them back.
		contentvalues.put(COLUMNS[7], downloadobject.status.ordinal());
		contentvalues.put(COLUMNS[8], Float.valueOf(downloadobject.progress));
		contentvalues.put(COLUMNS[9], downloadobject.downloadRequestUrl);
		contentvalues.put(COLUMNS[10], downloadobject.downloadFileDir);
		contentvalues.put(COLUMNS[11], 0);
		contentvalues.put(COLUMNS[12], downloadobject.fDownloadRequestUrl);
		contentvalues.put(COLUMNS[13], downloadobject.episode);
		contentvalues.put(COLUMNS[14], downloadobject.videoDuration);
		contentvalues.put(COLUMNS[15], downloadobject.clm);
		contentvalues.put(COLUMNS[16], downloadobject.cid);
		contentvalues.put(COLUMNS[17], downloadobject.res_type);
		contentvalues.put(COLUMNS[18], 0);
		contentvalues.put(COLUMNS[19], downloadobject.displayType.ordinal());
		contentvalues.put(COLUMNS[20], downloadobject._a_t);
		contentvalues.put(COLUMNS[21], downloadobject.year);
		contentvalues.put(COLUMNS[22], downloadobject.clicked);
		int downloadPlay;
		if (downloadobject.isDownloadPlay)
			downloadPlay = 1;
		else
			downloadPlay = 0;
		// Stored as 1 or 0; fromCursor maps only 1 back to true.
		contentvalues.put(COLUMNS[23], downloadPlay);
		contentvalues.put(COLUMNS[24], downloadobject.errorCode);
		contentvalues.put(COLUMNS[25], downloadobject.f4vJsonUrl);
		contentvalues.put(COLUMNS[26], downloadobject.downloadWay);
		contentvalues.put(COLUMNS[27], downloadobject.downloadTime);
		contentvalues.put(COLUMNS[28], 0);
		// The sections object is converted to bytes for the blob column and restored in fromCursor
		// with bytes2F4vSectionsObj.
		contentvalues.put(COLUMNS[29], downloadobject.f4vSectionsObj2Bytes());
		contentvalues.put(COLUMNS[30], downloadobject._pc);
		contentvalues.put(COLUMNS[31], downloadobject.vid);
		contentvalues.put(COLUMNS[32], downloadobject.mNeedDel);
		contentvalues.put(COLUMNS[33], downloadobject.auto);
		contentvalues.put(COLUMNS[34], downloadobject.playRc);
		return contentvalues;
	}

	/**
	 * Reads one row by column position, so the cursor must have been queried with COLUMNS as its
	 * projection. Columns 11, 18 and 28 are not read back. Image, file name, text, URL and
	 * directory strings pass through StringUtils.toStr with an empty default.
	 */
	public static DownloadObject fromCursor(Cursor cursor)
	{
		DownloadObject downloadobject;
		String text;
		downloadobject = new DownloadObject(cursor.getString(1), cursor.getString(2), "");
		downloadobject._id = cursor.getInt(0);
		downloadobject.imgUrl = StringUtils.toStr(cursor.getString(3), "");
		downloadobject.fileName = StringUtils.toStr(cursor.getString(4), "");
		downloadobject.fileSize = cursor.getLong(5);
		text = StringUtils.toStr(cursor.getString(6), "");
		// Splits at the first tilde only when it is past position 0: Show~Part 2 gives text Show
		// and subTitle Part 2, while ~Show stays whole as text with an empty subTitle.
		if (text != null && text.indexOf('~') > 0)
		{
			downloadobject.text = text.substring(0, text.indexOf('~'));
			downloadobject.subTitle = text.substring(1 + text.indexOf('~'));
		} else
		{
			downloadobject.text = text;
			downloadobject.subTitle = "";
		}
		// The stored ordinal indexes DownloadStatus.values() directly, so it must lie within the
		// enum's range; the same holds for DisplayType below.
		downloadobject.status = DownloadStatus.values()[StringUtils.toInt(cursor.getInt(7), DownloadStatus.WAITING.ordinal())];
		downloadobject.progress = cursor.getInt(8);
		downloadobject.downloadRequestUrl = StringUtils.toStr(cursor.getString(9), "");
		downloadobject.downloadFileDir = StringUtils.toStr(cursor.getString(10), "");
		downloadobject.fDownloadRequestUrl = StringUtils.toStr(cursor.getString(12), "");
		downloadobject.episode = cursor.getInt(13);
		downloadobject.videoDuration = cursor.getLong(14);
		downloadobject.clm = cursor.getString(15);
		downloadobject.cid = cursor.getInt(16);
		downloadobject.res_type = cursor.getInt(17);
		downloadobject.displayType = DownloadObject.DisplayType.values()[StringUtils.toInt(cursor.getInt(19), DownloadObject.DisplayType.SINGLE_EPISODE.ordinal())];
		downloadobject._a_t = cursor.getString(20);
		downloadobject.year = cursor.getString(21);
		downloadobject.clicked = cursor.getInt(22);
		boolean downloadPlay;
		if (cursor.getInt(23) == 1)
			downloadPlay = true;
		else
			downloadPlay = false;
		downloadobject.isDownloadPlay = downloadPlay;
		downloadobject.errorCode = cursor.getString(24);
		downloadobject.f4vJsonUrl = cursor.getString(25);
		downloadobject.downloadWay = cursor.getInt(26);
		downloadobject.downloadTime = cursor.getLong(27);
		downloadobject.f4vSections = downloadobject.bytes2F4vSectionsObj(cursor.getBlob(29));
		downloadobject._pc = cursor.getInt(30);
		downloadobject.vid = cursor.getString(31);
		downloadobject.mNeedDel = cursor.getInt(32);
		downloadobject.auto = cursor.getInt(33);
		downloadobject.playRc = cursor.getLong(34);
		return downloadobject;
	}

	/**
	 * Turns each where clause into one delete on download_tbl and sends them all in one batch; a
	 * null array gives an empty batch. The deleted-row total is summed and logged only when debug
	 * logging is on, and nothing is returned to the caller.
	 */
	private void deleteByWhereClauses(String whereClauses[])
	{
		ContentProviderResult results[] = null;
		int deletedCount = 0;
		long startTime = System.currentTimeMillis();
		ArrayList operations = new ArrayList();
		for (int k = 0; whereClauses != null && k < whereClauses.length; k++)
			operations.add(ContentProviderOperation.newDelete(QiyiContentProvider.getContentUri("download_tbl")).withSelection(whereClauses[k], null).build());

		try
		{
			// A failed batch is printed and leaves results null, so the debug count stays 0.
			results = context.getContentResolver().applyBatch("com.velreren.video", operations);
		}
		catch (Exception exception)
		{
			Logger.log("DownloadRecordOperatorExt", (new StringBuilder("Exception in deleteDownloadRecordByWhereCondition: ")).append(exception.getMessage()).toString());
			exception.printStackTrace();
		}
		if (Logger.isDebug())
		{
			if (results != null)
			{
				for (int k = 0; k < results.length; k++)
					deletedCount += results[k].count.intValue();
			}
			Logger.log("DownloadRecordOperatorExt", (new StringBuilder("deleteDownloadRecordByWhereCondition-useTime:")).append(System.currentTimeMillis() - startTime).append(" \u6210\u529F\u5220\u9664").append(deletedCount).append("\u6761\u8BB0\u5F55\uFF01").toString());
		}
	}

	/**
	 * Returns the first matching row, or null if the query fails, no row matches, or the row is
	 * FINISHED but its file no longer exists. Rows in any other status are returned without a file
	 * check.
	 */
	private DownloadObject findFinishedByWhere(String where)
	{
		Cursor cursor;
		DownloadObject downloadobject;
		try
		{
			cursor = context.getContentResolver().query(QiyiContentProvider.getContentUri("download_tbl"), COLUMNS, where, null, null);
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
			cursor = null;
		}
		if (cursor == null)
			return null;
		try
		{
			if (cursor.moveToNext())
			{
				downloadobject = fromCursor(cursor);
				// A finished record whose file is gone counts as missing.
				if (downloadobject.status == DownloadStatus.FINISHED && !(new File(SimpleUtils.getDownloadFilePath(downloadobject.downloadFileDir, downloadobject.fileName))).exists())
				{
					return null;
				}
			} else
			{
				downloadobject = null;
			}
		}
		finally
		{
			// Closing in finally also covers the early return taken for a missing file.
			cursor.close();
		}
		return downloadobject;
	}

	/**
	 * Same query as findFinishedByWhere but with no status or file check. No sort order is passed,
	 * so which of several matching rows comes first is left to the provider.
	 */
	private DownloadObject queryFirstByWhere(String where)
	{
		Cursor cursor;
		DownloadObject downloadobject;
		try
		{
			cursor = context.getContentResolver().query(QiyiContentProvider.getContentUri("download_tbl"), COLUMNS, where, null, null);
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
			cursor = null;
		}
		if (cursor == null)
			return null;
		downloadobject = null;
		try
		{
			if (cursor.moveToNext())
				downloadobject = fromCursor(cursor);
		}
		finally
		{
			cursor.close();
		}
		return downloadobject;
	}

	/**
	 * Reads every row of download_tbl in cursor order. A failed query yields an empty list, and a
	 * conversion failure part way through keeps the records read so far, so the result may be
	 * partial.
	 */
	public List<DownloadObject> getAllDownloadRecords()
	{
		Logger.log("DownloadRecordOperatorExt", "\u6b63\u5728\u83b7\u53d6\u4e0b\u8f7d\u4fe1\u606fgetDownloadRecordByAll");
		long startTime = System.currentTimeMillis();
		ArrayList<DownloadObject> records = new ArrayList<DownloadObject>();
		Cursor cursor;
		try
		{
			cursor = context.getContentResolver().query(QiyiContentProvider.getContentUri("download_tbl"), COLUMNS, null, null, null);
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
			Logger.log("DownloadRecordOperatorExt", (new StringBuilder("\u83b7\u53d6\u6570\u636e\u5e93\u4e2d\u7684\u4e0b\u8f7d\u4fe1\u606f\u65f6\u5f02\u5e38 = ")).append(exception.getMessage()).toString());
			cursor = null;
		}
		if (cursor != null)
		{
			try
			{
				while (cursor.moveToNext())
					records.add(fromCursor(cursor));
			}
			catch (Exception exception)
			{
				exception.printStackTrace();
				Logger.log("DownloadRecordOperatorExt", (new StringBuilder("\u8f6c\u6362\u4e0b\u8f7d\u5bf9\u8c61\u5f02\u5e38 = ")).append(exception.getMessage()).toString());
			}
			finally
			{
				try
				{
					// Close gets its own try so that a failure while closing is printed and the
					// collected list is still returned.
					cursor.close();
				}
				catch (Exception exception)
				{
					exception.printStackTrace();
					Logger.log("DownloadRecordOperatorExt", (new StringBuilder("\u5173\u95ed\u6570\u636e\u5e93\u5f02\u5e38 = ")).append(exception.getMessage()).toString());
				}
			}
		}
		Logger.log("DownloadRecordOperatorExt", (new StringBuilder("getDownloadObjects size\uff1a")).append(records.size()).append(" and use Time:").append(System.currentTimeMillis() - startTime).toString());
		return records;
	}

	/**
	 * Takes the first row with this tvId and returns it only if it is FINISHED and its file exists
	 * with a length above zero. Unlike the findFinishedByWhere lookups, an unfinished row gives
	 * null here.
	 */
	public DownloadObject getFinishedDownloadByTvId(String tvId)
	{
		DownloadObject downloadobject = queryFirstByWhere((new StringBuilder(String.valueOf(COLUMNS[2]))).append("='").append(escapeSqlValue(tvId)).append("'").toString());
		if (downloadobject != null && downloadobject.status == DownloadStatus.FINISHED)
		{
			File file = new File(SimpleUtils.getDownloadFilePath(downloadobject.downloadFileDir, downloadobject.fileName));
			if (file.exists() && file.length() > 0L)
				return downloadobject;
		}
		return null;
	}

	/**
	 * Matches albumId and episode as quoted text, so episode 3 is compared as '3'; the result
	 * follows the findFinishedByWhere rules.
	 */
	public DownloadObject getDownloadByAlbumIdAndEpisode(String albumId, String episode)
	{
		return findFinishedByWhere((new StringBuilder(String.valueOf(COLUMNS[1]))).append("='").append(escapeSqlValue(albumId)).append("' AND ").append(COLUMNS[13]).append("='").append(escapeSqlValue(episode)).append("'").toString());
	}

	/**
	 * Deletes the rows matching each record's albumId and tvId pair, grouping up to 500 pairs into
	 * one OR-joined where clause and sending all clauses in one batch. A null list is ignored.
	 */
	public void deleteDownloadRecords(List<DownloadObject> list)
	{
		if (list == null)
			return;
		Logger.log("DownloadRecordOperatorExt", (new StringBuilder("deleteDownloadRecordByAlbumIdAndTvId size=")).append(list.size()).toString());
		long startTime = System.currentTimeMillis();
		int size = list.size();
		int remainder = size % 500;
		// Records are deleted in batches of at most 500 per where clause.
		int clauseCount;
		// Ceiling division. 1201 records give remainder 201 and 3 clauses covering indices 0-499,
		// 500-999 and 1000-1200. 1000 records give exactly 2 clauses, and an empty list gives 0
		// clauses and an empty batch.
		if (remainder == 0)
			clauseCount = size / 500;
		else
			clauseCount = size / 500 + 1;
		Logger.log("DownloadRecordOperatorExt", (new StringBuilder("size=")).append(remainder).append(" count=").append(clauseCount).toString());
		String whereClauses[] = new String[clauseCount];
		for (int k = 0; k < clauseCount; k++)
		{
			int index = k * 500;
			int end = Math.min(index + 500, size);
			StringBuilder stringbuilder = new StringBuilder();
			for (; index < end; index++)
			{
				DownloadObject downloadobject = list.get(index);
				if (downloadobject != null)
				{
					stringbuilder.append("(").append(COLUMNS[1]).append("='").append(escapeSqlValue(downloadobject.getAlbumId())).append("' AND ").append(COLUMNS[2]).append("='").append(escapeSqlValue(downloadobject.getTVId())).append("') ");
					// OR is appended after each non-null entry except the one at the chunk's last
					// index.
					if (index != end - 1)
						stringbuilder.append(" OR ");
				}
			}
			whereClauses[k] = stringbuilder.toString();
		}
		deleteByWhereClauses(whereClauses);
		Logger.log("DownloadRecordOperatorExt", (new StringBuilder("deleteDownloads use Time:")).append(System.currentTimeMillis() - startTime).toString());
	}

	/**
	 * Inserts one row per record in a single batch and returns how many results carry a row id
	 * other than -1. If the batch throws, the count is 0.
	 */
	public int addDownloadRecords(List<DownloadObject> list)
	{
		Logger.log("DownloadRecordOperatorExt", (new StringBuilder("updateOrAddDownloadRecord: ")).append(list.size()).toString());
		long startTime = System.currentTimeMillis();
		ContentProviderResult results[] = null;
		ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
		for (DownloadObject downloadobject : list)
			operations.add(ContentProviderOperation.newInsert(QiyiContentProvider.getContentUri("download_tbl")).withValues(toContentValues(downloadobject)).build());

		try
		{
			results = context.getContentResolver().applyBatch("com.velreren.video", operations);
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
			Logger.log("DownloadRecordOperatorExt", (new StringBuilder("\u63d2\u5165\u5f02\u5e38 = ")).append(exception.getMessage()).toString());
		}
		int insertedCount = 0;
		if (results != null)
		{
			for (int k = 0; k < results.length; k++)
			{
				// ContentUris.parseId gives -1 when the returned URI has no last path segment.
				if (ContentUris.parseId(results[k].uri) != -1L)
					insertedCount++;
			}
		}
		Logger.log("DownloadRecordOperatorExt", (new StringBuilder("updateOrAddDownloadRecord-useTime:")).append(System.currentTimeMillis() - startTime).append(" \u6210\u529f\u63d2\u5165").append(insertedCount).append("\u6761\u8bb0\u5f55\uff01").toString());
		return insertedCount;
	}

	/**
	 * Lookup by the albumId and tvId pair; the result follows the findFinishedByWhere rules.
	 */
	public DownloadObject getDownloadByAlbumIdAndTvId(String albumId, String tvId)
	{
		return findFinishedByWhere((new StringBuilder(String.valueOf(COLUMNS[1]))).append("='").append(escapeSqlValue(albumId)).append("' AND ").append(COLUMNS[2]).append("='").append(escapeSqlValue(tvId)).append("'").toString());
	}

	/**
	 * Overwrites every column except id on the rows matching each record's albumId and tvId, with
	 * one update per record in a single batch, and returns the summed affected-row count. A null
	 * or empty list returns 0 before any work, and a failed batch also returns 0.
	 */
	public int updateDownloadRecords(List<DownloadObject> list)
	{
		long startTime = System.currentTimeMillis();
		if (list == null || list.size() == 0)
			return 0;
		ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
		for (DownloadObject downloadobject : list)
			operations.add(ContentProviderOperation.newUpdate(QiyiContentProvider.getContentUri("download_tbl")).withSelection((new StringBuilder(String.valueOf(COLUMNS[1]))).append("='").append(escapeSqlValue(downloadobject.getAlbumId())).append("' AND ").append(COLUMNS[2]).append("='").append(escapeSqlValue(downloadobject.getTVId())).append("'").toString(), null).withValues(toContentValues(downloadobject)).build());

		int updatedCount = 0;
		try
		{
			ContentProviderResult results[] = context.getContentResolver().applyBatch("com.velreren.video", operations);
			for (int k = 0; k < results.length; k++)
				updatedCount += results[k].count.intValue();
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
			Logger.log("DownloadRecordOperatorExt", (new StringBuilder("\u66f4\u65b0\u5f02\u5e38 = ")).append(exception.getMessage()).toString());
		}
		Logger.log("DownloadRecordOperatorExt", (new StringBuilder("updateDownloadRecord useTime:")).append(System.currentTimeMillis() - startTime).append(" and update records:").append(updatedCount).toString());
		return updatedCount;
	}

	static 
	{
		// Builds the table definition from COLUMNS so the names stay in step with the array.
		// Column 0 becomes the autoincrement primary key, columns 1 to 14, 16 and 17 are not null,
		// and the rest may hold null.
		CREATE_TABLE_SQL = (new StringBuilder("create table download_tbl(")).append(COLUMNS[0]).append(" integer primary key autoincrement,").append(COLUMNS[1]).append(" text not null,").append(COLUMNS[2]).append(" text not null,").append(COLUMNS[3]).append(" text not null, ").append(COLUMNS[4]).append(" text not null, ").append(COLUMNS[5]).append(" long not null,").append(COLUMNS[6]).append(" text not null,").append(COLUMNS[7]).append(" integer not null,").append(COLUMNS[8]).append(" float not null,").append(COLUMNS[9]).append(" text not null,").append(COLUMNS[10]).append(" text not null,").append(COLUMNS[11]).append(" integer not null,").append(COLUMNS[12]).append(" text not null,").append(COLUMNS[13]).append(" integer not null,").append(COLUMNS[14]).append(" long not null,").append(COLUMNS[15]).append(" text,").append(COLUMNS[16]).append(" integer not null,").append(COLUMNS[17]).append(" integer not null,").append(COLUMNS[18]).append(" integer, ").append(COLUMNS[19]).append(" integer, ").append(COLUMNS[20]).append(" text, ").append(COLUMNS[21]).append(" text, ").append(COLUMNS[22]).append(" integer, ").append(COLUMNS[23]).append(" integer, ").append(COLUMNS[24]).append(" text, ").append(COLUMNS[25]).append(" text, ").append(COLUMNS[26]).append(" integer, ").append(COLUMNS[27]).append(" long, ").append(COLUMNS[28]).append(" integer, ").append(COLUMNS[29]).append(" blob, ").append(COLUMNS[30]).append(" integer, ").append(COLUMNS[31]).append(" text, ").append(COLUMNS[32]).append(" integer, ").append(COLUMNS[33]).append(" integer,").append(COLUMNS[34]).append(" integer);").toString();
	}
}
