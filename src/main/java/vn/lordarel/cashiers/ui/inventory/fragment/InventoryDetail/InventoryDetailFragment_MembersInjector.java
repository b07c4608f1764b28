/*
 * Sets an InventoryDetailFragment's adapter and presenter from two stored providers. injectMembers
 * fetches the adapter first, then the presenter, and each static setter writes one field.
 */
package vn.lordarel.cashiers.ui.inventory.fragment.InventoryDetail;

import dagger.MembersInjector;

import javax.inject.Provider;

import vn.lordarel.cashiers.ui.inventory.adapter.InventoryDetailAdapter;

public final class InventoryDetailFragment_MembersInjector implements MembersInjector<InventoryDetailFragment> {
  private final Provider<InventoryDetailAdapter> adapterProvider;

  private final Provider<InventoryDetailPresenter> presenterProvider;

  public InventoryDetailFragment_MembersInjector(Provider<InventoryDetailAdapter> adapterProvider,
      Provider<InventoryDetailPresenter> presenterProvider) {
    this.adapterProvider = adapterProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<InventoryDetailFragment> create(
      Provider<InventoryDetailAdapter> adapterProvider,
      Provider<InventoryDetailPresenter> presenterProvider) {
    return new InventoryDetailFragment_MembersInjector(adapterProvider, presenterProvider);
  }

  @Override
  public void injectMembers(InventoryDetailFragment instance) {
    // The adapter is set before the presenter. A failure in the presenter provider leaves only the
    // adapter set.
    injectAdapter(instance, adapterProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * The adapter's constructor adds no delegate. listener(...) adds the LoadMore delegate and then
   * the detail-row delegate, so neither is present until it is called.
   */
  public static void injectAdapter(InventoryDetailFragment instance,
      InventoryDetailAdapter adapter) {
    instance.adapter = adapter;
  }

  public static void injectPresenter(InventoryDetailFragment instance,
      InventoryDetailPresenter presenter) {
    instance.presenter = presenter;
  }
}
