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
	private ArrayList<ServiceItem> selectedItems;// 加入'+'号:3项
	private ArrayList<String> allIds;
	ArrayList<String> selectedIds;
	Context context;

	private Callback itemCallback;
	private ItemTouchHelper itemTouchHelper;
	String rpage = "";

	private Card card;

	int indexOfItem(ServiceItem con1) {
		int count = 0;

		Iterator<String> it = allIds.iterator();
		while (it.hasNext()) {
			String id = (String) it.next();
			if (!selectedIds.contains(id)) {
				count++;
			}
			if (!DownloadUtils.isEmpty(id)) {
				if (id.equals(con1.data._id)) {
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
		ServiceItem con1 = (ServiceItem) this.leftAdapter.getItems().get(from);
		this.leftAdapter.getItems().remove(from);
		this.leftAdapter.getItems().add(to, con1);
	}

	private void attachTouchHelper(RecyclerView paramRecyclerView) {

		itemTouchHelper = createItemTouchHelper();
		itemTouchHelper.attachToRecyclerView(paramRecyclerView);
	}

	private void initData() {
		allIds = new ArrayList<>();
		selectedIds = new ArrayList<>();
		selectedItems = new ArrayList<>();

		allItems = ServiceItemRepository.getInstance().buildServiceItems(card);

		collectAllIds();

		loadCustomOrder();
	}

	private void collectAllIds() {
		for (ServiceItem con1 : allItems) {
			if (con1.data != null) {
				allIds.add(con1.data._id);
			}
		}
	}

	private void loadCustomOrder() {
		String str = SharedPreferencesFactory.getServerManagerCustomOrder(
				this.context, "");
		if (!DownloadUtils.isEmpty(str)) {
			String[] arrayOfString = str
					.contains(",") ? str.split(",") : new String[] { str };

			if (!DownloadUtils.isEmptyArray(arrayOfString)) {
				for (int i = 0; i < arrayOfString.length; i++) {
					for (ServiceItem con1 : allItems) {
						if (con1.data.other.get("member_service_id").equals(
								arrayOfString[i])) {
							con1.state = ServiceItemState.CAN_DRAG;
							selectedItems.add(con1);
							selectedIds.add(con1.data._id);
							break;
						}
					}
				}
			}
		}
		for (ServiceItem con1 : selectedItems) {
			allItems.remove(con1);
		}
		if (selectedItems.size() < 3) {
			ServiceItem con1 = new ServiceItem(null, ServiceItemState.DEFAULT);

			for (int size = selectedItems.size(); size < 3; size++) {
				selectedItems.add(con1);
			}
		}
	}

	private void initViews() {
		findViewById(R.id.usercenterCloseImagView).setOnClickListener(this);
		findViewById(R.id.usercenterStatisticsImgView).setOnClickListener(this);
		this.leftRecyclerView = ((RecyclerView) findViewById(R.id.gridView_selected));
		this.rightRecyclerView = ((RecyclerView) findViewById(R.id.listView));

		this.leftRecyclerView.setLayoutManager(createLayoutManager());
		this.rightRecyclerView.setLayoutManager(createLayoutManager());

		leftRecyclerView.setItemAnimator(new CategoryAnimAnimator());
		rightRecyclerView.setItemAnimator(new CategoryAnimAnimator());

		leftRecyclerView.setHasFixedSize(true);
		rightRecyclerView.setHasFixedSize(true);

		attachTouchHelper(this.leftRecyclerView);
	}

	private GridLayoutManager createLayoutManager() {
		GridLayoutManager localGridLayoutManager = new GridLayoutManager(
				this.context, 3);
		return localGridLayoutManager;
	}

	private void setupAdapters() {
		this.leftAdapter = new ServiceManagerAdapter(
				new OrderChangeListener(this));

		this.rightAdapter = new ServiceManagerAdapter(
				new ServiceManagerCallback(this));

		this.rightRecyclerView.setAdapter(this.rightAdapter);
		this.rightAdapter.setItems(allItems);

		this.leftRecyclerView.setAdapter(this.leftAdapter);
		this.leftAdapter.setItems(selectedItems);
	}

	final int countLeadingItems() {
		int i = 0;
		while (true) {
			if ((i >= this.leftAdapter.getItems().size())
					|| (((ServiceItem) this.leftAdapter.getItems().get(i)).data == null)) {
				return i;
			}

			i++;
		}
	}

	private String buildOrderString() {
		String str = "";
		Iterator<ServiceItem> localIterator = this.leftAdapter.getItems().iterator();
		while (true) {
			if (!localIterator.hasNext()) {
				if (str.endsWith(",")) {
					str = str.substring(0, str.length() - 1);
				}
				break;
			}
			ServiceItem localServiceItem = (ServiceItem) localIterator.next();

			if (localServiceItem.data != null) {
				str += localServiceItem.data.other.get("member_service_id") + ",";
			}
		}

		return str;
	}

	private void sendOrderBroadcast() {
		Intent localIntent = new Intent();
		localIntent.setAction("org.velreren.android.video.service.manager.order.action");
		localIntent.setPackage(getPackageName());
		this.context.sendBroadcast(localIntent);
	}

	int findFirstEmptySlot() {
		for (int i = 0;; i++) {
			if (i >= this.leftAdapter.getItems().size()) {
				i = this.leftAdapter.getItems().size();
				return i;
			}
			if (((ServiceItem) this.leftAdapter.getItems().get(i)).data == null)
				return i;
		}
	}

	private Callback createTouchCallback() {
		return new ServiceTouchCallback(this);
	}

	public int getMovementFlags(RecyclerView paramRecyclerView,
			ViewHolder paramViewHolder) {
		int i;
		if (!(isItemDraggable(paramViewHolder.getAdapterPosition()))
				|| (findFirstEmptySlot() <= 1))
			i = 0;
		else {
			ItemTouchHelper.Callback localCallback = this.itemCallback;
			i = Callback.makeMovementFlags(12, 48);
		}
		return i;
	}

	public ItemTouchHelper createItemTouchHelper() {
		this.itemCallback = createTouchCallback();
		ItemTouchHelper localItemTouchHelper = new ItemTouchHelper(
				this.itemCallback);
		return localItemTouchHelper;
	}

	public boolean isItemDraggable(int paramInt) {
		boolean bool = false;
		if (paramInt < this.leftAdapter.getItems().size()) {
			ServiceItem localServiceItem = (ServiceItem) this.leftAdapter.getItems()
					.get(paramInt);
			if (localServiceItem == null)
				return bool;
			bool = localServiceItem.canDrag();
		}

		return bool;
	}

	public void onClick(View paramView) {
		switch (paramView.getId()) {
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

	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		setContentView(R.layout.lib_dlna_server_manager_activity);

		this.context = this;

		if (getIntent() != null) {
			this.card = (Card) getIntent().getSerializableExtra("data");
		}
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
		IResearchStatisticsController.onPause(this);
	}

	protected void onResume() {
		super.onResume();
		IResearchStatisticsController.onResume(this);
	}
}
