/*
 * Builds MainPresenter objects for Dagger from six providers that are held from construction on.
 * Every get() asks all six providers for a value at that moment and passes the values to a new
 * MainPresenter. A presenter is therefore made per call and never cached here. create is the
 * static way in and wraps the same six providers.
 */
package vn.lordarel.cashiers.ui.main;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

import vn.lordarel.cashiers.data.DataManager;
import vn.lordarel.cashiers.data.local.DatabaseHelper;
import vn.lordarel.cashiers.data.local.PreferencesHelper;
import vn.lordarel.cashiers.print.EscPosManager;

public final class MainPresenter_Factory implements Factory<MainPresenter> {
  private final Provider<DataManager> mDataManagerProvider;

  private final Provider<DatabaseHelper> mDatabaseHelperProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<EscPosManager> escPosManagerProvider;

  private final Provider<EventBus> busProvider;

  private final Provider<Context> contextProvider;

  public MainPresenter_Factory(Provider<DataManager> mDataManagerProvider,
      Provider<DatabaseHelper> mDatabaseHelperProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<EscPosManager> escPosManagerProvider, Provider<EventBus> busProvider,
      Provider<Context> contextProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
    this.mDatabaseHelperProvider = mDatabaseHelperProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.escPosManagerProvider = escPosManagerProvider;
    this.busProvider = busProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public MainPresenter get() {
    // Arguments must match the order of the MainPresenter constructor: data manager, database
    // helper, preferences helper, EscPosManager, bus, context. Java evaluates them left to right,
    // so if a provider throws, the later providers are never asked and no presenter is built.
    return new MainPresenter(mDataManagerProvider.get(), mDatabaseHelperProvider.get(), preferencesHelperProvider.get(), escPosManagerProvider.get(), busProvider.get(), contextProvider.get());
  }

  public static MainPresenter_Factory create(Provider<DataManager> mDataManagerProvider,
      Provider<DatabaseHelper> mDatabaseHelperProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<EscPosManager> escPosManagerProvider, Provider<EventBus> busProvider,
      Provider<Context> contextProvider) {
    return new MainPresenter_Factory(mDataManagerProvider, mDatabaseHelperProvider, preferencesHelperProvider, escPosManagerProvider, busProvider, contextProvider);
  }
}
