package org.velreren.android.video.ui.phone;

public class SearchController {
}
