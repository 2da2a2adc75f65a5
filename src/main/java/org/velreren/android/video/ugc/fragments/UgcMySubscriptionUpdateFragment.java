package org.velreren.android.video.ugc.fragments;

/**
 * 我的订阅 - 更新：所订阅用户的动态，与订阅动态页同一列表
 */
public class UgcMySubscriptionUpdateFragment extends UgcFeedFragment
{
}
