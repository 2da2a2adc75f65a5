package org.velreren.android.video.ui.phone.plugin.views;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Iterator;

import org.velreren.android.corejar.model.PluginDataExt;
import org.velreren.android.corejar.utils.CustomServiceController;
import org.velreren.android.corejar.utils.Utility;
import org.velreren.android.video.R;
import org.velreren.android.video.plugin.cache.PluginController;
import org.velreren.android.video.ui.phone.plugin.utils.PluginUtils;

public class PluginListFragment extends PluginBaseFragment {
	private ListView listView = null;
	private PluginAdapter adapter = null;

	private PluginController pluginManager = null;

	// the list of installed plugins
	private ArrayList<PluginDataExt> installedPlugins = null;
	// the full list of plugins
	ArrayList<PluginDataExt> allPlugins = null;

	// list items to show
	private ArrayList<PluginListItem> listItems = null;

	// only add plugins that are not update versions to the list
	ArrayList<PluginDataExt> filterPlugins(ArrayList<PluginDataExt> list) {
		// Null entries and update versions are dropped. A new list is returned and the input is
		// left as is.
		ArrayList<PluginDataExt> result = new ArrayList<PluginDataExt>();
		for (PluginDataExt item : list) {
			if (item == null) {
				continue;
			}
			if (item.isUpdataVer() == false) {
				result.add(item);
			}
		}
		return result;
	}

	// build the items of a section,
	private ArrayList<PluginListItem> buildSection(
			ArrayList<PluginDataExt> allPlugins, String sectionMsg) {
		ArrayList<PluginListItem> pluginItems = new ArrayList<PluginListItem>();

		// A null or empty input yields an empty list, so callers can addAll the result without
		// checking.
		if (allPlugins != null && allPlugins.size() > 0) {
			// first item is the header
			PluginListItem item = new PluginListItem();
			// The header row is the only item whose plugin is null, so removeDisabledItems never
			// drops it.
			item.title = sectionMsg;
			item.plugin = null;
			pluginItems.add(0, item);
			// the others are plugins
			for (PluginDataExt plugin : allPlugins) {
				// we check all the plugins
				if (null == plugin) {
					continue;
				}

				// When Utility.isQiyiPackage is false, the "com.velreren.module.voice" plugin gets no
				// row.
				if (!Utility.isQiyiPackage(getActivity())
						&& ("com.velreren.module.voice")
								.equals(plugin.packageName)) {
					// skip the voice plugin in other packages
					continue;
				}
				PluginListItem listItem = new PluginListItem();
				listItem.plugin = plugin;
				// add the item
				if (1 != plugin.invisible) {
					// Plugins with invisible equal to 1 are skipped; any other value shows the
					// row.
					pluginItems.add(listItem);
				}
			}

			// only when the section has items shall we show it
			if (pluginItems.size() == 1) {
				// Only the header was added, so the whole section is dropped rather than showing a
				// bare title.
				pluginItems.clear();
			} else {
				// mark the first item and the last
				pluginItems.get(0).position = 0;
				// The header gets position 0 and the last plugin gets 2. With a single plugin that
				// gives header 0 and plugin 2.
				pluginItems.get(pluginItems.size() - 1).position = 2;
			}

		}
		return pluginItems;
	}

	/**
	 * Removes the items of plugins whose services have been disabled.
	 * 
	 * @param listItems
	 */
	private static void removeDisabledItems(ArrayList<PluginListItem> listItems) {
		if (listItems == null) {
			return;
		}

		// The iterator's remove lets rows be dropped while walking the list without a
		// ConcurrentModificationException.
		for (Iterator<PluginListItem> iterator = listItems.iterator(); iterator
				.hasNext();) {
			PluginListItem item = iterator.next();
			if (item == null) {
				continue;
			}

			if (item.plugin != null
					&& TextUtils.equals(item.plugin.packageName,
							"com.iqiyi.ishow")
					&& CustomServiceController.isQixiuDisabled()) {
				iterator.remove();
			} else if (item.plugin != null
					&& TextUtils.equals(item.plugin.packageName,
							"tv.pps.appstore")
					&& CustomServiceController.isAppStoreDisabled()) {
				iterator.remove();
			}
		}

	}

	// fill plugin names from the plugin controller
	private void fillNames(ArrayList<PluginDataExt> allPlugins) {
		if (allPlugins == null) {
			return;
		}
		for (PluginDataExt plugin : allPlugins) {
			if (plugin == null) {
				continue;
			}
			// Names are written into the passed objects in place. pluginManager must already be
			// set.
			PluginDataExt infoExt = pluginManager
					.loadPluginData(plugin.packageName);
			if (infoExt != null) {
				plugin.name = infoExt.name;
			}
		}
	}

	private void initListView() {
		listView = (ListView) getActivity().findViewById(R.id.list_plugins);

		adapter = new PluginAdapter(getActivity());
		listView.setAdapter(adapter);

		adapter.notifyDataSetChanged();
	}

	void loadPlugins() {
		if (PluginUtils.isLegacySdk()) {
			dismissDialog();
			fetchPluginList();
			return;
		}

		// we are in new SDK
		hideRetryView();
		showLoading(getActivity().getString(2131231325));

		// The controller is fetched once and reused on later resumes.
		if (pluginManager == null) {
			pluginManager = PluginController.getInstance(getActivity());
		}
		// The key must stay equal to the one onPause passes to notifyUninstall.
		pluginManager.registerCallback("PluginListFragment",
				new PluginLoadCallback(this));
		pluginManager.setScanEnabled(false);
		pluginManager.fetchPluginList();
	}

	// fetch all plugins
	private void fetchPluginList() {
		setRetryListener(new PluginFetchCallback(this));
	}

	// Show the list to UI
	void refreshList() {
		installedPlugins = pluginManager.getInstalledPlugins();

		listItems = new ArrayList<PluginListItem>();
		if (installedPlugins != null && installedPlugins.size() > 0) {
			listItems
					.addAll(buildSection(installedPlugins, getResources()
							.getString(2131232977)));
		}
		if (allPlugins != null && allPlugins.size() > 0) {
			// get display names for these plugins
			fillNames(allPlugins);
			listItems.addAll(buildSection(allPlugins,
					getResources().getString(2131232957)));
		}

		// Runs after both sections are built, so disabled plugins are removed from either one.
		removeDisabledItems(listItems);
		// send notification
		adapter.setItems(listItems);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View ret = null;
		ret = inflater.inflate(2130903577, container, false);
		return ret;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		if (pluginManager != null) {
			pluginManager.notifyUninstall("PluginListFragment");
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		setActivityTitle(getActivity(), getString(2131232933));
		// A new adapter is created on every resume, and loadPlugins refills it.
		initListView();

		loadPlugins();
	}
}
