/*
 * Holds one plugin service's name, process id and hosted package names, and converts itself to and
 * from a JSON object with the keys service_name, process_id and package_names.
 * PluginHistoryRecorder stores the toString() text and rebuilds records from it with the
 * JSONObject constructor.
 */
package org.velreren.android.plugin.ipc;

import android.text.TextUtils;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.basecore.debug.DebugLog;

public class PluginRecord {
    public Vector<String> packageNames = new Vector<String>();
    public String serviceName;
    /**
     * -1 means no pid is known; saveRecords copies only pids above 0.
     */
    public int processId = -1;

    public PluginRecord(String servicename, int pid) {
        this.serviceName = servicename;
        this.processId = pid;
    }

    /**
     * Keeps the caller's Vector itself, so the record and the caller share it.
     */
    public PluginRecord(Vector<String> packagenames, String servicename) {
        this.packageNames = packagenames;
        this.serviceName = servicename;
    }

    /**
     * Missing keys fall back to an empty name, pid -1 and no packages, and empty package strings
     * are dropped. A null object leaves serviceName null and the package list empty.
     */
    public PluginRecord(JSONObject jobj) {
        if (jobj != null) {
            DebugLog.logDebug("PluginHistoryRecorder", "recordstring: " + jobj.toString());
            serviceName = jobj.optString("service_name", "");
            processId = jobj.optInt("process_id", -1);
            JSONArray arr = jobj.optJSONArray("package_names");
            if (arr != null) {
                String packagename;
                for (int i = 0; i < arr.length(); i++) {
                    packagename = arr.optString(i, "");
                    if (!TextUtils.isEmpty(packagename))
                        packageNames.add(packagename);
                }
            }
        }
    }

    @Override
    public String toString() {
        JSONObject jobj = new JSONObject();
        JSONArray arr = new JSONArray();
        for (int i = 0; i < packageNames.size(); i++) {
            arr.put(packageNames.get(i));
        }
        try {
            jobj.put("service_name", serviceName);
            jobj.put("process_id", processId);
            jobj.put("package_names", arr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jobj.toString();
    }
}
