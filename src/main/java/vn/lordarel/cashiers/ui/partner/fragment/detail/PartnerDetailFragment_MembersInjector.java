/*
 * Sets the three injected fields of the partner detail fragment in this package: presenter, bus
 * and mPreferencesHelper. The constructor and create only store the three providers. Each
 * injectMembers call takes one value from every provider, in that order, and passes it to the
 * matching static setter. The setters assign the fields directly, so those fields must be visible
 * to this package.
 */
package vn.lordarel.cashiers.ui.partner.fragment.detail;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

import vn.lordarel.cashiers.data.local.PreferencesHelper;

public final class PartnerDetailFragment_MembersInjector implements MembersInjector<PartnerDetailFragment> {
  private final Provider<PartnerDetailPresenter> presenterProvider;

  private final Provider<EventBus> busProvider;

  private final Provider<PreferencesHelper> mPreferencesHelperProvider;

  public PartnerDetailFragment_MembersInjector(Provider<PartnerDetailPresenter> presenterProvider,
      Provider<EventBus> busProvider, Provider<PreferencesHelper> mPreferencesHelperProvider) {
    this.presenterProvider = presenterProvider;
    this.busProvider = busProvider;
    this.mPreferencesHelperProvider = mPreferencesHelperProvider;
  }

  public static MembersInjector<PartnerDetailFragment> create(
      Provider<PartnerDetailPresenter> presenterProvider, Provider<EventBus> busProvider,
      Provider<PreferencesHelper> mPreferencesHelperProvider) {
    return new PartnerDetailFragment_MembersInjector(presenterProvider, busProvider, mPreferencesHelperProvider);
  }

  @Override
  public void injectMembers(PartnerDetailFragment instance) {
    // A provider that throws stops the rest; for example, a failing busProvider leaves presenter
    // set while bus and mPreferencesHelper keep whatever they held before.
    injectPresenter(instance, presenterProvider.get());
    injectBus(instance, busProvider.get());
    injectMPreferencesHelper(instance, mPreferencesHelperProvider.get());
  }

  /**
   * Public and static, so code that already holds a presenter can set it without a provider.
   */
  public static void injectPresenter(PartnerDetailFragment instance,
      PartnerDetailPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectBus(PartnerDetailFragment instance, EventBus bus) {
    instance.bus = bus;
  }

  public static void injectMPreferencesHelper(PartnerDetailFragment instance,
      PreferencesHelper mPreferencesHelper) {
    instance.mPreferencesHelper = mPreferencesHelper;
  }
}
