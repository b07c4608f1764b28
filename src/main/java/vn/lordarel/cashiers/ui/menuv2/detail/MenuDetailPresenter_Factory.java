/*
 * Builds a MenuDetailPresenter from four providers: data manager, preferences helper, context and
 * ESC/POS manager. Each get reads all four providers again and calls new, so two calls always give
 * two distinct presenter objects.
 */
package vn.lordarel.cashiers.ui.menuv2.detail;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.DataManager;
import vn.lordarel.cashiers.data.local.PreferencesHelper;
import vn.lordarel.cashiers.print.EscPosManager;

public final class MenuDetailPresenter_Factory implements Factory<MenuDetailPresenter> {
  private final Provider<DataManager> mDataManagerProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<Context> contextProvider;

  private final Provider<EscPosManager> escPosManagerProvider;

  public MenuDetailPresenter_Factory(Provider<DataManager> mDataManagerProvider,
      Provider<PreferencesHelper> preferencesHelperProvider, Provider<Context> contextProvider,
      Provider<EscPosManager> escPosManagerProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.contextProvider = contextProvider;
    this.escPosManagerProvider = escPosManagerProvider;
  }

  /**
   * The providers are read left to right. One that throws stops the build, and no presenter is
   * returned.
   */
  @Override
  public MenuDetailPresenter get() {
    return new MenuDetailPresenter(mDataManagerProvider.get(), preferencesHelperProvider.get(), contextProvider.get(), escPosManagerProvider.get());
  }

  /**
   * A static counterpart of the constructor with the same four providers in the same order.
   */
  public static MenuDetailPresenter_Factory create(Provider<DataManager> mDataManagerProvider,
      Provider<PreferencesHelper> preferencesHelperProvider, Provider<Context> contextProvider,
      Provider<EscPosManager> escPosManagerProvider) {
    return new MenuDetailPresenter_Factory(mDataManagerProvider, preferencesHelperProvider, contextProvider, escPosManagerProvider);
  }
}
