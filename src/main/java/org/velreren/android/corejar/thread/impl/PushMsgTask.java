/*
 * Requests a push message from the iface host and converts the JSON reply into a PushMessage.
 * getUrl builds the query from device and client identifiers plus an optional album id. paras then
 * reads the reply section by section, and parseDynamic adds the optional "dynamic" feed. The
 * album, fav and dynamic sections each set albumId and tvId, and later sections overwrite earlier
 * ones, so their order decides which ids the message ends up with.
 */
package org.velreren.android.corejar.thread.impl;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.common.ApiHost;
import org.velreren.android.corejar.common.PlatformType;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.model.AtNotice;
import org.velreren.android.corejar.model.DynamicFeed;
import org.velreren.android.corejar.model.FavItem;
import org.velreren.android.corejar.model.GameInfo;
import org.velreren.android.corejar.model.PushMessage;
import org.velreren.android.corejar.model.RelatedUser;
import org.velreren.android.corejar.model.RelatedVideo;
import org.velreren.android.corejar.model.VipInfo;
import org.velreren.android.corejar.utils.Utility;
import org.velreren.basecore.utils.StringUtils;

public class PushMsgTask extends BaseIfaceDataTask {

	@Override
	public Object paras(Context mContext, Object data) {

		// A null or Integer reply yields no message; any other value is expected to be the
		// response String.
		if (data == null || data instanceof Integer)
			return null;
		String result = (String) data;
		Logger.debug("push_msg_log", "IfacePushMsgTask", "result = " + result);
		// The message is created before the try block, so a JSONException can still return the
		// fields read up to that point.
		PushMessage msg = new PushMessage();
		try {
			JSONObject dataObj = new JSONObject(result);
			msg.et = readInt(dataObj, "et");
			msg.at = readInt(dataObj, "at");
			msg.av = readString(dataObj, "av");
			msg.verCon = readString(dataObj, "verCon");
			msg.pos = readInt(dataObj, "pos");
			msg.dtm = readInt(dataObj, "dtm");
			msg.style = readInt(dataObj, "style");
			msg.np = readInt(dataObj, "np");
			msg.fc = readString(dataObj, "fc");

			// Defaults set before the type switch: sat starts at 1, and -1, 19 and 0 are passed as
			// the fallback values for group_id, ft and fst.
			msg.sat = 1;
			msg.groupId = readLong(dataObj, "group_id", -1L);
			msg.ft = readInt(dataObj, "ft", 19);
			msg.fst = readInt(dataObj, "fst", 0);

			// set param by at type
			switch (msg.at) {
			// Only type 12 reads the ad_App block, and only type 25 replaces the default sat of 1
			// with the server value; every other type keeps the defaults.
			case 12:
				JSONObject adApp = readObj(dataObj, "ad_App");
				if (adApp != null) {
					msg.adId = readLong(adApp, "ad_id");
					msg.adUrl = readString(adApp, "ad_url");
				}
				break;
			case 25:
				msg.sat = readInt(dataObj, "sat");
				break;
			}

			// The message block must be read before the notice block, which copies its title,
			// content and id.
			JSONObject messageJson = readObj(dataObj, "message");
			if (messageJson != null) {
				msg.message.id = readString(messageJson, "id");
				msg.message.badge = readInt(messageJson, "badge");
				msg.message.title = readString(messageJson, "title");
				msg.message.content = readString(messageJson, "content");
				msg.message.exinfo = readString(messageJson, "exinfo");
			}

			JSONObject ticketJson = readObj(dataObj, "ticket");
			// Ticket style is 1 even when there is no ticket block; with a block, readIntAdjust is
			// given 1 as its fallback.
			msg.ticket.style = 1;
			if (ticketJson != null) {
				msg.ticket.url = readString(ticketJson, "url");
				msg.ticket.mid = readLong(ticketJson, "mid");
				msg.ticket.cid = readLong(ticketJson, "cid");
				msg.ticket.style = readIntAdjust(ticketJson, "style", 1);
				msg.ticket.subcontent = readString(ticketJson, "subcontent");
				msg.ticket.poster = readString(ticketJson, "poster");
				msg.ticket.ft = readString(ticketJson, "ft");
				msg.ticket.fst = readString(ticketJson, "fst");
			}

			JSONObject albumJson = readObj(dataObj, "album");
			if (albumJson != null) {
				// album_id is copied into msg.albumId here; the fav and dynamic sections below may
				// replace it.
				msg.album._id = readString(albumJson, "album_id", "");
				msg.albumId = msg.album._id;
				msg.tvId = readString(albumJson, "tv_id", "");
				msg.album._cid = readInt(albumJson, "category_id");
				msg.album.p_s = readInt(albumJson, "episode_count");
				msg.album._tvs = readInt(albumJson, "tv_sets");
				msg.album._vt = readInt(albumJson, "voters");
				msg.album._dl = readInt(albumJson, "download");
				msg.album._dn = readString(albumJson, "duration", "00:00:00");
				msg.album._sc = readString(albumJson, "score", "0.0");

				msg.album._t = readString(albumJson, "title", "");
				msg.album._img = readString(albumJson, "img");
				msg.album.year = readString(albumJson, "year", "");
				msg.album.tag = readString(albumJson, "tag", "");

				msg.album._ma = readString(albumJson, "mainactors", "");
				msg.album._da = readString(albumJson, "directors", "");
				msg.album.tvfcs = readString(albumJson, "tv_focus");

				msg.album.cn_year = readString(albumJson, "cn_year", "");
				msg.album.qiyi_year = readString(albumJson, "qiyi_year", "");
				msg.album.fst_time = readString(albumJson, "first_issue_time", "");

				msg.album.clm = readString(albumJson, "column_name", "");
				msg.album.desc = readString(albumJson, "tv_desc");

				// ctype is stored as text, so an integer 3 becomes "3".
				msg.album.ctype = readInt(albumJson, "ctype") + "";
				msg.album._pc = readInt(albumJson, "_pc");
			}

			JSONObject favJson = readObj(dataObj, "fav");
			if (favJson != null) {
				FavItem item = new FavItem();
				item.albumId = readString(favJson, "album_id", "");
				item.tvId = readString(favJson, "tv_id");
				item.updatedTvSets = readInt(favJson, "updated_tv_sets");
				item.totalTvSets = readInt(favJson, "total_tv_sets");
				item.ctype = readInt(favJson, "ctype");
				item.pc = readInt(favJson, "_pc");

				// A fav block overrides the album and tv ids taken from the album block, and its
				// item is added to favList.
				msg.albumId = item.albumId;
				msg.tvId = item.tvId;
				msg.favList.add(item);
			}

			JSONObject gameJson = readObj(dataObj, "game");
			if (gameJson != null) {
				GameInfo game = new GameInfo();
				game.name = readString(gameJson, "name");
				game.gameId = readLong(gameJson, "gid");
				game.downloadLink = readString(gameJson, "dlink");
				game.iconUrl = readString(gameJson, "gicon");
				game.version = readString(gameJson, "gver");
				game.packageName = readString(gameJson, "pacname");
				msg.game = game;
			}

			JSONObject vipJson = readObj(dataObj, "vip");
			if (vipJson != null) {
				VipInfo vip = new VipInfo();
				vip.pid = readString(vipJson, "pid");
				vip.serviceCode = readString(vipJson, "servicecode");
				vip.sourceCode = readString(vipJson, "sourcecode");
				msg.vip = vip;
			}

			JSONObject atJson = readObj(dataObj, "notice");
			if (atJson != null) {
				// The notice takes title, content and id from msg.message, so without a message
				// block these are whatever msg.message held before parsing.
				AtNotice at = new AtNotice();
				at.setPos(readString(atJson, "pos"));
				at.setPriority(readInt(atJson, "pri"));
				at.setDtm(readInt(atJson, "dtm"));
				at.setStartTime(readLong(atJson, "starttime"));
				at.setEndTime(readLong(atJson, "endtime"));
				at.setTipStartTime(readInt(atJson, "tipstarttime"));
				at.setTitle(msg.message.title);
				at.setContent(msg.message.content);
				at.setMessageId(msg.message.id);
				msg.notice = at;
			}

			msg.pimg = readString(dataObj, "pimg");
			msg.pimg2 = readString(dataObj, "pimg2");
			Logger.debug("push_msg_log", "IfacePushMsgTask", msg.toString());
			// The dynamic feed has the last word on ids: when its lists are non-empty, the first
			// related album replaces albumId and the first related video's tvId replaces tvId.
			msg.dynamic = parseDynamic(dataObj);
			if (msg.dynamic != null) {
				if (msg.dynamic.relatedAlbums != null && msg.dynamic.relatedAlbums.size() > 0) {
					msg.albumId = msg.dynamic.relatedAlbums.get(0);
				}
				if (msg.dynamic.relatedVideos != null && msg.dynamic.relatedVideos.size() > 0) {
					msg.tvId = msg.dynamic.relatedVideos.get(0).tvId;
				}
			}
			return msg;
		} catch (JSONException e) {
			Logger.error("push_msg_log", e.getMessage());
			return msg;
		}
	}

	@Override
	protected String getUrl(Context mContext, Object... args) {
		// Example query: host + "iface30?key=...&did=...&version=...", then the encoded IMEI and
		// model, OS version, platform GPhone or GPad, req_type=3, fav_aid, type=json, udid,
		// openudid and uniqid. fav_aid is args[0], or empty when StringUtils.isEmptyArray(args, 1)
		// rejects the arguments.
		StringBuffer sBuffer = new StringBuffer(ApiHost.getIfaceHost()).append("iface30").append("?")
		.append("key").append("=").append(QYVideoLib.param_mkey_phone).append("&")
		.append("did").append("=").append(getDID()).append("&")
        .append("version").append("=").append(QYVideoLib.getClientVersion(mContext)).append("&")
		
		.append("id").append("=").append(StringUtils.encoding(Utility.getIMEI(mContext))).append("&")
		.append("ua").append("=").append(StringUtils.encoding(Utility.getMobileModel())).append("&")
		.append("os_version").append("=").append(Utility.getOSVersionInfo()).append("&")
        .append("platform").append("=")
		.append(QYVideoLib.getInstance().getPlatformType() == PlatformType.GPHONE ? "GPhone" : "GPad").append("&")
        .append("req_type").append("=").append(3).append("&")
		.append("fav_aid").append("=").append(StringUtils.isEmptyArray(args,1) ? "" : args[0]).append("&")
		.append("type=json").append("&")
				
		.append("udid").append("=").append(QYVideoLib.getOpenUDID()).append("&")
				.append("openudid").append("=");
		// The openudid value and uniqid, taken from the MAC address, are appended after the chain,
		// which ends at "openudid=".
		sBuffer.append(QYVideoLib.getOpenUDID()).append("&").append("uniqid").append("=").append(Utility.getMacAddress(mContext));
		String requestUrl = sBuffer.toString();
		Logger.debug("push_msg_log", "IfacePushMsgTask", "requestUrl = "
				+ requestUrl);
		return requestUrl;
	}

	/**
	 * Returns null when data is null, when it has no "dynamic" object, or when any exception
	 * occurs; in that last case any lists already built are dropped.
	 */
	private DynamicFeed parseDynamic(JSONObject data) {
		DynamicFeed dynamic = null;
		if (data != null) {
			try {
				JSONObject dyjsobj = readObj(data, "dynamic");
				if (dyjsobj != null) {
					dynamic = new DynamicFeed();
					dynamic.uid = readString(dyjsobj, "uid", "");

					JSONArray users = readArr(dyjsobj, "related_users");
					if (users != null) {
						// Entries for which readObj gives null are skipped, so the user list can
						// be shorter than the JSON array.
						ArrayList<RelatedUser> aryUser = new ArrayList<RelatedUser>();
						JSONObject jsobj;
						for (int i = 0; i < users.length(); i++) {
							RelatedUser user = new RelatedUser();
							jsobj = readObj(users, i);
							if (jsobj != null) {
								user.icon = readString(jsobj, "icon", "");
								user.nickname = readString(jsobj, "nickname", "");
								user.uid = readString(jsobj, "uid", "");
								aryUser.add(user);
							}
						}
						dynamic.relatedUsers = aryUser;
					}

					JSONArray videos = readArr(dyjsobj, "related_videos");
					if (videos != null) {
						ArrayList<RelatedVideo> aryVideo = new ArrayList<RelatedVideo>();
						JSONObject jsobj;
						// Unlike the users loop, this adds an entry for every index, and each
						// field falls back to "".
						for (int i = 0; i < videos.length(); i++) {
							RelatedVideo video = new RelatedVideo();
							jsobj = readObj(videos, i);
							video.albumName = readString(jsobj, "albumName", "");
							video.allSets = readString(jsobj, "allSets", "");
							video.cid = readString(jsobj, "cid", "");
							video.duration = readString(jsobj, "duration", "");
							video.order = readString(jsobj, "order", "");
							video.sourceName = readString(jsobj, "sourceName", "");
							video.tvYear = readString(jsobj, "tvYear", "");
							video.videoName = readString(jsobj, "videoName", "");
							video.videoUrl = readString(jsobj, "videoUrl", "");
							video.videoPic = readString(jsobj, "videoPic", "");
							video.tvId = readString(jsobj, "tvId", "");
							aryVideo.add(video);
						}
						dynamic.relatedVideos = aryVideo;
					}

					JSONArray albums = readArr(dyjsobj, "related_albums");
					if (albums != null) {

						ArrayList<String> aryAlbum = new ArrayList<String>();
						Object tmpObj;
						// Each non-null album element is turned into text, so a number 1024
						// becomes "1024".
						for (int i = 0; i < albums.length(); i++) {
							tmpObj = albums.get(i);
							if (tmpObj != null)
								aryAlbum.add(String.valueOf(tmpObj));
						}
						dynamic.relatedAlbums = aryAlbum;

					}
				}
			} catch (Exception e) {
				return null;
			}
		}
		return dynamic;
	}

	@Override
	protected int getMethod() {
		return 4128;
	}
}
