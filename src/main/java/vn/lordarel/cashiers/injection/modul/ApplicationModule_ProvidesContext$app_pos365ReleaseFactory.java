/*
 * Exposes the Context returned by ApplicationModule's providesContext$app_pos365Release to Dagger.
 * The factory takes no inputs besides the module and calls it on every get.
 */
package vn.lordarel.cashiers.injection.modul;

import android.content.Context;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ApplicationModule_ProvidesContext$app_pos365ReleaseFactory implements Factory<Context> {
  private final ApplicationModule module;

  public ApplicationModule_ProvidesContext$app_pos365ReleaseFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return providesContext$app_pos365Release(module);
  }

  public static ApplicationModule_ProvidesContext$app_pos365ReleaseFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvidesContext$app_pos365ReleaseFactory(module);
  }

  public static Context providesContext$app_pos365Release(ApplicationModule instance) {
    // Rejects a null Context with a NullPointerException instead of returning it.
    return Preconditions.checkNotNull(instance.providesContext$app_pos365Release(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
