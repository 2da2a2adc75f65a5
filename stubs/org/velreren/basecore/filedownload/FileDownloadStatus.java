// Stand-in for the file download library's status record.
package org.velreren.basecore.filedownload;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;
import java.io.Serializable;

/**
 * State of one download: status is 1 pending, 2 running, 4 paused, 8 done, 16 failed (the values
 * of the platform DownloadManager).
 */
public class FileDownloadStatus implements Parcelable {
	public static final int STATUS_PENDING = 1;
	public static final int STATUS_RUNNING = 2;
	public static final int STATUS_PAUSED = 4;
	public static final int STATUS_SUCCESSFUL = 8;
	public static final int STATUS_FAILED = 16;

	public int status;
	public DownloadConfiguration mDownloadConfiguration;
	public long downloadedBytes;
	public long totalBytes;
	private String downloadedPath;

	public FileDownloadStatus(DownloadConfiguration configuration) {
		this.mDownloadConfiguration = configuration;
		this.status = STATUS_PENDING;
	}

	/**
	 * The file, once the download is done; null before.
	 */
	public File getDownloadedFile() {
		if (status != STATUS_SUCCESSFUL || downloadedPath == null) {
			return null;
		}
		return new File(downloadedPath);
	}

	public void setDownloadedPath(String path) {
		this.downloadedPath = path;
	}

	/**
	 * What to download and how. type tells the owners of downloads apart.
	 */
	public static class DownloadConfiguration implements Serializable {
		public String downloadUrl;
		public String downloadPath;
		public String fileName;
		public FileDownloadNotificationConfiguration fileDownloadNotification;
		public boolean showToast;
		public boolean allowedInMobile;
		public boolean silent;
		public Serializable customObj;
		private String type;

		public DownloadConfiguration(String downloadUrl, String downloadPath, String fileName,
				FileDownloadNotificationConfiguration fileDownloadNotification, boolean showToast,
				boolean allowedInMobile, boolean silent, Serializable customObj) {
			this.downloadUrl = downloadUrl;
			this.downloadPath = downloadPath;
			this.fileName = fileName;
			this.fileDownloadNotification = fileDownloadNotification;
			this.showToast = showToast;
			this.allowedInMobile = allowedInMobile;
			this.silent = silent;
			this.customObj = customObj;
		}

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(status);
		// The configuration goes through Java serialization, so its notification settings and
		// customObj must be Serializable too.
		dest.writeSerializable(mDownloadConfiguration);
		dest.writeLong(downloadedBytes);
		dest.writeLong(totalBytes);
		dest.writeString(downloadedPath);
	}

	public static final Creator<FileDownloadStatus> CREATOR = new Creator<FileDownloadStatus>() {
		@Override
		public FileDownloadStatus createFromParcel(Parcel in) {
			// Fields are read in the order writeToParcel writes them. Status is set after the
			// constructor, which would otherwise reset it to PENDING.
			int status = in.readInt();
			FileDownloadStatus s = new FileDownloadStatus((DownloadConfiguration) in.readSerializable());
			s.status = status;
			s.downloadedBytes = in.readLong();
			s.totalBytes = in.readLong();
			s.downloadedPath = in.readString();
			return s;
		}

		@Override
		public FileDownloadStatus[] newArray(int size) {
			return new FileDownloadStatus[size];
		}
	};
}
