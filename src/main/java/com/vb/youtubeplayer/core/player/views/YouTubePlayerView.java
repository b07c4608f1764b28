// Missing piece of the vendored YouTube player (com.vb.youtubeplayer.core.player.views): a view that
// plays a YouTube video with the IFrame player inside a WebView and reports its events (ready, state,
// current second, error) to a listener on the main thread. As a lifecycle observer it pauses when the
// host stops and frees the WebView when the host is destroyed. Used by the customer display
// (ui/screen/present/PresentationDisplay.kt, view id playerView).
package com.vb.youtubeplayer.core.player.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.vb.youtubeplayer.core.player.PlayerConstants;
import com.vb.youtubeplayer.core.player.YouTubePlayer;
import com.vb.youtubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.vb.youtubeplayer.core.player.options.IFramePlayerOptions;

import org.json.JSONObject;

/**
 * Call initialize before any command; release undoes it so that initialize can run again.
 * onStateChanged only runs once the view has been added to a lifecycle as an observer.
 */
public class YouTubePlayerView extends FrameLayout implements LifecycleEventObserver {

    /**
     * Bridge callbacks, network callbacks and player commands are all posted here, so JavaScript
     * and network threads never touch the fields below directly.
     */
    private final Handler main = new Handler(Looper.getMainLooper());
    private WebView webView;
    private AbstractYouTubePlayerListener listener;
    /**
     * This is true from the page's sendReady until the next load or release, and both commands and
     * network reloads check it.
     */
    private boolean ready;
    /**
     * The page is kept so that load can rebuild the same video and options after a network comes
     * back.
     */
    private String page;
    private ConnectivityManager.NetworkCallback networkCallback;

    public YouTubePlayerView(Context context) {
        super(context);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Loads the player for {@code videoId}. With {@code handleNetworkEvents} a player that could not
     * load for want of a network loads again when a network comes back.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void initialize(AbstractYouTubePlayerListener listener, boolean handleNetworkEvents,
                           IFramePlayerOptions options, String videoId) {
        // A second call without release would leave the first WebView and bridge in place, so it
        // throws instead.
        if (webView != null) throw new IllegalStateException("YouTubePlayerView is already initialized");
        this.listener = listener;
        webView = new WebView(getContext());
        // JavaScript runs the IFrame API, and dropping the gesture requirement lets play() start
        // playback without a tap.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        // The bridge is exposed under the name the script in html() calls.
        webView.addJavascriptInterface(new Bridge(), "AndroidBridge");
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        page = html(options, videoId);
        // load clears ready first, so commands sent before the page reports ready are dropped.
        load();
        if (handleNetworkEvents) watchNetwork();
    }

    /** Stops the player and frees its WebView; the view can be initialized again afterwards. */
    public void release() {
        // The callback is unregistered first, so a later network event does not reach the WebView
        // being destroyed. Reloads already posted find webView null and do nothing.
        if (networkCallback != null) {
            ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) cm.unregisterNetworkCallback(networkCallback);
            networkCallback = null;
        }
        if (webView != null) {
            removeView(webView);
            webView.destroy();
            webView = null;
        }
        ready = false;
        listener = null;
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_STOP) {
            // Pausing goes through run, so a stop that comes before the player is ready does
            // nothing.
            player.pause();
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            release();
            // After this no more events come from this lifecycle, and a later initialize would
            // also need the view added as an observer again.
            source.getLifecycle().removeObserver(this);
        }
    }

    private void load() {
        ready = false;
        // The youtube.com base URL gives the inline page that origin instead of a blank one.
        webView.loadDataWithBaseURL("https://www.youtube.com", page, "text/html", "utf-8", null);
    }

    private void watchNetwork() {
        ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return;
        networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                main.post(() -> {
                    // Only a player that never reported ready is reloaded, such as one whose
                    // iframe_api script could not load offline; a video that is running is left
                    // alone.
                    if (webView != null && !ready) load();
                });
            }
        };
        cm.registerDefaultNetworkCallback(networkCallback);
    }

    private void run(String script) {
        main.post(() -> {
            // Commands sent before sendReady or after release are dropped, not queued.
            if (webView != null && ready) webView.evaluateJavascript(script, null);
        });
    }

    private final YouTubePlayer player = new YouTubePlayer() {
        @Override
        public void seekTo(float seconds) {
            // Float concatenation gives, for example, seekTo(12.5), and the page's seekTo passes
            // allowSeekAhead as true.
            run("seekTo(" + seconds + ")");
        }

        @Override
        public void play() {
            run("playVideo()");
        }

        @Override
        public void pause() {
            run("pauseVideo()");
        }
    };

    /** Called by the page's script on a WebView thread; hands each event to the listener on main. */
    private final class Bridge {
        @JavascriptInterface
        public void sendReady() {
            main.post(() -> {
                // ready is set before the listener runs, so commands the listener sends from
                // onReady pass run's check.
                ready = true;
                if (listener != null) listener.onReady(player);
            });
        }

        @JavascriptInterface
        public void sendStateChange(String state) {
            main.post(() -> {
                // The page sends e.data as a string, so "1" becomes PLAYING, and any code fromCode
                // doesn't know becomes UNKNOWN.
                if (listener != null) listener.onStateChange(player, PlayerConstants.PlayerState.fromCode(state));
            });
        }

        @JavascriptInterface
        public void sendCurrentSecond(String seconds) {
            main.post(() -> {
                if (listener == null) return;
                try {
                    // The page's setInterval sends this every 100 ms as a string, and "12.34"
                    // parses to 12.34f.
                    listener.onCurrentSecond(player, Float.parseFloat(seconds));
                } catch (NumberFormatException ignored) {
                    // the page sent no number: nothing to report
                }
            });
        }

        @JavascriptInterface
        public void sendError(String code) {
            main.post(() -> {
                if (listener != null) listener.onError(player, PlayerConstants.PlayerError.fromCode(code));
            });
        }
    }

    private static String html(IFramePlayerOptions options, String videoId) {
        // The options go in as the JSON of playerVars, and JSONObject.quote turns the video id
        // into a JavaScript string literal. The seekTo, playVideo and pauseVideo functions defined
        // at the end are the scripts that run() evaluates.
        return "<!DOCTYPE html><html><head>"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                + "<style>html,body{margin:0;padding:0;width:100%;height:100%;background:#000;overflow:hidden}"
                + "#player{width:100%;height:100%}</style></head><body><div id=\"player\"></div>"
                + "<script src=\"https://www.youtube.com/iframe_api\"></script><script>"
                + "var player;"
                + "function onYouTubeIframeAPIReady(){player=new YT.Player('player',{height:'100%',width:'100%',"
                + "videoId:" + JSONObject.quote(videoId) + ",playerVars:" + options.toPlayerVars() + ","
                + "events:{onReady:function(){" + (options.isMute() ? "player.mute();" : "")
                + "AndroidBridge.sendReady();},"
                + "onStateChange:function(e){AndroidBridge.sendStateChange(''+e.data);},"
                + "onError:function(e){AndroidBridge.sendError(''+e.data);}}});"
                + "setInterval(function(){if(player&&player.getCurrentTime)"
                + "AndroidBridge.sendCurrentSecond(''+player.getCurrentTime());},100);}"
                + "function seekTo(s){player.seekTo(s,true);}"
                + "function playVideo(){player.playVideo();}"
                + "function pauseVideo(){player.pauseVideo();}"
                + "</script></body></html>";
    }
}
