/*
 * Keeps at most one progress dialog for an activity. showLoadingWithStyle creates LoadingDialog2
 * on first use and reconfigures it on every call. dismissLoading drops the dialog, so the next
 * show builds a new one.
 */
package org.velreren.android.video.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.Gravity;

import org.velreren.android.corejar.log.Logger;
import org.velreren.basecore.utils.StringUtils;

public class LoadingDialogHelper
{
  protected ProgressDialog loadingDialog;
  public Activity activity;

  public LoadingDialogHelper(Activity activity)
  {
    this.activity = activity;
  }

  public void dismissLoading()
  {
    // A dialog that exists but is not showing is left in place; a showing one is dismissed and
    // always nulled, even if dismiss throws.
    if ((this.loadingDialog != null) && (this.loadingDialog.isShowing()))
      try
      {
        this.loadingDialog.dismiss();
      }
      catch (Exception e)
      {
      }
      finally
      {
        this.loadingDialog = null;
      }
  }

  public void showLoading(String msg)
  {
    // Small spinner style, not indeterminate and not cancelable.
    showLoadingWithStyle(msg, android.R.attr.progressBarStyleSmall, false, false);
  }

  public void showLoadingWithStyle(String msg, int style, boolean indeterminate, boolean cancelable)
  {
    String message = msg;
    if (StringUtils.isEmpty(msg))
      message = "";
    if (this.loadingDialog == null)
    {
      this.loadingDialog = new LoadingDialog2(this, this.activity, R.style.full_screen_dialog);
    }
    this.loadingDialog.getWindow().setGravity(Gravity.CENTER);
    this.loadingDialog.setProgressStyle(style);
    this.loadingDialog.setMessage(message);
    this.loadingDialog.setIndeterminate(indeterminate);
    this.loadingDialog.setCancelable(cancelable);
    this.loadingDialog.setCanceledOnTouchOutside(false);
    // A new key listener bound to this helper is attached on every show.
    this.loadingDialog.setOnKeyListener(new LoadingKeyListener(this));
    try
    {
      // Showing can fail, for example when the activity is finishing, and such failures are only
      // logged.
      this.loadingDialog.show();
    }
    catch (Exception e)
    {
      Logger.logException("mLoadingBar", e);
    }
  }
}
