package org.velreren.android.video.controllerlayer.category;

public interface CategoryDataListener {
}
