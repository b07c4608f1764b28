package com.cylevan.btoast.toast.config;

import com.cylevan.btoast.toast.ToastParams;

/**
 * Lets a toast be vetoed by inspecting its ToastParams.
 */
public interface IToastInterceptor {

  /**
   * return true to intercept toast
   */
  boolean intercept(ToastParams toastParams);
}
