/*
 * Creates an InventoryPresenter on each get() from DataManager, PreferencesHelper and Context
 * providers. The constructor and create only store the providers, so none is queried before get().
 */
package vn.lordarel.cashiers.ui.inventory;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.DataManager;
import vn.lordarel.cashiers.data.local.PreferencesHelper;

public final class InventoryPresenter_Factory implements Factory<InventoryPresenter> {
  private final Provider<DataManager> mDataManagerProvider;

  private final Provider<PreferencesHelper> mPreferencesHelperProvider;

  private final Provider<Context> mContextProvider;

  public InventoryPresenter_Factory(Provider<DataManager> mDataManagerProvider,
      Provider<PreferencesHelper> mPreferencesHelperProvider, Provider<Context> mContextProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
    this.mPreferencesHelperProvider = mPreferencesHelperProvider;
    this.mContextProvider = mContextProvider;
  }

  @Override
  public InventoryPresenter get() {
    // Each call builds a new presenter. Arguments go DataManager, preferences helper, context,
    // matching the presenter's constructor.
    return new InventoryPresenter(mDataManagerProvider.get(), mPreferencesHelperProvider.get(), mContextProvider.get());
  }

  public static InventoryPresenter_Factory create(Provider<DataManager> mDataManagerProvider,
      Provider<PreferencesHelper> mPreferencesHelperProvider, Provider<Context> mContextProvider) {
    return new InventoryPresenter_Factory(mDataManagerProvider, mPreferencesHelperProvider, mContextProvider);
  }
}
