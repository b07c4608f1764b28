/*
 * Supplies the fixed UUID from BluetoothModule.provideUUID to Dagger. It needs no dependency
 * except the module.
 */
package vn.lordarel.cashiers.injection.modul;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import java.util.UUID;
import javax.inject.Provider;

public final class BluetoothModule_ProvideUUIDFactory implements Factory<UUID> {
  private final BluetoothModule module;

  public BluetoothModule_ProvideUUIDFactory(BluetoothModule module) {
    this.module = module;
  }

  @Override
  public UUID get() {
    return provideUUID(module);
  }

  public static BluetoothModule_ProvideUUIDFactory create(BluetoothModule module) {
    return new BluetoothModule_ProvideUUIDFactory(module);
  }

  public static UUID provideUUID(BluetoothModule instance) {
    // The module parses the same constant string on every call, so its result is never null and
    // this check does not fire for it.
    return Preconditions.checkNotNull(instance.provideUUID(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
