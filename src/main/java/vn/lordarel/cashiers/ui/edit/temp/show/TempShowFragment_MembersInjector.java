/*
 * Sets the event bus, preferences helper and presenter fields of an existing TempShowFragment.
 * create and the constructor keep the three providers. injectMembers reads each provider once per
 * call and writes the value through the matching static setter.
 */
package vn.lordarel.cashiers.ui.edit.temp.show;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

import vn.lordarel.cashiers.data.local.PreferencesHelper;

public final class TempShowFragment_MembersInjector implements MembersInjector<TempShowFragment> {
  private final Provider<EventBus> busProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<TempShowPresenter> presenterProvider;

  public TempShowFragment_MembersInjector(Provider<EventBus> busProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<TempShowPresenter> presenterProvider) {
    this.busProvider = busProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<TempShowFragment> create(Provider<EventBus> busProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<TempShowPresenter> presenterProvider) {
    return new TempShowFragment_MembersInjector(busProvider, preferencesHelperProvider, presenterProvider);
  }

  @Override
  public void injectMembers(TempShowFragment instance) {
    // The order is bus, preferences, presenter. A provider that throws leaves every field after it
    // unset.
    injectBus(instance, busProvider.get());
    injectPreferencesHelper(instance, preferencesHelperProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectBus(TempShowFragment instance, EventBus bus) {
    instance.bus = bus;
  }

  /**
   * The static setters write the field directly with no check, so they can fill one field on its
   * own, for example in a test, without the other two providers.
   */
  public static void injectPreferencesHelper(TempShowFragment instance,
      PreferencesHelper preferencesHelper) {
    instance.preferencesHelper = preferencesHelper;
  }

  public static void injectPresenter(TempShowFragment instance, TempShowPresenter presenter) {
    instance.presenter = presenter;
  }
}
