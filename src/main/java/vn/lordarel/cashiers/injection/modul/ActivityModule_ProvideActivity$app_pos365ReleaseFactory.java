/*
 * Supplies the Activity from an ActivityModule through Dagger's Factory interface. get() hands the
 * held module to the static provide method and caches nothing, so each call asks the module again.
 */
package vn.lordarel.cashiers.injection.modul;

import android.app.Activity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityModule_ProvideActivity$app_pos365ReleaseFactory implements Factory<Activity> {
  private final ActivityModule module;

  public ActivityModule_ProvideActivity$app_pos365ReleaseFactory(ActivityModule module) {
    this.module = module;
  }

  @Override
  public Activity get() {
    return provideActivity$app_pos365Release(module);
  }

  public static ActivityModule_ProvideActivity$app_pos365ReleaseFactory create(
      ActivityModule module) {
    return new ActivityModule_ProvideActivity$app_pos365ReleaseFactory(module);
  }

  public static Activity provideActivity$app_pos365Release(ActivityModule instance) {
    // A null from the module throws NullPointerException with this message rather than being
    // injected.
    return Preconditions.checkNotNull(instance.provideActivity$app_pos365Release(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
