package com.jalleren.majorapp.activity.player;

/**
 * Playback state codes: 1 start, 2 stop, 3 pause, 4 resume.
 */
public interface PlaybackStateListener {

    void onStateChanged(int state);
}
