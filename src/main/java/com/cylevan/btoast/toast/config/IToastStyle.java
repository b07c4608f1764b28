/*
 * Supplies the view a toast displays plus its placement; the defaults centre it with zero margins
 * and zero offsets.
 */
package com.cylevan.btoast.toast.config;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

public interface IToastStyle<V extends View> {

  /**
   * The only abstract method; each style must build its own view.
   */
  V createView(Context context);

  default float getHorizontalMargin() {
    return 0f;
  }

  default float getVerticalMargin() {
    return 0f;
  }

  default int getGravity() {
    return Gravity.CENTER;
  }

  default int getXOffset() {
    return 0;
  }

  default int getYOffset() {
    return 0;
  }

}
