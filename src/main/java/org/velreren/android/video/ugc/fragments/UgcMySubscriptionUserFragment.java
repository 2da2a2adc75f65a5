package org.velreren.android.video.ugc.fragments;

/**
 * 我的订阅 - 用户：所订阅（关注）的用户列表，与关注列表页同一列表
 */
public class UgcMySubscriptionUserFragment extends UgcFollowedListFragment {
}
