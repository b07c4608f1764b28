/*
 * Builds a QRCodeDetailPresenter from four providers: a DataManager, a DatabaseHelper, a
 * PreferencesHelper and a Context. The constructor and create just store them. Each get call reads
 * all four and constructs a new presenter with them.
 */
package vn.lordarel.cashiers.ui.qrcode.detail;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.DataManager;
import vn.lordarel.cashiers.data.local.DatabaseHelper;
import vn.lordarel.cashiers.data.local.PreferencesHelper;

public final class QRCodeDetailPresenter_Factory implements Factory<QRCodeDetailPresenter> {
  private final Provider<DataManager> mDataManagerProvider;

  private final Provider<DatabaseHelper> mDatabaseHelperProvider;

  private final Provider<PreferencesHelper> mPreferencesHelperProvider;

  private final Provider<Context> mContextProvider;

  public QRCodeDetailPresenter_Factory(Provider<DataManager> mDataManagerProvider,
      Provider<DatabaseHelper> mDatabaseHelperProvider,
      Provider<PreferencesHelper> mPreferencesHelperProvider, Provider<Context> mContextProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
    this.mDatabaseHelperProvider = mDatabaseHelperProvider;
    this.mPreferencesHelperProvider = mPreferencesHelperProvider;
    this.mContextProvider = mContextProvider;
  }

  @Override
  public QRCodeDetailPresenter get() {
    // The arguments follow the presenter's constructor: data manager, database helper, preferences
    // helper, then context. Among the presenters built in this part of the app, this one alone
    // takes both a DatabaseHelper and a PreferencesHelper.
    return new QRCodeDetailPresenter(mDataManagerProvider.get(), mDatabaseHelperProvider.get(), mPreferencesHelperProvider.get(), mContextProvider.get());
  }

  public static QRCodeDetailPresenter_Factory create(Provider<DataManager> mDataManagerProvider,
      Provider<DatabaseHelper> mDatabaseHelperProvider,
      Provider<PreferencesHelper> mPreferencesHelperProvider, Provider<Context> mContextProvider) {
    return new QRCodeDetailPresenter_Factory(mDataManagerProvider, mDatabaseHelperProvider, mPreferencesHelperProvider, mContextProvider);
  }
}
