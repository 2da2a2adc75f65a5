package hessian;

import android.database.Cursor;

import java.io.Serializable;
import java.util.List;

import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.utils.Utility;
import org.velreren.basecore.utils.StringUtils;

/**
 * Video item stored in and read back from the database; it is also Serializable.
 */
public class _T implements Serializable {

	/**
	 * Changing this value stops instances serialized under the old value from being read back.
	 */
	private static final long serialVersionUID = 3701883946861478673L;
	
	public String _id; 				// the record id,when store into db array
	public String albumid; 					// the album id the video belong to.
	/**
	 * Starts at -1, as do len, _cid and _res; cursor2_T replaces the value only when the matching
	 * column is present.
	 */
	public int _od = -1; 						// the index of the video.
	public int len = -1;
	public String _n;
	public String desc;
	public String _dn;
	public String s_t ;
	public String e_t;
	public String vid;
	public String _img;
	public String url; 
	public List<_R> ts_res; 		// the sync subtitle info
	
	public List<_R> res;
	public String subtitle; 				// the sync txt subtitle
	public long vote_point_id;				// the icorn point gived by vote result
	public String vote_point_file = "";			// the icorn bitmap
	public String vote_id;					// the vote id
	public List<_R> pps_res;		// for store pps urls
	public List<_R> dubi_res;		// for store dubi urls
	public String play_status;
	public String tm;
	public String authKey;
	public String pps_url;
	  
	public String f4v_url;					// the f4v url
	public long start_time;
	public long end_time;
	public String start_time_str;
	public String start_time_day;
	public int _cid = -1; 				// the channel id this video belong to.
	public int _res = -1; 				// the resource flag
	public String resType;
	public String area = ""; 				// the area of the album.
	public String year = "";				// the publised time of the album
	public String _v;					// the version of the album.
	public boolean canDownload = false; 	// can download or not
	public String ad_str = "";				// ad external type
	public String web_url = ""; 							// the video page web url
	public int comment_on = 0; 			// the comment flag
	public int[] subtitleList;
	public int bullet_hell = 0;
	public int bullet_content = 0;
	public int bullet_icon = 0;
	public int bullet_fack = 0;
	
	/**
	 * builds a video item from the columns of the current cursor row
	 */
	public static _T cursor2_T(Cursor cursor) {
		// Never returns null. A null cursor or an empty column list gives an item still holding
		// its field defaults, such as -1 for _od.
		_T vi = new _T();
		if (cursor == null) {
			return vi;
		}
		String []columnNames = cursor.getColumnNames();
		if (StringUtils.isEmptyArray(columnNames)) {
			return vi;
		}
		// Columns are matched by name, so their order does not matter and unknown ones are
		// skipped. Only the names below are read; albumid, _img, ts_res and the remaining fields
		// keep their defaults.
		for(String name : columnNames){
			if ("_id".equals(name)) {
				// _id is stored exactly as getString returns it, with no toStr default, unlike the
				// other string columns.
				vi._id =cursor.getString(cursor.getColumnIndex(name));
			} else if ("_od".equals(name)) {
				// _od, len and _res pass through toInt with 0 as the fallback, so once the column
				// exists the -1 start value is replaced.
				vi._od = StringUtils.toInt(cursor.getInt(cursor.getColumnIndex(name)),0);
			} else if ("len".equals(name)) {
				vi.len = StringUtils.toInt(cursor.getInt(cursor.getColumnIndex(name)),0);
			} else if ("_res".equals(name)) {
				vi._res = StringUtils.toInt(cursor.getInt(cursor.getColumnIndex(name)),0);
			} else if ("_n".equals(name)) {
				vi._n = StringUtils.toStr(cursor.getString(cursor.getColumnIndex(name)),"");
			} else if ("desc".equals(name)) {
				vi.desc = StringUtils.toStr(cursor.getString(cursor.getColumnIndex(name)),"");
			}  else if ("_dn".equals(name)) {
				vi._dn = StringUtils.toStr(cursor.getString(cursor.getColumnIndex(name)),"");
			} else if ("s_t".equals(name)) {
				vi.s_t = StringUtils.toStr(cursor.getString(cursor.getColumnIndex(name)),"");
			} else if ("e_t".equals(name)) {
				vi.e_t = StringUtils.toStr(cursor.getString(cursor.getColumnIndex(name)),"");
			} else if ("vid".equals(name)) {
				vi.vid =StringUtils.toStr(cursor.getString(cursor.getColumnIndex(name)),"");
			} else if ("url".equals(name)) {
				vi.url =StringUtils.toStr(cursor.getString(cursor.getColumnIndex(name)),"");
			} else if ("vote_id".equals(name)) {
				vi.vote_id =StringUtils.toStr(cursor.getString(cursor.getColumnIndex(name)),"");
			} else if ("_R".equals(name)) {
				// The "_R" column holds a serialized blob that Utility.byteArray2Object turns back
				// into the list. A null blob leaves res null. The cast is unchecked, so the blob
				// must have been written from a List of _R.
				vi.res = (List<_R>)(cursor.getBlob(cursor.getColumnIndex(name)) == null ? null : Utility.byteArray2Object(cursor.getBlob(cursor.getColumnIndex(name))));
			} 
		}
		return vi;
	}
	/**
	 * 实现toString接口，用于打印输出解析过程
	 */
	@Override
	public String toString() {
		// Fields are listed only when Logger.d() is true; otherwise toString returns "".
		if (Logger.d()) {
			return new StringBuffer()
			.append("_T").append(" <")
			.append("_id").append(":").append(_id).append(", ")
			.append("albumid").append(":").append(albumid).append(",")
			.append("_od").append(":").append(_od).append(", ")
			.append("bullet_hell").append(":").append(bullet_hell).append(", ")
			.append("len").append(":").append(len).append(", ")
			.append("_n").append(":").append(_n).append(", ")
			.append("desc").append(":").append(desc).append(", ")
			.append("_dn").append(":").append(_dn).append(", ")
			.append("s_t").append(":").append(s_t).append(", ")
			.append("e_t").append(":").append(e_t).append(", ")
			.append("vid").append(":").append(vid).append(", ")
			.append("url").append(":").append(url).append(", ")
			.append("_img").append(":").append(_img).append(", ")
			.append("_res").append(":").append(_res).append(", ")
			.append("res").append(":").append(res).append(", ")
			.append("ts_res").append(":").append(ts_res).append(", ")
			.append("subtitle").append(":").append(subtitle).append(", ")
			.append("vote_point_id").append(":").append(vote_point_id).append(", ")
			.append("vote_point_file").append(":").append(vote_point_file).append(", ")
			.append("vote_id").append(":").append(vote_id)
			.append("tm").append(":").append(tm).append(", ")
			.append("authKey").append(":").append(authKey)
			.append(">").toString();
		}
		return "";
	}
	
}
