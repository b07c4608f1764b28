/*
 * Fills four fields of a CashflowDetailFragment: its CashflowDetailPresenter, EventBus,
 * PartnerAdapter and PreferencesHelper. The injector holds one provider per field, given to the
 * constructor or to create. injectMembers pulls a value from each provider and hands it to a
 * static setter that writes the field directly, so those fields cannot be private. Each public
 * static setter can also be called on its own to set a single field.
 */
package vn.lordarel.cashiers.ui.cashflowV2.detail;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

import vn.lordarel.cashiers.data.local.PreferencesHelper;
import vn.lordarel.cashiers.ui.cashflowV2.adapter.PartnerAdapter;

public final class CashflowDetailFragment_MembersInjector implements MembersInjector<CashflowDetailFragment> {
  private final Provider<CashflowDetailPresenter> presenterProvider;

  private final Provider<EventBus> busProvider;

  private final Provider<PartnerAdapter> partnerAdapterProvider;

  private final Provider<PreferencesHelper> mPreferencesHelperProvider;

  public CashflowDetailFragment_MembersInjector(Provider<CashflowDetailPresenter> presenterProvider,
      Provider<EventBus> busProvider, Provider<PartnerAdapter> partnerAdapterProvider,
      Provider<PreferencesHelper> mPreferencesHelperProvider) {
    this.presenterProvider = presenterProvider;
    this.busProvider = busProvider;
    this.partnerAdapterProvider = partnerAdapterProvider;
    this.mPreferencesHelperProvider = mPreferencesHelperProvider;
  }

  public static MembersInjector<CashflowDetailFragment> create(
      Provider<CashflowDetailPresenter> presenterProvider, Provider<EventBus> busProvider,
      Provider<PartnerAdapter> partnerAdapterProvider,
      Provider<PreferencesHelper> mPreferencesHelperProvider) {
    return new CashflowDetailFragment_MembersInjector(presenterProvider, busProvider, partnerAdapterProvider, mPreferencesHelperProvider);
  }

  @Override
  public void injectMembers(CashflowDetailFragment instance) {
    // Runs after the fragment exists and before it uses these fields. Each run takes a fresh value
    // from every provider and overwrites whatever the field held, in the order presenter, bus,
    // adapter, preferences.
    injectPresenter(instance, presenterProvider.get());
    injectBus(instance, busProvider.get());
    injectPartnerAdapter(instance, partnerAdapterProvider.get());
    injectMPreferencesHelper(instance, mPreferencesHelperProvider.get());
  }

  public static void injectPresenter(CashflowDetailFragment instance,
      CashflowDetailPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectBus(CashflowDetailFragment instance, EventBus bus) {
    instance.bus = bus;
  }

  public static void injectPartnerAdapter(CashflowDetailFragment instance,
      PartnerAdapter partnerAdapter) {
    // The adapter arrives with no row delegates; setAdapter must still be called on it before rows
    // can be drawn and report a choice.
    instance.partnerAdapter = partnerAdapter;
  }

  public static void injectMPreferencesHelper(CashflowDetailFragment instance,
      PreferencesHelper mPreferencesHelper) {
    instance.mPreferencesHelper = mPreferencesHelper;
  }
}
