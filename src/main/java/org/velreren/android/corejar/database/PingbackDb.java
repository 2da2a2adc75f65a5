/*
 * Stores pingback entries as serialized blobs, with their type and event id in a table keyed by
 * id, all through the content resolver. Entries go in through a batch insert and come out newest
 * first, with the row id copied back into each entry. Deleting by entry then uses those ids. Every
 * method follows the same error rule: debug builds rethrow failures as RuntimeException, and
 * release builds fall back to 0, an empty list, null or -1.
 */
package org.velreren.android.corejar.database;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.pingback.PingbackEntry;
import org.velreren.android.corejar.utils.Utility;
import org.velreren.basecore.utils.StringUtils;

public class PingbackDb
{

	/**
	 * Query projections use these names and this order, and fromCursor finds each column by name.
	 */
	public static final String[] columns = {"id", "type", "pingback", "eventId"};
	
	public static final String createTableSql = new StringBuffer().append("create table if not exists ")
			.append("pingback_tbl").append("(")
			.append(PingbackDb.columns[0]).append(" integer primary key, ")
			.append(PingbackDb.columns[1]).append(" integer, ")
			.append(PingbackDb.columns[2]).append(" blob, ")
			.append(PingbackDb.columns[3]).append(" text )").append(";")
			.toString();
	
	private Context context;

	public PingbackDb(Context context)
	{
		this.context = context;
	}

	private ContentValues toContentValues(PingbackEntry entry)
	{
		ContentValues values = new ContentValues();
		// an id of -1 means the entry has not been stored yet
		if (entry.id != -1)
		{
			values.put(columns[0], entry.id);
		}

		values.put(columns[1], entry.type);
		// The whole entry is serialized, including its id field. fromCursor replaces that id with
		// the row's id.
		values.put(columns[2], Utility.object2ByteArray(entry));
		values.put(columns[3], entry.eventId);

		return values;
	}

	/**
	 * Returns null when the blob is missing or does not deserialize to a PingbackEntry, in release
	 * builds.
	 */
	private PingbackEntry fromCursor(Cursor cursor)
	{
		PingbackEntry pingbackEntry = null;
		byte[] blob;
		blob = cursor.getBlob(cursor.getColumnIndex(columns[2]));
		
		Object obj;
		try
		{
			if (blob == null)
				obj = null;
			else
				obj = Utility.byteArray2Object(blob);

			PingbackEntry _pingbackEntry = (PingbackEntry) obj;
			pingbackEntry = _pingbackEntry;
			if (pingbackEntry != null)
			{
				pingbackEntry.id = cursor.getInt(cursor.getColumnIndex(columns[0]));	
			}
		} catch (Exception e)
		{
			if (Logger.isDebug())
			{
				e.printStackTrace();
				throw new RuntimeException(e);
			}
		}

		return pingbackEntry;
	}
	
	public int countAll()
	{
		// -1987 matches pingbacks of any type
		return countByType(-1987);
	}
	
	public int countByType(int type)
	{
		int count = 0;
		String selection = null;
		if (type != -1987)
		{
			// The type is compared as a quoted string, e.g. type 2 gives "type='2'".
			selection = columns[1] + "='" + type + "'";
		}

		Cursor cursor = null;
		try
		{
			cursor = context.getContentResolver().query(
					QiyiContentProvider.getTableUri("pingback_tbl"),
					columns, selection, null, null);
			// Counts by loading the matching rows with all columns, not with a count query.
			count = cursor == null ? 0 : cursor.getCount();
		} catch (Exception e)
		{
			if (Logger.isDebug())
			{
				e.printStackTrace();
				throw new RuntimeException(e);
			}
		} 
		finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
		}
		
		return count;
	}

	/**
	 * Inserts all entries in one batch through the "com.velreren.video" authority and returns how many
	 * result URIs carry a row id; a batch that throws counts as 0 in release builds.
	 */
	public int savePingbacks(List<PingbackEntry> pingbacks)
	{
		int saved = 0;
		if (!StringUtils.isEmptyList(pingbacks))
		{
			ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
			for (PingbackEntry pingback : pingbacks)
			{
				ContentProviderOperation cpo = ContentProviderOperation
									.newInsert(QiyiContentProvider.getTableUri("pingback_tbl"))
									.withValues(toContentValues(pingback)).build();
				operations.add(cpo);
			}

			ContentProviderResult[] cprs = null;
			try
			{
				cprs = context.getContentResolver().applyBatch(
						"com.velreren.video", operations);

			} catch (Exception e)
			{
				if (Logger.isDebug())
				{
					e.printStackTrace();
					throw new RuntimeException(e);
				}
			}

			if (cprs != null)
			{
				int size = cprs.length;
				for (int index = 0; index < size; index++)
				{
					// A result whose URI does not end in a numeric row id is not counted as saved.
					if (ContentUris.parseId(cprs[index].uri) != -1L)
					{
						saved++;
					}
				}
			}

			Logger.e("DBAdapter", "saveOrUpdatePingbacks, affected: " + saved);
		}
		return saved;
	}

	/**
	 * type -1987 means any type. ids are excluded unquoted, e.g. ids 4 and 7 give "id not IN (4,
	 * 7)". Rows come newest first by id, at most maxSize; an empty list comes back when nothing
	 * matches or the query fails in release builds.
	 */
	public List<PingbackEntry> getPingbacks(int type, int maxSize, List<String> ids)
	{
		ArrayList<PingbackEntry> pingbacks = new ArrayList<PingbackEntry>();
		String selection = "";
		Cursor cursor = null;
		try
		{
			if (type == -1987)
			{
				if(ids == null || ids.size() == 0) 
					selection = "";
				else 
					selection = String.format(columns[0] + " not IN (%s)", TextUtils.join(", ", ids));
			}
			else
			{
				selection = columns[1] + "='" + type + "'" + (ids == null || ids.size() == 0 ? "" :
					" and " + String.format(columns[0] + " not IN (%s)", TextUtils.join(", ", ids)));
			}
			cursor = context.getContentResolver().query(
					QiyiContentProvider.getTableUri("pingback_tbl"),
					columns, selection, null, columns[0] + " desc limit "+maxSize);
		}
		catch (Exception e)
		{
			if (Logger.isDebug())
			{
				e.printStackTrace();
				throw new RuntimeException(e);
			}
		}
		
		if (cursor != null)
		{
			try
			{
				while(cursor.moveToNext())
				{
					// Rows that fail to decode give null in release builds and are skipped, so the
					// list can be shorter than the rows read.
					PingbackEntry pe = fromCursor(cursor);
					if (pe != null)
					{
						pingbacks.add(pe);
					}
				}
			}
			finally
			{
				cursor.close();
			}
		}
		
		Logger.log("DBAdapter", "getPingbacks: " + pingbacks);
		return pingbacks;
	}
		

	public int deletePingbacks(List<PingbackEntry> pingbacks)
	{
		int affected = -1;
		// Entries with id -1 are removed from the caller's own list, so the list changes even when
		// nothing is deleted.
		if (pingbacks != null)
		{
			// entries that were never stored have nothing to delete
			Iterator<PingbackEntry> it = pingbacks.iterator();
			while(it.hasNext())
			{
				PingbackEntry pe = it.next();
				if (pe.id == -1)
				{
					it.remove();
				}
			}
			
			// If no stored entries remain, no delete is issued and -1 is returned, as for a null
			// list.
			if (pingbacks.size() > 0)
			{
				String[] entries = new String[pingbacks.size()];
				int index = 0;
				for(PingbackEntry pe : pingbacks)
				{
					entries[index++] = "'" + pe.id + "'";
				}
				// Ids are quoted, e.g. ids 4 and 7 give "id IN ('4', '7');".
				String selection = String.format(columns[0] + " IN (%s);", TextUtils.join(", ", entries));
				try
				{
					affected = context.getContentResolver().delete(QiyiContentProvider.getTableUri("pingback_tbl"),
							selection, null);
				} catch(Exception e)
				{
					affected = -1;
					if (Logger.isDebug())
					{
						e.printStackTrace();
						throw new RuntimeException(e);
					}
				}
				Logger.e("DBAdapter", "deletePingbacks, affected: " + affected);
			}
		}

		return affected;
	}

}
