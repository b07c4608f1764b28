// Missing piece of the vendored toast library (com.cylevan.btoast.toast): wraps the handler inside a
// system toast (SafeToast puts it in place) so that a toast whose window token is already gone (a known
// fault of Android 7.1) logs the error instead of crashing the app.
package com.cylevan.btoast.toast;

import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

final class SafeHandler extends Handler {

    private final Handler source;

    SafeHandler(Handler source) {
        super(source.getLooper());
        this.source = source;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            source.handleMessage(msg);
        } catch (WindowManager.BadTokenException | IllegalStateException e) {
            e.printStackTrace();
        }
    }
}
