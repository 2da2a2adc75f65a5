package org.velreren.android.plugin.ipc;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.velreren.basecore.debug.DebugLog;
import org.velreren.basecore.debug.DebugSwitch;

/**
 * Tracks which plugin packages each IPC service class hosts. It also maps plugin process names to
 * service classes.
 */
public class IpcServiceManager {
    /**
     * Key is a service class name; the value lists the packages assigned to it.
     */
    private static Map<String, Vector<String>> packageServices = new HashMap<>(10);
    /**
     * Index n holds IPCServiceN, with IPCService at 0. The order must match the values
     * getProcessIndex returns.
     */
    private static List<String> serviceClassNames = new ArrayList<>(10);

    static {
        serviceClassNames.add(IPCService.class.getName());
        serviceClassNames.add(IPCService1.class.getName());
        serviceClassNames.add(IPCService2.class.getName());
        serviceClassNames.add(IPCService3.class.getName());
        serviceClassNames.add(IPCService4.class.getName());
        serviceClassNames.add(IPCService5.class.getName());
        serviceClassNames.add(IPCService6.class.getName());
        serviceClassNames.add(IPCService7.class.getName());
        serviceClassNames.add(IPCService8.class.getName());
        serviceClassNames.add(IPCService9.class.getName());
    }

    /**
     * "com.velreren.video:plugin3" gives 3. The bare ":plugin" name, null, empty or any other string
     * gives 0. Results stay within 0..9, the bounds of serviceClassNames.
     */
    public static int getProcessIndex(String str) {
        if (!TextUtils.isEmpty(str) && !TextUtils.equals("com.velreren.video:plugin", str)) {
            if (TextUtils.equals("com.velreren.video:plugin1", str)) {
                return 1;
            }
            if (TextUtils.equals("com.velreren.video:plugin2", str)) {
                return 2;
            }
            if (TextUtils.equals("com.velreren.video:plugin3", str)) {
                return 3;
            }
            if (TextUtils.equals("com.velreren.video:plugin4", str)) {
                return 4;
            }
            if (TextUtils.equals("com.velreren.video:plugin5", str)) {
                return 5;
            }
            if (TextUtils.equals("com.velreren.video:plugin6", str)) {
                return 6;
            }
            if (TextUtils.equals("com.velreren.video:plugin7", str)) {
                return 7;
            }
            if (TextUtils.equals("com.velreren.video:plugin8", str)) {
                return 8;
            }
            if (TextUtils.equals("com.velreren.video:plugin9", str)) {
                return 9;
            }
        }
        return 0;
    }

    /**
     * Replaces any package list already stored under that service name.
     */
    public static void registerPackageServices(PluginRecord pluginRecord) {
        if (pluginRecord != null) {
            packageServices.put(pluginRecord.serviceName, pluginRecord.packageNames);
        }
    }

    /**
     * Returns null for an empty package name. "com.iqiyi.paopao" goes to IPCService1; ishow,
     * tickets, app store and reader go to IPCService2; every other package goes to IPCService.
     * History is written only when a package is first added to its service.
     */
    public static Class<?> obtainService(String str) {
        synchronized (IpcServiceManager.class) {
            DebugLog.logDebug("IpcServiceManager", "IpcServiceManager obtainService: " + str);
            if (TextUtils.isEmpty(str)) {
                return null;
            }
            if (DebugSwitch.isEnabled()) {
                DebugLog.logDebug("IpcServiceManager", "Current running service process as below");
                for (String str2 : packageServices.keySet()) {
                    DebugLog.logDebug("IpcServiceManager", "PackageName: " + packageServices.get(str2) + " service cls: " + str2);
                }
                DebugLog.logDebug("IpcServiceManager", "Current running service process end");
            }
            if (TextUtils.equals(str, "com.iqiyi.paopao")) {
                Vector<String> vector = packageServices.get(IPCService1.class.getName());
                if (vector == null) {
                    vector = new Vector<>(2);
                    packageServices.put(IPCService1.class.getName(), vector);
                }
                if (!vector.contains(str)) {
                    vector.add(str);
                    PluginHistoryRecorder.getInstance().addRecordWithPackages(vector, IPCService1.class.getName());
                }
                return IPCService1.class;
            } else if (TextUtils.equals(str, "com.iqiyi.ishow") || TextUtils.equals(str, "org.velreren.android.tickets") || TextUtils.equals(str, "tv.pps.appstore") || TextUtils.equals(str, "com.velreren.video.reader")) {
                Vector<String> vector2 = packageServices.get(IPCService2.class.getName());
                if (vector2 == null) {
                    vector2 = new Vector<>(5);
                    packageServices.put(IPCService2.class.getName(), vector2);
                }
                if (!vector2.contains(str)) {
                    vector2.add(str);
                    PluginHistoryRecorder.getInstance().addRecordWithPackages(vector2, IPCService2.class.getName());
                }
                return IPCService2.class;
            } else {
                Vector<String> vector3 = packageServices.get(IPCService.class.getName());
                if (vector3 == null) {
                    vector3 = new Vector<>(8);
                    packageServices.put(IPCService.class.getName(), vector3);
                }
                if (!vector3.contains(str)) {
                    vector3.add(str);
                    PluginHistoryRecorder.getInstance().addRecordWithPackages(vector3, IPCService.class.getName());
                }
                return IPCService.class;
            }
        }
    }

    /**
     * The argument may be a service class name, which drops the whole entry. It may also be a
     * package name, which is removed from the first service that lists it; that service is dropped
     * once its list is empty. Empty lists met during the scan are dropped as well.
     */
    public static void recycleService(String str) {
        synchronized (IpcServiceManager.class) {
            if (!TextUtils.isEmpty(str)) {
                if (packageServices.entrySet() != null) {
                    if (packageServices.containsKey(str)) {
                        packageServices.remove(str);
                        PluginHistoryRecorder.getInstance().removeByServiceName(str);
                        DebugLog.logDebug("IpcServiceManager", "IpcServiceManager recycleService by service name: " + str);
                    } else {
                        Iterator<Map.Entry<String, Vector<String>>> iterator = packageServices.entrySet().iterator();
                        while (iterator.hasNext()) {
                            Map.Entry<String, Vector<String>> entry = iterator.next();
                            if (entry == null || entry.getValue() == null || entry.getValue().isEmpty()) {
                                iterator.remove();
                                PluginHistoryRecorder.getInstance().removeByPackageName(entry.getKey());
                            } else if (entry.getValue().contains(str)) {
                                PluginHistoryRecorder.getInstance().removeByPackageName(str);
                                entry.getValue().remove(str);
                                DebugLog.logDebug("IpcServiceManager", "IpcServiceManager recycleService by package name: " + str);
                                if (entry.getValue().isEmpty()) {
                                    packageServices.remove(entry.getKey());
                                    PluginHistoryRecorder.getInstance().removeByPackageName(entry.getKey());
                                    return;
                                }
                                return;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * For example, "com.velreren.video:plugin2" yields the IPCService2 class name. Unknown processes
     * map to IPCService.
     */
    public static String getServiceClassName(String str) {
        return serviceClassNames.get(getProcessIndex(str));
    }
}
