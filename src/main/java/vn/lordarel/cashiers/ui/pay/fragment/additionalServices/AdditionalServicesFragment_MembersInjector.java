/*
 * Fills four fields of an AdditionalServicesFragment from Dagger providers held since
 * construction: the data manager, the preferences helper, the presenter and the adapter.
 * injectMembers reads each provider once, in that order, and passes the value to a static setter
 * that writes the field directly. The fragment's fields must therefore be reachable from this
 * package.
 */
package vn.lordarel.cashiers.ui.pay.fragment.additionalServices;

import dagger.MembersInjector;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.DataManager;
import vn.lordarel.cashiers.data.local.PreferencesHelper;
import vn.lordarel.cashiers.ui.pay.fragment.adapter.AdditionalServiceAdapter;

public final class AdditionalServicesFragment_MembersInjector
    implements MembersInjector<AdditionalServicesFragment> {
  /**
   * Providers are stored as given with no null check; a null provider only shows up as a
   * NullPointerException during injectMembers.
   */
  private final Provider<DataManager> mDataManagerProvider;

  private final Provider<PreferencesHelper> mPreferencesHelperProvider;

  private final Provider<AdditionalServicesPresenter> presenterProvider;

  private final Provider<AdditionalServiceAdapter> adapterProvider;

  public AdditionalServicesFragment_MembersInjector(
      Provider<DataManager> mDataManagerProvider,
      Provider<PreferencesHelper> mPreferencesHelperProvider,
      Provider<AdditionalServicesPresenter> presenterProvider,
      Provider<AdditionalServiceAdapter> adapterProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
    this.mPreferencesHelperProvider = mPreferencesHelperProvider;
    this.presenterProvider = presenterProvider;
    this.adapterProvider = adapterProvider;
  }

  public static MembersInjector<AdditionalServicesFragment> create(
      Provider<DataManager> mDataManagerProvider,
      Provider<PreferencesHelper> mPreferencesHelperProvider,
      Provider<AdditionalServicesPresenter> presenterProvider,
      Provider<AdditionalServiceAdapter> adapterProvider) {
    return new AdditionalServicesFragment_MembersInjector(mDataManagerProvider, mPreferencesHelperProvider, presenterProvider, adapterProvider);
  }

  @Override
  public void injectMembers(AdditionalServicesFragment instance) {
    // If a provider builds a new object per call, this fragment gets its own presenter and
    // adapter. If it returns a shared object, every injected fragment receives the same instance.
    injectMDataManager(instance, mDataManagerProvider.get());
    injectMPreferencesHelper(instance, mPreferencesHelperProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectAdapter(instance, adapterProvider.get());
  }

  /**
   * These static setters can be called on their own, for example to replace a single dependency
   * without running injectMembers.
   */
  public static void injectMDataManager(AdditionalServicesFragment instance,
      DataManager mDataManager) {
    instance.mDataManager = mDataManager;
  }

  public static void injectMPreferencesHelper(AdditionalServicesFragment instance,
      PreferencesHelper mPreferencesHelper) {
    instance.mPreferencesHelper = mPreferencesHelper;
  }

  public static void injectPresenter(AdditionalServicesFragment instance,
      AdditionalServicesPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectAdapter(AdditionalServicesFragment instance,
      AdditionalServiceAdapter adapter) {
    instance.adapter = adapter;
  }
}
