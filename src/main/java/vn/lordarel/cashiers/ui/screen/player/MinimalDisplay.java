package vn.lordarel.cashiers.ui.screen.player;

import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * The surface a player draws its video on.
 */
public class MinimalDisplay {

    private final SurfaceView surfaceView;

    public MinimalDisplay(SurfaceView surfaceView) {
        this.surfaceView = surfaceView;
    }

    public SurfaceHolder getHolder() {
        return surfaceView.getHolder();
    }
}
