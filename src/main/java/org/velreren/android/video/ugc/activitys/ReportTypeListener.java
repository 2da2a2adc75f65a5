/*
 * Uses the checked button's position in the group as the report type: the first child gives 0, the
 * third gives 2.
 */
package org.velreren.android.video.ugc.activitys;

import android.widget.RadioGroup;

/**
 * 举报原因：所选项在单选组中的序号即举报类型
 */
class ReportTypeListener implements RadioGroup.OnCheckedChangeListener {

	private final ReportCommentActivity activity;

	ReportTypeListener(ReportCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		int index = group.indexOfChild(group.findViewById(checkedId));
		// If the checked view is not a direct child of the group, indexOfChild returns -1 and the
		// type falls back to 0.
		activity.reportType = index < 0 ? 0 : index;
	}
}
