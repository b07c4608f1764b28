/*
 * Sets QRCodeAdapter's preferencesHelper field, reading the provider once per injectMembers call.
 * The static injectPreferencesHelper is the same setter that QRCodeAdapter_Factory calls after
 * constructing the adapter.
 */
package vn.lordarel.cashiers.ui.qrcode.adapter;

import dagger.MembersInjector;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.local.PreferencesHelper;

public final class QRCodeAdapter_MembersInjector implements MembersInjector<QRCodeAdapter> {
  private final Provider<PreferencesHelper> preferencesHelperProvider;

  public QRCodeAdapter_MembersInjector(Provider<PreferencesHelper> preferencesHelperProvider) {
    this.preferencesHelperProvider = preferencesHelperProvider;
  }

  public static MembersInjector<QRCodeAdapter> create(
      Provider<PreferencesHelper> preferencesHelperProvider) {
    return new QRCodeAdapter_MembersInjector(preferencesHelperProvider);
  }

  @Override
  public void injectMembers(QRCodeAdapter instance) {
    injectPreferencesHelper(instance, preferencesHelperProvider.get());
  }

  public static void injectPreferencesHelper(QRCodeAdapter instance,
      PreferencesHelper preferencesHelper) {
    // A plain field write after construction, so the field must be non-private and is not
    // available in the adapter's constructor.
    instance.preferencesHelper = preferencesHelper;
  }
}
