/*
 * Sets three fields on QRCodeDetailFragment: its QRCodeDetailPresenter, a DataManager and a
 * PreferencesHelper. injectMembers reads each provider once, in that order, and assigns each value
 * directly to its field. The fragment therefore holds its own DataManager and PreferencesHelper
 * references next to the presenter, and all three exist only after injection has run.
 */
package vn.lordarel.cashiers.ui.qrcode.detail;

import dagger.MembersInjector;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.DataManager;
import vn.lordarel.cashiers.data.local.PreferencesHelper;

public final class QRCodeDetailFragment_MembersInjector implements MembersInjector<QRCodeDetailFragment> {
  private final Provider<QRCodeDetailPresenter> presenterProvider;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  public QRCodeDetailFragment_MembersInjector(Provider<QRCodeDetailPresenter> presenterProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    this.presenterProvider = presenterProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
  }

  public static MembersInjector<QRCodeDetailFragment> create(
      Provider<QRCodeDetailPresenter> presenterProvider, Provider<DataManager> dataManagerProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    return new QRCodeDetailFragment_MembersInjector(presenterProvider, dataManagerProvider, preferencesHelperProvider);
  }

  @Override
  public void injectMembers(QRCodeDetailFragment instance) {
    // The presenter is assigned first, but it is not attached to the fragment here; the assignment
    // only fills the field.
    injectPresenter(instance, presenterProvider.get());
    injectDataManager(instance, dataManagerProvider.get());
    injectPreferencesHelper(instance, preferencesHelperProvider.get());
  }

  public static void injectPresenter(QRCodeDetailFragment instance,
      QRCodeDetailPresenter presenter) {
    instance.presenter = presenter;
  }

  /**
   * The data manager comes from its own provider, separate from any DataManager the presenter's
   * factory passes in; whether the two are the same object depends on the binding.
   */
  public static void injectDataManager(QRCodeDetailFragment instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  public static void injectPreferencesHelper(QRCodeDetailFragment instance,
      PreferencesHelper preferencesHelper) {
    instance.preferencesHelper = preferencesHelper;
  }
}
