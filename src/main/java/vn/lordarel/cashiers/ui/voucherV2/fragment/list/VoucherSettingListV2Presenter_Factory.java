/*
 * Builds a VoucherSettingListV2Presenter from a DataManager alone. get asks the provider when
 * called and constructs a new presenter each time. create is a static shorthand for the
 * constructor.
 */
package vn.lordarel.cashiers.ui.voucherV2.fragment.list;

import dagger.internal.Factory;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.DataManager;

public final class VoucherSettingListV2Presenter_Factory implements Factory<VoucherSettingListV2Presenter> {
  private final Provider<DataManager> dataManagerProvider;

  /**
   * Only stores the provider; no DataManager is requested until get runs.
   */
  public VoucherSettingListV2Presenter_Factory(Provider<DataManager> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public VoucherSettingListV2Presenter get() {
    return new VoucherSettingListV2Presenter(dataManagerProvider.get());
  }

  public static VoucherSettingListV2Presenter_Factory create(
      Provider<DataManager> dataManagerProvider) {
    return new VoucherSettingListV2Presenter_Factory(dataManagerProvider);
  }
}
