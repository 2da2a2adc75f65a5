package com.iqiyi.video.search;

public class PhoneSearchActivity extends android.app.Activity {
}
