package vn.lordarel.cashiers.data.local;

import android.hardware.usb.UsbManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for USBHelper. It keeps no instance; the component wraps it in DoubleCheck to
 * share one helper.
 */
public final class USBHelper_Factory implements Factory<USBHelper> {
  private final Provider<UsbManager> usbManagerProvider;

  public USBHelper_Factory(Provider<UsbManager> usbManagerProvider) {
    this.usbManagerProvider = usbManagerProvider;
  }

  @Override
  public USBHelper get() {
    return new USBHelper(usbManagerProvider.get());
  }

  public static USBHelper_Factory create(Provider<UsbManager> usbManagerProvider) {
    return new USBHelper_Factory(usbManagerProvider);
  }
}
