/*
 * Fragment that hosts a CategoryPage inside a child PagerFragment and drives its loading by URL.
 * onCreate reads the category, the load-on-resume flag and the source from the arguments.
 * onViewCreated builds the child once, with a CachedPageLoader preset to the current URL.
 * refreshPage rebuilds the URL and loads it unless that same URL is already loaded, and resetPage
 * forces a load after the filters change. With loadOnResume set, onResume loads until something
 * has been loaded.
 */
package org.velreren.android.video.ui.phone.category;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.velreren.video.fragment.PagerFragment;
import com.velreren.video.pages.CategoryPage;
import com.velreren.video.pages.cache.CachedPageLoader;

import org.velreren.android.corejar.common.ApiHost;
import org.velreren.android.corejar.model.CategoryExt;
import org.velreren.basecore.utils.StringUtils;

/**
 * 频道的“筛选”页：按频道与当前筛选项（叶子 id、排序）请求频道列表，以卡片列表显示。
 * 参数：BUNDLE_KEY_CATEGORYEXT 频道，BUNDLE_KEY_LOADONRESUME 显示时加载，BUNDLE_KEY_FROMTYPE 来源。
 */
public class PhoneCategoryLibPage extends Fragment {

	private CategoryExt category;
	private boolean loadOnResume;
	private String fromType;
	private FrameLayout rootView;
	private CategoryPage listPage;
	private PagerFragment listFragment;
	/**
	 * Set once a load is issued; together with the loader's pageUrl it prevents repeated loads of
	 * the same URL.
	 */
	private boolean loaded = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		if (args != null) {
			category = (CategoryExt) args.getSerializable("BUNDLE_KEY_CATEGORYEXT");
			loadOnResume = args.getBoolean("BUNDLE_KEY_LOADONRESUME", false);
			fromType = args.getString("BUNDLE_KEY_FROMTYPE");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The root view is kept when the view is re-created, so the child fragment's container ID
		// stays the same.
		if (rootView == null) {
			rootView = new FrameLayout(inflater.getContext());
			// generateViewId gives a unique ID for the child fragment transaction to target.
			rootView.setId(View.generateViewId());
		}
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The child list is built once per fragment instance and reused when the view is
		// re-created.
		if (listFragment == null) {
			listPage = new CategoryPage();
			CachedPageLoader loader = new CachedPageLoader();
			loader.setPageUrl(buildUrl());
			listPage.setPageLoader(loader);
			listFragment = new PagerFragment();
			listFragment.setPage(listPage);
			// commitAllowingStateLoss lets the commit go through even after state is saved, though
			// the change may then not be restored.
			getChildFragmentManager().beginTransaction().replace(rootView.getId(), listFragment)
					.commitAllowingStateLoss();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (loadOnResume && !loaded) {
			refreshPage();
		}
	}

	/**
	 * 频道列表地址：频道 id、筛选叶子和来源
	 */
	private String buildUrl() {
		StringBuilder url = new StringBuilder(ApiHost.getCategoryListModule());
		// A null category still gives an empty category_id and leaves out filter. For example,
		// catId 2 and no fromType give ?category_id=2&filter= followed by the encoded leaf ids.
		url.append("?category_id=").append(category == null ? "" : StringUtils.encoding(category.catId));
		if (category != null) {
			url.append("&filter=").append(StringUtils.encoding(category.getLeafIdStr()));
		}
		if (!StringUtils.isEmpty(fromType)) {
			url.append("&from_type=").append(StringUtils.encoding(fromType));
		}
		return url.toString();
	}

	/**
	 * 按当前筛选项加载（已加载过同一地址时不重复加载）
	 */
	public void refreshPage() {
		// Before onViewCreated builds the child there is nothing to load, and loaded stays false,
		// so a later call or resume can still load.
		if (listPage == null || listPage.getPageLoader() == null) {
			return;
		}
		String url = buildUrl();
		// Both conditions are needed: onViewCreated presets the loader URL, so comparing URLs
		// alone would skip the first load.
		if (loaded && url.equals(listPage.getPageLoader().pageUrl)) {
			return;
		}
		listPage.getPageLoader().setPageUrl(url);
		listPage.loadData(url);
		loaded = true;
	}

	/**
	 * 筛选项变了：重新计算地址并加载
	 */
	public void resetPage() {
		// Clearing loaded forces a load even when the rebuilt URL matches the one already loaded.
		loaded = false;
		refreshPage();
	}
}
