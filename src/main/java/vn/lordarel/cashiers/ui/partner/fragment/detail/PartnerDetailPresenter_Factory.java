/*
 * Builds the PartnerDetailPresenter of this package from four providers: DataManager,
 * PreferencesHelper, Context and EscPosManager. The providers are stored at construction. Each get
 * call draws one value from every provider and calls the presenter's constructor, so every get
 * returns a new presenter. Whether the dependencies are shared depends on their own bindings.
 */
package vn.lordarel.cashiers.ui.partner.fragment.detail;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.DataManager;
import vn.lordarel.cashiers.data.local.PreferencesHelper;
import vn.lordarel.cashiers.print.EscPosManager;

public final class PartnerDetailPresenter_Factory implements Factory<PartnerDetailPresenter> {
  private final Provider<DataManager> mDataManagerProvider;

  private final Provider<PreferencesHelper> mPreferencesHelperProvider;

  private final Provider<Context> mContextProvider;

  private final Provider<EscPosManager> escPosManagerProvider;

  public PartnerDetailPresenter_Factory(Provider<DataManager> mDataManagerProvider,
      Provider<PreferencesHelper> mPreferencesHelperProvider, Provider<Context> mContextProvider,
      Provider<EscPosManager> escPosManagerProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
    this.mPreferencesHelperProvider = mPreferencesHelperProvider;
    this.mContextProvider = mContextProvider;
    this.escPosManagerProvider = escPosManagerProvider;
  }

  @Override
  public PartnerDetailPresenter get() {
    // The arguments follow the constructor's parameter order: data manager, preferences, context,
    // then EscPosManager.
    return new PartnerDetailPresenter(mDataManagerProvider.get(), mPreferencesHelperProvider.get(), mContextProvider.get(), escPosManagerProvider.get());
  }

  /**
   * Does the same as the constructor; a Dagger Factory is also a Provider, so the result can serve
   * wherever a Provider of this presenter is expected.
   */
  public static PartnerDetailPresenter_Factory create(Provider<DataManager> mDataManagerProvider,
      Provider<PreferencesHelper> mPreferencesHelperProvider, Provider<Context> mContextProvider,
      Provider<EscPosManager> escPosManagerProvider) {
    return new PartnerDetailPresenter_Factory(mDataManagerProvider, mPreferencesHelperProvider, mContextProvider, escPosManagerProvider);
  }
}
