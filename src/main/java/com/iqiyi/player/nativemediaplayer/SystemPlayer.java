/*
 * Drives one android MediaPlayer on behalf of native code and keeps its own status record beside
 * it. The expected order is OnSetHandler and OnSetDataSource, optionally OnSetWindow, then
 * OnStart, which prepares asynchronously; onPrepared then marks the player prepared, OnResume and
 * OnPause toggle playback, and OnStop or OnRelease tear it down. Control methods check
 * system_player_status_ before touching the player, and calls that do not fit the current status
 * are logged and skipped. The MediaPlayer callbacks update the same status and reach native code
 * only while handler is nonzero and status is not stopped, and in most callbacks not error either.
 */
package com.iqiyi.player.nativemediaplayer;

import android.media.MediaPlayer;
import android.media.MediaPlayer.OnBufferingUpdateListener;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnInfoListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.media.MediaPlayer.OnSeekCompleteListener;
import android.media.MediaPlayer.OnVideoSizeChangedListener;
import android.util.Log;
import android.view.SurfaceHolder;

/**
 * Wraps an android MediaPlayer and forwards its callbacks to native code through handler.
 * system_player_status_ holds one of the MEDIA_PLAYER_STATUS_* values.
 */
public class SystemPlayer implements OnBufferingUpdateListener, OnCompletionListener, OnPreparedListener, OnVideoSizeChangedListener, OnErrorListener, OnInfoListener, OnSeekCompleteListener {
   /**
    * These match the MediaPlayer MEDIA_INFO_* values that onInfo compares against.
    */
   public static final int MEDIA_INFO_BUFFERING_START = 701;
   public static final int MEDIA_INFO_BUFFERING_END = 702;
   public static final int MEDIA_INFO_VIDEO_RENDERING_START = 3;
   /**
    * The first OnStart creates this player and OnStop and OnRelease set it back to null, so a
    * later OnStart builds a fresh instance.
    */
   private MediaPlayer system_player = null;
   /**
    * The holder is kept even before a player exists, so OnStart can attach a window set earlier,
    * and OnStop and OnRelease drop it.
    */
   private SurfaceHolder system_media_player_surface_holder_;
   private int system_player_status_;
   private String uri;
   /**
    * Zero is both the initial value and the value OnRelease writes, and while it is zero every
    * callback drops its event instead of calling native code.
    */
   private long handler = 0L;
   private int volume_left_ = 100;
   private int volume_right_ = 100;
   /**
    * Status moves to 0 when OnStart creates the player, 1 after setDataSource, 2 after
    * prepareAsync, 3 in onPrepared, 4 in OnResume, 5 in OnPause, 6 in OnStop or OnRelease, and 7
    * in onError.
    */
   private static final int MEDIA_PLAYER_STATUS_IDLE = 0;
   private static final int MEDIA_PLAYER_STATUS_INITIAL = 1;
   private static final int MEDIA_PLAYER_STATUS_PREPARING = 2;
   private static final int MEDIA_PLAYER_STATUS_PREPARED = 3;
   private static final int MEDIA_PLAYER_STATUS_PLAYING = 4;
   private static final int MEDIA_PLAYER_STATUS_PAUSE = 5;
   private static final int MEDIA_PLAYER_STATUS_STOPPED = 6;
   private static final int MEDIA_PLAYER_STATUS_ERROR = 7;
   private String TAG = "SystemPlayer JAVA";

   public SystemPlayer() {
   }

   /**
    * Only the window and source are cleared, and the player, status and handler stay as they are,
    * so an OnStart without a new OnSetDataSource creates a player but does not prepare it.
    */
   public void OnInitialize() {
      this.system_media_player_surface_holder_ = null;
      this.uri = null;
   }

   /**
    * The handler must be set before preparation finishes, because onPrepared with a zero handler
    * leaves status at 2 and OnResume then refuses to start.
    */
   public void OnSetHandler(long ins) {
      Log.d(this.TAG, "OnSetHandler " + ins + " " + this);
      this.handler = ins;
   }

   public void OnSetDataSource(String file_name) {
      Log.d(this.TAG, "OnSetDataSource : " + file_name + " " + this);
      this.uri = file_name;
   }

   /**
    * The holder is always stored, but it is applied at once only when a player exists and the
    * holder is not null, so passing null clears the stored holder without detaching the current
    * display. An argument that is not a SurfaceHolder throws ClassCastException.
    */
   public void OnSetWindow(Object surface_holder) {
      if (this.system_player != null && surface_holder != null) {
         Log.d(this.TAG, "OnSetWindow : " + surface_holder);
         this.system_player.setDisplay((SurfaceHolder)surface_holder);
      }

      this.system_media_player_surface_holder_ = (SurfaceHolder)surface_holder;
   }

   /**
    * Creates the player on first call, with this object as every listener. Without a uri it stops
    * there. Exceptions are printed and passed to onError, which sets status 7 when a handler is
    * set; otherwise status stays at the last step reached: 0, 1 or 2.
    */
   public void OnStart() {
      Log.d(this.TAG, "JAVA OnStart.....");
      if (this.system_player == null) {
         Log.d(this.TAG, "OnStart new systemplayer  ");
         this.system_player_status_ = MEDIA_PLAYER_STATUS_IDLE;
         this.system_player = new MediaPlayer();
         this.system_player.setOnPreparedListener(this);
         this.system_player.setOnBufferingUpdateListener(this);
         this.system_player.setOnCompletionListener(this);
         this.system_player.setOnErrorListener(this);
         this.system_player.setOnInfoListener(this);
         this.system_player.setOnSeekCompleteListener(this);
         this.system_player.setOnVideoSizeChangedListener(this);
      }

      if (this.system_player != null && this.uri != null) {
         try {
            Log.d(this.TAG, "OnStart : " + this.uri + "  " + this);
            if (this.system_media_player_surface_holder_ != null) {
               this.system_player.setDisplay(this.system_media_player_surface_holder_);
            }

            Log.d(this.TAG, "OnStart : SetDiaplay" + this.system_media_player_surface_holder_);
            this.system_player.setLooping(false);
            // The value 3 is AudioManager.STREAM_MUSIC, and it is set before prepareAsync because
            // MediaPlayer applies a stream type only when it is set before preparing.
            this.system_player.setAudioStreamType(3);
            Log.d(this.TAG, "before setDataSource : " + this.uri + "  " + this);
            this.system_player.setDataSource(this.uri);
            Log.d(this.TAG, "after setDataSource : " + this.uri + "  " + this);
            // Set only after setDataSource returns, so a failing source never reaches status 1.
            this.system_player_status_ = MEDIA_PLAYER_STATUS_INITIAL;
            Log.d(this.TAG, "Onstart before prepareAsync");
            // prepareAsync returns before preparation ends, and onPrepared later moves status to
            // 3. Nothing here calls start(), so playback begins only when OnResume runs from
            // status 3.
            this.system_player.prepareAsync();
            Log.d(this.TAG, "Onstart after prepareAsync");
            this.system_player_status_ = MEDIA_PLAYER_STATUS_PREPARING;
         } catch (Exception e) {
            e.printStackTrace();
            // The failure is reported as MEDIA_ERROR_UNKNOWN with extra 0, through the same path
            // as an error raised by the player.
            this.onError(this.system_player, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
         }
      }

   }

   public void OnStop() {
      if (this.system_player == null) {
         return;
      }

      // A second OnStop, or one after OnRelease, returns here without touching the player.
      if (this.system_player_status_ == MEDIA_PLAYER_STATUS_STOPPED) {
         return;
      }

      Log.d(this.TAG, "OnStop ...............");

      try {
         // stop() runs only from status 3, 4, 5 or 7, and a player that is still idle, initialized
         // or preparing is released without it.
         if (this.system_player_status_ != MEDIA_PLAYER_STATUS_IDLE && this.system_player_status_ != MEDIA_PLAYER_STATUS_INITIAL && this.system_player_status_ != MEDIA_PLAYER_STATUS_PREPARING) {
            this.system_player.stop();
            Thread.sleep(40L);
         }

         // Status is set before release so that callbacks still arriving see status 6 and are not
         // forwarded.
         this.system_player_status_ = MEDIA_PLAYER_STATUS_STOPPED;
         this.system_player.release();
         this.system_media_player_surface_holder_ = null;
         this.system_player = null;
      } catch (Exception e) {
         // When stop, sleep or release throws, the steps after it are skipped, so the player
         // reference can survive.
         Log.d(this.TAG, e.getMessage());
      }

   }

   /**
    * Releases the player unless OnStop already did. When no player was ever created, the null
    * dereference is swallowed by the empty catch and status stays unchanged, and the handler is
    * cleared in every case.
    */
   public void OnRelease() {
      if (this.system_player_status_ != MEDIA_PLAYER_STATUS_STOPPED) {
         try {
            this.system_player.release();
            this.system_media_player_surface_holder_ = null;
            this.system_player = null;
            this.system_player_status_ = MEDIA_PLAYER_STATUS_STOPPED;
         } catch (Exception e) {
         }
      }

      this.handler = 0L;
      Log.d(this.TAG, "this player has been released :" + this + "  " + this.system_player_status_);
   }

   public void OnPause() {
      try {
         // Only a playing player is paused, and in any other status the call is logged and
         // ignored.
         if (this.system_player_status_ == MEDIA_PLAYER_STATUS_PLAYING) {
            Log.d(this.TAG, "OnPause ...............");
            this.system_player.pause();
            this.system_player_status_ = MEDIA_PLAYER_STATUS_PAUSE;
         } else {
            Log.d(this.TAG, "OnPause invalid: " + this.system_player_status_);
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   public void OnResume() {
      try {
         // Playback starts from prepared (the first play) or from paused, and every other status,
         // such as 6 or 7, is logged and ignored.
         if (this.system_player_status_ == MEDIA_PLAYER_STATUS_PREPARED || this.system_player_status_ == MEDIA_PLAYER_STATUS_PAUSE) {
            Log.d(this.TAG, "OnResume ...............");
            this.system_player.start();
            this.system_player_status_ = MEDIA_PLAYER_STATUS_PLAYING;
         } else {
            Log.d(this.TAG, "OnResume invalid: " + this.system_player_status_);
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   public void OnSetVolume(int left, int right) {
   }

   public void OnSetMute(boolean mute) {
   }

   /**
    * reset() returns the MediaPlayer to its idle state, but system_player_status_ is not changed
    * here.
    */
   public void OnReset() {
      if (this.system_player != null) {
         this.system_player.reset();
      }

   }

   /**
    * Returns -1 unless status is 3, 4 or 5 (for example while preparing at status 2) and returns 0
    * if the player throws. Otherwise the position comes from MediaPlayer in milliseconds.
    */
   public int OnCurrentPosition() {
      if (this.system_player_status_ != MEDIA_PLAYER_STATUS_PAUSE && this.system_player_status_ != MEDIA_PLAYER_STATUS_PLAYING && this.system_player_status_ != MEDIA_PLAYER_STATUS_PREPARED) {
         return -1;
      }

      try {
         return this.system_player.getCurrentPosition();
      } catch (Exception e) {
         return 0;
      }
   }

   /**
    * Seeks only from status 3, 4 or 5, with the position in milliseconds, and completion arrives
    * later through onSeekComplete.
    */
   public void OnSeekTo(int seek_position) {
      try {
         if (this.system_player_status_ != MEDIA_PLAYER_STATUS_PLAYING && this.system_player_status_ != MEDIA_PLAYER_STATUS_PAUSE && this.system_player_status_ != MEDIA_PLAYER_STATUS_PREPARED) {
            Log.d(this.TAG, "OnSeekTo invalid: " + this.system_player_status_);
         } else {
            Log.d(this.TAG, "OnSeekTo ( " + seek_position + ")");
            this.system_player.seekTo(seek_position);
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   /**
    * A null mp is only logged, and when the guard passes the percent still goes to native code
    * unchanged.
    */
   public void onBufferingUpdate(MediaPlayer mp, int percent) {
      if (mp == null) {
         Log.d(this.TAG, "onBufferingUpdate MediaPlayer is null");
      }

      if (this.handler != 0L && this.system_player_status_ != MEDIA_PLAYER_STATUS_STOPPED && this.system_player_status_ != MEDIA_PLAYER_STATUS_ERROR) {
         Log.d(this.TAG, "onBufferingUpdate ... " + this + " : " + percent + "%" + " handler: " + this.handler);
         this.native_NativeOnBufferingUpdate(this.handler, percent);
      }

   }

   /**
    * Unlike most callbacks, this one checks only for status 6, so completion is still forwarded
    * after an error at status 7.
    */
   public void onCompletion(MediaPlayer mp) {
      if (this.handler != 0L && this.system_player_status_ != MEDIA_PLAYER_STATUS_STOPPED) {
         Log.d(this.TAG, "onCompletion ... " + this);
         this.native_NativeOnCompletion(this.handler);
      }

   }

   /**
    * Status becomes 3 only when a handler is set; otherwise it stays at 2 and OnResume will not
    * start playback.
    */
   public void onPrepared(MediaPlayer mp) {
      if (this.handler != 0L && this.system_player_status_ != MEDIA_PLAYER_STATUS_STOPPED) {
         this.system_player_status_ = MEDIA_PLAYER_STATUS_PREPARED;
         Log.d(this.TAG, "onPrepared ... " + this);
         this.native_NativeOnPrepared(this.handler);
      } else {
         Log.d(this.TAG, "onPrepared invalid: " + this.system_player_status_);
      }

   }

   public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
      if (this.handler != 0L && this.system_player_status_ != MEDIA_PLAYER_STATUS_STOPPED && this.system_player_status_ != MEDIA_PLAYER_STATUS_ERROR) {
         Log.d(this.TAG, "onVideoSizeChanged ... " + this);
         this.native_NativeOnVideoSizeChanged(this.handler, width, height);
      }

   }

   /**
    * Status is marked 7 before native code is called, so only the first error is forwarded, and
    * later errors or errors after a stop are only logged. Returning true tells MediaPlayer the
    * error was handled, so it does not follow up with onCompletion.
    */
   public boolean onError(MediaPlayer mp, int what, int extra) {
      Log.d(this.TAG, "onError ... " + this + "system_player: " + this.system_player + " arg0 :" + mp + " system_player_stopped " + this.system_player_status_ + "handler " + this.handler);
      if (this.handler != 0L && this.system_player_status_ != MEDIA_PLAYER_STATUS_STOPPED && this.system_player_status_ != MEDIA_PLAYER_STATUS_ERROR) {
         Log.d(this.TAG, "onError ... " + this);
         this.system_player_status_ = MEDIA_PLAYER_STATUS_ERROR;
         this.native_NativeOnError(this.handler, what, extra);
      }

      return true;
   }

   /**
    * The three known codes are only logged, and every what and extra, known or not, is forwarded
    * unchanged.
    */
   public boolean onInfo(MediaPlayer mp, int what, int extra) {
      if (this.handler != 0L && this.system_player_status_ != MEDIA_PLAYER_STATUS_STOPPED && this.system_player_status_ != MEDIA_PLAYER_STATUS_ERROR) {
         if (what == MEDIA_INFO_BUFFERING_START) {
            Log.d(this.TAG, "MEDIA_INFO_BUFFERING_START ......");
         } else if (what == MEDIA_INFO_BUFFERING_END) {
            Log.d(this.TAG, "MEDIA_INFO_BUFFERING_END ......");
         } else if (what == MEDIA_INFO_VIDEO_RENDERING_START) {
            Log.d(this.TAG, "MEDIA_INFO_VIDEO_RENDERING_START ......");
         }

         this.native_NativeOnInfo(this.handler, what, extra);
      }

      return true;
   }

   /**
    * Fires after a seekTo from OnSeekTo and is forwarded only while a handler is set and status is
    * neither 6 nor 7.
    */
   public void onSeekComplete(MediaPlayer mp) {
      if (this.handler != 0L && this.system_player_status_ != MEDIA_PLAYER_STATUS_STOPPED && this.system_player_status_ != MEDIA_PLAYER_STATUS_ERROR) {
         this.native_NativeOnSeekComplete(this.handler);
      } else {
         Log.d(this.TAG, "onSeekComplete invalid: " + this.system_player_status_);
      }

   }

   /**
    * These native methods are called only from the callbacks above, each after its handler and
    * status check.
    */
   private native void native_NativeOnBufferingUpdate(long handler, int percent);

   private native void native_NativeOnCompletion(long handler);

   private native void native_NativeOnPrepared(long handler);

   private native void native_NativeOnVideoSizeChanged(long handler, int width, int height);

   private native void native_NativeOnError(long handler, int what, int extra);

   private native void native_NativeOnInfo(long handler, int what, int extra);

   private native void native_NativeOnSeekComplete(long handler);
}
