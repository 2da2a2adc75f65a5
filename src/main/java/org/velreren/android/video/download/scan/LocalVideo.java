/*
 * Serializable record of one video file found by a scan, holding its name, path, size, directory
 * and modification time. Two records are equal when their name and size match, whatever their
 * path, and the natural order puts newer files first.
 */
package org.velreren.android.video.download.scan;

import android.annotation.SuppressLint;

import java.io.Serializable;

/**
 * 本地视频文件类
 */
@SuppressLint("DefaultLocale")
public class LocalVideo implements Serializable, Comparable {
	private static final long serialVersionUID = 7304084953164167796L;
	// 文件名
	private String name;

	// 文件绝对路径
	private String absPath;

	// 文件大小
	private long size;

	// 文件所在目录
	private String dirPath;

	// 文件所在目录名
	private String dirName;

	private long totalTime;

    private long playTime;

	// 文件最后一次修改时间戳
    private long lastModified;

    public boolean underDelete;

    /**
     * 按最后一次修改时间比较文件先后
     */
    public int compareByLastModified(LocalVideo one) {
		// Returns -1 when this file is newer than one, 1 when it is older, and 0 when equally new.
		long dt = getLastModified() - one.getLastModified();
		// Example: this file modified at 2000 and the other at 1000 gives dt 1000, so the result
		// is -1 and this file sorts ahead; sorting therefore lists the newest files first.
		if (dt > 0) {
			return -1;
		} else if (dt < 0) {
			return 1;
		} else {
			return 0;
		}
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public long getSize() {
		return size;
	}

	public void setSize(long size) {
		this.size = size;
	}

	public long getLastModified() {
		return lastModified;
	}

	public void setLastModified(long lastModified) {
		this.lastModified = lastModified;
	}

	public void setDirPath(String dirPath) {
		this.dirPath = dirPath;
	}

    public void setDirName(String dirName) {
        this.dirName = dirName;
    }

    public String getAbsPath() {
        return absPath;
    }

    public void setAbsPath(String absPath) {
        this.absPath = absPath;
    }

    @Override
	public boolean equals(Object o) {
		if (o instanceof LocalVideo) {
			LocalVideo another = (LocalVideo) o;
			// The path is not compared, so the same file name and size in two folders counts as
			// one video in equality checks and hashed sets.
			return name.equals(another.getName()) && size == another.size;
		}
		return false;
	}

    @Override
    public int hashCode() {
        // Sums the name hash and the size truncated to int. This agrees with equals, because both
        // use only name and size.
        return name.hashCode() + (int) size;
    }

	@Override
	public String toString() {
		return "LocalVideo{" +
				"name='" + name + '\'' +
				", absPath='" + absPath + '\'' +
				", size=" + size +
				", dirPath='" + dirPath + '\'' +
				", dirName='" + dirName + '\'' +
				", totalTime=" + totalTime +
				", playTime=" + playTime +
				", lastModified=" + lastModified +
				", isUnderDelete=" + underDelete +
				'}';
	}

	@Override
	public int compareTo(Object another) {
		// Casts without a check, so comparing against anything that is not a LocalVideo throws
		// ClassCastException.
		return this.compareByLastModified((LocalVideo) another);
	}
}
