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

/**
 * Holds one plugin apk: its resources, its class loader, its WalletPlugin entry object and a cache
 * of component instances keyed by class simple name.
 */
public class PluginEntry
  implements NoProguard
{
  private static final String TAG = PluginEntry.class.getSimpleName();
  String packageName = "";
  private String apkPath = "";
  Context context = null;
  private ClassLoader classLoader;
  private final HashMap<String, PluginComponent> components = new HashMap();
  private boolean needUpdate = false;
  private boolean themeApplied = false;
  private AssetManager assets;
  private Plugin plugin = null;
  private Resources resources;
  private Resources.Theme theme;

  public PluginEntry(Context paramContext, String paramString)
  {
    this.context = paramContext;
    this.packageName = paramString;
    // The apk is expected at files/plugins/<packageName>.apk; initClassLoader and loadLibrary use
    // the same files/plugins directory.
    this.apkPath = (this.context.getFilesDir() + "/" + "plugins" + "/" + this.packageName + ".apk");
    DelayedPopupTask.prepare(this.context, this.packageName);
    try
    {
      // Resources are built here, before any class is loaded. If that fails the error is only
      // printed, and resources, assets and theme stay null.
      this.resources = createResources(this.apkPath);
      return;
    }
    catch (IOException localIOException)
    {
      localIOException.printStackTrace();
    }
  }

  private boolean isLoadedInPrefs()
  {
    // Reads the loaded flag stored under the package name in the wallet preferences file. A
    // missing entry counts as not loaded.
    return ((Boolean)SharedPreferencesUtils.getParam(this.context, "com.baidu.wallet.preferences_name", this.packageName, Boolean.valueOf(false))).booleanValue();
  }

  private PluginComponent loadComponent(String paramString)
  {
    try
    {
      // Resolves packageName + "." + name through the plugin class loader, so initPlugin must
      // already have set classLoader.
      PluginComponent localPluginComponent = (PluginComponent)this.classLoader.loadClass(this.packageName + "." + paramString).newInstance();
      // Only successful instances are cached. A failed load returns null and caches nothing, so
      // the next getComponent call tries again.
      this.components.put(paramString, localPluginComponent);
      return localPluginComponent;
    }
    catch (InstantiationException localInstantiationException)
    {
      localInstantiationException.printStackTrace();
    }
    catch (IllegalAccessException localIllegalAccessException)
    {
      localIllegalAccessException.printStackTrace();
    }
    catch (ClassNotFoundException localClassNotFoundException)
    {
      localClassNotFoundException.printStackTrace();
    }
    return null;
  }

  private void startLoadService()
  {
    // WalletPluginService reports back here; result code 0 means the plugin was prepared
    ResultReceiver localResultReceiver = new ResultReceiver(null)
    {
      protected void onReceiveResult(int paramInt, Bundle paramBundle)
      {
        // Code 0: load the plugin classes, record the plugin as loaded in preferences, then post
        // success. Any other code, or a failed class load, posts a load failure.
        if (paramInt == 0 && PluginEntry.this.initPlugin())
        {
          SharedPreferencesUtils.setParam(PluginEntry.this.context, "com.baidu.wallet.preferences_name", PluginEntry.this.packageName, true);
          PluginUpgradeUtils.getInstance().postLoadSucessEvent(PluginEntry.this.packageName);
          return;
        }
        PluginUpgradeUtils.getInstance().postLoadFailEvent(PluginEntry.this.packageName, false);
      }
    };
    Intent localIntent = new Intent(this.context, WalletPluginService.class);
    localIntent.putExtra("com.baidu.wallet.paysdk.core.plugins.service.METHOD_EXTRA", "LOAG PLUGIN");
    localIntent.putExtra("com.baidu.wallet.paysdk.core.plugins.service.SERVICE_CALLBACK", localResultReceiver);
    localIntent.putExtra("com.baidu.wallet.paysdk.core.plugins.service.PACKAGE_NAME", this.packageName);
    this.context.startService(localIntent);
  }

  /**
   * true loads files/plugins/<paramString1>/lib<paramString2>.so by absolute path, e.g. "foo"
   * gives libfoo.so. false asks the system for a library named paramString2 on the normal library
   * path.
   */
  public static void loadLibrary(boolean paramBoolean, Context paramContext, String paramString1, String paramString2)
  {
    String str1 = paramContext.getFilesDir() + "/" + "plugins" + "/" + paramString1;
    String str2 = "lib" + paramString2 + ".so";
    if (paramBoolean)
    {
      File localFile = new File(str1, str2);
      System.load(localFile.getAbsolutePath());
      return;
    }
    System.loadLibrary(paramString2);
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

  PluginComponent getComponent(String paramString)
  {
    PluginComponent localPluginComponent2 = (PluginComponent)this.components.get(paramString);
    PluginComponent localPluginComponent1 = localPluginComponent2;
    // Components are created lazily on first request and then reused.
    if (localPluginComponent2 == null)
      localPluginComponent1 = loadComponent(paramString);
    return localPluginComponent1;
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
   * Only the first call copies the given theme into the plugin theme. Later calls ignore the
   * argument and return the same object.
   */
  public Resources.Theme getTheme(Resources.Theme paramTheme)
  {
    if (!this.themeApplied)
    {
      this.themeApplied = true;
      this.theme.setTo(paramTheme);
    }
    return this.theme;
  }

  /**
   * Replaces classLoader on every call and instantiates packageName.WalletPlugin. On any failure
   * it returns false and plugin is left as it was.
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
    catch (InstantiationException localInstantiationException)
    {
      localInstantiationException.printStackTrace();
      return false;
    }
    catch (IllegalAccessException localIllegalAccessException)
    {
      localIllegalAccessException.printStackTrace();
      return false;
    }
    catch (ClassNotFoundException localClassNotFoundException)
    {
      localClassNotFoundException.printStackTrace();
      return false;
    }
    catch (IOException localIOException)
    {
      localIOException.printStackTrace();
      return false;
    }
  }

  public ClassLoader initClassLoader(String paramString)
    throws IOException
  {
    try
    {
      // Optimized dex output goes to files/plugins/<packageName>. mkdir does not create parents
      // and its result is not checked.
      File localFile = new File(this.context.getFilesDir(), "plugins/" + this.packageName);
      localFile.mkdir();
      // Parenting on the host class loader makes shared types such as Plugin resolve to the host's
      // classes, so the casts to Plugin and PluginComponent succeed.
      DexClassLoader localDexClassLoader = new DexClassLoader(paramString, localFile.getAbsolutePath(), null, this.context.getClassLoader());
      return localDexClassLoader;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      // Any failure is rethrown as IOException, so callers deal with a single checked type.
      throw new IOException(localException.getMessage());
    }
  }

  public boolean isNeedUpdate()
  {
    return this.needUpdate;
  }

  /**
   * true forces a class load first. If preferences already mark the plugin as loaded but plugin is
   * still null, no event is posted and no service is started.
   */
  protected void load(boolean paramBoolean)
  {
    if (paramBoolean)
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

  private Resources createResources(String paramString)
    throws IOException
  {
    try
    {
      // AssetManager.addAssetPath is hidden, so the plugin apk is added through reflection
      AssetManager localAssetManager = (AssetManager)AssetManager.class.newInstance();
      AssetManager.class.getMethod("addAssetPath", new Class[] { String.class }).invoke(localAssetManager, new Object[] { paramString });
      this.assets = localAssetManager;
      Resources localResources1 = this.context.getResources();
      // Uses the host's display metrics and configuration, so plugin resources resolve for the
      // same screen and locale.
      Resources localResources2 = new Resources(localAssetManager, localResources1.getDisplayMetrics(), localResources1.getConfiguration());
      // The theme starts empty and is filled from the host theme on the first getTheme call.
      this.theme = localResources2.newTheme();
      return localResources2;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      throw new IOException(localException.getMessage());
    }
  }

  public void removeComponent(String paramString)
  {
    if ((this.components != null) && (this.components.size() > 0))
      this.components.remove(paramString);
  }

  public void setNeedUpdate(boolean paramBoolean)
  {
    this.needUpdate = paramBoolean;
  }
}
