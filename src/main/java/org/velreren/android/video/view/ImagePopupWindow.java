/*
 * Full-screen popup, with -1 meaning match-parent width and height, that inflates pop_image. It
 * exposes the inner ImageView as a public field for callers to fill.
 */
package org.velreren.android.video.view;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

public class ImagePopupWindow extends PopupWindow
{
  private final String className = getClass().getSimpleName();
  public ImageView imageView;
  private View contentView;

  public ImagePopupWindow(Activity activity)
  {
    super(activity.getLayoutInflater().inflate(R.layout.pop_image, null), -1, -1);
    this.contentView = getContentView();
    findViews();
  }

  private void findViews()
  {
    this.imageView = ((ImageView)this.contentView.findViewById(R.id.pop_image_view));
  }
}
