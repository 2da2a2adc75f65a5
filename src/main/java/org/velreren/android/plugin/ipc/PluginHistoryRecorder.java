/*
 * Keeps a process-wide record of which plugin services have run, with each one's process id and
 * the package names it hosts, and persists it in private shared preferences as a JSON array.
 * Callers change the in-memory map, and each change is followed by saveRecords. saveRecords reads
 * the stored array back through loadRecords, merges the in-memory entries into it and writes the
 * merged result. Readers get the stored entries either keyed by service or as a list in stored
 * order. The preferences are opened lazily, because the global context may still be null when the
 * recorder is first created.
 */
package org.velreren.android.plugin.ipc;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.corejar.QYVideoLib;
import org.velreren.basecore.debug.DebugLog;
import org.velreren.basecore.debug.DebugSwitch;

public class PluginHistoryRecorder {
    /**
     * Created on first use inside getInstance(); the constructor is private.
     */
    private static PluginHistoryRecorder instance = null;
    // <servicename, pluginrecord>
    private HashMap<String, PluginRecord> records = new HashMap<String, PluginRecord>();
    /**
     * Stays null while QYVideoLib.s_globalContext is null; getPrefs() fills it in on first use
     * after the context appears.
     */
    private SharedPreferences prefs = null;

    private PluginHistoryRecorder() {
        if (QYVideoLib.s_globalContext != null)
            prefs = QYVideoLib.s_globalContext.getSharedPreferences("savedRunningPluginRecord",
                    Context.MODE_PRIVATE);
    }

    /**
     * The class-level lock makes concurrent first calls share one recorder.
     */
    public static PluginHistoryRecorder getInstance() {
        synchronized (PluginHistoryRecorder.class) {
            if (instance == null) {
                instance = new PluginHistoryRecorder();
            }
            return instance;
        }
    }

    // merges the in-memory records into the persisted ones and writes the result back
    private void saveRecords() {
        saveRecords(null, null);
    }

    // same as saveRecords(), but also drops removedPackage from the stored record of removedService
    private void saveRecords(String removedService, String removedPackage) {
        JSONArray drivers = new JSONArray();

        // Starts from what is already stored, so stored entries with no in-memory counterpart
        // survive the save, and in-memory entries are layered on top of them.
        Map<String, PluginRecord> records = loadRecords();
        for (Map.Entry<String, PluginRecord> entry : this.records.entrySet()) {
            // For a service that is already stored, the stored record is updated in place;
            // otherwise the in-memory record object itself goes into the merged map.
            if (records.containsKey(entry.getKey())) {
                PluginRecord record = records.get(entry.getKey());
                Vector<String> value = entry.getValue().packageNames;
                Vector<String> packagenames = record.packageNames;
                // This removal runs before the union below, and removeByPackageName has already
                // stripped the package from the in-memory record, so the union does not add it
                // back.
                if (removedPackage != null && packagenames != null && entry.getKey().equals(removedService))
                    packagenames.remove(removedPackage);
                // Union of package names: stored names keep their order, and in-memory names not
                // yet present are appended. Example: stored [a, b] and in-memory [b, c] give [a,
                // b, c].
                for (int i = 0; i < value.size() && packagenames != null; i++) {
                    if (!packagenames.contains(value.get(i)))
                        packagenames.add(value.get(i));
                }
                // A non-positive pid, such as the -1 default of a record built only from packages,
                // never overwrites the stored pid.
                int processId = entry.getValue().processId;
                if (processId > 0) {
                    record.processId = processId;
                }
            } else
                records.put(entry.getKey(), entry.getValue());
        }
        
        for (Map.Entry<String, PluginRecord> entry : records.entrySet()) {
            // Each record is stored as a JSON string element, not as a nested object. The readers
            // parse each element back with new JSONObject(arr.getString(i)).
            drivers.put(entry.getValue().toString());
        }
        String savedRecords = drivers.toString();
        // Nothing is written when the preferences cannot be opened. commit() writes synchronously
        // on the calling thread.
        if (!TextUtils.isEmpty(savedRecords) && getPrefs() != null) {
            prefs.edit().putString("SavedRunningPlugin", savedRecords).commit();
        }
    }

    private SharedPreferences getPrefs() {
        // the context may not have been available when the recorder was created
        if (prefs == null) {
            if (QYVideoLib.s_globalContext != null)
                prefs = QYVideoLib.s_globalContext.getSharedPreferences(
                        "savedRunningPluginRecord", Context.MODE_PRIVATE);
        }

        return prefs;
    }

    /**
     * Removes the package from the first in-memory service found (in map iteration order) that
     * lists it, then saves with that service named, so the stored copy loses the package too.
     * Other services listing the same package are left alone. An empty or unknown package changes
     * nothing and writes nothing.
     */
    public void removeByPackageName(String packageName) {
        if (!TextUtils.isEmpty(packageName)) {
            DebugLog.logDebug("PluginHistoryRecorder", "removePluginRecordByPackageName: " + packageName);
            for (Map.Entry<String, PluginRecord> entry : this.records.entrySet()) {
                PluginRecord record = entry.getValue();
                if (record.packageNames.contains(packageName)) {
                    record.packageNames.remove(packageName);
                    saveRecords(entry.getKey(), packageName);
                    return;
                }
            }
        }
    }

    /**
     * Sets the pid of a known service or creates a record with no package names, then saves. An
     * empty name is logged but neither stored nor saved.
     */
    public void addRecord(String servicName, int pid) {
        DebugLog.logDebug("PluginHistoryRecorder", "addPluginRecord: " + servicName + ":" + pid);
        if (!TextUtils.isEmpty(servicName)) {
            if (records.containsKey(servicName)) {
                records.get(servicName).processId = pid;
            } else {
                PluginRecord record = new PluginRecord(servicName, pid);
                records.put(servicName, record);
            }
            saveRecords();
        }
    }

    /**
     * Needs a non-empty service name and at least one package. A known service gets the caller's
     * Vector itself (not a copy) and keeps its pid, so later changes the caller makes to that
     * Vector reach this record.
     */
    public void addRecordWithPackages(Vector<String> packages, String serviceName) {
        if (!TextUtils.isEmpty(serviceName) && packages != null && packages.size() > 0) {
            DebugLog.logDebug("PluginHistoryRecorder", "addPluginRecord: " + serviceName);
            if (DebugSwitch.isEnabled()) {
                for (int i = 0; i < packages.size(); i++)
                    DebugLog.logDebug("PluginHistoryRecorder", "add package name:" + packages.get(i));
            }
            if (records.containsKey(serviceName)) {
                records.get(serviceName).packageNames = packages;
            } else {
                PluginRecord record = new PluginRecord(packages, serviceName);
                records.put(serviceName, record);
            }
            saveRecords();
        }
    }

    /**
     * Returns an empty map when there is no context, no preferences, nothing stored, or array text
     * that does not parse. Elements that fail to parse are skipped, and when two elements name the
     * same service, the later one wins.
     */
    Map<String, PluginRecord> loadRecords() {
        Context context = QYVideoLib.s_globalContext;
        Map<String, PluginRecord> map = new HashMap<String, PluginRecord>();
        if (context != null) {
            SharedPreferences spr = getPrefs();
            if (spr != null) {
                String record = spr.getString("SavedRunningPlugin", "");
                if (!TextUtils.isEmpty(record)) {
                    JSONArray arr = null;
                    try {
                        arr = new JSONArray(record);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (arr != null) {
                        JSONObject jobj;
                        for (int i = 0; i < arr.length(); i++) {
                            jobj = null;
                            try {
                                jobj = new JSONObject(arr.getString(i));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (jobj != null) {
                                PluginRecord p = new PluginRecord(jobj);
                                map.put(p.serviceName, p);
                            }
                        }
                    }
                }
            }
        }
        return map;
    }

    /**
     * Changes only the in-memory map and does not save. Because saveRecords merges from the stored
     * map, a stored entry for this service stays there.
     */
    public void removeByServiceName(String name) {
        if (!TextUtils.isEmpty(name)) {
            DebugLog.logDebug("PluginHistoryRecorder", "removePluginRecordByServiceName: " + name);
            records.remove(name);
        }
    }

    /**
     * Parses the same way as loadRecords, but keeps every parsed element in stored order,
     * duplicates included.
     */
    List<PluginRecord> loadRecordList() {
        Context context = QYVideoLib.s_globalContext;
        List<PluginRecord> list = new ArrayList<PluginRecord>();
        if (context != null) {
            SharedPreferences spr = getPrefs();
            if (spr != null) {
                String record = spr.getString("SavedRunningPlugin", "");
                if (!TextUtils.isEmpty(record)) {
                    JSONArray arr = null;
                    try {
                        arr = new JSONArray(record);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (arr != null) {
                        JSONObject jobj;
                        for (int i = 0; i < arr.length(); i++) {
                            jobj = null;
                            try {
                                jobj = new JSONObject(arr.getString(i));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (jobj != null) {
                                PluginRecord p = new PluginRecord(jobj);
                                list.add(p);
                            }
                        }
                    }
                }
            }
        }
        return list;
    }

}
