/*
 * Provides the WebView from ApplicationModule's providesWebPrint$app_pos365Release to Dagger, with
 * the module as its only input.
 */
package vn.lordarel.cashiers.injection.modul;

import android.webkit.WebView;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ApplicationModule_ProvidesWebPrint$app_pos365ReleaseFactory implements Factory<WebView> {
  private final ApplicationModule module;

  public ApplicationModule_ProvidesWebPrint$app_pos365ReleaseFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public WebView get() {
    // Each get goes back to the module. This class does not hold on to a WebView between calls.
    return providesWebPrint$app_pos365Release(module);
  }

  public static ApplicationModule_ProvidesWebPrint$app_pos365ReleaseFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvidesWebPrint$app_pos365ReleaseFactory(module);
  }

  public static WebView providesWebPrint$app_pos365Release(ApplicationModule instance) {
    // A null WebView is rejected with a NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.providesWebPrint$app_pos365Release(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
