/*
 * Builds a QRCodeOverallPresenter for Dagger. Each get() call creates a new presenter from
 * whatever DatabaseHelper the provider supplies at that moment, and the static create wraps a
 * provider in a new factory.
 */
package vn.lordarel.cashiers.ui.qrcode.overall;

import dagger.internal.Factory;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.local.DatabaseHelper;

public final class QRCodeOverallPresenter_Factory implements Factory<QRCodeOverallPresenter> {
  private final Provider<DatabaseHelper> databaseHelperProvider;

  public QRCodeOverallPresenter_Factory(Provider<DatabaseHelper> databaseHelperProvider) {
    this.databaseHelperProvider = databaseHelperProvider;
  }

  @Override
  public QRCodeOverallPresenter get() {
    // The provider is asked on every call, so the helper's lifetime (new or shared) is the
    // provider's choice and not this factory's.
    return new QRCodeOverallPresenter(databaseHelperProvider.get());
  }

  public static QRCodeOverallPresenter_Factory create(
      Provider<DatabaseHelper> databaseHelperProvider) {
    return new QRCodeOverallPresenter_Factory(databaseHelperProvider);
  }
}
