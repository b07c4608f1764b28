/*
 * Shows a menu on a secondary display as either a looping video or a single image, chosen by the
 * constructor flag. Beside it, a WebView renders HTML pushed in by update, and a QR code overlay
 * is toggled by showQRCode and hideQRCode. onCreate inflates the layout, binds the views, and then
 * builds either the player or the image load, so a player exists only in video mode. Each finished
 * page load queues a scroll to the bottom 100 ms later, and both update and onDisplayRemoved
 * cancel any pending scroll. The playback position is kept in the static VideoDisplay.positon,
 * saved on hide and reused on show.
 */
package vn.lordarel.cashiers.ui.screen.present;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.SurfaceView;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import timber.log.Timber;

import vn.lordarel.cashiers.R;
import vn.lordarel.cashiers.ui.screen.base.BasePresentation;
import vn.lordarel.cashiers.ui.screen.player.IMPlayListener;
import vn.lordarel.cashiers.ui.screen.player.IMPlayer;
import vn.lordarel.cashiers.ui.screen.player.MPlayer;
import vn.lordarel.cashiers.ui.screen.player.MPlayerException;
import vn.lordarel.cashiers.ui.screen.player.MinimalDisplay;

public class VideoMenuDisplay extends BasePresentation {
    //Controls
    private SurfaceView mPlayerView;
    private ImageView mImageMenuDisplay;
    private LinearLayout container;
    private ImageView mImageQRCodeDisplay;
    private ImageView mBackgroundQRCodeDisplay;
    private ImageView mImageBackground;


    private WebView llyRight;

    private MPlayer player;

    private String path;
    /**
     * Fixed at construction. It decides both which view is visible and whether a player is
     * created.
     */
    private boolean mIsVideo = false;

    /**
     * A Handler built without arguments binds to the looper of the thread that constructs this
     * presentation, so the scroll task runs on that thread.
     */
    private final Handler mWebViewScrollHandler = new Handler();
    private final Runnable mScrollWebViewTask = new Runnable() {
        @Override
        public void run() {
            // pageDown(true) jumps straight to the bottom of the page rather than one page, so
            // content at the end of the HTML is brought into view.
            llyRight.pageDown(true);
        }
    };

    public VideoMenuDisplay(Context outerContext, Display display, String path, boolean isVideo) {
        super(outerContext, display);
        this.path = path;
        this.mIsVideo = isVideo;
    }


    /**
     * Views exist only after onCreate, so llyRight is null before then. Removing callbacks here
     * drops a scroll queued for the previous page. The new page's onPageFinished then queues its
     * own scroll.
     */
    public void update(String strHtmlContent) {
        llyRight.loadData(strHtmlContent, "text/html; charset=UTF-8", "UTF-8");
        mWebViewScrollHandler.removeCallbacks(mScrollWebViewTask);
    }

    /**
     * accountId must not be null, because comparing it with an int literal unboxes it. Two
     * specific ids select a background drawable, and any other id passes resource 0, which clears
     * the background.
     */
    public void showQRCode(final Bitmap bitmap, final Integer accountId) {
        mImageQRCodeDisplay.setVisibility(View.VISIBLE);
        mBackgroundQRCodeDisplay.setVisibility(View.VISIBLE);
        mImageBackground.setVisibility(View.VISIBLE);
        if (accountId == 6468) {
            mBackgroundQRCodeDisplay.setBackgroundResource(R.drawable.bg_viettel_pay_demo);
        } else if (accountId == 978) {
            mBackgroundQRCodeDisplay.setBackgroundResource(R.drawable.bg_vn_pay_qr_v2);
        } else {
            mBackgroundQRCodeDisplay.setBackgroundResource(0);
        }
        Glide.with(getContext()).load(bitmap).into(mImageQRCodeDisplay);
    }

    public void hideQRCode() {
        mImageQRCodeDisplay.setVisibility(View.GONE);
        mBackgroundQRCodeDisplay.setVisibility(View.GONE);
        mImageBackground.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up the views. displayUI runs before the
        // media setup, so only the chosen view is visible when loading starts.
        setContentView(R.layout.present_video_menu_layout);

        initView();
        displayUI(mIsVideo);
        if (mIsVideo) {
            initPlayer();
        }
        else {
            initImage();
        }
    }


    private void initView() {
        mPlayerView = findViewById(R.id.mPlayerView);
        mImageMenuDisplay = findViewById(R.id.mImageMenuDisplay);
        container = findViewById(R.id.playerContainer);
        // These two ids come from a different package's R class than the other views.
        mImageQRCodeDisplay = findViewById(vn.lordarel.cashierspos365.R.id.mImageQRCodeDisplay);
        mBackgroundQRCodeDisplay = findViewById(vn.lordarel.cashierspos365.R.id.mBackgroundQRCodeDisplay);
        mImageBackground = findViewById(R.id.mImageBackground);

        llyRight = findViewById(R.id.lly_right);
        // JavaScript is enabled, and cached resources are preferred over the network for pages
        // loaded through update.
        llyRight.getSettings().setJavaScriptEnabled(true);
        llyRight.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        llyRight.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Every finished load queues one scroll 100 ms later. Only update and
                // onDisplayRemoved cancel it.
                mWebViewScrollHandler.postDelayed(mScrollWebViewTask, 100);
            }
        });
    }

    private void initPlayer() {
        // No source is set here. The first setSource call in this class happens in onSelect(true).
        player = new MPlayer();
        player.setDisplay(new MinimalDisplay(mPlayerView));
        player.setPlayListener(new IMPlayListener() {
            @Override
            public void onStart(IMPlayer player) {

            }

            @Override
            public void onComplete(IMPlayer player) {
                // Loop the video from the beginning
                try {
                    // Setting the same path again at position 0 on completion restarts the file,
                    // which makes the video loop. A failure is only printed.
                    player.setSource(path, 0);
                } catch (MPlayerException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPause(IMPlayer player) {

            }

            @Override
            public void onResume(IMPlayer player) {

            }
        });

    }


    private void displayUI(boolean isVideo) {
        if (isVideo) {
            mPlayerView.setVisibility(View.VISIBLE);
            mImageMenuDisplay.setVisibility(View.GONE);
        } else {
            mPlayerView.setVisibility(View.GONE);
            mImageMenuDisplay.setVisibility(View.VISIBLE);
        }
    }

    private void initImage() {
        Glide.with(getContext())
                .load(path)
                .placeholder(R.drawable.logo_365_long)
                .error(R.drawable.logo_365_long)
                .into(mImageMenuDisplay);
    }

    @Override
    public void onSelect(boolean isShow) {
        // player is null in image mode, so showing or hiding then does nothing.
        if (player != null) {
            if (isShow) {
                try {
                    // The saved position is a static field, so it is shared by every instance that
                    // reads or writes VideoDisplay.positon.
                    player.setSource(path, VideoDisplay.positon);
                    player.onResume();
                } catch (MPlayerException e) {
                    e.printStackTrace();
                    Timber.e("onCreate: ---------->" + e.getMessage());
                }
            } else {
                // A zero reading is not saved, so an earlier value survives. For example, with
                // 15000 saved, hiding while getPosition returns 0 keeps 15000 for the next show.
                if (player.getPosition() != 0) {
                    VideoDisplay.positon = player.getPosition();
                }
            }
        }
    }

    /**
     * A dismissed display frees its player; onSelect(true) sets the source again.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (player != null) {
            player.release();
        }
    }

    @Override
    public void onDisplayRemoved() {
        super.onDisplayRemoved();
        // Drops a queued pageDown so that it does not run against the WebView of a removed
        // display.
        mWebViewScrollHandler.removeCallbacks(mScrollWebViewTask);
    }
}
