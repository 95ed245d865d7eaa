package com.jalleren.majorapp.activity.player;

/**
 * Player status codes: 1 start, 2 stop, 3 pause, 4 resume.
 */
public interface PlayerStatusListener {

    void onStateChanged(int status);
}
