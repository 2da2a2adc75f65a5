/*
 * Shows one category page as a three-column grid in a RecyclerView, with a loading view, a failure
 * view and a drag overlay; subclasses supply the category type and data source. onCreateView
 * inflates the root view once and reuses it, and initViews rebuilds the adapter, layout manager,
 * animator and scroll listener on each creation. onResume does a full loadData the first time and
 * a delayed refresh after that. Page data comes from the page cache or the page loader, goes into
 * CategoryManager2 under getCategoryType(), and refreshView hands the resulting item list to the
 * adapter. recordedCardIds makes sure each card is pinged only once until onPause or
 * resetRecordedCards clears it.
 */
package com.velreren.video.pages.category;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velreren.video.R;
import com.velreren.video.base.BaseActivity;
import com.velreren.video.base.BasePage;
import com.iqiyi.video.download.util.DownloadUtils;

import java.util.HashSet;
import java.util.Set;

import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.factory.SharedPreferencesFactory;
import org.velreren.android.video.controllerlayer.ControllerManager;
import org.velreren.android.video.controllerlayer.category.CategoryItem;
import org.velreren.android.video.controllerlayer.category.CategoryManager2;
import org.velreren.android.video.controllerlayer.category.CategoryPageMode;
import org.velreren.android.video.controllerlayer.category.PingbackUtils;
import org.velreren.basecore.card.model.Card;
import org.velreren.basecore.card.model.Page;
import org.velreren.basecore.utils.ScreenTool;
import com.velreren.video.pages.PageCacheManager;

public abstract class BaseCategoryFragment extends BasePage implements View.OnClickListener{

	protected RecyclerView recyclerView;
	/**
	 * Holds the current Page; loadCachedPage replaces it with the cached state, and savePage
	 * writes it back to the cache.
	 */
	protected PageState pageState = new PageState();
	private CategoryItemAdapter itemAdapter;
	protected View overlayView;
	private View loadingView;
	private View emptyView;
	/**
	 * Set back to true in every onCreateView, so the next onResume does a full load instead of a
	 * delayed refresh.
	 */
	private boolean firstLoad = true;
	/**
	 * Holds the ids of cards already pinged, plus the two fixed position keys used by the CUSTOM
	 * page.
	 */
	private Set<String> recordedCardIds = new HashSet<>();
	private RecyclerView.OnScrollListener scrollListener;
	public final String logTag = "CategoryManager";

	protected View rootView;
	Handler handler = new Handler();
	/**
	 * Does nothing when no children are attached, for example before the first page arrives.
	 */
	public void scrollToTop() {
		if (recyclerView != null && recyclerView.getChildCount() > 0)
			recyclerView.smoothScrollToPosition(0);
	}

	/**
	 * Needs initViews to have run, because emptyView and loadingView are dereferenced without a
	 * check. When the list has items, only the failure view is hidden; otherwise the loading view
	 * gives way to the failure view.
	 */
	protected void updateLoadingView() {
		if (recyclerView != null && recyclerView.getAdapter() != null
				&& recyclerView.getAdapter().getItemCount() != 0) {
			emptyView.setVisibility(View.GONE);
		} else {
			loadingView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The pre-load counterpart: on an empty list it shows the loading view and hides the failure
	 * view; with items it only hides the loading view.
	 */
	protected void updateEmptyView() {
		if (recyclerView != null && recyclerView.getAdapter() != null
				&& recyclerView.getAdapter().getItemCount() != 0) {
			loadingView.setVisibility(View.GONE);
		} else {
			loadingView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
		}
	}

	/**
	 * Three spans; CategoryDragFragment.computeOffset assumes the same span count of 3.
	 */
	protected GridLayoutManager createLayoutManager() {
		return new GridLayoutManager(activity, 3);
	}

	public void setupSpanSizeLookup() {
		GridLayoutManager.SpanSizeLookup sizeLookup = new SpanSizeLookupImpl(this);
		// The instanceof test only rules out null, so the cast below relies on createLayoutManager
		// having returned a GridLayoutManager.
		RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
		if (layoutManager != null && layoutManager instanceof RecyclerView.LayoutManager) {
			((GridLayoutManager) layoutManager).setSpanSizeLookup(sizeLookup);
		}
	}

	protected RecyclerView.OnScrollListener createScrollListener() {
		return new ScrollListenerImpl(this);
	}

	/**
	 * Reads the adapter positions of the first and last attached children and pings every card in
	 * that range not yet recorded. For example, children at positions 3 to 8 out of 20 items ping
	 * cards 3 through 8.
	 */
	public void preloadVisibleCards() {
		if (recyclerView != null && recyclerView.getChildCount() > 0) {
			int start = recyclerView.getChildAdapterPosition(recyclerView.getChildAt(0));
			int last = recyclerView.getChildAdapterPosition(recyclerView.getChildAt(recyclerView
					.getChildCount() - 1));
			// The guard is part of the loop condition, so no card is pinged at all if start is -1
			// (a child without an adapter position) or if last is past the end of the manager's
			// list.
			for (int i = start; i<=last && last < CategoryManager2.getInstance().getItems(getCategoryType()).size() && start >= 0; i++) {
				CategoryItem categoryItem = CategoryManager2.getInstance().getItemAt(i, getCategoryType());
				if (categoryItem != null && categoryItem.cardItem != null) {
					Card card = categoryItem.cardItem.card;
					if (card != null && card.id != null
							&& !recordedCardIds.contains(card.id)) {
						recordCardShow(card);
					}
				}

			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		savedState = null;
		// rootView outlives the fragment's view. A reused root still attached to its old parent
		// must be detached first, because Android throws IllegalStateException when a view that
		// already has a parent is added again.
		if (rootView == null){
			rootView = inflater.inflate(R.layout.fragment_category_main, null);
			// activity is set only on the first inflate, and the cast requires the host to be a
			// BaseActivity.
			activity = (BaseActivity)inflater.getContext();
		} else if (rootView.getParent() != null){
			ViewGroup parent = (ViewGroup) rootView.getParent();
			parent.removeView(rootView);
		}
		initViews();
		firstLoad = true;
		return rootView;
	}

	
	public abstract CategoryPageMode getCategoryType();
	
	public abstract CategoryDataSource createDataSource();
	
	public CategoryItemAdapter createAdapter() {
		int width = ScreenTool.getWidth(activity);
		return new CategoryItemAdapter(createDataSource(), getCategoryType(), width);
	}

	/**
	 * Shows the loading view, applies any cached page at once, then asks the page loader for a
	 * fresh page, whose result goes to a PageLoadCallback bound to this fragment.
	 */
	@Override
	public void loadData(String pageUrl) {
		updateEmptyView();
		loadCachedPage();
		getPageLoader().loadPage(activity, pageUrl, new PageLoadCallback(this));
	}

	protected boolean isDragEnabled(RecyclerView.ViewHolder holder) {
		return false;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Clearing on pause means visible cards are pinged again after the fragment resumes.
		recordedCardIds.clear();
	}

	/**
	 * The cache is keyed by page URL, and the cached state replaces the current one only when one
	 * exists. A page is pushed to CategoryManager2 and shown only if some state holds one.
	 */
	public void loadCachedPage() {
		PageState pageState = (PageState) PageCacheManager.getInstance().get(getPageUrl());
		if (pageState != null)
			this.pageState = pageState;
		if (this.pageState != null 
				&& this.pageState.page != null) {
			CategoryManager2.getInstance().updatePage(this.pageState.page, getCategoryType());
			refreshView();
		}
	}

	/**
	 * Saves the whole PageState under the page URL, so a later loadCachedPage can restore it.
	 */
	public void savePage(Page page) {
		if (pageState == null) {
			pageState = new PageState();
		}
		pageState.page = page;
		PageCacheManager.getInstance().save(getPageUrl(), pageState);
	}

	@Override
	public void onResume() {
		super.onResume();

		if (firstLoad) {
			loadData(getPageUrl());
			firstLoad = false;
		} else {
			// On later resumes, the refresh is posted 100 ms after resume instead of reloading the
			// page.
			handler.postDelayed(new DelayedRefreshRunnable(this), 100);
		}
	}

	/**
	 * CategoryManager2 is updated first because refreshView reads its item list; the page is
	 * cached before the view is rebuilt.
	 */
	protected void applyPage(Page page) {
		CategoryManager2.getInstance().updatePage(page, getCategoryType());
		savePage(page);
		refreshView();
	}

	protected CategoryItemAdapter getItemAdapter() {
		return itemAdapter;
	}

	protected void refreshView() {
		setupSpanSizeLookup();
		itemAdapter.setData(CategoryManager2.getInstance().getItems(getCategoryType()));
		// The scroll-to-position runnable is posted only when the page has cards. The second
		// runnable, posted at 110 ms, runs after it on the same handler.
		if (pageState.page != null && !DownloadUtils.isEmpty(pageState.page.cards)) {
			handler.postDelayed(new ScrollToPositionRunnable(this), 100);
		}
		handler.postDelayed(new ScrollRunnable(this), 110);
	}

	public void recordCardShow(Card card) {

		// On the CUSTOM page, the two position pingbacks share the card-id set, so each is sent
		// once until the set is cleared.
		if (getCategoryType() == CategoryPageMode.CUSTOM) {
			if (!recordedCardIds.contains("E:020008")) {
				recordedCardIds.add("E:020008");
				ControllerManager.sPingbackController.sendPositionPingback("home_top_menu_manage", "E:020008", "");
			}
			if (!recordedCardIds.contains("E:020009")) {
				recordedCardIds.add("E:020009");
				ControllerManager.sPingbackController.sendPositionPingback("home_top_menu_manage", "E:020009", "");
			}
		}
		// A card with a null id can still be pinged here, because HashSet accepts null. Only
		// preloadVisibleCards filters out null ids.
		if (card != null && !recordedCardIds.contains(card.id)) {
			PingbackUtils.pingMenuAction(getCategoryType(), card);
			recordedCardIds.add(card.id);
		}
	}

	public void resetRecordedCards() {
		if (recordedCardIds != null) {
			recordedCardIds.clear();
		}
	}

	public void showGuide() {

		// No guide is shown in Taiwan mode. Each guide's preference flag is set to false before
		// the guide is shown, so it appears only once.
		if (QYVideoLib.isTaiwanMode()) return;

		CategoryPageMode pageMode = getCategoryType();
		if (CategoryPageMode.NAVIGATION == pageMode) {
			//show first time
			boolean shouldShow = SharedPreferencesFactory.get(activity, "category_guide_view_top_manager_btn", true);
			if (shouldShow) {
				CategoryGuideView ma = new CategoryGuideView(activity);
				SharedPreferencesFactory.set(activity, "category_guide_view_top_manager_btn", false);
				ma.showButtonGuide(rootView, new GuideDismissCallback(this));
			}
		} else if (CategoryPageMode.CUSTOM == pageMode) {
			boolean dragShouldShow = SharedPreferencesFactory.get(activity, "category_guide_view_top_custom_area", true);
			if (dragShouldShow) {
				CategoryGuideView mask1 = new CategoryGuideView(activity);

				int headerCount = CategoryManager2.getInstance().headerCount;
				// Returns without clearing the flag when no child is attached past the header
				// rows, so the guide can still appear on a later call.
				if (recyclerView.getChildCount() <= headerCount) {
					return;
				}
				// With headerCount 1, child index 1 is the first item below the header. The
				// highlighted area starts at its Y and is two rows tall.
				int fristButtonY = (int) recyclerView.getChildAt(headerCount).getY();
				int height = itemAdapter.getRowHeight();
				SharedPreferencesFactory.set(activity, "category_guide_view_top_custom_area", false);
				mask1.showAreaGuide(rootView, fristButtonY, height * 2, new GuideShowCallback(this, headerCount, mask1, height));

			}
		}

	}

	public void onClick(View v) {
		// Only the failure view registers this listener, so a tap on it retries the load.
		if (v.getId() == R.id.loading_fail) {
			loadData(getPageUrl());
		}

	}

	public void initViews() {
		if (handler == null)
			handler = new Handler();
		recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview);
		emptyView = rootView.findViewById(R.id.loading_fail);
		loadingView = rootView.findViewById(R.id.loading);
		emptyView.setOnClickListener(this);
		recyclerView.setLayoutManager(createLayoutManager());
		recyclerView.setHasFixedSize(true);
		itemAdapter = createAdapter();
		recyclerView.setAdapter(itemAdapter);
		CategoryAnimAnimator animator = new CategoryAnimAnimator();
		animator.setSupportsChangeAnimations(false);
		recyclerView.setItemAnimator(animator);
		// The old listener is removed before a new one is added, so repeated initViews calls on
		// the same RecyclerView do not stack scroll listeners.
		if (scrollListener != null)
			recyclerView.removeOnScrollListener(scrollListener);
		scrollListener = createScrollListener();
		recyclerView.addOnScrollListener(scrollListener);
		overlayView = rootView.findViewById(R.id.drag_item);
	}
}
