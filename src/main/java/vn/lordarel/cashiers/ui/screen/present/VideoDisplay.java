package vn.lordarel.cashiers.ui.screen.present;

/**
 * What the customer's video displays share: the position (milliseconds) the video had when its
 * display was last put away, so the next one resumes from there.
 */
public final class VideoDisplay {

    public static int positon = 0;

    private VideoDisplay() {
    }
}
