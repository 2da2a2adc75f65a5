package com.velreren.video.fragment;

/**
 * Subscription card page; its url comes in the "url" argument.
 */
public class SubscribeFragment extends CommonCardPageFragment {

    @Override
    protected String urlArgument() {
        return "url";
    }
}
