/*
 * Builds BluetoothHelper objects for Dagger: the three providers are stored once when the factory
 * is made, and each get() call asks every provider for its current value and passes them to the
 * BluetoothHelper constructor in adapter, UUID, context order.
 */
package vn.lordarel.cashiers.data.local;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

import dagger.internal.Factory;

import java.util.UUID;

import javax.inject.Provider;

public final class BluetoothHelper_Factory implements Factory<BluetoothHelper> {
  private final Provider<BluetoothAdapter> bluetoothAdapterProvider;

  private final Provider<UUID> uuidProvider;

  private final Provider<Context> contextProvider;

  public BluetoothHelper_Factory(
      Provider<BluetoothAdapter> bluetoothAdapterProvider,
      Provider<UUID> uuidProvider,
      Provider<Context> contextProvider) {
    this.bluetoothAdapterProvider = bluetoothAdapterProvider;
    this.uuidProvider = uuidProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public BluetoothHelper get() {
    // The providers are read on every call rather than at construction, so whether two helpers
    // share an adapter, UUID or context depends only on how those providers are scoped.
    return new BluetoothHelper(bluetoothAdapterProvider.get(), uuidProvider.get(), contextProvider.get());
  }

  public static BluetoothHelper_Factory create(
          Provider<BluetoothAdapter> bluetoothAdapterProvider,
          Provider<UUID> uuidProvider,
          Provider<Context> contextProvider) {
    return new BluetoothHelper_Factory(bluetoothAdapterProvider, uuidProvider, contextProvider);
  }
}
