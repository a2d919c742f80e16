// Stand-in for the ad SDK's internals (outside code, not served): the VirtualView video node of a reward video. No
// video is played here: it keeps its settings and play state and tells its listener when it pauses and resumes.
package com.vivo.mobilead.unified.base.vaf.widget;

import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.mobilead.player.VideoPlayListener;

public class VideoControlView extends ViewBase {
    protected VideoPlayListener playListener;
    protected boolean autoPlay;
    protected boolean muted;
    protected boolean playing;
    protected boolean progressVisible = true;
    protected boolean closeVisible;
    protected boolean controlsVisible;
    protected int videoWidth;
    protected int videoType;
    protected String adTitle;
    protected String extraData;
    protected int currentPosition;
    protected int duration;
    protected long playCount;
    protected long playedTime;

    public void setPlayListener(VideoPlayListener listener) {
        this.playListener = listener;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public void setAdTitle(String adTitle) {
        this.adTitle = adTitle;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    public void setProgressVisible(boolean visible) {
        this.progressVisible = visible;
    }

    public void setCloseVisible(boolean visible) {
        this.closeVisible = visible;
    }

    public void showControls() {
        controlsVisible = true;
    }

    public void startPlayback() {
        playing = true;
        playCount++;
    }

    public void resumePlayback() {
        if (!playing) {
            playing = true;
            if (playListener != null) {
                playListener.onVideoResume();
            }
        }
    }

    public void pauseVideo() {
        if (playing) {
            playing = false;
            if (playListener != null) {
                playListener.onVideoPause();
            }
        }
    }

    public void stopVideo() {
        playing = false;
    }

    public void releaseVideo() {
        playing = false;
        playListener = null;
    }

    public void resetVideo() {
        playing = false;
        currentPosition = 0;
    }

    public void seekTo(long position) {
        currentPosition = (int) position;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public int getDuration() {
        return duration;
    }

    public long getPlayCount() {
        return playCount;
    }

    public long getPlayedTime() {
        return playedTime;
    }
}
