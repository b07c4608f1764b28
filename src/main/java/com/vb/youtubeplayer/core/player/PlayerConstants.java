// Missing piece of the vendored YouTube player (com.vb.youtubeplayer.core.player): the player's states
// and errors as the IFrame player reports them. Used by ui/screen/present/PresentationDisplay.kt.
package com.vb.youtubeplayer.core.player;

public class PlayerConstants {

    public enum PlayerState {
        UNKNOWN, UNSTARTED, ENDED, PLAYING, PAUSED, BUFFERING, VIDEO_CUED;

        /** From the IFrame API's state number. */
        public static PlayerState fromCode(String code) {
            switch (code) {
                case "-1": return UNSTARTED;
                case "0": return ENDED;
                case "1": return PLAYING;
                case "2": return PAUSED;
                case "3": return BUFFERING;
                case "5": return VIDEO_CUED;
                default: return UNKNOWN;
            }
        }
    }

    public enum PlayerError {
        UNKNOWN, INVALID_PARAMETER_IN_REQUEST, HTML_5_PLAYER, VIDEO_NOT_FOUND, VIDEO_NOT_PLAYABLE_IN_EMBEDDED_PLAYER;

        /** From the IFrame API's error number. */
        public static PlayerError fromCode(String code) {
            switch (code) {
                case "2": return INVALID_PARAMETER_IN_REQUEST;
                case "5": return HTML_5_PLAYER;
                case "100": return VIDEO_NOT_FOUND;
                case "101":
                case "150": return VIDEO_NOT_PLAYABLE_IN_EMBEDDED_PLAYER;
                default: return UNKNOWN;
            }
        }
    }
}
