/*
 * Sets the four injected fields of CashFlowListFragmentV2: the list adapter, its presenter, the
 * PreferencesHelper and the EventBus. The constructor or create captures the providers once.
 * injectMembers draws one value from each and passes it to a static setter that assigns the field,
 * so each field has to be visible outside the fragment.
 */
package vn.lordarel.cashiers.ui.cashflowV2.overall;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

import vn.lordarel.cashiers.data.local.PreferencesHelper;
import vn.lordarel.cashiers.ui.cashflowV2.adapter.CashFlowListAdapterV2;

public final class CashFlowListFragmentV2_MembersInjector implements MembersInjector<CashFlowListFragmentV2> {
  private final Provider<CashFlowListAdapterV2> adapterProvider;

  private final Provider<CashFlowListPresenterV2> presenterProvider;

  private final Provider<PreferencesHelper> mPreferencesHelperProvider;

  private final Provider<EventBus> busProvider;

  public CashFlowListFragmentV2_MembersInjector(Provider<CashFlowListAdapterV2> adapterProvider,
      Provider<CashFlowListPresenterV2> presenterProvider,
      Provider<PreferencesHelper> mPreferencesHelperProvider, Provider<EventBus> busProvider) {
    this.adapterProvider = adapterProvider;
    this.presenterProvider = presenterProvider;
    this.mPreferencesHelperProvider = mPreferencesHelperProvider;
    this.busProvider = busProvider;
  }

  public static MembersInjector<CashFlowListFragmentV2> create(
      Provider<CashFlowListAdapterV2> adapterProvider,
      Provider<CashFlowListPresenterV2> presenterProvider,
      Provider<PreferencesHelper> mPreferencesHelperProvider, Provider<EventBus> busProvider) {
    return new CashFlowListFragmentV2_MembersInjector(adapterProvider, presenterProvider, mPreferencesHelperProvider, busProvider);
  }

  @Override
  public void injectMembers(CashFlowListFragmentV2 instance) {
    // The order is adapter, presenter, preferences, bus; each value comes from a new provider call
    // and replaces any value already in the field.
    injectAdapter(instance, adapterProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectMPreferencesHelper(instance, mPreferencesHelperProvider.get());
    injectBus(instance, busProvider.get());
  }

  public static void injectAdapter(CashFlowListFragmentV2 instance, CashFlowListAdapterV2 adapter) {
    // The adapter comes in with no row delegates, so the fragment must call listener on it with a
    // click handler before any row, the load-more row included, can be shown.
    instance.adapter = adapter;
  }

  public static void injectPresenter(CashFlowListFragmentV2 instance,
      CashFlowListPresenterV2 presenter) {
    instance.presenter = presenter;
  }

  public static void injectMPreferencesHelper(CashFlowListFragmentV2 instance,
      PreferencesHelper mPreferencesHelper) {
    instance.mPreferencesHelper = mPreferencesHelper;
  }

  public static void injectBus(CashFlowListFragmentV2 instance, EventBus bus) {
    instance.bus = bus;
  }
}
