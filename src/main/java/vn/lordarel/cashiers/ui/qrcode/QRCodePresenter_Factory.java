/*
 * Builds a QRCodePresenter from three providers: a DataManager, a PreferencesHelper and a Context.
 * The constructor and create only store the providers. Each get call reads all three and builds a
 * new presenter.
 */
package vn.lordarel.cashiers.ui.qrcode;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.DataManager;
import vn.lordarel.cashiers.data.local.PreferencesHelper;

public final class QRCodePresenter_Factory implements Factory<QRCodePresenter> {
  private final Provider<DataManager> mDataManagerProvider;

  private final Provider<PreferencesHelper> mPreferencesHelperProvider;

  private final Provider<Context> mContextProvider;

  public QRCodePresenter_Factory(Provider<DataManager> mDataManagerProvider,
      Provider<PreferencesHelper> mPreferencesHelperProvider, Provider<Context> mContextProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
    this.mPreferencesHelperProvider = mPreferencesHelperProvider;
    this.mContextProvider = mContextProvider;
  }

  @Override
  public QRCodePresenter get() {
    // The order is data manager, preferences helper, then context, which differs from
    // ProductOfPriceBookPresenter's factory, where the context comes first. It must match this
    // presenter's own constructor.
    return new QRCodePresenter(mDataManagerProvider.get(), mPreferencesHelperProvider.get(), mContextProvider.get());
  }

  public static QRCodePresenter_Factory create(Provider<DataManager> mDataManagerProvider,
      Provider<PreferencesHelper> mPreferencesHelperProvider, Provider<Context> mContextProvider) {
    return new QRCodePresenter_Factory(mDataManagerProvider, mPreferencesHelperProvider, mContextProvider);
  }
}
