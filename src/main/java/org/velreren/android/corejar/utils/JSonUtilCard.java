/*
 * Turns JSON response text into view and card model objects, and pulls a few global settings out
 * of it. The three entry points, paras, parasViewObject and parsePlayerReflaction, first read the
 * top level into a ViewObject. Each then builds card descriptions from "albumIdList" and looks up
 * the ids those cards list in the "albumArray" object, filing each parsed result into a typed map
 * chosen by the id's prefix. The cover2* and json2_* converters each read one JSON object into one
 * model. Nearly all field access goes through the read* helpers, which return a caller-given
 * default for absent keys, and initThisWithJson fills any object's public fields by matching key
 * names. Some paths also write shared state: QYVideoLib.mPassCopyright, fields of
 * QYVideoLib.mInitApp, and a timestamp stored through SharedPreferencesFactory.
 */
package org.velreren.android.corejar.utils;

import android.content.Context;
import android.os.Environment;
import android.util.Log;
import android.util.Pair;

import hessian.CURRENT_ALBUM;
import hessian.ViewObject;
import hessian._A;
import hessian._B;
import hessian._B.ProducerForB;
import hessian._E;
import hessian._E.TopAlbum;
import hessian._EVENT;
import hessian._EVENT.Data;
import hessian._MARK;
import hessian._MUA;
import hessian._MUB;
import hessian._MUF;
import hessian._MUT;
import hessian._P;
import hessian._R;
import hessian._S;
import hessian._T;
import hessian._TEXT;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.debug.Logger;
import org.velreren.android.corejar.factory.SharedPreferencesFactory;
import org.velreren.android.corejar.model.AD;
import org.velreren.android.corejar.model.ActiviteUserInfo;
import org.velreren.android.corejar.model.AdJsonContainer;
import org.velreren.android.corejar.model.AlbumResource;
import org.velreren.android.corejar.model.BuyData;
import org.velreren.android.corejar.model.BuyInfo;
import org.velreren.android.corejar.model.Card;
import org.velreren.android.corejar.model.CategoryNode;
import org.velreren.android.corejar.model.CommentResource;
import org.velreren.android.corejar.model.DynamicInfo;
import org.velreren.android.corejar.model.GpsWeight;
import org.velreren.android.corejar.model.LibrarysObject;
import org.velreren.android.corejar.model.NewAd;
import org.velreren.android.corejar.model.PlayerTabInfo;
import org.velreren.android.corejar.model.PresetKey;
import org.velreren.android.corejar.model.ResourceContent;
import org.velreren.android.corejar.model.Star;
import org.velreren.android.corejar.model.UgcVideoInfo;
import org.velreren.android.corejar.model.UserBrief;
import org.velreren.android.corejar.model.VideoItem;
import org.velreren.android.corejar.model.Vote;
import org.velreren.android.corejar.model.VoteUserJoin;
import org.velreren.basecore.card.model.item.CommentInfo;
import org.velreren.basecore.utils.StringUtils;

public class JSonUtilCard {

	/**
	 * Returns the CategoryNode tree built by getSubLeafList. The return type is Object so the tree
	 * can sit in the mixed result lists that the show_type 38 branches fill.
	 */
	private static Object cover2LeafList(JSONObject jsonObject) {
		return getSubLeafList(jsonObject);

	}

	/**
	 * Overload without a slot id. It passes 0, which only the "ad_" branch uses, and that branch
	 * stores it as the ad's slotid.
	 */
	private static Object cover2OhterObj(String key, JSONObject obj) {
		return cover2OhterObj(key, obj, 0);
	}

	/**
	 * Picks a converter from the key's leading characters and returns its result. It returns null
	 * when no prefix matches or the chosen converter fails. The tests run in order, so "mub",
	 * "mut", "mua" and "muf" must stay ahead of the bare "m" test, or a key such as "mua12" would
	 * be parsed by cover2m into a Star. The albumArray loops in the three entry points repeat this
	 * prefix chain to choose the target map, and the two chains must stay in the same order.
	 */
	private static Object cover2OhterObj(String key, JSONObject dataObj, int slot_id) {
		Object ins = null;
		if (key.startsWith("u"))
			ins = cover2u(dataObj);
		else if (key.startsWith("c"))
			ins = cover2c(dataObj);
		else if (key.startsWith("t"))
			ins = cover2t(dataObj);
		else if (key.startsWith("ad_"))
			ins = cover2ad(dataObj, slot_id);
		else if (key.startsWith("mub"))
			ins = cover2mub(dataObj);
		else if (key.startsWith("mut"))
			ins = cover2mut(dataObj);
		else if (key.startsWith("mua"))
			ins = cover2mua(dataObj);
		else if (key.startsWith("muf"))
			ins = cover2muf(dataObj);
		else if (key.startsWith("m"))
			ins = cover2m(dataObj);
		else if (key.startsWith("v"))
			ins = cover2v(dataObj);
		else if (key.startsWith("e"))
			ins = cover2e(dataObj);
		// A null result here sends the id on to the album parsing path in the callers, so an
		// unknown prefix such as "123" or "x9" is read as album data.
		return ins;
	}
	
	/**
	 * Slot-less form, used by parseItem, so ads parsed there always get slotid 0.
	 */
	private static Object cover2ad(JSONObject dataObj)
	{
		return cover2ad(dataObj, 0);
	}

	/**
	 * Copies the flat ad fields, using -1 for missing ints and "" for missing strings, then reads
	 * the nested "ad_json" object if that key holds an object. Any exception throws away the
	 * partly filled AD and returns null. In the albumArray loops, that null sends the id on to
	 * album parsing instead of the ad map.
	 */
	private static Object cover2ad(JSONObject dataObj, int slot_id) {
		AD instance = null;
		try {
			instance = new AD();
			instance.app_details = readString(dataObj, "app_details", "");
			instance.ad_id = readInt(dataObj, "id", -1);
			instance.app_dp = readString(dataObj, "app_dp", "");
			instance.partner_id = readInt(dataObj, "partner_id", -1);
			instance.ad_link = readString(dataObj, "ad_link", "");
			instance.pack_name = readString(dataObj, "pack_name", "");
			instance.ad_name = readString(dataObj, "ad_name", "");
			instance.list_logo = readString(dataObj, "list_logo", "");
			instance.pack_version = readString(dataObj, "pack_version", "");
			instance.ad_desc = readString(dataObj, "ad_desc", "");
			instance.open_type = readInt(dataObj, "open_type", -1);
			instance._id = readString(dataObj, "_id", "");
			instance.banner_pic = readString(dataObj, "banner_pic", "");
			instance.popup_pic = readString(dataObj, "popup_pic", "");
			instance.type = readInt(dataObj, "type", -1);
			instance.is_qiyi = readInt(dataObj, "is_qiyi", -1);
			instance.adimg_w = readInt(dataObj, "adimg_w", -1);
			instance.adimg_h = readInt(dataObj, "adimg_h", -1);
			// uptime is read as a long with default 0, unlike the int fields above, which default
			// to -1.
			instance.uptime = readLong(dataObj, "uptime", 0l);
			// slotid comes from the caller, not from the JSON. In the albumArray loops it is the
			// slot_id of the card whose idlist named this key.
			instance.slotid = slot_id;
			// readObj returns null both when "ad_json" is missing and when it is not an object,
			// and either way ad_json stays unassigned.
			JSONObject aj = readObj(dataObj, "ad_json");
			if (aj != null) {
				instance.ad_json = new AdJsonContainer();
				instance.ad_json.ntype = readInt(aj, "ntype", -1);
				instance.ad_json.nowPrice = readString(aj, "now_price", "");
				instance.ad_json.transformPrice = readString(aj, "transform_price", "");
				instance.ad_json.adImageWidth = readInt(aj, "ad_image_width", -1);
				instance.ad_json.adImageHeight = readInt(aj, "ad_image_height", -1);
				instance.ad_json.pageId = readInt(aj, "page_id", -1);
				instance.ad_json.movieId = readString(aj, "movie_id", "");
				instance.ad_json.cinemaId = readString(aj, "cinema_id", "");
				instance.ad_json.gameId = readString(aj, "game_id", "");
				instance.ad_json.goodId = readString(aj, "good_id", "");
				instance.ad_json.memberServiceId = readString(aj, "member_service_id", "");
				instance.ad_json.oldPrice = readString(aj, "old_price", "");
				instance.ad_json.score = readString(aj, "score", "");
				instance.ad_json.movieLevel = readString(aj, "movie_level", "");
				instance.ad_json.month = readString(aj, "month", "");
				instance.ad_json.date = readString(aj, "date", "");
				instance.ad_json.fromType = readInt(aj, "from_type", 0);
				instance.ad_json.fromSubtype = readInt(aj, "from_subtype", 0);
				instance.ad_json.albumId = readString(aj, "album_id", "");
				instance.ad_json.tvId = readString(aj, "tv_id", "");
				instance.ad_json.subjectId = readString(aj, "subject_id", "");
				instance.ad_json.subjectTitle = readString(aj, "subject_title", "");
				instance.ad_json.fc = readString(aj, "fc", "");
				// from_type and from_subtype on the ad are copied out of ad_json, so they are only
				// assigned when ad_json exists; for example, ad_json {"from_type":2} gives
				// from_type 2 and from_subtype 0.
				instance.from_type = instance.ad_json.fromType;
				instance.from_subtype = instance.ad_json.fromSubtype;
			}
		} catch (Exception e) {
			instance = null;
		}
		return instance;
	}

	/**
	 * Builds a CommentInfo from flat string fields, five optional sub-objects and a "replyList"
	 * array. Each sub-object is filled inside its own try, so a failure there sets only that
	 * member to null and the rest of the comment survives. Only an exception that escapes those
	 * inner blocks returns null for the whole comment.
	 */
	private static Object cover2c(JSONObject obj) {
		CommentInfo ins = null;
		try {
			ins = new CommentInfo();
			ins.contentId = readString(obj, "contentId", "");
			ins.type = readString(obj, "type", "");
			ins.title = readString(obj, "title", "");
			ins.content = readString(obj, "content", "");
			// addTime and playTime are ints here with default -1, while each reply's addTime below
			// is read as a long with default 0.
			ins.addTime = readInt(obj, "addTime", -1);
			ins.playTime = readInt(obj, "playTime", -1);
			ins.status = readString(obj, "status", "");
			ins.voteInfo = readString(obj, "voteInfo", "");
			ins.ppsResourceInfo = readString(obj, "ppsResourceInfo", "");
			ins.location = readString(obj, "location", "");
			ins.customExt = readString(obj, "customExt", "");
			ins.voiceUrl = readString(obj, "voiceUrl", "");
			ins.ugcVideoInfo = readString(obj, "ugcVideoInfo", "");
			ins._id = readString(obj, "_id", "");

			JSONObject subObj = null;
			// A missing "userInfo", or one that is not an object, leaves mUserInfo unassigned
			// rather than creating an empty holder.
			subObj = readObj(obj, "userInfo");
			if (subObj != null) {
				ins.mUserInfo = new CommentInfo.userInfo();
				try {
					ins.mUserInfo.uid = readString(subObj, "uid", "");
					ins.mUserInfo.suid = readString(subObj, "suid", "");
					ins.mUserInfo.uname = readString(subObj, "uname", "");
					ins.mUserInfo.gender = readString(subObj, "gender", "");
					ins.mUserInfo.icon = readString(subObj, "icon", "");
					ins.mUserInfo.profileUrl = readString(subObj, "profileUrl", "");
				} catch (Exception e) {
					ins.mUserInfo = null;
				}
			}

			subObj = null;
			subObj = readObj(obj, "targetInfo");
			if (subObj != null) {
				ins.mTargetInfo = new CommentInfo.targetInfo();
				try {
					ins.mTargetInfo.text = readString(subObj, "text", "");
					ins.mTargetInfo.title = readString(subObj, "title", "");
					ins.mTargetInfo.videoUrl = readString(subObj, "videoUrl", "");
				} catch (Exception e) {
					ins.mTargetInfo = null;
				}
			}

			subObj = null;
			subObj = readObj(obj, "sourceInfo");
			if (subObj != null) {
				ins.mSourceInfo = new CommentInfo.sourceInfo();
				try {
					ins.mSourceInfo.text = readString(subObj, "text", "");
					ins.mSourceInfo.icon = readString(subObj, "icon", "");
					ins.mSourceInfo.link = readString(subObj, "link", "");
				} catch (Exception e) {
					ins.mSourceInfo = null;
				}
			}
			subObj = null;
			// Counters default to -1, so a missing count can be told apart from a real zero.
			subObj = readObj(obj, "counterList");
			if (subObj != null) {
				ins.mCounterList = new CommentInfo.counterList();
				try {
					ins.mCounterList.forwards = readInt(subObj, "forwards", -1);
					ins.mCounterList.replies = readInt(subObj, "replies", -1);
					ins.mCounterList.likes = readInt(subObj, "likes", -1);
					ins.mCounterList.downs = readInt(subObj, "downs", -1);
				} catch (Exception e) {
					ins.mCounterList = null;
				}
			}
			subObj = null;
			subObj = readObj(obj, "resourceInfo");
			if (subObj != null) {
				ins.mResourceInfo = new CommentInfo.resourceInfo();
				try {
					ins.mResourceInfo.tvId = readString(subObj, "tvId", "");
					ins.mResourceInfo.qitanId = readString(subObj, "qitanId", "");
					ins.mResourceInfo.categoryId = readString(subObj, "categoryId", "");
					ins.mResourceInfo.imageInfo = readString(subObj, "imageInfo", "");
					ins.mResourceInfo.videoInfo = readString(subObj, "videoInfo", "");
					ins.mResourceInfo.roleInfo = readString(subObj, "roleInfo", "");
					ins.mResourceInfo.mark = readString(subObj, "mark", "");
					ins.mResourceInfo.atUsers = readString(subObj, "atUsers", "");
					ins.mResourceInfo.detailUrl = readString(subObj, "detailUrl", "");
				} catch (Exception e) {
					ins.mResourceInfo = null;
				}
			}

			// Replies keep the order of the array. A reply whose own fields throw is dropped
			// without a log line. A non-object entry makes getJSONObject throw, which leaves the
			// loop and, through the catch below, sets the whole reply list to null.
			JSONArray subArr = null;
			subArr = readArr(obj, "replyList");
			if (subArr != null) {
				List<CommentInfo.replayInfo> mReplayInfoList = new ArrayList<CommentInfo.replayInfo>();
				try {
					for (int i = 0; i < subArr.length(); i++) {
						JSONObject itemObj = subArr.getJSONObject(i);
						JSONObject subObj2 = null;
						if (itemObj != null) {
							CommentInfo.replayInfo replayInfo = new CommentInfo.replayInfo();
							try {
								replayInfo.content = readString(itemObj, "content", "");
								replayInfo.id = readString(itemObj, "id", "");
								replayInfo.appId = readString(itemObj, "appId", "");
								replayInfo.atNickNameUids = readString(itemObj, "atNickNameUids", "");
								replayInfo.likes = readString(itemObj, "likes", "");
								replayInfo.mainContentId = readString(itemObj, "mainContentId", "");
								replayInfo.addTime = readLong(itemObj, "addTime", 0);
								// A reply's user block also reads subAccount, which the comment's
								// own user block above does not.
								subObj2 = readObj(itemObj, "userInfo");
								if (subObj2 != null) {
									replayInfo.mUserInfo = new CommentInfo.userInfo();
									try {
										replayInfo.mUserInfo.uid = readString(subObj2, "uid", "");
										replayInfo.mUserInfo.icon = readString(subObj2, "icon", "");
										replayInfo.mUserInfo.profileUrl = readString(subObj2, "profileUrl", "");
										replayInfo.mUserInfo.suid = readString(subObj2, "suid", "");
										replayInfo.mUserInfo.uname = readString(subObj2, "uname", "");
										replayInfo.mUserInfo.gender = readString(subObj2, "gender", "");
										replayInfo.mUserInfo.subAccount = readBoolean(subObj2, "subAccount", false);
									} catch (Exception e) {
										replayInfo.mUserInfo = null;
									}
								}
								mReplayInfoList.add(replayInfo);
							} catch (Exception e) {
							}
						}

					}
					// The list is assigned even when it is empty, so an empty "replyList" array
					// gives a non-null list of size 0.
					ins.mReplayInfoList = mReplayInfoList;
					if (ins.mReplayInfoList != null) {
						// orignalReplySize counts only the replies that parsed; for example, 5
						// entries with one failing reply give 4.
						ins.orignalReplySize = ins.mReplayInfoList.size();
						Logger.log("reply_log", "解析replyListSize----->" + ins.mReplayInfoList.size());
					}
				} catch (Exception e) {
					ins.mReplayInfoList = null;
					Logger.log("reply_log", "解析replyList失败----->1");
				}
			}
		} catch (Exception e) {
			ins = null;
			Logger.log("reply_log", "解析replyList失败----->2");
		}
		return ins;
	}

	/**
	 * Fills an _E from flat fields and an optional "top_albums" array of objects, each holding
	 * _id, _t and _img. The list is created with capacity 3 but grows for longer arrays. A
	 * non-object entry makes getJSONObject throw, and the outer catch then returns null for the
	 * whole object.
	 */
	private static Object cover2e(JSONObject obj) {
		_E instance = null;
		try {
			instance = new _E();
			instance._id = readString(obj, "_id", "");
			// entity_id is a long here, while cover2m reads a field of the same name as a string.
			instance.entity_id = readLong(obj, "entity_id", 0);
			instance.ctype = readInt(obj, "ctype", 0);
			instance.level = readInt(obj, "level", 0);
			instance._img = readString(obj, "_img", "");
			instance._t = readString(obj, "_t", "");
			instance.desc = readString(obj, "desc", "");
			instance.total_num = readString(obj, "total_num", "");
			instance.update_num = readString(obj, "update_num", "");
			instance.update_time = readString(obj, "update_time", "");
			instance.show_as_focus = readInt(obj, "show_as_focus", 0);
			JSONArray temp_albums_arr = readArr(obj, "top_albums");
			if (temp_albums_arr != null) {
				instance.top_albums = new ArrayList<TopAlbum>(3);
				for (int i = 0; i < temp_albums_arr.length(); i++) {
					JSONObject temp_jo = temp_albums_arr.getJSONObject(i);
					if (temp_jo != null) {
						TopAlbum temp_A = new TopAlbum();
						temp_A._id = readString(temp_jo, "_id", "");
						temp_A._t = readString(temp_jo, "_t", "");
						temp_A._img = readString(temp_jo, "_img", "");
						instance.top_albums.add(temp_A);
					}
				}

			}
		} catch (Exception e) {
			instance = null;
		}
		return instance;
	}

	/**
	 * Copies every Star field as a string, including counts such as up_count and comments_count,
	 * so callers must convert them to numbers themselves. The read helpers catch their own errors,
	 * so null comes back only if constructing the Star throws.
	 */
	private static Object cover2m(JSONObject obj) {
		Star instance = null;
		try {
			instance = new Star();
			instance._id = readString(obj, "_id", "");
			instance.entity_id = readString(obj, "entity_id", "");
			instance.name = readString(obj, "name", "");
			instance.thumbnail_url = readString(obj, "thumbnail_url", "");
			instance.constellation = readString(obj, "constellation", "");
			instance.description = readString(obj, "description", "");
			instance.hobby = readString(obj, "hobby", "");
			instance.blood_type = readString(obj, "blood_type", "");
			instance.gender = readString(obj, "gender", "");
			instance.up_count = readString(obj, "up_count", "");
			instance.down_count = readString(obj, "down_count", "");
			instance.comments_count = readString(obj, "comments_count", "");
			instance.alias_name = readString(obj, "alias_name", "");
			instance.qitan_id = readString(obj, "qitan_id", "");
			instance.qitan_picture_url = readString(obj, "qitan_picture_url", "");
			instance.passport_id = readString(obj, "passport_id", "");
			instance.english_name = readString(obj, "english_name", "");
			instance.birth_place = readString(obj, "birth_place", "");
			instance.birthday = readString(obj, "birthday", "");
			instance.qipuid = readString(obj, "qipuid", "");
			instance.log = readString(obj, "log", "");
		} catch (Exception e) {
			instance = null;
		}
		return instance;
	}
	
	/**
	 * Counters and ids all arrive as strings. Only createTime and updateTime are longs and only
	 * _pc is an int.
	 */
	private static Object cover2mua(JSONObject obj) {
		_MUA instance = null;
		try {
			instance = new _MUA();
			instance.createTime = readLong(obj, "createTime", 0);
			instance.updateTime = readLong(obj, "updateTime", 0);
			instance.onTopCount = readString(obj, "onTopCount", "");
			instance.lastRankNo = readString(obj, "lastRankNo", "");
			instance.singer = readString(obj, "singer", "");
			instance.vrsTvId = readString(obj, "vrsTvId", "");
			instance.qitanId = readString(obj, "qitanId", "");
			instance.rankNo = readString(obj, "rankNo", "");
			instance.mobilePlayCount = readString(obj, "mobilePlayCount", "");
			instance.createUser = readString(obj, "createUser", "");
			instance.padPlayCount = readString(obj, "padPlayCount", "");
			instance.vrsAlbumId = readString(obj, "vrsAlbumId", "");
			instance.commentCount = readString(obj, "commentCount", "");
			instance.shareCount = readString(obj, "shareCount", "");
			instance.publishTime = readString(obj, "publishTime", "");
			instance.imgUrl = readString(obj, "imgUrl", "");
			instance.id = readString(obj, "id", "");
			instance.outSitePlayCount = readString(obj, "outSitePlayCount", "");
			instance.name = readString(obj, "name", "");
			instance.updateUser = readString(obj, "updateUser", "");
			instance.pageUrl = readString(obj, "pageUrl", "");
			instance.pagePublishStatus = readString(obj, "pagePublishStatus", "");
			instance.updownsum = readString(obj, "updownsum", "");
			instance.qipuId = readString(obj, "qipuId", "");
			instance.score = readString(obj, "score", "");
			instance.entityId = readString(obj, "entityId", "");
			instance.downCount = readString(obj, "downCount", "");
			instance.voteCount = readString(obj, "voteCount", "");
			instance.inSitePlayCount = readString(obj, "inSitePlayCount", "");
			instance.upCount = readString(obj, "upCount", "");
			instance.topId = readString(obj, "topId", "");
			instance.songName = readString(obj, "songName", "");
			instance.lastScore = readString(obj, "lastScore", "");
			instance.highestRankNo = readString(obj, "highestRankNo", "");
			instance.recomRankNo = readString(obj, "recomRankNo", "");
			// voteStatus defaults to "0", not "", when the key is absent, so callers can compare
			// it as a number-like flag without an empty case.
			instance.voteStatus = readString(obj,"voteStatus","0");
			instance.mbd_imgurl = readString(obj,"mbd_imgurl","");
			instance.ctype = readString(obj,"ctype","");
			instance._pc = readInt(obj, "_pc", -1);
		} catch (Exception e) {
			instance = null;
		}
		return instance;
	}

	/**
	 * fromTime is read as a long, while fromTimeStr, endTime and endTimeStr are kept as strings.
	 */
	private static Object cover2mub(JSONObject obj) {
		_MUB instance = null;
		try {
			instance = new _MUB();
			instance.createTime = readLong(obj, "createTime", 0);
			instance.pageUrl = readString(obj, "pageUrl", "");
			instance.fromTime = readLong(obj, "fromTime", 0);
			instance.updateTime = readLong(obj, "updateTime", 0);
			instance.id = readString(obj, "id", "");
			instance.topNoByTime = readString(obj, "topNoByTime", "");
			instance.isUpdateData = readString(obj, "isUpdateData", "");
			instance.endTimeStr = readString(obj, "endTimeStr", "");
			instance.topNo = readString(obj, "topNo", "");
			instance.topTypeId = readString(obj, "topTypeId", "");
			instance.name = readString(obj, "name", "");
			instance.endTime = readString(obj, "endTime", "");
			instance.fromTimeStr = readString(obj, "fromTimeStr", "");
			instance.mbd_url = readString(obj, "mbd_url", "");
			instance.imgUrl = readString(obj, "imgUrl", "");
		} catch (Exception e) {
			instance = null;
		}
		return instance;
	}

	/**
	 * All fields except the two timestamps are strings with default "".
	 */
	private static Object cover2muf(JSONObject obj) {
		_MUF instance = null;
		try {
			instance = new _MUF();
			instance.createTime = readLong(obj, "createTime", 0);
			instance.updateTime = readLong(obj, "updateTime", 0);
			instance.createUser = readString(obj, "createUser", "");
			instance.id = readString(obj, "id", "");
			instance.nickName = readString(obj, "nickName", "");
			instance.onTopCount = readString(obj, "onTopCount", "");
			instance.passportId = readString(obj, "passportId", "");
			instance.photo = readString(obj, "photo", "");
			instance.qipuId = readString(obj, "qipuId", "");
			instance.rankNo = readString(obj, "rankNo", "");
			instance.score = readString(obj, "score", "");
			instance.status = readString(obj, "status", "");
			instance.topFansId = readString(obj, "topFansId", "");
			instance.updateUser = readString(obj, "updateUser", "");
			instance._id = readString(obj, "_id", "");
			instance.videoTitle = readString(obj, "videoTitle", "");
			instance.singer = readString(obj, "singer", "");
			instance.his_url = readString(obj, "his_url", "");
		} catch (Exception e) {
			instance = null;
		}
		return instance;
	}

	/**
	 * Flat copy. Missing strings become "" and missing timestamps become 0.
	 */
	private static Object cover2mut(JSONObject obj) {
		_MUT instance = null;
		try {
			instance = new _MUT();
			instance.createTime = readLong(obj, "createTime", 0);
			instance.updateTime = readLong(obj, "updateTime", 0);
			instance.createUser = readString(obj, "createUser", "");
			instance.id = readString(obj, "id", "");
			instance.isTotalRank = readString(obj, "isTotalRank", "");
			instance.name = readString(obj, "name", "");
			instance.orderNum = readString(obj, "orderNum", "");
			instance.publishingTopId = readString(obj, "publishingTopId", "");
			instance.publishingTopNo = readString(obj, "publishingTopNo", "");
			instance.shortTitle = readString(obj, "shortTitle", "");
			instance.updateUser = readString(obj, "updateUser", "");
			instance.mbd_url = readString(obj, "mbd_url", "");
		} catch (Exception e) {
			instance = null;
		}
		return instance;
	}

	/**
	 * Unlike the other converters, a failure here is only printed. The NewAd filled so far is
	 * returned instead of null, so callers get the fields read before the failure.
	 */
	private static NewAd cover2newad(JSONObject obj) {
		NewAd instance = null;
		try {
			instance = new NewAd();
			instance.ad_link = readString(obj, "ad_link", "");
			instance.pack_name = readString(obj, "pack_name", "");
			instance.ad_name = readString(obj, "ad_name", "");
			instance.list_logo = readString(obj, "list_logo", "");
			instance.pack_version = readString(obj, "pack_version", "");
			instance.ad_desc = readString(obj, "ad_desc", "");
			instance.now_price = readString(obj, "now_price", "");
			instance.movie_id = readString(obj, "movie_id", "");
			instance.game_id = readString(obj, "game_id", "");
			instance.score = readString(obj, "score", "");
			instance.movie_level = readString(obj, "movie_level", "");
			instance.from_type = readInt(obj, "from_type", 0);
			instance.from_subtype = readInt(obj, "from_subtype", 0);
			instance.ad_ico = readString(obj, "ad_ico", "");
			instance.log = readString(obj, "log", "");
			instance.app_type = readInt(obj, "app_type", -1);
			instance.adstr = readString(obj, "adstr", "");
			// qipuid is an int here, defaulting to -1, whereas cover2m keeps its qipuid as a
			// string.
			instance.qipuid = readInt(obj, "qipuid", -1);
			instance.datafrom = readString(obj, "datafrom", "");
			instance.md5 = readString(obj, "md5", "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return instance;
	}

	/**
	 * Builds a DynamicInfo from the feed header, an optional "userInfo" block and an optional
	 * "resourceContent" block. Inside resourceContent, the album and video part runs in one try
	 * whose failure is only printed, after which commentInfo and targetUserInfo are still read.
	 * The outer catch returns null only for failures outside those inner blocks.
	 */
	public static Object cover2t(JSONObject obj) {
		DynamicInfo instance = null;
		try {
			instance = new DynamicInfo();
			instance.feedId = readString(obj, "feedId", "");
			instance.feedCreateTime = readInt(obj, "feedCreateTime", -1);
			instance.feedType = readString(obj, "feedType", "");
			instance._id = readString(obj, "_id", "");
			JSONObject subObj = null;
			subObj = readObj(obj, "userInfo");
			if (subObj != null) {
				instance.mUserInfo = new UserBrief();
				try {
					instance.mUserInfo.uid = readString(subObj, "uid", "");
					instance.mUserInfo.name = readString(subObj, "name", "");
					instance.mUserInfo.profileUrl = readString(subObj, "profileUrl", "");
					instance.mUserInfo.iconUrl = readString(subObj, "iconUrl", "");
					instance.mUserInfo.isVerified = readString(subObj, "isVerified", "");
					// When "isVerified" is absent or empty, the value falls back to the "verified"
					// key, so either spelling from the server fills the same field.
					if (StringUtils.isEmpty(instance.mUserInfo.isVerified)) {
						instance.mUserInfo.isVerified = readString(subObj, "verified", "");
					}
					instance.mUserInfo.verifyType = readInt(subObj, "verifyType", 0);
				} catch (Exception e) {
					instance.mUserInfo = null;
				}
			}
			subObj = null;
			subObj = readObj(obj, "resourceContent");
			if (subObj != null) {
				instance.mResourceContent = new ResourceContent();
				try {
					instance.mResourceContent.type = readString(subObj, "type", "");
					// When "albumInfo" is present but not an object, an AlbumResource is created
					// and then dropped, so albumInfo stays unset.
					if (subObj.has("albumInfo")) {
						JSONObject albumInfo = readObj(subObj, "albumInfo");
						AlbumResource resource = new AlbumResource();
						if (albumInfo != null) {
							resource.albumId = readString(albumInfo, "albumId", "");
							resource.addTime = readLong(albumInfo, "addTime", 0);
							resource.channelId = readInt(albumInfo, "channelId", 0);
							resource.albumTitle = readString(albumInfo, "albumTitle", "");
							resource.playTimes = readString(albumInfo, "playTimes", "");
							resource.videoCount = readInt(albumInfo, "videoCount", 0);
							resource.posterLink = readString(albumInfo, "posterLink", "");
							resource.url = readString(albumInfo, "url", "");
							resource.v3img = readString(albumInfo, "v3img", "");
							resource.tvId = readString(albumInfo, "tvId", "");
							resource.videoDuration = readInt(albumInfo, "videoDuration", -1);
							resource.newestOrder = readInt(albumInfo, "newestOrder", 0);
							instance.mResourceContent.albumInfo = resource;
						}

					}
					// feed type 39 with resource type 4 carries no video list
					if (!((instance.feedType.equals("39") && instance.mResourceContent.type.equals("4")) || !subObj.has("videoInfos"))) {
						List<VideoItem> videoList = new ArrayList<VideoItem>();
						JSONArray videoListJsonArr = subObj.getJSONArray("videoInfos");
						for (int i = 0; i < videoListJsonArr.length(); i++) {
							// A non-object entry still adds an empty VideoItem, so the list always
							// has as many items as the array has entries.
							JSONObject videoItemObj = readObj(videoListJsonArr, i);
							VideoItem mVideoItem = new VideoItem();
							if (videoItemObj != null) {
								mVideoItem.tvId = readString(videoItemObj, "tvId", "");
								mVideoItem.videoType = readString(videoItemObj, "videoType", "");
								mVideoItem.imageLink = readString(videoItemObj, "imageLink", "");
								mVideoItem.title = readString(videoItemObj, "title", "");
								mVideoItem.summary = readString(videoItemObj, "summary", "");
								mVideoItem.videoLink = readString(videoItemObj, "videoLink", "");
								mVideoItem.uploadTime = readInt(videoItemObj, "uploadTime", -1);
								mVideoItem.addToAlbumTime = readString(videoItemObj, "addToAlbumTime", "");
								mVideoItem.videoDuration = readInt(videoItemObj, "videoDuration", -1);
								mVideoItem.commentsCount = readInt(videoItemObj, "commentsCount", -1);
								mVideoItem.playTimes = readString(videoItemObj, "playTimes", "");
								mVideoItem.shareTimes = readInt(videoItemObj, "shareTimes", -1);
								mVideoItem.channelId = readString(videoItemObj, "channelId", "");
								mVideoItem.v3img = readString(videoItemObj, "v3img", "");
								mVideoItem.albumId = readString(videoItemObj, "albumId", "");
								mVideoItem.purchase = readInt(videoItemObj, "purchase", 0);
								JSONObject userObj = readObj(videoItemObj, "userInfo");
								if (userObj != null) {
									mVideoItem.userInfo = new UserBrief();
									try {
										mVideoItem.userInfo.uid = readString(userObj, "uid", "");
										mVideoItem.userInfo.name = readString(userObj, "name", "");
										mVideoItem.userInfo.profileUrl = readString(userObj, "profileUrl", "");
										mVideoItem.userInfo.iconUrl = readString(userObj, "iconUrl", "");
									} catch (Exception e) {
										mVideoItem.userInfo = null;
									}

								}
							}

							videoList.add(mVideoItem);
						}
						instance.mResourceContent.videoList = videoList;
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

				JSONObject commentObj = readObj(subObj, "commentInfo");
				if (commentObj != null) {
					instance.mResourceContent.commentInfo = new CommentResource();
					try {
						instance.mResourceContent.commentInfo.commentText = readString(commentObj, "commentText", "");
						instance.mResourceContent.commentInfo.status = readString(commentObj, "status", "");
					} catch (Exception e) {
						instance.mResourceContent.commentInfo = null;
					}

				}
				JSONObject targetObj = readObj(subObj, "targetUserInfo");
				if (targetObj != null) {
					instance.mResourceContent.targetUserInfo = new ActiviteUserInfo();
					try {
						instance.mResourceContent.targetUserInfo.uid = readString(targetObj, "uid", "");
						instance.mResourceContent.targetUserInfo.id = readString(targetObj, "id", "");
						instance.mResourceContent.targetUserInfo.avatar = readString(targetObj, "avatar", "");
						// id falls back to uid and avatar falls back to iconUrl when the first key
						// is absent or empty, so both user shapes fill the same fields.
						if (StringUtils.isEmptyStr(readString(targetObj, "id", ""))) {
							instance.mResourceContent.targetUserInfo.id = readString(targetObj, "uid", "");
						}
						if (StringUtils.isEmptyStr(readString(targetObj, "avatar", ""))) {
							instance.mResourceContent.targetUserInfo.avatar = readString(targetObj, "iconUrl", "");
						}
						instance.mResourceContent.targetUserInfo.name = readString(targetObj, "name", "");
						instance.mResourceContent.targetUserInfo.profileUrl = readString(targetObj, "profileUrl", "");
						instance.mResourceContent.targetUserInfo.iconUrl = readString(targetObj, "iconUrl", "");
						instance.mResourceContent.targetUserInfo.followingCount = readInt(targetObj, "followingCount", 0);
						// JSON names differ from the field names here: publicVideoCount goes to
						// videoCount, type to friendsType, followedCount to followerCount and
						// verifyType to verify_type.
						instance.mResourceContent.targetUserInfo.videoCount = readInt(targetObj, "publicVideoCount", 0);
						instance.mResourceContent.targetUserInfo.verified = readInt(targetObj, "verified", 0);
						instance.mResourceContent.targetUserInfo.friendsType = readInt(targetObj, "type", 0);
						instance.mResourceContent.targetUserInfo.followerCount = readInt(targetObj, "followedCount", 0);
						instance.mResourceContent.targetUserInfo.verify_type = readInt(targetObj, "verifyType", 0);
					} catch (Exception e) {
						instance.mResourceContent.targetUserInfo = null;
					}
				}
			}

		} catch (Exception e) {
			instance = null;
		}
		return instance;
	}

	/**
	 * Copies a user profile. Counts default to -1 and flags default to 0. Returns null only if
	 * something outside the read helpers throws.
	 */
	public static Object cover2u(JSONObject obj) {
		ActiviteUserInfo instance = null;
		try {
			instance = new ActiviteUserInfo();
			instance.id = readString(obj, "id", "");
			instance.name = readString(obj, "name", "");
			instance.avatar = readString(obj, "avatar", "");
			instance.videoCount = readInt(obj, "videoCount", -1);
			instance.followingCount = readInt(obj, "followingCount", -1);
			instance.followerCount = readInt(obj, "followerCount", -1);
			instance.vip = readString(obj, "vip", "");
			instance.profileUrl = readString(obj, "profileUrl", "");
			instance.verified = readInt(obj, "verified", 0);
			instance.verifiedReason = readString(obj, "verifiedReason", "");
			instance.fgtwUser = readString(obj, "fgtwUser", "");
			instance._id = readString(obj, "_id", "");
			// The JSON key "type" fills friendsType.
			instance.friendsType = readInt(obj, "type", 0);
			instance.verify_type = readInt(obj, "verify_type", 0);
			// "verifiedType", when present, overrides the value read from "verify_type" just
			// above, so the later key wins if both are sent.
			if (obj.has("verifiedType"))
				instance.verify_type = readInt(obj, "verifiedType", 0);
			instance.self_intro = readString(obj, "self_intro", "");
			instance.background = readString(obj, "background", "");
			instance.gender = readInt(obj, "gender", -1);
			instance.timelineCount = readInt(obj, "timelineCount", 0);
			instance.log = readString(obj, "log", "");
			instance.introduce = readString(obj, "introduce");
		} catch (Exception e) {
			instance = null;
		}
		return instance;
	}

	/**
	 * Builds a Vote with its option strings and the list of users who joined. The option loops
	 * have no try of their own, so any failure there, such as a non-array "options", reaches the
	 * outer catch and returns null for the whole vote.
	 */
	private static Object cover2v(JSONObject obj) {
		Vote instance = null;
		try {
			instance = new Vote();
			instance.voteID = readString(obj, "voteID", "");
			instance._id = readString(obj, "_id", "");
			instance.uname = readString(obj, "uname", "");
			instance.uid = readString(obj, "uid", "");
			instance.voteCreateTime = readString(obj, "voteCreateTime", "");
			instance.endTime = readString(obj, "endTime", "");
			instance.title = readString(obj, "title", "");
			instance.voteJoinCount = readString(obj, "voteJoinCount", "");
			instance.voteUrl = readString(obj, "voteUrl", "");
			instance.opType = readString(obj, "opType", "");
			instance.joined = readBoolean(obj, "joined", false);

			if (obj.has("options")) {
				JSONArray optionsJsonArr = obj.getJSONArray("options");
				if (optionsJsonArr != null) {
					List<String> options = new ArrayList<String>();
					for (int i = 0; i < optionsJsonArr.length(); i++) {
						// Options are kept as raw strings in array order.
						String option = optionsJsonArr.getString(i);
						options.add(option);
					}
					instance.options = options;
				}

			}
			if (obj.has("voteUserJoins")) {
				JSONArray voteUserJoinsJsonArr = obj.getJSONArray("voteUserJoins");
				if (voteUserJoinsJsonArr != null) {
					List<VoteUserJoin> voteUserJoins = new ArrayList<VoteUserJoin>();
					for (int i = 0; i < voteUserJoinsJsonArr.length(); i++) {
						// A non-object join entry is skipped. The join list can therefore be
						// shorter than the array.
						JSONObject subVoteUserJoinObj = readObj(voteUserJoinsJsonArr, i);
						if (subVoteUserJoinObj != null) {
							VoteUserJoin voteUserJoins_ = new VoteUserJoin();
							voteUserJoins_.voteID = readString(subVoteUserJoinObj, "voteID", "");
							voteUserJoins_.uid = readString(subVoteUserJoinObj, "uid", "");
							voteUserJoins_.uname = readString(subVoteUserJoinObj, "uname", "");
							voteUserJoins_.profileUrl = readString(subVoteUserJoinObj, "profileUrl", "");
							voteUserJoins_.joinTime = readString(subVoteUserJoinObj, "joinTime", "");
							if (subVoteUserJoinObj.has("option")) {
								JSONArray optionsJsonArr = subVoteUserJoinObj.getJSONArray("option");
								if (optionsJsonArr != null) {
									List<String> options = new ArrayList<String>();
									for (int i_ = 0; i_ < optionsJsonArr.length(); i_++) {
										String option = optionsJsonArr.getString(i_);
										options.add(option);
									}
									voteUserJoins_.option = options;
								}
							}
							voteUserJoins.add(voteUserJoins_);
						}
					}
					instance.voteUserJoins = voteUserJoins;
				}
			}
		} catch (Exception e) {
			instance = null;
		}
		return instance;
	}

	/**
	 * Builds the category tree recursively. For each entry in "items" it creates a child with
	 * leafId, leafName and isDefault, links the child to parent, and recurses when that entry has
	 * a non-empty "items" array of its own. The recursive call stores its list on the child
	 * through parent.children, so the tree is wired through that assignment; getSubLeafList
	 * ignores the return value. A non-object entry becomes a leaf with empty strings, because the
	 * read helpers return defaults for a null object.
	 */
	private static List<CategoryNode> getLeafList(CategoryNode parent, JSONObject obj) {
		List<CategoryNode> items = new ArrayList<CategoryNode>();
		if (obj.has("items")) {
			try {
				JSONArray arr = obj.getJSONArray("items");
				if (arr != null) {

					for (int i = 0; i < arr.length(); i++) {

						CategoryNode leaf = new CategoryNode();

						JSONObject subObj = readObj(arr, i);

						leaf.leafId = readString(subObj, "leafId", "");
						leaf.leafName = readString(subObj, "leafName", "");
						leaf.isDefault = readString(subObj, "isDefault", "");
						// When several siblings have isDefault "1", each one overwrites
						// defaultNode, so the last in array order wins.
						if (leaf.isDefault.equals("1") && parent != null)
							parent.defaultNode = leaf;
						leaf.parent = parent;
						items.add(leaf);

						JSONArray jsonArray = readArr(subObj, "items");
						if (jsonArray != null && jsonArray.length() > 0)
							getLeafList(leaf, subObj);
					}
					parent.children = items;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return items;
	}

	/**
	 * Adds a _MARK under name only when the key exists. The mark's public fields are filled by
	 * name through initThisWithJson. A value that is not an object throws to getMarks.
	 */
	private static void getMark(JSONObject obj, Map<String, _MARK> marks, String name) throws JSONException {
		if (obj.has(name)) {
			JSONObject trJSONObj = obj.getJSONObject(name);
			_MARK info = new _MARK();
			initThisWithJson(info, trJSONObj);
			marks.put(name, info);
		}
	}

	/**
	 * Reads the four marks in the fixed order tr, tl, bl, br. An exception on one of them skips
	 * the ones after it, but the marks already read are still returned. A null input gives an
	 * empty map, never null.
	 */
	private static Map<String, _MARK> getMarks(JSONObject obj) {
		Map<String, _MARK> marks = new HashMap<String, _MARK>();
		if (obj == null)
			return marks;
		try {
			getMark(obj, marks, "tr");
			getMark(obj, marks, "tl");
			getMark(obj, marks, "bl");
			getMark(obj, marks, "br");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return marks;
	}

	/**
	 * Returns the query part after the first "?". For "list?id=5&p=2" the index is 4 and the
	 * result is "id=5&p=2". A "?" at position 0 or as the last character, or no "?" at all, gives
	 * "", as does a null or empty input.
	 */
	private static String getStrAfterPath(String pat) {
		String tar = "";
		if (!StringUtils.isEmpty(pat)) {
			int index = pat.indexOf("?");
			if (index > 0 && index < pat.length() - 1)
				tar = pat.substring(index + 1);
		}
		return tar;
	}

	/**
	 * Makes a root node from "subId" and "subName" and hangs the "items" tree under it. The root
	 * has no parent, so root entries marked default set the root's defaultNode.
	 */
	private static CategoryNode getSubLeafList(JSONObject obj) {
		CategoryNode parent = new CategoryNode();
		parent.leafId = readString(obj, "subId", "");
		parent.leafName = readString(obj, "subName", "");
		getLeafList(parent, obj);
		return parent;
	}

	/**
	 * Copies the upload fields. Counters default to 0, not -1. A null input gives null rather than
	 * an empty object.
	 */
	public static UgcVideoInfo getUgcVideoInfo(JSONObject jsonObject) {
		UgcVideoInfo info = null;
		if (jsonObject != null) {
			info = new UgcVideoInfo();
			info.tags = readString(jsonObject, "tags", "");
			info.uid = readString(jsonObject, "uid", "");
			info.vvNum = readInt(jsonObject, "vvNum", 0);
			info.fileType = readString(jsonObject, "fileType", "");
			info.albumId = readString(jsonObject, "albumId", "");
			info.pageUrl = readString(jsonObject, "pageUrl", "");
			info.uploader = readString(jsonObject, "uploader", "");
			info.img = readString(jsonObject, "img", "");
			info.fileId = readString(jsonObject, "fileId", "");
			info.commentNum = readInt(jsonObject, "commentNum", 0);
			info.fileSize = readString(jsonObject, "fileSize", "");
			info.tvid = readString(jsonObject, "tvid", "");
			info.shareNum = readInt(jsonObject, "shareNum", 0);
			info.duration = readLong(jsonObject, "duration", 0);
			info.source = readString(jsonObject, "source", "");
			info.fileStatus = readString(jsonObject, "fileStatus", "");
			info.description = readString(jsonObject, "description", "");
			info.fileName = readString(jsonObject, "fileName", "");
			info.vid = readString(jsonObject, "vid", "");
			info.flashUrl = readString(jsonObject, "flashUrl", "");
		}
		return info;
	}

	/**
	 * Fills instance from jsonObject in one of two ways. A Map receives every key, with each value
	 * turned into text by optString. Any other object gets its public fields, inherited ones
	 * included, set from keys whose names match exactly, but only for int, long, boolean and
	 * String fields; other field types, and wrapper types such as Integer, are skipped. A null
	 * instance or null JSON does nothing, which is why callers that pass a member such as
	 * ins.other get no effect when that member is null.
	 */
	public static void initThisWithJson(Object instance, JSONObject jsonObject) {
		if (instance == null || jsonObject == null) {
			return;
		} else if (instance instanceof Map) {
			Map<String, String> map = (Map<String, String>) instance;
			Iterator it = jsonObject.keys();
			while (it.hasNext()) {
				String key = (String) it.next();
				// The map is cast to Map<String, String> without a check, so callers must pass a
				// map that is meant to hold strings; the "other" maps used below are
				// HashMap<String, String>.
				map.put(key, jsonObject.optString(key, ""));
			}
		} else {

			int i;
			Field[] fi = instance.getClass().getFields();
			for (i = 0; i < fi.length; i++) {
				String name = fi[i].getName();
				// Keys in the JSON that have no matching field are ignored, and fields with no key
				// keep their current values.
				if (jsonObject.has(name)) {
					Class type = fi[i].getType();
					if (type == int.class) {
						try {
							readInt(jsonObject, name);
							// For an int field whose key holds text such as "abc", readInt returns
							// its -1 default, so the field is set to -1 rather than left alone.
							fi[i].set(instance, readInt(jsonObject, name));
						} catch (IllegalAccessException e) {
							e.printStackTrace();
						}

					} else if (type == long.class) {
						try {
							fi[i].set(instance, readLong(jsonObject, name));
						} catch (IllegalAccessException e) {
							e.printStackTrace();
						}

					} else if (type == boolean.class) {
						try {
							fi[i].set(instance, readBoolean(jsonObject, name));
						} catch (IllegalAccessException e) {
							e.printStackTrace();
						}

					} else if (type == String.class) {
						try {
							fi[i].set(instance, readString(jsonObject, name));
						} catch (IllegalAccessException e) {
							e.printStackTrace();
						}

					}
				}
			}
		}
	}

	/**
	 * Reads one _A record from a long, fixed list of keys. A null input gives null; otherwise an
	 * object is always returned. Along with the flat fields it reads several nested parts: a
	 * "programs" list, a "tv" map, a "_tab" list and a "buy_info" object. Each nested part has its
	 * own try, so a broken one is printed and skipped while the other fields still load. vv_m is
	 * then adjusted so that vv_m and vv_p add up to 100.
	 */
	public static _A json2_A(JSONObject jsonObject) {
		_A instance = null;
		if (jsonObject != null) {
			instance = new _A();
			instance._id = readString(jsonObject, "_id", "");
			instance.docid = readString(jsonObject, "docid", "");
			instance._cid = readInt(jsonObject, "_cid", -1);
			instance._vt = readInt(jsonObject, "_vt", -1);
			instance.up = readInt(jsonObject, "up", 0);
			instance.down = readInt(jsonObject, "down", 0);
			instance._ip = readInt(jsonObject, "_ip", -1);
			instance._tvs = readInt(jsonObject, "_tvs", -1);
			instance._pc = readInt(jsonObject, "_pc", -1);
			instance._dl = readInt(jsonObject, "_dl", -1);
			instance.t_pc = readInt(jsonObject, "t_pc", -1);
			instance.is_h = readInt(jsonObject, "is_h", -1);
			instance.is_n = readInt(jsonObject, "is_n", -1);
			instance.p_s = readInt(jsonObject, "p_s", -1);
			instance.p_av = readInt(jsonObject, "p_av", -1);
			instance._tvct = readInt(jsonObject, "_tvct", -1);
			instance.m_av = readInt(jsonObject, "m_av", -1);
			instance.isfirstshow = readInt(jsonObject, "isfirstshow", -1);
			instance.wt_count = readInt(jsonObject, "wt_count", -1);
			instance.tvfcs = readString(jsonObject, "tvfcs", "");

			instance._t = readString(jsonObject, "_t", "");
			instance.v2_img = readString(jsonObject, "v2_img", "");
			instance.v3_img = readString(jsonObject, "v3_img", "");
			instance._img = readString(jsonObject, "_img", "");
			instance._sc = readString(jsonObject, "_sc", "");
			instance.tag = readString(jsonObject, "tag", "");
			instance._dn = readString(jsonObject, "_dn", "");
			instance._cname = readString(jsonObject, "_cname", "");
			instance._da = readString(jsonObject, "_da", "");
			instance._ma = readString(jsonObject, "_ma", "");
			instance._as = readString(jsonObject, "_as", "");
			instance._ct = readString(jsonObject, "_ct", "");
			instance.year = readString(jsonObject, "year", "");
			instance.desc = readString(jsonObject, "desc", "");
			instance.clm = readString(jsonObject, "clm", "");
			instance.ctype = readString(jsonObject, "ctype", "");
			instance.upderid = readString(jsonObject, "upderid", "");
			instance.open_type = readString(jsonObject, "open_type", "");
			instance.ad = readString(jsonObject, "ad", "");
			instance.f_p = readString(jsonObject, "f_p", "");
			instance.f_t = readString(jsonObject, "f_t", "");
			instance.f_d = readString(jsonObject, "f_d", "");
			instance.role_p = readString(jsonObject, "role_p", "");
			instance.role_desc = readString(jsonObject, "role_desc", "");
			instance.role_title = readString(jsonObject, "role_title", "");
			instance.role_icourl = readString(jsonObject, "role_icourl", "");
			instance.source = readString(jsonObject, "source", "");
			instance.role_tvid = readString(jsonObject, "role_tvid", "");
			instance.upcl = readString(jsonObject, "upcl", "");
			instance.vv = readString(jsonObject, "vv", "");

			instance.h1_img = readString(jsonObject, "h1_img", "");
			instance.h2_img = readString(jsonObject, "h2_img", "");
			instance.f_p_s = readString(jsonObject, "f_p_s", "");
			instance.f_t_s = readString(jsonObject, "f_t_s", "");
			instance.f_d_s = readString(jsonObject, "f_d_s", "");
			instance.role_p_s = readString(jsonObject, "role_p_s", "");
			instance.role_desc_s = readString(jsonObject, "role_desc_s", "");
			instance.role_title_s = readString(jsonObject, "role_title_s", "");
			instance.role_icourl_s = readString(jsonObject, "role_icourl_s", "");
			instance.source_s = readString(jsonObject, "source_s", "");
			instance.role_tvid_s = readString(jsonObject, "role_tvid_s", "");
			instance.f_pos = readInt(jsonObject, "f_pos", -1);
			instance.k_word = readString(jsonObject, "k_word", "");

			instance.cn_year = readString(jsonObject, "cn_year", "");
			instance.qiyi_year = readString(jsonObject, "qiyi_year", "");
			instance.fst_time = readString(jsonObject, "fst_time", "");
			instance.fst_time2 = readString(jsonObject, "fst_time2", "");
			instance.a_pro = readString(jsonObject, "a_pro", "");
			instance.tv_pro = readString(jsonObject, "tv_pro", "");
			instance.tv_ss = readString(jsonObject, "tv_ss", "");
			instance.tv_pha = readString(jsonObject, "tv_pha", "");
			instance.site_id = readString(jsonObject, "site_id", "");
			instance.site_name = readString(jsonObject, "site_name", "");
			instance.vedio_url = readString(jsonObject, "vedio_url", "");
			instance.qt_id = readString(jsonObject, "qt_id", "");
			instance.is_ad = readInt(jsonObject, "is_ad", 0);
			instance.weburl = readString(jsonObject, "weburl", "");
			instance.ad_imgh = readString(jsonObject, "ad_imgh", "");
			instance.ad_imgv = readString(jsonObject, "ad_imgv", "");
			instance.ad_title = readString(jsonObject, "ad_title", "");
			instance.z_img = readString(jsonObject, "z_img", "");
			instance.album_id = readString(jsonObject, "album_id", "");
			instance.is_zb = readInt(jsonObject, "is_zb", 0);
			instance._blk = readInt(jsonObject, "_blk", 0);

			instance.open_p2p = readInt(jsonObject, "open_p2p", 0);
			instance.open_p2p_down = readInt(jsonObject, "open_p2p_down", 0);
			instance.pps_p2p = readInt(jsonObject, "pps_p2p", 0);
			instance.pps_p2p_down = readInt(jsonObject, "pps_p2p_down", 0);
			// A few string fields default to non-empty values: p2p_pa to "3", and qiyi_produce and
			// type to "0".
			instance.p2p_pa = readString(jsonObject, "p2p_pa", "3");
			instance.p2p_pa2 = readInt(jsonObject, "p2p_pa2", 0);
			instance.p2pargs = readString(jsonObject, "p2pargs", "");

			instance.ts = readString(jsonObject, "ts", "");
			instance.tsh = readString(jsonObject, "tsh", "");
			instance.upder_name = readString(jsonObject, "upder_name", "");
			instance.upder_head = readString(jsonObject, "upder_head", "");
			instance.up2 = readString(jsonObject, "up2", "");
			instance.down2 = readString(jsonObject, "down2", "");
			// logo and cupid_app_tab default to 1, not 0, when the key is missing.
			instance.logo = readInt(jsonObject, "logo", 1);
			instance.fileid = readString(jsonObject, "fileid", "");
			instance.createTime = readString(jsonObject, "createTime", "");

			instance.vv_f = readString(jsonObject, "vv_f", "");
			instance.vv_m = readInt(jsonObject, "vv_m", 0);
			instance.vv_p = readInt(jsonObject, "vv_p", 0);
			instance.event = readString(jsonObject, "event", "");
			instance.uper_name = readString(jsonObject, "uper_name", "");
			instance.size = readString(jsonObject, "size", "");
			instance.uper_id = readString(jsonObject, "uper_id", "");
			instance.uptime = readString(jsonObject, "uptime", "");
			// The JSON key "qiyi_pro" fills the field qiyi_produce, so the field name cannot be
			// used to find the key.
			instance.qiyi_produce = readString(jsonObject, "qiyi_pro", "0");
			instance.cls_list = readString(jsonObject, "cls_list", "");
			instance._onl = readLong(jsonObject, "_onl", 0);
			instance.pps_sc = readString(jsonObject, "pps_sc", "");
			instance.pps_ct = readInt(jsonObject, "pps_ct", 0);

			instance.load_img = readString(jsonObject, "load_img", "");
			instance.age = readString(jsonObject, "age", "");
			instance.region = readString(jsonObject, "region", "");
			instance.type = readString(jsonObject, "type", "0");
			instance.first_letter = readString(jsonObject, "first_letter", "");

			instance.black_list = readString(jsonObject, "black_list", "");
			instance.white_list = readString(jsonObject, "white_list", "");
			instance.is_pps = readInt(jsonObject, "is_pps", 0);

			instance.cupid_app_on = readInt(jsonObject, "cupid_app_on", 0);
			instance.cupid_app_tab = readInt(jsonObject, "cupid_app_tab", 1);
			instance.cpt_l = readString(jsonObject, "cpt_l", "");
			instance.cpt_r = readString(jsonObject, "cpt_r", "");
			instance.auth = readInt(jsonObject, "auth", 0);
			instance.auth_error = readInt(jsonObject, "auth_error", 0);
			instance.buy_info = readString(jsonObject, "buy_info", "");
			instance.live_center = readInt(jsonObject, "live_center", 0);
			instance.site_icon = readString(jsonObject, "site_icon", "");
			instance.start_time_str = readString(jsonObject, "start_time_str", "");
			instance.sub_status = readInt(jsonObject, "sub_status", 0);
			instance.disable = readInt(jsonObject, "disable", 0);
			instance.vip_auth = readString(jsonObject, "vip_auth", "");
			instance.vrs_segment = readString(jsonObject, "vrs_segment", "");

			instance.core_key = readString(jsonObject, "core_key", "");
			instance.ad_info = readString(jsonObject, "ad_info", "");

			instance.cupid_expire = readInt(jsonObject, "cupid_expire", 0);
			instance.cupid_nw = readInt(jsonObject, "cupid_nw", 0);
			instance.cupid_ut = readInt(jsonObject, "cupid_ut", 0);

			instance.album_barrage = readInt(jsonObject, "album_barrage", 0);
			instance.album_barrage_lines = readInt(jsonObject, "album_barrage_lines", 0);

			instance.tv_id = readString(jsonObject, "tv_id", "");
			instance.play_status = readInt(jsonObject, "play_status", 0);

			instance._pid = readInt(jsonObject, "_pid", 0);
			instance.tvch_id = readInt(jsonObject, "tvch_id", 0);
			instance.live_start_time = readLong(jsonObject, "live_start_time", 0l);
			instance.live_stop_time = readLong(jsonObject, "live_stop_time", 0l);
			instance.tvch_name = readString(jsonObject, "tvch_name", "");
			instance.tvch_icon = readString(jsonObject, "tvch_icon", "");
			
			instance.ext_t = readString(jsonObject, "ext_t", "");
			instance.publishtime = readString(jsonObject, "publishtime", "");
			
			instance.show_time = readString(jsonObject, "show_time", "");
			instance.sns_score = readString(jsonObject, "sns_score", "");

			// The list is created as soon as the key exists. A failure midway, such as a
			// non-object entry, leaves the programs read before it in the list.
			if (jsonObject.has("programs")) {
				instance.programs = new ArrayList<_P>();
				try {
					JSONArray programArray = jsonObject.getJSONArray("programs");
					for (int i = 0; programArray != null && i < programArray.length(); i++) {
						JSONObject obj = programArray.getJSONObject(i);
						_P programInfo = new _P();
						programInfo._id = readString(obj, "_id", "");
						programInfo.time = readString(obj, "time", "");
						programInfo.title = readString(obj, "title", "");
						programInfo.start_time = readLong(obj, "start_time", 0);
						programInfo.end_time = readLong(obj, "end_time", 0);
						programInfo._pc = readInt(obj, "_pc", 0);
						programInfo.play_status = readInt(obj, "play_status", 0);
						instance.programs.add(programInfo);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			// Forces the two shares to add up to 100 by recomputing vv_m from vv_p. For example,
			// vv_p 30 with vv_m 0 gives vv_m 70, and with both keys absent vv_m becomes 100.
			if (instance.vv_m + instance.vv_p != 100)
				instance.vv_m = 100 - instance.vv_p;
			if (jsonObject.has("tv")) {
				try {
					Map<String, Object> tv = new HashMap<String, Object>();
					// The map mixes value types: "0" and "1" hold a _T from json2_T, "block_now" a
					// String, "count" an Integer, and "block" and "other" lists of strings.
					// Readers must cast each entry by its key.
					JSONObject tvObject = jsonObject.optJSONObject("tv");
					if (tvObject != null) {
						if (tvObject.has("0")) {
							JSONObject thisTvObject = tvObject.getJSONObject("0");
							_T t = json2_T(thisTvObject);
							tv.put("0", t);
						}
						if (tvObject.has("1")) {
							JSONObject thisTvObject = tvObject.getJSONObject("1");
							_T t = json2_T(thisTvObject);
							tv.put("1", t);
						}
						if (tvObject.has("block_now")) {
							tv.put("block_now", readString(tvObject, "block_now", ""));
						}
						if (tvObject.has("count")) {
							tv.put("count", readInt(tvObject, "count", 0));
						}
						if (tvObject.has("block")) {
							JSONArray tvBlock = tvObject.getJSONArray("block");
							List<String> tvBlockNames = new ArrayList<String>();
							for (int i = 0; i < tvBlock.length(); i++) {
								String tvBlockName = tvBlock.getString(i);
								tvBlockNames.add(tvBlockName);
							}
							tv.put("block", tvBlockNames);
						}
						if (tvObject.has("other")) {
							JSONArray tvOther = tvObject.getJSONArray("other");
							List<String> tvOthers = new ArrayList<String>();
							for (int i = 0; i < tvOther.length(); i++) {
								String tvOtherStr = tvOther.getString(i);
								tvOthers.add(tvOtherStr);
							}
							tv.put("other", tvOthers);
						}
						// The map is assigned only after every part has been read, so a failure in
						// "block" or "other" leaves tv unset even though "0" and "1" were already
						// parsed.
						instance.tv = tv;
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			if (jsonObject.has("_tab")) {
				try {
					List<PlayerTabInfo> playerTabInfoList = new ArrayList<PlayerTabInfo>();
					JSONArray tab = jsonObject.getJSONArray("_tab");
					for (int i = 0; i < tab.length(); i++) {
						// Each tab remembers its position in the array as its index.
						playerTabInfoList.add(json2_playerTabInfo(tab.getJSONObject(i), i));
					}
					instance.playerTabInfoList = playerTabInfoList;
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			if (jsonObject.has("buy_info")) {
				try {
					// "buy_info" is read as text and parsed again. A value that is a nested object
					// gives its JSON text through optString, and text that is not JSON throws
					// here, leaving mBuyInfo unset. The raw string is also kept in buy_info above.
					JSONObject buyInfo = new JSONObject(readString(jsonObject, "buy_info", ""));
					instance.mBuyInfo = new BuyInfo();
					instance.mBuyInfo.code = readString(buyInfo, "code", "");
					instance.mBuyInfo.msg = readString(buyInfo, "msg", "");
					instance.mBuyInfo.supportVodCoupon = readString(buyInfo, "supportVodCoupon", "");
					instance.mBuyInfo.couponType = readString(buyInfo, "couponType", "");
					instance.mBuyInfo.vodCouponCount = readString(buyInfo, "vodCouponCount", "");
					instance.mBuyInfo.leftCoupon = readString(buyInfo, "leftCoupon", "");
					instance.mBuyInfo.useUrl = readString(buyInfo, "useUrl", "");

					if (buyInfo.has("data")) {
						List<BuyData> mBuyDataList = new ArrayList<BuyData>();
						JSONArray data = buyInfo.getJSONArray("data");
						for (int i = 0; i < data.length(); i++) {
							// Each entry's position is passed along as ordinal. An entry that is
							// not an object throws and leaves mBuyDataList unassigned, although
							// mBuyInfo itself is already set.
							mBuyDataList.add(json2_buy_data(data.getJSONObject(i), i));
						}
						instance.mBuyInfo.mBuyDataList = mBuyDataList;
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			// These preview fields can be changed later by updateTrySeeInfoWithJson, which
			// rewrites previewTime, previewType and prv on an existing _A.
			instance.prv = readInt(jsonObject, "prv", 0);
			instance.previewType = readInt(jsonObject, "previewType", 0);
			instance.previewTime = readInt(jsonObject, "previewTime", 0);
			instance.previewEpisodes = readString(jsonObject, "previewEpisodes", "");

			instance.psp_error = readInt(jsonObject, "psp_error", 0);
			instance.psp_msg = readString(jsonObject, "psp_msg", "");
		}
		return instance;
	}

	/**
	 * Reads one _R entry. A null input gives null, and json2_T then adds that null to its lists.
	 */
	public static _R json2_R(JSONObject jsonObject) {
		_R instance = null;
		if (jsonObject != null) {
			instance = new _R();
			instance.s = readInt(jsonObject, "s", 0);
			instance.r_t = readInt(jsonObject, "r_t", 0);
			// The same "r_t" key fills both r_t and rt, so the two fields always hold the same
			// value after parsing.
			instance.rt = readInt(jsonObject, "r_t", 0);
			instance.len = readInt(jsonObject, "len", 0);
			instance.auth = readInt(jsonObject, "auth", 0);
			instance.t = readString(jsonObject, "t", "");
			instance._v = readString(jsonObject, "_v", "");
			instance.url = readString(jsonObject, "url", "");
			instance.vid = readString(jsonObject, "vid", "");
			instance.ad_str = readString(jsonObject, "ad_str", "");
			instance.msg = readString(jsonObject, "msg", "");
			instance.fid = readString(jsonObject, "fid", "");

			instance.pps_url = readString(jsonObject, "pps_url", "");
			instance.f4v_url = readString(jsonObject, "f4v_url", "");
		}
		return instance;
	}

	/**
	 * Variant used for "db_res" entries. It sets db_rt to 1 so those entries can be told apart,
	 * and it does not read pps_url or f4v_url.
	 */
	public static _R json2_R(JSONObject jsonObject, boolean isDubi) {
		_R instance = null;
		if (jsonObject != null) {
			instance = new _R();
			instance.db_rt = 1;
			instance.s = readInt(jsonObject, "s", 0);
			instance.r_t = readInt(jsonObject, "r_t", 0);
			instance.rt = readInt(jsonObject, "r_t", 0);
			instance.len = readInt(jsonObject, "len", 0);
			instance.auth = readInt(jsonObject, "auth", 0);
			instance.t = readString(jsonObject, "t", "");
			instance._v = readString(jsonObject, "_v", "");
			instance.url = readString(jsonObject, "url", "");
			instance.vid = readString(jsonObject, "vid", "");
			instance.ad_str = readString(jsonObject, "ad_str", "");
			instance.msg = readString(jsonObject, "msg", "");
			instance.fid = readString(jsonObject, "fid", "");

		}
		return instance;
	}

	/**
	 * Unlike the other json2_* readers, this always returns a non-null _S, even for null input.
	 * The callers attach the _A to that object afterwards.
	 */
	private static _S json2_S(JSONObject jsonObject) {
		_S instance = new _S();
		if (jsonObject != null) {
			instance.f_pos = readInt(jsonObject, "f_pos", -1);
			instance.ad = readString(jsonObject, "ad", "");
			instance.f_p = readString(jsonObject, "f_p", "");
			instance.f_t = readString(jsonObject, "f_t", "");
			instance.f_d = readString(jsonObject, "f_d", "");
			instance.role_p = readString(jsonObject, "role_p", "");
			instance.role_desc = readString(jsonObject, "role_desc", "");
			instance.role_title = readString(jsonObject, "role_title", "");
			instance.role_icourl = readString(jsonObject, "role_icourl", "");
			instance.source = readString(jsonObject, "source", "");
			instance.role_tvid = readString(jsonObject, "role_tvid", "");
			instance.ad_str = readString(jsonObject, "ad_str", "");
			instance.zone_id = readString(jsonObject, "zone_id", "");
			instance.no_click = readInt(jsonObject, "no_click", 0);
			instance.publishtime = readString(jsonObject, "publishtime", "");
			instance.is_vip = readString(jsonObject, "is_vip", "");
		}
		return instance;
	}

	/**
	 * Reads a _T with up to four lists of _R entries: "res", "ts_res" and "pps_res" through the
	 * one-argument json2_R, and "db_res" through the flagged variant into dubi_res. Each list has
	 * its own try, so a broken list stays null while the others still load.
	 */
	public static _T json2_T(JSONObject jsonObject) {
		_T instance = null;
		if (jsonObject != null) {
			instance = new _T();
			instance._id = readString(jsonObject, "_id", "");
			instance._od = readInt(jsonObject, "_od", 0);
			instance.len = readInt(jsonObject, "len", 0);
			instance._res = readInt(jsonObject, "_res", 0);
			instance.albumid = readString(jsonObject, "albumid", "");
			instance._n = readString(jsonObject, "_n", "");
			instance.desc = readString(jsonObject, "desc", "");
			instance._dn = readString(jsonObject, "_dn", "");
			instance.s_t = readString(jsonObject, "s_t", "");
			instance.e_t = readString(jsonObject, "e_t", "");
			// When e_t converts to a number below 1, for example "" or "0", it is replaced with
			// the _dn string, so e_t always has a value to fall back on.
			if (StringUtils.toInt(instance.e_t, 0) < 1)
				instance.e_t = instance._dn;
			instance.vid = readString(jsonObject, "vid", "");
			instance.url = readString(jsonObject, "url", "");
			instance._img = readString(jsonObject, "_img", "");
			instance.ad_str = readString(jsonObject, "ad_str", "");
			instance.subtitle = readString(jsonObject, "subtitle", "");
			instance.comment_on = readInt(jsonObject, "comment_on", 0);
			instance.web_url = readString(jsonObject, "web_url", "");
			instance._v = readString(jsonObject, "_v", "");
			instance.pps_url = readString(jsonObject, "pps_url", "");
			instance.vote_id = readString(jsonObject, "vote_id", "");
			instance.f4v_url = readString(jsonObject, "f4v_url", "");
			instance.bullet_hell = readInt(jsonObject, "bullet_hell", 0);

			if (jsonObject.has("res")) {
				try {
					List<_R> res = new ArrayList<_R>();
					JSONArray tr = jsonObject.getJSONArray("res");
					// The loop has no null check, so an entry that is not an object throws and
					// leaves this list unassigned.
					for (int i = 0; i < tr.length(); i++) {
						res.add(json2_R(tr.getJSONObject(i)));
					}
					instance.res = res;
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			if (jsonObject.has("ts_res")) {
				try {
					List<_R> res = new ArrayList<_R>();
					JSONArray tr = jsonObject.getJSONArray("ts_res");
					for (int i = 0; i < tr.length(); i++) {
						res.add(json2_R(tr.getJSONObject(i)));
					}
					instance.ts_res = res;
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			if (jsonObject.has("db_res")) {
				try {
					List<_R> res = new ArrayList<_R>();
					JSONArray tr = jsonObject.getJSONArray("db_res");
					for (int i = 0; i < tr.length(); i++) {
						res.add(json2_R(tr.getJSONObject(i), true));
					}
					instance.dubi_res = res;
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			if (jsonObject.has("pps_res")) {
				try {
					List<_R> res = new ArrayList<_R>();
					JSONArray tr = jsonObject.getJSONArray("pps_res");
					for (int i = 0; i < tr.length(); i++) {
						res.add(json2_R(tr.getJSONObject(i)));
					}
					instance.pps_res = res;
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return instance;
	}

	/**
	 * Reads one purchase option. price and originPrice are ints. ordinal is not stored.
	 */
	public static BuyData json2_buy_data(JSONObject jsonObject, int ordinal) {
		BuyData instance = null;
		if (jsonObject != null) {
			instance = new BuyData();
			instance.code = readString(jsonObject, "code", "");
			instance.name = readString(jsonObject, "name", "");
			instance.period = readString(jsonObject, "period", "");
			instance.periodUnit = readString(jsonObject, "periodUnit", "");
			instance.price = readInt(jsonObject, "price", 0);
			instance.originPrice = readInt(jsonObject, "originPrice", 0);
			instance.type = readInt(jsonObject, "type", 0);
			instance.payUrl = readString(jsonObject, "payUrl", "");
			instance.pid = readString(jsonObject, "pid", "");
			instance.serviceCode = readString(jsonObject, "serviceCode", "");
		}
		return instance;
	}

	/**
	 * Reads one player tab. ordinal becomes index, "id" becomes tab_id, "name" becomes tab_name,
	 * and "default" becomes default_stats, which is 0 when absent.
	 */
	public static PlayerTabInfo json2_playerTabInfo(JSONObject jsonObject, int ordinal) {
		PlayerTabInfo instance = null;
		if (jsonObject != null) {
			instance = new PlayerTabInfo();
			instance.index = ordinal;
			instance.tab_id = readString(jsonObject, "id", "");
			instance.tab_name = readString(jsonObject, "name", "");
			instance.default_stats = readInt(jsonObject, "default", 0);
		}
		return instance;
	}

	/**
	 * Skipped while Logger.isLibLoadingBlocked() is true. "kernel" holds JSON as text. useKernelId
	 * is written only after all zip entries parse, together with the new libSoList, so a failure
	 * keeps the old id and list. Every zip entry needs id, download, crc, size and version. A single
	 * absent key, or an absent zip array, throws and, since the exception is swallowed, discards
	 * the whole list.
	 */
	public static void paraLibLoading(JSONObject jsonObject) {
		if (jsonObject.has("kernel") && !Logger.isLibLoadingBlocked()) {
			try {
				JSONObject kernel = new JSONObject(readString(jsonObject, "kernel", ""));
				if (kernel != null) {
					String use_kernel_id = readString(kernel, "use_kernel_id", "");
					JSONArray zip = readArr(kernel, "zip");
					ArrayList<LibrarysObject> libSoList = new ArrayList<LibrarysObject>();
					// Every zip entry is stamped with the same use_kernel_id read once above, so
					// all libraries in one response share one kernel id.
					for (int i = 0; i < zip.length(); i++) {
						LibrarysObject libInfoModel = new LibrarysObject();
						JSONObject jsonObject1 = zip.getJSONObject(i);
						libInfoModel.kernelId = use_kernel_id;
						libInfoModel.zipId = jsonObject1.getString("id");
						libInfoModel.downloadUrl = jsonObject1.getString("download");
						libInfoModel.crcValue = jsonObject1.getString("crc");
						libInfoModel.fileSize = jsonObject1.getInt("size");
						libInfoModel.version = jsonObject1.getString("version");
						libSoList.add(libInfoModel);
					}
					QYVideoLib.mInitApp.useKernelId = use_kernel_id;
					QYVideoLib.mInitApp.kernelLibs = libSoList;
					Logger.debug("kernel_log", "getAlbum返回库加载信息解析： QYVideoLib.mInitApp.libSoList = " + QYVideoLib.mInitApp.kernelLibs);
				}
			} catch (Exception e) {
			}

		}
	}

	/**
	 * Copies "close_p2p" into the shared QYVideoLib.mInitApp.closeP2p only when the key is
	 * present. A response without the key keeps whatever value an earlier response set.
	 */
	public static void paraP2PFlag(JSONObject jsonObject) {

		if (jsonObject.has("close_p2p")) {
			try {
				QYVideoLib.mInitApp.closeP2p = readInt(jsonObject, "close_p2p", 0);
				Logger.debug("kernel_log", "getalbum接口 解析 当前p2p可否可用  ：" + QYVideoLib.mInitApp.closeP2p);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Parses without a producer and delegates to the three-argument form.
	 */
	public static Object paras(Context mContext, Object result) {
		return paras(mContext, result, null);
	}

	/**
	 * Main card parser for page responses. It reads the top-level ViewObject fields, then turns
	 * each object in "albumIdList" into a HashMap of card settings, including the parsed "items"
	 * and "tabs". Finally it resolves each card's "idlist" against the "albumArray" object. Any
	 * exception is printed and the ViewObject filled so far is returned, so callers may get a
	 * partly filled object rather than null.
	 */
	public static Object paras(Context mContext, Object result, ProducerForB mProducer) {
		// A null or Integer result gives null without parsing; any other value is treated as the
		// JSON text.
		if (result == null || result instanceof Integer)
			return null;

		String json = (String) result;
		if (StringUtils.isEmpty(json))
			return null;
		ViewObject instance = null;
		try {
			// The ViewObject is created before parsing, so text that is not valid JSON returns an
			// object with nothing read instead of null.
			instance = new ViewObject();
			JSONObject rs = new JSONObject(json);
			instance.code = readInt(rs, "code", -1);
			// "all" updates the process-wide QYVideoLib.mPassCopyright and stores the current time
			// through SharedPreferencesFactory, so this parse has effects beyond the returned
			// object.
			if (rs.has("all")) {
				QYVideoLib.mPassCopyright = readInt(rs, "all", 0);
				SharedPreferencesFactory.setQIYICOM(mContext, System.currentTimeMillis());
			}
			instance.data = readInt(rs, "data", -1);
			instance.status = readInt(rs, "status", 0);
			instance.before = readString(rs, "before", "");
			instance.up_tm = readString(rs, "up_tm", "");
			instance.recommend_attach = readString(rs, "recommend_attach", "");
			instance.event_id = readString(rs, "event_id", "");
			instance.bkt = readString(rs, "bkt", "");
			instance.exp_ts = readLong(rs, "exp_ts", 0);
			instance.recommend = readInt(rs, "recommend", -1);
			instance.inputBoxEnable = readBoolean(rs, "inputBoxEnable", true);
			instance.contentDisplayEnable = readBoolean(rs, "contentDisplayEnable", true);
			instance.fakeWriteEnable = readBoolean(rs, "fakeWriteEnable", true);
			instance.videoStatus = readInt(rs, "videoStatus", -1);
			// The top-level "code" fills both code and ugc_feed_code, and "type" fills
			// ugc_feed_type.
			instance.ugc_feed_code = readInt(rs, "code", -1);
			instance.ugc_feed_type = readInt(rs, "type", -1);
			instance.now = readLong(rs, "now", -1);
			instance.lastfeed_id = readString(rs, "lastfeed_id", "");
			instance.lastfeed_timestamp = readString(rs, "lastfeed_timestamp", "");
			instance.name = readString(rs, "name", "");
			instance.from_cid = readString(rs, "from_cid", "");

			JSONObject others = readObj(rs, "others");
			// jincaiTitle is assigned only when "others" is an object that holds the key.
			// Otherwise the field keeps the ViewObject's own value.
			if (others != null && others.has("jincaiTitle")) {
				instance.jincaiTitle = readString(others, "jincaiTitle", "独播");
			}
			instance.sort_type = readString(rs, "sort_type", "");
			instance.sort_value = readString(rs, "sort_value", "");
			instance.first_letters = readString(rs, "first_letters", "");
			instance.ages = readString(rs, "ages", "");
			instance.regions = readString(rs, "regions", "");
			instance.typess = readString(rs, "typess", "");
			instance.sort_on = readInt(rs, "sort_on", -1);
			instance.filter_on = readInt(rs, "filter_on", -1);
			instance.history_url = readString(rs, "history_url", "");
			instance.fans_url = readString(rs, "fans_url", "");
			instance.show_login = readInt(rs, "show_login", 0);
			instance.page_banner = readString(rs, "page_banner", "");
			instance.page_desc = readString(rs, "page_desc", "");
			instance.page_title = readString(rs, "page_title", "");
			instance.name = readString(rs, "name", "");
			instance.page_id = readString(rs, "page_id", "");
			instance.current_album_cid = readInt(rs, "current_album_cid", -1);
			instance.prev_card = readString(rs, "prev_card", "");
			instance.prev_page = readString(rs, "prev_page", "");
			instance.fromtype = readInt(rs, "fromtype", 0);
			instance.fromsubtype = readInt(rs, "fromsubtype", 0);
			instance.pp = readString(rs, "pp", "");
			if (rs.has("weightList")) {
				ArrayList<GpsWeight> weightList = new ArrayList<GpsWeight>();
				JSONArray weightArray = rs.optJSONArray("weightList");
				// Each entry yields one GpsWeight. A key that is absent leaves that field
				// unassigned rather than setting a default.
				for (int j = 0; j < weightArray.length(); j++) {
					JSONObject weightItem = weightArray.optJSONObject(j);
					GpsWeight mWeight = new GpsWeight();
					if (weightItem.has("category_name")) {
						mWeight.categoryName = readString(weightItem, "category_name", "");
					}
					if (weightItem.has("category_id")) {
						mWeight.categoryId = readInt(weightItem, "category_id", -1);
					}
					if (weightItem.has("count")) {
						mWeight.count = readInt(weightItem, "count", -1);
					}
					weightList.add(mWeight);
				}
				instance.weightList = weightList;
			}

			// The qc_* fields default to null, not "", so an absent key can be told apart from an
			// empty one.
			instance.qc_real = readString(rs, "qc_real", null);
			instance.qc_txt = readString(rs, "qc_txt", null);
			instance.qc_word = readString(rs, "qc_word", null);

			if (rs.has("site_ico")) {
				JSONArray siteIconArray = rs.getJSONArray("site_ico");
				Map<String, String> site_icons = new HashMap<String, String>();
				for (int i = 0; i < siteIconArray.length(); i++) {
					JSONObject siteIcon = siteIconArray.getJSONObject(i);
					// Builds an icon map from "k" to "v". Entries without "k" are skipped, and if
					// several entries share a "k" the last one wins. An entry with "k" but no "v"
					// makes getString throw, which ends the whole parse at the outer catch.
					if (siteIcon.has("k")) {
						site_icons.put(siteIcon.getString("k"), siteIcon.getString("v"));
					}
				}
				instance.site_icons = site_icons;
			}

			if (rs.has("log")) {
				instance.log = rs.getString("log");
			}

			instance.pingback = readString(rs, "pingback", "");

			if (rs.has("tabs")) {
				JSONArray tabArray = rs.optJSONArray("tabs");
				int len = tabArray.length();
				List<_EVENT> tabList = new ArrayList<_EVENT>();
				for (int i = 0; i < len; i++) {
					_EVENT tab = new _EVENT();
					// A non-object entry in tabs makes this cast throw. The "data" object fills
					// tab.data only if _EVENT already holds a non-null data, because
					// initThisWithJson ignores a null target.
					initThisWithJson(tab, (JSONObject) tabArray.get(i));
					tabList.add(tab);
					JSONObject subObj = null;
					subObj = readObj((JSONObject) tabArray.get(i), "data");
					if (subObj != null) {
						initThisWithJson(tab.data, subObj);
					}
				}
				instance.tabs = tabList;
			}

			// tabindex is assigned only when the key exists, so the ViewObject's own value stays
			// otherwise.
			if (rs.has("tabindex")) {
				instance.tabindex = readInt(rs, "tabindex", 0);
			}

			if (rs.has("albumIdList")) {
				JSONArray albumIdList = rs.getJSONArray("albumIdList");
				if (albumIdList != null) {
					List<Map<String, Object>> albumIdArr = new ArrayList<Map<String, Object>>();
					// itemShowType is declared outside the loop, so a card without "show_type"
					// reuses the previous card's value when choosing how to parse its "items";
					// only a card that sends show_type resets it.
					int itemShowType = -1;
					for (int i = 0; i < albumIdList.length(); i++) {
						Map<String, Object> item = new HashMap();
						// A non-object entry is skipped entirely, so albumIdList can be shorter
						// than the JSON array and positions do not match.
						JSONObject obj = readObj(albumIdList, i);
						if (obj != null) {
							item.put("from_type", readInt(obj, "from_type", 0));
							item.put("from_subtype", readInt(obj, "from_subtype", 0));
							// slot_id is always stored as an Integer, because the albumArray loop
							// below casts it back to Integer to pass to cover2OhterObj.
							item.put("slot_id", readInt(obj, "slot_id", 0));
							item.put("adimg_w", readInt(obj, "adimg_w", 0));
							item.put("adimg_h", readInt(obj, "adimg_h", 0));
							item.put("_pos", readString(obj, "_pos", ""));
							item.put("type", readInt(obj, "type", -1));
							item.put("event", readString(obj, "event", ""));
							item.put("name", readString(obj, "name", ""));
							item.put("no_topbg", readString(obj, "no_topbg", ""));
							item.put("no_bottombg", readString(obj, "no_bottombg", ""));
							item.put("show_cotent", readString(obj, "show_cotent", ""));
							item.put("location_type", readString(obj, "location_type", ""));
							item.put("location", readString(obj, "location", ""));
							item.put("totalidnum", readString(obj, "totalidnum", ""));
							item.put("icon_type", readInt(obj, "icon_type", -1));
							item.put("icons", readString(obj, "icons", ""));
							item.put("programme", readString(obj, "programme", ""));
							item.put("programmeNum", readInt(obj, "programmeNum", 0));
							if (obj.has("subname"))
								item.put("subname", readString(obj, "subname", ""));
							// show_type is stored only when it is 0 or more, but itemShowType
							// takes the value either way. For example, -1 leaves no "show_type"
							// entry and sends "items" to the default branch.
							if (obj.has("show_type")) {
								int show_type = readInt(obj, "show_type", -1);
								itemShowType = show_type;
								if (show_type >= 0) {
									item.put("show_type", itemShowType);
								}
							}
							item.put("show_type_ico", readString(obj, "show_type_ico", ""));
							item.put("subshow_type", readInt(obj, "subshow_type", -1));
							item.put("_id", readString(obj, "_id", ""));
							item.put("has_more", readInt(obj, "has_more", -1));
							item.put("more_path", readString(obj, "more_path", ""));
							item.put("more_type", readString(obj, "more_type", ""));

							if (obj.has("more_event")) {
								// optJSONObject returns null when "more_event" is not an object,
								// and the calls below would then throw and end the parse.
								JSONObject more_event_json = obj.optJSONObject("more_event");
								_EVENT more_event_info = new _EVENT();
								if (more_event_json.has("type")) {
									more_event_info.type = readInt(more_event_json, "type", -1);
								}
								// data is created before the reflective fill, so the keys of
								// "data" always land in a fresh Data object here.
								if (more_event_json.has("data")) {
									more_event_info.data = new Data();
									JSONObject dataJson = more_event_json.optJSONObject("data");
									initThisWithJson(more_event_info.data, dataJson);
								}
								if (more_event_json.has("icon")) {
									// The two-argument readString gives "" when the key holds no
									// value.
									more_event_info.icon = readString(more_event_json, "icon");
								}
								if (more_event_json.has("txt")) {
									more_event_info.txt = readString(more_event_json, "txt");
								}
								item.put("more_event", more_event_info);
							}
							if (obj.has("preset_keys")) {
								// Empty strings are dropped, so the list can be shorter than the
								// array. Each remaining key becomes a PresetKey.
								JSONArray preset_keys = readArr(obj, "preset_keys");
								if (preset_keys != null) {
									List<PresetKey> preKeys = new ArrayList<PresetKey>();
									for (int n = 0; n < preset_keys.length(); n++) {
										String key = preset_keys.getString(n);
										if (!StringUtils.isEmpty(key)) {
											PresetKey mPreKey = new PresetKey(key);
											preKeys.add(mPreKey);
										}
									}
									item.put("preset_keys", preKeys);
								}
							}
							item.put("from_rec", readInt(obj, "from_rec", -1));
							item.put("from_qiso", readInt(obj, "from_qiso", -1));
							item.put("event_id", readString(obj, "event_id", ""));
							item.put("bkt", readString(obj, "bkt", ""));
							item.put("lines", readInt(obj, "lines", -1));
							item.put("has_next", readInt(obj, "has_next", -1));
							item.put("next_path", readString(obj, "next_path", ""));
							item.put("sub_url", readString(obj, "sub_url", ""));
							item.put("more_text", readString(obj, "more_text", ""));
							item.put("has_banner", readInt(obj, "has_banner", -1));
							item.put("recommend", readInt(obj, "recommend", 1));
							item.put("tab", readInt(obj, "tab", 0));
							item.put("album_id", readString(obj, "album_id", ""));
							item.put("vote_addr", readString(obj, "vote_addr", ""));
							item.put("next_update_time", readString(obj, "next_update_time", ""));
							item.put("total_vote_num", readString(obj, "total_vote_num", ""));
							item.put("anonymous_vote", readString(obj, "anonymous_vote", ""));
							item.put("card_title", readString(obj, "card_title", ""));
							item.put("banner_pic", readString(obj, "banner_pic", ""));
							item.put("default_open", readInt(obj, "default_open", 0));
							item.put("pingback", readString(obj, "pingback", ""));
							item.put("resource_focus", readString(obj, "resource_focus", ""));
							item.put("resource_img", readString(obj, "resource_img", ""));
							item.put("allSorts", readString(obj, "allSorts", ""));
							item.put("defaultSort", readString(obj, "defaultSort", ""));
							if (obj.has("slot_json")) {
								// The three slot settings are kept as strings, each defaulting to
								// "0" when absent from "slot_json".
								JSONObject slotjson = obj.optJSONObject("slot_json");
								item.put("time_per_day", readString(slotjson, "time_per_day", "0"));
								item.put("show_time", readString(slotjson, "show_time", "0"));
								item.put("valid_count", readString(slotjson, "valid_count", "0"));
							}
							if (obj.has("begintime")) {
								// begintime and endtime are read as longs here but as ints in
								// parsePlayerReflaction, so the map values differ in type between
								// the two paths.
								item.put("begintime", readLong(obj, "begintime", 0l));
							}
							if (obj.has("endtime")) {
								item.put("endtime", readLong(obj, "endtime", 0l));
							}
							if(obj.has("rec_type")){
							    item.put("rec_type", readInt(obj, "rec_type", 0));
							}
							// Ids are stored as text through String.valueOf, so a numeric id 123
							// becomes "123". These strings are the keys later looked up in
							// "albumArray".
							JSONArray idArr = null;
							if (obj.has("idlist")) {
								try {
									idArr = obj.optJSONArray("idlist");
								} catch (Exception e) {
									e.printStackTrace();
								}
								List<String> idList = new ArrayList<String>();
								if (idArr != null)
									for (int k = 0; k < idArr.length(); k++)
										try {
											// A failing element is printed and skipped, so the
											// rest of the idlist is still collected.
											idList.add(String.valueOf(idArr.get(k)));
										} catch (JSONException e) {
											e.printStackTrace();
										}
								item.put("idlist", idList);
							}
							if (obj.has("ad_str"))
								item.put("ad_str", readString(obj, "ad_str", ""));
							// Each entry of the card's "tabs" becomes a Card header holding its
							// has_more, name, more_event and parsed item list. getJSONObject
							// throws on a non-object entry, which ends the whole parse at the
							// outer catch.
							if (obj.has("tabs")){
								JSONArray tabsArray = obj.optJSONArray("tabs");
								List<Card> tabsList = new ArrayList<Card>();
								for (int k = 0; tabsArray != null && k < tabsArray.length(); k++) {
									Card header = new Card();
									JSONObject tab = tabsArray.getJSONObject(k);
									if(tab.has("has_more")){
										header.has_more = tab.getInt("has_more");
									}
									if(tab.has("name")){
										header.name = tab.getString("name");
									}
									if(tab.has("more_event")){
										JSONObject more_event_json = tab.optJSONObject("more_event");
										_EVENT more_event_info = new _EVENT();
										if (more_event_json.has("type")) {
											more_event_info.type = readInt(more_event_json, "type", -1);
										}
										if (more_event_json.has("data")) {
											more_event_info.data = new Data();
											JSONObject dataJson = more_event_json.optJSONObject("data");
											initThisWithJson(more_event_info.data, dataJson);
										}
										header.more_event = more_event_info;
									}
									// A tab without "items" is still added, with items left
									// unassigned.
									if (!tab.has("items")) {
										tabsList.add(header);
										continue;
									}
									List<_B> cardItems = new ArrayList<_B>();
									JSONArray items = tab.getJSONArray("items");
									for (int n = 0; items != null && n < items.length(); n++) {
										JSONObject result_ = items.getJSONObject(n);
										if (result_ != null) {
											_B ins = new _B();
											initThisWithJson(ins, result_);
											if (result_ != null) {
												if (result_.has("marks")) {
													ins.marks = getMarks(result_.optJSONObject("marks"));
												}
												if (result_.has("meta")) {
													List<_TEXT> meta = new ArrayList<_TEXT>();
													JSONArray meta_arr = result_.optJSONArray("meta");
													for (int m = 0; meta_arr != null && m < meta_arr.length(); m++) {
														_TEXT ti = new _TEXT();
														JSONObject meta_obj = meta_arr.optJSONObject(m);
														initThisWithJson(ti, meta_obj);
														meta.add(ti);
													}

													ins.meta = meta;
												}
												if (result_.has("click_event")) {
													JSONObject click_evt = result_.optJSONObject("click_event");
													_EVENT event = new _EVENT();
													if (click_evt.has("type")) {
														event.type = readInt(click_evt, "type", -1);
													}
													
													if (click_evt.has("data")) {
														event.data = new Data();
														JSONObject data_obj = click_evt.optJSONObject("data");
														initThisWithJson(event.data, data_obj);
													}
													ins.click_event = event;
												}
											}
											cardItems.add(ins);
										}
									}
									// The raw List cast stores the list of _B where Card expects
									// its own element type.
									header.items = (List) cardItems;
									tabsList.add(header);
								}
								item.put("tabs", tabsList);
							}
							// The list element type depends on itemShowType: 32 gives
							// ActiviteUserInfo through cover2u, 33 and 47 give Star through
							// cover2m, 35 gives NewAd, 38 gives a CategoryNode tree, and any other
							// value gives _B built by reflection. Consumers must know the card's
							// show type to cast the items.
							if (obj.has("items")) {
								JSONArray arr = obj.optJSONArray("items");
								List<Object> resultArr = new ArrayList<Object>();
								if (arr != null)
									if (itemShowType == 32) {
										for (int j = 0; j < arr.length(); j++) {
											JSONObject result_ = arr.optJSONObject(j);
											resultArr.add(cover2u(result_));
										}
									} else if (itemShowType == 33 || itemShowType == 47) {
										for (int j = 0; j < arr.length(); j++) {
											JSONObject result_ = arr.optJSONObject(j);
											resultArr.add(cover2m(result_));
										}
									} else if (itemShowType == 35) {
										for (int j = 0; j < arr.length(); j++) {
											JSONObject result_ = arr.optJSONObject(j);
											resultArr.add(cover2newad(result_));
										}
									} else if (itemShowType == 38) {
										for (int j = 0; j < arr.length(); j++) {
											JSONObject result_ = arr.optJSONObject(j);
											resultArr.add(cover2LeafList(result_));
										}
									} else {
										for (int j = 0; j < arr.length(); j++) {
											JSONObject result_ = arr.optJSONObject(j);
											_B ins = new _B();
											initThisWithJson(ins, result_);
											if (result_ != null && result_.has("marks")) {
												ins.marks = getMarks(result_.optJSONObject("marks"));
											}
											// A null entry, from a non-object array element, still
											// adds a bare _B so that positions match the JSON
											// array.
											if (result_ == null) {
												resultArr.add(ins);
												continue;
											}
											if (result_.has("meta")) {
												List<_TEXT> meta = new ArrayList<_TEXT>();
												JSONArray meta_arr = result_.optJSONArray("meta");
												for (int m = 0; meta_arr != null && m < meta_arr.length(); m++) {
													_TEXT ti = new _TEXT();
													JSONObject meta_obj = meta_arr.optJSONObject(m);
													initThisWithJson(ti, meta_obj);
													meta.add(ti);
												}

												ins.meta = meta;
											}
											if (result_.has("click_event")) {
												JSONObject click_evt = result_.optJSONObject("click_event");
												_EVENT event = new _EVENT();
												if (click_evt.has("type")) {
													event.type = readInt(click_evt, "type", -1);
												}
												// Only this branch reads the click event's "txt";
												// the tab items and the chnsets entries do not.
												if (click_evt.has("txt")) {
													event.txt = readString(click_evt, "txt", "");
												}
												if (click_evt.has("data")) {
													event.data = new Data();
													JSONObject data_obj = click_evt.optJSONObject("data");
													initThisWithJson(event.data, data_obj);

													// page_attrs is parsed separately after the
													// reflective fill, because initThisWithJson handles
													// only int, long, boolean and String fields.
													if (data_obj != null && data_obj.has("page_attrs")) {
														JSONObject page_attrs = readObj(data_obj, "page_attrs");
														event.data.page_attrs = _EVENT.initJsonToPageAttrs(page_attrs);
													}
												}
												ins.click_event = event;
											}
											if (result_.has("siteId")) {
												ins.siteId = readString(result_, "siteId", "");
											}
											// chnsets entries are nested _B objects read the same
											// way as items, with marks, meta, an "other" map of
											// strings and a click event.
											if (result_.has("chnsets")) {
												List<_B> chnsets = new ArrayList<_B>();
												JSONArray array = result_.optJSONArray("chnsets");
												for (int z = 0; z < array.length(); z++) {
													_B inner_card = new _B();
													JSONObject array_obj = array.optJSONObject(z);
													initThisWithJson(inner_card, array_obj);
													if(array_obj.has("marks")){
														inner_card.marks = getMarks(array_obj.optJSONObject("marks"));
													}
													if(array_obj.has("meta")){
														List<_TEXT> inner_list = new ArrayList<_TEXT>();
														JSONArray inner_array = array_obj.optJSONArray("meta");
														for (int m = 0; m < inner_array.length(); m++) {
															_TEXT ti = new _TEXT();
															initThisWithJson(ti, inner_array.optJSONObject(m));
															inner_list.add(ti);
														}
														inner_card.meta = inner_list;
													}
													if(array_obj.has("other")){
														Map<String, String> inner_map = new HashMap<String, String>();
														initThisWithJson(inner_map, array_obj.optJSONObject("other"));
														inner_card.other = inner_map;
													}
													if(array_obj.has("click_event")){
														JSONObject click_evt = array_obj.optJSONObject("click_event");
														_EVENT click_event = new _EVENT();
														// Here the click event's own fields are filled by
														// reflection. Its data is then filled only if _EVENT
														// already holds a non-null data, because no Data is
														// created for it.
														initThisWithJson(click_event,click_evt);
														JSONObject data_obj = click_evt.optJSONObject("data");
														initThisWithJson(click_event.data, data_obj);
														inner_card.click_event = click_event;
													}
													chnsets.add(inner_card);
												}
												ins.chnsets = chnsets;
											}
											
											if(result_.has("other")){
												// This fills the existing ins.other, if any; when _B
												// holds no map there, initThisWithJson leaves it
												// null.
												initThisWithJson(ins.other, result_.optJSONObject("other"));
											}
											resultArr.add(ins);
										}
									}
								item.put("items", resultArr);
								// tr_event is stored only when the event has a "data" object. An
								// event without data is parsed but discarded.
								if (obj.has("tr_event")) {

									JSONObject tr_evt = obj.optJSONObject("tr_event");
									_EVENT tr_event = new _EVENT();
									initThisWithJson(tr_event, tr_evt);
									if (tr_evt != null) {
										JSONObject dataObj = tr_evt.optJSONObject("data");
										if (dataObj != null) {
											initThisWithJson(tr_event.data, dataObj);
											item.put("tr_event", tr_event);
										}
									}

								}
							}
							albumIdArr.add(item);
						}
					}
					instance.albumIdList = albumIdArr;
				}
			}

			// When "albumArray" is absent the method returns here, leaving all the typed maps
			// unassigned. A present key whose value is not an object instead gives empty maps
			// below.
			if (!rs.has("albumArray"))
				return instance;
			JSONObject ab = readObj(rs, "albumArray");
			if (ab == null) {
				instance.albumArray = new HashMap<String, Object>();
				instance.adArray = new HashMap<String, Object>();
				instance.mArray = new HashMap<String, Object>();
				instance.activiteUserInfoArray = new HashMap<String, Object>();
				instance.commentInfoArray = new HashMap<String, Object>();
				instance.dynamicInfoArray = new HashMap<String, Object>();
				instance.vArray = new HashMap<String, Object>();
				instance.eArray = new HashMap<String, Object>();
				instance.mubArray = new HashMap<String, Object>();
				instance.mutArray = new HashMap<String, Object>();
				instance.muaArray = new HashMap<String, Object>();
				instance.mufArray = new HashMap<String, Object>();

				return instance;
			}
			Map<String, Object> albumArr = new HashMap<String, Object>();
			Map<String, Object> adArr = new HashMap<String, Object>();
			Map<String, Object> mArr = new HashMap<String, Object>();
			Map<String, Object> activiteUArr = new HashMap<String, Object>();
			Map<String, Object> commentInfoArr = new HashMap<String, Object>();
			Map<String, Object> dynamicInfoArr = new HashMap<String, Object>();
			Map<String, Object> voteArr = new HashMap<String, Object>();
			Map<String, Object> entityArr = new HashMap<String, Object>();
			Map<String, Object> mubArr = new HashMap<String, Object>();
			Map<String, Object> mutArr = new HashMap<String, Object>();
			Map<String, Object> muaArr = new HashMap<String, Object>();
			Map<String, Object> mufArr = new HashMap<String, Object>();
			// For each card, each id in its idlist is looked up in albumArray. A key that points
			// to an object goes first to cover2OhterObj; a non-null result is filed by prefix and
			// the loop moves on. Otherwise the object is read as album data, wrapped in an _S when
			// it holds an "_a" object. An id listed by two cards is parsed twice, and the later
			// card's result replaces the earlier one.
			if (instance != null && instance.albumIdList != null) {
				for (int i = 0; i < instance.albumIdList.size(); i++) {
					ArrayList<String> idArr = (ArrayList<String>) instance.albumIdList.get(i).get("idlist");
					if (idArr != null)
						for (int k = 0; k < idArr.size(); k++) {
							String key = String.valueOf(idArr.get(k));
							JSONObject subObj = null;
							if (!StringUtils.isEmpty(key))
								subObj = readObj(ab, key);
							if (subObj != null) {
								// The card's slot_id unboxes from the Integer stored above and
								// reaches cover2ad as the ad's slotid.
								Object ins = cover2OhterObj(key, subObj, (Integer) instance.albumIdList.get(i).get("slot_id"));
								if (ins != null) {
									if (key.startsWith("u"))
										activiteUArr.put(key, ins);
									else if (key.startsWith("c"))
										commentInfoArr.put(key, ins);
									else if (key.startsWith("t"))
										dynamicInfoArr.put(key, ins);
									else if (key.startsWith("ad_"))
										adArr.put(key, ins);
									else if (key.startsWith("mub"))
										mubArr.put(key, ins);
									else if (key.startsWith("mut"))
										mutArr.put(key, ins);
									else if (key.startsWith("mua"))
										muaArr.put(key, ins);
									else if (key.startsWith("muf"))
										mufArr.put(key, ins);
									else if (key.startsWith("m"))
										mArr.put(key, ins);
									else if (key.startsWith("v"))
										voteArr.put(key, ins);
									else if (key.startsWith("e"))
										entityArr.put(key, ins);
									// continue is reached only when a converter returned a
									// non-null object, so a failed or unknown conversion falls
									// through to album parsing.
									continue;
								}
								JSONObject subObj2 = readObj(subObj, "_a");
								if (subObj2 != null) {
									// json2_S reads its fields from the outer object, and json2_A
									// reads from the nested "_a". Since json2_A returns non-null
									// for a non-null input, the pair is normally stored.
									_S item = json2_S(subObj);
									item._a = json2_A(subObj2);
									if (item != null && item._a != null) {
										albumArr.put(key, item);
									}
									continue;
								}
								// Ids with no known prefix and no "_a" are read directly as _A.
								// json2_A never returns null for a non-null object, so this always
								// stores something.
								_A item = json2_A(subObj);
								if (item != null)
									albumArr.put(key, item);
							}
						}
				}
			}
			// The maps are assigned together only after the loop ends, so an exception during
			// resolution leaves all of them unassigned.
			instance.albumArray = albumArr;
			instance.adArray = adArr;
			instance.mArray = mArr;
			instance.activiteUserInfoArray = activiteUArr;
			instance.commentInfoArray = commentInfoArr;
			instance.dynamicInfoArray = dynamicInfoArr;
			instance.vArray = voteArr;
			instance.eArray = entityArr;
			instance.mubArray = mubArr;
			instance.mutArray = mutArr;
			instance.muaArray = muaArr;
			instance.mufArray = mufArr;

		} catch (Exception e) {
			e.printStackTrace();
		}
		return instance;
	}

	/**
	 * Variant of paras that builds a list of Card objects in albumCardList instead of HashMaps. It
	 * first fills the ViewObject's public fields from matching top-level keys by reflection, then
	 * sets the special fields on top. The albumArray resolution and filing by prefix match paras,
	 * except that the idlist and slot_id come from Card fields.
	 */
	public static ViewObject parasViewObject(Context mContext, Object result) {
		if (result == null || result instanceof Integer)
			return null;

		String json = (String) result;
		if (StringUtils.isEmpty(json))
			return null;
		ViewObject instance = null;
		try {
			instance = new ViewObject();
			JSONObject rs = new JSONObject(json);
			// The reflective fill runs first, so the explicit reads after it win for code and
			// jincaiTitle; other top-level scalars come only from key names that match public
			// fields.
			initThisWithJson(instance, rs);
			instance.code = readInt(rs, "code", -1);
			if (rs.has("all")) {
				QYVideoLib.mPassCopyright = readInt(rs, "all", 0);
				SharedPreferencesFactory.setQIYICOM(mContext, System.currentTimeMillis());
			}

			JSONObject others = readObj(rs, "others");
			if (others != null && others.has("jincaiTitle")) {
				instance.jincaiTitle = readString(others, "jincaiTitle", "独播");
			}

			if (rs.has("tabs")) {
				JSONArray tabArray = rs.optJSONArray("tabs");
				int len = tabArray.length();
				List<_EVENT> tabList = new ArrayList<_EVENT>();
				for (int i = 0; i < len; i++) {
					_EVENT tab = new _EVENT();
					initThisWithJson(tab, (JSONObject) tabArray.get(i));
					tabList.add(tab);
					JSONObject subObj = null;
					subObj = readObj((JSONObject) tabArray.get(i), "data");
					if (subObj != null) {
						initThisWithJson(tab.data, subObj);
					}
				}
				instance.tabs = tabList;
			}
			if (rs.has("weightList")) {
				ArrayList<GpsWeight> weightList = new ArrayList<GpsWeight>();
				JSONArray weightArray = rs.optJSONArray("weightList");
				for (int j = 0; j < weightArray.length(); j++) {
					JSONObject weightItem = weightArray.optJSONObject(j);
					GpsWeight mWeight = new GpsWeight();
					if (weightItem.has("category_name")) {
						mWeight.categoryName = readString(weightItem, "category_name", "");
					}
					if (weightItem.has("category_id")) {
						mWeight.categoryId = readInt(weightItem, "category_id", -1);
					}
					if (weightItem.has("count")) {
						mWeight.count = readInt(weightItem, "count", -1);
					}
					weightList.add(mWeight);
				}
				instance.weightList = weightList;
			}
			if (rs.has("site_ico")) {
				JSONArray siteIconArray = rs.getJSONArray("site_ico");
				Map<String, String> site_icons = new HashMap<String, String>();

				for (int i = 0; i < siteIconArray.length(); i++) {
					JSONObject siteIcon = siteIconArray.getJSONObject(i);
					if (siteIcon.has("k")) {
						site_icons.put(siteIcon.getString("k"), siteIcon.getString("v"));
					}

				}
				instance.site_icons = site_icons;
			}
			if (rs.has("albumIdList")) {

				JSONArray sortIdArr = rs.getJSONArray("albumIdList");
				if (sortIdArr != null) {
					List<Card> sortIdList = new ArrayList<Card>();
					// Like itemShowType in paras, sortItemShowType carries over to the next card
					// when a card sends no "show_type".
					int sortItemShowType = -1;
					for (int i = 0; i < sortIdArr.length(); i++) {
						Card card = new Card();
						JSONObject subObj = readObj(sortIdArr, i);
						if(subObj!=null){
							initThisWithJson(card, subObj);
							// card_id copies _id as it was filled by reflection, so it is "" or
							// the Card's initial value when the key is absent.
							card.card_id = card._id;
							if (subObj.has("show_type")) {
								int show_type = readInt(subObj, "show_type", -1);
								sortItemShowType = show_type;
								if (show_type >= 0) {
									card.show_type = sortItemShowType;
								}
							}

							if (subObj.has("more_event")) {
								JSONObject more_event_json = subObj.optJSONObject("more_event");
								_EVENT more_event_info = new _EVENT();
								if (more_event_json.has("type")) {
									more_event_info.type = readInt(more_event_json, "type", -1);
								}
								if (more_event_json.has("data")) {
									more_event_info.data = new Data();
									JSONObject dataJson = more_event_json.optJSONObject("data");
									initThisWithJson(more_event_info.data, dataJson);
								}
								card.more_event = more_event_info;
							}
							// This path keeps only time_per_day and show_time from "slot_json",
							// with no valid_count.
							if (subObj.has("slot_json")) {
								JSONObject slotjson = subObj.optJSONObject("slot_json");
								card.time_per_day = readString(slotjson, "time_per_day", "0");
								card.show_time = readString(slotjson, "show_time", "0");
							}
							JSONArray idArr = null;
							if (subObj.has("idlist")) {
								try {
									idArr = subObj.optJSONArray("idlist");

								} catch (Exception e) {
									e.printStackTrace();
								}
								List<String> idList = new ArrayList<String>();
								if (idArr != null)
									for (int k = 0; k < idArr.length(); k++)

										try {
											idList.add(String.valueOf(idArr.get(k)));
										} catch (JSONException e) {
											e.printStackTrace();
										}
								// Ids are stored as text in card.albumIdList, and the resolution
								// loop below reads them from there.
								card.albumIdList = idList;
							}
							if (subObj.has("items")) {
								JSONArray arr = subObj.optJSONArray("items");
								List<Object> resultArr = new ArrayList<Object>();
								if (arr != null)
									if (sortItemShowType == 32) {
										// 达人
										for (int j = 0; j < arr.length(); j++) {
											JSONObject result_ = arr.optJSONObject(j);
											resultArr.add(cover2u(result_));
										}
									} else if (sortItemShowType == 33
											|| sortItemShowType == 47) {
										// 影星
										for (int j = 0; j < arr.length(); j++) {
											JSONObject result_ = arr.optJSONObject(j);
											resultArr.add(cover2m(result_));
										}
									} else if (sortItemShowType == 35) {
										// 广告
										for (int j = 0; j < arr.length(); j++) {
											JSONObject result_ = arr.optJSONObject(j);
											resultArr.add(cover2newad(result_));
										}
									} else if (sortItemShowType == 38) {
										for (int j = 0; j < arr.length(); j++) {
											JSONObject result_ = arr.optJSONObject(j);
											resultArr.add(cover2LeafList(result_));
										}
									} else {
										for (int j = 0; j < arr.length(); j++) {
											JSONObject result_ = arr.optJSONObject(j);
											_B ins = new _B();
											initThisWithJson(ins, result_);
											if (result_ != null && result_.has("marks")) {
												ins.marks = getMarks(result_.optJSONObject("marks"));
											}

											// The first null check stops at marks, so a non-object
											// item reaches has() on null here, throws, and ends
											// the parse through the outer catch.
											if (result_.has("meta")) {
												List<_TEXT> meta = new ArrayList<_TEXT>();
												JSONArray meta_arr = result_.optJSONArray("meta");
												for (int m = 0; meta_arr != null && m < meta_arr.length(); m++) {
													_TEXT ti = new _TEXT();
													initThisWithJson(ti, meta_arr.optJSONObject(m));
													meta.add(ti);
												}
												ins.meta = meta;
											}

											if (result_.has("click_event")) {
												JSONObject click_evt = result_.optJSONObject("click_event");
												_EVENT event = new _EVENT();
												if (click_evt.has("type")) {
													event.type = readInt(click_evt, "type", -1);
												}
												if (click_evt.has("data")) {
													event.data = new Data();
													JSONObject data_obj = click_evt.optJSONObject("data");
													initThisWithJson(event.data, data_obj);
												}
												ins.click_event = event;
											}

											if (result_.has("siteId")) {
												ins.siteId = readString(result_, "siteId", "");
											}
											if (result_.has("chnsets")) {
												List<_B> chnsets = new ArrayList<_B>();
												JSONArray array = result_.optJSONArray("chnsets");
												for (int z = 0; z < array.length(); z++) {
													_B inner_card = new _B();
													JSONObject array_obj = array.optJSONObject(z);
													initThisWithJson(inner_card, array_obj);
													if(array_obj.has("marks")){
														inner_card.marks = getMarks(array_obj.optJSONObject("marks"));
													}
													if(array_obj.has("meta")){
														List<_TEXT> inner_list = new ArrayList<_TEXT>();
														JSONArray inner_array = array_obj.optJSONArray("meta");
														for (int m = 0; m < inner_array.length(); m++) {
															_TEXT ti = new _TEXT();
															initThisWithJson(ti, inner_array.optJSONObject(m));
															inner_list.add(ti);
														}
														inner_card.meta = inner_list;
													}
													if(array_obj.has("other")){
														Map<String, String> inner_map = new HashMap<String, String>();
														initThisWithJson(inner_map, array_obj.optJSONObject("other"));
														inner_card.other = inner_map;
													}
													if(array_obj.has("click_event")){
														JSONObject click_evt = array_obj.optJSONObject("click_event");
														_EVENT click_event = new _EVENT();
														initThisWithJson(click_event,click_evt);
														JSONObject data_obj = click_evt.optJSONObject("data");
														initThisWithJson(click_event.data, data_obj);
														inner_card.click_event = click_event;
													}
													chnsets.add(inner_card);
												}
												ins.chnsets = chnsets;
											}
											if(result_.has("other")){
											 	initThisWithJson(ins.other, result_.optJSONObject("other"));
											 	
											}
											resultArr.add(ins);
										}
									}
								card.items = resultArr;
								if (subObj.has("tr_event")) {

									JSONObject tr_evt = subObj.optJSONObject("tr_event");
									_EVENT tr_event = new _EVENT();
									initThisWithJson(tr_event, tr_evt);
									if (tr_evt != null) {
										JSONObject dataObj = tr_evt.optJSONObject("data");
										if (dataObj != null) {
											initThisWithJson(tr_event.data, dataObj);
											card.tr_event = tr_event;
										}
									}

								}
							}
							// Non-object entries were skipped above, so albumCardList can be
							// shorter than the JSON array.
							sortIdList.add(card);
						}
					}
					instance.albumCardList = sortIdList;
				}
			}

			// As in paras, an absent "albumArray" returns early with the typed maps unassigned,
			// while a non-object value gives empty maps.
			if (!rs.has("albumArray"))
				return instance;
			JSONObject ab = readObj(rs, "albumArray");
			if (ab == null) {
				instance.albumArray = new HashMap<String, Object>();
				instance.adArray = new HashMap<String, Object>();
				instance.mArray = new HashMap<String, Object>();
				instance.activiteUserInfoArray = new HashMap<String, Object>();
				instance.commentInfoArray = new HashMap<String, Object>();
				instance.dynamicInfoArray = new HashMap<String, Object>();
				instance.vArray = new HashMap<String, Object>();
				instance.eArray = new HashMap<String, Object>();
				instance.mubArray = new HashMap<String, Object>();
				instance.mutArray = new HashMap<String, Object>();
				instance.muaArray = new HashMap<String, Object>();
				instance.mufArray = new HashMap<String, Object>();

				return instance;
			}
			Map<String, Object> albumArr = new HashMap<String, Object>();
			Map<String, Object> adArr = new HashMap<String, Object>();
			Map<String, Object> mArr = new HashMap<String, Object>();
			Map<String, Object> activiteUArr = new HashMap<String, Object>();
			Map<String, Object> commentInfoArr = new HashMap<String, Object>();
			Map<String, Object> dynamicInfoArr = new HashMap<String, Object>();
			Map<String, Object> voteArr = new HashMap<String, Object>();
			Map<String, Object> entityArr = new HashMap<String, Object>();
			Map<String, Object> mubArr = new HashMap<String, Object>();
			Map<String, Object> mutArr = new HashMap<String, Object>();
			Map<String, Object> muaArr = new HashMap<String, Object>();
			Map<String, Object> mufArr = new HashMap<String, Object>();
			// Same resolution as in paras, except that ids and slot_id come from each Card in
			// albumCardList.
			if (instance != null && instance.albumCardList != null) {
				for (int i = 0; i < instance.albumCardList.size(); i++) {
					ArrayList<String> idArr = (ArrayList<String>) instance.albumCardList.get(i).albumIdList;
					if (idArr != null)
						for (int k = 0; k < idArr.size(); k++) {
							String key = String.valueOf(idArr.get(k));
							JSONObject subObj = null;
							if (!StringUtils.isEmpty(key))
								subObj = readObj(ab, key);
							if (subObj != null) {
								Object ins = cover2OhterObj(key, subObj,
										instance.albumCardList.get(i).slot_id);
								if (ins != null) {
									if (key.startsWith("u"))
										activiteUArr.put(key, ins);
									else if (key.startsWith("c"))
										commentInfoArr.put(key, ins);
									else if (key.startsWith("t"))
										dynamicInfoArr.put(key, ins);
									else if (key.startsWith("ad_"))
										adArr.put(key, ins);
									else if (key.startsWith("mub"))
										mubArr.put(key, ins);
									else if (key.startsWith("mut"))
										mutArr.put(key, ins);
									else if (key.startsWith("mua"))
										muaArr.put(key, ins);
									else if (key.startsWith("muf"))
										mufArr.put(key, ins);
									else if (key.startsWith("m"))
										mArr.put(key, ins);
									else if (key.startsWith("v"))
										voteArr.put(key, ins);
									else if (key.startsWith("e"))
										entityArr.put(key, ins);
									continue;
								}
								JSONObject subObj2 = readObj(subObj, "_a");
								if (subObj2 != null) {
									_S item = json2_S(subObj);
									item._a = json2_A(subObj2);
									if (item != null && item._a != null) {
										albumArr.put(key, item);
									}
									continue;
								}
								_A item = json2_A(subObj);
								if (item != null)
									albumArr.put(key, item);
							}
						}
				}
			}
			instance.albumArray = albumArr;
			instance.adArray = adArr;
			instance.mArray = mArr;
			instance.activiteUserInfoArray = activiteUArr;
			instance.commentInfoArray = commentInfoArr;
			instance.dynamicInfoArray = dynamicInfoArr;
			instance.vArray = voteArr;
			instance.eArray = entityArr;
			instance.mubArray = mubArr;
			instance.mutArray = mutArr;
			instance.muaArray = muaArr;
			instance.mufArray = mufArr;

		} catch (Exception e) {
			e.printStackTrace();
		}
		return instance;
	}

	/**
	 * Returns {"common": info} when the object itself holds "blocks". Otherwise it returns
	 * {"common": ..., "float": ...}, reading each from the sub-object with that name. Either value
	 * can be an empty map, and a null input gives an empty result map.
	 */
	private static Map<String, Object> parseBlock(JSONObject jsonObject) {

		Map<String, Object> result = new HashMap<String, Object>();

		if (jsonObject != null) {
			Map<String, Object> block = parseBlockInfo(jsonObject);
			if (block == null || block.isEmpty()) {
				// optJSONObject yields null for a missing sub-object, and parseBlockInfo then
				// returns an empty map, so both keys are always present in this branch.
				result.put("common", parseBlockInfo(jsonObject.optJSONObject("common")));
				result.put("float", parseBlockInfo(jsonObject.optJSONObject("float")));

			} else {
				result.put("common", block);
			}
		}

		return result;
	}

	/**
	 * Reads "blocks" as either an array of {block, ids} objects or a single such object, giving a
	 * list of pairs from block name to id strings. For example,
	 * {"blocks":{"block":"b1","ids":[1,2]}} gives [("b1", ["1","2"])]. block_now and has_more are
	 * stored only when blocks were found, so an empty map means there were no blocks.
	 */
	private static Map<String, Object> parseBlockInfo(JSONObject jsonObject) {

		Map<String, Object> info = new HashMap<String, Object>();
		if (jsonObject != null) {

			List<Pair<String, List<String>>> a_blocks = new ArrayList<Pair<String, List<String>>>();

			JSONArray blocksAry = jsonObject.optJSONArray("blocks");
			if (blocksAry != null) {
				for (int i = 0; i < blocksAry.length(); i++) {
					// Non-object entries are skipped. A missing "block" name becomes "", and a
					// missing "ids" gives an empty list.
					JSONObject blockObj = blocksAry.optJSONObject(i);
					if (blockObj != null) {
						String key = blockObj.optString("block", "");
						JSONArray ids = blockObj.optJSONArray("ids");
						List<String> idList = new ArrayList<String>();
						if (ids != null) {
							for (int j = 0; j < ids.length(); j++) {
								idList.add(String.valueOf(ids.opt(j)));
							}
						}
						a_blocks.add(new Pair<String, List<String>>(key, idList));
					}
				}
				info.put("blocks", a_blocks);

				info.put("block_now", readString(jsonObject, "block_now", ""));
				info.put("has_more", jsonObject.optBoolean("has_more", false));
			} else {
				JSONObject o_block = jsonObject.optJSONObject("blocks");
				if (o_block != null) {
					String key = o_block.optString("block", "");
					JSONArray ids = o_block.optJSONArray("ids");
					List<String> idList = new ArrayList<String>();
					if (ids != null) {
						for (int i = 0; i < ids.length(); i++) {
							idList.add(String.valueOf(ids.opt(i)));
						}
					}
					a_blocks.add(new Pair<String, List<String>>(key, idList));
					info.put("blocks", a_blocks);

					info.put("block_now", readString(jsonObject, "block_now", ""));
					info.put("has_more", jsonObject.optBoolean("has_more", false));
				}

			}

		}

		return info;
	}

	/**
	 * Turns every object-valued key of jsonObject into a pair of key and _B, filled by
	 * _B.initWithJson. Keys whose value is not an object are skipped, and a null input gives an
	 * empty list.
	 */
	private static List<Pair<String, _B>> parseBlockItems(JSONObject jsonObject) {
		// Storing the negated start time lets current time plus startT give the elapsed time. For
		// example, a start at 1000 ms gives -1000, and an end at 1250 ms logs 250.
		long startT = -System.currentTimeMillis();
		List<Pair<String, _B>> items = new ArrayList<Pair<String, _B>>();
		if (jsonObject != null) {
			Iterator it = jsonObject.keys();
			while (it.hasNext()) {
				String key = (String) it.next();
				JSONObject item = jsonObject.optJSONObject(key);
				if (item != null) {
					_B ins = new _B();
					ins.initWithJson(item);

					items.add(new Pair<String, _B>(key, ins));
				}
			}
		}
		Logger.verbose("cost_log", "paraseBlockItems " + (System.currentTimeMillis() + startT) + "size = "+items.size());
		return items;
	}

	/**
	 * Maps a card show type to a converter. Each pair of case labels leads to the same converter:
	 * 3 and 31 to ads, 6 and 32 to users, 7 and 33 to Star, 9 and 34 to comments, and 21 and 36 to
	 * cover2mua. 26, 29, 30 and 50 give _B, 27 gives _TEXT, and 35 gives NewAd. Any other type, or
	 * a failed initWithJson, gives null.
	 */
	public static Object parseItem(int type, JSONObject item) {
		switch (type) {
		case 3:
		case 31:
			return cover2ad(item);
		case 6:
		case 32:
			return cover2u(item);
		case 7:
		case 33:
			return cover2m(item);
		case 9:
		case 34:
			return cover2c(item);
		case 21:
		case 36:
			return cover2mua(item);
		case 26:
		case 29:
		case 30:
		case 50: {
			_B instance = new _B();
			// When initWithJson reports failure, control falls to break and the method returns
			// null, so parseItems drops the item.
			if (instance.initWithJson(item))
				return instance;
		}
			break;
		case 27: {
			_TEXT instance = new _TEXT();
			if (instance.initWithJson(item))
				return instance;
		}
			break;
		case 35:
			return cover2newad(item);
		default:
			break;
		}
		return null;
	}

	/**
	 * Parses "items" with the single "show_type" of center, so every item in one card goes through
	 * the same converter. Items that are not objects or that parse to null are dropped, and the
	 * result can be shorter than the array.
	 */
	public static List<Object> parseItems(JSONObject center) {

		long startT = -System.currentTimeMillis();
		List<Object> resultArr = new ArrayList<Object>();
		if (center != null) {
			JSONArray items = center.optJSONArray("items");
			if (items != null) {
				Logger.verbose("cost_log", "items cnt " + items.length());
				int showType = readInt(center, "show_type", -1);
				for (int i = 0; i < items.length(); i++) {
					JSONObject item = items.optJSONObject(i);
					if (item != null) {
						Object result = parseItem(showType, item);
						if (result != null)
							resultArr.add(result);
					}
				}
			}
		}
		Logger.verbose("cost_log", "items parse " + (System.currentTimeMillis() + startT));
		return resultArr;
	}

	/**
	 * Parses without a request URL. urlQuery is then "", so every more_path ends with "&".
	 */
	public static Object parsePlayerReflaction(Context mContext, Object result) {
		return parsePlayerReflaction(mContext, result, null);
	}

	/**
	 * Player-page variant. Besides the common top-level fields, each card map gets player data:
	 * "current_album", the raw "blocks" strings, block counters, rate lists, and the "index" and
	 * "data" block structures. Card items come from parseItems, so they depend on the card's
	 * show_type. albumArray resolution is the same as in paras, but it sits inside an if, so the
	 * rate lists and current_album are read even without an albumArray. Every Throwable is caught,
	 * and the ViewObject filled so far is returned.
	 */
	public static Object parsePlayerReflaction(Context mContext, Object result, String url) {
		if (result == null || result instanceof Integer)
			return null;

		String json = (String) result;
		if (StringUtils.isEmpty(json))
			return null;
		ViewObject instance = null;
		try {

			instance = new ViewObject();

			// The query of the request URL is carried into each card's more_path below.
			String urlQuery = getStrAfterPath(url);
			Log.e("trace_log", "test getRefection length ："+json.length());
			Log.e("trace_log", "test getRefection new start " + System.currentTimeMillis());
			// Same negated-start timing as in parseBlockItems; the logged value is the time spent
			// building the JSONObject.
			long startT = -System.currentTimeMillis();
			JSONObject rs = new JSONObject(json);
			Logger.verbose("cost_log", "new JSONObject " + (System.currentTimeMillis() + startT));
			Log.e("trace_log", "test getRefection new end " + System.currentTimeMillis());

			instance.code = readInt(rs, "code", -1);
			if (rs.has("all")) {
				QYVideoLib.mPassCopyright = readInt(rs, "all", 0);
				SharedPreferencesFactory.setQIYICOM(mContext, System.currentTimeMillis());
			}
			instance.data = readInt(rs, "data", -1);
			instance.status = readInt(rs, "status", 0);
			instance.before = readString(rs, "before", "");
			instance.up_tm = readString(rs, "up_tm", "");
			instance.recommend_attach = readString(rs, "recommend_attach", "");
			instance.event_id = readString(rs, "event_id", "");
			instance.bkt = readString(rs, "bkt", "");
			instance.exp_ts = readLong(rs, "exp_ts", 0);
			instance.recommend = readInt(rs, "recommend", -1);
			instance.videoStatus = readInt(rs, "videoStatus", -1);
			instance.ugc_feed_code = readInt(rs, "code", -1);
			instance.ugc_feed_type = readInt(rs, "type", -1);
			instance.now = readLong(rs, "now", -1);
			instance.lastfeed_id = readString(rs, "lastfeed_id", "");
			instance.lastfeed_timestamp = readString(rs, "lastfeed_timestamp", "");
			instance.name = readString(rs, "name", "");
			JSONObject others = readObj(rs, "others");
			if (others != null && others.has("jincaiTitle")) {
				instance.jincaiTitle = readString(others, "jincaiTitle", "独播");
			}
			instance.sort_type = readString(rs, "sort_type", "");
			instance.sort_value = readString(rs, "sort_value", "");
			instance.first_letters = readString(rs, "first_letters", "");
			instance.ages = readString(rs, "ages", "");
			instance.regions = readString(rs, "regions", "");
			instance.typess = readString(rs, "typess", "");
			instance.sort_on = readInt(rs, "sort_on", -1);
			instance.filter_on = readInt(rs, "filter_on", -1);
			instance.history_url = readString(rs, "history_url", "");
			instance.fans_url = readString(rs, "fans_url", "");
			instance.show_login = readInt(rs, "show_login", 0);
			instance.page_banner = readString(rs, "page_banner", "");
			instance.page_desc = readString(rs, "page_desc", "");
			instance.page_title = readString(rs, "page_title", "");
			instance.name = readString(rs, "name", "");
			instance.page_id = readString(rs, "page_id", "");
			instance.current_album_cid = readInt(rs, "current_album_cid", -1);
			if (rs.has("weightList")) {
				ArrayList<GpsWeight> weightList = new ArrayList<GpsWeight>();
				// This path uses the strict getters, so a non-object entry or a wrong-typed value
				// throws and ends the parse, where paras would only skip or default.
				JSONArray weightArray = rs.getJSONArray("weightList");
				for (int j = 0; j < weightArray.length(); j++) {
					JSONObject weightItem = weightArray.getJSONObject(j);
					GpsWeight mWeight = new GpsWeight();
					if (weightItem.has("category_name")) {
						mWeight.categoryName = weightItem.getString("category_name");
					}
					if (weightItem.has("category_id")) {
						mWeight.categoryId = weightItem.getInt("category_id");
					}
					if (weightItem.has("count")) {
						mWeight.count = weightItem.getInt("count");
					}
					weightList.add(mWeight);
				}
				instance.weightList = weightList;
			}
			if (rs.has("site_ico")) {
				JSONArray siteIconArray = rs.getJSONArray("site_ico");
				Map<String, String> site_icons = new HashMap<String, String>();

				for (int i = 0; i < siteIconArray.length(); i++) {
					JSONObject siteIcon = siteIconArray.getJSONObject(i);
					if (siteIcon.has("k")) {
						site_icons.put(siteIcon.getString("k"), siteIcon.getString("v"));
					}

				}
				instance.site_icons = site_icons;
			}

			if (rs.has("log")) {
				instance.log = rs.getString("log");
			}

			// block, purl and rpage are assigned only when present, through the two-argument
			// readString that defaults to "".
			if (rs.has("block")) {
				instance.block = readString(rs, "block");
			}
			if (rs.has("purl")) {
				instance.purl = readString(rs, "purl");
			}
			if (rs.has("rpage")) {
				instance.rpage = readString(rs, "rpage");
			}

			if (rs.has("albumIdList")) {
				JSONArray albumIdList = rs.getJSONArray("albumIdList");
				if (albumIdList != null) {
					List<Map<String, Object>> albumIdArr = new ArrayList<Map<String, Object>>();
					for (int i = 0; i < albumIdList.length(); i++) {
						Map<String, Object> item = new HashMap();
						JSONObject obj = readObj(albumIdList, i);
						if (obj != null) {
							item.put("from_type", readInt(obj, "from_type", 0));
							item.put("from_subtype", readInt(obj, "from_subtype", 0));
							item.put("slot_id", readInt(obj, "slot_id", 0));
							item.put("adimg_w", readInt(obj, "adimg_w", 0));
							item.put("adimg_h", readInt(obj, "adimg_h", 0));
							item.put("_pos", readString(obj, "_pos", ""));
							item.put("type", readInt(obj, "type", -1));
							item.put("event", readString(obj, "event", ""));
							item.put("name", readString(obj, "name", ""));
							item.put("no_topbg", readString(obj, "no_topbg", ""));
							item.put("no_bottombg", readString(obj, "no_bottombg", ""));
							item.put("show_cotent", readString(obj, "show_cotent", ""));
							item.put("location_type", readString(obj, "location_type", ""));
							item.put("location", readString(obj, "location", ""));
							item.put("totalidnum", readString(obj, "totalidnum", ""));
							item.put("icon_type", readInt(obj, "icon_type", -1));
							item.put("icons", readString(obj, "icons", ""));
							item.put("programme", readString(obj, "programme", ""));
							item.put("programmeNum", readInt(obj, "programmeNum", 0));
							if (obj.has("show_type")) {
								int show_type = readInt(obj, "show_type", -1);
								if (show_type >= 0) {
									item.put("show_type", show_type);
								}
							}
							item.put("show_type_ico", readString(obj, "show_type_ico", ""));
							item.put("subshow_type", readInt(obj, "subshow_type", -1));
							item.put("_id", readString(obj, "_id", ""));
							item.put("has_more", readInt(obj, "has_more", -1));
							// more_path always gets "&" and the request query added. For example,
							// "p?a=1" with url "h?b=2" becomes "p?a=1&b=2", and an absent
							// more_path with no url becomes "&".
							String more_path = readString(obj, "more_path", "") + "&" + urlQuery;
							item.put("more_path", more_path);
							item.put("from_rec", readInt(obj, "from_rec", -1));
							item.put("from_qiso", readInt(obj, "from_qiso", -1));
							item.put("event_id", readString(obj, "event_id", ""));
							item.put("bkt", readString(obj, "bkt", ""));
							item.put("lines", readInt(obj, "lines", -1));
							item.put("has_next", readInt(obj, "has_next", -1));
							item.put("next_path", readString(obj, "next_path", ""));
							item.put("has_banner", readInt(obj, "has_banner", -1));
							item.put("recommend", readInt(obj, "recommend", 1));
							item.put("tab", readInt(obj, "tab", 0));
							item.put("album_id", readString(obj, "album_id", ""));
							item.put("vote_addr", readString(obj, "vote_addr", ""));
							item.put("next_update_time", readString(obj, "next_update_time", ""));
							item.put("total_vote_num", readString(obj, "total_vote_num", ""));
							item.put("anonymous_vote", readString(obj, "anonymous_vote", ""));
							item.put("banner_pic", readString(obj, "banner_pic", ""));
							item.put("default_open", readInt(obj, "default_open", 0));
							item.put("resource_focus", readString(obj, "resource_focus", ""));
							item.put("resource_img", readString(obj, "resource_img", ""));
							if (obj.has("slot_json")) {
								JSONObject slotjson = obj.getJSONObject("slot_json");
								item.put("time_per_day", readString(slotjson, "time_per_day", "0"));
								item.put("show_time", readString(slotjson, "show_time", "0"));
								item.put("valid_count", readString(slotjson, "valid_count", "0"));
							}
							if (obj.has("begintime")) {
								// begintime and endtime are ints here, so readers must not assume
								// the Long values that paras stores.
								item.put("begintime", readInt(obj, "begintime", 0));
							}
							if (obj.has("endtime")) {
								item.put("endtime", readInt(obj, "endtime", 0));
							}
							if (obj.has("rec_type")) {
								item.put("rec_type", readInt(obj, "rec_type", 0));
							}

							// Unlike paras, items here go through parseItem by the card's own
							// show_type, and failed items are dropped.
							if (obj.has("items")) {
								item.put("items", parseItems(obj));
							}
							if (obj.has("current_album")) {
								CURRENT_ALBUM itemA = new CURRENT_ALBUM();
								itemA.initWithJson(obj.getJSONObject("current_album"));
								item.put("current_album", itemA);
							}
							if (obj.has("current_album_B")) {
								_B itemB = new _B();
								itemB.initWithJson(obj.getJSONObject("current_album_B"));
								item.put("current_album_B", itemB);
							}

							if(obj.has("dl_res_current")){
								item.put("dl_res_current", parseRates(obj.optJSONArray("dl_res_current")));
							}
							
							// "index" and "data" are always put: parseBlock and parseBlockItems
							// return an empty map or list for a missing key.
							item.put("index", parseBlock(obj.optJSONObject("index")));

							item.put("data", parseBlockItems(obj.optJSONObject("data")));

							JSONArray idArr = null;
							if (obj.has("idlist")) {
								try {
									idArr = obj.getJSONArray("idlist");

								} catch (Exception e) {
									e.printStackTrace();
								}
								List<String> idList = new ArrayList<String>();
								if (idArr != null)
									for (int k = 0; k < idArr.length(); k++)
										idList.add(String.valueOf(idArr.get(k)));
								item.put("idlist", idList);
							}

							if (obj.has("ad_str"))
								item.put("ad_str", readString(obj, "ad_str", ""));
							item.put("pp", obj.optString("pp", ""));
							// "blocks" here is a plain array of strings, unlike the block objects
							// that parseBlockInfo reads from "index".
							JSONArray a_newfeeds = obj.optJSONArray("blocks");
							if (a_newfeeds != null) {
								List<String> a_newfeeds_ = new ArrayList<String>();
								for (int j = 0; j < a_newfeeds.length(); j++) {
									String semicolon_block = a_newfeeds.getString(j);
									a_newfeeds_.add(semicolon_block);
								}
								item.put("blocks", a_newfeeds_);
							}
							item.put("block_now", readString(obj, "block_now", ""));
							item.put("num_half", readInt(obj, "num_half", 0));
							item.put("num_half_100", readInt(obj, "num_half_100", 0));
							item.put("num_float", readInt(obj, "num_float", 0));
							item.put("num_source", readInt(obj, "num_source", 0));
							item.put("tv_up", readString(obj, "tv_up", "0"));
							item.put("tv_down", readString(obj, "tv_down", "0"));
							item.put("show_num", readInt(obj, "show_num", 0));
							item.put("update_set", readString(obj, "update_set", ""));
							item.put("content_from", readInt(obj, "content_from", 0));
							item.put("order", readInt(obj, "order", 0));
							item.put("has_committer", readInt(obj, "has_committer", 0));
							albumIdArr.add(item);
						}
					}
					instance.albumIdList = albumIdArr;
				}
			}

			// Unlike paras, an absent albumArray does not return early, so the rate lists and
			// current_album after this block are still read.
			if (rs.has("albumArray")) {
				JSONObject ab = readObj(rs, "albumArray");
				if (ab == null) {
					instance.albumArray = new HashMap<String, Object>();
					instance.adArray = new HashMap<String, Object>();
					instance.mArray = new HashMap<String, Object>();
					instance.activiteUserInfoArray = new HashMap<String, Object>();
					instance.commentInfoArray = new HashMap<String, Object>();
					instance.dynamicInfoArray = new HashMap<String, Object>();
					instance.vArray = new HashMap<String, Object>();
					instance.eArray = new HashMap<String, Object>();
					instance.mubArray = new HashMap<String, Object>();
					instance.mutArray = new HashMap<String, Object>();
					instance.muaArray = new HashMap<String, Object>();
					instance.mufArray = new HashMap<String, Object>();
				} else {
					Map<String, Object> albumArr = new HashMap<String, Object>();
					Map<String, Object> adArr = new HashMap<String, Object>();
					Map<String, Object> mArr = new HashMap<String, Object>();
					Map<String, Object> activiteUArr = new HashMap<String, Object>();
					Map<String, Object> commentInfoArr = new HashMap<String, Object>();
					Map<String, Object> dynamicInfoArr = new HashMap<String, Object>();
					Map<String, Object> voteArr = new HashMap<String, Object>();
					Map<String, Object> entityArr = new HashMap<String, Object>();
					Map<String, Object> mubArr = new HashMap<String, Object>();
					Map<String, Object> mutArr = new HashMap<String, Object>();
					Map<String, Object> muaArr = new HashMap<String, Object>();
					Map<String, Object> mufArr = new HashMap<String, Object>();
					if (instance != null && instance.albumIdList != null) {
						for (int i = 0; i < instance.albumIdList.size(); i++) {
							ArrayList<String> idArr = (ArrayList<String>) instance.albumIdList.get(i).get("idlist");
							if (idArr != null)
								for (int k = 0; k < idArr.size(); k++) {
									String key = String.valueOf(idArr.get(k));
									JSONObject subObj = null;
									if (!StringUtils.isEmpty(key))
										subObj = readObj(ab, key);
									if (subObj != null) {
										// Each card's slot_id is unboxed from the Integer stored
										// in its map and passed to cover2OhterObj.
										Object ins = cover2OhterObj(key, subObj, (Integer) instance.albumIdList.get(i).get("slot_id"));
										if (ins != null) {
											if (key.startsWith("u"))
												activiteUArr.put(key, ins);
											else if (key.startsWith("c"))
												commentInfoArr.put(key, ins);
											else if (key.startsWith("t"))
												dynamicInfoArr.put(key, ins);
											else if (key.startsWith("ad_"))
												adArr.put(key, ins);
											else if (key.startsWith("mub"))
												mubArr.put(key, ins);
											else if (key.startsWith("mut"))
												mutArr.put(key, ins);
											else if (key.startsWith("mua"))
												muaArr.put(key, ins);
											else if (key.startsWith("muf"))
												mufArr.put(key, ins);
											else if (key.startsWith("m"))
												mArr.put(key, ins);
											else if (key.startsWith("v"))
												voteArr.put(key, ins);
											else if (key.startsWith("e"))
												entityArr.put(key, ins);
											continue;
										}
										JSONObject subObj2 = readObj(subObj, "_a");
										if (subObj2 != null) {
											_S item = json2_S(subObj);
											item._a = json2_A(subObj2);
											if (item != null && item._a != null) {
												albumArr.put(key, item);
											}
											continue;
										}
										_A item = json2_A(subObj);
										if (item != null)
											albumArr.put(key, item);
									}
								}
						}
					}
					instance.albumArray = albumArr;
					instance.adArray = adArr;
					instance.mArray = mArr;
					instance.activiteUserInfoArray = activiteUArr;
					instance.commentInfoArray = commentInfoArr;
					instance.dynamicInfoArray = dynamicInfoArr;
					instance.vArray = voteArr;
					instance.eArray = entityArr;
					instance.mubArray = mubArr;
					instance.mutArray = mutArr;
					instance.muaArray = muaArr;
					instance.mufArray = mufArr;
				}
			}
			// parseRates returns an empty list for a missing array, so these three fields are
			// never null after a successful parse.
			instance.dl_res_current = parseRates(rs.optJSONArray("dl_res_current"));
			instance.dl_res_favor_list = parseRates(rs.optJSONArray("dl_res_favor_list"));
			instance.dl_res_surround_album = parseRates(rs.optJSONArray("dl_res_surround_album"));
		  // current_album is parsed by its own initWithJson and is assigned only when the key
		  // exists.
		  if(rs.has("current_album")){
		      CURRENT_ALBUM current_album_A =new CURRENT_ALBUM();
		     current_album_A.initWithJson(rs.optJSONObject("current_album"));
		      instance.current_album = current_album_A;
		  }
			

		} catch (Throwable e) {
			e.printStackTrace();
		}
		return instance;
	}

	/**
	 * Converts each array element to text with optString, keeping order; a null array gives an
	 * empty list.
	 */
	private static List<String> parseRates(JSONArray array) {
		List<String> rates = new ArrayList<String>();

		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				rates.add(array.optString(i));
			}
		}

		return rates;
	}

	/**
	 * optJSONArray returns null when the key is absent or not an array. The catch covers a null
	 * jsonObject, so callers can pass the result of a failed readObj.
	 */
	public static JSONArray readArr(JSONObject jsonObject, String key) {
		JSONArray value = null;
		try {
			value = jsonObject.optJSONArray(key);
		} catch (Exception e) {
		}
		return value;
	}

	protected static boolean readBoolean(JSONObject jsonObject, String key) {
		return readBoolean(jsonObject, key, false);
	}

	/**
	 * Returns defaultBoolean for a null object, an empty key or an absent key. Otherwise
	 * optBoolean reads the value and falls back to the default when it is not a boolean.
	 */
	protected static boolean readBoolean(JSONObject jsonObject, String key, boolean defaultBoolean) {
		boolean value = defaultBoolean;
		try {
			if (jsonObject != null && !StringUtils.isEmpty(key))
				if (jsonObject.has(key))
					value = jsonObject.optBoolean(key, defaultBoolean);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}

	/**
	 * Defaults to -1, which most parsers in this class treat as "not sent".
	 */
	public static int readInt(JSONObject jsonObject, String key) {
		return readInt(jsonObject, key, -1);
	}

	/**
	 * Returns defaultInt for a null object, an empty key or an absent key. optInt also converts
	 * numeric values and numeric text, and falls back to the default when the value cannot be read
	 * as a number.
	 */
	public static int readInt(JSONObject jsonObject, String key, int defaultInt) {
		int value = defaultInt;
		try {
			if (jsonObject != null && !StringUtils.isEmpty(key))
				if (jsonObject.has(key))
					value = jsonObject.optInt(key, defaultInt);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}

	/**
	 * Defaults to -1, unlike most callers in this class, which pass 0.
	 */
	protected static long readLong(JSONObject jsonObject, String key) {
		return readLong(jsonObject, key, -1);
	}

	/**
	 * Same rules as readInt, for long values such as timestamps; absent keys give defaultLong.
	 */
	protected static long readLong(JSONObject jsonObject, String key, long defaultLong) {
		long value = defaultLong;
		try {
			if (jsonObject != null && !StringUtils.isEmpty(key))
				if (jsonObject.has(key))
					value = jsonObject.optLong(key, defaultLong);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}

	/**
	 * Gives null for an index out of range or an element that is not an object; the catch covers a
	 * null array.
	 */
	protected static JSONObject readObj(JSONArray jsonArr, int index) {
		JSONObject value = null;
		try {
			value = jsonArr.optJSONObject(index);
		} catch (Exception e) {
		}
		return value;
	}

	/**
	 * Gives null for an absent key or a non-object value, and the catch covers a null jsonObject.
	 * The converters above rely on this null to skip optional sub-objects.
	 */
	public static JSONObject readObj(JSONObject jsonObject, String key) {
		JSONObject value = null;
		try {
			value = jsonObject.optJSONObject(key);
		} catch (Exception e) {
		}
		return value;
	}

	public static String readString(JSONObject jsonObject, String key) {
		return readString(jsonObject, key, "");
	}

	/**
	 * Returns defaultStr for a null object, an empty key or an absent key. A present value is read
	 * with optString, which also turns numbers and booleans into text, and is then passed through
	 * StringUtils.maskNull.
	 */
	public static String readString(JSONObject jsonObject, String key, String defaultStr) {
		String value = defaultStr;
		try {
			if (jsonObject != null && !StringUtils.isEmpty(key))
				if (jsonObject.has(key)) {
					value = jsonObject.optString(key, defaultStr);
					value = StringUtils.maskNull(value);
				}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}

	/**
	 * Updates the preview fields of an existing _A from a separate JSON response. previewTime and
	 * previewType are read at the top level, and prv only from a "data" object, so prv keeps its
	 * old value when "data" is missing. Integer.valueOf is outside the JSONException catch, so
	 * non-numeric previewType or prv text throws NumberFormatException to the caller.
	 */
	public static void updateTrySeeInfoWithJson(_A instance, String json) {
		if (instance == null || StringUtils.isEmpty(json))
			return;
		try {
			JSONObject jobj = new JSONObject(json);
			instance.previewTime = jobj.optInt("previewTime", 0);
			instance.previewType = Integer.valueOf(jobj.optString("previewType", "0"));

			JSONObject data = jobj.optJSONObject("data");
			if (data == null)
				return;

			instance.prv = Integer.valueOf(data.optString("prv", "0"));

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Does nothing unless Logger.isDebug() is true and strData is non-null. It writes strData into
	 * the external storage root as dataName + ".temp", deleting any old file first. The bytes use
	 * the platform default charset. Failures are logged, and the stream is closed in finally even
	 * when the write fails.
	 */
	public static void writeDataToLocalFile(String strData, String dataName) {

		if (!Logger.isDebug() || null == strData)
			return;
		FileOutputStream fos = null;
		try {
			File dir = Environment.getExternalStorageDirectory();
			File file = new File(dir, dataName + ".temp");
			if (file.exists()) {
				file.delete();
			}

			fos = (new FileOutputStream(file));
			byte[] buf = strData.getBytes();
			fos.write(buf);
		} catch (Exception e) {
			Logger.log("HomePageDataController", "writeDataToLocalFile e :" + e);
		} finally {
			try {
				if (null != fos) {
					fos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}
}
