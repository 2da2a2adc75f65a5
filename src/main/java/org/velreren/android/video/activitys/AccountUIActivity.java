package org.velreren.android.video.activitys;

public class AccountUIActivity extends org.velreren.android.video.pagemgr.BaseUIPageActivity {
}
