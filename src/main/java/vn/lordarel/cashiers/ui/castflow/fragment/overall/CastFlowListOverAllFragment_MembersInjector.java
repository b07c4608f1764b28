/*
 * Fills three fields of CastFlowListOverAllFragment: its CastFlowListOverAllPresenter, its
 * CastFlowListAdapter and its PreferencesHelper. The providers are kept from the constructor or
 * create. injectMembers pulls one value from each and hands it to a static setter that assigns the
 * field directly.
 */
package vn.lordarel.cashiers.ui.castflow.fragment.overall;

import dagger.MembersInjector;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.local.PreferencesHelper;
import vn.lordarel.cashiers.ui.castflow.adapter.CastFlowListAdapter;

public final class CastFlowListOverAllFragment_MembersInjector implements MembersInjector<CastFlowListOverAllFragment> {
  private final Provider<CastFlowListOverAllPresenter> presenterProvider;

  private final Provider<CastFlowListAdapter> adapterProvider;

  private final Provider<PreferencesHelper> mPreferencesHelperProvider;

  public CastFlowListOverAllFragment_MembersInjector(
      Provider<CastFlowListOverAllPresenter> presenterProvider,
      Provider<CastFlowListAdapter> adapterProvider,
      Provider<PreferencesHelper> mPreferencesHelperProvider) {
    this.presenterProvider = presenterProvider;
    this.adapterProvider = adapterProvider;
    this.mPreferencesHelperProvider = mPreferencesHelperProvider;
  }

  public static MembersInjector<CastFlowListOverAllFragment> create(
      Provider<CastFlowListOverAllPresenter> presenterProvider,
      Provider<CastFlowListAdapter> adapterProvider,
      Provider<PreferencesHelper> mPreferencesHelperProvider) {
    return new CastFlowListOverAllFragment_MembersInjector(presenterProvider, adapterProvider, mPreferencesHelperProvider);
  }

  @Override
  public void injectMembers(CastFlowListOverAllFragment instance) {
    // The order is presenter, adapter, preferences; a repeated run asks every provider again and
    // overwrites all three fields.
    injectPresenter(instance, presenterProvider.get());
    injectAdapter(instance, adapterProvider.get());
    injectMPreferencesHelper(instance, mPreferencesHelperProvider.get());
  }

  public static void injectPresenter(CastFlowListOverAllFragment instance,
      CastFlowListOverAllPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectAdapter(CastFlowListOverAllFragment instance,
      CastFlowListAdapter adapter) {
    // The adapter arrives with no row delegates, so the fragment has to call listener with the
    // account list and a click handler before any row can be drawn.
    instance.adapter = adapter;
  }

  public static void injectMPreferencesHelper(CastFlowListOverAllFragment instance,
      PreferencesHelper mPreferencesHelper) {
    instance.mPreferencesHelper = mPreferencesHelper;
  }
}
