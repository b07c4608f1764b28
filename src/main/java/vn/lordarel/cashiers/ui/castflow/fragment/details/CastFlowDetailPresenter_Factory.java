/*
 * Makes CastFlowDetailPresenter objects from four providers held since construction. The
 * DataManager, DatabaseHelper and Context feed the constructor. The PreferencesHelper is written
 * afterwards into a field by CastFlowDetailPresenter_MembersInjector's static setter. create is
 * the static form of the constructor.
 */
package vn.lordarel.cashiers.ui.castflow.fragment.details;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.DataManager;
import vn.lordarel.cashiers.data.local.DatabaseHelper;
import vn.lordarel.cashiers.data.local.PreferencesHelper;

public final class CastFlowDetailPresenter_Factory implements Factory<CastFlowDetailPresenter> {
  private final Provider<DataManager> mDataManagerProvider;

  private final Provider<DatabaseHelper> mDatabaseHelperProvider;

  private final Provider<Context> mContextProvider;

  private final Provider<PreferencesHelper> mPreferencesHelperProvider;

  public CastFlowDetailPresenter_Factory(Provider<DataManager> mDataManagerProvider,
      Provider<DatabaseHelper> mDatabaseHelperProvider, Provider<Context> mContextProvider,
      Provider<PreferencesHelper> mPreferencesHelperProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
    this.mDatabaseHelperProvider = mDatabaseHelperProvider;
    this.mContextProvider = mContextProvider;
    this.mPreferencesHelperProvider = mPreferencesHelperProvider;
  }

  @Override
  public CastFlowDetailPresenter get() {
    // Constructor arguments follow the presenter's parameter order: data manager, database helper,
    // context.
    CastFlowDetailPresenter instance = new CastFlowDetailPresenter(mDataManagerProvider.get(), mDatabaseHelperProvider.get(), mContextProvider.get());
    // Until this line mPreferencesHelper is unset, so the presenter's constructor cannot use it;
    // the factory returns only after both steps.
    CastFlowDetailPresenter_MembersInjector.injectMPreferencesHelper(instance, mPreferencesHelperProvider.get());
    return instance;
  }

  public static CastFlowDetailPresenter_Factory create(Provider<DataManager> mDataManagerProvider,
      Provider<DatabaseHelper> mDatabaseHelperProvider, Provider<Context> mContextProvider,
      Provider<PreferencesHelper> mPreferencesHelperProvider) {
    return new CastFlowDetailPresenter_Factory(mDataManagerProvider, mDatabaseHelperProvider, mContextProvider, mPreferencesHelperProvider);
  }
}
