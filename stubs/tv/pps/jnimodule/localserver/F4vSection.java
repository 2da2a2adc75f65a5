// Stands in for the section record of the native local-server (EMS) JNI module: one segment of an f4v download.
package tv.pps.jnimodule.localserver;

import java.io.Serializable;

public class F4vSection implements Serializable {
	private static final long serialVersionUID = 1L;

	private String fileId;
	private String url;
	private String savePath;
	private long fileSize;
	private int metaSize;
	private int isMp4Header;

	public String getFileId() {
		return fileId;
	}

	public void setFileId(String fileId) {
		this.fileId = fileId;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getSavePath() {
		return savePath;
	}

	public void setSavePath(String savePath) {
		this.savePath = savePath;
	}

	public long getFileSize() {
		return fileSize;
	}

	public void setFileSize(long fileSize) {
		this.fileSize = fileSize;
	}

	public int getMetaSize() {
		return metaSize;
	}

	public void setMetaSize(int metaSize) {
		this.metaSize = metaSize;
	}

	public int getIsMp4Header() {
		return isMp4Header;
	}

	public void setIsMp4Header(int isMp4Header) {
		this.isMp4Header = isMp4Header;
	}
}
