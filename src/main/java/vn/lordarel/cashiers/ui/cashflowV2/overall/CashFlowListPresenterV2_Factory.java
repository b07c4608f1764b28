/*
 * Creates CashFlowListPresenterV2 objects for Dagger from providers for the DataManager,
 * DatabaseHelper and Context, kept since construction; create is the static form of the
 * constructor.
 */
package vn.lordarel.cashiers.ui.cashflowV2.overall;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.DataManager;
import vn.lordarel.cashiers.data.local.DatabaseHelper;

public final class CashFlowListPresenterV2_Factory implements Factory<CashFlowListPresenterV2> {
  private final Provider<DataManager> mDataManagerProvider;

  private final Provider<DatabaseHelper> mDatabaseHelperProvider;

  private final Provider<Context> mContextProvider;

  public CashFlowListPresenterV2_Factory(Provider<DataManager> mDataManagerProvider,
      Provider<DatabaseHelper> mDatabaseHelperProvider, Provider<Context> mContextProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
    this.mDatabaseHelperProvider = mDatabaseHelperProvider;
    this.mContextProvider = mContextProvider;
  }

  @Override
  public CashFlowListPresenterV2 get() {
    // Builds one presenter per call. The three providers are asked in the presenter's constructor
    // order: data manager, database helper, context. A change to that constructor's parameters
    // must be mirrored here and in create.
    return new CashFlowListPresenterV2(mDataManagerProvider.get(), mDatabaseHelperProvider.get(), mContextProvider.get());
  }

  public static CashFlowListPresenterV2_Factory create(Provider<DataManager> mDataManagerProvider,
      Provider<DatabaseHelper> mDatabaseHelperProvider, Provider<Context> mContextProvider) {
    return new CashFlowListPresenterV2_Factory(mDataManagerProvider, mDatabaseHelperProvider, mContextProvider);
  }
}
