package org.velreren.android.video.view;

/**
 * Which of the three layouts of ViewStateSwitcher shows; HIDDEN shows none.
 */
public enum ViewState {
    PRIMARY, SECONDARY, TERTIARY, HIDDEN
}
