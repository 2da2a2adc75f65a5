package org.velreren.android.corejar.model;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.pluginlibrary.pm.PluginPackageInfo;

import java.io.Serializable;

/**
 * A plugin as the plugin centre lists it: package, version, file, download progress and
 * install state. It is kept in the plugin preferences as JSON (data2JsonObj / json2Data).
 */
public class PluginDataExt implements Serializable {

    public String packageName;
    public String name;
    public String desc;
    public String descriptionLanguage;
    public int type;
    public String url;
    public String plugin_ver;
    public String plugin_gray_ver;
    /** CRC of the plugin file. */
    public String scrc;
    /** 1 to hide the plugin from the list. */
    public int invisible;
    public String pluginPath;
    public String mFileSourceType;
    public long pluginTotalSize;
    public long savePluginDownloadSize;
    /** Download progress in percent. */
    public float downProcess;
    /** Ordinal of PluginState. */
    public int currentPluginState;
    /** 1 once the installed plugin is the listed version. */
    public int pluginVerStates;
    /** Whether the user asked for the install (not a background install). */
    public boolean fromUser;

    public PluginDataExt() {
    }

    public PluginDataExt(PluginDataExt src) {
        if (src == null) {
            return;
        }
        packageName = src.packageName;
        name = src.name;
        desc = src.desc;
        descriptionLanguage = src.descriptionLanguage;
        type = src.type;
        url = src.url;
        plugin_ver = src.plugin_ver;
        plugin_gray_ver = src.plugin_gray_ver;
        scrc = src.scrc;
        invisible = src.invisible;
        pluginPath = src.pluginPath;
        mFileSourceType = src.mFileSourceType;
        pluginTotalSize = src.pluginTotalSize;
        savePluginDownloadSize = src.savePluginDownloadSize;
        downProcess = src.downProcess;
        currentPluginState = src.currentPluginState;
        pluginVerStates = src.pluginVerStates;
        fromUser = src.fromUser;
    }

    /** A plugin from the plugin framework's package information. */
    public PluginDataExt(PluginPackageInfo info) {
        if (info == null) {
            return;
        }
        packageName = info.packageName;
        plugin_ver = info.plugin_ver;
        plugin_gray_ver = info.plugin_gray_ver;
        pluginTotalSize = info.pluginTotalSize;
    }

    /** Whether the installed plugin is already the listed version. */
    public boolean isUpdataVer() {
        return pluginVerStates == 1;
    }

    public JSONObject data2JsonObj() {
        JSONObject o = new JSONObject();
        try {
            o.put("packageName", packageName);
            o.put("name", name);
            o.put("desc", desc);
            o.put("descriptionLanguage", descriptionLanguage);
            o.put("type", type);
            o.put("url", url);
            o.put("plugin_ver", plugin_ver);
            o.put("plugin_gray_ver", plugin_gray_ver);
            o.put("scrc", scrc);
            o.put("invisible", invisible);
            o.put("pluginPath", pluginPath);
            o.put("mFileSourceType", mFileSourceType);
            o.put("pluginTotalSize", pluginTotalSize);
            o.put("savePluginDownloadSize", savePluginDownloadSize);
            o.put("downProcess", (double) downProcess);
            o.put("currentPluginState", currentPluginState);
            o.put("pluginVerStates", pluginVerStates);
        } catch (JSONException e) {
            // the keys are plain strings; nothing to do
        }
        return o;
    }

    /** Fills this plugin from data2JsonObj's text and returns it; bad text leaves it unchanged. */
    public PluginDataExt json2Data(String json) {
        if (json == null || json.length() == 0) {
            return this;
        }
        try {
            JSONObject o = new JSONObject(json);
            packageName = o.optString("packageName", packageName);
            name = o.optString("name", name);
            desc = o.optString("desc", desc);
            descriptionLanguage = o.optString("descriptionLanguage", descriptionLanguage);
            type = o.optInt("type", type);
            url = o.optString("url", url);
            plugin_ver = o.optString("plugin_ver", plugin_ver);
            plugin_gray_ver = o.optString("plugin_gray_ver", plugin_gray_ver);
            scrc = o.optString("scrc", scrc);
            invisible = o.optInt("invisible", invisible);
            pluginPath = o.optString("pluginPath", pluginPath);
            mFileSourceType = o.optString("mFileSourceType", mFileSourceType);
            pluginTotalSize = o.optLong("pluginTotalSize", pluginTotalSize);
            savePluginDownloadSize = o.optLong("savePluginDownloadSize", savePluginDownloadSize);
            downProcess = (float) o.optDouble("downProcess", downProcess);
            currentPluginState = o.optInt("currentPluginState", currentPluginState);
            pluginVerStates = o.optInt("pluginVerStates", pluginVerStates);
        } catch (JSONException e) {
            // not JSON: keep the values
        }
        return this;
    }

    @Override
    public String toString() {
        return data2JsonObj().toString();
    }
}
