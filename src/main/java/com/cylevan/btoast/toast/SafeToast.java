package com.cylevan.btoast.toast;

import android.app.Application;
import android.os.Handler;
import android.widget.Toast;

import java.lang.reflect.Field;

/**
 * Toast whose internal TN handler is wrapped in a SafeHandler before showing.
 */
public class SafeToast extends NotificationToast {

  private boolean mHookTN;

  public SafeToast(Application application) {
    super(application);
  }

  @Override
  public void show() {
    // Runs before super.show() so the handler is already wrapped when the toast shows.
    hookToastTN();
    super.show();
  }

  private void hookToastTN() {
    if (mHookTN) {
      return;
    }
    // Set before the reflection so a failed lookup is never retried on later shows.
    mHookTN = true;
    try {
      // get field TN in toast
      Field tnField = Toast.class.getDeclaredField("mTN");
      tnField.setAccessible(true);
      Object tnObject = tnField.get(this);
      // get field Handler in TN
      Field handlerField = tnField.getType().getDeclaredField("mHandler");
      handlerField.setAccessible(true);
      Handler sourceHandler = (Handler) handlerField.get(tnObject);
      // already wrapped, nothing to do
      if (sourceHandler instanceof SafeHandler) {
        return;
      }
      Handler handler = new SafeHandler(sourceHandler);
      // set field Handler in TN
      handlerField.set(tnObject, handler);
    } catch (IllegalAccessException | NoSuchFieldException e) {
      // On failure the original handler stays and the toast still shows.
      e.printStackTrace();
    }
  }

}
