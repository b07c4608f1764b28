package vn.lordarel.cashiers.ui.screen.player;

/**
 * A source the player cannot open.
 */
public class MPlayerException extends Exception {

    public MPlayerException(String message, Throwable cause) {
        super(message, cause);
    }
}
