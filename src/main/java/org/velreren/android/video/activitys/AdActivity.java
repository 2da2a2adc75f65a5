package org.velreren.android.video.activitys;

public class AdActivity {
}
