package org.velreren.android.video.pagemgr;

public class BaseUIPageActivity extends com.velreren.video.base.BaseActivity {
}
