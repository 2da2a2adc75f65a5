/*
 * Hosts PhoneYuanbaoUi by registering it under index 0 and opening it right after the base
 * onCreate runs.
 */
package org.velreren.android.video.ui.phone;

import android.os.Bundle;

import org.velreren.android.video.page.UiPageActivity;

/**
 * 元宝页（PhoneYuanbaoUi）的宿主
 */
public class PhoneYuanbaoActivity extends UiPageActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerUiPage(0, PhoneYuanbaoUi.class);
        openUiPage(0);
    }
}
