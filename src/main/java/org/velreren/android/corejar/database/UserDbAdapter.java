/*
 * Stores the signed-in user in user_tbl through QiyiContentProvider and rebuilds a UserInfo from
 * the newest row. toContentValues flattens UserInfo, its LoginResponse and VipInfo into columns,
 * always using id 1, while toUserInfo reverses it by column name. The userPwd column carries two
 * vip values joined by a comma, built by buildVipField and split again by extractFirstField and
 * extractSecondField.
 */
package org.velreren.android.corejar.database;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.Date;

import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.model.UserInfo;
import org.velreren.android.corejar.model.UserInfo.LoginResponse;
import org.velreren.android.corejar.model.UserStatus;
import org.velreren.android.corejar.model.VipInfo;
import org.velreren.basecore.utils.StringUtils;

public class UserDbAdapter extends Logger {
	protected static final String TAG = UserDbAdapter.class.getSimpleName();

	public static final String createTableSql;
	protected static final String[] columns = { "id", "userAccount",//1
			"userPwd", "currentDayDownloadCount",//3
			"uid", "uname",//5
			"cookie_qencry", "deadline",//7
			"is_login", "update_time",//9
			"icon", "vip_code",//11
			"vip_type", "type",//13
			"vipstatus",//14
			"surplus", "etc1", "etc2" }; //17

	/**
	 * Only used to reach the content resolver.
	 */
	private final Context context;

	static {
		StringBuffer sbSql = new StringBuffer();
		sbSql.append("create table ").append("user_tbl").append("(");
		sbSql.append(columns[0]).append(" integer primary key, ");//ID
		sbSql.append(columns[1]).append(" text, ");// 用户账号
		sbSql.append(columns[2]).append(" text, ");// 以逗号拼接的两个vip字段
		sbSql.append(columns[3]).append(" integer, ");// 当日下载次数
		sbSql.append(columns[4]).append(" text, ");// uid
		sbSql.append(columns[5]).append(" text, ");// 用户名
		sbSql.append(columns[6]).append(" text,");// cookie_qencry
		sbSql.append(columns[7]).append(" text,");// deadline
		sbSql.append(columns[8]).append(" integer, ");// 用户状态
		sbSql.append(columns[9]).append(" datetime,");// 更新时间
		sbSql.append(columns[10]).append(" text,");// 头像
		sbSql.append(columns[11]).append(" text,");// vip_code
		sbSql.append(columns[12]).append(" text,");// vip_type
		sbSql.append(columns[13]).append(" text,");// type
		sbSql.append(columns[14]).append(" text,");// vipstatus
		sbSql.append(columns[15]).append(" text,");// surplus
		sbSql.append(columns[16]).append(" text,");// etc1
		sbSql.append(columns[17]).append(" text);");// etc2
		createTableSql = sbSql.toString();
	}

	/**
	 * 构造方法
	 */
	public UserDbAdapter(Context context) {
		this.context = context;

	}

	/**
	 * Returns the text before the first comma, e.g. "A,B" gives "A"; a leading comma (",B"), no
	 * comma, or empty input give "".
	 */
	private static String extractFirstField(String pwd) {
		try {
			if (!StringUtils.isEmpty(pwd)) {
				if (pwd.indexOf(",") > 0) {
					return pwd.substring(0, pwd.indexOf(","));
				} else {
					return "";
				}
			} else {
				return "";
			}
		} catch (Exception e) {
			return "";
		}
	}
	
	/**
	 * Returns the text after the first comma, e.g. "A,B" gives "B" and "A," gives ""; a leading
	 * comma or no comma gives "".
	 */
	private static String extractSecondField(String pwd) {
		try {
			if (!StringUtils.isEmpty(pwd)) {
				if (pwd.indexOf(",") > 0 && pwd.indexOf(",") < pwd.length()) {
					return pwd.substring(pwd.indexOf(",") + 1);
				} else {
					return "";
				}
			} else {
				return "";
			}
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * Joins the two vip parts as "first,second", e.g. "3" and "x" give "3,x"; a missing
	 * LoginResponse or two empty parts give "".
	 */
	private static String buildVipField(UserInfo user) {
		if (user.getLoginResponse() == null) {
			return "";
		}
		String vipCode = user.getLoginResponse().vip.pwdFirstPart;
		String vipType = user.getLoginResponse().vip.pwdSecondPart;
		if (StringUtils.isEmpty(vipCode) && StringUtils.isEmpty(vipType)) {
			return "";
		}
		return vipCode + "," + vipType;
	}

	protected ContentValues toContentValues(UserInfo user) {
		ContentValues values = new ContentValues();
		if (null != user) {
			// The id is always 1, so every stored user targets the same primary key.
			values.put(columns[0], 1);
			values.put(columns[1], user.getUserAccount());
			values.put(columns[2], buildVipField(user));
			values.put(columns[3], user.getCurrentDayDownloadCount());

			if (user.getLoginResponse() != null) {
				values.put(columns[4], user.getLoginResponse().getUserId());
				values.put(columns[5], user.getLoginResponse().uname);
				values.put(columns[6], user.getLoginResponse().cookie_qencry);
				values.put(columns[10], user.getLoginResponse().icon);
				if (user.getLoginResponse().vip != null) {
					values.put(columns[7], user.getLoginResponse().vip.deadline);
					values.put(columns[11], user.getLoginResponse().vip.vipCode);
					values.put(columns[12], user.getLoginResponse().vip.vipType);
					values.put(columns[13], user.getLoginResponse().vip.type);
				}
			}
			// The status is stored as its enum ordinal, so toUserInfo's lookup depends on
			// UserStatus keeping its constant order.
			values.put(columns[8], user.getUserStatus().ordinal());
			// The current time is written so queryUser can pick the newest row by update_time.
			values.put(columns[9], dateFormat.format(new Date()));// 写入当前时间
		}
		return values;

	}

	public long insertUser(UserInfo user) {
		if (user == null)
			return -1;
		try {
			ContentValues values = toContentValues(user);
			Uri uri = context.getContentResolver().insert(QiyiContentProvider.getTableUri("user_tbl"),
					values);
			// Returns the row id parsed from the inserted URI; a null user or any exception
			// returns -1.
			return ContentUris.parseId(uri);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;

	}

	public UserInfo queryUser() {
		UserInfo user = new UserInfo();
		Cursor cursor = null;
		try {
			// The limit is appended to the sort order, so the provider receives "update_time desc
			// limit 1" and returns at most the newest row.
			String orderBy = columns[9] + " desc limit " + 1;// 按时间降序查询第一条
			cursor = context.getContentResolver().query(QiyiContentProvider.getTableUri("user_tbl"), columns,
					null, null, orderBy);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		if (cursor != null) {
			try {
				if (cursor.moveToNext()) {
					user = toUserInfo(cursor);
				}
			} finally {
				cursor.close();
			}
		}
		// With no row, or a failed query, the caller gets an empty UserInfo rather than null.
		return user;
	}

	protected UserInfo toUserInfo(Cursor cursor) {
		UserInfo user = new UserInfo();
		if (cursor != null) {
			user.setUserAccount(cursor.getString(cursor.getColumnIndex(columns[1])));
			// The password is not read back from the table; it is always blank after loading.
			user.setPassword("");
			user.setCurrentDayDownloadCount(cursor.getInt(cursor.getColumnIndex(columns[3])));
			user.setUserStatus(UserStatus.values()[cursor.getInt(cursor
					.getColumnIndex(columns[8]))]);
			// A LoginResponse and VipInfo are always created, even when their columns are NULL.
			user.setLoginResponse(new LoginResponse());
			user.getLoginResponse().setUserId(cursor.getString(cursor.getColumnIndex(columns[4])));
			user.getLoginResponse().uname = cursor.getString(cursor.getColumnIndex(columns[5]));
			user.getLoginResponse().cookie_qencry = cursor.getString(cursor
					.getColumnIndex(columns[6]));
			user.getLoginResponse().icon = cursor.getString(cursor.getColumnIndex(columns[10]));
			user.getLoginResponse().vip = new VipInfo();
			user.getLoginResponse().vip.deadline = cursor.getString(cursor
					.getColumnIndex(columns[7]));
			user.getLoginResponse().vip.vipCode = cursor.getString(cursor
					.getColumnIndex(columns[11]));
			user.getLoginResponse().vip.vipType = cursor.getString(cursor
					.getColumnIndex(columns[12]));
			user.getLoginResponse().vip.type = cursor.getString(cursor.getColumnIndex(columns[13]));

			// Both vip parts come from the comma-joined userPwd column written by buildVipField.
			user.getLoginResponse().vip.pwdFirstPart = extractFirstField(cursor.getString(cursor
					.getColumnIndex(columns[2])));
			user.getLoginResponse().vip.pwdSecondPart = extractSecondField(cursor.getString(cursor
					.getColumnIndex(columns[2])));
		}
		return user;
	}

}
