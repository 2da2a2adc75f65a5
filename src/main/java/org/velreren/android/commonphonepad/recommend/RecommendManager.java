/*
 * Picks the album to play after the current one and reports each choice to a Handler as Message
 * codes. Album lists are ViewObjects cached per key, "ipad01" for the local list and "rec_b" for
 * the other, and albumIndex points into the list of currentKey. The public request methods choose
 * the key, write statistic codes into the record's stat params and advance the index. They then
 * fill the record with the next album, replay the item with retries, or open
 * ActivityRecommendFavor.
 */
package org.velreren.android.commonphonepad.recommend;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import hessian.ViewObject;
import hessian._T;

import java.util.HashMap;

import org.velreren.android.commonphonepad.PhoneGlobals;
import org.velreren.android.commonphonepad.RecAlbumManager;
import org.velreren.android.commonphonepad.activity.ActivityRecommendFavor;
import org.velreren.android.corejar.debug.Logger;
import org.velreren.android.corejar.model.ChannelStat;
import org.velreren.android.corejar.model.DownloadObject;
import org.velreren.android.corejar.model.DownloadRecord;
import org.velreren.android.video.VideoConfig;
import org.velreren.basecore.utils.StringUtils;

public class RecommendManager
{
    protected static final String TAG = RecommendManager.class.getSimpleName();
    private static RecommendManager instance;
    /**
     * isAlbumIndexExhausted and both send methods read viewObjects.get(key) with no null check, so
     * callers test hasMultipleAlbums first.
     */
    private HashMap<String, ViewObject> viewObjects;
    private int retryLimit;
    private int retryCount;
    private int albumIndex = 0;
    private String currentKey;
    /**
     * Set once an item is logged as playing and cleared when the next one is requested or
     * dispatched; while it is set, play requests other than 4105 are dropped.
     */
    private boolean playing;
    public static int MAX_RETRY = 3;
    public static int NO_RETRY = 0;
    /**
     * Set by clearCache to stop sendRecommendAlbum and sendNextAlbum; only playRecommendItem
     * clears it.
     */
    private boolean cancelled;

    private RecommendManager() {
        viewObjects = new HashMap();
    }

    public static RecommendManager getInstance() {
        if (instance == null)
            instance = new RecommendManager();
        return instance;
    }

    private void setAlbumIndex(int index) {
        albumIndex = index;
    }

    private void notifyPlayEnded(int what, Handler handler) {
        // Sends 4105 with arg1 4158 only for a 4105 request in no-retry mode; every other case
        // sends nothing.
        if (what == 4105 && retryLimit == NO_RETRY)
            handler.obtainMessage(4105, 4158, 0).sendToTarget();
    }
    private void notifyListEnded(Handler handler) {
        if (retryLimit == NO_RETRY && handler != null)
            handler.obtainMessage(4159).sendToTarget();
    }

    /**
     * In retry mode the same record is replayed through playRecommendItem, which calls back here
     * while the record is still invalid. With MAX_RETRY, the replays raise retryCount to 1, 2 and
     * 3, and the fourth pass sends what, flag and code to the handler.
     */
    private void requestNextRecommend(Handler handler, int what, int flag, int code, DownloadRecord downloadRecord, String key) {
        if (handler != null) {
            playing = false;
            if (retryLimit != NO_RETRY) {
                if (retryCount < retryLimit) {
                    retryCount++;
                    playRecommendItem(downloadRecord, handler, key, what, flag, code);
                } else {
                    handler.obtainMessage(what, flag, code).sendToTarget();
                }
            } else {
                if (what == 4105)
                    notifyListEnded(handler);
                handler.obtainMessage(what, flag, code).sendToTarget();
            }
        }
    }

    private boolean isAlbumIndexExhausted(String key) {
        // The index is exhausted once it reaches the list size: with 3 albums, index 2 is valid
        // and index 3 is exhausted.
        if (albumIndex < viewObjects.get(key).rec_albums.size())
            return false;
        return true;
    }

    private boolean hasMultipleAlbums(String key) {
        if (!viewObjects.containsKey(key)) {
            return false;
        }
        // Only a missing list or a list of exactly one album counts as single; an empty list
        // returns true and is then caught as exhausted.
        if (viewObjects.get(key).rec_albums == null || viewObjects.get(key).rec_albums.size() == 1)
            return false;
        return true;
    }

    private boolean isValidItem(DownloadRecord record) {
        if (record != null && !record.isInvalid())
            return true;
        else
            return false;
    }

    private void playRecommendItem(DownloadRecord record, Handler handler, String key, int what, int flag, int code) {
        if (!isValidItem(record)) {
            requestNextRecommend(handler, what, flag, code, record, key);
            return;
        }
        // A request made while an item is still marked playing is dropped unless what is 4105,
        // since notifyPlayEnded sends nothing for other codes.
        if (playing && what != 4105) {
            notifyPlayEnded(what, handler);
            return;
        }
        new ChannelStat(StringUtils.toStr(record.getAlbum()._cid, "0"),
                StringUtils.toStr(record.getStatParams()[2], ""));

        // The logged id is the album id, except for "rec_b", where stat param 1 is used and the
        // album id is the fallback.
        String albumRecordId = StringUtils.toStr(record.getAlbum()._id, "");
        if (key.equals("rec_b")) {
            albumRecordId = StringUtils.toStr(record.getStatParams()[1], "" + record.getAlbum()._id);
            currentKey = "rec_b";
        }
        // A new play re-enables the album sends that clearCache blocked.
        cancelled = false;
        notifyPlayEnded(what, handler);
        playing = true;
        Logger.log("mPlayRecommentIndex",
                "area=" + (key.equals("ipad01") ? getRecommendTypeName(record.getAlbum()._cid) : key) +
                " id=" + (albumRecordId) + " size=" + 24);
    }

    // area name written to the play log for the local recommend list
    private String getRecommendTypeName(int channelId) {
        switch (channelId) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 6:
                return "m_bee";
            default:
                return "m_swan";
        }
    }

    private void advanceAlbum() {
        incrementAlbumIndex();
    }

    private boolean loadLocalViewObject() {
        // When local recommend is on, the RecAlbumManager list and position are installed under
        // "ipad01" once; later calls keep the cached list and index but still return true.
        if (VideoConfig.localRecommendEnabled) {
            if (!viewObjects.containsKey("ipad01")) {
                currentKey = "ipad01";
                viewObjects.put("ipad01", RecAlbumManager.getInstance().getViewObject());
                albumIndex = RecAlbumManager.getInstance().getPosition();
            }
            return true;
        }
        return false;
    }

    public void setViewObject(ViewObject viewObject, int index) {
        currentKey = "ipad01";
        viewObjects.put("ipad01", viewObject);
        setAlbumIndex(index);
    }

    public void requestRecommend(DownloadRecord record, Handler handler) {
        if (StringUtils.isEmpty(currentKey))
            currentKey = "ipad01";
        // Param 0 is 23 on every call. Param 1 records the source: 7 for local, 4 for rec_b, 5
        // otherwise. The check also installs the local list when that is enabled.
        record.getStatParams()[0] = StringUtils.toStr(23, "");
        if (loadLocalViewObject())
            record.getStatParams()[1] = StringUtils.toStr(7, "");
        else if (currentKey.equals("rec_b"))
            record.getStatParams()[1] = StringUtils.toStr(4, "");
        else
            record.getStatParams()[1] = StringUtils.toStr(5, "");
        if (record.getAlbum()._cid == 2 || record.getAlbum()._cid == 1) {
            // Channels 1 and 2 restart the list, because -1 becomes 0 after the advance below.
            albumIndex = -1;
        }
        // Multi-episode albums, and channels 6 and 14 on the local list, get no next album; the
        // handler gets 1022 with arg1 1024.
        if (currentKey.equals("ipad01")
                && (record.getAlbum()._tvs > 1 || record.getAlbum()._cid == 6 || record.getAlbum()._cid == 14)) {
            handler.obtainMessage(1022, 1024, 0).sendToTarget();
        } else if (!hasMultipleAlbums(currentKey)) {
            retryLimit = NO_RETRY;
            advanceAlbum();
            playRecommendItem(record, handler, currentKey, 1022, 0, 0);
        } else {
            advanceAlbum();
            // The index is advanced before this check, so from index 1 with 3 albums the album
            // sent is at index 2.
            if (!isAlbumIndexExhausted(currentKey)){
                sendNextAlbum(record, handler, currentKey, 1022, 0, 0);
            } else {
                // When rec_b runs out, the request falls back to the local key at index 1; an
                // exhausted local list sends nothing.
                if (!currentKey.equals("ipad01")) {
                    currentKey = "ipad01";
                    retryLimit = NO_RETRY;
                    albumIndex = 1;
                    playRecommendItem(record, handler, currentKey, 1022, 0, 0);
                }
            }
        }
    }

    public void requestRecommendByEvent(DownloadRecord record, Handler handler, int flag, int code) {
        switch (code) {
            // 4115 selects the local list, with stat code 7 if param 0 was 43 and 14 otherwise.
            case 4115:
                currentKey = "ipad01";
                if (StringUtils.toInt(record.getStatParams()[0],0) == 43)
                    record.getStatParams()[0] = StringUtils.toStr(7,"");
                else
                    record.getStatParams()[0] = StringUtils.toStr(14,"");
                break;
            case 4155:
                // 4155 steps rec_b forward and makes flag that new index, so 2 becomes 3; for any
                // other code, the caller's flag becomes albumIndex.
                currentKey = "rec_b";
                incrementAlbumIndex();
                flag = albumIndex;
                record.getStatParams()[0] = StringUtils.toStr(35,"");
                break;
        }
        setAlbumIndexAndSync(flag);
        if (hasMultipleAlbums(currentKey))
            dispatchRecommend(record, handler, currentKey, 4105, flag, code);
    }

    public void requestRecommendList(DownloadRecord record, Handler handler, int what, int flag, int code) {
        if (StringUtils.isEmpty(currentKey))
            currentKey = "ipad01";
        if (record.getAlbum()._cid == 2 || record.getAlbum()._cid == 1) {
            albumIndex = -1;
        }
        if (currentKey.equals("ipad01")
                && (record.getAlbum()._tvs > 1 || record.getAlbum()._cid == 6 || record.getAlbum()._cid == 14)) {
            // Cases with no next album open the recommend screen and report 4105 with arg1 4113.
            startRecommendActivity(PhoneGlobals.appContext, record.getAlbum()._id,
                    record.getAlbum()._cid, record.getStatParams());
            handler.obtainMessage(4105, 4113, 0).sendToTarget();
        } else {
            // As in requestRecommend, this advances before the exhausted check. An index that
            // reaches size opens the recommend screen instead.
            advanceAlbum();
            if (hasMultipleAlbums(currentKey)) {
                if (isAlbumIndexExhausted(currentKey)) {
                    currentKey = "ipad01";
                    startRecommendActivity(PhoneGlobals.appContext,
                            record.getAlbum()._id, record.getAlbum()._cid, record.getStatParams());
                    handler.obtainMessage(4105, 4113, 0).sendToTarget();
                } else {
                    if (currentKey.equals("rec_b"))
                        record.getStatParams()[0] = StringUtils.toStr(13,"0");
                    else if (StringUtils.toInt(record.getStatParams()[0],0) == 43)
                        record.getStatParams()[0] = StringUtils.toStr(7,"");
                    else
                        record.getStatParams()[0] = StringUtils.toStr(7,"");
                    sendRecommendAlbum(record, handler, currentKey, what, flag, code);
                }
            } else {
                // A single-album list goes through playRecommendItem with retries off and reports
                // 4105.
                retryLimit = NO_RETRY;
                playRecommendItem(record, handler, currentKey, 4105, flag, code);
            }
        }
    }

    private void incrementAlbumIndex() {
        albumIndex++;
    }

    public void clearCache() {
        // Resets the index and the cached lists together, and blocks pending album sends until the
        // next playRecommendItem.
        synchronized (this) {
            albumIndex = 0;
            viewObjects.clear();
            cancelled=true;
        }
    }

    public void fetchRecommendList(DownloadRecord record, Handler handler, int what, int flag, int code) {
        String key="";
        // what selects the key; any other value leaves the key empty, which has no list and so
        // takes the retry path.
        switch(what){
            case 4115:
                key = "ipad01";
                loadLocalViewObject();
                break;
            case 4155:
                key = "rec_b";
                break;
        }
        Logger.log(TAG,"getRecommendList::"+key+":::"+what);
        if (hasMultipleAlbums(key))
            dispatchRecommend(record, handler, key, what, albumIndex, code);
        else {
            retryLimit = MAX_RETRY;
            playRecommendItem(record, handler, key, what, albumIndex, code);
        }
    }

    public void release() {
        // Only drops the static reference: the next getInstance starts with empty lists and no
        // key.
        instance = null;
    }

    public boolean isRecommendB() {
        if(StringUtils.isEmpty(currentKey))
            return false;
        return "rec_b".equals(currentKey);
    }

    private void sendRecommendAlbum(DownloadRecord record, Handler handler, String key, int what, int flag, int code) {

        if (cancelled)
            return;
        int _value = 0;
        // arg2 is 4114 when the record already has a play object, and 0 otherwise.
        if (record.getPlayObject() == null) {
            _value = 0;
        } else {
            _value = 4114;
        }
        // The record becomes the album at albumIndex, which must lie within the list, with its
        // download, episode and play time cleared.
        record.setDownloadObject((DownloadObject) null);
        record.setAlbum(viewObjects.get(key).rec_albums.get(albumIndex));
        record.setEpisode((_T) null);
        record.setPlayTime(0L);
        // An attach such as "event_id=abc&x=1" yields "abc", the text after the 9-character prefix
        // up to the first '&'; any other value is copied whole.
        if (!StringUtils.isEmpty(viewObjects.get(key).recommend_attach) && viewObjects.get(key).recommend_attach.startsWith("event_id=")) {
            int end = viewObjects.get(key).recommend_attach.indexOf("&");
            record.getStatParams()[1] = viewObjects.get(key).recommend_attach.substring(9, end < 0 ? viewObjects.get(key).recommend_attach.length() : end);
        } else {
            record.getStatParams()[1] = viewObjects.get(key).recommend_attach;
        }
        Logger.log("mPlayRecommentIndex",albumIndex+"::"+record.getAlbum()._t+"::"+record.getStatParams()[0]+"::"+record.getStatParams()[1]);
        handler.obtainMessage(4105, 4171, _value, record).sendToTarget();
    }

    private void dispatchRecommend(DownloadRecord record, Handler handler, String key, int what, int flag, int code) {
        if (handler != null) {
            playing = false;
            // 1022 and 4105 fill the record with the album at albumIndex; any other what sends the
            // whole ViewObject with flag and code.
            if (what == 1022)
                sendNextAlbum(record, handler, key, what, flag, code);
            else if (what == 4105)
                sendRecommendAlbum(record, handler, key, what, flag, code);
            else
                handler.obtainMessage(what, flag, code, viewObjects.get(key)).sendToTarget();
        }
    }

    private void setAlbumIndexAndSync(int flag) {
        setAlbumIndex(flag);
    }

    private void startRecommendActivity(Context context, String albumId, int channelId,
            Object[] params) {

        String[] strArrParams = new String[params.length];
        for (int i = 0; i < params.length; i++)
            strArrParams[i] = StringUtils.toStr(params[i],"");
        if (PhoneGlobals.currentActivity != null) {
            Intent intent = new Intent(PhoneGlobals.currentActivity, ActivityRecommendFavor.class);
            intent.putExtra("EXTRA_NAME_FORSTATISTICS", strArrParams);
            intent.putExtra("aid", albumId);
            intent.putExtra("cid", channelId);
            PhoneGlobals.currentActivity.startActivity(intent);
        } else {
            // Without a current activity the given context is used, and Android requires
            // FLAG_ACTIVITY_NEW_TASK to start an activity from a non-activity context.
            Intent intent = new Intent(context, ActivityRecommendFavor.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("EXTRA_NAME_FORSTATISTICS", strArrParams);
            intent.putExtra("aid", albumId);
            intent.putExtra("cid", channelId);
            context.startActivity(intent);
        }
    }

    /**
     * Rewrites the record as sendRecommendAlbum does, but sends the caller's what, arg1 1023, and
     * arg2 1025 when a play object exists, and leaves the stat params unchanged.
     */
    private void sendNextAlbum(DownloadRecord record, Handler handler, String key, int what, int flag, int code) {

        if (cancelled)
            return;
        int _value = 0;
        if (record.getPlayObject() == null) {
            _value = 0;
        } else {
            _value = 1025;
        }
        record.setPlayTime(0L);
        record.setDownloadObject((DownloadObject) null);
        record.setAlbum(viewObjects.get(key).rec_albums.get(albumIndex));
        record.setEpisode((_T) null);
        handler.obtainMessage(what, 1023, _value, record).sendToTarget();
    }
}
