/*
 * Builds a TransformPresenter from a DataManager, a PreferencesHelper and a Context held as
 * providers. Nothing is fetched when the factory is made. get reads all three providers only when
 * called and passes the values to the constructor in that order. create is a static shorthand for
 * the constructor.
 */
package vn.lordarel.cashiers.ui.transformtable;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.DataManager;
import vn.lordarel.cashiers.data.local.PreferencesHelper;

public final class TransformPresenter_Factory implements Factory<TransformPresenter> {
  private final Provider<DataManager> mDataManagerProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<Context> contextProvider;

  public TransformPresenter_Factory(Provider<DataManager> mDataManagerProvider,
      Provider<PreferencesHelper> preferencesHelperProvider, Provider<Context> contextProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public TransformPresenter get() {
    // Each call makes a new presenter, and the three dependencies are whatever their providers
    // return at that moment.
    return new TransformPresenter(mDataManagerProvider.get(), preferencesHelperProvider.get(), contextProvider.get());
  }

  public static TransformPresenter_Factory create(Provider<DataManager> mDataManagerProvider,
      Provider<PreferencesHelper> preferencesHelperProvider, Provider<Context> contextProvider) {
    return new TransformPresenter_Factory(mDataManagerProvider, preferencesHelperProvider, contextProvider);
  }
}
