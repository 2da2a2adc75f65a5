/*
 * Hosts the search page. onCreate builds a PhoneSearchView with the card event handler held in a
 * static field, and onResume and onDestroy are forwarded to that view. Because the handler is
 * static, setCardEventHandler must be called before the activity is created for the view to get
 * it, and every instance shares the one value. The activity also exposes the intent's transfer
 * data and thin wrappers over the base activity's loading bar and permission check.
 */
package com.iqiyi.video.search;

import android.os.Bundle;

import com.iqiyi.video.search.callback.CardEventHandler;
import com.iqiyi.video.search.home.PhoneSearchView;
import com.velreren.video.base.BaseActivity;

/**
 * Search screen: shows a PhoneSearchView, whose card clicks go to the handler set with
 * setCardEventHandler.
 */
public class PhoneSearchActivity extends BaseActivity {
    /** Request code under which the caller quits when search returns. */
    public static final int REQUEST_CODE_FOR_BACK_TO_QUIT = 1987;
    /** Intent extra with the data handed to the search page. */
    public static final String EXTRA_TRANSFER_DATA = "transfer_data";

    private static CardEventHandler cardEventHandler;
    private PhoneSearchView searchView;

    public static void setCardEventHandler(CardEventHandler handler) {
        cardEventHandler = handler;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view is created only here, so onResume and onDestroy rely on onCreate having run; a
        // null handler is passed on unchanged.
        searchView = new PhoneSearchView(this, cardEventHandler);
        setContentView(searchView.getRootView());
        searchView.setupPage();
    }

    @Override
    protected void onResume() {
        super.onResume();
        searchView.onResume();
    }

    @Override
    protected void onDestroy() {
        searchView.onDestroy();
        super.onDestroy();
    }

    /** The speech recognizer's answer (request 4, see VoicePermissionCallback) is searched. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the first recognition result, the recognizer's top match, is searched; a cancelled
        // result or a missing or empty list does nothing.
        if (requestCode == 4 && resultCode == RESULT_OK && data != null && searchView != null) {
            java.util.ArrayList<String> results =
                    data.getStringArrayListExtra(android.speech.RecognizerIntent.EXTRA_RESULTS);
            if (results != null && !results.isEmpty()) {
                searchView.onResult(results.get(0));
            }
        }
    }

    public Object getTransferData() {
        // Returns null when there is no intent or no extra under EXTRA_TRANSFER_DATA.
        return getIntent() == null ? null : getIntent().getSerializableExtra(EXTRA_TRANSFER_DATA);
    }

    public void showLoading(String msg) {
        showLoadingBar(msg);
    }

    public void dismissLoading() {
        dismissLoadingBar();
    }

    public void requestPermission(String permission, int requestCode, Object callback) {
        checkPermission(permission, requestCode, callback);
    }
}
