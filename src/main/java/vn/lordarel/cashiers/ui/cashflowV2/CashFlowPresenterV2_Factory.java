/*
 * Supplies CashFlowPresenterV2 instances to Dagger. The constructor keeps providers for the
 * DataManager, PreferencesHelper and DatabaseHelper, and get() turns them into one presenter per
 * call. create wraps the constructor, so a factory can be built without new.
 */
package vn.lordarel.cashiers.ui.cashflowV2;

import dagger.internal.Factory;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.DataManager;
import vn.lordarel.cashiers.data.local.DatabaseHelper;
import vn.lordarel.cashiers.data.local.PreferencesHelper;

public final class CashFlowPresenterV2_Factory implements Factory<CashFlowPresenterV2> {
  private final Provider<DataManager> mDataManagerProvider;

  private final Provider<PreferencesHelper> mPreferencesHelperProvider;

  private final Provider<DatabaseHelper> mDatabaseHelperProvider;

  public CashFlowPresenterV2_Factory(Provider<DataManager> mDataManagerProvider,
      Provider<PreferencesHelper> mPreferencesHelperProvider,
      Provider<DatabaseHelper> mDatabaseHelperProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
    this.mPreferencesHelperProvider = mPreferencesHelperProvider;
    this.mDatabaseHelperProvider = mDatabaseHelperProvider;
  }

  @Override
  public CashFlowPresenterV2 get() {
    // Each dependency is fetched at the moment of this call, in the order the presenter's
    // constructor declares them. Whether two presenters share a helper depends on how that
    // provider is bound, not on this factory.
    return new CashFlowPresenterV2(mDataManagerProvider.get(), mPreferencesHelperProvider.get(), mDatabaseHelperProvider.get());
  }

  public static CashFlowPresenterV2_Factory create(Provider<DataManager> mDataManagerProvider,
      Provider<PreferencesHelper> mPreferencesHelperProvider,
      Provider<DatabaseHelper> mDatabaseHelperProvider) {
    return new CashFlowPresenterV2_Factory(mDataManagerProvider, mPreferencesHelperProvider, mDatabaseHelperProvider);
  }
}
