/*
 * Header view of the gold page: a fixed title above a line that shows the user name when logged
 * in, or a login prompt otherwise. The views are built in code in the constructor. refresh()
 * re-reads the login state each time it is called, so callers use it after the login state
 * changes.
 */
package org.velreren.android.video.customview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.model.UserInfo;
import org.velreren.android.video.controllerlayer.UserInfoController;

/**
 * 元宝页顶部：登录后显示用户名，未登录时提示登录后查看元宝；refresh 按当前登录状态重画
 */
public class GoldTopLayout extends LinearLayout {

    private final TextView titleView;
    private final TextView userView;

    public GoldTopLayout(Context context) {
        this(context, null);
    }

    public GoldTopLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // 16 dp are converted to pixels for the current screen; at a density of 2.0 the padding is
        // 32 px on every side.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        setPadding(pad, pad, pad, pad);
        titleView = new TextView(context);
        titleView.setTextColor(0xffe6a23c);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setText("我的元宝");
        userView = new TextView(context);
        userView.setTextColor(Color.GRAY);
        addView(titleView);
        addView(userView);
        // Runs last, once both text views exist, so the first frame already shows the current
        // login state.
        refresh();
    }

    public void refresh() {
        // A login response is used only when the user is logged in and user info exists; either
        // check failing shows the prompt instead.
        UserInfo.LoginResponse login = UserInfoController.isLogin(null) && QYVideoLib.getUserInfo() != null
                ? QYVideoLib.getUserInfo().getLoginResponse() : null;
        if (login != null) {
            // A logged-in user without a name gets an empty line rather than the prompt.
            userView.setText(login.uname == null ? "" : login.uname);
        } else {
            userView.setText("登录后查看元宝");
        }
    }
}
