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
  public void onCreate(Bundle paramBundle)
  {
    Bundle localBundle = getArguments();
    if ((localBundle != null) && (localBundle.getString("uid") == null) && (UserInfoController.isLogin(null)))
      localBundle.putString("uid", QYVideoLib.getUserInfo().getLoginResponse().getUserId());
    super.onCreate(paramBundle);
  }

  /**
   * 封面只在他人空间页（UgcOtherTabActivity）中使用
   */
  @Override
  public void onViewObjectReceived(ViewObject paramViewObject)
  {
    if (getActivity() instanceof UgcOtherTabActivity)
      super.onViewObjectReceived(paramViewObject);
  }
}
