/*
 * Injects a ProductOfPriceBookFragment with two list adapters, a presenter and the event bus.
 * injectMembers fetches each value from its provider in the order price-book adapter, presenter,
 * product adapter, bus, and stores it through a static setter that writes the field directly.
 */
package vn.lordarel.cashiers.ui.pricebookV2.fragment.pricebookProductView;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

import vn.lordarel.cashiers.ui.pricebookV2.adapter.PriceBookAdapter;
import vn.lordarel.cashiers.ui.pricebookV2.adapter.ProductOfPriceListAdapter;
import vn.lordarel.cashiers.ui.pricebookV2.fragment.pricebooklistV2fragment.ProductOfPriceBookPresenter;

public final class ProductOfPriceBookFragment_MembersInjector implements MembersInjector<ProductOfPriceBookFragment> {
  /**
   * priceListAdapter is the price-book chooser (PriceBookAdapter) and adapter is the product list
   * (ProductOfPriceListAdapter). Both register their load-more and row delegates only in
   * listener(), and each extra call adds them again.
   */
  private final Provider<PriceBookAdapter> priceListAdapterProvider;

  /**
   * The presenter type comes from the pricebooklistV2fragment package, not from this fragment's
   * own package, which is why it is imported.
   */
  private final Provider<ProductOfPriceBookPresenter> presenterProvider;

  private final Provider<ProductOfPriceListAdapter> adapterProvider;

  private final Provider<EventBus> busProvider;

  public ProductOfPriceBookFragment_MembersInjector(
      Provider<PriceBookAdapter> priceListAdapterProvider,
      Provider<ProductOfPriceBookPresenter> presenterProvider,
      Provider<ProductOfPriceListAdapter> adapterProvider, Provider<EventBus> busProvider) {
    this.priceListAdapterProvider = priceListAdapterProvider;
    this.presenterProvider = presenterProvider;
    this.adapterProvider = adapterProvider;
    this.busProvider = busProvider;
  }

  public static MembersInjector<ProductOfPriceBookFragment> create(
      Provider<PriceBookAdapter> priceListAdapterProvider,
      Provider<ProductOfPriceBookPresenter> presenterProvider,
      Provider<ProductOfPriceListAdapter> adapterProvider, Provider<EventBus> busProvider) {
    return new ProductOfPriceBookFragment_MembersInjector(priceListAdapterProvider, presenterProvider, adapterProvider, busProvider);
  }

  @Override
  public void injectMembers(ProductOfPriceBookFragment instance) {
    // Each setter touches only its own field, so the order of these four calls has no effect on
    // the result.
    injectPriceListAdapter(instance, priceListAdapterProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectAdapter(instance, adapterProvider.get());
    injectBus(instance, busProvider.get());
  }

  public static void injectPriceListAdapter(ProductOfPriceBookFragment instance,
      PriceBookAdapter priceListAdapter) {
    instance.priceListAdapter = priceListAdapter;
  }

  public static void injectPresenter(ProductOfPriceBookFragment instance,
      ProductOfPriceBookPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectAdapter(ProductOfPriceBookFragment instance,
      ProductOfPriceListAdapter adapter) {
    instance.adapter = adapter;
  }

  public static void injectBus(ProductOfPriceBookFragment instance, EventBus bus) {
    instance.bus = bus;
  }
}
