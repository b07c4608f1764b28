/*
 * Builds ExtraEditOverallPresenter objects from providers of a data manager, a preferences helper
 * and a context. Each get() asks all three providers once and passes the results to the presenter
 * constructor in that order, the same order ExtraEditPresenter_Factory uses. create() only stores
 * the providers. Because get() always calls the constructor, two calls give two separate
 * presenters.
 */
package vn.lordarel.cashiers.ui.edit.extra.overall;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.DataManager;
import vn.lordarel.cashiers.data.local.PreferencesHelper;

public final class ExtraEditOverallPresenter_Factory implements Factory<ExtraEditOverallPresenter> {
  private final Provider<DataManager> mDataManagerProvider;

  private final Provider<PreferencesHelper> mPreferencesHelperProvider;

  private final Provider<Context> mContextProvider;

  public ExtraEditOverallPresenter_Factory(Provider<DataManager> mDataManagerProvider,
      Provider<PreferencesHelper> mPreferencesHelperProvider, Provider<Context> mContextProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
    this.mPreferencesHelperProvider = mPreferencesHelperProvider;
    this.mContextProvider = mContextProvider;
  }

  @Override
  public ExtraEditOverallPresenter get() {
    return new ExtraEditOverallPresenter(mDataManagerProvider.get(), mPreferencesHelperProvider.get(), mContextProvider.get());
  }

  public static ExtraEditOverallPresenter_Factory create(Provider<DataManager> mDataManagerProvider,
      Provider<PreferencesHelper> mPreferencesHelperProvider, Provider<Context> mContextProvider) {
    return new ExtraEditOverallPresenter_Factory(mDataManagerProvider, mPreferencesHelperProvider, mContextProvider);
  }
}
