/*
 * Video tab for the logged-in user's own space, reusing the other-user video tab. It fills a
 * missing uid argument with the logged-in user's id before calling the parent's onCreate. It drops
 * the cover update unless the tab is hosted by UgcOtherTabActivity.
 */
package org.velreren.android.video.ugc.fragments;

import android.os.Bundle;

import hessian.ViewObject;

import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.video.controllerlayer.UserInfoController;
import org.velreren.android.video.ugc.activitys.UgcOtherTabActivity;

/**
 * 我的视频：与他人视频页同样的列表，所有者是当前登录用户
 */
public class UgcVideoFragment extends UgcOtherVideoFragment
{
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    Bundle args = getArguments();
    // If there are no arguments, a uid is already present, or no user is logged in, nothing is
    // added.
    if ((args != null) && (args.getString("uid") == null) && (UserInfoController.isLogin(null)))
      args.putString("uid", QYVideoLib.getUserInfo().getLoginResponse().getUserId());
    super.onCreate(savedInstanceState);
  }

  /**
   * 封面只在他人空间页（UgcOtherTabActivity）中使用
   */
  @Override
  public void onViewObjectReceived(ViewObject viewObject)
  {
    if (getActivity() instanceof UgcOtherTabActivity)
      super.onViewObjectReceived(viewObject);
  }
}
