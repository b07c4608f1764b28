/*
 * Dagger factory that builds PrintService: it stores six providers when constructed and, on each
 * get call, resolves every provider and passes the results by position to the PrintService
 * constructor. Nothing is cached, so repeated get calls return distinct PrintService objects.
 */
package vn.lordarel.cashiers.data;

import android.content.Context;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.local.BluetoothHelper;
import vn.lordarel.cashiers.data.local.PreferencesHelper;
import vn.lordarel.cashiers.print.EscPosManager;

public final class PrintService_Factory implements Factory<PrintService> {
  /**
   * Resolved only inside get, so a DataManager is obtained each time a PrintService is built.
   */
  private final Provider<DataManager> mDataManagerProvider;

  private final Provider<PreferencesHelper> mPreferencesHelperProvider;

  private final Provider<EscPosManager> mEscPosManagerProvider;

  private final Provider<BluetoothHelper> mBluetoothHelperProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Context> applicationContextProvider;

  public PrintService_Factory(
      Provider<DataManager> mDataManagerProvider,
      Provider<PreferencesHelper> mPreferencesHelperProvider,
      Provider<EscPosManager> mEscPosManagerProvider,
      Provider<BluetoothHelper> mBluetoothHelperProvider,
      Provider<Gson> gsonProvider, Provider<Context> applicationContextProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
    this.mPreferencesHelperProvider = mPreferencesHelperProvider;
    this.mEscPosManagerProvider = mEscPosManagerProvider;
    this.mBluetoothHelperProvider = mBluetoothHelperProvider;
    this.gsonProvider = gsonProvider;
    this.applicationContextProvider = applicationContextProvider;
  }

  @Override
  public PrintService get() {
    // The argument order matches the PrintService constructor and must change with it.
    return new PrintService(mDataManagerProvider.get(), mPreferencesHelperProvider.get(), mEscPosManagerProvider.get(), mBluetoothHelperProvider.get(), gsonProvider.get(), applicationContextProvider.get());
  }

  /**
   * Static shortcut for the constructor, taking the providers in the same order.
   */
  public static PrintService_Factory create(
      Provider<DataManager> mDataManagerProvider,
      Provider<PreferencesHelper> mPreferencesHelperProvider,
      Provider<EscPosManager> mEscPosManagerProvider,
      Provider<BluetoothHelper> mBluetoothHelperProvider,
      Provider<Gson> gsonProvider, Provider<Context> applicationContextProvider) {
    return new PrintService_Factory(mDataManagerProvider, mPreferencesHelperProvider, mEscPosManagerProvider, mBluetoothHelperProvider, gsonProvider, applicationContextProvider);
  }
}
