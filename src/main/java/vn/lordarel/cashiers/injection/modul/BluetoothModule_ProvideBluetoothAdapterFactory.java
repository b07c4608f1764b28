/*
 * Feeds BluetoothModule.provideBluetoothAdapter for Dagger. get reads the Application from its
 * provider, passes it on and returns the module's adapter.
 */
package vn.lordarel.cashiers.injection.modul;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class BluetoothModule_ProvideBluetoothAdapterFactory implements Factory<BluetoothAdapter> {
  private final BluetoothModule module;

  private final Provider<Application> applicationProvider;

  public BluetoothModule_ProvideBluetoothAdapterFactory(BluetoothModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public BluetoothAdapter get() {
    // The Application is fetched inside get, so the component can be wired before any Application
    // is requested.
    return provideBluetoothAdapter(module, applicationProvider.get());
  }

  public static BluetoothModule_ProvideBluetoothAdapterFactory create(BluetoothModule module, Provider<Application> applicationProvider) {
    return new BluetoothModule_ProvideBluetoothAdapterFactory(module, applicationProvider);
  }

  public static BluetoothAdapter provideBluetoothAdapter(BluetoothModule instance, Application application) {
    // checkNotNull turns a null adapter into a NullPointerException with this message, so
    // dependents of the BluetoothAdapter binding never receive null.
    return Preconditions.checkNotNull(instance.provideBluetoothAdapter(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
