/*
 * Shows which VIP-rights panels apply to the current user by setting the visibility of three views
 * once, when the view is created. The choice comes from the membership checks in
 * UserInfoController.
 */
package org.velreren.android.video.ui.account;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import org.velreren.android.video.controllerlayer.UserInfoController;
import org.velreren.android.video.pagemgr.BaseUIPage;

public class PhoneVipRight extends BaseUIPage  implements View.OnClickListener
{
    private View includeView = null;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false leaves every key event unconsumed.
        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        includeView = view;
    
        setBaiduDeliverLabel(mActivity.getString(R.string.u_top_login_phone_vip_reg_page_name));
        draw();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // includeView is cleared here, so draw must run only between onViewCreated and
        // onDestroyView.
        includeView = null;
    }

    @Override
    public void onClick(View v) {
    }

    private void draw() {
        // The checks run in this order and the first true one decides. Silver shows only
        // sliver_vip, Pt shows only pt_right, and any other VIP shows only gold_vip.
        if (UserInfoController.isSilverVip(null)) {
            includeView.findViewById(R.id.sliver_vip).setVisibility(View.VISIBLE);
            includeView.findViewById(R.id.gold_vip).setVisibility(View.GONE);
            includeView.findViewById(R.id.pt_right).setVisibility(View.GONE);
        } else if (UserInfoController.isPtVip(null)) {
            includeView.findViewById(R.id.sliver_vip).setVisibility(View.GONE);
            includeView.findViewById(R.id.gold_vip).setVisibility(View.GONE);
            includeView.findViewById(R.id.pt_right).setVisibility(View.VISIBLE);
        } else if (UserInfoController.isVip(null)) {
            includeView.findViewById(R.id.sliver_vip).setVisibility(View.GONE);
            includeView.findViewById(R.id.gold_vip).setVisibility(View.VISIBLE);
            includeView.findViewById(R.id.pt_right).setVisibility(View.GONE);
        } else {
            // A user who passes none of the three checks sees all three panels.
            includeView.findViewById(R.id.sliver_vip).setVisibility(View.VISIBLE);
            includeView.findViewById(R.id.gold_vip).setVisibility(View.VISIBLE);
            includeView.findViewById(R.id.pt_right).setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.phone_vip_right_ui;
    }

}
