package org.velreren.android.corejar.utils;

import android.content.Context;

import org.velreren.android.corejar.deliver.share.ShareBean;
import org.velreren.android.corejar.model.DownloadRecord;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import hessian._A;
import hessian._T;

/**
 * Share helpers: which share apps are installed, cleaning a page address before it is shared,
 * and filling a share from the video that plays.
 */
public class ShareUtils {

    public static final String QQ_PACKAGE = "com.tencent.mobileqq";
    public static final String ALIPAY_PACKAGE = "com.eg.android.AlipayGphone";

    /** Pages the activity centre web view went through, newest on top; null while it is closed. */
    public static java.util.Stack<String> actionURLStack;

    /** Address, text, title and images shared from the activity centre page. */
    public static String actionURL = "";
    public static String desc = "";
    public static String title = "";
    public static String imgSrc = "";
    public static String bitmapUrl = "";

    public static boolean isMobileQQSupportShare(Context context) {
        return ApkUtil.isAppInstalled(context, QQ_PACKAGE);
    }

    public static boolean isMobileAPSupportShare(Context context) {
        return ApkUtil.isAppInstalled(context, ALIPAY_PACKAGE);
    }

    /**
     * Gives each named query parameter of the address the value replacement; an empty
     * replacement takes the parameter out of the address.
     */
    public static String replaceAccessTokenReg(String url, String[] names, String replacement) {
        if (url == null || names == null) {
            return url;
        }
        String result = url;
        for (String name : names) {
            if (name == null || name.length() == 0) {
                continue;
            }
            Pattern p = Pattern.compile("([?&])" + Pattern.quote(name) + "=[^&#]*");
            Matcher m = p.matcher(result);
            if (replacement == null || replacement.length() == 0) {
                result = m.replaceAll("$1");
                result = result.replace("?&", "?").replaceAll("&&+", "&");
                if (result.endsWith("&")) {
                    result = result.substring(0, result.length() - 1);
                }
            } else {
                result = m.replaceAll("$1" + Matcher.quoteReplacement(name + "=" + replacement));
            }
        }
        return result;
    }

    /** Fills the share's ids, title and picture from the playing record where they are unset. */
    public static void setPlayerObj(ShareBean bean, DownloadRecord record) {
        if (bean == null || record == null) {
            return;
        }
        _A album = record.getAlbum();
        _T video = record.getVideo();
        if (album != null) {
            if (bean.getR() == null || bean.getR().length() == 0) {
                bean.setR(album._id);
            }
            if (bean.getTitle() == null || bean.getTitle().length() == 0) {
                bean.setTitle(album._t);
            }
            if (bean.getBitmapUrl() == null || bean.getBitmapUrl().length() == 0) {
                bean.setBitmapUrl(album.v2_img != null && album.v2_img.length() > 0 ? album.v2_img : album._img);
            }
        }
        if (video != null) {
            if (bean.getTvid() == null || bean.getTvid().length() == 0) {
                bean.setTvid(video._id);
            }
            if (bean.getDn() == null || bean.getDn().length() == 0) {
                bean.setDn(video._n);
            }
        }
    }
}
