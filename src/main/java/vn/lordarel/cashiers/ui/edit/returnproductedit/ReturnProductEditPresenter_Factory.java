/*
 * Builds ReturnProductEditPresenter instances for Dagger from three providers: a DataManager, a
 * PreferencesHelper and a Context.
 */
package vn.lordarel.cashiers.ui.edit.returnproductedit;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.DataManager;
import vn.lordarel.cashiers.data.local.PreferencesHelper;

public final class ReturnProductEditPresenter_Factory implements Factory<ReturnProductEditPresenter> {
  /**
   * Providers are held instead of values, so each presenter gets whatever the providers return at
   * the time it is built.
   */
  private final Provider<DataManager> mDataManagerProvider;

  private final Provider<PreferencesHelper> mPreferencesHelperProvider;

  private final Provider<Context> contextProvider;

  public ReturnProductEditPresenter_Factory(Provider<DataManager> mDataManagerProvider,
      Provider<PreferencesHelper> mPreferencesHelperProvider, Provider<Context> contextProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
    this.mPreferencesHelperProvider = mPreferencesHelperProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public ReturnProductEditPresenter get() {
    return new ReturnProductEditPresenter(mDataManagerProvider.get(), mPreferencesHelperProvider.get(), contextProvider.get());
  }

  /**
   * Static entry point that wraps the three providers without reading them; nothing is fetched
   * until get runs.
   */
  public static ReturnProductEditPresenter_Factory create(
      Provider<DataManager> mDataManagerProvider,
      Provider<PreferencesHelper> mPreferencesHelperProvider, Provider<Context> contextProvider) {
    return new ReturnProductEditPresenter_Factory(mDataManagerProvider, mPreferencesHelperProvider, contextProvider);
  }
}
