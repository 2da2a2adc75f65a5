package org.velreren.android.corejar.model;

/**
 * One synced user setting: its id ("2".."14") and value ("1" on, "2" off).
 */
public class SettingItem {
	public String id;
	public String value;

	public SettingItem(String id, String value) {
		this.id = id;
		this.value = value;
	}
}
