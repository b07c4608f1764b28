/*
 * Constructs InstitutePriceListNormalPresenter objects from three providers. Each get() fetches a
 * DataManager, a DatabaseHelper and a Context and builds a new presenter with them, so two calls
 * give two presenters even when the providers hand back shared dependencies.
 */
package vn.lordarel.cashiers.ui.pricebookV2.fragment.institutepricelistnormal;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.DataManager;
import vn.lordarel.cashiers.data.local.DatabaseHelper;

public final class InstitutePriceListNormalPresenter_Factory implements Factory<InstitutePriceListNormalPresenter> {
  private final Provider<DataManager> mDataManagerProvider;

  private final Provider<DatabaseHelper> mDatabaseHelperProvider;

  private final Provider<Context> mContextProvider;

  public InstitutePriceListNormalPresenter_Factory(Provider<DataManager> mDataManagerProvider,
      Provider<DatabaseHelper> mDatabaseHelperProvider, Provider<Context> mContextProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
    this.mDatabaseHelperProvider = mDatabaseHelperProvider;
    this.mContextProvider = mContextProvider;
  }

  @Override
  public InstitutePriceListNormalPresenter get() {
    // Argument order follows the presenter's constructor; the three types differ, so a reordering
    // fails to compile.
    return new InstitutePriceListNormalPresenter(mDataManagerProvider.get(), mDatabaseHelperProvider.get(), mContextProvider.get());
  }

  /**
   * Static equivalent of the constructor.
   */
  public static InstitutePriceListNormalPresenter_Factory create(
      Provider<DataManager> mDataManagerProvider, Provider<DatabaseHelper> mDatabaseHelperProvider,
      Provider<Context> mContextProvider) {
    return new InstitutePriceListNormalPresenter_Factory(mDataManagerProvider, mDatabaseHelperProvider, mContextProvider);
  }
}
