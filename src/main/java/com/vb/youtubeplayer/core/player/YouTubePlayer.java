// Missing piece of the vendored YouTube player (com.vb.youtubeplayer.core.player): the commands a ready
// player takes. YouTubePlayerView hands one to its listener's onReady.
package com.vb.youtubeplayer.core.player;

public interface YouTubePlayer {

    void seekTo(float seconds);

    void play();

    void pause();
}
