package vn.lordarel.cashiers.ui.screen.player;

/**
 * A video player of the customer's display: plays a source from a position (in milliseconds).
 */
public interface IMPlayer {

    void setSource(String url, int position) throws MPlayerException;
}
