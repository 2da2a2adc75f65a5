package org.velreren.android.corejar.model.ppq;

import java.io.Serializable;

/**
 * A video file on the device picked for upload: its path, size in pixels and length in ms.
 */
public class LocalVideoInfo implements Serializable {
    private String path;
    private int width;
    private int height;
    private long duration;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
