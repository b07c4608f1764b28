/*
 * Sets the three injected fields of a SplitDetailFragment, which are its SplitDetailAdapter,
 * SplitDetailPresenter and EventBus, from providers kept since construction. injectMembers fetches
 * a value from each provider in that order and assigns it through the matching static setter, so
 * these fields cannot be private in the fragment.
 */
package vn.lordarel.cashiers.ui.splittable.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

import vn.lordarel.cashiers.ui.splittable.adapter.SplitDetailAdapter;

public final class SplitDetailFragment_MembersInjector implements MembersInjector<SplitDetailFragment> {
  private final Provider<SplitDetailAdapter> adapterProvider;

  private final Provider<SplitDetailPresenter> presenterProvider;

  private final Provider<EventBus> busProvider;

  public SplitDetailFragment_MembersInjector(Provider<SplitDetailAdapter> adapterProvider,
      Provider<SplitDetailPresenter> presenterProvider, Provider<EventBus> busProvider) {
    this.adapterProvider = adapterProvider;
    this.presenterProvider = presenterProvider;
    this.busProvider = busProvider;
  }

  public static MembersInjector<SplitDetailFragment> create(
      Provider<SplitDetailAdapter> adapterProvider,
      Provider<SplitDetailPresenter> presenterProvider, Provider<EventBus> busProvider) {
    return new SplitDetailFragment_MembersInjector(adapterProvider, presenterProvider, busProvider);
  }

  /**
   * The adapter comes without its row delegate. The fragment still has to call
   * SplitDetailAdapter.setListener once, with the quantity-change callback, before the lines can
   * be shown.
   */
  @Override
  public void injectMembers(SplitDetailFragment instance) {
    injectAdapter(instance, adapterProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectBus(instance, busProvider.get());
  }

  public static void injectAdapter(SplitDetailFragment instance, SplitDetailAdapter adapter) {
    instance.adapter = adapter;
  }

  public static void injectPresenter(SplitDetailFragment instance, SplitDetailPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectBus(SplitDetailFragment instance, EventBus bus) {
    instance.bus = bus;
  }
}
