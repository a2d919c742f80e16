// Stand-in for the ad SDK's internals (outside code, not served): the listener of the ad video player's events.
package com.vivo.mobilead.player;

public interface VideoPlayListener {
    void onVideoError(int errorCode, int extra, String errorMsg);

    void onVideoPrepared();

    void onVideoCompletion();

    void onVideoPause();

    void onVideoResume();

    void onVideoStart();

    void onVideoCenterClick(int visibility);

    void onVideoProgressUpdate(long progress, long duration);

    void onVideoPlayReport();
}
