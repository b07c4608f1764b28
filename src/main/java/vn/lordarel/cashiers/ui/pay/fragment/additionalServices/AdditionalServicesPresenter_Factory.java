/*
 * Builds AdditionalServicesPresenter instances for Dagger, one new presenter for each get() call.
 */
package vn.lordarel.cashiers.ui.pay.fragment.additionalServices;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.DataManager;
import vn.lordarel.cashiers.data.local.PreferencesHelper;

public final class AdditionalServicesPresenter_Factory implements Factory<AdditionalServicesPresenter> {
  private final Provider<Context> mContextProvider;

  private final Provider<DataManager> mDataManagerProvider;

  private final Provider<PreferencesHelper> mPreferencesHelperProvider;

  public AdditionalServicesPresenter_Factory(Provider<Context> mContextProvider,
      Provider<DataManager> mDataManagerProvider,
      Provider<PreferencesHelper> mPreferencesHelperProvider) {
    this.mContextProvider = mContextProvider;
    this.mDataManagerProvider = mDataManagerProvider;
    this.mPreferencesHelperProvider = mPreferencesHelperProvider;
  }

  /**
   * Each call reads the context, data manager and preferences helper providers in that order and
   * passes the results to the presenter's constructor in the same order. A provider that returns
   * new objects therefore gives each presenter its own copies.
   */
  @Override
  public AdditionalServicesPresenter get() {
    return new AdditionalServicesPresenter(mContextProvider.get(), mDataManagerProvider.get(), mPreferencesHelperProvider.get());
  }

  /**
   * Static equivalent of the constructor; the three providers keep the same order.
   */
  public static AdditionalServicesPresenter_Factory create(Provider<Context> mContextProvider,
      Provider<DataManager> mDataManagerProvider,
      Provider<PreferencesHelper> mPreferencesHelperProvider) {
    return new AdditionalServicesPresenter_Factory(mContextProvider, mDataManagerProvider, mPreferencesHelperProvider);
  }
}
