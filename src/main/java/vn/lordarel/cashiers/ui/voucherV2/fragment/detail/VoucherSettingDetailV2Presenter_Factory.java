/*
 * Builds a VoucherSettingDetailV2Presenter from a DataManager, a PreferencesHelper, an
 * EscPosManager and a Context, held as providers. get asks each provider only when called and
 * passes the values by position in that order. Here the printer manager comes before the context,
 * while VoucherSettingPresenter_Factory puts the context third. create is a static shorthand for
 * the constructor.
 */
package vn.lordarel.cashiers.ui.voucherV2.fragment.detail;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.DataManager;
import vn.lordarel.cashiers.data.local.PreferencesHelper;
import vn.lordarel.cashiers.print.EscPosManager;

public final class VoucherSettingDetailV2Presenter_Factory implements Factory<VoucherSettingDetailV2Presenter> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<EscPosManager> escPosManagerProvider;

  private final Provider<Context> mContextProvider;

  /**
   * Nothing is fetched here; the providers are only stored.
   */
  public VoucherSettingDetailV2Presenter_Factory(Provider<DataManager> dataManagerProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<EscPosManager> escPosManagerProvider, Provider<Context> mContextProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.escPosManagerProvider = escPosManagerProvider;
    this.mContextProvider = mContextProvider;
  }

  @Override
  public VoucherSettingDetailV2Presenter get() {
    // Every call makes a new presenter. Presenters share a dependency only if its provider hands
    // out the same object.
    return new VoucherSettingDetailV2Presenter(dataManagerProvider.get(), preferencesHelperProvider.get(), escPosManagerProvider.get(), mContextProvider.get());
  }

  public static VoucherSettingDetailV2Presenter_Factory create(
      Provider<DataManager> dataManagerProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<EscPosManager> escPosManagerProvider, Provider<Context> mContextProvider) {
    return new VoucherSettingDetailV2Presenter_Factory(dataManagerProvider, preferencesHelperProvider, escPosManagerProvider, mContextProvider);
  }
}
