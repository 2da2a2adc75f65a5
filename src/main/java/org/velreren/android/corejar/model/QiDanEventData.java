package org.velreren.android.corejar.model;




/**
 * A favourites (qidan) request from the player: the action (6 add, 2 remove), its parameters and the item's sub type and key.
 */
public class QiDanEventData {
	private QiDanEventType type;
	private int action;
	private Object params;
	private String subType;
	private String subKey;

	public QiDanEventType getType() {
		return type;
	}

	public void setType(QiDanEventType type) {
		this.type = type;
	}

	public int getAction() {
		return action;
	}

	public void setAction(int action) {
		this.action = action;
	}

	public Object getParams() {
		return params;
	}

	public void setParams(Object params) {
		this.params = params;
	}

	public String getSubType() {
		return subType;
	}

	public void setSubType(String subType) {
		this.subType = subType;
	}

	public String getSubKey() {
		return subKey;
	}

	public void setSubKey(String subKey) {
		this.subKey = subKey;
	}
}
