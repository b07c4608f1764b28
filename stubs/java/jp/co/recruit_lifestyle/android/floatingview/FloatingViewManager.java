// Stand-in for floatingview (jp.co.recruit_lifestyle.android.floatingview, not served by any registry):
// puts views over every app as floating bubbles (an overlay window; the app needs the "draw over other
// apps" permission). A bubble starts at the right edge and can be dragged; let go, it moves to the
// nearer side edge. While dragging, a trash icon shows at the bottom centre (the "action" icon while
// the bubble is over it); dropping a bubble on the trash removes all bubbles and tells the listener.
// A short tap reaches the bubble's own views. Used by data/NotifyFloatingManager for order notices.
package jp.co.recruit_lifestyle.android.floatingview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.DisplayCutout;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Each view sits in its own overlay window and is moved by hand. When released, a bubble jumps
 * straight to the nearer edge, and the trash icon appears and disappears at once, where the
 * floatingview library animates these moves.
 */
public class FloatingViewManager {

    /** Bubbles are shown whatever runs in front. */
    public static final int DISPLAY_MODE_SHOW_ALWAYS = 1;

    /** How a bubble is placed. */
    public static class Options {
        /** How far (px) a bubble may stand past the side edge; negative keeps it inside. */
        public int overMargin;
    }

    private final Context context;
    private final FloatingViewListener listener;
    private final WindowManager windowManager;
    private final List<Bubble> bubbles = new ArrayList<>();
    private final Rect safeInsets = new Rect();
    private int displayMode = DISPLAY_MODE_SHOW_ALWAYS;
    private int fixedTrashIcon;
    private int actionTrashIcon;
    private ImageView trash;

    public FloatingViewManager(Context context, FloatingViewListener listener) {
        this.context = context;
        this.listener = listener;
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    /** The part of the screen kept clear of a display cutout, from the activity's window insets. */
    public static Rect findCutoutSafeArea(Activity activity) {
        Rect safe = new Rect();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
            DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
            if (cutout != null) {
                safe.set(cutout.getSafeInsetLeft(), cutout.getSafeInsetTop(),
                        cutout.getSafeInsetRight(), cutout.getSafeInsetBottom());
            }
        }
        return safe;
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
        for (Bubble bubble : bubbles) bubble.setVisibility(visibility());
    }

    public void setFixedTrashIconImage(int drawableRes) {
        fixedTrashIcon = drawableRes;
    }

    public void setActionTrashIconImage(int drawableRes) {
        actionTrashIcon = drawableRes;
    }

    public void setSafeInsetRect(Rect rect) {
        safeInsets.set(rect == null ? new Rect() : rect);
    }

    public void addViewToWindow(View view, Options options) {
        Bubble bubble = new Bubble(view, options.overMargin);
        bubble.setVisibility(visibility());
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        WindowManager.LayoutParams params = overlayParams();
        params.x = screen().widthPixels - safeInsets.right - view.getMeasuredWidth() + options.overMargin;
        params.y = safeInsets.top + screen().heightPixels / 4;
        windowManager.addView(bubble, params);
        bubbles.add(bubble);
    }

    public void removeAllViewToWindow() {
        hideTrash();
        for (Bubble bubble : bubbles) windowManager.removeViewImmediate(bubble);
        bubbles.clear();
    }

    /**
     * DISPLAY_MODE_SHOW_ALWAYS is the only mode defined here, so any other value hides every
     * bubble. The library also has modes that hide the bubbles always or only while an app runs
     * full screen.
     */
    private int visibility() {
        return displayMode == DISPLAY_MODE_SHOW_ALWAYS ? View.VISIBLE : View.GONE;
    }

    private DisplayMetrics screen() {
        return context.getResources().getDisplayMetrics();
    }

    private static WindowManager.LayoutParams overlayParams() {
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, type,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.START;
        return params;
    }

    private void showTrash() {
        if (trash != null || fixedTrashIcon == 0) return;
        trash = new ImageView(context);
        trash.setImageResource(fixedTrashIcon);
        trash.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        WindowManager.LayoutParams params = overlayParams();
        params.x = (screen().widthPixels - trash.getMeasuredWidth()) / 2;
        params.y = screen().heightPixels - safeInsets.bottom - trash.getMeasuredHeight() * 2;
        windowManager.addView(trash, params);
    }

    private void hideTrash() {
        if (trash == null) return;
        windowManager.removeViewImmediate(trash);
        trash = null;
    }

    /** Whether the screen point lies on the trash icon. */
    private boolean overTrash(int x, int y) {
        if (trash == null) return false;
        WindowManager.LayoutParams p = (WindowManager.LayoutParams) trash.getLayoutParams();
        Rect area = new Rect(p.x, p.y, p.x + trash.getWidth(), p.y + trash.getHeight());
        int grow = Math.max(trash.getWidth(), trash.getHeight()) / 2;
        area.inset(-grow, -grow);
        return area.contains(x, y);
    }

    /** The window that holds one floating view and moves it with the finger. */
    @SuppressLint("ViewConstructor")
    private final class Bubble extends FrameLayout {
        private final int overMargin;
        private final int touchSlop;
        private float downX;
        private float downY;
        private int startX;
        private int startY;
        private boolean dragging;

        Bubble(View content, int overMargin) {
            super(context);
            this.overMargin = overMargin;
            this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
            addView(content, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent event) {
            return track(event);
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            track(event);
            return true;
        }

        /** Follows the finger; true once the touch has become a drag. */
        private boolean track(MotionEvent event) {
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) getLayoutParams();
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getRawX();
                    downY = event.getRawY();
                    startX = params.x;
                    startY = params.y;
                    dragging = false;
                    return false;
                case MotionEvent.ACTION_MOVE:
                    float dx = event.getRawX() - downX;
                    float dy = event.getRawY() - downY;
                    if (!dragging && Math.hypot(dx, dy) > touchSlop) {
                        dragging = true;
                        showTrash();
                    }
                    if (dragging) {
                        params.x = startX + Math.round(dx);
                        params.y = startY + Math.round(dy);
                        windowManager.updateViewLayout(this, params);
                        if (trash != null && actionTrashIcon != 0) {
                            boolean over = overTrash((int) event.getRawX(), (int) event.getRawY());
                            trash.setImageResource(over ? actionTrashIcon : fixedTrashIcon);
                        }
                    }
                    return dragging;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (!dragging) return false;
                    dragging = false;
                    int x = (int) event.getRawX();
                    int y = (int) event.getRawY();
                    boolean finishing = overTrash(x, y);
                    if (finishing) {
                        removeAllViewToWindow();
                        listener.onFinishFloatingView();
                    } else {
                        hideTrash();
                        int width = screen().widthPixels;
                        boolean left = params.x + getWidth() / 2 < width / 2;
                        params.x = left ? safeInsets.left - overMargin
                                : width - safeInsets.right - getWidth() + overMargin;
                        windowManager.updateViewLayout(this, params);
                    }
                    listener.onTouchFinished(finishing, x, y);
                    return true;
                default:
                    return dragging;
            }
        }
    }
}
