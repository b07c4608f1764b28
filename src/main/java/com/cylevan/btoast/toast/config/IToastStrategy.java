/*
 * Contract for registering a toast strategy with an Application and for creating, showing and
 * cancelling toasts built from ToastParams.
 */
package com.cylevan.btoast.toast.config;

import android.app.Application;

import com.cylevan.btoast.toast.ToastParams;

public interface IToastStrategy {

  void registerStrategy(Application application);

  IToast createToast(ToastParams toastParams);

  void showToast(ToastParams toastParams);

  void cancelToast();
}
