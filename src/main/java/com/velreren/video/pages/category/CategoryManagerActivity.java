package com.velreren.video.pages.category;

import android.os.Bundle;

import com.velreren.video.R;
import com.velreren.video.base.BaseActivity;
import com.velreren.video.fragment.PagerFragment;
import com.velreren.video.pages.cache.HomeNaviLoader;

import org.velreren.android.video.controllerlayer.category.CategoryManager2;

/**
 * Screen where the user orders the home top menu: the custom-channel grid, loaded from the home
 * navigation menu. The page url may come as the "url" extra.
 */
public class CategoryManagerActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.card_category_manager);
		String url = getIntent() == null ? null : getIntent().getStringExtra("url");
		HomeNaviLoader loader = new HomeNaviLoader();
		loader.setPageUrl(url == null ? "home_top_menu" : url);
		CategoryDragFragment page = new CategoryDragFragment();
		page.setPageLoader(loader);
		PagerFragment fragment = new PagerFragment();
		fragment.setPage(page);
		getSupportFragmentManager().beginTransaction().replace(R.id.card_category_container, fragment).commit();
	}

	/**
	 * Leaving the screen keeps the order: the top and personal channels are saved.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		CategoryManager2.getInstance().hasChanges();
	}

	/**
	 * An item animation ended (or was cancelled): the grid is redrawn from the manager.
	 */
	public void onItemAnimationFinished() {
		CategoryManager2.getInstance().notifyRefresh();
	}
}
