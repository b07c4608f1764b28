/*
 * Assigns presenter, bus and adapter to a CategoryDetailFragment, in that order, each read from
 * its provider when injectMembers runs. The three static setters write the fields directly and are
 * what injectMembers calls. create builds the injector from the providers in constructor order.
 */
package vn.lordarel.cashiers.ui.groupproduct.detail;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

import vn.lordarel.cashiers.ui.groupproduct.adapter.CategoryDetailAdapter;

public final class CategoryDetailFragment_MembersInjector implements MembersInjector<CategoryDetailFragment> {
  private final Provider<CategoryDetailPresenter> presenterProvider;

  private final Provider<EventBus> busProvider;

  private final Provider<CategoryDetailAdapter> adapterProvider;

  public CategoryDetailFragment_MembersInjector(Provider<CategoryDetailPresenter> presenterProvider,
      Provider<EventBus> busProvider, Provider<CategoryDetailAdapter> adapterProvider) {
    this.presenterProvider = presenterProvider;
    this.busProvider = busProvider;
    this.adapterProvider = adapterProvider;
  }

  public static MembersInjector<CategoryDetailFragment> create(
      Provider<CategoryDetailPresenter> presenterProvider, Provider<EventBus> busProvider,
      Provider<CategoryDetailAdapter> adapterProvider) {
    return new CategoryDetailFragment_MembersInjector(presenterProvider, busProvider, adapterProvider);
  }

  @Override
  public void injectMembers(CategoryDetailFragment instance) {
    // Each provider is read once per injection, so injecting the same fragment twice replaces all
    // three fields.
    injectPresenter(instance, presenterProvider.get());
    injectBus(instance, busProvider.get());
    injectAdapter(instance, adapterProvider.get());
  }

  public static void injectPresenter(CategoryDetailFragment instance,
      CategoryDetailPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectBus(CategoryDetailFragment instance, EventBus bus) {
    instance.bus = bus;
  }

  /**
   * A plain assignment with no null check; passing null writes null into the field.
   */
  public static void injectAdapter(CategoryDetailFragment instance, CategoryDetailAdapter adapter) {
    instance.adapter = adapter;
  }
}
