package org.velreren.android.corejar.database;

import org.velreren.android.corejar.model.DownloadObject;
import org.velreren.android.corejar.model.DownloadObject.DisplayType;
import org.velreren.android.corejar.model.DownloadStatus;

/**
 * 构造下载对象（视频下载记录）
 */
public class DownloadObjectFactory {

    /**
     * @param fileName 文件名
     * @param downloadFileDir 保存目录
     * @param progress 进度（百分比）
     * @param status 下载状态
     * @param albumId 专辑id
     * @param tvId 视频id
     * @param imgUrl 封面
     * @param text 标题
     * @param subTitle 副标题
     * @param downloadRequestUrl 下载请求地址
     * @param episode 集数
     * @param f4vJsonUrl f4v 分段信息地址
     * @param cid 频道id
     * @param clm 栏目
     * @param resType 码流
     * @param canPlay 调用方总是传 true，下载对象不保存此值
     * @param displayType 显示方式
     * @param albumTitle 专辑名
     * @param year 年份
     * @param vid vid
     */
    public static DownloadObject create(String fileName, String downloadFileDir, int progress,
            DownloadStatus status, String albumId, String tvId, String imgUrl, String text,
            String subTitle, String downloadRequestUrl, int episode, String f4vJsonUrl, int cid,
            String clm, int resType, boolean canPlay, DisplayType displayType, String albumTitle,
            String year, String vid) {
        DownloadObject obj = new DownloadObject(albumId, tvId, text);
        obj.fileName = fileName;
        obj.downloadFileDir = downloadFileDir;
        obj.progress = progress;
        obj.status = status;
        obj.imgUrl = imgUrl;
        obj.subTitle = subTitle;
        obj.downloadRequestUrl = downloadRequestUrl;
        obj.episode = episode;
        obj.f4vJsonUrl = f4vJsonUrl;
        obj.cid = cid;
        obj.clm = clm;
        obj.res_type = resType;
        obj.displayType = displayType;
        obj._a_t = albumTitle;
        obj.year = year;
        obj.vid = vid;
        return obj;
    }
}
