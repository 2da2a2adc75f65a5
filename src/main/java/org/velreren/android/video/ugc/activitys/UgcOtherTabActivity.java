package org.velreren.android.video.ugc.activitys;

public class UgcOtherTabActivity extends com.velreren.video.base.BaseActivity {
}
