// Stand-in for floatingview (jp.co.recruit_lifestyle.android.floatingview, not served by any registry):
// told when the floating bubbles were thrown away and when a drag of a bubble ends.
package jp.co.recruit_lifestyle.android.floatingview;

public interface FloatingViewListener {

    /** The bubbles were dropped on the trash and removed from the screen. */
    void onFinishFloatingView();

    /** A drag ended at (x, y) on the screen; isFinishing tells whether it ended on the trash. */
    void onTouchFinished(boolean isFinishing, int x, int y);
}
