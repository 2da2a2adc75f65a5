/*
 * Holds a serializable record of public string and long fields, defaulted to empty strings or zero
 * so none start null. toString lists the fields as name:value pairs joined by commas when
 * Logger.d() returns true, and returns an empty string otherwise.
 */
package hessian;

import java.io.Serializable;

import org.velreren.android.corejar.log.Logger;

public class _MUT implements Serializable{
	/**
	 * Stream version stamp; altering it breaks deserialization of instances written with the
	 * current value.
	 */
	private static final long serialVersionUID = 6597396455376703110L;
	public long createTime = 0;
    public String createUser = "";
    public String id = "";
    public String isTotalRank = "";
    public String name = "";
    public String orderNum = "";
    public String publishingTopId = "";
    public String publishingTopNo = "";
    public String shortTitle = "";
    public long updateTime = 0;
    public String updateUser = "";
    public String mbd_url = "";
    public String toString() {
		if (Logger.d()) {
			// For a fresh instance the text begins _MUT <createTime:0,createUser:,id:, and closes
			// with updateUser:>.
			return new StringBuffer()
			.append("_MUT").append(" <")
			.append("createTime").append(":").append(createTime).append(",")
			.append("createUser").append(":").append(createUser).append(",")
			.append("id").append(":").append(id).append(",")
			.append("isTotalRank").append(":").append(isTotalRank).append(",")
			.append("name").append(":").append(name).append(",")
			.append("orderNum").append(":").append(orderNum).append(",")
			.append("publishingTopId").append(":").append(publishingTopId).append(",")
			.append("updateTime").append(":").append(updateTime).append(",")
			.append("publishingTopNo").append(":").append(publishingTopNo).append(",")
			.append("shortTitle").append(":").append(shortTitle).append(",")
			.append("updateTime").append(":").append(updateTime).append(",")
			.append("mbd_url").append(":").append(mbd_url).append(",")
			.append("updateUser").append(":").append(updateUser)
			.append(">").toString();
		}
		return "";
	}
}
