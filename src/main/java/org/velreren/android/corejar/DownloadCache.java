/*
 * Keeps one lazily created instance holding named data sets, each an insertion-ordered map from a
 * string key to an object, all stored in one outer map keyed by set name. The "DOWNLOAD" set is
 * replaced as a whole by setDownloadMap. It is then searched by "albumId~tvId" keys to find
 * entries, to filter finished ones by status, and to count unfinished ones into the static
 * downloadingCount. The "FAVOR" set is keyed "appId_uid", "RC" by record key, and the empty-named
 * default set by item key. Most scanning methods catch exceptions, print the stack trace and fall
 * back to null, false or a partly filled list.
 */
package org.velreren.android.corejar;

import hessian._A;
import hessian._T;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.velreren.android.video.record.PlayRecordHelper;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.model.DownloadObject;
import org.velreren.android.corejar.model.DownloadObject.DisplayType;
import org.velreren.android.corejar.model.DownloadRecord;
import org.velreren.android.corejar.model.FavorItem;
import org.velreren.android.corejar.model.BaseItem;
import org.velreren.android.corejar.model.DownloadStatus;
import org.velreren.basecore.utils.StringUtils;

public class DownloadCache {
	/**
	 * Count of download entries whose status is not FINISHED. updateDownloadCount resets it to
	 * zero and recounts it. It is static, so every caller shares it.
	 */
	public static int downloadingCount = 0;
	/**
	 * Download limit. It starts at 50 and is overwritten by updateDownloadCount whenever the app
	 * config is present.
	 */
	public static int maxDownloadCount = 50;
	
	public static boolean isDebugMode = false;
	
	private static DownloadCache instance;
	/**
	 * Maps a set name to its entries. Each LinkedHashMap keeps insertion order, and the scans and
	 * getDefaultList read entries in that order. After clearFavor or clearDefaultList, a set name
	 * can map to null.
	 */
	private HashMap<String, LinkedHashMap<String, Object>> cache;
	
	private DownloadCache() {
		this.cache = new HashMap<String, LinkedHashMap<String, Object>>();
	}
	
	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static DownloadCache getInstance() {
		if (instance == null) {
			instance = new DownloadCache();
		}
		
		return instance;
	}
	
	
	//=========================public=========================//
	/**
	 * 返回专辑下第一个已下载完成的下载对象
	 * @param albumId
	 */
	public DownloadObject getFinishedDownloadByPrefix(String albumId) {
		if (this.cache == null || !this.cache.containsKey("DOWNLOAD")) {
			Logger.logMethod("", "checkDownloadObj", "不包含下载数据");
			return null;
		}
		
		// Scans a copy of the download set, so changes to the live map cannot disturb this loop.
		LinkedHashMap<String, Object> t = new LinkedHashMap<String, Object>(this.cache.get("DOWNLOAD"));
		
		if (t == null || t.size() == 0) {
			return null;
		}
		
		try {
			Set<String> keys = t.keySet();
			for (String key : keys) {
				// Uses contains rather than startsWith, so albumId "12" also matches key "312~5".
				// The first FINISHED match in insertion order is returned.
				if (key.contains(albumId + "~")) {
					if (((DownloadObject)t.get(key)).status == DownloadStatus.FINISHED) {
						return ((DownloadObject) t.get(key));
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return null;
	}
	
	public FavorItem getFavor(int appId, String uid) {
		if (cache != null) {
			LinkedHashMap<String, Object> t = cache.get("FAVOR");
			if (t != null) {
				// Same "appId_uid" key format that the favor writers use; appId 7 and uid "abc"
				// give "7_abc".
				String key = appId + "_" + uid;
				Logger.log("LocalDataCache", "getFavorData: key=" + key);
				return (FavorItem) t.get(key);
			}
		}

		return null;
	}

	/**
	 * Removes one entry by its key within the named set, and does nothing if that set name is
	 * absent.
	 */
	public void removeItem(String type, String videoId) {
		if (this.cache.containsKey(type)) {
			this.cache.get(type).remove(videoId);
		}
	}

	/**
	 * 把播放记录保存到"RC"数据集，以记录的 key 为键
	 */
	public void saveRecords(List<BaseItem> list) {
		if (list == null) {
			return;
		}
		for (BaseItem item : list) {
			// Skips items whose record key is null or empty. A repeated key replaces the earlier
			// item but keeps its original position in the map.
			if (item != null && !StringUtils.isEmpty(item.getRecordKey())) {
				putItem("RC", item.getRecordKey(), item);
			}
		}
	}

	/**
	 * 清空"RC"数据集中的播放记录
	 */
	public void clearRecords() {
		if (cache.get("RC") != null) {
			cache.get("RC").clear();
		}
	}

	/**
	 * Creates the named set when it is absent or mapped to null, then stores the value, replacing
	 * any earlier value under the same key.
	 */
	public void putItem(String type, String key, Object value) {
		if (cache != null) {
			if (!cache.containsKey(type)) {
				cache.put(type, new LinkedHashMap<String, Object>());
				cache.get(type).put(key, value);
			} else {
				if (cache.get(type) == null)
					cache.put(type, new LinkedHashMap<String, Object>());
				cache.get(type).put(key, value);
			}
		}
	}
	
	/**
	 * 初始化下载列表
	 */
	public void setDownloadMap(LinkedHashMap<String, Object> dataE) {
		// Clears the old map before replacing it, so anyone still holding it sees it empty. The
		// caller's map becomes the live set as it is, without a copy.
		if (cache.get("DOWNLOAD") != null) {
			cache.get("DOWNLOAD").clear();
		} 
		cache.put("DOWNLOAD", dataE);
	}
	
	/**
	 * 用列表替换默认数据集
	 * @param list
	 */
	public void setDefaultList(List<BaseItem> list) {
		// Builds a fresh map, so the whole previous default set is dropped; list must not be null.
		LinkedHashMap<String, Object> t = new LinkedHashMap<String, Object>();
		for (BaseItem item : list) {
			if (item != null && !StringUtils.isEmpty(item.getKey())) {
				t.put(item.getKey(), item);
			}
		}

		cache.put("", t);
	}
	
	/**
	 * 将列表中第一个与 appId_uid 匹配的收藏缓存到内存中
	 * 
	 * @param list
	 */
	public void putFavorOne(List<FavorItem> list, int appId, String uid) {
		if (list == null) {
			return;
		}

		// Adds to the existing favor set if there is one; otherwise a new set is made, and it is
		// stored at the end.
		LinkedHashMap<String, Object> t = cache
				.get("FAVOR");
		if (t == null) {
			t = new LinkedHashMap<String, Object>();
		}

		for (int i = 0; i < list.size(); i++) {
			FavorItem item = list.get(i);
			if (item == null) {
				continue;
			}

			// Only the first item matching both subType and subKey is stored; the break ignores
			// any later match.
			if (item.subType == appId
					&& item.subKey.equals(uid)) {
				String key = item.subType + "_" + item.subKey;
				Logger.log("LocalDataCache", "putFavorList: key=" + key);
				t.put(key, item);
				break;
			}
		}

		cache.put("FAVOR", t);
	}
	
	/**
	 * 将下载实体放到默认数据集中
	 */
	public void cacheDownloadItem(DownloadRecord record) {
		// Converts the record and stores it in the default set, keyed by its id as text, with "-1"
		// passed as the fallback.
		BaseItem item = PlayRecordHelper.toRecord(record);

		if (item != null) {
			DownloadCache.getInstance().putItem(
					"",
					StringUtils.toStr(item.id, "-1"), item);
		}
	}
	
	public boolean isFavorFor(String ctype, String cid, int appId) {
		// The passed appId is always overwritten. If ctype ends in "01" or "08", the key checked
		// is "1_<ctype>" and cid is ignored; otherwise it is "7_<cid>". For example, ctype "1008"
		// checks "1_1008".
		if (ctype.endsWith("01") || ctype.endsWith("08")) {
			appId = 1;
			cid = ctype;
		} else {
			appId = 7;
		}

		return isFavor(appId, cid);
	}
	
	public Object getItem(String type, String videoId) {
		if (cache != null && cache.get(type) != null) {
			return cache.get(type).get(videoId);
		}

		return null;
	}

	public void clearFavor() {
		if (cache != null) {
			LinkedHashMap<String, Object> t = null;
			// Both branches leave t null, so "FAVOR" ends up mapped to null. After that, isFavor
			// returns false, getFavor returns null, and addFavorList stores nothing until
			// setFavorList or putFavorOne stores a new set.
			if (cache.get("FAVOR") != null) {
				t = null;
			}
			cache.put("FAVOR", t);
		}
	}

	/**
	 * appId_uid 删除收藏数据
	 * @param appId
	 * @param uid
	 */
	public void removeFavor(int appId, String uid) {
		if (cache != null) {
			// 清除内存中的
			LinkedHashMap<String, Object> t = cache.get("FAVOR");
			if (t != null) {
				Set<Map.Entry<String, Object>> entrySet = t.entrySet();
				if (entrySet != null) {
					Iterator<Map.Entry<String, Object>> it = entrySet
							.iterator();
					if (it != null) {
						while (it.hasNext()) {
							Map.Entry<String, Object> entry = it.next();
							if (entry != null) {
								String key = entry.getKey();
								// Substring match, so appId 1 with uid "5" also removes key
								// "11_52". Deleting through the iterator is what allows removal
								// while looping.
								if (key != null
										&& key.contains(appId + "_" + uid)) {
									Logger.log("LocalDataCache", "removeFavorFromList: key=" + appId + "_" + uid);
									it.remove();
								}
							}

						}
					}
				}
			}
			// Writes the same map back; if there was no favor set, this stores null.
			cache.put("FAVOR", t);
		}
	}
	
	public void addDefaultList(List<BaseItem> list) {
		LinkedHashMap<String, Object> temList = null;

		if (cache != null) {
			// Appends to the current default set in place; an item with an existing key replaces
			// the earlier one.
			temList = cache.get("");
		}

		if (temList == null) {
			temList = new LinkedHashMap<String, Object>();
		}

		for (BaseItem item : list) {
			if (item != null && !StringUtils.isEmpty(item.getKey())) {
				temList.put(item.getKey(), item);
			}
		}
		cache.put("", temList);
	}
	
	/**
	 * 判断是否存在以 prefix 开头的下载项
	 * @param prefix
	 */
	public boolean hasDownloadPrefix(String prefix) {
		if (cache == null || !cache.containsKey("DOWNLOAD")) {
			return false;
		}
		
		try {
			LinkedHashMap<String, Object> map = cache.get("DOWNLOAD");
			
			Set<String> keys = map.keySet();
			for (String key : keys) {
				// Requires the key to start with "prefix~": "12" matches "12~5" but not "312~5".
				boolean contains = key.startsWith(prefix + "~");
				if (contains) {
					return true;
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return false;
	}
	
	/**
	 * 获取已下载完成的下载对象
	 * @return DownloadObject 下载对象
	 */
	public DownloadObject getFinishedDownload(String albumId, String tvId) {
		if (!cache.containsKey("DOWNLOAD")) {
			return null;
		}
		
		LinkedHashMap<String, Object> map = cache.get("DOWNLOAD");
		
		if (map == null || map.size() == 0) {
			return null;
		}
		
		// Exact compound-key lookup. An entry that exists but is not FINISHED also gives null.
		DownloadObject downloadObject = ((DownloadObject) map.get(albumId + "~" + tvId));
		if (downloadObject != null && downloadObject.status == DownloadStatus.FINISHED) {
			return downloadObject;
		}
		
		return null;
	}
	
	public void clearDefaultList() {
		if (cache != null) {
			LinkedHashMap<String, Object> t = null;

			// Maps the default set to null. getDefaultList then returns an empty list, and
			// addDefaultList starts a new set.
			if (cache.get("") != null) {
				t = null;
			}

			cache.put("", t);
		}
	}

	@SuppressWarnings("unchecked")
	public void addFavorList(List<FavorItem> list) {
		if (list == null || cache == null) {
			return;
		}
		LinkedHashMap<String, Object> t = cache
				.get("FAVOR");
		// Adds only to an existing favor set; when there is none, nothing is stored.
		if (t == null) {
			return;
		}

		for (FavorItem item : list) {
			if (item != null) {
				String key = item.subType + "_" + item.subKey;
				Logger.log("LocalDataCache", "addFavorList: key=" + key);
				t.put(key, item);
			}
		}
	}
	
	public boolean isFavor(int appId, String uid) {
		if (cache != null) {
			LinkedHashMap<String, Object> t = cache
					.get("FAVOR");
			if (t != null) {
				// Exact key lookup, unlike the substring match used in removeFavor.
				String key = appId + "_" + uid;
				if (t.containsKey(key)) {
					Logger.log("LocalDataCache", "checkFavor: key=" + key + " GET!");
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * 是否已经缓存了 clm 相同的下载项
	 * @return Boolean 
	 */
	public boolean hasDownloadWithClm(String apkClm) {
		if (!cache.containsKey("DOWNLOAD")) {
			return false;
		}
		LinkedHashMap<String, Object> map = cache.get("DOWNLOAD");
		if (map.size() == 0 || StringUtils.isEmpty(apkClm)) {
			return false;
		}
		
		Set<String> keys = map.keySet();
		for (String key : keys) {
			// True as soon as any entry has a non-empty clm equal to apkClm. An empty apkClm
			// returns false earlier.
			if (map.get(key) != null && 
					!StringUtils.isEmpty((((DownloadObject)map.get(key)).clm)) && 
					apkClm.equals(((DownloadObject)map.get(key)).clm)) {
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * 根据album，获取他下边已下载完成的下载项
	 * @param albumId
	 */
	public List<_A> getDownloadsByAlbum(String albumId) {
		List<_A> currenList = new ArrayList<_A>();

		// Returns null when the download set is missing or empty, but an empty list when no entry
		// matches.
		if (!cache.containsKey("DOWNLOAD")) {
			return null;
		}
		LinkedHashMap<String, Object> map = cache.get("DOWNLOAD");
		
		if (map.size() == 0) {
			return null;
		}
		
		try {
			Set<String> keys = map.keySet();
			_T tv = null;
			for (String key : keys) {
				// Same contains matching as in getFinishedDownloadByPrefix.
				if (key.contains(albumId + "~")) {
					DownloadObject obj = ((DownloadObject) map.get(key));
					if (obj != null && obj.status == DownloadStatus.FINISHED) {
						if (obj != null) {
							tv = new _T();
						}
						
						// Copies album id, tv id and cid into the _A, and tv id, album id,
						// episode, text and cid into its attached _T.
						_A info = new _A();
						tv._id = obj.getTVId();
						tv.albumid = obj.getAlbumId();
						tv._od = obj.episode;
						tv._n = obj.text;
						tv._cid = obj.cid;
						info._id = obj.getAlbumId();
						info.tv_id = obj.getTVId();
						info._cid = obj.cid;
						info.mT = tv;
						
						currenList.add(info);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		if (currenList != null && currenList.size() > 0) {
			// Sorts with the comparator field, which was built with this cache.
			Collections.sort(currenList, comparator);
		}

		return currenList;
	}
	
	
	
	public void clearDownloads() {
		if (cache.get("DOWNLOAD") != null) {
			cache.get("DOWNLOAD").clear();
		}
	}

	public void setFavorList(List<FavorItem> list) {
		if (list == null) {
			return;
		}

		LinkedHashMap<String, Object> t = new LinkedHashMap<String, Object>();

		for (int i = 0; i < list.size(); i++) {
			FavorItem item = list.get(i);
			if (item == null) {
				continue;
			}

			String key = item.subType + "_" + item.subKey;
			Logger.log("LocalDataCache", "putFavorList: key=" + key);
			t.put(key, item);
		}

		cache.put("FAVOR", t);
	}
	
	/**
	 * 是否包含该专辑的下载
	 * @param albumId
	 * @param videoId
	 * @return true，包含该下载项<br>
	 * 		   false，不包含
	 */
	public boolean containsDownload(String albumId, String videoId) {
		if (cache == null || !cache.containsKey("DOWNLOAD")) {
			return false;
		}
		
		if (cache.get("DOWNLOAD").size() == 0) {
			return false;
		} else {
			// True when the exact "albumId~videoId" key is present, whatever that entry's status.
			return cache.get("DOWNLOAD").containsKey(
					albumId + "~" + videoId);
		}
	}
	
	public List<DownloadObject> getFinishedDownloads()  {
		List<DownloadObject> objects = new ArrayList<DownloadObject>();

		// Returns an empty list, never null, when the set is missing or empty.
		if (!cache.containsKey("DOWNLOAD")) {
			Logger.log("DownloadLogicHelper", "");
			return objects;
		}
		
		LinkedHashMap<String, Object> map = cache.get("DOWNLOAD");
		
		if (map == null || map.size() == 0) {
			Logger.log("DownloadLogicHelper", "DOWNLOAD在cache存在，但是列表为空");
			return objects;
		}
		
		Set<String> keys = map.keySet();
		for (String key : keys) {
			DownloadObject o = ((DownloadObject) map.get(key));
			if (o != null && o.status == DownloadStatus.FINISHED) {
				objects.add(o);
			}
		}
		
		return objects;			
	}
	
	/**
	 * Set when the instance is constructed; used to sort the list from getDownloadsByAlbum.
	 */
	private DownloadComparator comparator = new DownloadComparator(this);
	
	public List<DownloadObject> getRelatedDownloads(String key) {
		List<DownloadObject> objects = new ArrayList<DownloadObject>();
		
		if (cache == null || !cache.containsKey("DOWNLOAD")) {
			return objects;
		}
		LinkedHashMap<String, Object> map = cache.get("DOWNLOAD");
		if (map == null || map.size() == 0) {
			return objects;
		}
		
		// Related downloads exist only if key has a finished download. That entry's display type
		// and clm drive the variety match below.
		DownloadObject object = getFinishedDownloadByPrefix(key);
		if (object == null) {
			return objects;
		}
		
		try {
			Set<String> keys = map.keySet();
			for (String k : keys) {
				DownloadObject o = (DownloadObject) map.get(k);
				// Keeps FINISHED entries whose key contains "key~", or all of them when key is
				// empty, or those where both entries are VARIETY_TYPE with equal non-null clm.
				if (o != null && (k.contains(key + "~")
						|| StringUtils.isEmpty(key)
						|| (object.displayType == DisplayType.VARIETY_TYPE && o.displayType == DisplayType.VARIETY_TYPE &&
						object.clm != null && object.clm.equals(o.clm)))
						&& o.status == DownloadStatus.FINISHED) {
					objects.add(o);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return objects;
	}
	
	/**
	 * 判断该下载项是否已下载完成
	 * @param contentId1
	 * @param contentId2
	 */
	public boolean isDownloadFinished(String contentId1, String contentId2) {
		LinkedHashMap<String, Object> t = null;
		if (cache != null) {
			t = cache.get("DOWNLOAD");
		}

		if (t != null) {
			Object tmp = t.get(contentId1 + "~" + contentId2);
			// A missing key and a value that is not a DownloadObject both give false.
			if (tmp instanceof DownloadObject) {
				return ((DownloadObject) tmp).status == DownloadStatus.FINISHED;
			}
		}

		return false;
	}
	
	/**
	 * 刷新下载任务的数量
	 */
	public void updateDownloadCount() {
		// Reset first, so repeated calls do not accumulate.
		downloadingCount = 0;
		LinkedHashMap<String, Object> t = cache.get("DOWNLOAD");
		if (t == null || t.size() == 0) {
			return;
		}
		Set<String> keys = t.keySet();
		
		for (String key : keys) {
			DownloadObject obj = (DownloadObject) t.get(key);
			// Every status other than FINISHED counts as downloading.
			if (obj.status != DownloadStatus.FINISHED) {
				++downloadingCount;
			}
		}
		
		if (QYVideoLib.mInitApp != null) {
			// Parsed with 5 passed as the default. A value of -1 becomes 0, 0 becomes 999999, and
			// any other value is used as is, so "3" gives 3.
			int tmp = StringUtils.toInt(QYVideoLib.mInitApp.downloadLimit, 5);
			// -1 表示不允许下载，0 表示不限制
			if (tmp == -1) {
				maxDownloadCount = 0;
			} else if (tmp == 0) {
				maxDownloadCount = 999999;
			} else {
				maxDownloadCount = tmp;
			}
		}
		
		Logger.log("downloadcount", "maxDownloadCount = " + maxDownloadCount);
		Logger.log("downloadcount", "getDownLoadCount = " + downloadingCount);
	}
	
	/**
	 * 获取默认数据集中的数据
	 */
	public List<BaseItem> getDefaultList() {
		LinkedHashMap<String, Object> t = null;

		List<BaseItem> currentList = new ArrayList<BaseItem>();

		if (cache != null && cache.get("") != null) {
			// Reads a copy of the default set, skips values that are not BaseItem, and returns a
			// new list.
			t = new LinkedHashMap<String, Object>(cache.get(""));
		}

		if (t != null && t.size() != 0) {
			for (Map.Entry<String, Object> entry : t.entrySet()) {
				if (entry != null && entry.getValue() instanceof BaseItem) {
					currentList.add((BaseItem) entry.getValue());
				}
			}
		}
		
		return currentList;
	}
}
