/*
 * Builds an AuthorityListPresenter for Dagger from a DataManager provider and a PreferencesHelper
 * provider. The constructor only stores them, and each get() fetches both afresh and returns a new
 * presenter.
 */
package vn.lordarel.cashiers.ui.employee.fragment.authority;

import dagger.internal.Factory;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.DataManager;
import vn.lordarel.cashiers.data.local.PreferencesHelper;

public final class AuthorityListPresenter_Factory implements Factory<AuthorityListPresenter> {
  private final Provider<DataManager> mDataManagerProvider;

  private final Provider<PreferencesHelper> mPreferencesHelperProvider;

  public AuthorityListPresenter_Factory(Provider<DataManager> mDataManagerProvider,
      Provider<PreferencesHelper> mPreferencesHelperProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
    this.mPreferencesHelperProvider = mPreferencesHelperProvider;
  }

  @Override
  public AuthorityListPresenter get() {
    // The data manager comes first and the preferences helper second, matching the presenter's
    // constructor.
    return new AuthorityListPresenter(mDataManagerProvider.get(), mPreferencesHelperProvider.get());
  }

  public static AuthorityListPresenter_Factory create(Provider<DataManager> mDataManagerProvider,
      Provider<PreferencesHelper> mPreferencesHelperProvider) {
    return new AuthorityListPresenter_Factory(mDataManagerProvider, mPreferencesHelperProvider);
  }
}
