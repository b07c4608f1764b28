// Missing piece of the vendored toast library (com.cylevan.btoast.toast): the entry point BToast calls.
// init keeps the application; show builds a toast from ToastParams through the IToastStrategy of the
// tree (one toast at a time: a new one replaces the one on screen) and shows it on the main thread;
// cancel takes the current one away.
package com.cylevan.btoast.toast;

import android.app.Application;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.cylevan.btoast.toast.config.IToast;
import com.cylevan.btoast.toast.config.IToastStrategy;
import com.cylevan.btoast.toast.config.IToastStyle;

public final class Toaster {

    private static IToastStrategy strategy;

    private Toaster() {
    }

    public static void init(Application application) {
        strategy = new ReplacingStrategy();
        strategy.registerStrategy(application);
    }

    public static void show(ToastParams params) {
        if (strategy == null) throw new IllegalStateException("Toaster.init(application) has not been called");
        if (params.text == null || params.text.length() == 0) return;
        strategy.showToast(params);
    }

    public static void cancel() {
        if (strategy != null) strategy.cancelToast();
    }

    /** Shows one toast at a time on the main thread; a new toast cancels the one before. */
    private static final class ReplacingStrategy implements IToastStrategy {
        private final Handler main = new Handler(Looper.getMainLooper());
        private Application application;
        private IToast current;

        @Override
        public void registerStrategy(Application application) {
            this.application = application;
        }

        @Override
        public IToast createToast(ToastParams params) {
            // Android 7.1 can crash on a toast whose window is gone: SafeToast guards against it
            IToast toast = Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1
                    ? new SafeToast(application) : new NotificationToast(application);
            IToastStyle<?> style = params.style;
            View view = style != null ? style.createView(application) : new TextView(application);
            toast.setView(view);
            if (style != null) {
                toast.setGravity(style.getGravity(), style.getXOffset(), style.getYOffset());
                toast.setMargin(style.getHorizontalMargin(), style.getVerticalMargin());
            } else {
                toast.setGravity(Gravity.CENTER, 0, 0);
            }
            toast.setDuration(params.duration);
            toast.setText(params.text);
            return toast;
        }

        @Override
        public void showToast(ToastParams params) {
            runOnMain(() -> {
                if (current != null) current.cancel();
                current = createToast(params);
                current.show();
            });
        }

        @Override
        public void cancelToast() {
            runOnMain(() -> {
                if (current != null) current.cancel();
                current = null;
            });
        }

        private void runOnMain(Runnable action) {
            if (Looper.myLooper() == Looper.getMainLooper()) action.run();
            else main.post(action);
        }
    }
}
