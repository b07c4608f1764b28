// Missing piece of the vendored YouTube player (com.vb.youtubeplayer.core.player.listeners): the
// player's events, each empty by default so a listener overrides only those it needs
// (ui/screen/present/PresentationDisplay.kt).
package com.vb.youtubeplayer.core.player.listeners;

import com.vb.youtubeplayer.core.player.PlayerConstants;
import com.vb.youtubeplayer.core.player.YouTubePlayer;

public abstract class AbstractYouTubePlayerListener {

    public void onReady(YouTubePlayer youTubePlayer) {
    }

    public void onStateChange(YouTubePlayer youTubePlayer, PlayerConstants.PlayerState state) {
    }

    public void onCurrentSecond(YouTubePlayer youTubePlayer, float second) {
    }

    public void onError(YouTubePlayer youTubePlayer, PlayerConstants.PlayerError error) {
    }
}
