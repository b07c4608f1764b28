/*
 * Builds a VoucherSettingV2Presenter, which takes no dependencies, so the factory holds no
 * providers and each get call constructs a new one; create returns a fresh factory.
 */
package vn.lordarel.cashiers.ui.voucherV2;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VoucherSettingV2Presenter_Factory implements Factory<VoucherSettingV2Presenter> {
  public VoucherSettingV2Presenter_Factory() {
  }

  @Override
  public VoucherSettingV2Presenter get() {
    return new VoucherSettingV2Presenter();
  }

  public static VoucherSettingV2Presenter_Factory create() {
    return new VoucherSettingV2Presenter_Factory();
  }
}
