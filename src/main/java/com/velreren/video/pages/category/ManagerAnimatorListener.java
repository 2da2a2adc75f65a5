/*
 * Restores full opacity and calls CategoryManagerActivity.onItemAnimationFinished whether an item
 * animation ends normally or is cancelled, so both outcomes run the same cleanup.
 */
package com.velreren.video.pages.category;

import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.view.View;

class ManagerAnimatorListener implements ViewPropertyAnimatorListener {
    final CategoryManagerActivity activity;

    ManagerAnimatorListener(CategoryManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(View view) {

    }

    @Override
    public void onAnimationEnd(View view) {
        ViewCompat.setAlpha(view, 1f);
        activity.onItemAnimationFinished();
    }

    @Override
    public void onAnimationCancel(View view) {
        ViewCompat.setAlpha(view, 1f);
        activity.onItemAnimationFinished();
    }
}
