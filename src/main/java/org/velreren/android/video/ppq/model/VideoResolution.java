package org.velreren.android.video.ppq.model;

/**
 * Width and height of a clip; getResolution gives them as "width*height".
 */
public class VideoResolution {
    private final int width;
    private final int height;

    public VideoResolution(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getResolution() {
        return width + "*" + height;
    }
}
