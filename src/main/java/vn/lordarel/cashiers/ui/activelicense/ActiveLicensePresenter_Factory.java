/*
 * Dagger factory that builds a new ActiveLicensePresenter on every get call, pulling a DataManager
 * and a Context from its providers and passing them in that constructor order. It caches nothing
 * itself, so any reuse has to come from whatever wraps it.
 */
package vn.lordarel.cashiers.ui.activelicense;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.DataManager;

public final class ActiveLicensePresenter_Factory implements Factory<ActiveLicensePresenter> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<Context> mContextProvider;

  public ActiveLicensePresenter_Factory(Provider<DataManager> dataManagerProvider,
      Provider<Context> mContextProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.mContextProvider = mContextProvider;
  }

  @Override
  public ActiveLicensePresenter get() {
    return new ActiveLicensePresenter(dataManagerProvider.get(), mContextProvider.get());
  }

  public static ActiveLicensePresenter_Factory create(Provider<DataManager> dataManagerProvider,
      Provider<Context> mContextProvider) {
    return new ActiveLicensePresenter_Factory(dataManagerProvider, mContextProvider);
  }
}
