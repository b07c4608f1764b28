/*
 * Fills the three injected fields of an AddNewVoucherFragment. injectMembers calls get on each
 * stored provider and assigns the result, while each static inject method sets one field from a
 * value the caller already holds.
 */
package vn.lordarel.cashiers.ui.voucherV2.fragment.addnew;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

import vn.lordarel.cashiers.data.local.PreferencesHelper;

public final class AddNewVoucherFragment_MembersInjector implements MembersInjector<AddNewVoucherFragment> {
  private final Provider<AddNewVoucherPresenter> presenterProvider;

  private final Provider<EventBus> busProvider;

  private final Provider<PreferencesHelper> mPreferencesHelperProvider;

  public AddNewVoucherFragment_MembersInjector(Provider<AddNewVoucherPresenter> presenterProvider,
      Provider<EventBus> busProvider,
      Provider<PreferencesHelper> mPreferencesHelperProvider) {  
    this.presenterProvider = presenterProvider;
    this.busProvider = busProvider;
    this.mPreferencesHelperProvider = mPreferencesHelperProvider;
  }

  public static MembersInjector<AddNewVoucherFragment> create(
      Provider<AddNewVoucherPresenter> presenterProvider, Provider<EventBus> busProvider,
      Provider<PreferencesHelper> mPreferencesHelperProvider) {  
      return new AddNewVoucherFragment_MembersInjector(presenterProvider, busProvider, mPreferencesHelperProvider);
  }

  @Override
  public void injectMembers(AddNewVoucherFragment instance) {  
    // The fields are assigned directly, so presenter, bus and mPreferencesHelper must stay visible
    // to this package. Calling this again fetches from the providers anew and replaces the earlier
    // values.
    instance.presenter = presenterProvider.get();
    instance.bus = busProvider.get();
    instance.mPreferencesHelper = mPreferencesHelperProvider.get();
  }

  public static void injectPresenter(AddNewVoucherFragment instance,
      AddNewVoucherPresenter presenter) {
    instance.presenter = presenter;
  }

  /**
   * Assigns only the bus field; nothing here registers the fragment with the bus.
   */
  public static void injectBus(AddNewVoucherFragment instance, EventBus bus) {
    instance.bus = bus;
  }

  public static void injectMPreferencesHelper(AddNewVoucherFragment instance,
      PreferencesHelper mPreferencesHelper) {
    instance.mPreferencesHelper = mPreferencesHelper;
  }
}
