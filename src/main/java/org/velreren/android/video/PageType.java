package org.velreren.android.video;

public class PageType {
}
