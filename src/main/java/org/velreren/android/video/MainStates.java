package org.velreren.android.video;

import hessian.ViewObject;

/**
 * 主界面的进程内状态
 */
public class MainStates {

    /** 新广告信息（getNewAdInfo 的结果） */
    public static ViewObject adInfo;

    /** 回到主界面时需要处理的标志，0 表示无 */
    public static int resumeFlag = 0;
}
