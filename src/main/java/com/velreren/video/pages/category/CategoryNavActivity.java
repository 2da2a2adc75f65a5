package com.velreren.video.pages.category;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.velreren.video.R;
import com.velreren.video.base.BaseActivity;
import com.velreren.video.fragment.PagerFragment;
import com.velreren.video.pages.cache.HomeNaviLoader;

import org.velreren.android.video.controllerlayer.category.PingbackUtils;

/**
 * Channel navigation: the channels of the home top menu (CategoryNavFragment); picking a top
 * channel selects it and closes the screen, any other opens it. The manage button opens the
 * channel manager (CategoryManagerActivity).
 */
public class CategoryNavActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.card_category_nav);
		PingbackUtils.pingTopNavigationEnter(null);
		findViewById(R.id.category_manage).setOnClickListener(this);
		HomeNaviLoader loader = new HomeNaviLoader();
		loader.setPageUrl("home_top_menu");
		CategoryNavFragment page = new CategoryNavFragment();
		page.setPageLoader(loader);
		PagerFragment fragment = new PagerFragment();
		fragment.setPage(page);
		getSupportFragmentManager().beginTransaction().replace(R.id.card_category_container, fragment).commit();
	}

	@Override
	public void onClick(View v) {
		PingbackUtils.pingHomeTopMenu();
		startActivity(new Intent(this, CategoryManagerActivity.class));
	}
}
