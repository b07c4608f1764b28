// Missing piece of the vendored YouTube player (com.vb.youtubeplayer.core.player.options): the IFrame
// player's parameters (muted, controls shown, video info shown), built with Builder and passed to
// YouTubePlayerView.initialize.
package com.vb.youtubeplayer.core.player.options;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The three flags are copied from the Builder when build runs, so later Builder calls don't change
 * an options object that already exists.
 */
public class IFramePlayerOptions {

    private final boolean mute;
    private final boolean controls;
    private final boolean showInfo;

    private IFramePlayerOptions(Builder builder) {
        this.mute = builder.mute;
        this.controls = builder.controls;
        this.showInfo = builder.showInfo;
    }

    /**
     * YouTubePlayerView also reads this to call player.mute() in the page's onReady, besides
     * sending the mute entry of playerVars.
     */
    public boolean isMute() {
        return mute;
    }

    /** The IFrame API's playerVars. */
    public String toPlayerVars() {
        try {
            // The autoplay, playsinline and rel entries are fixed and each flag becomes 1 or 0, so
            // the Builder defaults give mute 0, controls 1 and showinfo 1.
            return new JSONObject()
                    .put("autoplay", 0)
                    .put("playsinline", 1)
                    .put("rel", 0)
                    .put("mute", mute ? 1 : 0)
                    .put("controls", controls ? 1 : 0)
                    .put("showinfo", showInfo ? 1 : 0)
                    .toString();
        } catch (JSONException e) {
            // JSONException is a checked exception, and rethrowing it unchecked lets toPlayerVars
            // go without a throws clause.
            throw new IllegalStateException(e);
        }
    }

    public static class Builder {
        /**
         * By default the sound is on and both the controls and the video info are shown.
         */
        private boolean mute = false;
        private boolean controls = true;
        private boolean showInfo = true;

        public Builder mute(boolean mute) {
            this.mute = mute;
            return this;
        }

        public Builder controls(boolean controls) {
            this.controls = controls;
            return this;
        }

        public Builder showInfo(boolean showInfo) {
            this.showInfo = showInfo;
            return this;
        }

        public IFramePlayerOptions build() {
            return new IFramePlayerOptions(this);
        }
    }
}
