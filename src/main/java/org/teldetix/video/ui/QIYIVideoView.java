/*
 * Both constructors add one full-size FrameLayout child, so code that looks up the video layer by
 * the video_view id gets that child.
 */
package org.teldetix.video.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.teldetix.video.resource.ResourceUtils;

/**
 * The host's video area: a frame holding the "video_view" layer the player draws into.
 */
public class QIYIVideoView extends FrameLayout {

	public QIYIVideoView(Context context) {
		super(context);
		init(context);
	}

	public QIYIVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		FrameLayout videoView = new FrameLayout(context);
		int id = ResourceUtils.getId("video_view");
		// When the name does not resolve to a positive id, the child keeps no id and lookups by
		// that name find nothing.
		if (id > 0) {
			videoView.setId(id);
		}
		addView(videoView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}
}
