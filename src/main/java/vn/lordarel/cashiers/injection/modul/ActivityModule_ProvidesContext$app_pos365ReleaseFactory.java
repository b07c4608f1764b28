/*
 * Supplies the Context from an ActivityModule through Dagger's Factory interface. get() passes the
 * held module to the static provide method and keeps no instance, so every call reaches the module
 * afresh.
 */
package vn.lordarel.cashiers.injection.modul;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityModule_ProvidesContext$app_pos365ReleaseFactory implements Factory<Context> {
  private final ActivityModule module;

  public ActivityModule_ProvidesContext$app_pos365ReleaseFactory(ActivityModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return providesContext$app_pos365Release(module);
  }

  public static ActivityModule_ProvidesContext$app_pos365ReleaseFactory create(
      ActivityModule module) {
    return new ActivityModule_ProvidesContext$app_pos365ReleaseFactory(module);
  }

  /**
   * This can be called without a factory instance; a null from the module raises
   * NullPointerException with the given message instead of returning.
   */
  public static Context providesContext$app_pos365Release(ActivityModule instance) {
    return Preconditions.checkNotNull(instance.providesContext$app_pos365Release(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
