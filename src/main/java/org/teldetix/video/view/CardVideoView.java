/*
 * Overlays a VideoView on a card. The constructor uses the anchor itself when it is a ViewGroup,
 * and otherwise the anchor's parent. It adds a full-size VideoView there and loads playUrl,
 * starting it only when autoStart is set. Completion and errors reach the caller's Handler as the
 * empty messages MSG_COMPLETED and MSG_ERROR. The detached flag guards the rest: once it is set,
 * by a missing parent or URL at construction or by detach, resume and pause do nothing.
 */
package org.teldetix.video.view;

import android.app.Activity;
import android.net.Uri;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;

import org.velreren.android.corejar.log.Logger;

/**
 * 卡片里的小窗播放：把一个播放视图盖在卡片视图（anchor）上播放 playUrl；detach 停止并移除。
 * 播放结束或出错时给 handler 发消息（what 1 结束，2 出错）。
 */
public class CardVideoView {

    public static final int MSG_COMPLETED = 1;
    public static final int MSG_ERROR = 2;

    private final Activity activity;
    private final String playUrl;
    private final Handler handler;
    private final String pingbackParams;
    private final String cardInfo;
    private VideoView videoView;
    private ViewGroup parent;
    /**
     * Set at most once and never cleared; true means there is nothing left to play or remove.
     */
    private boolean detached = false;
    private boolean muted = false;

    public CardVideoView(Activity activity, String playUrl, String startTime, View anchor, Handler handler,
            String pingbackParams, String cardInfo, boolean autoStart) {
        this.activity = activity;
        this.playUrl = playUrl;
        this.handler = handler;
        this.pingbackParams = pingbackParams;
        this.cardInfo = cardInfo;
        Logger.log("CardVideoView", "play " + playUrl + " card " + cardInfo);
        if (anchor instanceof ViewGroup) {
            parent = (ViewGroup) anchor;
        } else if (anchor != null && anchor.getParent() instanceof ViewGroup) {
            parent = (ViewGroup) anchor.getParent();
        }
        // With no container or no URL no VideoView is made, so videoView stays null and the object
        // is detached from the start.
        if (parent == null || playUrl == null) {
            detached = true;
            return;
        }
        videoView = new VideoView(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        parent.addView(videoView, params);
        videoView.setOnCompletionListener(new android.media.MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(android.media.MediaPlayer mp) {
                notifyHandler(MSG_COMPLETED);
            }
        });
        videoView.setOnErrorListener(new android.media.MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(android.media.MediaPlayer mp, int what, int extra) {
                notifyHandler(MSG_ERROR);
                // Returning true marks the error as handled, so the MediaPlayer does not go on to
                // call the completion listener and the caller gets MSG_ERROR alone.
                return true;
            }
        });
        videoView.setVideoURI(Uri.parse(playUrl));
        if (autoStart) {
            videoView.start();
        }
    }

    private void notifyHandler(int what) {
        if (handler != null) {
            handler.sendEmptyMessage(what);
        }
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public boolean isMuted() {
        return muted;
    }

    public boolean isDetached() {
        return detached;
    }

    public void detach() {
        if (detached) {
            return;
        }
        // Setting the flag first makes a second detach return at once.
        detached = true;
        if (videoView != null) {
            videoView.stopPlayback();
            if (parent != null) {
                parent.removeView(videoView);
            }
        }
    }

    public void onActivityResume() {
        if (!detached && videoView != null) {
            // This starts playback even when the constructor was given autoStart false.
            videoView.start();
        }
    }

    public void onActivityPause() {
        // When canPause reports false, the video is left running.
        if (!detached && videoView != null && videoView.canPause()) {
            videoView.pause();
        }
    }
}
