/*
 * Holds a serializable feed item as public fields: ad data, large and small picture, title,
 * description and role strings, a position, and a nested _A. cursor2_S builds one from the current
 * row of a database Cursor. It first hands the cursor to _A.cursor2_A, then matches each column
 * name of the row against the field names it knows. toString dumps the fields, with _a rendered
 * through its own toString, when Logger.d() returns true.
 */
package hessian;

import android.database.Cursor;

import java.io.Serializable;

import org.velreren.android.corejar.log.Logger;
import org.velreren.basecore.utils.StringUtils;

public class _S implements Serializable {
	
	private static final long serialVersionUID = 7090823059594298335L;
	public String ad;						// feed item ad flag
	public String f_p;  					// focus picture
	public String f_t;          			// focus title
	public String f_d;						// focus description
	public String role_p;					// role picture
	public String role_desc;				// role description
	public String role_title;				// role title
	public String role_icourl;				// role iconurl;
	public String source;					// source
	public String role_tvid;								// tvid
	public String f_p_s;  					// small focus picture
	public String f_t_s;          			// small focus title
	public String f_d_s;					// small focus description
	public String role_p_s;					// small role picture
	public String role_desc_s;				// small role description
	public String role_title_s;				// small role title
	public String role_icourl_s;			// small role iconurl;
	public String source_s;					// small source
	public String role_tvid_s;				// small role id;
	/**
	 * Stays 0 when the cursor has no f_pos column, since cursor2_S only writes fields whose
	 * columns exist.
	 */
	public int f_pos;					// focus picture position in album list
	public String zone_id;          // 区域ID
	public String ad_str;           // ad_str广告字符串
	/**
	 * adClickThroughType, adQipuId, publishtime and is_vip have no branch in cursor2_S, so a
	 * cursor-built item leaves them at 0 or null until callers assign them directly.
	 */
	public int adClickThroughType;//广告的跳转类型
	public String adQipuId;//广告的奇谱ID
	public String publishtime;	//发布时间
	public String is_vip;
	
	public int no_click;
	
	/**
	 * Assigned in cursor2_S from _A.cursor2_A on the same cursor; null when the cursor passed in
	 * is null.
	 */
	public _A _a;				// the base information of the album  detail
	
	/**
	 * Always returns a new non-null _S; for a null cursor every field keeps its default (null
	 * strings, 0 ints, null _a). Reads only the row the cursor is positioned on, so the caller
	 * must move the cursor onto a row first.
	 */
	public static _S cursor2_S(Cursor cursor) {
		_S fi = new _S();
		if (cursor != null) {
			// _a is filled before the column loop, so it is set even when the row exposes no
			// column names.
			_A at = _A.cursor2_A(cursor);
			fi._a = at;
			String [] columnNames = cursor.getColumnNames();
			// When StringUtils.isEmptyArray reports the names empty, the loop is skipped, so every
			// _S string field stays null rather than empty.
			if (!StringUtils.isEmptyArray(columnNames)) {
				// Each name is tested by exact, case-sensitive equals against the known keys;
				// unmatched columns are ignored, and if a name repeats, the later column's value
				// overwrites the earlier one.
				for (String columnName : columnNames) {
					// Putting the literal first keeps a null column name from throwing; it simply
					// matches nothing.
					if ("ad".equals(columnName)) {
						fi.ad = StringUtils.toStr(cursor.getString(cursor.getColumnIndex(columnName)),"");
					} else if ("f_p".equals(columnName)) {
						fi.f_p = StringUtils.toStr(cursor.getString(cursor.getColumnIndex(columnName)),"");
					} else if ("f_t".equals(columnName)) {
						fi.f_t = StringUtils.toStr(cursor.getString(cursor.getColumnIndex(columnName)),"");
					} else if ("f_d".equals(columnName)) {
						fi.f_d = StringUtils.toStr(cursor.getString(cursor.getColumnIndex(columnName)),"");
					} else if ("role_p".equals(columnName)) {
						fi.role_p = StringUtils.toStr(cursor.getString(cursor.getColumnIndex(columnName)),"");
					} else if ("role_desc".equals(columnName)) {
						fi.role_desc = StringUtils.toStr(cursor.getString(cursor.getColumnIndex(columnName)),"");
					} else if ("role_title".equals(columnName)) {
						fi.role_title = StringUtils.toStr(cursor.getString(cursor.getColumnIndex(columnName)),"");
					} else if ("role_icourl".equals(columnName)) {
						fi.role_icourl = StringUtils.toStr(cursor.getString(cursor.getColumnIndex(columnName)),"");
					} else if ("source".equals(columnName)) {
						fi.source = StringUtils.toStr(cursor.getString(cursor.getColumnIndex(columnName)),"");
					} else if ("role_tvid".equals(columnName)) {
						fi.role_tvid = StringUtils.toStr(cursor.getString(cursor.getColumnIndex(columnName)),"");
					} else if ("f_p_s".equals(columnName)) {
						fi.f_p_s = StringUtils.toStr(cursor.getString(cursor.getColumnIndex(columnName)),"");
					} else if ("f_t_s".equals(columnName)) {
						fi.f_t_s = StringUtils.toStr(cursor.getString(cursor.getColumnIndex(columnName)),"");
					} else if ("f_d_s".equals(columnName)) {
						fi.f_d_s = StringUtils.toStr(cursor.getString(cursor.getColumnIndex(columnName)),"");
					} else if ("role_p_s".equals(columnName)) {
						fi.role_p_s = StringUtils.toStr(cursor.getString(cursor.getColumnIndex(columnName)),"");
					} else if ("role_desc_s".equals(columnName)) {
						fi.role_desc_s = StringUtils.toStr(cursor.getString(cursor.getColumnIndex(columnName)),"");
					} else if ("role_title_s".equals(columnName)) {
						fi.role_title_s = StringUtils.toStr(cursor.getString(cursor.getColumnIndex(columnName)),"");
					} else if ("role_icourl_s".equals(columnName)) {
						fi.role_icourl_s = StringUtils.toStr(cursor.getString(cursor.getColumnIndex(columnName)),"");
					} else if ("source_s".equals(columnName)) {
						fi.source_s = StringUtils.toStr(cursor.getString(cursor.getColumnIndex(columnName)),"");
					} else if ("role_tvid_s".equals(columnName)) {
						fi.role_tvid_s = StringUtils.toStr(cursor.getString(cursor.getColumnIndex(columnName)),"");
					} else if("f_pos".equals(columnName)) {
						// Unlike the string branches, f_pos is taken straight from getInt with no
						// fallback argument.
						fi.f_pos = cursor.getInt(cursor.getColumnIndex(columnName));
					} else if("zone_id".equals(columnName)) {
						fi.zone_id = StringUtils.toStr(cursor.getString(cursor.getColumnIndex(columnName)),"");
					} else if("ad_str".equals(columnName)) {
						fi.ad_str = StringUtils.toStr(cursor.getString(cursor.getColumnIndex(columnName)),"");
					}
					else if ("no_click".equals(columnName)) {
						// The getInt result is passed through StringUtils.toInt with 0 as its
						// fallback argument.
						fi.no_click = StringUtils.toInt(cursor.getInt(cursor.getColumnIndex(columnName)),0);
					}
				}
			}
		}
		return fi;
	}
	
	/**
	 * 实现toString接口，用于打印输出解析过程
	 */
	@Override
	public String toString() {
		// The _a entry uses = instead of : and embeds _a's own toString, which appends as null
		// when _a is unset.
		if (Logger.d()) {
			return new StringBuffer()
			.append("_S").append(" <")
			.append("_a").append("=").append(_a).append(", ")
			.append("ad").append(":").append(ad).append(", ")
			.append("f_p").append(":").append(f_p).append(", ")
			.append("f_t").append(":").append(f_t).append(", ")
			.append("f_d").append(":").append(f_d).append(", ")
			.append("role_p").append(":").append(role_p).append(", ")
			.append("role_desc").append(":").append(role_desc).append(", ")
			.append("role_title").append(":").append(role_title).append(", ")
			.append("role_icourl").append(":").append(role_icourl).append(", ")
			.append("source").append(":").append(source).append(", ")
			.append("role_tvid").append(":").append(role_tvid).append(", ")
			.append("f_p_s").append(":").append(f_p_s).append(", ")
			.append("f_t_s").append(":").append(f_t_s).append(", ")
			.append("f_d_s").append(":").append(f_d_s).append(", ")
			.append("role_p_s").append(":").append(role_p_s).append(", ")
			.append("role_desc_s").append(":").append(role_desc_s).append(", ")
			.append("role_title_s").append(":").append(role_title_s).append(", ")
			.append("role_icourl_s").append(":").append(role_icourl_s).append(", ")
			.append("source_s").append(":").append(source_s).append(", ")
			.append("role_tvid_s").append(":").append(role_tvid_s).append(", ")
			.append("f_pos").append(":").append(f_pos).append(", ")
			.append("zone_id").append(":").append(zone_id).append(", ")
			.append("ad_str").append(":").append(ad_str).append(", ")
			.append("adClickThroughType").append(":").append(adClickThroughType).append(", ")
			.append("adQipuId").append(":").append(adQipuId).append(", ")
			.append("publishtime").append(":").append(publishtime)			
			.append(">").toString();
		}
		// When Logger.d() is false the item prints as an empty string.
		return "";
	}
}
