package org.velreren.android.corejar.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's settings as the server keeps them.
 */
public class SettingSyncResponse {
	public String code;
	public List<SettingItem> settings = new ArrayList<SettingItem>();
}
