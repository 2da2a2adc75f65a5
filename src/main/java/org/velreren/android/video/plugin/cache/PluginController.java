/*
 * Central entry point for plugin lifecycle work. It reconciles plugin records from local storage
 * and the server with the installed packages, and routes each change to the installer,
 * uninstaller, storage or listeners. One shared instance is created on the first getInstance call;
 * it posts messages through a handler bound to the main looper and keeps only the application
 * context. The package-level notify and on methods forward events to a PluginCallback3, which
 * passes them to listeners registered by tag, and several of them then start further install or
 * state work.
 */
package org.velreren.android.video.plugin.cache;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.model.PluginDataExt;
import org.velreren.android.corejar.model.PluginState;
import org.velreren.android.video.plugin.config.PluginStatistics;
import org.velreren.android.video.plugin.config.PluginUtils;
import org.json.JSONArray;
import org.velreren.android.video.controllerlayer.utils.UrlBuilder;
import org.velreren.basecore.debug.DebugLog;
import org.velreren.basecore.http.HttpException;
import org.velreren.basecore.http.HttpManager;
import org.velreren.basecore.debug.DebugSwitch;
import org.velreren.pluginlibrary.pm.CMPackageInfo;
import org.velreren.pluginlibrary.pm.CMPackageManagerImpl;

/**
 * 控制器
 */
public class PluginController extends PluginManager {

    private static PluginController instance = null;
    
    /**
     * Created lazily under a class lock, so concurrent first calls still share one instance.
     */
    public static PluginController getInstance(Context context) {
        synchronized (PluginController.class) {
            if (instance == null) {
                instance = new PluginController(context);
            }
            return instance;
        }
    }
    
    public Handler handler2;

    private PluginCallback3 callback = null;
    private PluginStorage storage = null;
    private PluginInstaller installer = null;
    private PluginUninstaller uninstaller = null;
    
    /**
     * Only the application context is kept and passed to the helpers, so the controller does not
     * hold on to the caller's Activity.
     */
    public PluginController(Context context) {
    	handler2 = new PluginHandler(this, Looper.getMainLooper());
        setHandler(handler2);
        setContext(context.getApplicationContext());
        callback = new PluginCallback3();
        storage = new PluginStorage(context.getApplicationContext());
        installer = new PluginInstaller(context.getApplicationContext());
        uninstaller = new PluginUninstaller(context.getApplicationContext());
    }

    /**
     * Empty tags and null listeners are silently dropped.
     */
    public void registerCallback(String tag, PluginListener callback) {
        if (!TextUtils.isEmpty(tag) && callback != null) {
            getCallback().addListener(tag, callback);
        }
    }

    void notifyInstalled(Object object) {
        if (isPluginData(object)) {
            Logger.log("PluginController", ((PluginDataExt)object).data2JsonObj().toString());
            if (getCallback() != null) {
                getCallback().onInstalled((PluginDataExt)object);
            }
        }
    }

    /**
     * Listeners see the new list before installPlugins processes it.
     */
    void notifyListChanged(ArrayList<PluginDataExt> list) {
        if (getCallback() != null) {
            getCallback().onListChanged(list);
        }
        installPlugins(list);
    }

    /**
     * Valid plugins are only marked installed, and only when containsPlugin does not report them.
     * Invalid ones are collected and handed to the installer in one batch. A null list does
     * nothing.
     */
    public void installPlugins(ArrayList<PluginDataExt> list) {
    	ArrayList<PluginDataExt> installeds = new ArrayList<PluginDataExt>();
        if (list != null) {
            for (PluginDataExt data : list) {
                if (isPluginValid(data)) {
                	// 已包含的插件不再标记为已安装
                	if (containsPlugin(data.packageName)) {
                	} else {
                		markInstalled(data);
					}
                } else {
            		installeds.add(data);
				}
            }
        }
        if (installeds != null && installeds.size() > 0) {
        	installer.installAll(installeds);
		}
    }
    
    /**
     * 筛选出未安装或与已安装版本比较结果大于0的已记录插件, 交给 uninstaller 处理
     */
    public void syncPlugins() {
    	// When nothing is installed, every downloaded record goes to the uninstaller. Otherwise a
    	// record goes only if it has a package name and containsPlugin does not report it, and
    	// either no installed package shares its name or PluginStorage.compare is positive.
    	ArrayList<PluginDataExt> installers = getInstalledPlugins();
    	ArrayList<PluginDataExt> list = storage.getDownloadedPlugins();
    	ArrayList<PluginDataExt> uninstalls = new ArrayList<PluginDataExt>(3);
        if (list != null && list.size() > 0) {
        	if (installers != null && installers.size() != 0) {
            	Map<String, PluginDataExt> packages = toPackageMap(installers);
            	for (PluginDataExt data : list) {
            		if (data != null) {
            			if (!TextUtils.isEmpty(data.packageName)) {
            				if (containsPlugin(data.packageName)) {
            					continue;
            				}
            				if (packages.containsKey(data.packageName)) {
            					// 已安装同包名插件时, 仅比较结果大于0才加入
                            	if (PluginStorage.compare(data, packages.get(data.packageName)) <= 0) {
                            		continue;
    							}
            				}
            				uninstalls.add(data);
    					}
					}
                }
            	packages.clear();
			} else {
				uninstalls.addAll(list);
			}
        }
        if (uninstalls.size() > 0) {
			uninstaller.uninstallAll(uninstalls);
		}
    }
    
    /**
     * Invalid data goes to the installer. Valid data only has its state set to installed and
     * posted to the handler.
     */
    public void installOrUpdate(PluginDataExt mData) {
        if (mData != null) {
            if (!isPluginValid(mData)) {
                installer.install(mData);
            } else {
                markInstalled(mData);
            }
        }
    }

    /**
     * If the package has no installed info, message 20008 is posted with the data and no update
     * runs. A compulsive update first passes the package name to addPlugin.
     */
    public void updatePlugin(PluginDataExt data, boolean isComplusiveUpdate) {
        PluginDataExt extPlugin = getPluginInfo(data.packageName);
        if (extPlugin == null) {
            sendHandlerMessage(20008, data);
            return;
        }   
        if (!TextUtils.isEmpty(data.packageName) && isComplusiveUpdate) {
            addPlugin(data.packageName);
        }
        uninstaller.update(data, isComplusiveUpdate);
    }

    public void deletePlugin(PluginDataExt data) {
        installer.delete(data);
    }

    /**
     * Installed packages go to handleInstalled. Otherwise, asset-sourced data goes to handleAssets
     * and anything else goes to handleDownloaded.
     */
    public void applyPluginState(PluginDataExt data) {
        if (PluginUtils.isInstalled(getContext(), data.packageName)) {
            uninstaller.handleInstalled(data);
        } else if (data != null) {
        	if (TextUtils.equals(data.mFileSourceType, "assets")) {
        		uninstaller.handleAssets(data);
			} else {
				uninstaller.handleDownloaded(data);
			}
        }
    }

    /**
     * Fetches the plugin list from the server; each entry is read with json2Data and stored (the list
     * and detail pages load it by package name), and the list goes to the listeners (on the main thread).
     */
    public void fetchPluginList() {
        HttpManager.getInstance().httpGet(new HttpManager.Request<String>(getContext(), UrlBuilder.buildPluginsUrl(getContext(), "all")),
                new HttpManager.IHttpRequestCallBack() {
                    @Override
                    public void onResponse(Object response) {
                        ArrayList<PluginDataExt> list = new ArrayList<PluginDataExt>();
                        try {
                            JSONArray array = new JSONArray((String) response);
                            for (int i = 0; i < array.length(); i++) {
                                PluginDataExt data = new PluginDataExt().json2Data(array.getJSONObject(i).toString());
                                savePluginData(data);
                                list.add(data);
                            }
                        } catch (Exception e) {
                            // Any parse error drops the whole response: entries already saved stay
                            // saved, but listeners receive nothing.
                            return;
                        }
                        // the plugin centre's list to browse: its listeners show it, and a user installs from it
                        getCallback().onListChanged(list);
                    }

                    // Network errors are ignored, so listeners get no callback on failure.
                    @Override
                    public void onErrorResponse(HttpException error) {
                    }
                });
    }

    public void setScanEnabled(boolean enabled) {
        storage.setScanEnabled(enabled);
    }

    /**
     * Never returns null. Null entries, and entries that buildPluginData cannot convert, are
     * skipped.
     */
    public ArrayList<PluginDataExt> getInstalledPlugins() {
	    ArrayList<PluginDataExt> resultList = new ArrayList<PluginDataExt>();
	    List<CMPackageInfo> installList = storage.getInstalledPackages();
	    if (installList != null && installList.size() > 0) {
	        for (CMPackageInfo p : installList) {
	            if (p != null) {
	                PluginDataExt data = buildPluginData(p);
	                if (data != null) {
	                    resultList.add(data);
	                }
	            }
	        }
	    }
	    return resultList;
    }
    
    public PluginCallback3 getCallback() {
        return callback;
    }

    void notifyDelete(String packageName) {
        if (getCallback() != null) {
            getCallback().onPackageDeleted(packageName);
        }
    }

    /**
     * Message 20004 carries the updated data to the handler.
     */
    private void markInstalled(PluginDataExt data) {
        data.currentPluginState = PluginState.INSTALLED.ordinal();
        sendHandlerMessage(20004, data);
    }

    /**
     * Storage is updated first, then the per-package callback runs, then the global listeners,
     * then the stored JSON gets pluginVerStates 1. Finally removePlugin is called for the same
     * package name that updatePlugin passes to addPlugin.
     */
    void onPluginInstalled(String packageName) {
        storage.onPackageInstalled(packageName);
        PluginCallback2 installListener = pluginCallbacks.get(packageName);
        if (installListener != null) {
        	installListener.onInstalled(getContext(), packageName);
		}
        if (getCallback() != null) {
        	getCallback().onPackageInstalled(packageName);
		}
        if (!TextUtils.isEmpty(packageName)) {
        	PluginDataExt data = loadPluginData(packageName);
        	if (data != null) {
        		data.pluginVerStates = 1;
        		savePluginData(data);
			}
		}
        removePlugin(packageName);
    }

    void removeLocalData(String packageName) {
        if (!TextUtils.isEmpty(packageName) && uninstaller != null) {
            uninstaller.removeLocalData(packageName);
        }
    }

    public boolean isUserUninstalled(String packageName) {
        return storage.isUserUninstalled(packageName);
    }

    /**
     * Returns true as soon as one installed plugin is not asset-sourced. Otherwise the answer
     * depends only on whether storage lists any APK.
     */
    public boolean hasInstalledPlugin() {
        boolean hasInstalled = false;
        ArrayList<PluginDataExt> installeds = getInstalledPlugins();
        if (installeds != null) {
            for (int i = 0; i < installeds.size(); i++) {
                PluginDataExt data = installeds.get(i);
                if (data != null && !TextUtils.equals("assets", data.mFileSourceType))
                	return true;
            }
        }
        String[] apkList = storage.getApkList();
        hasInstalled = (apkList != null && apkList.length > 0);
        return hasInstalled;
    }

    
    public PluginDataExt getPluginInfo(String pkgName) {
    	CMPackageInfo info = storage.getPackageInfo(pkgName);
    	PluginDataExt data = null;
        if (info != null) {
        	data = buildPluginData(info);
        }
        return data;
    }

    public void logPluginStatus() {
        DebugLog.logDebug("PluginController", "Current haven't installed plugin id list" + storage.getNotInstalledIds());
        DebugLog.logDebug("PluginController", "Current user uninstalled plugin id list" + PluginPreferences.getUserUninstalledIds(getContext()));
        List<PluginDataExt> list = getInstalledPlugins();
        DebugLog.logDebug("PluginController", "Current all installed plugin list size: " + (list == null ? "0" : (list.size() + "")));
        if (list != null) {
            for (PluginDataExt data : list) {
                if (data != null) {
                    DebugLog.logDebug("PluginController", data.toString());
                }
            }
        }
    }

    /**
     * Null entries and empty package names are skipped, and a later entry with the same package
     * name replaces an earlier one.
     */
    private Map<String, PluginDataExt> toPackageMap(ArrayList<PluginDataExt> list) {
    	Map<String, PluginDataExt> kvs = new HashMap<String, PluginDataExt>();
    	for (PluginDataExt data : list) {
			if (data != null && !TextUtils.isEmpty(data.packageName)) {
				kvs.put(data.packageName, data);
			}
		}
    	return kvs;
    }

    void onPluginStateChanged(Object object) {
        if (getCallback() != null && isPluginData(object)) {
        	getCallback().onStateChanged((PluginDataExt)object);
        }
    }

    void onStateUpdate(Object object) {
        if (getCallback() != null && isPluginData(object)) {
        	getCallback().onStateUpdate((PluginDataExt)object);
        }
    }
        
    /**
     * Installed info takes priority, overlaid with the version state, language, description and
     * name from the stored JSON. Without installed info, the stored JSON alone is returned.
     */
    public PluginDataExt getMergedPlugin(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
        	return null;
        }
        PluginDataExt data = getPluginInfo(packageName);
        PluginDataExt exd = new PluginDataExt().json2Data(PluginPreferences.getPluginJson(getContext(), packageName));
        if (data != null) {
        	data.pluginVerStates = exd.pluginVerStates;
        	data.descriptionLanguage = exd.descriptionLanguage;
        	data.desc = exd.desc;
        	data.name = exd.name;
        	return data;
		} else {
			return exd;
		}
    }
    
    void onDownloadUpdate(Object object) {
        if (getCallback() != null && isPluginData(object)) {
        	getCallback().onDownloadUpdate((PluginDataExt)object);
            // After listeners see the progress, plugins that came from the user or have type 0,
            // and that pass isPluginValid, are applied at once through applyPluginState.
            if ((((PluginDataExt)object).fromUser || ((PluginDataExt)object).type == 0) && isPluginValid((PluginDataExt)object)) {
                applyPluginState((PluginDataExt)object);
            }
        }
    }

    public PluginDataExt loadPluginData(String packageName) {
        return new PluginDataExt().json2Data(PluginPreferences.getPluginJson(getContext(), packageName));
    }
    
    public void notifyUninstall(String packageName) {
    	if (!TextUtils.isEmpty(packageName)) {
			getCallback().onUninstall(packageName);
		}
    }

    /**
     * Needs a PluginDataExt with a package name. It notifies listeners, reports statistics for
     * user-initiated data, then saves the data.
     */
    void handleUserPlugin(Object object) {
        if (object != null && object instanceof PluginDataExt) {
            if (!TextUtils.isEmpty(((PluginDataExt)object).packageName)) {
                if (getCallback() != null) {
                	getCallback().onUserPlugin(object);
    			}
                PluginDataExt data = (PluginDataExt)object;
                if (data != null && ((PluginDataExt)object).fromUser) {
    				PluginStatistics.report(true, 4, data, 0);
    			}
                storage.save((PluginDataExt)object);
            }
        }
    }

    
	/**
	 * Example: downProcess 100 with 5,000,000 of 5,000,000 bytes saved is ready, while 4,999,000
	 * bytes saved is not. Asset-sourced plugins always count as ready.
	 */
	public static boolean isPluginReady(PluginDataExt data) {
		if (data != null) {
			if (TextUtils.equals(data.mFileSourceType, "assets")) {
				return true;
			}
			if (data.downProcess >= 100.0 && data.savePluginDownloadSize == data.pluginTotalSize) {
                return true;
            }
		}
        return false;
    }
	
	/**
	 * Returns the argument unchanged unless its package is not installed and its progress is below
	 * 100. In that case, the first stored downloaded record with the same package name replaces
	 * it, if one exists.
	 */
	public PluginDataExt findDownloadedPlugin(PluginDataExt data) {
	    if (DebugSwitch.isEnabled()) {
	        logPluginStatus();
	    }
	    if (!CMPackageManagerImpl.getInstance(getContext()).isPackageInstalled(data.packageName)) {
	        if (data.downProcess < 100.0 && storage != null) {
	            List<PluginDataExt> downloadedPlugins = storage.getDownloadedPlugins();
	            if (downloadedPlugins != null && downloadedPlugins.size() > 0) {
	                for (PluginDataExt one : downloadedPlugins) {
	                    if (TextUtils.equals(one.packageName, data.packageName)) {
	                        data = one;
	                        break;
	                    }
	                }
	            }
	        }
	    }
	    return data;
	}
    
    
}
