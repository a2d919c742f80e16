/*
 * Switches an activity, and any video bound to its context, into fullscreen and back.
 * getFullScreenFlags packs the current video playback, action bar visibility and window fullscreen
 * flag into an int. enterFullScreen pauses the video, hides the action bar and sets
 * FLAG_FULLSCREEN, and setFullScreenFlags later replays the saved int, so callers must capture the
 * flags before entering fullscreen. Each part is skipped when its VideoController, Activity or
 * ActionBar is missing.
 */
package com.qq.e.comm.plugin.util;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.view.WindowManager;

import com.qq.e.comm.plugin.video.VideoController;
import com.qq.e.comm.plugin.video.VideoPlayer;

import app.battery.strings.StringDecoder;
import app.battery.strings.StringDecoder2;

public class FullScreenUtil {

  /**
   * Reports whether the player is currently playing, and false when there is no player; this
   * result is what bits 4 and 8 record.
   */
  private static boolean isVideoReady(VideoController vc) {
    VideoPlayer videoPlayer = vc.getPlayer();
    if (videoPlayer == null) {
      return false;
    }
    return videoPlayer.isPlaying();
  }

  private static void applyVideoState(VideoController vc, boolean playVideo) {
    VideoPlayer videoPlayer = vc.getPlayer();
    if (videoPlayer == null) {
      return;
    }
    // Auto-play is turned off on every call, whether playing or pausing.
    videoPlayer.setAutoPlay(false);
    if (playVideo) {
      videoPlayer.play();
    } else {
      videoPlayer.pause();
    }
  }

  public static boolean hasActionBarClass() {
    try {
      // Returns true only when the named class can be loaded and the platform is API 14 or higher.
      Class.forName(StringDecoder.decode(new byte[]{}, 80));
      return Build.VERSION.SDK_INT >= 14;
    } catch (ClassNotFoundException e) {
      return false;
    }
  }

  public static boolean isActionBarSupported() {
    if (Build.VERSION.SDK_INT >= 14) {
      return true;
    }
    return false;
  }

  public static boolean hasNavigationClass() {
    try {
      Class.forName(StringDecoder2.callback(new byte[]{}, 5));
      return Build.VERSION.SDK_INT >= 14;
    } catch (ClassNotFoundException e) {
      return false;
    }
  }

  /**
   * Unwraps nested ContextWrapper base contexts until an Activity is found; a chain that ends in a
   * context that is neither, such as behind an application context, yields null.
   */
  public static Activity getActivity(Context context) {
    Activity activity = null;
    if (context != null) {
      if (context instanceof Activity) {
        activity = (Activity) context;
      } else if (context instanceof ContextWrapper) {
        activity = getActivity(((ContextWrapper) context).getBaseContext());
      }
    }
    return activity;
  }

  /**
   * Restores a state built by {@link #getFullScreenFlags(Context)}.
   */
  @TargetApi(11)
  public static void setFullScreenFlags(Context context, int state) {
    VideoController videoController = VideoController.get(context);
    if (videoController != null) {
      // A zero state changes nothing; for state 0x15 (playing, bar shown, not fullscreen) this
      // resumes play, shows the bar and clears FLAG_FULLSCREEN.
      if ((state & 4) > 0) {
        applyVideoState(videoController, true);
      } else {
        // When bit 4 is set, bit 8 is ignored, and with neither bit set the player is left
        // untouched.
        if ((state & 8) > 0) {
          applyVideoState(videoController, false);
        }
      }
    }
    Activity activity = getActivity(context);
    if (activity == null) {
      return;
    }
    ActionBar actionBar = activity.getActionBar();
    if (actionBar != null) {
      // The hide bit takes precedence over the show bit when both are set.
      if ((state & 2) > 0) {
        actionBar.hide();
      } else if ((state & 1) > 0) {
        actionBar.show();
      }
    }
    // Clearing takes precedence over setting, so a state with both 0x10 and 0x20 leaves the window
    // non-fullscreen.
    if ((state & 0x10) > 0) {
      activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    } else {
      if ((state & 0x20) > 0) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
      }
    }
  }

  /**
   * Bits: 4/8 video ready or not, 1/2 action bar shown or hidden,
   * 0x20/0x10 window fullscreen or not.
   */
  @TargetApi(11)
  public static int getFullScreenFlags(Context context) {
    int state = 0;
    VideoController vc = VideoController.get(context);
    if (vc != null) {
      // Example: a playing video, a shown action bar and a non-fullscreen window give 4 | 1 | 0x10
      // = 0x15.
      state |= isVideoReady(vc) ? 4 : 8;
    }
    Activity activity = getActivity(context);
    if (activity == null) {
      return state;
    }
    ActionBar actionBar = activity.getActionBar();
    if (actionBar != null) {
      state |= actionBar.isShowing() ? 1 : 2;
    }
    WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
    if (attrs != null) {
      state |= (attrs.flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) > 0 ?
              0x20
              : 0x10;
    }
    return state;
  }

  /**
   * Pauses the video and hides the bar whatever their current state, so getFullScreenFlags must be
   * called first for setFullScreenFlags to restore them.
   */
  @TargetApi(11)
  public static void enterFullScreen(Context context) {
    VideoController vc = VideoController.get(context);
    if (vc != null) {
      applyVideoState(vc, false);
    }

    Activity activity = getActivity(context);
    if (activity == null) {
      return;
    }
    ActionBar actionBar = activity.getActionBar();
    if (actionBar != null) {
      actionBar.hide();
    }
    // setFlags with the same value and mask turns FLAG_FULLSCREEN on and leaves the other window
    // flags unchanged.
    activity.getWindow()
        .setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN);
  }

}
