/*
 * Loads a plugin apk kept at files/plugins/<packageName>.apk into the host process. The
 * constructor builds the plugin's AssetManager, Resources and an empty Theme right away. Class
 * loading waits for initPlugin, which makes a DexClassLoader and creates
 * <packageName>.WalletPlugin. load() posts success when that instance exists; otherwise, unless
 * preferences already mark the plugin loaded, it posts a going event and starts
 * WalletPluginService, whose callback runs initPlugin. Components are created by name through the
 * plugin class loader on first request and cached, so initPlugin must succeed before getComponent
 * is used.
 */
package com.baidu.wallet.core.plugins.pluginmanager;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.baidu.wallet.core.NoProguard;
import com.baidu.wallet.core.plugins.pluginfake.Plugin;
import com.baidu.wallet.core.plugins.pluginfake.PluginComponent;
import com.baidu.wallet.core.plugins.pluginupgrade.PluginUpgradeUtils;
import com.baidu.wallet.core.utils.LogUtil;
import com.baidu.wallet.core.utils.SharedPreferencesUtils;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

public class PluginEntry
  implements NoProguard
{
  private static final String TAG = PluginEntry.class.getSimpleName();
  /**
   * Used as the apk file stem, the dex output folder name, the preferences key and the prefix of
   * every loaded class name.
   */
  String packageName = "";
  private String apkPath = "";
  Context context = null;
  private ClassLoader classLoader;
  /**
   * Cache keyed by simple component name; filled by loadComponent and emptied entry by entry
   * through removeComponent.
   */
  private final HashMap<String, PluginComponent> components = new HashMap();
  private boolean needUpdate = false;
  /**
   * Makes getTheme copy the host theme only on its first call.
   */
  private boolean themeApplied = false;
  private AssetManager assets;
  private Plugin plugin = null;
  private Resources resources;
  private Resources.Theme theme;

  public PluginEntry(Context context, String packageName)
  {
    this.context = context;
    this.packageName = packageName;
    // For example, package "com.example.pay" gives <filesDir>/plugins/com.example.pay.apk.
    this.apkPath = (this.context.getFilesDir() + "/" + "plugins" + "/" + this.packageName + ".apk");
    DelayedPopupTask.prepare(this.context, this.packageName);
    try
    {
      // A failure is only printed, so the entry is still built, but resources, assets and theme
      // stay null.
      this.resources = createResources(this.apkPath);
      return;
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
  }

  private boolean isLoadedInPrefs()
  {
    // Reads false when the key was never written; only the service callback writes true.
    return ((Boolean)SharedPreferencesUtils.getParam(this.context, "com.baidu.wallet.preferences_name", this.packageName, false)).booleanValue();
  }

  private PluginComponent loadComponent(String componentName)
  {
    try
    {
      // The class name is packageName + "." + componentName, e.g. "com.example.pay" and
      // "PayActivity" give "com.example.pay.PayActivity"; the class needs a public no-arg
      // constructor, and a failed cast is not among the caught exceptions.
      PluginComponent component = (PluginComponent)this.classLoader.loadClass(this.packageName + "." + componentName).newInstance();
      this.components.put(componentName, component);
      return component;
    }
    catch (InstantiationException e)
    {
      e.printStackTrace();
    }
    catch (IllegalAccessException e)
    {
      e.printStackTrace();
    }
    catch (ClassNotFoundException e)
    {
      e.printStackTrace();
    }
    // Nothing is cached on failure, so the next getComponent call tries again.
    return null;
  }

  /**
   * A null Handler means onReceiveResult runs on whichever thread calls send on the receiver.
   */
  private void startLoadService()
  {
    // WalletPluginService reports back here; result code 0 means the plugin was prepared
    ResultReceiver receiver = new ResultReceiver(null)
    {
      protected void onReceiveResult(int resultCode, Bundle resultData)
      {
        // Code 0: load the plugin classes, record the plugin as loaded in preferences, then post
        // success. Any other code, or a failed class load, posts a load failure.
        if (resultCode == 0 && PluginEntry.this.initPlugin())
        {
          // The flag is written only after initPlugin succeeds, so a later load() without an
          // instance does not start the service again.
          SharedPreferencesUtils.setParam(PluginEntry.this.context, "com.baidu.wallet.preferences_name", PluginEntry.this.packageName, true);
          PluginUpgradeUtils.getInstance().postLoadSucessEvent(PluginEntry.this.packageName);
          return;
        }
        PluginUpgradeUtils.getInstance().postLoadFailEvent(PluginEntry.this.packageName, false);
      }
    };
    Intent intent = new Intent(this.context, WalletPluginService.class);
    intent.putExtra("com.baidu.wallet.paysdk.core.plugins.service.METHOD_EXTRA", "LOAG PLUGIN");
    intent.putExtra("com.baidu.wallet.paysdk.core.plugins.service.SERVICE_CALLBACK", receiver);
    intent.putExtra("com.baidu.wallet.paysdk.core.plugins.service.PACKAGE_NAME", this.packageName);
    this.context.startService(intent);
  }

  /**
   * true loads files/plugins/<pluginName>/lib<libName>.so by absolute path, e.g. "foo"
   * gives libfoo.so. false asks the system for a library named libName on the normal library
   * path.
   */
  public static void loadLibrary(boolean fromPluginDir, Context context, String pluginName, String libName)
  {
    String libDir = context.getFilesDir() + "/" + "plugins" + "/" + pluginName;
    String fileName = "lib" + libName + ".so";
    if (fromPluginDir)
    {
      File libFile = new File(libDir, fileName);
      // System.load needs an absolute path; a missing or bad library throws UnsatisfiedLinkError,
      // which is not caught here.
      System.load(libFile.getAbsolutePath());
      return;
    }
    System.loadLibrary(libName);
  }

  public void clearListener()
  {
  }

  public AssetManager getAssets()
  {
    return this.assets;
  }

  public ClassLoader getClassLoader()
  {
    return this.classLoader;
  }

  /**
   * Relies on classLoader, which only initPlugin sets.
   */
  PluginComponent getComponent(String componentName)
  {
    PluginComponent component = this.components.get(componentName);
    if (component == null)
      component = loadComponent(componentName);
    return component;
  }

  public Plugin getPlugin()
  {
    return this.plugin;
  }

  public Resources getResources()
  {
    return this.resources;
  }

  /**
   * Later calls ignore hostTheme and return the same Theme object, even when a different host
   * theme is passed.
   */
  public Resources.Theme getTheme(Resources.Theme hostTheme)
  {
    if (!this.themeApplied)
    {
      this.themeApplied = true;
      this.theme.setTo(hostTheme);
    }
    return this.theme;
  }

  /**
   * Each call makes a new class loader and a new WalletPlugin, replacing the old ones; cached
   * components from the old loader stay in the map. The loader is assigned before the class is
   * loaded, so a failed class load still replaces classLoader but keeps the old plugin.
   */
  final boolean initPlugin()
  {
    try
    {
      this.classLoader = initClassLoader(this.apkPath);
      LogUtil.d(TAG, "+++ load plugin " + this.packageName + "." + "WalletPlugin");
      this.plugin = ((Plugin)this.classLoader.loadClass(this.packageName + "." + "WalletPlugin").newInstance());
      return true;
    }
    catch (InstantiationException e)
    {
      e.printStackTrace();
      return false;
    }
    catch (IllegalAccessException e)
    {
      e.printStackTrace();
      return false;
    }
    catch (ClassNotFoundException e)
    {
      e.printStackTrace();
      return false;
    }
    catch (IOException e)
    {
      e.printStackTrace();
      return false;
    }
  }

  public ClassLoader initClassLoader(String dexPath)
    throws IOException
  {
    try
    {
      // mkdir creates only the last folder, so files/plugins must already exist; its result is
      // ignored.
      File optimizedDir = new File(this.context.getFilesDir(), "plugins/" + this.packageName);
      optimizedDir.mkdir();
      // With the host class loader as parent, shared types such as Plugin and PluginComponent come
      // from the host, which lets the casts to those types succeed.
      return new DexClassLoader(dexPath, optimizedDir.getAbsolutePath(), null, this.context.getClassLoader());
    }
    catch (Exception e)
    {
      e.printStackTrace();
      // Every failure is turned into IOException, so initPlugin takes its false branch.
      throw new IOException(e.getMessage());
    }
  }

  public boolean isNeedUpdate()
  {
    return this.needUpdate;
  }

  /**
   * When no instance exists, preferences already mark the plugin loaded and forceInit is false, no
   * event is posted and no service is started.
   */
  protected void load(boolean forceInit)
  {
    if (forceInit)
      initPlugin();
    if (this.plugin != null)
    {
      PluginUpgradeUtils.getInstance().postLoadSucessEvent(this.packageName);
    }
    else if (!isLoadedInPrefs())
    {
      PluginUpgradeUtils.getInstance().postLoadGoingEvent(this.packageName);
      startLoadService();
    }
  }

  private Resources createResources(String assetPath)
    throws IOException
  {
    try
    {
      // AssetManager.addAssetPath is hidden, so the plugin apk is added through reflection
      AssetManager assetManager = AssetManager.class.newInstance();
      AssetManager.class.getMethod("addAssetPath", new Class[] { String.class }).invoke(assetManager, new Object[] { assetPath });
      this.assets = assetManager;
      Resources hostResources = this.context.getResources();
      // Using the host's display metrics and configuration makes plugin resources resolve for the
      // same density and locale.
      Resources pluginResources = new Resources(assetManager, hostResources.getDisplayMetrics(), hostResources.getConfiguration());
      // The theme starts empty and is filled from the host theme by getTheme.
      this.theme = pluginResources.newTheme();
      return pluginResources;
    }
    catch (Exception e)
    {
      e.printStackTrace();
      throw new IOException(e.getMessage());
    }
  }

  public void removeComponent(String componentName)
  {
    if ((this.components != null) && (this.components.size() > 0))
      this.components.remove(componentName);
  }

  public void setNeedUpdate(boolean needUpdate)
  {
    this.needUpdate = needUpdate;
  }
}
