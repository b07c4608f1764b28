/*
 * Builds SplitPresenter objects from a DataManager, a PreferencesHelper and a Context. Each is
 * held as a Provider and only asked for a value when get() runs.
 */
package vn.lordarel.cashiers.ui.splittable;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.DataManager;
import vn.lordarel.cashiers.data.local.PreferencesHelper;

public final class SplitPresenter_Factory implements Factory<SplitPresenter> {
  private final Provider<DataManager> mDataManagerProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<Context> contextProvider;

  public SplitPresenter_Factory(Provider<DataManager> mDataManagerProvider,
      Provider<PreferencesHelper> preferencesHelperProvider, Provider<Context> contextProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.contextProvider = contextProvider;
  }

  /**
   * Every call constructs a separate SplitPresenter, with the three dependencies fetched again
   * from their providers and passed in constructor order. Any sharing between presenters comes
   * from how the providers are bound.
   */
  @Override
  public SplitPresenter get() {
    return new SplitPresenter(mDataManagerProvider.get(), preferencesHelperProvider.get(), contextProvider.get());
  }

  public static SplitPresenter_Factory create(Provider<DataManager> mDataManagerProvider,
      Provider<PreferencesHelper> preferencesHelperProvider, Provider<Context> contextProvider) {
    return new SplitPresenter_Factory(mDataManagerProvider, preferencesHelperProvider, contextProvider);
  }
}
