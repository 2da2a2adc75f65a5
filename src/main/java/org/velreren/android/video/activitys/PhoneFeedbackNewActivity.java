/*
 * Hosts the feedback screen as UI page 0 inside root_layout. onCreate registers FeedBackFragment
 * before opening the page and passes it the from_source extra, which defaults to 0. A non-empty
 * title extra replaces a header label's text, and tapping title_text acts as back. A click
 * pingback is sent each time the activity is destroyed.
 */
package org.velreren.android.video.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velreren.video.R;

import org.velreren.android.video.activitys.fragment.FeedBackFragment;
import org.velreren.android.video.controllerlayer.ControllerManager;
import org.velreren.android.video.pagemgr.BaseUIPageActivity;
import org.velreren.basecore.utils.StringUtils;

public class PhoneFeedbackNewActivity extends BaseUIPageActivity implements OnClickListener
{
    private int fromSource = 0;

    @Override
    public boolean canScollFinish()
    {
        // Always false, so this screen never offers the scroll-to-finish gesture.
        return false;
    }

    @Override
    public void onClick(View v)
    {
        int viewId = v.getId();
        switch (viewId)
        {
            case R.id.title_text:
                {
                    onBackPressed();
                    break;
                }

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setTheme(R.style.action_bar_default);
        setContentView(R.layout.phone_feedback_base_new);
        // The page must be registered and the main container set before openUIPage(0, …) at the
        // end of onCreate can show it.
        registerUIPage(0, FeedBackFragment.class);

        setMainContainer((ViewGroup) findViewById(R.id.root_layout));
        Intent intent = getIntent();
        if (intent != null)
        {
            fromSource = intent.getIntExtra("from_source", 0);
            String actTitle = intent.getStringExtra("title");
            if (!StringUtils.isEmpty(actTitle))
            {
                ((TextView) findViewById(2131428298)).setText(actTitle);
            }
        }

        findViewById(R.id.title_text).setOnClickListener(this);

        // fromSource is 0 when there is no Intent or no from_source extra.
        openUIPage(0, fromSource);
    }

    @Override
    protected void onDestroy()
    {
        // The concatenated name is WD_feedback_back, and it is sent before super.onDestroy runs.
        ControllerManager.sPingbackController.sendClickPingback(this, "WD_feedback_" + "back", "", "", "");
        super.onDestroy();
    }

}
