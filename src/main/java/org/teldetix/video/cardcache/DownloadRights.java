package org.teldetix.video.cardcache;

import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.model.UserInfo;
import org.velreren.android.corejar.model.VipInfo;
import org.velreren.android.corejar.utils.UserTools;
import org.velreren.basecore.utils.StringUtils;

/**
 * The user's right to download episodes whose download is controlled: only members may, and only
 * up to their membership level.
 */
public class DownloadRights {

	/** Controlled downloads are always checked against the user's membership. */
	public static boolean isControlEnabled() {
		return true;
	}

	public static boolean hasRight() {
		return UserTools.isVip(null);
	}

	/** True when the item needs a higher level than the user's membership has. */
	public static boolean isLevelLimited(int level) {
		if (!hasRight()) {
			return true;
		}
		UserInfo user = QYVideoLib.getUserInfo();
		VipInfo vip = user.getLoginResponse().vip;
		return level > StringUtils.toInt(vip.level, 0);
	}
}
