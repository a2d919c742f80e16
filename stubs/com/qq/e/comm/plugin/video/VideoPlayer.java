// Stand-in for the ad plugin's internal VideoPlayer, written from its callers: the play state of an ad video.
package com.qq.e.comm.plugin.video;

public class VideoPlayer {
    private boolean playing;
    private boolean autoPlay = true;

    public boolean isPlaying() { return playing; }

    public void setAutoPlay(boolean autoPlay) { this.autoPlay = autoPlay; }

    public void play() { playing = true; }

    public void pause() { playing = false; }
}
