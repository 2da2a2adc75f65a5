/*
 * Manages video download tasks: it turns card items or explicit fields into DownloadObject
 * records, hands them to the downloader held by the base controller (mDownloader), and mirrors
 * them to a separate cache through DownloadIpcClient messages. Queries read the shared
 * mDownloadList, mostly through a copy, to filter by status, cut an index range or find a task by
 * id. getAllDownloadList also checks files on disk while the static cacheDirty flag is set, and it
 * deletes records whose data has gone. initDownloader has to run before tasks flow, because it
 * registers the event listener and loads the downloader; stopAndClear reverses that. Login, logout
 * and player hooks change static flags in DownloadConfig and AutoDownloadConfig, which the whole
 * process sees.
 */
package com.iqiyi.video.download.controller;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.iqiyi.video.download.autodownload.AutoDownloadConfig;
import com.iqiyi.video.download.config.DownloadCfgManager;
import com.iqiyi.video.download.config.CollectLogFlags;
import com.iqiyi.video.download.config.DownloadConfig;
import com.iqiyi.video.download.DownloadManager;
import com.iqiyi.video.download.listener.DownloadListener;
import com.iqiyi.video.download.status.DownloadStatusHelper;
import com.iqiyi.video.download.ipc.DownloadIpcClient;
import com.iqiyi.video.download.ipc.DownloadMessageBuilder;
import com.iqiyi.video.download.notification.ForegroundNotification;
import com.iqiyi.video.download.notification.NotificationHelper;
import com.iqiyi.video.download.task.AsyncLoadTask;
import com.iqiyi.video.download.util.DownloadHelper;
import com.iqiyi.video.download.util.DownloadUtil;
import org.teldetix.video.playcontrol.VideoPlayer;
import org.teldetix.video.resource.ResourceUtils;
import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.database.DownloadObjectFactory;
import org.velreren.android.corejar.deliver.utils.SharedPreferencesHelper;
import org.velreren.android.corejar.engine.XFilter;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.model.DownloadObject;
import org.velreren.android.corejar.model.DownloadObject.DisplayType;
import org.velreren.android.corejar.model.autodownload.DownloadMessage;
import org.velreren.android.corejar.model.DownloadStatus;
import org.velreren.basecore.card.model.item._B;
import org.velreren.basecore.utils.NetWorkTypeUtils;
import org.velreren.basecore.utils.NetworkStatus;
import org.velreren.basecore.utils.StringUtils;
import org.velreren.basecore.utils.UIUtils;

/**
 * Specialises BaseDownloadController for DownloadObject. mDownloader, mDownloadList, mContext,
 * mHandler and mDownloadListener are inherited, so their setup happens in the base class.
 */
public class VideoDownloadController extends BaseDownloadController<DownloadObject>
{
    public static int downloadCount = 0;
    /**
     * Counter shared by every instance. buildDownloadObject increments it so that ids built in the
     * same millisecond still differ.
     */
    public static int taskIdSeed = 0;
    /**
     * When true, three steps are skipped: addDownloadTaskFull does not call
     * DownloadStatusHelper.onTaskAdded, initDownloader does not hand over the foreground
     * notification, and onNetworkChanged posts no network-off notification.
     */
    boolean skipLocalCache = false;
    /**
     * Static, so all controller instances share it. getAllDownloadList runs its disk validation
     * only while this is true and clears it at the end, so later calls return mDownloadList
     * directly.
     */
    private static boolean cacheDirty = true;
    /**
     * Guards initDownloader so the listener is registered and the downloader loaded only once;
     * stopAndClear sets it back to false.
     */
    private boolean loaded = false;
    /**
     * Number of tasks per IPC list message when handleLocalDataCache splits a large task list into
     * pages.
     */
    private int pageSize = 200;

    /**
     * Holds the batch-add task started by addDownloadTasksAsync so that cancelLoading can cancel
     * it.
     */
    private AsyncLoadTask<Void, Void, List<DownloadObject>> loadTask;
    private DownloadListener downloadWorker;
    /**
     * volatile, so a write made on one thread is seen by the loop running on another.
     * addDownloadTasksAsync clears it before starting a batch, and addDownloadTaskForBatch checks
     * it between items and again before submitting.
     */
    volatile boolean batchCancelled = false;
    boolean paused;

    /**
     * The constructor passes context and manager to the base class, then builds a DownloadListener
     * and initialises it straight away.
     */
    public VideoDownloadController(DownloadManager<DownloadObject> downloadManager, Context context)
    {
        super(context, downloadManager);
        this.downloadWorker = new DownloadListener();
        this.downloadWorker.init();
    }

    /**
     * Maps one card item to a new DownloadObject. It returns null, after showing a toast, when
     * VideoPlayer reports that the download limit for this album and episode pair has been
     * reached. Most fields come from click_event.data and from the string map other, and _cid is
     * parsed with -1 as the default.
     */
    private DownloadObject buildDownloadObject(_B cardItem, int resType)
    {
        String albumId = cardItem.click_event.data.album_id;
        String title = cardItem.other.get("_t");
        String subtitle = cardItem.other.get("subtitle");
        String tvId = cardItem.click_event.data.tv_id;
        int order = cardItem.order;
        String year = cardItem.other.get("year");
        int cid = StringUtils.getInt(cardItem.other.get("_cid"), -1);
        String blk = cardItem.other.get("_blk");
        String clm = cardItem.other.get("clm");
        String img = cardItem.img;

        String txt = "";
        DisplayType displayType = DisplayType.SINGLE_EPISODE;

        Logger.log("VideoDownloadController", "添加新任务>>>" + title);
        Logger.log("VideoDownloadController", title + ">>>_blk = " + blk);
        Logger.log("VideoDownloadController", title + ">>>clm = " + clm);
        Logger.log("VideoDownloadController", title + ">>>res_type = " + resType);

        // Each id fills in for the other when only one is empty. An item with only tv_id "123"
        // therefore gets album id "123" too, and its path key becomes "123_123". If both ids are
        // empty, both stay empty.
        if ((StringUtils.isEmpty(albumId)) && (!StringUtils.isEmpty(tvId)))
            albumId = tvId;
        if ((!StringUtils.isEmpty(albumId)) && (StringUtils.isEmpty(tvId)))
            tvId = albumId;
        Logger.log("VideoDownloadController", title + ">>>albumid = " + albumId);
        Logger.log("VideoDownloadController", title + ">>>tv_id = " + tvId);

        String downloadPath = DownloadUtil.getVideoDownloadPath(albumId + "_" + tvId);
        Logger.log("VideoDownloadController", "downloadPath = " + downloadPath);

        if (VideoPlayer.getInstance().isDownloadLimitReached(albumId, tvId)) {
            UIUtils.toast(QYVideoLib.s_globalContext, ResourceUtils.getStringId("phone_download_limit_already_finish"));
            return null;
        }


        // clm together with year gives VARIETY_TYPE; clm alone gives TV_TYPE. Otherwise the
        // SINGLE_EPISODE default stays.
        if ((!StringUtils.isEmpty(clm)) && (!StringUtils.isEmpty(year)))
            displayType = DisplayType.VARIETY_TYPE;
        else if (!StringUtils.isEmpty(clm))
            displayType = DisplayType.TV_TYPE;

        Logger.log("VideoDownloadController", title + ">>>displayType = " + displayType);
        // Colons are removed from the title and slashes become "~", so "A:B/C" turns into "AB~C".
        // A null title throws NullPointerException here.
        DownloadObject obj = DownloadObjectFactory.create("", downloadPath, 0, DownloadStatus.DEFAULT, albumId, tvId, img, title.replace(":", "").replaceAll("/", "~"), subtitle, txt, order, txt, cid, clm, resType, true, displayType, clm, year, "");
        obj.downloadWay = 3;
        obj.setStatus(0);
        long currentTimeMillis = System.currentTimeMillis();
        // The id is the current time plus the incremented seed, cast to int, so only the low 32
        // bits of the sum remain. Two items built in the same millisecond get ids that differ by
        // one.
        int i = 1 + taskIdSeed;
        taskIdSeed = i;
        obj._id = (int)(currentTimeMillis + i);
        return obj;
    }

    /**
     * Pushes every task to the cache over IPC. cacheAction 0 (resetLocalCache) sends a reset message
     * first and then the tasks. Any other value (addLocalDownloadCache) sends only the tasks.
     * Nothing is sent when the downloader is null or has no tasks.
     */
    private void handleLocalDataCache(int cacheAction)
    {
        Logger.log("VideoDownloadController", "VideoDownloadController-->handleDownloadLocalDataCache");
        if (mDownloader == null) {
            Logger.log("VideoDownloadController", "mDownloader==null");
            return;
        }
        if (mDownloader != null) {
            if (cacheAction == 0)
                DownloadIpcClient.getInstance().sendMessage(DownloadMessageBuilder.buildFlagMessageM());
            List allTasks = mDownloader.getAllTasks();
            if ((allTasks != null) && (allTasks.size() > 0)) {
                int size = allTasks.size();
                // requestTime is the page count rounded up. With pageSize 200, 450 tasks give
                // remainder 50 and 3 pages, and 400 tasks give remainder 0 and 2 pages.
                int remainder = size % this.pageSize;
                int requestTime;
                if (remainder == 0) {
                    requestTime = size / this.pageSize;
                } else {
                    requestTime = 1 + size / this.pageSize;
                }
                Logger.log("VideoDownloadController", "videoSize = " + size);
                Logger.log("VideoDownloadController", "requestTime = " + requestTime);
                if (requestTime < 1) {
                    Logger.log("VideoDownloadController", "小于100个任务");
                    persistLocalCache(allTasks);
                } else {
                    Logger.log("VideoDownloadController", "大于100个任务");

                    // send the list in pages of pageSize entries
                    for (int i = 0; i < requestTime; i++) {
                        // Page i covers the range from low up to high, excluding high. For 450
                        // tasks the pages are 0–200, 200–400 and 400–450; only the last page is
                        // shortened, by the remainder.
                        int low = i * this.pageSize;
                        int high;
                        if (i == requestTime - 1) {
                            if (remainder == 0)
                                high = (i + 1) * this.pageSize;
                            else
                                high = i * this.pageSize + remainder;
                        } else
                            high = (i + 1) * this.pageSize;
                        Logger.log("VideoDownloadController", "更新 = " + low + "--" + high);
                        // Each page is sent as its own list message through saveDownloadObjects,
                        // so one cache action can produce several messages in page order.
                        saveDownloadObjects(getSubDownloadList(allTasks, low, high));
                    }
                }
            }
        }
    }

    /**
     * Sends all objects in a single map message keyed by albumId~tvId. LinkedHashMap keeps list
     * order, and a later object with the same key replaces the earlier value but keeps the earlier
     * position. Null or empty input sends nothing.
     */
    private void persistLocalCache(List<DownloadObject> downloadObjects)
    {
        LinkedHashMap cacheMap = new LinkedHashMap();
        if ((downloadObjects == null) || (downloadObjects.size() <= 0))
            return;
        Iterator iterator = downloadObjects.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                DownloadIpcClient.getInstance().sendMessage(DownloadMessageBuilder.buildMapMessage(cacheMap));
                return;
            }
            DownloadObject downloadObject = (DownloadObject)iterator.next();
            cacheMap.put(downloadObject.getAlbumId() + "~" + downloadObject.getTVId(), downloadObject);
        }
    }

    /**
     * Wraps the list in one list message; null or empty lists send nothing. handleLocalDataCache,
     * updateLocalDownloadCache and the batch paths all reach the IPC cache through this kind of
     * message.
     */
    private void saveDownloadObjects(List<DownloadObject> downloadObjects)
    {
        if ((downloadObjects == null) || (downloadObjects.size() <= 0))
            return;
        DownloadIpcClient.getInstance().sendMessage(DownloadMessageBuilder.buildListMessageD(downloadObjects));
    }

    /**
     * Counts tasks by status and stores four totals in shared preferences, then returns the
     * finished count. DEFAULT, WAITING and DOWNLOADING count as downloading, FINISHED counts as
     * finished, and every other status is ignored. The album totals count distinct group names:
     * getName() for single episodes, _a_t for TV_TYPE, and clm for any other display type. For
     * example, two finished TV_TYPE tasks sharing _a_t "X" plus one finished single named "Y"
     * store DOWNLOADED_VIDEO 3 and DOWNLOADED_ALBUM 2.
     */
    final int saveDownloadStatistics(List<DownloadObject> downloadObjectList) {
        Logger.log("VideoDownloadController", "统计下载信息，用于投递!");
        ArrayList albumList = new ArrayList();
        ArrayList downloadingList = new ArrayList();
        int downloading = 0;
        int finished = 0;

        for (DownloadObject object : downloadObjectList) {
            String name;
            // A task whose status is null makes the enum switch throw NullPointerException.
            switch (object.status) {
            case DEFAULT:
            case WAITING:
            case DOWNLOADING:
                downloading += 1;
                if (object.displayType == DisplayType.SINGLE_EPISODE) {
                    name = object.getName();
                    Logger.log("VideoDownloadController", "downloading single = " + name);
                } else {
                    if (object.displayType == DisplayType.TV_TYPE)
                        name = object._a_t;
                    else
                        name = object.clm;
                    Logger.log("VideoDownloadController", "downloading tv = " + name);
                }
                // contains on an ArrayList is a linear scan, so the distinct count grows
                // quadratically with the number of tasks. A null name is kept once, like any other
                // value.
                if (downloadingList.contains(name))
                    break;
                downloadingList.add(name);
                break;

            case FINISHED:
                finished += 1;
                if (object.displayType == DisplayType.SINGLE_EPISODE) {
                    name = object.getName();
                    Logger.log("VideoDownloadController", "finished single = " + name);
                } else {
                    if (object.displayType == DisplayType.TV_TYPE)
                        name = object._a_t;
                    else
                        name = object.clm;
                    Logger.log("VideoDownloadController", "finished tv = " + name);
                }
                if (albumList.contains(name))
                    break;
                albumList.add(name);
                break;
            }
        }

        int album = albumList.size();
        int downloadingAlbum = downloadingList.size();

        SharedPreferencesHelper instance = SharedPreferencesHelper.getInstance(mContext);
        instance.putIntValue("DOWNLOADED_VIDEO", finished);
        instance.putIntValue("DOWNLOADING_VIDEO", downloading);
        instance.putIntValue("DOWNLOADED_ALBUM", album);
        instance.putIntValue("DOWNLOADING_ALBUM", downloadingAlbum);

        return finished;
    }

    /**
     * Returns -999 when either id is empty and -1 when no task matches. Otherwise it returns a
     * code for the first task whose albumId and tvId both match: DEFAULT 0, DOWNLOADING 1,
     * FINISHED 2, WAITING 3, FAILED 4, PAUSING 5, STARTING 6. A match with any other status leaves
     * -1. The list comes from getAllDownloadList, so the first call may also trigger its disk
     * validation and record deletion.
     */
    public int getTaskStatus(String albumId, String tvId)
    {
        int i = -999;
        if (TextUtils.isEmpty(albumId)) {
            return i;
        }
        if (TextUtils.isEmpty(tvId)) {
            return i;
        }
        Logger.log("VideoDownloadController", "task = " + albumId + "_" + tvId);
        List downloadList = getAllDownloadList();
        Iterator iterator = downloadList.iterator();

        // the first matching task decides the result; -1 if none matches
        i = -1;
        while (iterator.hasNext()) {
            DownloadObject downloadObject = (DownloadObject)iterator.next();
            if ((!downloadObject.albumId.equals(albumId)) || (!downloadObject.tvId.equals(tvId)))
                continue;
            if (downloadObject.status == DownloadStatus.DEFAULT) {
                i = 0;
            } else if (downloadObject.status == DownloadStatus.DOWNLOADING) {
                i = 1;
            } else if (downloadObject.status == DownloadStatus.FINISHED) {
                i = 2;
            } else if (downloadObject.status == DownloadStatus.WAITING) {
                i = 3;
            } else if (downloadObject.status == DownloadStatus.FAILED) {
                i = 4;
            } else if (downloadObject.status == DownloadStatus.PAUSING) {
                i = 5;
            } else if (downloadObject.status == DownloadStatus.STARTING) {
                i = 6;
            }
            break;
        }
        Logger.log("VideoDownloadController", "status = " + i);
        return i;
    }

    /**
     * Works on a copy of mDownloadList and keeps, in list order, every task whose status is
     * anything other than FINISHED, including FAILED and PAUSING.
     */
    public List<DownloadObject> getUnFinishedDownloadList()
    {
        ArrayList unfinishedList = new ArrayList();
        List downloadList = copyDownloadList();
        for (int i = 0; ; i++) {
            if (i >= downloadList.size()) {
                return unfinishedList;
            }
            Logger.log("VideoDownloadController", "getUnFinishedDownloadList>>>" + ((DownloadObject)downloadList.get(i)).text);
            if (((DownloadObject)downloadList.get(i)).status == DownloadStatus.FINISHED)
                continue;
            unfinishedList.add(downloadList.get(i));
        }
    }

    /**
     * Returns a new list holding positions start (inclusive) to end (exclusive) of a snapshot of
     * mDownloadList. An end beyond the size is lowered to the size, so a list of 5 asked for 0..20
     * yields items 0–4. A negative start, or a start greater than the clamped end, makes subList
     * throw; the exception is caught and the empty result is returned.
     */
    public List<DownloadObject> getDownloadVideoListByLimit(int start, int end)
    {
        List downloadList = new ArrayList(mDownloadList);
        ArrayList result = new ArrayList();
        try
        {
            Logger.log("VideoDownloadController", "getDownloadVideoListByLimit>>" + start + "----" + end);
            int i = downloadList.size();
            // Lowering end one step at a time until it equals the size has the same effect as end
            // = min(end, size).
            while (i < end) {
                Logger.log("VideoDownloadController", "getDownloadVideoListByLimit>>size exception = " + i + "--" + end);
                end -= 1;
            }
            result.addAll(downloadList.subList(start, end));
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Builds objects for all card items, skipping those refused by the download limit, adds them
     * to the downloader, mirrors them over IPC and returns the list. The result is null when the
     * input is null, nothing could be built, the batch was cancelled, or there is no downloader.
     */
    public List<DownloadObject> addDownloadTaskForBatch(List<_B> cardItems, int resolution) {
        ArrayList objects = new ArrayList();
        Logger.log("VideoDownloadController", "res_type = " + resolution);
        if (cardItems != null) {
            long currentTimeMillis1 = System.currentTimeMillis();
            Logger.log("VideoDownloadController", "添加B对象集合 startTime = " + currentTimeMillis1);
            for (_B cardItem : cardItems) {
                // A cancel seen in the middle of the loop also clears the flag, so the next batch
                // starts fresh. The second check after the loop returns null but leaves the flag
                // set.
                if (this.batchCancelled) {
                    this.batchCancelled = false;
                    Logger.log("VideoDownloadController", "addDownloadTaskForBatch is cancel 1!");
                    return null;
                }
                DownloadObject build = buildDownloadObject(cardItem, resolution);
                if (build != null)
                    objects.add(build);
            }
            long currentTimeMillis2 = System.currentTimeMillis();
            Logger.log("VideoDownloadController", "添加B对象集合 endTime = " + currentTimeMillis2);
            Logger.log("VideoDownloadController", "添加B对象集合 耗时 = " + (currentTimeMillis2 - currentTimeMillis1));
        }
        if (objects.size() > 0) {
            if (this.batchCancelled) {
                Logger.log("VideoDownloadController", "addDownloadTaskForBatch is cancel 2!");
                return null;
            }
            if (mDownloader != null) {
                Logger.log("VideoDownloadController", "addDownloadTaskForBatch is start!");
                // The downloader receives the tasks first, and then the same list goes out as a
                // list message so the IPC cache holds the same objects.
                mDownloader.addTasks(objects);
                Logger.log("VideoDownloadController", "addDownloadTaskForBatch is success!");
                DownloadIpcClient.getInstance().sendMessage(DownloadMessageBuilder.buildListMessageD(objects));
                return objects;
            } else {
                Logger.log("VideoDownloadController", "addDownloadTaskForBatch mDownloader is null!");
                return null;
            }
        }
        return null;
    }

    /**
     * Uses the same end clamping and exception handling as getDownloadVideoListByLimit, applied to
     * a copy of the given list. handleLocalDataCache cuts its pages with it, and there high never
     * exceeds the size.
     */
    public List<DownloadObject> getSubDownloadList(List<DownloadObject> downloadObjects, int start, int end)
    {
        ArrayList copy = new ArrayList(downloadObjects);
        ArrayList result = new ArrayList();
        try
        {
            Logger.log("VideoDownloadController", "getSubDownloadList>>" + start + "----" + end);
            int i = copy.size();
            while (i < end) {
                Logger.log("VideoDownloadController", "getSubDownloadList>>size exception = " + i + "--" + end);
                end -= 1;
            }
            result.addAll(copy.subList(start, end));
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Scans the whole of mDownloadList without stopping at a match, so when several tasks share an
     * id the last one is returned. Returns null when no task matches.
     */
    public DownloadObject getDownloadObjectById(String id)
    {
        int i = 0;
        DownloadObject found = null;
        while (i < this.mDownloadList.size()) {
            if (this.mDownloadList.get(i).getId().equals(id))
                found = this.mDownloadList.get(i);
            i++;
        }
        return found;
    }

    /**
     * Writes into a static field of CollectLogFlags, so the limit is not tied to this controller
     * instance.
     */
    public void setDownloadLimit(int limit) {
        CollectLogFlags.downloadLimit = limit;
    }

    /**
     * The message argument is never read, which lets initDownloader pass null.
     */
    @Override
    public void resetLocalCache(Message msg) {
        Logger.log("VideoDownloadController", "resetLocalDownloadCache");
        handleLocalDataCache(0);
    }

    /**
     * Forwards to addDownloadTaskFull by position. It passes empty strings for image, subtitle and
     * the trailing text fields, an empty saveLocalPath so the default albumId_tvId path is used,
     * and auto set to 1.
     */
    public void addSimpleDownloadTask(String albumId, String tvId, String title, int cid, int episodeNo,
                                      String clm, int blk, int downloadType) {
        addDownloadTaskFull(albumId, tvId, "", title, "", episodeNo, clm, blk, downloadType,
                cid, "", "", 0, "", "", 1);
    }

    /**
     * Forwards to addDownloadTaskFull by position with saveLocalPath null, so the default path is
     * computed there, and auto set to 0.
     */
    public void addDownloadTaskWithInfo(String albumId, String tvId, String img, String text, String subTitle,
                                        int cid, String blk, int drm, int download_type, int order, String clm, String year,
                                        int vid, String price) {
        addDownloadTaskFull(albumId, tvId, img, text, subTitle, cid, blk, drm, download_type,
                order, clm, year, vid, price, null, 0);
    }

    /**
     * Builds one task from explicit fields and gives it to the downloader. Nothing happens without
     * a downloader. The save path falls back to the albumId_tvId download path when saveLocalPath
     * is null or empty.
     */
    public void addDownloadTaskFull(String albumId, String tvId, String img, String text, String subTitle, int cid, String blk, int drm, int download_type,
                                    int resType, String clm, String price, int order, String vid, String saveLocalPath, int auto) {
        if (mDownloader == null) {
            Logger.log("VideoDownloadController", "VideoDownloadController-->addDownloadTask mDownloader is null!");
            return;
        }
        String downloadPath = saveLocalPath;
        if (TextUtils.isEmpty(saveLocalPath))
            downloadPath = DownloadUtil.getVideoDownloadPath(albumId + "_" + tvId);
        DisplayType displayType = DisplayType.SINGLE_EPISODE;

        // drm equal to 1 with a non-empty blk gives VARIETY_TYPE. Otherwise download_type above 1
        // gives TV_TYPE, and anything else stays SINGLE_EPISODE. For example, drm 0 with
        // download_type 2 gives TV_TYPE.
        if ((drm == 1) && (!StringUtils.isEmpty(blk))) {
            displayType = DisplayType.VARIETY_TYPE;
        } else if (download_type > 1) {
            displayType = DisplayType.TV_TYPE;
        }


        Logger.log("VideoDownloadController", "_blk = " + drm);
        if (!TextUtils.isEmpty(blk))
        {
            Logger.log("VideoDownloadController", "clm = " + blk);
        }
        DownloadStatus downloadStatus = DownloadStatus.DEFAULT;
        Logger.log("devlog", "status = " + downloadStatus);
        String txt = "";
        DownloadObject obj = DownloadObjectFactory.create(txt, downloadPath, 0, downloadStatus, albumId, tvId, img, text.replace(":", "").replaceAll("/", "~"), subTitle, txt, order, txt, cid, blk, resType, true, displayType, clm, price, vid);
        obj.downloadWay = 3;
        obj.setStatus(0);
        obj.vid = vid;
        // Unlike buildDownloadObject, the id here is just the millisecond clock cast to int, with
        // no seed added. Two calls in the same millisecond therefore produce equal ids.
        obj._id = (int)System.currentTimeMillis();
        obj.auto = auto;

        // DownloadStatusHelper learns about the task before the downloader receives it, unless
        // skipLocalCache is set.
        if (!this.skipLocalCache) {
            DownloadStatusHelper.onTaskAdded(mContext, obj);
        }
        Logger.log("VideoDownloadController", "downloadObj" + obj.toString());

        List downloadList = new ArrayList();
        downloadList.add(obj);
        if (mDownloader == null) {
            Logger.log("VideoDownloadController", "addDownloadTask-->mDownloader is null!");
            return;
        }
        if (mDownloader.addTasks(downloadList))
            Logger.log("VideoDownloadController", "addDownloadTask-->addDownloadTask Success!!");
    }

    /**
     * Creates a task pointing at downloadFileDir, with ".qsv" appended to fileName, the given file
     * size and the DOWNLOAD_DEFAULT source. It uses downloadWay 6 and status 2, the same values as
     * addTransferDownloadTask. getAllDownloadList keeps downloadWay 6 tasks without checking the
     * disk.
     */
    public void addQsvDownloadTask(String albumId, String tvId, String downloadFileDir, String fileName, String img,
                                   String text, String subTitle, long fileSize, int cid, String clm, String vid) {
        DisplayType displayType = DisplayType.SINGLE_EPISODE;
        String txt = "";
        DownloadObject obj = DownloadObjectFactory.create(txt, downloadFileDir, 0, DownloadStatus.DEFAULT, albumId,
                tvId, img, text.replace(":", "").replaceAll("/", "~"), subTitle, txt, 0, txt, cid, clm, 0, true, displayType, txt, txt, vid);
        obj.fileName = (fileName + ".qsv");
        obj.downloadFileDir = downloadFileDir;
        obj.downloadWay = 6;
        obj.setStatus(2);
        obj.vid = vid;
        obj.fileSize = fileSize;
        obj.downloadSource = DownloadObject.DownloadSource.DOWNLOAD_DEFAULT;

        List addList = new ArrayList();
        addList.add(obj);
        Logger.log("VideoDownloadController", "addQSVDownloadTask = " + obj.toString());
        if (mDownloader == null) {
            Logger.log("VideoDownloadController", "mDownloader==null");
            return;
        }
        mDownloader.addTasks(addList);
    }

    /**
     * Clears the cancel flag and starts a LoadLocalCacheTask with this controller, the items, the
     * int argument and the callback. A second call replaces loadTask without cancelling the
     * earlier task.
     */
    public void addDownloadTasksAsync(List<_B> ids, int tvId, BatchAddCallback tagItem) {
        this.batchCancelled = false;
        this.loadTask = new LoadLocalCacheTask(this, ids, tvId, tagItem);
        this.loadTask.execute(new Void[0]);
    }

    /**
     * Collects the non-empty keys and passes them, together with the whole map, to updateTasks
     * with code 5. A null map, an empty map or a map whose keys are all empty sends nothing.
     * Entries with empty keys still travel in the map that is passed along, and a key that is not
     * a String throws ClassCastException.
     */
    public void updateTaskExtras(Map<String, Object> extras) {
        if (extras == null)
            return;
        if (extras.size() == 0)
            return;
        List keys = new ArrayList();
        Iterator iterator = extras.entrySet().iterator();
        while (true) {
            if (!iterator.hasNext()) {
                if (keys.size() == 0)
                    return;
                mDownloader.updateTasks(keys, 5, extras);
                return;
            }
            Map.Entry entry = (Map.Entry)iterator.next();
            if (TextUtils.isEmpty((String)entry.getKey()))
                continue;
            keys.add((String)entry.getKey());
        }
    }

    /**
     * Adds the object exactly as given, without the path, id and status setup that the other add
     * methods perform.
     */
    public void addSingleDownloadTask(DownloadObject downloadObject) {
        List tasks = new ArrayList();
        tasks.add(downloadObject);
        if (mDownloader == null) {
            Logger.log("VideoDownloadController", "addDownloadTask2-->mDownloader is null!");
            return;
        }
        if (mDownloader.addTasks(tasks))
            Logger.log("VideoDownloadController", "addDownloadTask2-->addDownloadTask Success!!");
    }

    public void setTaskStatus(DownloadObject downloadObject, int status) {
        Logger.log("VideoDownloadController", "setTaskStatus");
        if (mDownloader != null)
            mDownloader.setTaskStatus(downloadObject, status);
    }

    /**
     * When the network is OFF, a network-off notification is posted unless skipLocalCache is set.
     * Any other status, not only WIFI, restarts the given task by its id.
     */
    @Override
    protected void onNetworkChanged(NetworkStatus networkStatus, Context context, DownloadObject downloadObject) {
        if (NetworkStatus.OFF == networkStatus) {
            Logger.log("VideoDownloadController", "下载走无网络通道");
            if (!this.skipLocalCache)
                NotificationHelper.getInstance(context).notifyNetworkOff();
        } else {
            Logger.log("VideoDownloadController", "下载走wifi通道");
            if (mDownloader != null)
                mDownloader.startTask(downloadObject.getId());
        }
    }

    /**
     * playOnline false means offline playback: the red-dot entries for the key are cleared and
     * the video is marked as played. In both modes low memory sets pauseDownload. Nothing happens
     * without a downloader.
     */
    public void onStartPlayer(boolean playOnline, String videoKey) {
        Logger.log("VideoDownloadController", "onStartPlayer--open player activity");
        if (mDownloader != null) {
            if (!playOnline) {
                Logger.log("VideoDownloadController", "onStartPlayer--play offline");
                Logger.log("VideoDownloadController", "onStartPlayer--update reddot");
                // Red-dot entries for the key are removed first, and then onVideoPlayed marks the
                // matching finished task.
                removeDownloadTaskByKey(videoKey);
                onVideoPlayed(videoKey);
                if (DownloadConfig.lowMemory) {
                    Logger.log("VideoDownloadController", "low memery--pause download task");
                    DownloadConfig.pauseDownload = true;
                } else {
                    Logger.log("VideoDownloadController", "not low memery--do nothing");
                }
            } else {
                Logger.log("VideoDownloadController", "onStartPlayer--play online");
                if (DownloadConfig.lowMemory) {
                    Logger.log("VideoDownloadController", "low memery--pause download task");
                    DownloadConfig.pauseDownload = true;
                } else {
                    Logger.log("VideoDownloadController", "not low memery--do nothing");
                }
            }
        }
    }

    /**
     * Filters a copy of mDownloadList down to FINISHED tasks and keeps their order.
     */
    public List<DownloadObject> getFinishedDownloadList() {
        List finishedList = new ArrayList();
        List<DownloadObject> allList = copyDownloadList();

        for (DownloadObject obj : allList) {
            if (obj.status == DownloadStatus.FINISHED)
                finishedList.add(obj);
        }

        return finishedList;
    }


    /**
     * Uses the same clamped range as getDownloadVideoListByLimit, but over finished tasks only, so
     * start and end count positions among finished tasks.
     */
    public List<DownloadObject> getFinishedDownloadVideoByLimit(int start, int end) {
        List finishedList = getFinishedDownloadList();
        ArrayList result = new ArrayList();
        try {
            Logger.log("VideoDownloadController", "getFinishedDownloadVideoByLimit>>" + start + "----" + end);
            int i = finishedList.size();
            while (i < end) {
                Logger.log("VideoDownloadController", "getFinishedDownloadVideoByLimit>>size exception = " + i + "--" + end);
                end -= 1;
            }
            result.addAll(finishedList.subList(start, end));
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * msg.obj must hold a DownloadObject, which is then sent alone as a list message. Any other
     * type throws ClassCastException; a null obj is still sent as a one-element list.
     */
    @Override
    public void updateLocalDownloadCache(Message msg) {
        Logger.log("VideoDownloadController", "updateLocalDownloadCache");

        DownloadObject obj = (DownloadObject)msg.obj;
        List updaeList = new ArrayList();
        updaeList.add(obj);
        saveDownloadObjects(updaeList);
    }

    /**
     * For each FINISHED task with clicked 0 whose id equals videoKey, it calls
     * updateDownloadObject(videoKey, 1, "1") and removes that task from redDotVideos. The scan
     * continues after a match. videoKey must not be null.
     */
    public void onVideoPlayed(String videoKey) {
        Iterator iterator = this.mDownloadList.iterator();
        while (true) {
            if (iterator.hasNext()) {
                DownloadObject downloadObject = (DownloadObject)iterator.next();
                if ((downloadObject.status == DownloadStatus.FINISHED) && (downloadObject.clicked == 0) && (videoKey.equals(downloadObject.getId()))) {
                    Logger.log("VideoDownloadController", videoKey);

                    updateDownloadObject(videoKey, 1, "1");

                    Logger.log("VideoDownloadController", "播放了一个视频 = " + downloadObject.getName());
                    DownloadConfig.redDotVideos.remove(downloadObject);
                    Logger.log("VideoDownloadController", "桶里的视频个数 = " + DownloadConfig.redDotVideos.size());
                    continue;
                }
                continue;
            }
            return;
        }
    }

    /**
     * Works like addQsvDownloadTask but keeps fileName unchanged, picks TV_TYPE when clm is
     * present, and copies clm into both clm and _a_t. saveDownloadStatistics later reads those
     * fields as group names.
     */
    public void addTransferDownloadTask(String albumId, String tvId, String downloadFileDir, String fileName, String img, String text,
                                        String subTitle, long fileSize, int cid, String clm, String vid) {
        DisplayType displayType = DisplayType.SINGLE_EPISODE;
        if (!TextUtils.isEmpty(clm))
            displayType = DisplayType.TV_TYPE;
        DownloadObject obj = DownloadObjectFactory.create("", downloadFileDir, 0, DownloadStatus.DEFAULT, albumId,
                tvId, img, text.replace(":", "").replaceAll("/", "~"), subTitle, "", 0, "",
                cid, clm, 0, true, displayType, "", "", vid);
        obj.clm = clm;
        obj._a_t = clm;
        obj.fileName = fileName;
        obj.downloadFileDir = downloadFileDir;
        obj.downloadWay = 6;
        obj.setStatus(2);
        obj.vid = vid;
        obj.fileSize = fileSize;
        obj.downloadSource = DownloadObject.DownloadSource.DOWNLOAD_DEFAULT;

        List addList = new ArrayList();
        addList.add(obj);
        Logger.log("VideoDownloadController", "addTransferDownloadTask = " + obj.toString());
        if (mDownloader == null) {
            Logger.log("VideoDownloadController", "mDownloader==null");
            return;
        }
        mDownloader.addTasks(addList);
    }

    /**
     * The IPC list message is sent before the downloader check, so it goes out even when there is
     * no downloader. The downloader receives a separate copy of the list. A null argument throws
     * NullPointerException at addAll.
     */
    public void addDownloadTasks(List<DownloadObject> downloadObjectList) {
        List copyList = new ArrayList();
        copyList.addAll(downloadObjectList);
        if ((downloadObjectList != null) && (downloadObjectList.size() > 0))
            DownloadIpcClient.getInstance().sendMessage(DownloadMessageBuilder.buildListMessageD(downloadObjectList));
        if (mDownloader == null) {
            Logger.log("VideoDownloadController", "addDownloadTaskForBatch-->mDownloader is null!");
            return;
        }
        if (mDownloader.addTasks(copyList))
            Logger.log("VideoDownloadController", "addDownloadTaskForBatch-->addDownloadTask Success!");
    }

    /**
     * True only when getTaskStatus returns 0 or more, meaning a matching task exists with one of
     * the seven mapped statuses. A return of -1 or -999 gives false.
     */
    public boolean isVideoExist(String albumId, String tvId) {
        boolean isExist = getTaskStatus(albumId, tvId) >= 0;
        Logger.log("VideoDownloadController", "isVideoExist = " + isExist);
        return isExist;
    }

    /**
     * Applies the same clamped range to the unfinished tasks, so indices count positions among
     * unfinished tasks only.
     */
    public List<DownloadObject> getUnfinishedDownloadVideoByLimit(int start, int end) {
        List unfinishedList = getUnFinishedDownloadList();
        ArrayList result = new ArrayList();
        try {
            Logger.log("VideoDownloadController", "getUnfinishedDownloadVideoByLimit>>" + start + "----" + end);
            int i = unfinishedList.size();
            while (i < end) {
                Logger.log("VideoDownloadController", "getUnfinishedDownloadVideoByLimit>>size exception = " + i + "--" + end);
                end -= 1;
            }
            result.addAll(unfinishedList.subList(start, end));
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Action 1 resends every task without the reset message that resetLocalCache sends first.
     */
    @Override
    public void addLocalDownloadCache(Message msg) {
        Logger.log("VideoDownloadController", "addLocalDownloadCache");
        handleLocalDataCache(1);
    }

    /**
     * Removes every entry whose DOWNLOAD_KEY equals videoKey from both static red-dot lists. When
     * redDotVideos is already empty, a boolean false message is sent over IPC instead of scanning
     * it.
     */
    public void removeDownloadTaskByKey(String videoKey) {
        DownloadObject redDotVideo;
        if (DownloadConfig.redDotVideos.size() > 0) {
            for (int i = 0; i < DownloadConfig.redDotVideos.size(); i++) {
                redDotVideo = DownloadConfig.redDotVideos.get(i);
                if (redDotVideo.DOWNLOAD_KEY.equals(videoKey)) {
                    // remove(i--) steps the index back so that the element shifted into slot i is
                    // checked next. Matches at positions 0 and 1 are therefore both removed.
                    DownloadConfig.redDotVideos.remove(i--);
                }
            }
        } else {
            DownloadIpcClient.getInstance().sendMessage(DownloadMessageBuilder.buildBooleanMessageAlt(false));
        }

        if (DownloadConfig.redDotFolderVideos.size() > 0)
            for (int i = 0; i < DownloadConfig.redDotFolderVideos.size(); i++) {
                redDotVideo = DownloadConfig.redDotFolderVideos.get(i);
                if (redDotVideo.DOWNLOAD_KEY.equals(videoKey)) {
                    Logger.log("VideoDownloadController", "onStartPlayer remove = " + redDotVideo.getName());
                    DownloadConfig.redDotFolderVideos.remove(i--);
                }
            }
        else
            Logger.log("VideoDownloadController", "onStartPlayer size<=0");
        Logger.log("VideoDownloadController", "onStartPlayer>>文件夹>>桶里的视频个数 = " + DownloadConfig.redDotFolderVideos.size());
        Logger.log("VideoDownloadController", "onStartPlayer>>桶里的视频个数 = " + DownloadConfig.redDotVideos.size());

    }

    /**
     * Starts a RemoveTaskTask and returns at once. The task is not stored, so cancelLoading cannot
     * stop it.
     */
    public void removeDownloadTaskAsync(List<DownloadObject> downloadObjects) {
        Logger.log("VideoDownloadController", "VideoDownloadController-->removeDownloadTaskAsync");
        new RemoveTaskTask(this, downloadObjects).execute(new Void[0]);
    }

    /**
     * Passes the list to updateTasks with code 2, the same call removeInvalidTasks makes. Null or
     * empty lists are ignored.
     */
    public void deleteDownloadTasks(List<DownloadObject> listObj) {
        if (listObj == null)
            return;
        if (listObj.size() == 0)
            return;
        mDownloader.updateTasks(listObj, 2);
    }

    /**
     * Shallow snapshot: the list is new, but it holds the same DownloadObject instances, so
     * changes to an object are visible through both lists.
     */
    public List<DownloadObject> copyDownloadList() {
        return new ArrayList(this.mDownloadList);
    }

    /**
     * On the first call, registers a DownloadEventListener, loads the downloader, and, unless
     * skipLocalCache is set, hands the foreground notification and its id to
     * ForegroundNotification before releasing the helper. Later calls, until stopAndClear resets
     * loaded, only resend the cache with a reset.
     */
    public void initDownloader() {
        if (this.loaded) {
            Logger.log("VideoDownloadController", "VideoDownloadController-->VideoDownloadController is already load!");
            resetLocalCache((Message) null);
        } else {
            // loaded is set before the downloader check, so a call made while mDownloader is null
            // still counts as loaded.
            this.loaded = true;
            if (mDownloader != null) {
                this.mDownloadListener = new DownloadEventListener(this);
                mDownloader.registerListener(this.mDownloadListener);
                mDownloader.load(false);
                if (!this.skipLocalCache) {
                    HashMap notificationInfo = new HashMap();
                    notificationInfo.put("notification", NotificationHelper.getInstance(mContext).getForegroundNotification());
                    notificationInfo.put("notificationId", NotificationHelper.getInstance(mContext).getForegroundNotificationId());
                    NotificationHelper.getInstance(mContext).release();
                    ForegroundNotification.setNotificationInfo(notificationInfo);
                }
            }
        }
    }

    /**
     * Cancels with interruption allowed and drops the reference. Does nothing when no task is
     * held.
     */
    public void cancelLoading() {
        if (this.loadTask != null)
        {
            this.loadTask.cancel(true);
            this.loadTask = null;
        }
    }


    /**
     * While cacheDirty is set, checks a snapshot of mDownloadList against the disk, deletes the
     * invalid records through removeDownloadRecords and returns a new list of the valid ones.
     * After that, it returns mDownloadList itself rather than a copy.
     */
    public List<DownloadObject> getAllDownloadList()
    {
        if (cacheDirty) {
            List validDownloadObject = new ArrayList();
            List invalidDownloadObject = new ArrayList();
            List mDownloadListTmp = new ArrayList(mDownloadList);
            for (DownloadObject videoObject : (ArrayList<DownloadObject>) mDownloadListTmp) {
                // downloadWay 6 tasks are accepted without any file-system check.
                if (videoObject.downloadWay == 6) {
                    validDownloadObject.add(videoObject);
                } else if (!TextUtils.isEmpty(videoObject.downloadFileDir)) {
                    File dlDir = new File(videoObject.downloadFileDir);
                    // Missing directory: the record is invalid only when progress is above 0,
                    // which shows data had been written. Progress 0 keeps the record.
                    if (!dlDir.exists()) {
                        if (videoObject.progress > 0) {
                            Logger.log("VideoDownloadController", "dir is not exist but progress>0!");
                            invalidDownloadObject.add(videoObject);
                        } else {
                            Logger.log("VideoDownloadController", "dir is not exist and progress=0!");
                            validDownloadObject.add(videoObject);
                        }
                    } else {
                        // Existing directory: the progress value in the cfg file takes precedence
                        // over the in-memory progress, and a non-numeric value counts as 0. A cfg
                        // progress of "37.5" without a play file makes the record invalid; "abc"
                        // keeps it.
                        File cfgFile = DownloadCfgManager.getInstance().getCfgFile(videoObject);
                        if ((cfgFile != null) && (cfgFile.exists())) {
                            String cfgProgress = DownloadCfgManager.getInstance().readValue(cfgFile, "progress");
                            float progress = 0.0F;
                            try {
                                progress = Float.valueOf(cfgProgress).floatValue();
                            } catch (NumberFormatException nfe) {
                                progress = 0.0F;
                            }
                            Logger.log("VideoDownloadController", "file exist:" + videoObject.isPlayFileExist());
                            if ((progress > 0.0F) && (!videoObject.isPlayFileExist())) {
                                Logger.log("VideoDownloadController", "cfg.progress ,but vidoe file is not exist!");
                                invalidDownloadObject.add(videoObject);
                            } else {
                                Logger.log("VideoDownloadController", "cfg.progress success!");
                                validDownloadObject.add(videoObject);
                            }
                        } else {
                            Logger.log("VideoDownloadController", "cfg file is not exist!");
                            if ((videoObject.progress > 0) && (!videoObject.isPlayFileExist())) {
                                Logger.log("VideoDownloadController", "videoObject.progress ,but vidoe file is not exist!");
                                invalidDownloadObject.add(videoObject);
                            } else {
                                Logger.log("VideoDownloadController", "videoObject.progress success!");
                                validDownloadObject.add(videoObject);
                            }
                        }
                    }
                }
            }
            if (invalidDownloadObject.size() > 0) {
                Logger.log("VideoDownloadController", "getAllDownloadList：存在一些非法记录，已经删除这些非法记录");
                removeDownloadRecords(invalidDownloadObject);
            }
            if (Logger.isDebug()) {
                Logger.log("VideoDownloadController", "mDownloadListTmp size:" + mDownloadListTmp.size());
                Logger.log("VideoDownloadController", "validDownloadObject size:" + validDownloadObject.size());
            }
            // Because the flag is static, every controller instance skips validation from this
            // point on.
            cacheDirty = false;
            return validDownloadObject;
        }
        return this.mDownloadList;
    }

    public DownloadObject getCurrentTask()
    {
        return this.mDownloader.getCurrentTask();
    }

    /**
     * Collects tasks whose getStatus() is not 2 and whose completed size is 0, then passes them to
     * updateTasks with code 2. Nothing is sent when no task qualifies.
     */
    public void removeInvalidTasks() {
        List invalidTasks = new ArrayList();
        Iterator iterator=this.mDownloadList.iterator();
        while (true)
        {
            if (!iterator.hasNext()) {
                if ((invalidTasks != null) && (invalidTasks.size() != 0)) {
                    // The break is reached only when at least one task was collected, which leads
                    // to the updateTasks call after the loop.
                    break;
                }
                return;
            }
            DownloadObject downloadObject = (DownloadObject)iterator.next();
            if ((downloadObject.getStatus() == 2) || (downloadObject.getCompleteSize() != 0L))
                continue;
            invalidTasks.add(downloadObject);
        }
        mDownloader.updateTasks(invalidTasks, 2);
    }

    public void onPortraitToDownloadUI() {
        Logger.log("VideoDownloadController", "onPortraitToDownloadUI");
    }

    /**
     * Clears the downloader's filter, and clears pauseDownload only while on WIFI. On any other
     * network, a pause set by onStartPlayer stays in place.
     */
    public void onQuitPlayer() {
        Logger.log("VideoDownloadController", "onQuitPlayer--close player activity");
        if (mDownloader != null) {
            Logger.log("VideoDownloadController", "onQuitPlayer--leave player activity");
            mDownloader.setFilter((XFilter) null);
            if (NetWorkTypeUtils.getNetworkStatus(mContext) == NetworkStatus.WIFI) {
                Logger.log("VideoDownloadController", "onQuitPlayer--start download");
                DownloadConfig.pauseDownload = false;
            }
        }
    }

    /**
     * Only DEFAULT and DOWNLOADING count here; WAITING, STARTING and the other statuses do not.
     */
    public boolean hasWaitingOrDownloading() {
        ArrayList list = new ArrayList(mDownloadList);
        for (int i = 0; i < list.size(); i++) {
            if ((((DownloadObject)list.get(i)).status == DownloadStatus.DEFAULT) || (((DownloadObject)list.get(i)).status == DownloadStatus.DOWNLOADING))
                return true;
        }
        return false;
    }

    /**
     * With a downloader, it unregisters the listener, empties mDownloadList, posts empty message 2
     * to mHandler and sends an IPC message. loaded is reset in every case, so the next
     * initDownloader registers and loads again.
     */
    public void stopAndClear() {
        Logger.log("VideoDownloadController", "VideoDownloadController --->stopAndClear!");
        if (mDownloader != null) {
            mDownloader.unregisterListener(this.mDownloadListener);
            this.mDownloadList.clear();
            mHandler.sendEmptyMessage(2);

            DownloadIpcClient.getInstance().sendMessage(new DownloadMessage(1073741854));
        }

        this.loaded = false;
    }

    /**
     * Sets accelerateMode from the member type. It copies the user id (index 1) and the cookie
     * (index 0) from getPspUserInfo into AutoDownloadConfig, then sets the two VIP flags from
     * isDownloadEnabled(false) and isDownloadEnabled(true). Only the id is logged; the cookie is
     * masked.
     */
    public void notifyLogin() {
        Logger.log("VideoDownloadController", "notifyLogin");
        DownloadConfig.accelerateMode = DownloadHelper.getMemberType();
        String[] userInfo = DownloadUtil.getPspUserInfo();
        Logger.log("VideoDownloadController", "userId:" + userInfo[1], " userCookie:***");
        AutoDownloadConfig.getInstance().setUserId(userInfo[1]);
        AutoDownloadConfig.getInstance().setUserCookie(userInfo[0]);
        AutoDownloadConfig.getInstance().setVip(DownloadUtil.isDownloadEnabled(false));
        AutoDownloadConfig.getInstance().setSliverVip(DownloadUtil.isDownloadEnabled(true));
        Logger.log("VideoDownloadController", "isVip:" + AutoDownloadConfig.getInstance().isVip(), " isSliverViporVip:" + AutoDownloadConfig.getInstance().isSliverVip());
    }

    /**
     * When accelerateMode was 5, a long message carrying 0 is sent over IPC first. The mode then
     * drops to 1, and the user fields and both VIP flags are cleared.
     */
    public void notifyLogout() {
        Logger.log("VideoDownloadController", "notifyLogout");
        if (DownloadConfig.accelerateMode == 5) {
            DownloadIpcClient.getInstance().sendMessage(DownloadMessageBuilder.buildLongMessage(0L));
            Logger.error("VideoDownloadController", "vip or silverVip logout!!");
        }
        DownloadConfig.accelerateMode = 1;
        AutoDownloadConfig.getInstance().setUserId("");
        AutoDownloadConfig.getInstance().setUserCookie("");
        AutoDownloadConfig.getInstance().setVip(false);
        AutoDownloadConfig.getInstance().setSliverVip(false);
    }

    /**
     * Sets 5 unconditionally. tryVipAccelerateOutLogin instead picks 5 or 1 based on
     * isDownloadEnabled(true).
     */
    public void tryVipAccelerateLogin() {
        Logger.log("VideoDownloadController", "tryVipAccelerateLogin!");
        DownloadConfig.accelerateMode = 5;
    }

    public void tryVipAccelerateOutLogin() {
        Logger.log("VideoDownloadController", "tryVipAccelerateOutLogin!");
        if (DownloadUtil.isDownloadEnabled(true))
            DownloadConfig.accelerateMode = 5;
        else
            DownloadConfig.accelerateMode = 1;
    }
}
