/*
 * Shows content on a secondary display: either a muted, control-less, looping video or a banner
 * image, chosen by isVideo, together with a WebView menu and an optional QR code panel. onCreate
 * builds the layout and sets up the media. Callers then use update, showQRCode and hideQRCode to
 * change the menu and the QR panel. The video position is shared through
 * CashierApplication.startSecondPresent, which is read at construction, written on every playback
 * tick and reused when the screen is selected again.
 */
package vn.lordarel.cashiers.ui.screen.present

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Display
import android.view.View
import android.view.WindowManager
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.lifecycle.Lifecycle
import com.bumptech.glide.Glide
import com.vb.youtubeplayer.core.player.PlayerConstants
import com.vb.youtubeplayer.core.player.YouTubePlayer
import com.vb.youtubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.vb.youtubeplayer.core.player.options.IFramePlayerOptions
import com.vb.youtubeplayer.core.player.views.YouTubePlayerView
import timber.log.Timber
import vn.lordarel.cashiers.CashierApplication
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.ui.screen.base.BasePresentation

class PresentationDisplay : BasePresentation {

    /**
     * This is the video source passed to the player when isVideo is true, and otherwise the image
     * address given to Glide.
     */
    private val path: String
    private val isVideo: Boolean
    private val lifecycle: Lifecycle
    /**
     * Set only in onReady, so it stays null until the player is ready.
     */
    private var player: YouTubePlayer? = null

    /**
     * Seek target for the first onReady. It is taken from the application-wide position, so a
     * newly built presentation resumes where an earlier one stopped.
     */
    private var startSecond: Float = 0F

    constructor(
        outerContext: Context,
        display: Display,
        path: String,
        isVideo: Boolean,
        lifecycle: Lifecycle
    ) : super(outerContext, display) {
        this.path = path
        this.isVideo = isVideo
        this.lifecycle = lifecycle

        startSecond = CashierApplication.get(context).startSecondPresent
    }

    /**
     * Main-looper handler used only for the delayed menu scroll. The same Runnable instance must
     * be kept so that removeCallbacks can cancel it.
     */
    private val webViewScrollHandler = Handler(Looper.getMainLooper())
    private val scrollTask = Runnable {
        findViewById<WebView>(R.id.webMenu).pageDown(true) // Scroll to the bottom of the menu
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.present_layout)

        // The window is not focusable, so key input stays with other windows.
        window?.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        )

        // Cached pages are used when present, so a menu that was already loaded can render without
        // the network.
        findViewById<WebView>(R.id.webMenu).settings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK

        findViewById<WebView>(R.id.webMenu).webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // Waits 100 ms after each page finishes loading, then scrolls once.
                webViewScrollHandler.postDelayed(scrollTask, 100)
            }
        }

        // Visibility is set first, so only the view that matches isVideo is shown before the
        // player or image is set up.
        displayUI()

        if (isVideo) {
            initVideoPlayer()
        } else {
            initImage()
        }
    }

    private fun displayUI() {
        if (isVideo) {
            findViewById<YouTubePlayerView>(R.id.playerView).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.imvBanner).visibility = View.GONE
        } else {
            findViewById<YouTubePlayerView>(R.id.playerView).visibility = View.GONE
            findViewById<ImageView>(R.id.imvBanner).visibility = View.VISIBLE
        }
    }

    private fun initVideoPlayer() {

        lifecycle.addObserver(findViewById<YouTubePlayerView>(R.id.playerView))

        val options = IFramePlayerOptions.Builder()
            .mute(true)
            .controls(false)
            .showInfo(false)
            .build()

        findViewById<YouTubePlayerView>(R.id.playerView).initialize(
            object : AbstractYouTubePlayerListener() {
                override fun onReady(youTubePlayer: YouTubePlayer) {
                    super.onReady(youTubePlayer)
                    // Resumes from startSecond as read at construction, not from the latest value
                    // saved in the application.
                    youTubePlayer.seekTo(startSecond)
                    youTubePlayer.play()

                    player = youTubePlayer
                }

                override fun onCurrentSecond(youTubePlayer: YouTubePlayer, second: Float) {
                    super.onCurrentSecond(youTubePlayer, second)

                    // Written on every tick, so onSelect and any later presentation resume from
                    // this point.
                    CashierApplication.get(context).startSecondPresent = second
                }

                override fun onStateChange(
                    youTubePlayer: YouTubePlayer,
                    state: PlayerConstants.PlayerState
                ) {
                    super.onStateChange(youTubePlayer, state)
                    // Loops the video: when it ends, the player seeks to 0 and plays again, so
                    // playback never stops on its own.
                    if (state == PlayerConstants.PlayerState.ENDED) {
                        youTubePlayer.seekTo(0f)
                        youTubePlayer.play()
                    }
                }

                override fun onError(
                    youTubePlayer: YouTubePlayer,
                    error: PlayerConstants.PlayerError
                ) {
                    super.onError(youTubePlayer, error)
                    Timber.e("youTubePlayerError: $error")
                }
            }
            , true, options, path
        )
    }

    private fun initImage() {
        Glide.with(context)
            .load(path)
            .placeholder(R.drawable.logo_365_long)
            .error(R.drawable.logo_365_long)
            .into(findViewById(R.id.imvBanner))
    }

    /**
     * Does nothing until onReady has set player. When isShow is false the video pauses.
     */
    override fun onSelect(isShow: Boolean) {
        player?.let {
            if (isShow) {
                // Showing the screen again seeks to the last position written back by
                // onCurrentSecond, which is where the video was paused.
                player?.seekTo(CashierApplication.get(context).startSecondPresent)
                player?.play()
            } else {
                player?.pause()
            }
        }
    }

    fun update(html: String) {
        findViewById<WebView>(R.id.webMenu).visibility = View.VISIBLE
        findViewById<WebView>(R.id.webMenu).loadData(html, "text/html; charset=UTF-8", "UTF-8");
        // Cancels a scroll still pending from the previous page. The new page's onPageFinished
        // posts its own scroll.
        webViewScrollHandler.removeCallbacks(scrollTask)
    }

    fun showQRCode(qrCodeBitMap: Bitmap?, accountId: Int?) {
        findViewById<FrameLayout>(R.id.rlBarcode).visibility = View.VISIBLE

        // Accounts 6468 and 978 each get their own fixed background drawable. Any other id,
        // including null, clears the background by setting resource 0.
        when (accountId) {
            6468 -> {
                findViewById<ImageView>(R.id.mBackgroundQRCodeDisplay).setBackgroundResource(
                    R.drawable.bg_viettel_pay_demo
                )
            }
            978 -> {
                findViewById<ImageView>(R.id.mBackgroundQRCodeDisplay).setBackgroundResource(
                    R.drawable.bg_vn_pay_qr_v2
                )
            }
            else -> {
                findViewById<ImageView>(R.id.mBackgroundQRCodeDisplay).setBackgroundResource(0)
            }

        }

        // The QR image is loaded whichever background was chosen above.
        Glide.with(context)
            .load(qrCodeBitMap)
            .into(findViewById(R.id.mImageQRCodeDisplay))
    }

    fun hideQRCode() {
        findViewById<FrameLayout>(R.id.rlBarcode).visibility = View.GONE
    }

    override fun onStart() {
        super.onStart()
        if (isVideo) {
            lifecycle.addObserver(findViewById<YouTubePlayerView>(R.id.playerView))
        }
    }

    override fun onStop() {
        // Removed unconditionally, even when only an image is shown.
        lifecycle.removeObserver(findViewById<YouTubePlayerView>(R.id.playerView))
        super.onStop()
    }

    override fun onDisplayRemoved() {
        super.onDisplayRemoved()
        webViewScrollHandler.removeCallbacks(scrollTask)
        // Cancels any pending scroll and releases the player once the display is gone.
        findViewById<YouTubePlayerView>(R.id.playerView).release()
    }
}
