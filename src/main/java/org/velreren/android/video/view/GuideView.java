package org.velreren.android.video.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * First-run guide shown by the splash screen. Its button reports a finished load to the
 * listener, which then leaves the guide. The pps flag picks the package the guide is shown for.
 */
public class GuideView
{
  private LoadStateListener listener;

  public View createView(Context context, LoadStateListener loadStateListener, boolean isPps)
  {
    listener = loadStateListener;
    LinearLayout root = new LinearLayout(context);
    root.setOrientation(LinearLayout.VERTICAL);
    root.setGravity(Gravity.CENTER);
    TextView title = new TextView(context);
    title.setText(com.velreren.video.R.string.card_guide_welcome);
    title.setGravity(Gravity.CENTER);
    root.addView(title);
    Button enter = new Button(context);
    enter.setText(com.velreren.video.R.string.card_guide_enter);
    enter.setOnClickListener(new OnClickListener()
    {
      public void onClick(View view)
      {
        if (listener != null)
        {
          listener.onLoadResult(null, true, false);
        }
      }
    });
    root.addView(enter);
    return root;
  }
}
