/*
 * Turns a membership period code into the unit text shown after the price: "1", "2" and "3" give
 * the day, month and year strings; any other code gives an empty string.
 */
package org.velreren.android.video.pay.format;

import android.content.Context;

import org.velreren.android.video.R;

/**
 * 会员时长单位：1 天，2 月，3 年，其余不显示
 */
public class PayUnitFormatter {

	public static String getUnitText(Context context, String unit) {
		// A null context or unit gives an empty string, which PriceFormatter.formatUnit treats as
		// having no period.
		if (context == null || unit == null) {
			return "";
		}
		if ("1".equals(unit)) {
			return context.getString(R.string.video_ui_unit_day);
		}
		if ("2".equals(unit)) {
			return context.getString(R.string.video_ui_unit_month);
		}
		if ("3".equals(unit)) {
			return context.getString(R.string.video_ui_unit_year);
		}
		return "";
	}
}
