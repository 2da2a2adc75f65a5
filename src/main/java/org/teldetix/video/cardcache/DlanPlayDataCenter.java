/*
 * Process-wide singleton that holds the state of the current casting session. That state covers
 * the stored Qimo descriptor, the episode list with its total and offset, the seek position, the
 * selection and the list of available rate codes. Callers fill it through plain setters. Every
 * rate helper reads the stored rateList through hasRate, so setRateList must run before mapRateUp,
 * mapRateDown, the filters or hasRate are used. applyPlayTypeSource writes the player's current
 * play type into the stored Qimo, and buildQimoCopy derives a fresh Qimo from it.
 */
package org.teldetix.video.cardcache;

import hessian.Qimo;

import java.util.ArrayList;
import java.util.List;

import org.teldetix.video.playcontrol.PlayType;
import org.teldetix.video.playcontrol.PlayerStateManager;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.plugin.qimo.IQimoService;

public class DlanPlayDataCenter {
    private final String logTag = "DlanPlayDataCenter";

    private static DlanPlayDataCenter instance;
    private boolean listReady = false;
    /**
     * Starts as an empty list, but setVideoList replaces the reference with whatever it is given,
     * including null.
     */
    private List<IQimoService.QimoVideoListItem> videoList = new ArrayList<>();

    /**
     * Has no default, so it stays null until setRateList is called, and hasRate iterates it
     * directly.
     */
    private List<Integer> rateList;

    private int seekTime = 0;

    private int totalCount = 0;

    private int offset = 0;

    private int resolutionIndex;

    /**
     * Defaults to 0; resetSelection sets it to -1, a value that no list position takes.
     */
    private int selectedIndex;

    private String sourceName;

    private boolean requesting = false;
    private boolean casting = false;

    private boolean local = false;

    private String sourceUrl;

    private boolean mirrored;


    private DlanPlayDataCenter(){

    }


    /**
     * The null check and the creation run under the class lock, so concurrent first calls create
     * only one instance.
     */
    public static DlanPlayDataCenter getInstance() {
        synchronized(DlanPlayDataCenter.class){
            if(instance == null){
                instance = new DlanPlayDataCenter();
            }
        }
        return instance;
    }

    public boolean isListReady() {
        return listReady;
    }

    public List<IQimoService.QimoVideoListItem> getVideoList() {
        return videoList;
    }

    public int getSeekTime() {
        return seekTime;
    }

    public void setListReady(boolean listReady) {
        this.listReady = listReady;
    }

    public void setVideoList(List<IQimoService.QimoVideoListItem> videoList) {
        this.videoList = videoList;
    }

    public void setSeekTime(int seekTime) {
        // Zero and negative values are stored as 0; for example, -500 becomes 0 while 1200 is
        // kept.
        if (seekTime > 0) {
            this.seekTime = seekTime;
        } else {
            this.seekTime = 0;
        }
    }

    public void resetSelection() {
        selectedIndex = -1;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setMirrored(boolean mirrored) {
        this.mirrored = mirrored;
    }

    public boolean isMirrored() {
        return mirrored;
    }

    public int getResolutionIndex() {
        return resolutionIndex;
    }

    public void setResolutionIndex(int resolutionIndex) {
        this.resolutionIndex = resolutionIndex;
    }

    public List<Integer> getRateList() {
        return rateList;
    }

    /**
     * Keeps only the rates that mapRateUp maps to themselves, which, checked case by case, are 14,
     * 15 and 16. For example, [4, 14, 2] gives [14]: 4 maps to 14 or -1 but never to 4, and 2 maps
     * to -1.
     */
    public List<Integer> filterRatesUp(List<Integer> rateList) {
        List<Integer> result = new ArrayList<>();
        for (Integer rate: rateList) {
            int mapped = mapRateUp(rate);
            if (mapped == rate) {
                result.add(rate);
            }
        }
        return result;
    }

    /**
     * Keeps only the rates that mapRateDown maps to themselves, which are 1, 2, 3, 4, 5, 10 and
     * 96. The rates 14, 15 and 16 map to 4, 5, 10 or -1, so they are always dropped. Example: [14,
     * 4, 96] gives [4, 96].
     */
    public List<Integer> filterRatesDown(List<Integer> rateList) {
        List<Integer> result = new ArrayList<>();
        for (Integer rate: rateList) {
            int mapped = mapRateDown(rate);
            if (mapped == rate) {
                result.add(rate);
            }
        }
        return result;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public void setRequesting(boolean requesting) {
        this.requesting = requesting;
    }

    public boolean isRequesting() {
        return requesting;
    }

    public void setCasting(boolean casting) {
        this.casting = casting;
    }

    public boolean isCasting() {
        return casting;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    private Qimo qimo;

    public void setQimo(Qimo qimo){
        this.qimo = qimo;
    }

    public Qimo getQimo(){
        return qimo;
    }

    public void setLocal(boolean local){
        this.local = local;
    }

    public boolean isLocal(){
        return local;
    }

    /**
     * Returns null when no Qimo is stored. Otherwise the copy takes its seek time from this
     * center's seekTime, not from the stored Qimo.
     */
    public Qimo buildQimoCopy() {
        Qimo result = null;
        if (qimo != null) {

            result = new Qimo.Builder(qimo.getAlbum_id(), qimo.getTv_id()).build();

            result.setSeekTime(DlanPlayDataCenter.getInstance().getSeekTime());
            result.setResolution(qimo.getResolution());
            result.setVideoName(qimo.getVideoName());
            result.setpListId(qimo.getpListId());
            result.setChannel_id(qimo.getChannel_id());
            result.setProgram_id(qimo.getProgram_id());

            result.setBoss(qimo.getBoss());
            result.setCtype(qimo.getCtype());
        }
        return result;
    }

    /**
     * Each entry is unboxed, so the comparison is by value. The method throws if rateList was
     * never set.
     */
    public boolean hasRate(int sampleRate) {
        boolean result = false;
        for(Integer rate : rateList) {
            if (rate == sampleRate) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * 映射到超清以上
     */
    public int mapRateUp(int rate) {
        // The rates 14, 15 and 16 map to themselves. The rates 4, 5 and 10 become 14, 15 and 16,
        // but only when that target is present in rateList. Everything else, including 1, 2, 3 and
        // 96, yields -1. Example: with rateList [4, 14], rate 4 gives 14; with rateList [4], it
        // gives -1.
        int result = -1;
        switch (rate) {
            case 1:
                break;
            case 2:
                break;
            case 3:
                break;
            case 4:
                if (hasRate(14)) {
                    result = 14;
                }
                break;
            case 5:
                if (hasRate(15)) {
                    result = 15;
                }
                break;
            case 14:
                result = 14;
                break;
            case 96:
                break;
            case 15:
                result = 15;
                break;
            case 16:
                result = 16;
                break;
            case 10:
                if (hasRate(16)) {
                    result = 16;
                }
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * 映射到对应的普通码率，无法映射时返回 -1
     */
    public int mapRateDown(int rate)
    {
        // This mirrors mapRateUp. The rates 1, 2, 3, 4, 5, 10 and 96 map to themselves. The rates
        // 14, 15 and 16 drop to 4, 5 and 10 only when that target is present in rateList, and
        // otherwise give -1. Example: with rateList [5, 15], rate 15 gives 5.
        int result = -1;
        switch (rate)
        {
            case 1:
                result = 1;
                break;
            case 2:
                result = 2;
                break;
            case 3:
                result = 3;
                break;
            case 4:
                result = 4;
                break;
            case 5:
                result = 5;
                break;
            case 14:
                if (hasRate(4)) {
                    result = 4;
                }
                break;
            case 10:
                result = 10;
                break;
            case 96:
                result = 96;
                break;
            case 15:
                if (hasRate(5)) {
                    result = 5;
                }
                break;
            case 16:
                if (hasRate(10)) {
                    result = 10;
                }
                break;
            default:
                break;
        }
        return result;
    }

    private PlayType playType = PlayType.INITIAL;

    public PlayType getPlayType(){
        return this.playType;
    }

    public void applyPlayTypeSource(){
        // Requires a stored Qimo, because every branch calls setFromSource on it. playType is
        // saved first, so getPlayType returns the new value.
        playType = PlayerStateManager.getInstance().getPlayerStatus();

        Logger.d(logTag, "qimo mCurrentPlayType " + playType);
        if(playType == PlayType.STANDARD){
            qimo.setFromSource(6);
        } else if (playType == PlayType.SOURCE_38) {
            qimo.setFromSource(38);
        } else if (playType == PlayType.SOURCE_14) {
            qimo.setFromSource(14);
        } else if (playType == PlayType.NO_SOURCE) {
            qimo.setFromSource(-99);
        }else if (playType == PlayType.STANDARD_SECONDARY)
        {
            qimo.setFromSource(6);
        }else if (playType == PlayType.SOURCE_69)
        {
            qimo.setFromSource(69);
        }else {
            qimo.setFromSource(6);
        }
    }

    /**
     * @deprecated
     */
    @Deprecated
    public String getAlbumId(){
        // Returns an empty string rather than null when no Qimo is stored.
        if (qimo != null) {
            return qimo.getAlbum_id();
        }
        return "";
    }

    /**
     * @deprecated
     */
    @Deprecated
    public String getTvId(){
        if (qimo != null) {
            return qimo.getTv_id();
        }
        return "";
    }


    public String getRateName(int rate) {
        // Rates that mapRateUp and mapRateDown pair, such as 4 and 14, share one display name. An
        // unknown rate is logged and returns null, so callers must handle a null result.
        String result = null;
        switch (rate) {
            case 1:
                result = "流畅";
                break;
            case 2:
                result = "高清";
                break;
            case 3:
                result = "超清";
                break;
            case 4:
                result = "720P";
                break;
            case 14:
                result = "720P";
                break;
            case 5:
                result = "1080P";
                break;
            case 15:
                result = "1080P";
                break;
            case 16:
                result = "4K";
                break;
            case 10:
                result = "4K";
                break;
            case 96:
                result = "极速";
                break;
            default:
                Logger.log(logTag, "Dlan rate not match use default rate ");
                break;
        }
        return result;
    }

    public void setRateList(List<Integer> rateList) {
        this.rateList = rateList;
    }
}
