/*
 * Gives Dagger the UsbManager by reading the Application from its provider and calling
 * USBModule.provideUSBManager with it.
 */
package vn.lordarel.cashiers.injection.modul;

import android.app.Application;
import android.hardware.usb.UsbManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class USBModule_ProvideUSBManagerFactory implements Factory<UsbManager> {
  private final USBModule module;

  private final Provider<Application> applicationProvider;

  public USBModule_ProvideUSBManagerFactory(USBModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public UsbManager get() {
    return provideUSBManager(module, applicationProvider.get());
  }

  public static USBModule_ProvideUSBManagerFactory create(USBModule module, Provider<Application> applicationProvider) {
    return new USBModule_ProvideUSBManagerFactory(module, applicationProvider);
  }

  public static UsbManager provideUSBManager(USBModule instance, Application application) {
    // If the module returns null, the call fails here with a NullPointerException carrying this
    // message rather than handing null to USB code.
    return Preconditions.checkNotNull(instance.provideUSBManager(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
