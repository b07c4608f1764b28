/*
 * Fills the four injected fields of a MenuDetailFragment: the event bus, the preferences helper,
 * the presenter and the component adapter. Each field has a Provider that is kept from
 * construction. injectMembers calls each provider's get once, in that order, and hands the result
 * to the matching static inject method, which only assigns the field. The static methods are
 * public, so one field can also be set on its own without touching the other three.
 */
package vn.lordarel.cashiers.ui.menuv2.detail;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

import vn.lordarel.cashiers.data.local.PreferencesHelper;
import vn.lordarel.cashiers.ui.menuv2.adapter.ComponentAdapter;

public final class MenuDetailFragment_MembersInjector implements MembersInjector<MenuDetailFragment> {
  /**
   * Only the provider is kept, not the object. The object is fetched in injectMembers, so every
   * injection asks the provider again.
   */
  private final Provider<EventBus> busProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<MenuDetailPresenter> presenterProvider;

  private final Provider<ComponentAdapter> componentAdapterProvider;

  /**
   * The argument order fixes which provider fills which field. create takes the same four
   * arguments in the same order.
   */
  public MenuDetailFragment_MembersInjector(Provider<EventBus> busProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<MenuDetailPresenter> presenterProvider,
      Provider<ComponentAdapter> componentAdapterProvider) {
    this.busProvider = busProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.presenterProvider = presenterProvider;
    this.componentAdapterProvider = componentAdapterProvider;
  }

  public static MembersInjector<MenuDetailFragment> create(Provider<EventBus> busProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<MenuDetailPresenter> presenterProvider,
      Provider<ComponentAdapter> componentAdapterProvider) {
    return new MenuDetailFragment_MembersInjector(busProvider, preferencesHelperProvider, presenterProvider, componentAdapterProvider);
  }

  /**
   * The fields are filled in declaration order. If a provider's get throws, the fields after it
   * keep whatever they held before.
   */
  @Override
  public void injectMembers(MenuDetailFragment instance) {
    injectBus(instance, busProvider.get());
    injectPreferencesHelper(instance, preferencesHelperProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectComponentAdapter(instance, componentAdapterProvider.get());
  }

  /**
   * Writes the field directly, so the field must be reachable from this package. There is no null
   * check: a null bus is stored as given.
   */
  public static void injectBus(MenuDetailFragment instance, EventBus bus) {
    instance.bus = bus;
  }

  public static void injectPreferencesHelper(MenuDetailFragment instance,
      PreferencesHelper preferencesHelper) {
    instance.preferencesHelper = preferencesHelper;
  }

  public static void injectPresenter(MenuDetailFragment instance, MenuDetailPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectComponentAdapter(MenuDetailFragment instance,
      ComponentAdapter componentAdapter) {
    instance.componentAdapter = componentAdapter;
  }
}
