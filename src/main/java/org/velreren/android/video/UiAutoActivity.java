package org.velreren.android.video;

public class UiAutoActivity extends com.velreren.video.base.BaseActivity {
}
