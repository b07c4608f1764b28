/*
 * Builds a VoucherSettingPresenter from four providers: a DataManager, a PreferencesHelper, a
 * Context and an EscPosManager. get reads each provider only when called and passes the four
 * values by position to the presenter's constructor, in that order. create is a static shorthand
 * for the constructor.
 */
package vn.lordarel.cashiers.ui.voucher.voucherlistfragment;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.DataManager;
import vn.lordarel.cashiers.data.local.PreferencesHelper;
import vn.lordarel.cashiers.print.EscPosManager;

public final class VoucherSettingPresenter_Factory implements Factory<VoucherSettingPresenter> {
  private final Provider<DataManager> mdatamanagerProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<Context> mContextProvider;

  private final Provider<EscPosManager> escPosManagerProvider;

  /**
   * The providers are only stored here; none is asked for a value until get runs.
   */
  public VoucherSettingPresenter_Factory(Provider<DataManager> mdatamanagerProvider,
      Provider<PreferencesHelper> preferencesHelperProvider, Provider<Context> mContextProvider,
      Provider<EscPosManager> escPosManagerProvider) {
    this.mdatamanagerProvider = mdatamanagerProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.mContextProvider = mContextProvider;
    this.escPosManagerProvider = escPosManagerProvider;
  }

  @Override
  public VoucherSettingPresenter get() {
    // Every call gives a new presenter. Whether two presenters share a printer manager or a
    // preferences helper depends on what those providers return.
    return new VoucherSettingPresenter(mdatamanagerProvider.get(), preferencesHelperProvider.get(), mContextProvider.get(), escPosManagerProvider.get());
  }

  public static VoucherSettingPresenter_Factory create(Provider<DataManager> mdatamanagerProvider,
      Provider<PreferencesHelper> preferencesHelperProvider, Provider<Context> mContextProvider,
      Provider<EscPosManager> escPosManagerProvider) {
    return new VoucherSettingPresenter_Factory(mdatamanagerProvider, preferencesHelperProvider, mContextProvider, escPosManagerProvider);
  }
}
