/*
 * Sets an InventoryListFragment's presenter and InventoryAdapter from two stored providers.
 * injectMembers fetches the presenter first, then the adapter, and writes each field through its
 * static setter.
 */
package vn.lordarel.cashiers.ui.inventory.fragment.InventoryList;

import dagger.MembersInjector;

import javax.inject.Provider;

import vn.lordarel.cashiers.ui.inventory.adapter.InventoryAdapter;

public final class InventoryListFragment_MembersInjector implements MembersInjector<InventoryListFragment> {
  private final Provider<InventoryListPresenter> presenterProvider;

  private final Provider<InventoryAdapter> adapterProvider;

  public InventoryListFragment_MembersInjector(Provider<InventoryListPresenter> presenterProvider,
      Provider<InventoryAdapter> adapterProvider) {
    this.presenterProvider = presenterProvider;
    this.adapterProvider = adapterProvider;
  }

  public static MembersInjector<InventoryListFragment> create(
      Provider<InventoryListPresenter> presenterProvider,
      Provider<InventoryAdapter> adapterProvider) {
    return new InventoryListFragment_MembersInjector(presenterProvider, adapterProvider);
  }

  @Override
  public void injectMembers(InventoryListFragment instance) {
    injectPresenter(instance, presenterProvider.get());
    // The presenter is already assigned if this get() throws.
    injectAdapter(instance, adapterProvider.get());
  }

  public static void injectPresenter(InventoryListFragment instance,
      InventoryListPresenter presenter) {
    instance.presenter = presenter;
  }

  /**
   * InventoryAdapter gets its LoadMore and row delegates only from listener(...). The instance
   * injected here has none from its constructor.
   */
  public static void injectAdapter(InventoryListFragment instance, InventoryAdapter adapter) {
    instance.adapter = adapter;
  }
}
