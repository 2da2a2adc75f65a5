package org.velreren.android.video.controllerlayer.category;

public class CategoryItem {
}
