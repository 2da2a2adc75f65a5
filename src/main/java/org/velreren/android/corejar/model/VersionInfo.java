/*
 * Public fields describe the version. appMd5 and taskId are private and can be set only through
 * static helpers that take the target object, so a null info is skipped instead of throwing.
 */
package org.velreren.android.corejar.model;

import java.io.Serializable;

/**
 * The newest client version that the init reply announces.
 */
public class VersionInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	public String newVersion;
	public int type;
	public String url;
	public String changes;
	private String appMd5;
	private String taskId;

	public static void setAppMd5(VersionInfo info, String appMd5) {
		if (info != null) {
			info.appMd5 = appMd5;
		}
	}

	public static void setTaskId(VersionInfo info, String taskId) {
		if (info != null) {
			info.taskId = taskId;
		}
	}

	public String getAppMd5() {
		return appMd5;
	}

	public String getTaskId() {
		return taskId;
	}
}
