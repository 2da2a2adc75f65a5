package org.velreren.android.video.vip;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import org.velreren.android.video.MainActivity;
import org.velreren.android.video.PhoneUiPage;
import org.velreren.android.video.pagemgr.BaseUIPageActivity;

/**
 * The VIP club of the sign-in card: the gift dialogs and the way to the VIP page.
 */
public class VipClubHelper {

	/** The gift of this sign-in was received; giftInfo names the next one. */
	public static void showGiftReceivedDialog(Context context, String giftName, String giftInfo) {
		StringBuilder message = new StringBuilder();
		if (!TextUtils.isEmpty(giftName)) {
			message.append("已领取：").append(giftName);
		}
		if (!TextUtils.isEmpty(giftInfo)) {
			if (message.length() > 0) {
				message.append("\n");
			}
			message.append("下一个礼包：").append(giftInfo);
		}
		show(context, message.toString());
	}

	/** leftDays more sign-ins until the gift giftInfo. */
	public static void showGiftCountdownDialog(Context context, String leftDays, String giftInfo) {
		show(context, "再打卡" + leftDays + "天可领取：" + (giftInfo == null ? "" : giftInfo));
	}

	private static void show(Context context, String message) {
		if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
			return;
		}
		new AlertDialog.Builder(context).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
	}

	/** Opens the VIP page of the main screen. */
	public static void openVipClub(Context context) {
		if (context instanceof BaseUIPageActivity) {
			((BaseUIPageActivity) context).openUIPage(PhoneUiPage.PHONE_VIP.ordinal());
			return;
		}
		if (context == null) {
			return;
		}
		Intent intent = new Intent(context, MainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
}
