package vn.lordarel.cashiers.ui.screen.player;

import android.media.MediaPlayer;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * Plays a video file or address on a MinimalDisplay with the platform's MediaPlayer: a source is
 * prepared, moved to its start position and played once the display's surface is there.
 */
public class MPlayer implements IMPlayer, SurfaceHolder.Callback {

    private MediaPlayer mediaPlayer;
    private MinimalDisplay display;
    private IMPlayListener playListener;
    private boolean isPrepared = false;
    private boolean hasSurface = false;
    private int startPosition = 0;

    public void setDisplay(MinimalDisplay display) {
        this.display = display;
        display.getHolder().addCallback(this);
    }

    public void setPlayListener(IMPlayListener playListener) {
        this.playListener = playListener;
    }

    @Override
    public void setSource(String url, int position) throws MPlayerException {
        release();
        startPosition = position;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(mp -> {
            isPrepared = true;
            mp.seekTo(startPosition);
            play();
        });
        mediaPlayer.setOnCompletionListener(mp -> {
            if (playListener != null) playListener.onComplete(this);
        });
        try {
            mediaPlayer.setDataSource(url);
        } catch (IOException | IllegalArgumentException | IllegalStateException e) {
            release();
            throw new MPlayerException("Cannot open " + url, e);
        }
        mediaPlayer.prepareAsync();
    }

    /** Plays again after the display came back. */
    public void onResume() {
        play();
        if (playListener != null) playListener.onResume(this);
    }

    /** The position played, in milliseconds (0 when nothing is prepared). */
    public int getPosition() {
        return mediaPlayer != null && isPrepared ? mediaPlayer.getCurrentPosition() : 0;
    }

    private void play() {
        if (mediaPlayer == null || !isPrepared || !hasSurface || mediaPlayer.isPlaying()) return;
        mediaPlayer.setDisplay(display.getHolder());
        mediaPlayer.start();
        if (playListener != null) playListener.onStart(this);
    }

    /** Frees the platform player; a later setSource makes a new one. */
    public void release() {
        if (mediaPlayer != null) mediaPlayer.release();
        mediaPlayer = null;
        isPrepared = false;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        hasSurface = true;
        play();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            startPosition = mediaPlayer.getCurrentPosition();
            mediaPlayer.pause();
            if (playListener != null) playListener.onPause(this);
        }
    }
}
