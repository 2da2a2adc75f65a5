package org.velreren.android.video.activitys;

import org.velreren.android.video.ui.account.PhoneAccountActivity;

/**
 * The account screen (sign-in and the account pages) under the name the player and card code pass
 * as their login activity.
 */
public class AccountUIActivity extends PhoneAccountActivity {
}
