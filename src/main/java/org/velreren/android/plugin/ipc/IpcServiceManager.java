/*
 * Tracks which plugin packages run in which IPC service process, and maps process names to service
 * classes. obtainService picks one of three service classes for a package, records the package
 * under that class in packageServices and tells PluginHistoryRecorder. recycleService undoes this
 * by service name or by package name. obtainService and recycleService both run under the class
 * lock. getProcessIndex and getServiceClassName turn one of the fixed plugin process names into
 * the matching IPCService class name.
 */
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

public class IpcServiceManager {
    /**
     * The key is a service class name and the value is the packages that service's process hosts;
     * obtainService creates the vectors lazily.
     */
    private static Map<String, Vector<String>> packageServices = new HashMap<>(10);
    /**
     * Position i holds the class for process index i, so the order here must stay in step with
     * getProcessIndex.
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
    public static int getProcessIndex(String processName) {
        if (!TextUtils.isEmpty(processName) && !TextUtils.equals("com.velreren.video:plugin", processName)) {
            if (TextUtils.equals("com.velreren.video:plugin1", processName)) {
                return 1;
            }
            if (TextUtils.equals("com.velreren.video:plugin2", processName)) {
                return 2;
            }
            if (TextUtils.equals("com.velreren.video:plugin3", processName)) {
                return 3;
            }
            if (TextUtils.equals("com.velreren.video:plugin4", processName)) {
                return 4;
            }
            if (TextUtils.equals("com.velreren.video:plugin5", processName)) {
                return 5;
            }
            if (TextUtils.equals("com.velreren.video:plugin6", processName)) {
                return 6;
            }
            if (TextUtils.equals("com.velreren.video:plugin7", processName)) {
                return 7;
            }
            if (TextUtils.equals("com.velreren.video:plugin8", processName)) {
                return 8;
            }
            if (TextUtils.equals("com.velreren.video:plugin9", processName)) {
                return 9;
            }
        }
        return 0;
    }

    /**
     * Replaces whatever package list was stored for the record's service name, and ignores a null
     * record. Unlike obtainService, it takes no lock and does not touch the history recorder.
     */
    public static void registerPackageServices(PluginRecord pluginRecord) {
        if (pluginRecord != null) {
            packageServices.put(pluginRecord.serviceName, pluginRecord.packageNames);
        }
    }

    /**
     * Returns null for a null or empty package; every other package gets a class, with IPCService
     * as the fallback.
     */
    public static Class<?> obtainService(String packageName) {
        synchronized (IpcServiceManager.class) {
            DebugLog.logDebug("IpcServiceManager", "IpcServiceManager obtainService: " + packageName);
            if (TextUtils.isEmpty(packageName)) {
                return null;
            }
            // The whole map is dumped only when the debug switch is on.
            if (DebugSwitch.isEnabled()) {
                DebugLog.logDebug("IpcServiceManager", "Current running service process as below");
                for (String serviceName : packageServices.keySet()) {
                    DebugLog.logDebug("IpcServiceManager", "PackageName: " + packageServices.get(serviceName) + " service cls: " + serviceName);
                }
                DebugLog.logDebug("IpcServiceManager", "Current running service process end");
            }
            // One package is pinned to IPCService1, four to IPCService2, and the rest share
            // IPCService; each branch follows the same create, add and record steps.
            if (TextUtils.equals(packageName, "com.iqiyi.paopao")) {
                Vector<String> packages = packageServices.get(IPCService1.class.getName());
                if (packages == null) {
                    packages = new Vector<>(2);
                    packageServices.put(IPCService1.class.getName(), packages);
                }
                // The contains check keeps each package once per vector, so a repeat call for a
                // running package returns the class without writing history again. For a new
                // package, the recorder gets the whole vector, not just the new name.
                if (!packages.contains(packageName)) {
                    packages.add(packageName);
                    PluginHistoryRecorder.getInstance().addRecordWithPackages(packages, IPCService1.class.getName());
                }
                return IPCService1.class;
            } else if (TextUtils.equals(packageName, "com.iqiyi.ishow") || TextUtils.equals(packageName, "org.velreren.android.tickets") || TextUtils.equals(packageName, "tv.pps.appstore") || TextUtils.equals(packageName, "com.velreren.video.reader")) {
                Vector<String> packages = packageServices.get(IPCService2.class.getName());
                if (packages == null) {
                    packages = new Vector<>(5);
                    packageServices.put(IPCService2.class.getName(), packages);
                }
                if (!packages.contains(packageName)) {
                    packages.add(packageName);
                    PluginHistoryRecorder.getInstance().addRecordWithPackages(packages, IPCService2.class.getName());
                }
                return IPCService2.class;
            } else {
                // A null or empty package never reaches this branch, since it already returned
                // null above.
                Vector<String> packages = packageServices.get(IPCService.class.getName());
                if (packages == null) {
                    packages = new Vector<>(8);
                    packageServices.put(IPCService.class.getName(), packages);
                }
                if (!packages.contains(packageName)) {
                    packages.add(packageName);
                    PluginHistoryRecorder.getInstance().addRecordWithPackages(packages, IPCService.class.getName());
                }
                return IPCService.class;
            }
        }
    }

    /**
     * Accepts either a service class name, which is a map key, or a package name; a null or empty
     * name does nothing.
     */
    public static void recycleService(String name) {
        synchronized (IpcServiceManager.class) {
            if (!TextUtils.isEmpty(name)) {
                if (packageServices.entrySet() != null) {
                    // A service name drops its whole package list and its history in one step.
                    if (packageServices.containsKey(name)) {
                        packageServices.remove(name);
                        PluginHistoryRecorder.getInstance().removeByServiceName(name);
                        DebugLog.logDebug("IpcServiceManager", "IpcServiceManager recycleService by service name: " + name);
                    } else {
                        // Otherwise the map is scanned for the first service that hosts the
                        // package.
                        Iterator<Map.Entry<String, Vector<String>>> iterator = packageServices.entrySet().iterator();
                        while (iterator.hasNext()) {
                            Map.Entry<String, Vector<String>> entry = iterator.next();
                            // Entries with no packages left are pruned along the way, through the
                            // iterator so the scan can continue.
                            if (entry == null || entry.getValue() == null || entry.getValue().isEmpty()) {
                                iterator.remove();
                                PluginHistoryRecorder.getInstance().removeByPackageName(entry.getKey());
                            } else if (entry.getValue().contains(name)) {
                                PluginHistoryRecorder.getInstance().removeByPackageName(name);
                                entry.getValue().remove(name);
                                DebugLog.logDebug("IpcServiceManager", "IpcServiceManager recycleService by package name: " + name);
                                // A service whose last package just left is dropped from the map.
                                // Removing through the map rather than the iterator is allowed
                                // here only because the method returns right after.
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
    public static String getServiceClassName(String processName) {
        return serviceClassNames.get(getProcessIndex(processName));
    }
}
