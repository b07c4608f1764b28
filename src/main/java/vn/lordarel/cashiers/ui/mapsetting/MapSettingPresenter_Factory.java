/*
 * Builds a MapSettingPresenter from three providers. get() asks the context, data-manager and
 * preferences providers in turn and passes their results to the constructor. Until then the
 * providers are only stored, so neither building the factory nor calling create() resolves a
 * dependency.
 */
package vn.lordarel.cashiers.ui.mapsetting;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.DataManager;
import vn.lordarel.cashiers.data.local.PreferencesHelper;

public final class MapSettingPresenter_Factory implements Factory<MapSettingPresenter> {
  private final Provider<Context> mContextProvider;

  private final Provider<DataManager> mDataManagerProvider;

  private final Provider<PreferencesHelper> mPreferencesHelperProvider;

  public MapSettingPresenter_Factory(Provider<Context> mContextProvider,
      Provider<DataManager> mDataManagerProvider,
      Provider<PreferencesHelper> mPreferencesHelperProvider) {
    this.mContextProvider = mContextProvider;
    this.mDataManagerProvider = mDataManagerProvider;
    this.mPreferencesHelperProvider = mPreferencesHelperProvider;
  }

  @Override
  public MapSettingPresenter get() {
    // The argument order must match the MapSettingPresenter constructor: Context, DataManager,
    // then PreferencesHelper. Each call builds a new presenter object.
    return new MapSettingPresenter(mContextProvider.get(), mDataManagerProvider.get(), mPreferencesHelperProvider.get());
  }

  public static MapSettingPresenter_Factory create(Provider<Context> mContextProvider,
      Provider<DataManager> mDataManagerProvider,
      Provider<PreferencesHelper> mPreferencesHelperProvider) {
    return new MapSettingPresenter_Factory(mContextProvider, mDataManagerProvider, mPreferencesHelperProvider);
  }
}
