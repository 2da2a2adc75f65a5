/*
 * Records search keywords per type with a timestamp and reads them back as suggestions. Every
 * search adds a row, and repeated keywords are collapsed when the history is read. That read trims
 * the history: rows past maxResults are deleted from storage through DataBaseFactory.mLSOp, so
 * reading the history also changes it. The delete methods report true only when at least one row
 * was removed.
 */
package org.velreren.android.corejar.database;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;

import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.model.SearchFilter;
import org.velreren.android.corejar.model.SearchHistoryItem;
import org.velreren.android.corejar.model.SearchSuggestion;
import org.velreren.basecore.utils.StringUtils;

public class SearchHistoryDb
{
	protected static final String[] columns = {"id","content","create_time","type"};
	
	public static final String createTableSql = new StringBuffer().append("create table ").append("ls_tbl").append("(").append(columns[0])
			.append(" integer primary key, ").append(columns[1]).append(" text, ").append(columns[2]).append(" long, ").append(columns[3])
			.append(" integer);").toString();
	
	protected final String tag = getClass().getSimpleName();
	
	/**
	 * A public mutable cap; changing it affects how many rows the next history read keeps and
	 * deletes.
	 */
	public static int maxResults = 6;
	
	
	private final Context context;
	
	public SearchHistoryDb(Context _context)
	{
		context = _context;
	}

	private long insertItem(SearchHistoryItem item)
	{
		if(item != null)
		{
			try
			{
				Uri id = context.getContentResolver().insert(QiyiContentProvider.getTableUri("ls_tbl"), toContentValues(item));
				return ContentUris.parseId(id);
			}
			catch (Exception e)
			{	
				if(Logger.isDebug())
				{
					e.printStackTrace();
					throw new RuntimeException(e);
				}
			}
		}
		
		return -1;
	}

	/**
	 * Returns null when the query or the trimming throws. It returns an empty list when nothing
	 * matches.
	 */
	private ArrayList<SearchHistoryItem> queryHistory(int type)
	{
		ArrayList<SearchHistoryItem> lsItems = new ArrayList<SearchHistoryItem>();
		Cursor cursor = null;
		try
		{
			String strFilter = SearchFilter.buildSelection(columns[3], type);
			// Grouping by content shows a repeated keyword once; rows come newest first, and only
			// the first maxResults of them are kept.
			cursor = context.getContentResolver().query(QiyiContentProvider.getTableUri("ls_tbl"), columns, strFilter + " group by " + columns[1], null,
					columns[2] + " desc");
			SearchHistoryItem item;
			if(cursor != null)
			{
				while(cursor.moveToNext())
				{
					item = new SearchHistoryItem();
					item = fromCursor(cursor);
					if (item != null) {
						lsItems.add(item);
					}
				}
			}
			// drop stored entries beyond the kept maximum
			if (lsItems.size() >= maxResults) {
				// Walks from the end so that removing by index does not shift the rows still to be
				// visited. For example, 8 rows with maxResults 6 delete and remove indexes 7 and
				// 6, keeping 6. With exactly 6 rows, nothing is removed.
				for (int i = lsItems.size() - 1 ; i >= maxResults; i--) {
					if (lsItems.get(i) != null) {
						DataBaseFactory.mLSOp.deleteItem(lsItems.get(i).content, type);
					}
					lsItems.remove(i);
				}
			}
			return lsItems;
		}
		catch(Exception e)
		{
			Logger.e("DBAdapter", "Exception in getLocalSearch: "+ e);
			e.printStackTrace();
			return null;
		}
		finally
		{
			if(cursor != null)
			{
				cursor.close();
			}
		}
	}
	
	/**
	 * Empty keywords return -1. Otherwise a new row is inserted even for a repeated keyword, and
	 * the grouping in queryHistory hides the duplicate.
	 */
	public long addHistory(String keyWord, int type)
	{
		long id;
		if(StringUtils.isEmpty(keyWord))
		{
			return -1;
		}
		SearchHistoryItem item = new SearchHistoryItem();
		item.content = keyWord;
		item.type = type;
		id = insertItem(item);
		
		return id;
	}

	protected ContentValues toContentValues(SearchHistoryItem item)
	{
		ContentValues values = new ContentValues();
		if(item != null)
		{
			values.put(columns[1], item.content);
			// The id is left out so the table assigns it. create_time is set at write time in
			// milliseconds and drives the newest-first order.
			values.put(columns[2], System.currentTimeMillis());
			values.put(columns[3], item.type);
		}
		return values;
	}

	public ArrayList<SearchSuggestion> getHistoryItems(int type)
	{
		// The suggestions come from the already trimmed history, in newest-first order.
		ArrayList<SearchHistoryItem> lsItems = queryHistory(type);
		ArrayList<SearchSuggestion> inputTips = new ArrayList<SearchSuggestion>();
		if(!StringUtils.isEmptyList(lsItems))
		{
			@SuppressWarnings("unused")
			StringBuffer category = new StringBuffer();
			for(int i = 0; i < lsItems.size(); i++)
			{
				if(lsItems.get(i) != null)
				{
					SearchSuggestion suggestion = new SearchSuggestion();
					// Type -1 marks each suggestion as a history entry, whatever the searched type
					// was.
					suggestion.setType(-1);
					suggestion.setText(lsItems.get(i).content);
					inputTips.add(suggestion);
				}
			}
			return inputTips;
		}
		// Returns null, not an empty list, when there is no history or the read failed.
		return null;
	}
	
	protected SearchHistoryItem fromCursor(Cursor cursor)
	{
		SearchHistoryItem item = new SearchHistoryItem();
		if(cursor != null)
		{
			item.id = cursor.getInt(cursor.getColumnIndex(columns[0]));
			item.content = cursor.getString(cursor.getColumnIndex(columns[1]));
			item.createTime = cursor.getLong(cursor.getColumnIndex(columns[2]));
			item.type = cursor.getInt(cursor.getColumnIndex(columns[3]));
		}
		return item;
	}
	
	public boolean deleteByType(int type)
	{
		boolean success = true;
		int eff = -1;
		try
		{
			String strFilter = SearchFilter.buildSelection(columns[3], type);
			eff = context.getContentResolver().delete(QiyiContentProvider.getTableUri("ls_tbl"), strFilter, null);
		}
		catch (Exception e)
		{
			success = false;
			e.printStackTrace();
		}
		
		// Zero rows deleted gives false just as a failure does, so a type with no history reports
		// false.
		if(eff > 0)
		{
			success = true;
		}
		else 
		{
			success = false;
		}
		
		return success;
	}
	
	public boolean deleteItem(String keyWord, int type)
	{
		boolean success = true;
		int eff = -1;
		// Single quotes are doubled so the keyword stays inside the literal, e.g. it's becomes
		// 'it''s'. A null keyword becomes the text "null". The type is compared as a quoted
		// string.
		String strFilter = new StringBuffer().append(columns[1]).append(" = '").append(String.valueOf(keyWord).replace("'", "''"))
        .append("' and " + columns[3] + " = '" + type + "'").toString();
		
		try
		{
			eff = context.getContentResolver().delete(QiyiContentProvider.getTableUri("ls_tbl"), strFilter, null);
		}
		catch (Exception e)
		{
			success = false;
			e.printStackTrace();
		}
		
		if(eff > 0)
		{
			success = true;
		}
		else 
		{
			success = false;
		}
		return success;
	}
}
