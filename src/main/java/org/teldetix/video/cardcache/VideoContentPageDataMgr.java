/*
 * Manages the data behind a video play page. The constructor builds one card data manager per card
 * kind and registers each in the inherited mCardDataMgrs map. Page and card-list requests run on
 * new threads, and parsed pages come back through dispatchCardsFromPage, which binds each card to
 * its manager. A DiskLruCache keyed as albumId_tvId_type serves type-2 page data, and three flags
 * record per type whether a cache entry was found. Send methods raise request counters on the
 * renew and subscribe managers and callback methods lower them. getCurrentPageType and
 * getPlayCheckResult read manager state, and release tears everything down.
 */
package org.teldetix.video.cardcache;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import com.jakewharton.disklrucache.DiskLruCache;
import com.velreren.video.res.StringRes;
import org.teldetix.video.constants.ContentPageType;
import org.teldetix.video.constants.PlayCheckResult;
import org.teldetix.video.constants.PlayerMode;
import org.teldetix.video.playcontrol.PlayerDataManager;
import org.teldetix.video.playcontrol.PlayerSessionManager;
import org.teldetix.video.request.ListRequestConfig;
import org.teldetix.video.request.LoadRequestOptions;
import org.teldetix.video.request.PageLoadTask;
import org.teldetix.video.request.PlayerDataHelper;
import org.json.JSONObject;
import org.velreren.android.corejar.DownloadCache;
import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.deliver.utils.TimeRecorder;
import org.velreren.android.corejar.log.Logger;
import org.velreren.basecore.card.AbsCardDataMgr;
import org.velreren.basecore.card.AbsPageDataMgr;
import org.velreren.basecore.card.CardInternalNameEnum;
import org.velreren.basecore.card.model.Card;
import org.velreren.basecore.card.model.Page;
import org.velreren.basecore.card.parser.ParserHolder;
import org.velreren.basecore.debug.DebugLog;
import org.velreren.basecore.utils.NetWorkTypeUtils;
import org.velreren.basecore.utils.NetworkStatus;
import org.velreren.basecore.utils.StringUtils;
import org.velreren.basecore.utils.UIUtils;

public class VideoContentPageDataMgr extends AbsPageDataMgr {

    /**
     * Used to locate the cache directory and read the app version code; release sets it to null.
     */
    private Context context;

    /**
     * Each manager below is created once in the constructor and registered in mCardDataMgrs;
     * release sets most of them to null, so calls made after release see null managers.
     */
    private PlayDetailDataMgr detailMgr;
    private PresenterDataMgr presenterMgr;
    /**
     * The episode store is registered under both play_collection and play_old_program and receives
     * this manager in its constructor.
     */
    private CardDataStore episodeMgr;
    private FocusDataMgr focusMgr;
    private SeriesDataMgr seriesMgr;
    /**
     * Registered under both play_like and play_subject, so one instance holds the data for both
     * card names.
     */
    private GuessLikeDataMgr guessLikeMgr;
    private SurroundDataMgr surroundMgr;
    private SubscribeDataMgr subscribeMgr;
    private CommentDataMgr commentMgr;
    private VipRenewDataMgr vipRenewMgr;
    private ReadDataMgr readMgr;
    private StarDataMgr starMgr;

    //是否释放过
    private boolean released = false;
    // 是否装载过类型1的反射数据
    private boolean loadedFlag1 = false;
    // 是否装载过类型2的反射数据
    private boolean loadedFlag2 = false;
    // 是否装载过类型3的反射数据
    private boolean loadedFlag3 = false;
    // 回调分发器
    CallbackDispatcher callbackDispatcher;
    // 是否使用缓存
    private boolean cacheEnabled = true;
    // 缓存文件总大小
    private final int cacheSize = 10 * 8 * 1024;
    // 缓存文件夹名
    final String cacheDirName = "ReflectionDataCache";
    // 专用文件缓存
    DiskLruCache diskCache;
    // 要执行的请求任务，用于统一管理
    private List<PageLoadTask> pendingRequests = new ArrayList<>();
    //播放器侧回调持有对象
    private PlayerDataHelper playerCallbackHolder = new PlayerDataHelper();

    /**
     * Set only after dispatchCardsFromPage has processed a page that has cards.
     */
    protected String albumId;
    protected String tvId;

    /**
     * Registration order matters only where one manager holds two keys; callbackDispatcher is
     * created here because every failure path posts through it.
     */
    public VideoContentPageDataMgr(Context mContext){
        context = mContext;

        detailMgr = new PlayDetailDataMgr(context);
        mCardDataMgrs.put(CardInternalNameEnum.play_detail, detailMgr);
        presenterMgr = new PresenterDataMgr(context);
        mCardDataMgrs.put(CardInternalNameEnum.play_presenter, presenterMgr);
        focusMgr = new FocusDataMgr(context);
        mCardDataMgrs.put(CardInternalNameEnum.play_focus, focusMgr);
        seriesMgr = new SeriesDataMgr(context);
        mCardDataMgrs.put(CardInternalNameEnum.play_series, seriesMgr);
        episodeMgr = new CardDataStore(context, this);
        mCardDataMgrs.put(CardInternalNameEnum.play_collection, episodeMgr);
        mCardDataMgrs.put(CardInternalNameEnum.play_old_program, episodeMgr);
        guessLikeMgr = new GuessLikeDataMgr(context);
        mCardDataMgrs.put(CardInternalNameEnum.play_like, guessLikeMgr);
        mCardDataMgrs.put(CardInternalNameEnum.play_subject, guessLikeMgr);
        surroundMgr = new SurroundDataMgr(context);
        mCardDataMgrs.put(CardInternalNameEnum.play_around, surroundMgr);
        subscribeMgr = new SubscribeDataMgr(context);
        mCardDataMgrs.put(CardInternalNameEnum.play_subscribe2, subscribeMgr);
        commentMgr = new CommentDataMgr(context);
        mCardDataMgrs.put(CardInternalNameEnum.play_comment, commentMgr);
        readMgr = new ReadDataMgr(context);
        mCardDataMgrs.put(CardInternalNameEnum.play_read, readMgr);
        starMgr = new StarDataMgr(context);
        mCardDataMgrs.put(CardInternalNameEnum.play_star, starMgr);
        callbackDispatcher = new CallbackDispatcher();
        vipRenewMgr = new VipRenewDataMgr(context);
        mCardDataMgrs.put(CardInternalNameEnum.play_renew, vipRenewMgr);

        released = false;
    }

    /**
     * 显示网络状态toast
     * @param mActivity 当前上下文
     */

    public void showNetworkToast(Activity mActivity){
        // Shows the network-error toast when the network state is anything but 1; otherwise it may
        // show the VIP toast.
        if(detailMgr != null){
            if (detailMgr.getNetworkState() != 1) {
                UIUtils.toast(mActivity, StringRes.phone_download_net_error);
            } else if (detailMgr.getVipState() != 1) {
                // Reached only when the network state is 1, so the pay type alone decides this
                // case: 40 shows the VIP toast.
                if (detailMgr.getNetworkState() == 1 && detailMgr.getPayType() == 40) {
                    UIUtils.toast(mActivity, StringRes.phone_download_vip_error);
                }
            }
        }

        // This check is separate from the one above, so a network state of 0 together with an
        // UNKNOWN page type shows the network-error toast twice.
        if (getCurrentPageType() == ContentPageType.UNKNOWN) {
            UIUtils.toast(mActivity, StringRes.phone_download_net_error);
        }
    }

    /**
     * 异步请求Page数据
     */
    public void requestInfoAsync(String albumId, String tvId, int cardType, ResultCallback callback, LoadRequestOptions loadRequestOptions) {
        // && binds tighter than ||, so this fails when both ids are empty or when the options are
        // null. For example, albumId "", tvId "5" and null options report FAILED and start no
        // thread.
        if ((StringUtils.isEmpty(albumId) &&
                (StringUtils.isEmpty(tvId)) || loadRequestOptions == null)) {
            //调用方法错误
            callbackDispatcher.postResult(callback, CallbackType.FAILED, null);

            return;
        }

        // Each call starts its own unpooled thread, and the task receives this manager so it can
        // call back into it.
        Thread t = new Thread(new ReflectionRequestTask(this,albumId,tvId,cardType,callback,loadRequestOptions));
        t.start();
    }

    /**
     * 异步请求Card数据
     */
    public void requestCardsAsync(String albumId, String tvId, ResultCallback callback, List<CardInternalNameEnum> list, ListRequestConfig config) {
        // Unlike requestInfoAsync, only two empty ids fail here; a null config is replaced below.
        if (StringUtils.isEmpty(albumId) && StringUtils.isEmpty(tvId) ) {
            //调用方法错误
            callbackDispatcher.postResult(callback, CallbackType.FAILED, null);

            return;
        }

        if (config == null) {
            config = new ListRequestConfig();
        }
        // Card ids are appended to the config and the request counters are raised before the
        // worker thread starts. The list is copied with addAll, so it must be non-null.
        this.fillCardIds(list, config);
        this.sendCardDataRequests(list);
        Thread t = new Thread(new CardListRequestTask(this,config,albumId,tvId,list,callback));
        t.start();
    }

    public void requestEpisodeCards(String albumId, String tvId, ResultCallback callback, ListRequestConfig listRequestConfig){
        // After release the episode store is null, so the request fails through the dispatcher; if
        // the dispatcher is also gone, the callback is never called.
        if (episodeMgr != null) {
            if (listRequestConfig == null) {
                listRequestConfig = new ListRequestConfig();
            }

            // Any pageType the caller put in the config is overwritten: it takes page_t of the
            // current page, or "player_tabs" when there is no page or page_t is empty.
            if (mPage == null){
                listRequestConfig.pageType = "";
            }else {
                listRequestConfig.pageType = mPage.page_t;
            }

            if (StringUtils.isEmpty(listRequestConfig.pageType)) {
                listRequestConfig.pageType = "player_tabs"; // 默认值
            }

            episodeMgr.load(albumId, tvId, callback, listRequestConfig);
        } else if (callbackDispatcher != null) {
            callbackDispatcher.postResult(callback, CallbackType.FAILED, null);
        }
    }

    /**
     * dispatch {@link Card}数据,将其分发给具体的{@link AbsCardDataMgr}
     * @param page  Page数据对象
     */
    public void dispatchCardsFromPage(String albumId,String tvId,Page page) {
        // The base class is updated before the null check, so even a null page reaches
        // updateWithPage; an early return below leaves albumId and tvId unchanged.
        super.updateWithPage(page);

        if (page == null || StringUtils.isEmptyList(page.cards)) {
            return;
        }

        // The loop uses an index so the episode case can replace a card in place with
        // page.cards.set.
        for (int i = 0; i < page.cards.size(); i++) {
            Card card = page.cards.get(i);
            if (null == card){
                continue;
            }
            DebugLog.logDebug("dev_card_order",card.internal_name + "*******"+ card.order+"");
            // Names that map to no case in the switch below fall through it, and their cards are
            // not bound.
            CardInternalNameEnum cine = CardInternalNameEnum.valueOfwithDefault(card.internal_name);
            // Each card is bound inside its own try, so an exception from one manager is printed
            // and the remaining cards are still dispatched.
            try {
                switch (cine) {
                    case play_detail: {
                        detailMgr.bindCard(albumId, tvId, card);
                        mCardDataMgrs.put(cine, detailMgr);
                        break;
                    }
                    case play_presenter: {
                        presenterMgr.bindCard(albumId, tvId, card);
                        mCardDataMgrs.put(cine, presenterMgr);
                        break;
                    }
                    case play_collection: //多数playercard 使用的同一个acard
                    case play_old_program: {
                        // When the episode store is already ready, its own card is kept and
                        // swapped into the page in place of the incoming one; only a store that is
                        // not ready binds the new card.
                        if (episodeMgr.isReady()) {
                            updateCard(episodeMgr.getCard());
                            page.cards.set(i, episodeMgr.getCard());
                        } else {
                            episodeMgr.bindCard(albumId, tvId, card);
                        }
                        // Putting the manager back under this name restores any map entry that
                        // releaseCards removed earlier.
                        mCardDataMgrs.put(cine, episodeMgr);
                        break;
                    }
                    case play_like: //多数playercard 使用的同一个acard
                    case play_subject: {
                        guessLikeMgr.bindCard(albumId, tvId, card);
                        mCardDataMgrs.put(cine, guessLikeMgr);
                        break;
                    }
                    case play_series: {
                        seriesMgr.bindCard(albumId, tvId, card);
                        mCardDataMgrs.put(cine, seriesMgr);
                        break;
                    }
                    case play_around: {
                        surroundMgr.bindCard(albumId, tvId, card);
                        mCardDataMgrs.put(cine, surroundMgr);
                        break;
                    }
                    case play_subscribe2: {
                        subscribeMgr.bindCard(albumId, tvId, card);
                        mCardDataMgrs.put(CardInternalNameEnum.play_subscribe2, subscribeMgr);
                        break;
                    }
                    case play_focus: {
                        focusMgr.bindCard(albumId, tvId, card);
                        mCardDataMgrs.put(CardInternalNameEnum.play_focus, focusMgr);
                        break;
                    }
                    case play_comment: {
                        commentMgr.bindCard(albumId, tvId, card);
                        mCardDataMgrs.put(CardInternalNameEnum.play_comment, commentMgr);
                        break;
                    }
                    case play_read: {
                        readMgr.bindCard(albumId, tvId, card);
                        mCardDataMgrs.put(CardInternalNameEnum.play_read, readMgr);
                        break;
                    }
                    case play_star: {
                        starMgr.bindCard(albumId, tvId, card);
                        mCardDataMgrs.put(CardInternalNameEnum.play_star, starMgr);
                        break;
                    }
                    case play_renew: {
                        vipRenewMgr.bindCard(albumId, tvId, card);
                        mCardDataMgrs.put(cine, vipRenewMgr);
                        break;
                    }
                }
            }
            catch (Exception e){
                e.printStackTrace();
            }
        }

        this.albumId = albumId;
        this.tvId = tvId;
    }

    /**
     * 根据cardInternalNames列表，发送对应的request请求
     */
    public void sendCardDataRequests(List<CardInternalNameEnum> cardInternalNames){
        // Only play_renew, play_subscribe2 and all_card change anything; other names pass through
        // sendCardDataRequest without effect.
        if (!StringUtils.isEmptyList(cardInternalNames)) {
            for (int i = 0; i < cardInternalNames.size(); i++) {
                sendCardDataRequest(cardInternalNames.get(i));
            }
        }
    }

    /**
     * 根据需求CardName列表，获取后台Request所使用的CardId字符串
     */
    public void fillCardIds(List<CardInternalNameEnum> cards, ListRequestConfig config) {
        // The names are copied so iteration runs over a private list. The ids are appended to the
        // config's existing strings, so calling twice with the same config adds them twice.
        List<CardInternalNameEnum> cardNames = new ArrayList<>();
        cardNames.addAll(cards);
        Iterator<CardInternalNameEnum> it = cardNames.iterator();
        StringBuilder sb = new StringBuilder(config.cardIds);
        StringBuilder cardShowType = new StringBuilder(config.cardShowTypes);

        while (it.hasNext()) {
            CardInternalNameEnum cine = it.next();
            // The checks are independent ifs, so one name can add several ids. all_card adds all
            // nine ids, and play_old_program adds both the episode id and the star id.
            if (cine == CardInternalNameEnum.play_detail || cine == CardInternalNameEnum.all_card) {
                sb.append(detailMgr.getCardID()).append(",");
                cardShowType.append("album_detail").append(",");
            }
            if (cine == CardInternalNameEnum.play_presenter || cine == CardInternalNameEnum.all_card) {
                // The presenter id adds no show type, so cardIds and cardShowTypes can hold
                // different counts: all_card gives nine ids but eight show types.
                sb.append(presenterMgr.getCardID()).append(",");
            }
            if (cine == CardInternalNameEnum.play_focus || cine == CardInternalNameEnum.all_card) {
                sb.append(focusMgr.getCardID()).append(",");
                cardShowType.append("focus_list").append(",");
            }
            if (cine == CardInternalNameEnum.play_collection|| cine == CardInternalNameEnum.play_old_program || cine == CardInternalNameEnum.all_card) {
                sb.append(episodeMgr.getCardID()).append(",");
                cardShowType.append("choose_set").append(",");
            }
            if (cine == CardInternalNameEnum.play_like || cine == CardInternalNameEnum.play_subject || cine == CardInternalNameEnum.all_card) {
                sb.append(guessLikeMgr.getCardID()).append(",");
                cardShowType.append("favor_list").append(",");
            }
            if (cine == CardInternalNameEnum.play_star || cine == CardInternalNameEnum.play_old_program || cine == CardInternalNameEnum.all_card) {
                sb.append(starMgr.getCardID()).append(",");
                cardShowType.append("rank_list").append(",");
            }
            if (cine == CardInternalNameEnum.play_comment || cine == CardInternalNameEnum.all_card) {
                sb.append(commentMgr.getCardID()).append(",");
                cardShowType.append("video_comment").append(",");
            }
            if (cine == CardInternalNameEnum.play_subscribe2 || cine == CardInternalNameEnum.all_card) {
                sb.append(subscribeMgr.getCardID()).append(",");
                cardShowType.append("category_v").append(",");
            }
            if (cine == CardInternalNameEnum.play_renew || cine == CardInternalNameEnum.all_card) {
                sb.append(vipRenewMgr.getCardID()).append(",");
                cardShowType.append("play_renew").append(",");
            }
        }

        // Every entry ends with a comma. For example, [play_focus] with empty starting strings
        // gives "<focus id>," and "focus_list,".
        config.cardIds = sb.toString();
        config.cardShowTypes = cardShowType.toString();
    }

    /***
     * 根据给定的cardInternalName来请求对应的卡片数据
     */
    public void sendCardDataRequest(CardInternalNameEnum cine) {

        // Each case here has a matching dataRequestBack in callbackCardData, so every send for a
        // name is paired with a callback for that same name.
        if (cine == null)
            return;
        AbsCardDataMgr cardDataMgr = null;

        switch (cine) {
            case play_renew: {
                cardDataMgr = getCardDataMgr(CardInternalNameEnum.play_renew);
                if (cardDataMgr != null) {
                    cardDataMgr.dataRequestSend();
                    Logger.e("vipCard"," card vip request + 1");
                }
                break;
            }
            case play_subscribe2: {
                cardDataMgr = getCardDataMgr(CardInternalNameEnum.play_subscribe2);
                if (cardDataMgr != null)
                    cardDataMgr.dataRequestSend();
                break;
            }
            // all_card raises the counters of both the renew and subscribe managers; a null
            // manager is skipped.
            case all_card: {
                cardDataMgr = getCardDataMgr(CardInternalNameEnum.play_renew);
                if (cardDataMgr != null) {
                    cardDataMgr.dataRequestSend();
                    Logger.e("vipCard"," all card vip request + 1");
                }

                cardDataMgr = getCardDataMgr(CardInternalNameEnum.play_subscribe2);
                if (cardDataMgr != null) {
                    cardDataMgr.dataRequestSend();
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * 是否有反射数据加载过
     * @return true 存在反射数据
     */
    public boolean hasReflectionData() {
        // True if the cache held a non-empty entry on the most recent loadReflectionCache call for
        // any of types 1, 2 or 3.
        return (this.loadedFlag1 || this.loadedFlag2 || this.loadedFlag3);
    }

    /**
     * 检查反射数据缓存是否存在
     * @param albumId   专辑id
     * @param tvId      剧集id
     * @param reflectionType  反射类型
     * @return 是否命中
     */
    public boolean loadReflectionCache(String albumId, String tvId, int reflectionType) {
        // Unlike tryLoadFromCache, this checks any reflection type and only records whether the
        // entry exists; it neither parses nor dispatches the entry.
        boolean cacheFlag = false;
        if (cacheEnabled) {
            try {
                // Example key: albumId "100", tvId "200" and type 2 give "100_200_2", the same
                // format used by requestCardPage.
                String key = albumId + "_" + tvId + "_" + reflectionType;
                openDiskCache(context, cacheDirName);
                String rs = "";
                // If openDiskCache failed, diskCache stays null, this call throws, and the catch
                // leaves the result false.
                DiskLruCache.Snapshot snapshot = diskCache.get(key);
                if (snapshot != null) {
                    Logger.e("VideoContentPageDataMgr", "requestReflactionInfo hit cache: " + key);
                    InputStream inputStream = snapshot.getInputStream(0);
                    rs = readStreamToString(inputStream);
                }

                if (!StringUtils.isEmpty(rs)) {
                    cacheFlag = true;
                    setReflectionState(reflectionType,cacheFlag);
                    return cacheFlag;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A miss, a disabled cache or an exception records false, which clears a true flag left by
        // an earlier call.
        setReflectionState(reflectionType,cacheFlag);
        return cacheFlag;
    }

    /**
     * Serves only type-2 requests. On a non-empty hit it parses the JSON into a Page, binds its
     * cards through dispatchCardsFromPage and then sends SUCCESS with that page to the callback.
     */
    boolean tryLoadFromCache(String albumId, String tvId, int reflectionType, ResultCallback resultCallback) {
        boolean cacheFlag = false;
        if (cacheEnabled && isReflectionCardType(reflectionType)) {
            try {
                String key = albumId + "_" + tvId + "_" + reflectionType;
                Logger.e("VideoContentPageDataMgr", "requestReflactionInfo test cache: " + key);
                openDiskCache(context, cacheDirName);
                String rs = "";
                // The inner try keeps a failed read from skipping the rest of the method: rs stays
                // empty and the method returns false.
                try {
                    DiskLruCache.Snapshot snapshot = diskCache.get(key);
                    if (snapshot != null) {
                        Logger.e("VideoContentPageDataMgr", "requestReflactionInfo hit cache: " + key);
                        InputStream inputStream = snapshot.getInputStream(0);
                        rs = readStreamToString(inputStream);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // cacheFlag is set to true as soon as non-empty text is read, before parsing
                // starts.
                if (!StringUtils.isEmpty(rs)) {
                    cacheFlag = true;
                    try {
                        TimeRecorder.onTaskStart(QYVideoLib.s_globalContext, "parse");
                        Page page = ParserHolder.getInstance().parse(new JSONObject(rs));
                        dispatchCardsFromPage(albumId, tvId, page);
                        callbackDispatcher.sendResult(resultCallback, CallbackType.SUCCESS, page);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return cacheFlag;
    }

    // 只有类型2的请求走缓存
    private boolean isReflectionCardType(int cardType) {
        // Only type 2 returns true; every other value, including 1 and 3, returns false.
        boolean reflectionFlag = false;
        switch (cardType){
            case 2:{
                reflectionFlag = true;
                break;
            }
        }

        return reflectionFlag;
    }

    void openDiskCache(Context context, String cacheDirName) {
        // Opens the cache only once. If open throws an IOException, diskCache stays null and the
        // next call tries again.
        if (diskCache == null) {
            try {
                File file = getCacheFile(context, cacheDirName);
                if (!file.exists()) {
                    file.mkdirs();
                }
                // The app version code is passed as the cache version, and DiskLruCache discards
                // existing entries when that version changes. A value count of 1 means each key
                // holds one value, read back with index 0.
                this.diskCache = DiskLruCache.open(file, this.getVersionCode(context), 1, (long) cacheSize);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private int getVersionCode(Context context) {
        // Falls back to 1 when the package lookup fails.
        int versionCode = 1;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    private File getCacheFile(Context context, String dirName) {
        // Resolves to the named subdirectory inside the app's internal cache directory.
        String cachePath = context.getCacheDir().getPath();
        File file = new File(cachePath + File.separator + dirName);
        return file;
    }

    /**
     * Reads in chunks of 2048 chars using the reader's default charset. It returns null if reading
     * throws, and closing the reader also closes the snapshot stream.
     */
    private String readStreamToString(InputStream inputStream) {
        String line = null;
        InputStreamReader reader = null;
        StringWriter stringWriter = new StringWriter();
        try {
            reader = new InputStreamReader(inputStream);
            char[] buffer = new char[2048];
            int len;
            while (-1 != (len = reader.read(buffer))) {
                stringWriter.write(buffer, 0, len);
            }
            line = stringWriter.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return line;
    }

    private void releaseCards(List<CardInternalNameEnum> cardNames){

        // Does nothing without a current page. Each name's map entry is removed before its card is
        // taken out of the page and its data released.
        if (mPage != null && !StringUtils.isEmptyList(cardNames)) {
            AbsCardDataMgr cardDataMgr;
            CardInternalNameEnum cardInternalNameEnum;
            for (int i = 0; i < cardNames.size(); i++) {
                cardInternalNameEnum = cardNames.get(i);

                // Removing one name leaves the other key of a shared manager in place. For
                // example, removing play_collection still leaves the episode store under
                // play_old_program.
                cardDataMgr = mCardDataMgrs.remove(cardInternalNameEnum);

                if (cardDataMgr != null) {
                    mPage.removeCard(cardDataMgr.getCard());
                    cardDataMgr.releaseData();
                }
            }
        }
    }

    public String getPageTypeString() {
        return "";
    }

    public PlayCheckResult getPlayCheckResult() {
        // The checks run in priority order, and the first match wins. Play scene 1 or detail play
        // type 3 plays directly before any page or download state is looked at.
        if (PlayerDataManager.getInstance().getPlayScene() == 1 || (detailMgr != null && detailMgr.getPlayType() == 3)) {
            return PlayCheckResult.PLAY_DIRECT;
        }
        // A local player mode with the network off also plays directly.
        if (PlayerSessionManager.getInstance().getPlayerMode() == PlayerMode.LOCAL && NetWorkTypeUtils.getNetworkStatus(QYVideoLib.s_globalContext) == NetworkStatus.OFF) {
            return PlayCheckResult.PLAY_DIRECT;
        }
        ContentPageType currentPageType = getCurrentPageType();

        boolean isDownloadedVideo = false;
        // These locals take their ids from PlayerDataManager and hide the fields of the same name.
        String tvId = PlayerDataManager.getInstance().getTvId();
        String albumId = PlayerDataManager.getInstance().getAlbumId();

        // For DOWNLOAD_RATE pages a finished download wins, then a network state other than 1,
        // then a VIP state other than 1 with pay type 40; anything else gives RATE_AVAILABLE.
        if (currentPageType == ContentPageType.DOWNLOAD_RATE) {
            if ((DownloadCache.getInstance().getFinishedDownload(albumId, tvId) != null)) {
                return PlayCheckResult.RATE_DOWNLOADED;
            } else if (detailMgr != null && detailMgr.getNetworkState() != 1) {
                return PlayCheckResult.NETWORK_ERROR;
            } else if (detailMgr != null && detailMgr.getVipState() != 1 && detailMgr != null && detailMgr.getNetworkState() == 1 && detailMgr != null && detailMgr.getPayType() == 40) {
                return PlayCheckResult.BLOCKED;
            } else {
                return PlayCheckResult.RATE_AVAILABLE;
            }

        } else if (currentPageType == ContentPageType.UNKNOWN) {
            return PlayCheckResult.BLOCKED;
        }
        // With a download count above 0 or a load state of 1, the lookup uses the album and tv
        // ids; otherwise it looks up the detail manager's download key under "DOWNLOAD".
        if (detailMgr != null) {
            if(detailMgr.getDownloadCount()>0) {
                isDownloadedVideo = (DownloadCache.getInstance().getFinishedDownload(albumId, tvId) != null);
            }else if(detailMgr.getLoadState() == 1){
                isDownloadedVideo = (DownloadCache.getInstance().getFinishedDownload(albumId, tvId) != null);
            }else{
                isDownloadedVideo = (DownloadCache.getInstance().getItem("DOWNLOAD", detailMgr.getDownloadKey()) != null);
            }
        }
        if (isDownloadedVideo) {
            return PlayCheckResult.DOWNLOADED;
        } else if (detailMgr != null) {
            if (detailMgr.getNetworkState() != 1) {
                return PlayCheckResult.NETWORK_ERROR;
            } else if (detailMgr.getVipState() != 1) {
                if (detailMgr.getNetworkState() == 1 && detailMgr.getPayType() == 40) {
                    return PlayCheckResult.BLOCKED;
                }
            }
            return PlayCheckResult.PLAY_DIRECT;
        } else {
            return PlayCheckResult.BLOCKED;
        }

    }

    public ContentPageType getCurrentPageType() {
        // Priority order: episode data, then surround data, then guess-like data marked preferred,
        // then download rates for detail video types 1, 2, 3, 4 and 6, then any non-empty
        // guess-like data, and finally UNKNOWN.
        if (episodeMgr != null && !episodeMgr.isEmpty()) {
            return ContentPageType.EPISODE;
        } else if (surroundMgr != null && !surroundMgr.isEmpty()) {
            return ContentPageType.SURROUND;
        } else if (guessLikeMgr != null && !guessLikeMgr.isEmpty() && guessLikeMgr.isPreferred()) {
            return ContentPageType.GUESS_LIKE;
        } else if (detailMgr != null) {
            switch (detailMgr.getVideoType()) {
                case 1:
                case 2:
                case 3:
                case 4:
                case 6:
                    // Example: video type 2 with an empty rate list falls through, so the result
                    // is GUESS_LIKE if guess-like data exists and UNKNOWN if it does not.
                    if (!StringUtils.isEmptyList(detailMgr.getDownloadRates()))
                        return ContentPageType.DOWNLOAD_RATE;
                    break;
                default:
                    break;
            }
        }

        if (guessLikeMgr != null && !guessLikeMgr.isEmpty()) {
            return ContentPageType.GUESS_LIKE;
        }

        return ContentPageType.UNKNOWN;
    }

    /***
     * 被动的等待request回调请求卡片数据，并改变request状态
     * @param menu_id 请求类型
     */
    public void sendPart3DataBack(int menu_id){
        AbsCardDataMgr cardDataMgr = null;
        // Only menu id 3 does anything; it lowers the same two counters that sendPart3DataRequest
        // raises for type 3.
        switch(menu_id){
            case 3:{
                cardDataMgr = getCardDataMgr(CardInternalNameEnum.play_renew);
                if (cardDataMgr != null) {
                    cardDataMgr.dataRequestBack();
                    Logger.e("vipCard"," part3 vip request - 1");
                }

                cardDataMgr = getCardDataMgr(CardInternalNameEnum.play_subscribe2);
                if (cardDataMgr != null)
                    cardDataMgr.dataRequestBack();
                break;
            }
        }
    }

    /***
     * 被动的等待request回调请求卡片数据，并改变request状态
     */
    public void callbackCardDataList(List<CardInternalNameEnum> cardInternalNames){
        // The callback counterpart of sendCardDataRequests; it lowers counters for the same names
        // that raised them.
        if (!StringUtils.isEmptyList(cardInternalNames)) {
            for (int i = 0; i < cardInternalNames.size(); i++) {
                callbackCardData(cardInternalNames.get(i));
            }
        }
    }

    /**
     * 被动的等待request回调请求卡片数据，并改变request状态
     */
    public void callbackCardData(CardInternalNameEnum cine){
        if (cine == null)
            return;
        AbsCardDataMgr cardDataMgr = null;

        // The cases mirror those in sendCardDataRequest; all_card lowers both the renew and
        // subscribe counters.
        switch (cine) {
            case play_renew: {
                cardDataMgr = getCardDataMgr(CardInternalNameEnum.play_renew);
                if (cardDataMgr != null) {
                    cardDataMgr.dataRequestBack();
                    Logger.e("vipCard"," card vip request - 1");
                }
                break;
            }
            case play_subscribe2: {
                cardDataMgr = getCardDataMgr(CardInternalNameEnum.play_subscribe2);
                if (cardDataMgr != null)
                    cardDataMgr.dataRequestBack();
                break;
            }
            case all_card: {
                cardDataMgr = getCardDataMgr(CardInternalNameEnum.play_renew);
                if (cardDataMgr != null) {
                    cardDataMgr.dataRequestBack();
                    Logger.e("vipCard"," all card vip request - 1");
                }

                cardDataMgr = getCardDataMgr(CardInternalNameEnum.play_subscribe2);
                if (cardDataMgr != null)
                    cardDataMgr.dataRequestBack();
                break;
            }
            default:
                break;
        }
    }


    /***
     * 获取选集板块的数据管理器
     */
    public CardDataStore getEpisodeDataMgr(){
        // Checks play_collection first and then play_old_program. It returns null when neither
        // entry holds a CardDataStore, for example after releaseCards has removed both.
        if (mCardDataMgrs != null) {
            AbsCardDataMgr cardDataMgr = mCardDataMgrs.get(CardInternalNameEnum.play_collection);

            if(cardDataMgr instanceof CardDataStore){
                return (CardDataStore) cardDataMgr;
            }

            cardDataMgr = mCardDataMgrs.get(CardInternalNameEnum.play_old_program);
            if( cardDataMgr instanceof  CardDataStore){
                return (CardDataStore) cardDataMgr;
            }
        }

        return null;
    }

    /**
     * 释放Card数据
     */
    public void releaseAllCardData() {
        // Managers registered under two names get releaseData once per name. The entries stay in
        // the map. A ConcurrentModificationException ends the loop early, so any remaining
        // managers are not released.
        try {
            for (Map.Entry<CardInternalNameEnum, AbsCardDataMgr> entry : mCardDataMgrs.entrySet()) {
                entry.getValue().releaseData();
            }
        }catch (ConcurrentModificationException e){
            Logger.e("VideoContentPageDataMgr", "ConcurrentModificationException");
        }

        mPage = null;

    }

    private void setReflectionState(int reflectionType, boolean isLoad){
        // Only types 1, 2 and 3 have a flag; any other value leaves all three flags unchanged.
        if(reflectionType == 1){
            loadedFlag1 = isLoad;
        }

        if(reflectionType == 2){
            loadedFlag2 = isLoad;
        }

        if(reflectionType == 3){
            loadedFlag3 = isLoad;
        }
    }

    /**
     * Closing the writer flushes the content and also closes the given stream, so the caller must
     * not reuse os afterward. The text is encoded with the default charset.
     */
    void writeToStream(final OutputStream os, String content) {
        BufferedWriter buffWriter = null;
        try {
            buffWriter = new BufferedWriter(new OutputStreamWriter(os));
            buffWriter.write(content);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (buffWriter != null) {
                    buffWriter.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }

    void requestCardPage(
            final String albumId, final String tvId, final int reflectionType,
            final ResultCallback resultCallback, boolean needCache, LoadRequestOptions loadRequestOptions) {
        // A null options object is replaced, and the ids, reflection type and source data are
        // always written into it, overwriting any values the caller set.
        if (loadRequestOptions == null) {
            loadRequestOptions = new LoadRequestOptions();
        }
        loadRequestOptions.albumId = albumId;
        loadRequestOptions.tvId = tvId;
        loadRequestOptions.reflectionType = reflectionType;
        loadRequestOptions.sourceInfo = PlayerDataManager.getInstance().getSourceInfo();
        loadRequestOptions.sourceType = PlayerDataManager.getInstance().getSourceType();
        final RequestHandle2 requestHandle = RequestManager.getInstance().obtain(reflectionType);
        // Same albumId_tvId_type format as the cache lookups, for example "100_200_3".
        final String key = albumId + "_" + tvId + "_" + reflectionType;
        // Counters are raised and the handle is marked REQUEST_START before the load starts, so
        // the callback finds the state already set.
        sendPart3DataRequest(reflectionType);
        RequestManager.getInstance().updateState(requestHandle, RequestConstants.REQUEST_START);
        PageLoadTask  loadTask = new PageLoadTask();
        loadTask.load(context, new CustomResultCallback(this, reflectionType, requestHandle, key, albumId, tvId, resultCallback, needCache), loadRequestOptions);
        // After release the task still runs but is not tracked, so nothing will cancel it.
        if(!released) {
            pendingRequests.add(loadTask);
        }
    }

    public void sendPart3DataRequest(int reflectionType){
        // Only type 3 raises the renew and subscribe counters; sendPart3DataBack with id 3 lowers
        // them.
        switch(reflectionType){
            case 3:{
                AbsCardDataMgr card = null;
                card = getCardDataMgr(CardInternalNameEnum.play_renew);
                if (card != null) {
                    card.dataRequestSend();
                    Logger.e("vipCard"," part3 vip request + 1");
                }

                card = getCardDataMgr(CardInternalNameEnum.play_subscribe2);
                if (card != null)
                    card.dataRequestSend();
                break;
            }
        }
    }

    @Override
    public void release() {
        // Set first so that any requestCardPage call made during teardown no longer tracks its
        // task.
        released = true;

        // Card data is released while the managers are still referenced; the lines below then set
        // them to null.
        releaseAllCardData();

        resetFlags();

        detailMgr = null;
        presenterMgr = null;
        episodeMgr = null;
        focusMgr = null;
        this.surroundMgr = null;
        commentMgr = null;
        readMgr=null;
        subscribeMgr = null;

        if (diskCache != null) {
            try {
                diskCache.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        diskCache = null;
        vipRenewMgr = null;

        if (callbackDispatcher != null) {
            callbackDispatcher.release();
        }
        callbackDispatcher = null;
        // Cancels every tracked load task so its callback work stops, then clears the list.
        if (!StringUtils.isEmptyList(pendingRequests)) {
            for (int i = 0; i < pendingRequests.size(); i++) {
                pendingRequests.get(i).cancel();
            }
            pendingRequests.clear();
        }

        //释放池子中的接口调用
        if(playerCallbackHolder != null) {
            playerCallbackHolder.clear();
            playerCallbackHolder = null;
        }

        // RequestManager is a shared singleton, so this releases every handle it holds, not only
        // those obtained here.
        RequestManager.getInstance().releaseAll();

        context = null;
        mPage = null;
    }

    private void resetFlags() {
        // Clears the state that hasReflectionData reports, so it returns false after release.
        loadedFlag1 = false;
        loadedFlag2 = false;
        loadedFlag3 = false;
    }
}
