/*
 * Fills the four injected fields of a PriceBookDetailFragment: the product-list adapter, the
 * search-result adapter, the presenter and the event bus. injectMembers takes one value from each
 * provider in that order and writes each through a static setter, which assigns the field directly
 * and so needs it to be non-private.
 */
package vn.lordarel.cashiers.ui.pricebookV2.fragment.pricebookDetail;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

import vn.lordarel.cashiers.ui.history.adapter.ProductAdapter;
import vn.lordarel.cashiers.ui.pricebookV2.adapter.PriceBookDetailAdapter;

public final class PriceBookDetailFragment_MembersInjector implements MembersInjector<PriceBookDetailFragment> {
  private final Provider<PriceBookDetailAdapter> adapterProductProvider;

  /**
   * The search adapter is a ProductAdapter from the history screen's adapter package, not one of
   * the price-book adapters.
   */
  private final Provider<ProductAdapter> adapterSearchProductProvider;

  private final Provider<PriceBookDetailPresenter> presenterProvider;

  private final Provider<EventBus> busProvider;

  public PriceBookDetailFragment_MembersInjector(
      Provider<PriceBookDetailAdapter> adapterProductProvider,
      Provider<ProductAdapter> adapterSearchProductProvider,
      Provider<PriceBookDetailPresenter> presenterProvider, Provider<EventBus> busProvider) {
    this.adapterProductProvider = adapterProductProvider;
    this.adapterSearchProductProvider = adapterSearchProductProvider;
    this.presenterProvider = presenterProvider;
    this.busProvider = busProvider;
  }

  public static MembersInjector<PriceBookDetailFragment> create(
      Provider<PriceBookDetailAdapter> adapterProductProvider,
      Provider<ProductAdapter> adapterSearchProductProvider,
      Provider<PriceBookDetailPresenter> presenterProvider, Provider<EventBus> busProvider) {
    return new PriceBookDetailFragment_MembersInjector(adapterProductProvider, adapterSearchProductProvider, presenterProvider, busProvider);
  }

  @Override
  public void injectMembers(PriceBookDetailFragment instance) {
    // PriceBookDetailAdapter arrives without its delegates, so listener(treeView, ...) must be
    // called once. Before that call, changeTreeView() only redraws, because the delegate it
    // updates is still null.
    injectAdapterProduct(instance, adapterProductProvider.get());
    injectAdapterSearchProduct(instance, adapterSearchProductProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectBus(instance, busProvider.get());
  }

  /**
   * Each setter can set a single field on its own, for example to replace the adapter without
   * touching the bus.
   */
  public static void injectAdapterProduct(PriceBookDetailFragment instance,
      PriceBookDetailAdapter adapterProduct) {
    instance.adapterProduct = adapterProduct;
  }

  public static void injectAdapterSearchProduct(PriceBookDetailFragment instance,
      ProductAdapter adapterSearchProduct) {
    instance.adapterSearchProduct = adapterSearchProduct;
  }

  public static void injectPresenter(PriceBookDetailFragment instance,
      PriceBookDetailPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectBus(PriceBookDetailFragment instance, EventBus bus) {
    instance.bus = bus;
  }
}
