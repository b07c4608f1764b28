/*
 * Gives Dagger the EventBus returned by ApplicationModule's providesEventBus$app_pos365Release,
 * with the module as its only input.
 */
package vn.lordarel.cashiers.injection.modul;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import org.greenrobot.eventbus.EventBus;

public final class ApplicationModule_ProvidesEventBus$app_pos365ReleaseFactory implements Factory<EventBus> {
  private final ApplicationModule module;

  public ApplicationModule_ProvidesEventBus$app_pos365ReleaseFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public EventBus get() {
    // No caching happens here: each call reaches the module again. Whether one bus is shared
    // therefore rests on the module method and the binding's scope.
    return providesEventBus$app_pos365Release(module);
  }

  public static ApplicationModule_ProvidesEventBus$app_pos365ReleaseFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvidesEventBus$app_pos365ReleaseFactory(module);
  }

  public static EventBus providesEventBus$app_pos365Release(ApplicationModule instance) {
    // A null bus fails fast with a NullPointerException.
    return Preconditions.checkNotNull(instance.providesEventBus$app_pos365Release(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
