/*
 * Builds ExtraEditPresenter objects from three providers: a data manager, a preferences helper and
 * a context. Each get() asks every provider once and passes the results to the presenter
 * constructor in that order. This is not the context-first order of ComboDetailPresenter_Factory,
 * so the arguments here must follow ExtraEditPresenter's own constructor. create() only stores the
 * providers.
 */
package vn.lordarel.cashiers.ui.edit.extra;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.DataManager;
import vn.lordarel.cashiers.data.local.PreferencesHelper;

public final class ExtraEditPresenter_Factory implements Factory<ExtraEditPresenter> {
  private final Provider<DataManager> mDataManagerProvider;

  private final Provider<PreferencesHelper> mPreferencesHelperProvider;

  private final Provider<Context> mContextProvider;

  public ExtraEditPresenter_Factory(Provider<DataManager> mDataManagerProvider,
      Provider<PreferencesHelper> mPreferencesHelperProvider, Provider<Context> mContextProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
    this.mPreferencesHelperProvider = mPreferencesHelperProvider;
    this.mContextProvider = mContextProvider;
  }

  @Override
  public ExtraEditPresenter get() {
    return new ExtraEditPresenter(mDataManagerProvider.get(), mPreferencesHelperProvider.get(), mContextProvider.get());
  }

  public static ExtraEditPresenter_Factory create(Provider<DataManager> mDataManagerProvider,
      Provider<PreferencesHelper> mPreferencesHelperProvider, Provider<Context> mContextProvider) {
    return new ExtraEditPresenter_Factory(mDataManagerProvider, mPreferencesHelperProvider, mContextProvider);
  }
}
