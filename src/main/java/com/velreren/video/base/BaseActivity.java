package com.velreren.video.base;

public class BaseActivity extends android.support.v4.app.FragmentActivity {
}
