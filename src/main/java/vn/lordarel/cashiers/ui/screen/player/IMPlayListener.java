package vn.lordarel.cashiers.ui.screen.player;

/**
 * Told when the player starts, reaches the end, pauses and resumes.
 */
public interface IMPlayListener {

    void onStart(IMPlayer player);

    void onComplete(IMPlayer player);

    void onPause(IMPlayer player);

    void onResume(IMPlayer player);
}
