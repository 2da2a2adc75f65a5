/*
 * Builds a popup root with three alternative panels and reports dismissal to a ViewCallback. HK
 * and TW system languages get a separate layout. createView inflates only once, then returns the
 * same root and keeps the first call's activity and callback, while closable is updated on every
 * call. switchState makes exactly one panel visible and brings it to front, or for HIDDEN hides
 * all three and notifies the callback.
 */
package org.velreren.android.video.view;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.model.SysLang;

public class ViewStateSwitcher
{
  private View rootView;
  private LinearLayout primaryLayout;
  private LinearLayout secondaryLayout;
  private RelativeLayout tertiaryLayout;
  private ViewCallback listener;
  private boolean closable;
  private ViewState state = ViewState.SECONDARY;
  /**
   * Reacts only to the view with id pop_crying_room_entry, and each branch for that id ends in
   * notifyDismiss.
   */
  private OnClickListener clickListener = new OnClickListener()
  {
    public void onClick(View view)
    {
      if (view.getId() == R.id.pop_crying_room_entry)
        if ((ViewStateSwitcher.this.state != ViewState.PRIMARY) && (ViewStateSwitcher.this.closable))
          ViewStateSwitcher.this.notifyDismiss();
        else if ((ViewStateSwitcher.this.state != ViewState.SECONDARY) && (ViewStateSwitcher.this.closable))
          ViewStateSwitcher.this.notifyDismiss();
        else
          ViewStateSwitcher.this.notifyDismiss();
    }
  };

  /**
   * Nothing happens when no callback was supplied.
   */
  private void notifyDismiss()
  {
    if (this.listener != null)
      this.listener.onAction();
  }

  private void inflateViews(Activity activity, ViewCallback listenerCallback)
  {
    this.listener = listenerCallback;
    SysLang mLang = QYVideoLib.getSysLang();
    if ((mLang == SysLang.HK) || (mLang == SysLang.TW))
      this.rootView = View.inflate(activity, R.layout.pop9_4_t, null);
    else
      this.rootView = View.inflate(activity, R.layout.pop9_4, null);
    // Right after inflation the primary panel is visible and the other two are gone.
    this.primaryLayout = ((LinearLayout)this.rootView.findViewById(R.id.pop_crying_room_layout));
    this.primaryLayout.setVisibility(View.VISIBLE);
    this.primaryLayout.setOnClickListener(this.clickListener);
    this.secondaryLayout = ((LinearLayout)this.rootView.findViewById(R.id.pop_crying_not_started_layout));
    this.secondaryLayout.setVisibility(View.GONE);
    this.secondaryLayout.setOnClickListener(this.clickListener);
    this.tertiaryLayout = ((RelativeLayout)this.rootView.findViewById(R.id.pop_crying_ended_layout));
    this.tertiaryLayout.setVisibility(View.GONE);
    this.tertiaryLayout.setOnClickListener(this.clickListener);
  }

  private void switchState(ViewState state)
  {
    switch (state)
    {
    case PRIMARY:
      this.secondaryLayout.setVisibility(View.GONE);
      this.tertiaryLayout.setVisibility(View.GONE);
      this.primaryLayout.setVisibility(View.VISIBLE);
      this.primaryLayout.bringToFront();
      break;
    case SECONDARY:
      this.primaryLayout.setVisibility(View.GONE);
      this.tertiaryLayout.setVisibility(View.GONE);
      this.secondaryLayout.setVisibility(View.VISIBLE);
      this.secondaryLayout.bringToFront();
      break;
    case TERTIARY:
      this.primaryLayout.setVisibility(View.GONE);
      this.secondaryLayout.setVisibility(View.GONE);
      this.tertiaryLayout.setVisibility(View.VISIBLE);
      this.tertiaryLayout.bringToFront();
      break;
    case HIDDEN:
      this.primaryLayout.setVisibility(View.GONE);
      this.secondaryLayout.setVisibility(View.GONE);
      this.tertiaryLayout.setVisibility(View.GONE);
      // Hiding every panel also notifies the callback, as a dismiss click does.
      notifyDismiss();
    }
  }

  public View createView(Activity activity, ViewCallback listenerCallback, boolean closable)
  {
    this.closable = closable;
    // Later calls skip inflation, so their activity and callback arguments are ignored.
    if (null == this.rootView)
      inflateViews(activity, listenerCallback);
    return this.rootView;
  }
}
