/*
 * Builds a QRCodeAdapter in two steps. The constructor receives the Activity and the DataManager,
 * and then the PreferencesHelper is written into a field through QRCodeAdapter_MembersInjector. So
 * inside the adapter's constructor preferencesHelper is not yet set; it is present only once get
 * returns.
 */
package vn.lordarel.cashiers.ui.qrcode.adapter;

import android.app.Activity;

import dagger.internal.Factory;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.DataManager;
import vn.lordarel.cashiers.data.local.PreferencesHelper;

public final class QRCodeAdapter_Factory implements Factory<QRCodeAdapter> {
  private final Provider<Activity> mActivityProvider;

  private final Provider<DataManager> mDataManagerProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  public QRCodeAdapter_Factory(Provider<Activity> mActivityProvider,
      Provider<DataManager> mDataManagerProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    this.mActivityProvider = mActivityProvider;
    this.mDataManagerProvider = mDataManagerProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
  }

  @Override
  public QRCodeAdapter get() {
    QRCodeAdapter instance = new QRCodeAdapter(mActivityProvider.get(), mDataManagerProvider.get());
    // The field step reuses the members injector's static setter, so the field name and visibility
    // are defined there.
    QRCodeAdapter_MembersInjector.injectPreferencesHelper(instance, preferencesHelperProvider.get());
    return instance;
  }

  public static QRCodeAdapter_Factory create(Provider<Activity> mActivityProvider,
      Provider<DataManager> mDataManagerProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    return new QRCodeAdapter_Factory(mActivityProvider, mDataManagerProvider, preferencesHelperProvider);
  }

  /**
   * This path runs the constructor only and skips the field step, so the adapter it returns has no
   * preferencesHelper until it is injected separately.
   */
  public static QRCodeAdapter newQRCodeAdapter(Activity mActivity, DataManager mDataManager) {
    return new QRCodeAdapter(mActivity, mDataManager);
  }
}
