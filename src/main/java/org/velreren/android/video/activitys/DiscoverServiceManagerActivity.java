/*
 * Lets the user choose and reorder services in two three-column grids. Items come from the Card
 * passed in the intent. The comma-separated order saved in preferences splits them into a selected
 * list, shown in the left grid, and the remaining items, shown in the right grid. onCreate must
 * call initData before initViews and setupAdapters, because the adapters are handed the lists that
 * initData fills. Only the left grid gets an ItemTouchHelper. The confirm button writes the left
 * grid's order back to preferences, sends a package-scoped broadcast and closes the screen.
 */
package org.velreren.android.video.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.support.v7.widget.helper.ItemTouchHelper.Callback;
import android.view.View;
import android.view.View.OnClickListener;

import com.iqiyi.video.download.util.DownloadUtils;
import com.velreren.video.pages.category.CategoryAnimAnimator;

import java.util.ArrayList;
import java.util.Iterator;

import org.velreren.android.corejar.deliver.controller.IResearchStatisticsController;
import org.velreren.android.corejar.factory.SharedPreferencesFactory;
import org.velreren.android.video.adapter.phone.ServiceManagerAdapter;
import org.velreren.android.video.servicemanager.ServiceItem;
import org.velreren.android.video.servicemanager.ServiceItemRepository;
import org.velreren.android.video.servicemanager.ServiceItemState;
import org.velreren.basecore.card.model.Card;

public class DiscoverServiceManagerActivity extends Activity implements
		OnClickListener {
	private RecyclerView leftRecyclerView = null;
	private RecyclerView rightRecyclerView = null;
	ServiceManagerAdapter leftAdapter;
	ServiceManagerAdapter rightAdapter;

	private ArrayList<ServiceItem> allItems;
	/**
	 * Padded with placeholder items whose data is null until it holds at least three entries, so
	 * the left grid always shows a minimum of three cells.
	 */
	private ArrayList<ServiceItem> selectedItems;// 加入'+'号:3项
	private ArrayList<String> allIds;
	ArrayList<String> selectedIds;
	Context context;

	private Callback itemCallback;
	private ItemTouchHelper itemTouchHelper;
	String rpage = "";

	private Card card;

	/**
	 * Counts the ids in allIds that are not selected, scanning up to and including the one equal
	 * to item.data._id, or through all ids when none match; item.data must be non-null. Example:
	 * allIds [a,b,c], selectedIds [b], item c gives a counted (1), b skipped, c counted (2), then
	 * the loop stops and the method returns 2.
	 */
	int indexOfItem(ServiceItem item) {
		int count = 0;

		Iterator<String> it = allIds.iterator();
		while (it.hasNext()) {
			String id = it.next();
			if (!selectedIds.contains(id)) {
				count++;
			}
			// An empty id is still counted when unselected, but it can never match and stop the
			// scan.
			if (!DownloadUtils.isEmpty(id)) {
				if (id.equals(item.data._id)) {
					break;
				}
			}
		}
		return count;
	}

	/**
	 * 底层容器改变子布局摆放位置
	 */
	void moveItem(int from, int to) {
		// Removes the item and then inserts it, so `to` is an index into the list after removal.
		// Example: [A,B,C] with from 0 and to 2 gives [B,C,A]. No adapter notification happens
		// here.
		ServiceItem item = this.leftAdapter.getItems().get(from);
		this.leftAdapter.getItems().remove(from);
		this.leftAdapter.getItems().add(to, item);
	}

	private void attachTouchHelper(RecyclerView recyclerView) {

		// Each call replaces both the stored callback and the helper fields.
		itemTouchHelper = createItemTouchHelper();
		itemTouchHelper.attachToRecyclerView(recyclerView);
	}

	private void initData() {
		allIds = new ArrayList<>();
		selectedIds = new ArrayList<>();
		selectedItems = new ArrayList<>();

		allItems = ServiceItemRepository.getInstance().buildServiceItems(card);

		// collectAllIds must run before loadCustomOrder, which removes selected items from
		// allItems; allIds therefore keeps every item's id, and indexOfItem counts across both
		// lists.
		collectAllIds();

		loadCustomOrder();
	}

	private void collectAllIds() {
		for (ServiceItem item : allItems) {
			if (item.data != null) {
				allIds.add(item.data._id);
			}
		}
	}

	/**
	 * The saved string is a list of member_service_id values. For each saved id in turn, the first
	 * matching item is marked CAN_DRAG and appended, so the selected list follows the saved order.
	 * Saved ids with no matching item are ignored.
	 */
	private void loadCustomOrder() {
		String savedOrder = SharedPreferencesFactory.getServerManagerCustomOrder(
				this.context, "");
		if (!DownloadUtils.isEmpty(savedOrder)) {
			// A string without a comma is treated as a single id rather than split.
			String[] serviceIds = savedOrder
					.contains(",") ? savedOrder.split(",") : new String[] { savedOrder };

			if (!DownloadUtils.isEmptyArray(serviceIds)) {
				for (int i = 0; i < serviceIds.length; i++) {
					for (ServiceItem item : allItems) {
						// Every item visited here is dereferenced through data.other, so each item
						// in allItems needs non-null data.
						if (item.data.other.get("member_service_id").equals(
								serviceIds[i])) {
							item.state = ServiceItemState.CAN_DRAG;
							selectedItems.add(item);
							selectedIds.add(item.data._id);
							break;
						}
					}
				}
			}
		}
		// Removal is done after the matching loops, so allItems is never modified while those
		// loops iterate over it; selected items then drop out of the right grid.
		for (ServiceItem item : selectedItems) {
			allItems.remove(item);
		}
		// One shared placeholder instance fills the gap. Example: one saved match gives that item
		// plus two placeholders, size 3. Four or more matches are kept without trimming.
		if (selectedItems.size() < 3) {
			ServiceItem emptyItem = new ServiceItem(null, ServiceItemState.DEFAULT);

			for (int size = selectedItems.size(); size < 3; size++) {
				selectedItems.add(emptyItem);
			}
		}
	}

	private void initViews() {
		findViewById(R.id.usercenterCloseImagView).setOnClickListener(this);
		findViewById(R.id.usercenterStatisticsImgView).setOnClickListener(this);
		this.leftRecyclerView = ((RecyclerView) findViewById(R.id.gridView_selected));
		this.rightRecyclerView = ((RecyclerView) findViewById(R.id.listView));

		// Each RecyclerView needs its own LayoutManager, so createLayoutManager builds a new
		// three-column one on every call.
		this.leftRecyclerView.setLayoutManager(createLayoutManager());
		this.rightRecyclerView.setLayoutManager(createLayoutManager());

		leftRecyclerView.setItemAnimator(new CategoryAnimAnimator());
		rightRecyclerView.setItemAnimator(new CategoryAnimAnimator());

		leftRecyclerView.setHasFixedSize(true);
		rightRecyclerView.setHasFixedSize(true);

		// Drag handling is attached to the selected grid only; the right grid has no touch helper.
		attachTouchHelper(this.leftRecyclerView);
	}

	private GridLayoutManager createLayoutManager() {
		return new GridLayoutManager(
				this.context, 3);
	}

	private void setupAdapters() {
		// The two adapters get different listeners, each holding this activity:
		// OrderChangeListener for the selected grid and ServiceManagerCallback for the unselected
		// one.
		this.leftAdapter = new ServiceManagerAdapter(
				new OrderChangeListener(this));

		this.rightAdapter = new ServiceManagerAdapter(
				new ServiceManagerCallback(this));

		this.rightRecyclerView.setAdapter(this.rightAdapter);
		this.rightAdapter.setItems(allItems);

		this.leftRecyclerView.setAdapter(this.leftAdapter);
		this.leftAdapter.setItems(selectedItems);
	}

	/**
	 * Returns the index of the first placeholder, or the list size when there is none, which is
	 * the same value findFirstEmptySlot gives. Example: [A, B, placeholder] returns 2.
	 */
	final int countLeadingItems() {
		int i = 0;
		while (true) {
			if ((i >= this.leftAdapter.getItems().size())
					|| (this.leftAdapter.getItems().get(i).data == null)) {
				return i;
			}

			i++;
		}
	}

	/**
	 * Joins the member_service_id of each non-placeholder item in the left grid's current order,
	 * then drops the trailing comma. This produces the format loadCustomOrder parses. Example:
	 * A(5), placeholder, B(7) gives "5,7"; a list of only placeholders gives "".
	 */
	private String buildOrderString() {
		String order = "";
		Iterator<ServiceItem> iterator = this.leftAdapter.getItems().iterator();
		while (true) {
			if (!iterator.hasNext()) {
				if (order.endsWith(",")) {
					order = order.substring(0, order.length() - 1);
				}
				break;
			}
			ServiceItem item = iterator.next();

			if (item.data != null) {
				order += item.data.other.get("member_service_id") + ",";
			}
		}

		return order;
	}

	private void sendOrderBroadcast() {
		Intent intent = new Intent();
		intent.setAction("org.velreren.android.video.service.manager.order.action");
		// setPackage limits delivery to receivers inside this app.
		intent.setPackage(getPackageName());
		this.context.sendBroadcast(intent);
	}

	int findFirstEmptySlot() {
		for (int i = 0;; i++) {
			if (i >= this.leftAdapter.getItems().size()) {
				i = this.leftAdapter.getItems().size();
				return i;
			}
			if (this.leftAdapter.getItems().get(i).data == null)
				return i;
		}
	}

	private Callback createTouchCallback() {
		return new ServiceTouchCallback(this);
	}

	/**
	 * Returns 0 (no drag or swipe) when the touched position is not draggable, or when at most one
	 * real item precedes the first placeholder. Example: [A, placeholder, placeholder] has
	 * findFirstEmptySlot 1, so nothing can move. Otherwise the first argument to makeMovementFlags
	 * sets the drag directions and the second sets the swipe directions.
	 */
	public int getMovementFlags(RecyclerView recyclerView,
			ViewHolder viewHolder) {
		int flags;
		if (!(isItemDraggable(viewHolder.getAdapterPosition()))
				|| (findFirstEmptySlot() <= 1))
			flags = 0;
		else {
			flags = Callback.makeMovementFlags(12, 48);
		}
		return flags;
	}

	public ItemTouchHelper createItemTouchHelper() {
		this.itemCallback = createTouchCallback();
		return new ItemTouchHelper(
				this.itemCallback);
	}

	public boolean isItemDraggable(int position) {
		boolean draggable = false;
		// Positions at or past the end of the list, and null entries, report false; otherwise the
		// item's own canDrag decides.
		if (position < this.leftAdapter.getItems().size()) {
			ServiceItem item = this.leftAdapter.getItems()
					.get(position);
			if (item == null)
				return draggable;
			draggable = item.canDrag();
		}

		return draggable;
	}

	public void onClick(View v) {
		switch (v.getId()) {
		// Close finishes without saving anything; the other button saves the order and sends the
		// broadcast before finishing.
		case R.id.usercenterCloseImagView:
			finish();
			break;
		case R.id.usercenterStatisticsImgView:
			SharedPreferencesFactory.setServerManagerCustomOrder(context,
					buildOrderString());
			sendOrderBroadcast();
			finish();
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lib_dlna_server_manager_activity);

		// Must be set before initData, because loadCustomOrder reads preferences through this
		// context.
		this.context = this;

		if (getIntent() != null) {
			this.card = (Card) getIntent().getSerializableExtra("data");
		}
		// rpage keeps its empty default unless the card carries both a page and its statistics.
		if (this.card != null) {
			if ((this.card.page != null)
					&& (this.card.page.statistics != null))
				rpage = this.card.page.statistics.rpage;
		}

		this.initData();

		this.initViews();

		this.setupAdapters();
	}

	protected void onPause() {
		super.onPause();
		// Statistics pause and resume are reported in step with the activity lifecycle.
		IResearchStatisticsController.onPause(this);
	}

	protected void onResume() {
		super.onResume();
		IResearchStatisticsController.onResume(this);
	}
}
