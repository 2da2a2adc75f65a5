package org.velreren.android.video.ugc.activitys;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.velreren.video.base.BaseActivity;

import org.velreren.android.video.ugc.fragments.UgcOtherFollowFragment;
import org.velreren.android.video.ugc.fragments.UgcOtherVideoFragment;

/**
 * Another user's space with two tabs, the user's videos and whom the user follows. Intent extras:
 * "uid" (the user) and "FROM_TYPE" (5 opens the follow tab, anything else the video tab).
 */
public class UgcOtherTabActivity extends BaseActivity {
    /** Cover image of the user's space, set by the video tab. */
    public String coverUrl;

    private FrameLayout container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        container = new FrameLayout(this);
        container.setId(savedInstanceState == null ? View.generateViewId()
                : savedInstanceState.getInt("containerId"));
        setContentView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (savedInstanceState == null) {
            String uid = getIntent().getStringExtra("uid");
            if (getIntent().getIntExtra("FROM_TYPE", 1) == 5) {
                showFollowTab(uid);
            } else {
                showVideoTab(uid);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("containerId", container.getId());
    }

    public void showVideoTab(String uid) {
        showTab(UgcOtherVideoFragment.newInstance(null), uid);
    }

    public void showFollowTab(String uid) {
        showTab(UgcOtherFollowFragment.newInstance(), uid);
    }

    private void showTab(Fragment fragment, String uid) {
        Bundle args = new Bundle();
        args.putString("uid", uid == null ? "" : uid);
        fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().replace(container.getId(), fragment)
                .commitAllowingStateLoss();
    }
}
