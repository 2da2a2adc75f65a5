/*
 * Listens for package installs and clears the app-wide promoteThirdBrowser flag when the installed
 * package matches the promoted browser.
 */
package org.velreren.android.search;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.velreren.android.corejar.QYVideoLib;

/**
 * When the promoted browser has been installed, the promotion stops.
 */
class PromoteBroadcastReceiver extends BroadcastReceiver {

    PromoteBroadcastReceiver(Activity activity) {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The package name is the data URI's scheme-specific part, so package:com.example gives
        // com.example; other actions, or a null init app, leave the flag alone.
        if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction()) && intent.getData() != null
                && QYVideoLib.mInitApp != null
                && QYVideoLib.mInitApp.thirdBrowser.packageName.equals(intent.getData().getSchemeSpecificPart())) {
            QYVideoLib.mInitApp.promoteThirdBrowser = false;
        }
    }
}
