package org.velreren.android.video.activitys;

/**
 * Daily news list: the card list of the "path" extra under the "title" extra.
 */
public class PhoneDailyNewsActivity extends ToCheckMoreActivity {
}
