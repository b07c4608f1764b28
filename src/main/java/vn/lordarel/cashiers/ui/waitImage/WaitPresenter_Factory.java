/*
 * Builds the WaitPresenter that WaitActivity injects, from a DataManager and a PreferencesHelper.
 * get asks both providers only when called and passes their values in that order. create is a
 * static shorthand for the constructor.
 */
package vn.lordarel.cashiers.ui.waitImage;

import dagger.internal.Factory;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.DataManager;
import vn.lordarel.cashiers.data.local.PreferencesHelper;

public final class WaitPresenter_Factory implements Factory<WaitPresenter> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  public WaitPresenter_Factory(Provider<DataManager> dataManagerProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
  }

  @Override
  public WaitPresenter get() {
    // Each call constructs a new presenter from the values the providers return at that moment.
    return new WaitPresenter(dataManagerProvider.get(), preferencesHelperProvider.get());
  }

  public static WaitPresenter_Factory create(Provider<DataManager> dataManagerProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    return new WaitPresenter_Factory(dataManagerProvider, preferencesHelperProvider);
  }
}
