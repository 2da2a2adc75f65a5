/*
 * Caches serialized objects, help text and error-code info in one table, with one fixed row id per
 * kind of data. Type numbers turn into row ids through the map, and writes go through the content
 * resolver. List and help reads match only rows stamped with today's date, so yesterday's cache
 * reads as absent. Error info has no date filter. Reads close their cursor and return null when
 * there is no row or when decoding fails.
 */
package org.velreren.android.corejar.database;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.model.CachedItem;
import org.velreren.android.corejar.model.ErrorCodeInfo;
import org.velreren.android.corejar.utils.Utility;
import org.velreren.basecore.utils.StringUtils;

public class ObjectCacheDb extends Logger
{
	
	/**
	 * Row ids for each kind of cached data, used as the primary-key value.
	 */
	private static Map<String,Integer> typeKeys = new HashMap<String,Integer>();
	static {
		typeKeys.put("SEARCH_HOT_KEY", 3);
		typeKeys.put("HELP_INFO_KEY", 4);
		typeKeys.put("SEARCH_HOT_KEY_FOR_GAME", 6);
		typeKeys.put("ERROR_CODE_INFO_KEY", 7);
	}
		
	
	protected static final String[] columns = {"id", "blob", "create_time"};
	/**
	 * The create_time column is stored as text from dateFormat, which is inherited from Logger,
	 * and read back through date().
	 */
	public static String createTableSql = new StringBuffer().append("create table ").append("object_tbl")
														   .append("(").append(columns[0]).append(" integer primary key, ")
														   .append(columns[1]).append(" blob, ").append(columns[2]).append(" date);").toString();
	private final Context context;
	
	public ObjectCacheDb(Context _context)
	{
		context = _context;
	}
	
	
	/**
	 * Reads only column 0 of the first row, which is the single blob column the query asks for.
	 * The cursor is closed before decoding.
	 */
	private List<CachedItem> readList(Cursor cursor)
	{
		byte[] blob = null;
		try
		{
			if(cursor != null && cursor.moveToNext())
			{
				blob = cursor.getBlob(0);
			}
		}
		finally
		{
			if(cursor != null)
			{
				cursor.close();
			}
		}
		
		Object obj = null;
		
		try
		{
			if(blob == null)
			{
				obj = null;
			}
			else 
			{
				obj = Utility.byteArray2Object(blob);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
		
		List<CachedItem> items = null;
		try
		{
			// Only a non-List object fails this cast; the element types are not checked here.
			@SuppressWarnings("unchecked")
			List<CachedItem> tmp = (List<CachedItem>) obj;
			items = tmp;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
		return items;
	}
	
	private ErrorCodeInfo readInfo(Cursor cursor)
	{
		byte[] blob = null;
		try
		{
			if(cursor != null && cursor.moveToNext())
			{
				// Finds the blob by column name instead of by position, unlike readList.
				blob = cursor.getBlob(cursor.getColumnIndex(columns[1]));
			}
		}
		finally
		{
			if(cursor != null)
			{
				cursor.close();
			}
		}
		
		Object obj = null;
		
		try
		{
			if(blob == null)
			{
				obj = null;
			}
			else 
			{
				obj = Utility.byteArray2Object(blob);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
		
		ErrorCodeInfo info = null;
		try
		{
			info = (ErrorCodeInfo) obj;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
		return info;
	}
	
	/**
	 * Types 0 and 1 turn into row ids 3 and 6. Any other value is used as the row id unchanged, so
	 * passing 4 or 7 would reach the help or error rows.
	 */
	private int resolveKey(int type)
	{
		int key = type;
		if(type == 0)
		{
			key = typeKeys.get("SEARCH_HOT_KEY"); 
		}
		else if (type == 1) {
			key = typeKeys.get("SEARCH_HOT_KEY_FOR_GAME");
		}
		return key;
	}
	
	/**
	 * Returns -1 without writing when StringUtils.isEmptyArray rejects the object. Otherwise it
	 * returns the row id parsed from the insert URI, or -1 if the insert throws.
	 */
	public long saveObject(Serializable object, int _key)
	{
		long id = -1;
		if(StringUtils.isEmptyArray(object))
		{
			return id;
		}
		
		int key = resolveKey(_key);
		ContentValues values = new ContentValues();
		values.put(columns[0], key);
		values.put(columns[1], Utility.object2ByteArray(object));
		values.put(columns[2], dateFormat.format(new Date()));
		
		try
		{
			Uri uri = context.getContentResolver().insert(QiyiContentProvider.getTableUri("object_tbl"), values);
			id = ContentUris.parseId(uri);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		return id;
	}
	
	public long saveHelpInfo(String help)
	{
		long id = -1;
		if(StringUtils.isEmpty(help))
		{
			return id;
		}
		
		ContentValues values = new ContentValues();
		values.put(columns[0], typeKeys.get("HELP_INFO_KEY"));
		// Stores the string bytes in the platform default charset, which getHelpInfo decodes the
		// same way.
		values.put(columns[1], help.getBytes());
		values.put(columns[2], dateFormat.format(new Date()));
		try
		{
			Uri uri = context.getContentResolver().insert(QiyiContentProvider.getTableUri("object_tbl"), values);
			id = ContentUris.parseId(uri);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		return id;
	}
	
	public long saveErrorInfo(ErrorCodeInfo errorCodeInfo)
	{
		long id = -1;
		if(errorCodeInfo == null)
		{
			return id;
		}
		
		ContentValues values = new ContentValues();
		values.put(columns[0], typeKeys.get("ERROR_CODE_INFO_KEY"));
		values.put(columns[1], Utility.object2ByteArray(errorCodeInfo));
		values.put(columns[2], dateFormat.format(new Date()));
		try
		{
			Uri uri = context.getContentResolver().insert(QiyiContentProvider.getTableUri("object_tbl"), values);
			id = ContentUris.parseId(uri);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		return id;
	}
	
	public Object loadObject(int _key)
	{
		int key = resolveKey(_key);
		// For key 0 this builds "id=3 and date(create_time) = '<today as yyyy-MM-dd>'", so only an
		// entry saved today matches.
		String filterClause = new StringBuffer().append(columns[0]).append("=").append(key)
												.append(" and ")
												.append("date(").append(columns[2]).append(") ")
												.append("=").append(" '")
												.append(Utility.formatDate("yyyy-MM-dd")).append("'")
												.toString();
		try
		{
			Cursor cursor = context.getContentResolver().query(QiyiContentProvider.getTableUri("object_tbl"), new String[]{columns[1]}, filterClause, null, null);
			return readList(cursor);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}
	
	public String getHelpInfo()
	{
		String filterClause = new StringBuffer().append(columns[0]).append("=").append(typeKeys.get("HELP_INFO_KEY"))
				.append(" and ")
				.append("date(").append(columns[2]).append(") ")
				.append("=").append(" '")
				.append(Utility.formatDate("yyyy-MM-dd")).append("'")
				.toString();
		Cursor cursor = null;
		try
		{
			// If the query throws, cursor stays null and the method returns null.
			cursor = context.getContentResolver().query(QiyiContentProvider.getTableUri("object_tbl"), new String[]{columns[1]}, filterClause, null, null);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		String help = null;
		try
		{
			if(cursor != null && cursor.moveToNext())
			{
				help = new String(cursor.getBlob(0));
			}
		}
		finally
		{
			if(cursor != null)
			{
				cursor.close();
			}
		}
		
		return help;
	}
	
	public  ErrorCodeInfo getErrorInfo()
	{
		// Without a date condition, error info stays readable on any day after it is saved.
		String filterClause = new StringBuffer().append(columns[0]).append("=")
				                                .append(typeKeys.get("ERROR_CODE_INFO_KEY")).toString();
		Cursor cursor = null;
		try
		{
			cursor = context.getContentResolver().query(QiyiContentProvider.getTableUri("object_tbl"), new String[]{columns[1]}, filterClause, null, null);
			return readInfo(cursor);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}
}
