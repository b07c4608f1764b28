/*
 * Produces CastFlowPresenter objects in two steps. The DataManager and DatabaseHelper go through
 * the constructor, then the CastFlowDetailPresenter is written into a field by
 * CastFlowPresenter_MembersInjector's static setter. All three providers are held since
 * construction, and create is the static form of the constructor.
 */
package vn.lordarel.cashiers.ui.castflow;

import dagger.internal.Factory;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.DataManager;
import vn.lordarel.cashiers.data.local.DatabaseHelper;
import vn.lordarel.cashiers.ui.castflow.fragment.details.CastFlowDetailPresenter;

public final class CastFlowPresenter_Factory implements Factory<CastFlowPresenter> {
  private final Provider<DataManager> mDataManagerProvider;

  private final Provider<DatabaseHelper> mDatabaseHelperProvider;

  private final Provider<CastFlowDetailPresenter> detatailCastFlowPresenterProvider;

  public CastFlowPresenter_Factory(Provider<DataManager> mDataManagerProvider,
      Provider<DatabaseHelper> mDatabaseHelperProvider,
      Provider<CastFlowDetailPresenter> detatailCastFlowPresenterProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
    this.mDatabaseHelperProvider = mDatabaseHelperProvider;
    this.detatailCastFlowPresenterProvider = detatailCastFlowPresenterProvider;
  }

  @Override
  public CastFlowPresenter get() {
    CastFlowPresenter instance = new CastFlowPresenter(mDataManagerProvider.get(), mDatabaseHelperProvider.get());
    // The field is set only after the constructor returns, so the presenter's constructor and
    // initializers see it unset; anything that needs the detail presenter has to run later.
    CastFlowPresenter_MembersInjector.injectDetatailCastFlowPresenter(instance, detatailCastFlowPresenterProvider.get());
    return instance;
  }

  public static CastFlowPresenter_Factory create(Provider<DataManager> mDataManagerProvider,
      Provider<DatabaseHelper> mDatabaseHelperProvider,
      Provider<CastFlowDetailPresenter> detatailCastFlowPresenterProvider) {
    return new CastFlowPresenter_Factory(mDataManagerProvider, mDatabaseHelperProvider, detatailCastFlowPresenterProvider);
  }
}
