/*
 * Maps numeric type ids to comma-separated native library file names and to lists of other type
 * ids, and answers lookups over those two tables. getLibNames splits one type's entry, and
 * addLibNames and prefixLibNames build on it to give bare names or prefixed file names.
 * isTypeComplete checks that a directory holds each file of a type and that each passes CrcChecker
 * against that directory's crc.cfg. The tables are filled once in the static initializer.
 */
package org.velreren.android.coreplayer.library;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.velreren.basecore.utils.StringUtils;

public class SoLibraryRegistry extends BaseLibraryRegistry {
    /**
     * Package-visible and not final; "5" is the id of the media player library group.
     */
    static String defaultType = "5";
    private static final String ppsLibs = "libffmpeg_pps.so" + "," + "libmediacodec_pps.so" + "," + "libqymediaplayer.so";
    private static final String ffmpegLibs = "libffmpeg.so" + "," + "libkernel.so" + "," + "libemssv.so" + "," + "libems_jni.so";
    private static final String emsBaseLibs = "libemsbase.so" + "," + "libemslive.so";
    private static final String keyLibs = "libKey.so" + "," + "libvodnet.so";
    private static final String mediaPlayerLibs = "libiqiyi_media_player.so" + "," + "libiqiyi_media_player_whitelist.so" + "," + "libmediacodec.so" + "," + "libcurl_7421.so";
    private static final String liveNetLibs = "libHCDNClientNet.so" + "," + "liblivenet5.so" + "," + "libepg.so" + "," + "libvodnet.so" + "," + "libCube.so" + "," + "libsf_23.so" + "," + "libsf_40.so" + "," + "libsf_43.so" + "," + "libxl_dcdn_sdk.so" + "," + "libnetdoc.so" + "," + "libWasabiJni.so" + "," + "libdolby_n.so";
    private static final String ffmpegArmv7NeonLib = "libffmpeg-armv7-neon.so";
    private static final String ffmpegArmv6VfpLib = "libffmpeg-armv6-vfp.so";
    private static final String liveNet5Lib = "liblivenet5.so";
    private static final String rtmpLib = "librtmp.so";
    private static final String ppqNeonLibs = "libppqffmpeg_neon.so" + "," + "libppqvideoeditor_neon.so";
    // type id -> comma-separated .so file names
    private static Map<String, String> libsByType;
    // type id -> comma-separated type ids that belong to it
    private static Map<String, String> dependenciesByType;

    static {
        // Insertion order is kept, so iteration yields ids "1" to "11" in the order put below.
        libsByType = new LinkedHashMap();
        dependenciesByType = new LinkedHashMap();
        libsByType.put("1", ppsLibs);
        libsByType.put("2", ffmpegLibs);
        libsByType.put("3", emsBaseLibs);
        libsByType.put("4", keyLibs);
        libsByType.put("5", mediaPlayerLibs);
        libsByType.put("6", liveNetLibs);
        libsByType.put("7", ffmpegArmv7NeonLib);
        libsByType.put("8", ffmpegArmv6VfpLib);
        libsByType.put("9", liveNet5Lib);
        libsByType.put("10", rtmpLib);
        libsByType.put("11", ppqNeonLibs);
        // A type's list can include the type itself, as "2" lists "2","1","4","3"; ids not put
        // here, such as "4", give null from getDependencies.
        dependenciesByType.put("2", "2" + "," + "1" + "," + "4" + "," + "3");
        dependenciesByType.put("1", "6" + "," + "5" + "," + "7" + "," + "10" + "," + "11");
        dependenciesByType.put("3", "2" + "," + "1");
        dependenciesByType.put("5", "5" + "," + "7");
    }

    /**
     * Appends bare names, e.g. type "3" adds "emsbase" and "emslive"; an unknown type adds
     * nothing.
     */
    static void addLibNames(String type, List<String> libNames) {
        String[] libs = getLibNames(type);
        if (!StringUtils.isEmptyArray(libs)) {
            for (String stripLibName : libs) {
                libNames.add(stripLibName(stripLibName));
            }
        }
    }

    // True when every library of the type is present in dir and passes the check against crc.cfg
    static boolean isTypeComplete(File dir, String type) {
        if (StringUtils.isEmpty(type) || !dir.exists() || !dir.isDirectory()) {
            return false;
        }
        String libs = libsByType.get(type);
        if (StringUtils.isEmpty(libs)) {
            return false;
        }
        File[] files = dir.listFiles();
        if (files == null || files.length < 1) {
            return false;
        }
        // Without this checksum file the type counts as incomplete, even if every library file is
        // present.
        File crcFile = new File(dir.getAbsolutePath() + File.separator + "crc.cfg");
        if (!crcFile.exists()) {
            return false;
        }
        Properties prop = CrcChecker.loadProperties(crcFile);
        if (prop == null || prop.isEmpty()) {
            return false;
        }
        // Indexing by name makes each required-library lookup a single map hit instead of a scan
        // of the listing.
        Map<String, File> fileMap = new HashMap();
        for (File f : files) {
            fileMap.put(f.getName(), f);
        }
        String[] libArr = libs.split(",");
        for (String libName : libArr) {
            // Trimming tolerates spaces around the commas in a table entry.
            File libFile = fileMap.get(libName.trim());
            if (libFile == null) {
                return false;
            }
            if (!CrcChecker.verifyCrc(prop, libFile)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns the ids unresolved, e.g. "3" gives {"2","1"}; callers must handle null for ids
     * without an entry.
     */
    static String[] getDependencies(String type) {
        String deps = dependenciesByType.get(type);
        if (StringUtils.isEmpty(deps)) {
            return null;
        }
        return deps.split(",");
    }

    /**
     * E.g. prefix "/x/" with type "4" gives {"/x/libKey.so", "/x/libvodnet.so"}; split makes a new
     * array per call, so the in-place edit leaves the table unchanged.
     */
    public static String[] prefixLibNames(String type, String prefix) {
        String[] libNames = getLibNames(type);
        if (StringUtils.isEmptyArray(libNames)) {
            return null;
        }
        for (int i = 0; i < libNames.length; i++) {
            libNames[i] = prefix + libNames[i];
        }
        return libNames;
    }

    /**
     * No trimming here, and a single-library type such as "9" gives a one-element array.
     */
    static String[] getLibNames(String type) {
        String libs = libsByType.get(type);
        if (StringUtils.isEmptyArray(libs)) {
            return null;
        }
        return libs.split(",");
    }

    // "libfoo.so" -> "foo"; anything else -> ""
    static String stripLibName(String name) {
        // E.g. "libcurl_7421.so" (15 chars) gives substring(3, 12) = "curl_7421".
        if (!StringUtils.isEmpty(name) && name.startsWith("lib") && name.endsWith(".so")) {
            return name.substring("lib".length(), name.length() - ".so".length());
        }
        return "";
    }
}
