package com.jalleren.majorapp.activity.player;

/**
 * Lifecycle notices from a player screen to whoever drives it.
 */
public interface PlayerCallback {

    void onSurfaceReady();

    void onPlayerRelease();

    void onPlayerDestroy();

    /**
     * Ignores every notice; subclasses override only what they need.
     */
    class EmptyPlayerCallback implements PlayerCallback {
        @Override
        public void onSurfaceReady() {
        }

        @Override
        public void onPlayerRelease() {
        }

        @Override
        public void onPlayerDestroy() {
        }
    }
}
