/*
 * Turns a cached JSON descriptor of a download into a list of F4vSection entries and records where
 * each one is saved and how much of it is already on disk. initSectionInfo reads the JSON file and
 * takes vid and tvId from the last two path parts of f4vJsonUrl. loadSectionInfo then calls
 * parseAndSaveJson, which calls parseF4vJson, which calls parseSectionGroup, which calls
 * parseSection; decodeUrl, decodeChar and parseHex undo encoded segment links. The
 * F4vSectionContent created in loadSectionInfo is filled as it passes down this chain, and
 * parseAndSaveJson then assigns numbered save paths.
 */
package com.iqiyi.video.download.util;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.model.DownloadObject;

import tv.pps.jnimodule.localserver.F4vSection;
import tv.pps.jnimodule.localserver.F4vSectionContent;

/**
 * Holds only static helpers and keeps no state between calls.
 */
public class F4vJsonParser {
    // XOR key depends on the character's position modulo 3
    private static char decodeChar(int code, int position) {
        // The position is the character's index in the decoded string, so position 4 gives 4 % 3 =
        // 1 and the code is XORed with 121.
        int i = position % 3;
        return (char) ((i == 1) ? (code ^ 121) : ((i == 2) ? (code ^ 72) : (code ^ 103)));
    }

    /**
     * Returns the whole file as text, or null when the file is missing or a read fails; other
     * throwables are rethrown after both streams are closed.
     */
    private static String readFileToString(File file) {
        FileInputStream fis = null;
        ByteArrayOutputStream bos = null;
        try {
            fis = new FileInputStream(file);
            bos = new ByteArrayOutputStream();
            while (true) {
                // Reads one byte per call until end of stream (-1).
                int n = fis.read();
                if (n == -1) {
                    break;
                }
                bos.write(n);
            }
            // Converts the bytes with the platform default charset.
            String rs = bos.toString();
            // A failure while closing is only printed; the text already read is still returned.
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (bos != null) {
                try {
                    bos.close();
                    return rs;
                } catch (IOException e) {
                    e.printStackTrace();
                    return rs;
                }
            }
            return rs;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException closeException) {
                    closeException.printStackTrace();
                }
            }
            if (bos == null) {
                return null;
            }
            try {
                bos.close();
                return null;
            } catch (IOException closeException) {
                closeException.printStackTrace();
                return null;
            }
        } catch (IOException e) {
            e.printStackTrace();
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException closeException) {
                    closeException.printStackTrace();
                }
            }
            if (bos == null) {
                return null;
            }
            try {
                bos.close();
                return null;
            } catch (IOException closeException) {
                closeException.printStackTrace();
                return null;
            }
        } catch (Throwable throwable) {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException closeException) {
                    closeException.printStackTrace();
                }
            }
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException closeException) {
                    closeException.printStackTrace();
                }
            }
            throw throwable;
        }
    }

    /**
     * Replaces every occurrence of one fixed host prefix with another, and leaves URLs without
     * that prefix unchanged.
     */
    private static String replaceHost(String url) {
        return url.replace("http://data.video.example",
                "http://pdata.video.example");
    }

    /**
     * Builds one segment from an entry whose "l" holds the link, "b" the size and "msz" the meta
     * size. Returns null on null input, an empty prefix or link, a link with no file id, or a
     * JSONException, and that null makes parseSectionGroup reject the whole group.
     */
    private static F4vSection parseSection(JSONObject json, String prefixUrl,
                                           int bid) {
        if (json == null || TextUtils.isEmpty(prefixUrl)) {
            return null;
        }
        try {
            String url;
            F4vSection section = new F4vSection();
            String link = json.getString("l");
            if (TextUtils.isEmpty(link)) {
                return null;
            }
            // Only for item type 4 or 5, and only when the link has no slash, is it treated as
            // encoded; a link such as "a/b.f4v" is used as it stands.
            if ((bid == 4 || bid == 5) && !link.contains("/")) {
                url = decodeUrl(link);
            } else {
                url = link;
            }
            String fileId = extractFileId(url);
            if (TextUtils.isEmpty(fileId)) {
                return null;
            }
            section.setFileId(fileId);
            // The stored URL is the base URL, already host-rewritten, joined directly to the link
            // with no separator added.
            section.setUrl(prefixUrl + url);
            section.setFileSize(json.getInt("b"));
            section.setMetaSize(json.getInt("msz"));
            return section;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Fills content with the sections for vid and returns true, or returns false on empty input,
     * missing keys, a bad group or too few sections.
     */
    private static boolean parseF4vJson(String jsonStr, long tvid, String vid,
                                        F4vSectionContent content) {
        String baseUrl;
        if (TextUtils.isEmpty(jsonStr) || TextUtils.isEmpty(vid) || content == null) {
            return false;
        }
        try {
            JSONObject jsonRoot = new JSONObject(jsonStr);
            // A tvid mismatch is only logged; parsing goes on with this JSON.
            if (tvid != jsonRoot.getLong("tvid")) {
                Logger.log("F4vJsonUtil", "详情页tvid 和 f4vjson中的tvid不相等");
            }
            // Type "t" picks the base URL key ("du" for 2, otherwise "dd") and later decides
            // whether parseSectionGroup reads "flvs" or "fs".
            int bid = jsonRoot.getInt("t");
            if (bid == 2) {
                baseUrl = jsonRoot.getString("du");
            } else {
                baseUrl = jsonRoot.getString("dd");
            }
            if (TextUtils.isEmpty(baseUrl)) {
                return false;
            }
            baseUrl = replaceHost(baseUrl);
            ArrayList<F4vSection> sectionList = new ArrayList<>();
            JSONArray tklArray = jsonRoot.getJSONArray("tkl");
            if (tklArray == null || tklArray.length() == 0) {
                return false;
            }
            // Scans every "tkl" track and its "vs" list. The first item whose vid matches is
            // parsed and ends the scan. Items that do not match but have both mp4hd and bmeta are
            // kept as a fallback.
            boolean gotSectionList = false;
            JSONObject backupVsItem = null;
            int k = 0;
            while (k < tklArray.length()) {
                boolean stop = false;
                JSONArray vsArray = ((JSONObject) tklArray.opt(k)).getJSONArray("vs");
                if (vsArray != null && vsArray.length() != 0) {
                    Logger.log("DOWNLOAD", "TVid = " + tvid);
                    Logger.log("DOWNLOAD", "VID = " + vid);
                    int j = 0;
                    while (j < vsArray.length()) {
                        JSONObject vsItem = (JSONObject) vsArray.opt(j);
                        String itemVid = vsItem.getString("vid");
                        Logger.log("DOWNLOAD", "_vid = " + itemVid);
                        if (vid.equals(itemVid)) {
                            if (parseSectionGroup(vsItem, bid, baseUrl,
                                    sectionList)) {
                                gotSectionList = true;
                                stop = true;
                                break;
                            }
                            // When the matching item fails to parse, the method gives up at once
                            // and the fallback is not tried.
                            return false;
                        } else {
                            String mp4hd = vsItem.getString("mp4hd");
                            String bmeta = vsItem.getString("bmeta");
                            // remember a usable fallback in case the requested vid is absent
                            if (!TextUtils.isEmpty(mp4hd) && !TextUtils.isEmpty(bmeta)) {
                                // Later qualifying items overwrite earlier ones, so the fallback
                                // is the last such item in scan order.
                                backupVsItem = vsItem;
                            }
                        }
                        j++;
                    }
                    // Stops the outer track loop as well once the matching item has been parsed.
                    if (stop) {
                        break;
                    }
                }
                k++;
            }
            // Runs only when no item matched and a fallback was seen.
            if (!(gotSectionList || backupVsItem == null)) {
                Logger.log("DOWNLOAD", "找不到指定vid的视频，用备用vs列表，备用vid为" + backupVsItem.getString("vid"));
                if (parseSectionGroup(backupVsItem, bid, baseUrl, sectionList)) {
                    Logger.log("DOWNLOAD", "备用vs列表解析成功！！");
                } else {
                    Logger.log("DOWNLOAD", "备用vs列表解析失败！！");
                    return false;
                }
            }
            // A group that parses always yields the bmeta section plus at least one segment, so at
            // most one section here means nothing was parsed at all.
            if (sectionList.size() <= 1) {
                Logger.log("DOWNLOAD", "检查sectionList数量，小于等于1，失败");
                return false;
            }
            F4vSection[] sections = new F4vSection[sectionList.size()];
            for (k = 0; k < sectionList.size(); k++) {
                sections[k] = sectionList.get(k);
            }
            content.setF4vSections(sections);
            content.setNum(sections.length);
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
            Logger.log("DOWNLOAD", "解析JSON异常！！");
            return false;
        }
    }

    /**
     * Runs parseF4vJson, then gives each section a save path under dir and writes the index file.
     */
    private static boolean parseAndSaveJson(String jsonStr, long tvid,
                                            String vid, F4vSectionContent content, String dir,
                                            String fileNamePrefix) {
        if (parseF4vJson(jsonStr, tvid, vid, content)) {
            F4vSection[] sections = content.getF4vSections();
            if (sections == null || sections.length == 0) {
                Logger.log("DOWNLOAD", fileNamePrefix + "解析json文件出错3");
                return false;
            }
            String savePre;
            // Avoids a doubled separator when dir already ends with one.
            if (dir.endsWith(File.separator)) {
                savePre = dir + fileNamePrefix;
            } else {
                savePre = dir + File.separator + fileNamePrefix;
            }
            // Example: dir "/d", prefix "abc" and three sections give "/d/abc001.f4v" through
            // "/d/abc003.f4v"; a section marked as an mp4 header gets ".mp4header" instead.
            for (int i = 0; i < sections.length; i++) {
                // Numbering is 1-based and padded to three digits, and widens past 999.
                String idxStr = String.format("%03d", i + 1);
                F4vSection section = sections[i];
                String path;
                if (section.getIsMp4Header() != 0) {
                    path = savePre + idxStr + ".mp4header";
                } else {
                    path = savePre + idxStr + ".f4v";
                }
                Logger.log("DOWNLOAD", fileNamePrefix + "解析json文件成功");
                section.setSavePath(path);
            }
            // Number 000 is kept for the index file, as in "/d/abc000.section". An index that
            // already exists is left as it is and is not rewritten.
            File sectionFile = new File(savePre + String.format("%03d", 0) + ".section");
            if (!sectionFile.exists()) {
                content.writeF4vSectionContent(sectionFile.getAbsolutePath());
            }
            Logger.log("DOWNLOAD", fileNamePrefix + "解析json文件成功");
            return true;
        }
        Logger.log("DOWNLOAD", fileNamePrefix + "解析json文件出错1");
        return false;
    }

    /**
     * Fills sectionList with one variant's sections and returns false on any missing key or bad
     * segment.
     */
    private static boolean parseSectionGroup(JSONObject vObject, int bid,
                                             String prefixUrl, List<F4vSection> sectionList) {
        if (vObject == null || sectionList == null) {
            return false;
        }
        // Clearing first keeps a failed match attempt from mixing its entries with the fallback
        // group.
        sectionList.clear();
        try {
            JSONArray fsArray;
            String mp4hd_url = vObject.getString("mp4hd");
            int mp4hd_sz = vObject.getInt("mp4hdsz");
            String mp4HdFileID = extractFileId(mp4hd_url);
            F4vSection mp4HeaderSection = new F4vSection();
            mp4HeaderSection.setFileId(mp4HdFileID);
            mp4HeaderSection.setUrl(replaceHost(mp4hd_url));
            mp4HeaderSection.setFileSize(mp4hd_sz);
            mp4HeaderSection.setIsMp4Header(1);
            // The bmeta section always goes first in the list. It uses its own absolute URL with
            // the host rewritten, and an empty file id rejects the group.
            String bmeta_url = vObject.getString("bmeta");
            int bmeta_sz = vObject.getInt("bmetasz");
            String bmetaFileID = extractFileId(bmeta_url);
            if (TextUtils.isEmpty(bmetaFileID)) {
                return false;
            }
            F4vSection bmetaSection = new F4vSection();
            bmetaSection.setFileId(bmetaFileID);
            bmetaSection.setUrl(replaceHost(bmeta_url));
            bmetaSection.setFileSize(bmeta_sz);
            sectionList.add(bmetaSection);
            // The item's own "bid" decides link decoding for each segment, while the top-level
            // type picks "flvs" or "fs".
            int secondary_bid = vObject.getInt("bid");
            if (bid == 2) {
                fsArray = vObject.getJSONArray("flvs");
            } else {
                fsArray = vObject.getJSONArray("fs");
            }
            if (fsArray == null || fsArray.length() == 0) {
                return false;
            }
            // One bad segment fails the whole group and leaves the list partly filled; both
            // callers then return false.
            for (int j = 0; j < fsArray.length(); j++) {
                F4vSection section = parseSection((JSONObject) fsArray.opt(j),
                        prefixUrl, secondary_bid);
                if (section != null) {
                    sectionList.add(section);
                } else {
                    return false;
                }
            }
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Looks for the file named fDownloadRequestUrl plus ".json" in downloadFileDir, and returns
     * false when it is absent or the URL lacks the needed parts.
     */
    public static boolean initSectionInfo(DownloadObject downloadObject) {
        String jsonFileName = downloadObject.fDownloadRequestUrl;
        jsonFileName = jsonFileName + ".json";
        Logger.log("DOWNLOAD",
                downloadObject.getName() + "，初始化分段信息，json文件名:" + jsonFileName);
        File jsonFile = new File(downloadObject.downloadFileDir, jsonFileName);
        if (jsonFile.exists()) {
            // A null result from a failed read is rejected later by the isEmpty check in
            // loadSectionInfo.
            String jsonString = readFileToString(jsonFile);
            String jsonUrl = downloadObject.f4vJsonUrl;
            if (TextUtils.isEmpty(jsonUrl)) {
                Logger.log("DOWNLOAD", jsonFileName + "解析json文件,jsonUrl为空！");
                return false;
            }
            // Example: a jsonUrl ending in "/123/abc/" loses its trailing slash, so vid becomes
            // "abc" and, after the last part is cut off, tvId becomes "123".
            if (jsonUrl.endsWith("/")) {
                jsonUrl = jsonUrl.substring(0, jsonUrl.length() - 1);
            }
            int index = jsonUrl.lastIndexOf("/");
            if (index == -1) {
                Logger.log("DOWNLOAD", jsonFileName + "下载json地址错误，无法提取vid");
                return false;
            }
            String vid = jsonUrl.substring(index + 1);
            Logger.log("DOWNLOAD", "从jsonUrl提取的vid:" + vid);
            jsonUrl = jsonUrl.substring(0, index);
            index = jsonUrl.lastIndexOf("/");
            if (index == -1) {
                Logger.log("DOWNLOAD", jsonFileName + "下载json地址错误，无法提取tvId");
                return false;
            }
            String tvId = jsonUrl.substring(index + 1);
            Logger.log("DOWNLOAD", "从jsonUrl提取的tvId:" + tvId);
            // The prefix passed on is the file name with every ".json" occurrence removed.
            return loadSectionInfo(downloadObject, tvId, vid, jsonString, jsonFileName.replace(".json", ""));
        }
        Logger.log("DOWNLOAD", downloadObject.getName() + "，初始化分段信息，json文件不存在");
        return false;
    }

    /**
     * Validates the inputs, parses and saves the sections, then stores them on object along with
     * the total and completed sizes.
     */
    public static boolean loadSectionInfo(DownloadObject object, String tvId, String vid,
                                          String jsonString, String jsonFileName) {
        if (object == null || TextUtils.isEmpty(tvId) || TextUtils.isEmpty(vid) || TextUtils.isEmpty(jsonString) ||
                TextUtils.isEmpty(jsonFileName)) {
            Logger.log("DOWNLOAD", "json数据为空，无法初始化");
            return false;
        }
        // tvId must pass DownloadUtils.isLong before Long.parseLong is called, so a bad id is
        // logged and does not throw.
        if (!DownloadUtils.isLong(tvId)) {
            Logger.log("DOWNLOAD", jsonFileName + "下载json地址错误，tvId不是long");
            return false;
        }
        long completeSize = 0;
        long tvidVal = Long.parseLong(tvId);
        F4vSectionContent content = new F4vSectionContent();
        content.setTitle(DownloadUtils.orDefault(object.getName(), ""));
        if (parseAndSaveJson(jsonString, tvidVal, vid, content, object.downloadFileDir,
                jsonFileName)) {
            object.f4vSections = content;
            Logger.log("DOWNLOAD",
                    jsonFileName + "，初始化分段信息结果========================start");
            for (F4vSection tempSection : content.getF4vSections()) {
                Logger.log("DOWNLOAD",
                        "section fileId:" + tempSection.getFileId() + ", url:" + tempSection.getUrl() + ", isMp4header:" + tempSection
                                .getIsMp4Header() + ", metaSize:" + tempSection.getMetaSize() + ", fileSize:" + tempSection.getFileSize() + ", savePath:" + tempSection.getSavePath());
            }
            Logger.log("DOWNLOAD",
                    jsonFileName + "，初始化分段信息结果========================end");
            // The total is the sum of the declared section sizes. The completed size is the sum of
            // the lengths of the files already on disk; File.length gives 0 for a missing file, so
            // a resumed download counts only the segments it already has.
            long totalSize = 0;
            for (F4vSection section : content.getF4vSections()) {
                completeSize += new File(section.getSavePath()).length();
                totalSize += section.getFileSize();
            }
            object.fileSize = totalSize;
            object.setCompleteSize(completeSize);
            return true;
        }
        Logger.log("DOWNLOAD",
                object.getName() + "，初始化分段信息，jni解析失败");
        return false;
    }

    /**
     * Returns the last path part cut at its first dot, so "x/y/ab.c.f4v" gives "ab". Returns null
     * for an empty URL, one without a slash, or one ending in a slash.
     */
    private static String extractFileId(String url) {
        String fileID = null;
        if (!TextUtils.isEmpty(url)) {
            int index = url.lastIndexOf("/");
            if (!(index == -1 || index == url.length() - 1)) {
                fileID = url.substring(index + 1);
                index = fileID.indexOf(".");
                if (index != -1) {
                    fileID = fileID.substring(0, index);
                }
            }
        }
        return fileID;
    }

    // Decodes a dash-separated list of hex codes, built back to front
    private static String decodeUrl(String path) {
        // With n dash-separated blocks, the first block gets position n-1 and each decoded
        // character is put at the front, so the last block ends up at index 0 and each position
        // equals its final index. For "11-22-33" the positions are 2, 1 and 0.
        int dashcount = 0;
        StringBuilder urlBuf = new StringBuilder();
        int i = 0;
        int j = path.length();
        while (i < j) {
            if (path.charAt(i) == '-') {
                dashcount++;
            }
            i++;
        }
        String[] blocks = path.split("-");
        dashcount++;
        for (String block : blocks) {
            urlBuf.insert(0, decodeChar(parseHex(block), dashcount - 1));
            dashcount--;
        }
        return urlBuf.toString();
    }

    /**
     * Accepts digits and both letter cases without checking them, and any character above 'F' is
     * read as lowercase. Example: "1f" gives 1, then 1*16 + 15 = 31. An empty string gives 0, and
     * more than eight digits overflow the int without any error.
     */
    private static int parseHex(String hex) {
        int num = 0;
        int j = hex.length();
        for (int i = 0; i < j; i++) {
            num <<= 4;
            char letter = hex.charAt(i);
            if (letter <= '9') {
                num += letter - 48;
            } else if (letter <= 'F') {
                num += (letter - 65) + 10;
            } else {
                num += (letter - 97) + 10;
            }
        }
        return num;
    }
}
