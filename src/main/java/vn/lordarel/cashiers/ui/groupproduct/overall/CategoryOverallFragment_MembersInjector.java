/*
 * Sets adapter, bus and presenter on a CategoryOverallFragment, in that order, from three
 * providers read when injectMembers runs. Each static setter assigns one field and can be called
 * alone, and create builds the injector. The adapter here is a CategoryAdapter, not the
 * CategoryDetailAdapter the detail fragment receives.
 */
package vn.lordarel.cashiers.ui.groupproduct.overall;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

import vn.lordarel.cashiers.ui.groupproduct.adapter.CategoryAdapter;

public final class CategoryOverallFragment_MembersInjector implements MembersInjector<CategoryOverallFragment> {
  private final Provider<CategoryAdapter> adapterProvider;

  private final Provider<EventBus> busProvider;

  private final Provider<CategoryOverallPresenter> presenterProvider;

  public CategoryOverallFragment_MembersInjector(Provider<CategoryAdapter> adapterProvider,
      Provider<EventBus> busProvider, Provider<CategoryOverallPresenter> presenterProvider) {
    this.adapterProvider = adapterProvider;
    this.busProvider = busProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<CategoryOverallFragment> create(
      Provider<CategoryAdapter> adapterProvider, Provider<EventBus> busProvider,
      Provider<CategoryOverallPresenter> presenterProvider) {
    return new CategoryOverallFragment_MembersInjector(adapterProvider, busProvider, presenterProvider);
  }

  @Override
  public void injectMembers(CategoryOverallFragment instance) {
    // The adapter is set before the presenter here, the reverse of the detail injector's order.
    // The setters are independent assignments, so the order changes nothing.
    injectAdapter(instance, adapterProvider.get());
    injectBus(instance, busProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectAdapter(CategoryOverallFragment instance, CategoryAdapter adapter) {
    instance.adapter = adapter;
  }

  public static void injectBus(CategoryOverallFragment instance, EventBus bus) {
    instance.bus = bus;
  }

  public static void injectPresenter(CategoryOverallFragment instance,
      CategoryOverallPresenter presenter) {
    instance.presenter = presenter;
  }
}
