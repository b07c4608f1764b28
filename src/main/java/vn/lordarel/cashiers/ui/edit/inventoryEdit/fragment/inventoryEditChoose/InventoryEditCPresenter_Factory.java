/*
 * Builds an InventoryEditCPresenter for the choosing fragment from three providers. Each get()
 * asks every provider once, passes the values by position to the presenter's constructor, and
 * returns a new presenter.
 */
package vn.lordarel.cashiers.ui.edit.inventoryEdit.fragment.inventoryEditChoose;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.DataManager;
import vn.lordarel.cashiers.data.local.PreferencesHelper;

public final class InventoryEditCPresenter_Factory implements Factory<InventoryEditCPresenter> {
  private final Provider<DataManager> mDataManagerProvider;

  private final Provider<PreferencesHelper> mPreferencesHelperProvider;

  private final Provider<Context> mContextProvider;

  public InventoryEditCPresenter_Factory(Provider<DataManager> mDataManagerProvider,
      Provider<PreferencesHelper> mPreferencesHelperProvider, Provider<Context> mContextProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
    this.mPreferencesHelperProvider = mPreferencesHelperProvider;
    this.mContextProvider = mContextProvider;
  }

  @Override
  public InventoryEditCPresenter get() {
    // The argument order is data manager, preferences helper, context. Reordering the presenter's
    // constructor means reordering this line too.
    return new InventoryEditCPresenter(mDataManagerProvider.get(), mPreferencesHelperProvider.get(), mContextProvider.get());
  }

  /**
   * create keeps nothing itself; it returns a fresh factory holding the three providers.
   */
  public static InventoryEditCPresenter_Factory create(Provider<DataManager> mDataManagerProvider,
      Provider<PreferencesHelper> mPreferencesHelperProvider, Provider<Context> mContextProvider) {
    return new InventoryEditCPresenter_Factory(mDataManagerProvider, mPreferencesHelperProvider, mContextProvider);
  }
}
