/*
 * Backs the upload list with two stores shown back to back: local UploadTask entries first, then
 * CloudVideoInfo entries. A position below uploadList.size() is an upload, and later positions map
 * into cloudList. Rows are built in code by createRow and cached as a RowHolder (an
 * UploadViewHolder for upload rows) in the row's tag. getView rebinds them, and refreshHolder
 * turns a task's state into status text, progress and an action button. The list setters and
 * setEditMode do not notify, so callers must refresh the list afterwards.
 */
package org.velreren.android.video.ppq.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.velreren.android.corejar.model.ppq.CloudVideoInfo;
import org.velreren.android.corejar.model.ppq.UploadTask;
import org.velreren.android.video.adapter.phone.MediaRowViews;

/**
 * 我的上传列表：先列出本地的上传任务，再列出云端的视频。编辑模式下每行有勾选框；
 * 上传任务行的按钮（暂停/继续/重试）交给 uploadListener，按钮的 tag 是该任务。
 */
public class CloudVideosAdapter extends BaseListAdapter {

	/**
	 * The two kinds use different holders, so reporting them as separate view types keeps recycled
	 * rows within their own kind.
	 */
	private static final int TYPE_UPLOAD = 0;
	private static final int TYPE_CLOUD = 1;

	/**
	 * Not final: setActivity can replace it with an activity, and rows and dp sizes built
	 * afterwards use the new one.
	 */
	private Context context;
	private final List<UploadTask> uploadList = new ArrayList<UploadTask>();
	private final List<CloudVideoInfo> cloudList = new ArrayList<CloudVideoInfo>();
	private boolean editMode = false;
	private View.OnClickListener uploadListener;

	public CloudVideosAdapter(Context context) {
		this.context = context;
	}

	public void setActivity(Activity activity) {
		if (activity != null) {
			this.context = activity;
		}
	}

	public void setUploadListener(View.OnClickListener listener) {
		this.uploadListener = listener;
	}

	/** null 清空本地任务 */
	public void setUploadList(List<UploadTask> list) {
		// The entries are copied into the adapter's own list, so later changes to the caller's
		// list do not show here; the tasks themselves are shared.
		uploadList.clear();
		if (list != null) {
			uploadList.addAll(list);
		}
	}

	/**
	 * Returns the internal list itself, not a copy.
	 */
	public List<UploadTask> getUploadList() {
		return uploadList;
	}

	/**
	 * Clears, then reuses addCloudList, so null leaves the cloud part empty.
	 */
	public void setCloudList(List<CloudVideoInfo> list) {
		cloudList.clear();
		addCloudList(list);
	}

	public void addCloudList(List<CloudVideoInfo> list) {
		if (list != null) {
			cloudList.addAll(list);
		}
	}

	/**
	 * Returns the internal list itself, not a copy.
	 */
	public List<CloudVideoInfo> getCloudList() {
		return cloudList;
	}

	public void setEditMode(boolean editMode) {
		this.editMode = editMode;
	}

	public boolean isEditMode() {
		return editMode;
	}

	/**
	 * Sets the flag on every upload task and cloud video, then refreshes so the check boxes show
	 * the new state.
	 */
	public void selectAll(boolean selected) {
		for (UploadTask task : uploadList) {
			task.setSelected(selected);
		}
		for (CloudVideoInfo info : cloudList) {
			info.setSelected(selected);
		}
		notifyDataSetChanged();
	}

	public void clearSelection() {
		selectAll(false);
	}

	@Override
	public List<?> getItems() {
		// A new combined list in display order, uploads first; editing it leaves the adapter
		// unchanged.
		List<Object> items = new ArrayList<Object>(uploadList);
		items.addAll(cloudList);
		return items;
	}

	@Override
	public int getCount() {
		return uploadList.size() + cloudList.size();
	}

	@Override
	public Object getItem(int position) {
		// Example: with 2 uploads and 5 cloud videos, position 1 is the second upload and position
		// 4 is cloudList index 2.
		if (position < uploadList.size()) {
			return uploadList.get(position);
		}
		return cloudList.get(position - uploadList.size());
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return position < uploadList.size() ? TYPE_UPLOAD : TYPE_CLOUD;
	}

	private int dp(int value) {
		return MediaRowViews.dp(context, value);
	}

	/**
	 * Lays out a check box, then a column of title, status and progress bar that takes the spare
	 * width, then the action text. The holder is stored as the row's tag.
	 */
	private RowHolder createRow(boolean upload) {
		RowHolder holder = upload ? new UploadViewHolder() : new RowHolder();
		LinearLayout row = new LinearLayout(context);
		row.setOrientation(LinearLayout.HORIZONTAL);
		row.setGravity(Gravity.CENTER_VERTICAL);
		int pad = dp(12);
		row.setPadding(pad, pad, pad, pad);
		holder.checkBox = new CheckBox(context);
		row.addView(holder.checkBox);
		LinearLayout texts = new LinearLayout(context);
		texts.setOrientation(LinearLayout.VERTICAL);
		holder.titleView = new TextView(context);
		holder.titleView.setTextColor(Color.DKGRAY);
		holder.titleView.setSingleLine(true);
		holder.statusView = new TextView(context);
		holder.statusView.setTextColor(Color.GRAY);
		holder.statusView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		// The progress range is 0 to 100, matching the percentage refreshHolder sets.
		holder.progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		holder.progressBar.setMax(100);
		texts.addView(holder.titleView);
		texts.addView(holder.statusView);
		texts.addView(holder.progressBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		row.addView(texts, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		holder.actionView = new TextView(context);
		holder.actionView.setTextColor(0xff46b035);
		holder.actionView.setPadding(pad, 0, 0, 0);
		row.addView(holder.actionView);
		row.setTag(holder);
		return holder;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Object item = getItem(position);
		// A recycled row brings its holder in its tag; the view-type split means an upload row
		// gets an UploadViewHolder back.
		RowHolder holder = convertView == null ? null : (RowHolder) convertView.getTag();
		View view = convertView;
		if (holder == null) {
			holder = createRow(item instanceof UploadTask);
			// titleView sits in the text column, which sits in the row, so two getParent calls
			// reach the row view.
			view = (View) holder.titleView.getParent().getParent();
		}
		// The old listener is removed before setChecked so that binding a recycled row does not
		// write the new state into the item it showed before.
		holder.checkBox.setOnCheckedChangeListener(null);
		holder.checkBox.setVisibility(editMode ? View.VISIBLE : View.GONE);
		if (item instanceof UploadTask) {
			UploadViewHolder uploadHolder = (UploadViewHolder) holder;
			uploadHolder.task = (UploadTask) item;
			holder.checkBox.setChecked(uploadHolder.task.isSelected());
			refreshHolder(uploadHolder);
		} else {
			CloudVideoInfo info = (CloudVideoInfo) item;
			holder.checkBox.setChecked(info.isSelected());
			holder.titleView.setText(info.getTitle() == null ? "" : info.getTitle());
			// The duration is formatted as seconds directly, e.g. 125 shows as 02:05.
			long seconds = info.getDuration();
			holder.statusView.setText(String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60));
			holder.progressBar.setVisibility(View.GONE);
			holder.actionView.setVisibility(View.GONE);
		}
		// Attached only after binding, so only the user's taps change the item's selected flag.
		holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (item instanceof UploadTask) {
					((UploadTask) item).setSelected(isChecked);
				} else {
					((CloudVideoInfo) item).setSelected(isChecked);
				}
			}
		});
		return view;
	}

	/** 按任务当前的状态重画这一行 */
	public void refreshHolder(UploadViewHolder holder) {
		// Needs a holder whose task is set; without one, nothing is redrawn.
		UploadTask task = holder.task;
		if (task == null) {
			return;
		}
		holder.titleView.setText(task.getTitle() == null ? "" : task.getTitle());
		String status;
		String action = null;
		boolean showProgress = false;
		// A failed task shows retry, whatever its status value.
		if (task.isUploadFailed()) {
			status = "上传失败";
			action = "重试";
		} else {
			switch (task.getStatus()) {
			case UploadTask.STATUS_WAITING:
				status = "等待上传";
				action = "暂停";
				break;
			case UploadTask.STATUS_PREPARING:
				status = "准备上传";
				action = "暂停";
				break;
			case UploadTask.STATUS_UPLOADING:
				// Progress is scaled by 100 and truncated, so 0.456 shows 45%.
				status = "上传中 " + (int) (task.getProgress() * 100) + "%";
				action = "暂停";
				showProgress = true;
				break;
			case UploadTask.STATUS_PAUSED:
				status = "已暂停";
				action = "继续";
				showProgress = true;
				break;
			case UploadTask.STATUS_FINISHED:
				status = "上传完成，审核中";
				break;
			// Any status not listed above shows as published and has no action.
			default:
				status = "已发布";
				break;
			}
		}
		holder.statusView.setText(status);
		holder.progressBar.setVisibility(showProgress ? View.VISIBLE : View.GONE);
		holder.progressBar.setProgress((int) (task.getProgress() * 100));
		// In edit mode the button is hidden even when the task has an action; it still gets its
		// tag and listener.
		holder.actionView.setVisibility(action == null || editMode ? View.GONE : View.VISIBLE);
		holder.actionView.setText(action == null ? "" : action);
		holder.actionView.setTag(task);
		holder.actionView.setOnClickListener(uploadListener);
	}
}
