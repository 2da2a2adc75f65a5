package org.velreren.android.corejar.model;

import java.io.Serializable;
import java.util.Locale;

/**
 * The area (mainland or Taiwan) and the system language the app runs with. The language follows
 * the device locale: Taiwan and Hong Kong are traditional, everything else simplified.
 */
public class AreaMode implements Serializable {

	private static final long serialVersionUID = 1L;

	private AreaType areaType = AreaType.ZH;

	public AreaType getAreaType() {
		// The area follows the mode the user picked (LocaleModeManager), so the switch is seen here.
		return org.velreren.android.locale.LocaleModeManager.getInstance().isTaiwanMode() ? AreaType.TW : areaType;
	}

	public boolean isTaiwanMode() {
		return getAreaType() == AreaType.TW;
	}

	public SysLang getSysLang() {
		String country = Locale.getDefault().getCountry();
		if ("TW".equalsIgnoreCase(country)) {
			return SysLang.TW;
		}
		if ("HK".equalsIgnoreCase(country)) {
			return SysLang.HK;
		}
		return SysLang.CN;
	}
}
