/*
 * Fills an HtmlInputFragment's presenter, preferences helper, EventBus and PrintCodeFilterAdapter
 * fields. The constructor or create stores four providers. injectMembers draws one object from
 * each, in that order, and passes it to a static setter that assigns the field. The setters are
 * public and static, so a single field can be set without touching the others.
 */
package vn.lordarel.cashiers.ui.html.input;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

import vn.lordarel.cashiers.data.local.PreferencesHelper;
import vn.lordarel.cashiers.ui.html.adapter.PrintCodeFilterAdapter;

public final class HtmlInputFragment_MembersInjector implements MembersInjector<HtmlInputFragment> {
  private final Provider<HtmlInputPresenter> presenterProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  /**
   * The bus is supplied by a provider like every other member. The fragment therefore uses
   * whichever EventBus that provider returns.
   */
  private final Provider<EventBus> busProvider;

  private final Provider<PrintCodeFilterAdapter> adapterFilterProvider;

  public HtmlInputFragment_MembersInjector(Provider<HtmlInputPresenter> presenterProvider,
      Provider<PreferencesHelper> preferencesHelperProvider, Provider<EventBus> busProvider,
      Provider<PrintCodeFilterAdapter> adapterFilterProvider) {
    this.presenterProvider = presenterProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.busProvider = busProvider;
    this.adapterFilterProvider = adapterFilterProvider;
  }

  public static MembersInjector<HtmlInputFragment> create(
      Provider<HtmlInputPresenter> presenterProvider,
      Provider<PreferencesHelper> preferencesHelperProvider, Provider<EventBus> busProvider,
      Provider<PrintCodeFilterAdapter> adapterFilterProvider) {
    return new HtmlInputFragment_MembersInjector(presenterProvider, preferencesHelperProvider, busProvider, adapterFilterProvider);
  }

  @Override
  public void injectMembers(HtmlInputFragment instance) {
    // There is one get() per field. An exception part-way leaves the earlier fields assigned and
    // the later ones untouched.
    injectPresenter(instance, presenterProvider.get());
    injectPreferencesHelper(instance, preferencesHelperProvider.get());
    injectBus(instance, busProvider.get());
    injectAdapterFilter(instance, adapterFilterProvider.get());
  }

  public static void injectPresenter(HtmlInputFragment instance, HtmlInputPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectPreferencesHelper(HtmlInputFragment instance,
      PreferencesHelper preferencesHelper) {
    instance.preferencesHelper = preferencesHelper;
  }

  /**
   * Direct assignment with no null check.
   */
  public static void injectBus(HtmlInputFragment instance, EventBus bus) {
    instance.bus = bus;
  }

  /**
   * PrintCodeFilterAdapter's constructor adds no delegate. Only a later listener(...) call adds
   * the PrintCodeFilterAdapterDelegate that carries the click action.
   */
  public static void injectAdapterFilter(HtmlInputFragment instance,
      PrintCodeFilterAdapter adapterFilter) {
    instance.adapterFilter = adapterFilter;
  }
}
