/*
 * Hands the Application returned by ApplicationModule's provideApplication$app_pos365Release to
 * Dagger. The factory needs no input but the module, and forwards to it on each get.
 */
package vn.lordarel.cashiers.injection.modul;

import android.app.Application;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ApplicationModule_ProvideApplication$app_pos365ReleaseFactory implements Factory<Application> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideApplication$app_pos365ReleaseFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public Application get() {
    return provideApplication$app_pos365Release(module);
  }

  public static ApplicationModule_ProvideApplication$app_pos365ReleaseFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideApplication$app_pos365ReleaseFactory(module);
  }

  public static Application provideApplication$app_pos365Release(ApplicationModule instance) {
    // If the module returns null, this throws a NullPointerException with this message, so
    // consumers of the Application binding never receive null.
    return Preconditions.checkNotNull(instance.provideApplication$app_pos365Release(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
