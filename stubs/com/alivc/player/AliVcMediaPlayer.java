// Stand-in for the Alivc video player (device): plays through Android's own MediaPlayer and calls the Alivc listeners back.
package com.alivc.player;

import android.content.Context;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceView;

public class AliVcMediaPlayer implements MediaPlayer {
    private final android.media.MediaPlayer mp = new android.media.MediaPlayer();
    private final SurfaceView surfaceView;
    private MediaPlayerPreparedListener preparedListener;
    private MediaPlayerErrorListener errorListener;
    private MediaPlayerInfoListener infoListener;
    private MediaPlayerSeekCompleteListener seekCompleteListener;
    private MediaPlayerCompletedListener completedListener;
    private MediaPlayerVideoSizeChangeListener videoSizeChangeListener;
    private MediaPlayerBufferingUpdateListener bufferingUpdateListener;
    private MediaPlayerStopedListener stopedListener;
    private boolean prepared, playOnPrepared;
    private int errorCode, decoder;

    public AliVcMediaPlayer(Context context, SurfaceView surfaceView) {
        this.surfaceView = surfaceView;
        mp.setOnPreparedListener(p -> {
            prepared = true;
            if (playOnPrepared) play();
            if (preparedListener != null) preparedListener.onPrepared();
        });
        mp.setOnErrorListener((p, what, extra) -> {
            // Android's codes are turned into the Alivc error codes the callers read.
            errorCode = extra == android.media.MediaPlayer.MEDIA_ERROR_IO ? 510
                    : extra == android.media.MediaPlayer.MEDIA_ERROR_TIMED_OUT ? 511 : 501;
            if (errorListener != null) errorListener.onError(what, extra);
            return true;
        });
        mp.setOnInfoListener((p, what, extra) -> {
            // Buffering start/end are 101/102 for Alivc.
            int code = what == android.media.MediaPlayer.MEDIA_INFO_BUFFERING_START ? 101
                    : what == android.media.MediaPlayer.MEDIA_INFO_BUFFERING_END ? 102 : what;
            if (infoListener != null) infoListener.onInfo(code, extra);
            return true;
        });
        mp.setOnSeekCompleteListener(p -> {
            if (seekCompleteListener != null) seekCompleteListener.onSeekCompleted();
        });
        mp.setOnCompletionListener(p -> {
            if (completedListener != null) completedListener.onCompleted();
        });
        mp.setOnVideoSizeChangedListener((p, w, h) -> {
            if (videoSizeChangeListener != null) videoSizeChangeListener.onVideoSizeChange(w, h);
        });
        mp.setOnBufferingUpdateListener((p, percent) -> {
            if (bufferingUpdateListener != null) bufferingUpdateListener.onBufferingUpdateListener(percent);
        });
    }

    public void setPreparedListener(MediaPlayerPreparedListener l) {
        preparedListener = l;
    }

    public void setErrorListener(MediaPlayerErrorListener l) {
        errorListener = l;
    }

    public void setInfoListener(MediaPlayerInfoListener l) {
        infoListener = l;
    }

    public void setSeekCompleteListener(MediaPlayerSeekCompleteListener l) {
        seekCompleteListener = l;
    }

    public void setCompletedListener(MediaPlayerCompletedListener l) {
        completedListener = l;
    }

    public void setVideoSizeChangeListener(MediaPlayerVideoSizeChangeListener l) {
        videoSizeChangeListener = l;
    }

    public void setBufferingUpdateListener(MediaPlayerBufferingUpdateListener l) {
        bufferingUpdateListener = l;
    }

    public void setStopedListener(MediaPlayerStopedListener l) {
        stopedListener = l;
    }

    /** 0 asks for the hardware decoder, 1 for software; Android's player chooses its own. */
    public void setDefaultDecoder(int decoder) {
        this.decoder = decoder;
    }

    /**
     * This only writes one debug line, while the Alivc player turns on its native library's log
     * output here.
     */
    public void enableNativeLog() {
        Log.d("AliVcMediaPlayer", "log on, decoder " + decoder);
    }

    public void prepareToPlay(String url) {
        prepare(url, false);
    }

    public void prepareAndPlay(String url) {
        prepare(url, true);
    }

    private void prepare(String url, boolean play) {
        prepared = false;
        playOnPrepared = play;
        errorCode = 0;
        try {
            mp.reset();
            mp.setDataSource(url);
            mp.setDisplay(surfaceView.getHolder());
            mp.prepareAsync();
        } catch (Exception e) {
            // The source cannot be opened: "resource or network unavailable".
            errorCode = 504;
            if (errorListener != null) errorListener.onError(errorCode, 0);
        }
    }

    public void play() {
        if (prepared) mp.start();
        else playOnPrepared = true;
    }

    public void pause() {
        playOnPrepared = false;
        if (prepared && mp.isPlaying()) mp.pause();
    }

    public void stop() {
        playOnPrepared = false;
        if (prepared) mp.stop();
        prepared = false;
        if (stopedListener != null) stopedListener.onStopped();
    }

    public void destroy() {
        prepared = false;
        mp.release();
    }

    public boolean isPlaying() {
        return prepared && mp.isPlaying();
    }

    public int getDuration() {
        return prepared ? mp.getDuration() : 0;
    }

    public int getCurrentPosition() {
        return prepared ? mp.getCurrentPosition() : 0;
    }

    public void seekTo(int msec) {
        if (prepared) mp.seekTo(msec);
    }

    public int getErrorCode() {
        return errorCode;
    }

    /** Alivc's timing properties (such as first-render times) are not measured here. */
    public double getPropertyDouble(int key, double defaultValue) {
        return defaultValue;
    }

    public void setVideoSurface(Surface surface) {
        mp.setSurface(surface);
    }

    public void releaseVideoSurface() {
        mp.setSurface(null);
    }

    /** Android's player follows a changed surface by itself. */
    public void setSurfaceChanged() {
    }
}
