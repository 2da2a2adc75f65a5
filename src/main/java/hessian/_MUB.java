/*
 * Holds a serializable record of public string and long fields, each set to an empty string or
 * zero at construction so a new instance carries no nulls until a caller assigns one. Its one
 * method, toString, renders every field as a name:value list, but only while Logger.d() returns
 * true.
 */
package hessian;

import java.io.Serializable;

import org.velreren.android.corejar.log.Logger;

public class _MUB implements Serializable{
	/**
	 * Changing this number makes streams written with the old value fail to deserialize.
	 */
	private static final long serialVersionUID = 6597396455376703110L;
	public String pageUrl = "";
    public long createTime = 0;
    public long fromTime = 0;
    public String id = "";
    public String topNoByTime = "";
    public String isUpdateData = "";
    public String endTimeStr = "";
    public long updateTime = 0;
    public String topNo = "";
    public String topTypeId = "";
    public String name = "";
    public String endTime = "";
    public String fromTimeStr = "";
    public String mbd_url = "";
    public String imgUrl = "";
    
    public String toString() {
		if (Logger.d()) {
			// Output follows this append order, not declaration order, e.g. _MUB
			// <createTime:0,pageUrl:,fromTime:0,id:,... ending in fromTimeStr:> for a fresh
			// instance.
			return new StringBuffer()
			.append("_MUB").append(" <")
			.append("createTime").append(":").append(createTime).append(",")
			.append("pageUrl").append(":").append(pageUrl).append(",")
			.append("fromTime").append(":").append(fromTime).append(",")
			.append("id").append(":").append(id).append(",")
			.append("topNoByTime").append(":").append(topNoByTime).append(",")
			.append("isUpdateData").append(":").append(isUpdateData).append(",")
			.append("endTimeStr").append(":").append(endTimeStr).append(",")
			.append("updateTime").append(":").append(updateTime).append(",")
			.append("topNo").append(":").append(topNo).append(",")
			.append("topTypeId").append(":").append(topTypeId).append(",")
			.append("name").append(":").append(name).append(",")
			.append("endTime").append(":").append(endTime).append(",")
			.append("mbd_url").append(":").append(mbd_url).append(",")
			.append("imgUrl").append(":").append(imgUrl).append(",")
			.append("fromTimeStr").append(":").append(fromTimeStr)
			.append(">").toString();
		}
		// Otherwise an empty string is returned, so logging the object prints nothing.
		return "";
	}
}
