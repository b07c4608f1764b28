/*
 * Fills the four injected fields of a ShopActivity: a shop presenter, a search presenter, a
 * category adapter and a price-list adapter. The constructor keeps one Provider per field, and
 * injectMembers asks each of them for a value and passes it to the matching static setter, which
 * writes the field directly. The setters are static and public, so other code can set a single
 * field without building the injector. Because the fields are written from this class, they cannot
 * be private in ShopActivity.
 */
package vn.lordarel.cashiers.ui.shop;

import dagger.MembersInjector;

import javax.inject.Provider;

import vn.lordarel.cashiers.ui.main.adapter.GroupAdapterV2;
import vn.lordarel.cashiers.ui.pricebookV2.adapter.PriceBookAdapter;
import vn.lordarel.cashiers.ui.search.SearchPresenter;

public final class ShopActivity_MembersInjector implements MembersInjector<ShopActivity> {
  private final Provider<ShopPresenter> presenterShopProvider;

  private final Provider<SearchPresenter> searchPresenterProvider;

  private final Provider<GroupAdapterV2> categoriesAdapterProvider;

  private final Provider<PriceBookAdapter> priceListAdapterProvider;

  public ShopActivity_MembersInjector(Provider<ShopPresenter> presenterShopProvider,
      Provider<SearchPresenter> searchPresenterProvider,
      Provider<GroupAdapterV2> categoriesAdapterProvider,
      Provider<PriceBookAdapter> priceListAdapterProvider) {
    this.presenterShopProvider = presenterShopProvider;
    this.searchPresenterProvider = searchPresenterProvider;
    this.categoriesAdapterProvider = categoriesAdapterProvider;
    this.priceListAdapterProvider = priceListAdapterProvider;
  }

  public static MembersInjector<ShopActivity> create(Provider<ShopPresenter> presenterShopProvider,
      Provider<SearchPresenter> searchPresenterProvider,
      Provider<GroupAdapterV2> categoriesAdapterProvider,
      Provider<PriceBookAdapter> priceListAdapterProvider) {
    return new ShopActivity_MembersInjector(presenterShopProvider, searchPresenterProvider, categoriesAdapterProvider, priceListAdapterProvider);
  }

  /**
   * Nothing stops a second call: it asks every provider again and overwrites all four fields, in
   * the same fixed order of presenter, search presenter, category adapter and price-list adapter.
   */
  @Override
  public void injectMembers(ShopActivity instance) {
    injectPresenterShop(instance, presenterShopProvider.get());
    injectSearchPresenter(instance, searchPresenterProvider.get());
    injectCategoriesAdapter(instance, categoriesAdapterProvider.get());
    injectPriceListAdapter(instance, priceListAdapterProvider.get());
  }

  public static void injectPresenterShop(ShopActivity instance, ShopPresenter presenterShop) {
    instance.presenterShop = presenterShop;
  }

  public static void injectSearchPresenter(ShopActivity instance, SearchPresenter searchPresenter) {
    instance.searchPresenter = searchPresenter;
  }

  public static void injectCategoriesAdapter(ShopActivity instance,
      GroupAdapterV2 categoriesAdapter) {
    instance.categoriesAdapter = categoriesAdapter;
  }

  public static void injectPriceListAdapter(ShopActivity instance,
      PriceBookAdapter priceListAdapter) {
    instance.priceListAdapter = priceListAdapter;
  }
}
