/*
 * Sets the presenter and the category adapter on a MenuOverAllFragment, taking each from its
 * stored provider when injectMembers runs, presenter first. The static inject methods each assign
 * one field and nothing else.
 */
package vn.lordarel.cashiers.ui.menuv2.overall;

import dagger.MembersInjector;

import javax.inject.Provider;

import vn.lordarel.cashiers.ui.groupproduct.adapter.CategoryAdapter;

public final class MenuOverAllFragment_MembersInjector implements MembersInjector<MenuOverAllFragment> {
  private final Provider<MenuOverAllPresenter> presenterProvider;

  private final Provider<CategoryAdapter> categoryAdapterProvider;

  public MenuOverAllFragment_MembersInjector(Provider<MenuOverAllPresenter> presenterProvider,
      Provider<CategoryAdapter> categoryAdapterProvider) {
    this.presenterProvider = presenterProvider;
    this.categoryAdapterProvider = categoryAdapterProvider;
  }

  public static MembersInjector<MenuOverAllFragment> create(
      Provider<MenuOverAllPresenter> presenterProvider,
      Provider<CategoryAdapter> categoryAdapterProvider) {
    return new MenuOverAllFragment_MembersInjector(presenterProvider, categoryAdapterProvider);
  }

  /**
   * Each call asks both providers again. If the presenter provider throws, the adapter field keeps
   * its previous value.
   */
  @Override
  public void injectMembers(MenuOverAllFragment instance) {
    injectPresenter(instance, presenterProvider.get());
    injectCategoryAdapter(instance, categoryAdapterProvider.get());
  }

  /**
   * Assigns the backing field of the fragment's lateinit property. Kotlin exposes that field with
   * the property's own visibility, which is what makes this direct write possible.
   */
  public static void injectPresenter(MenuOverAllFragment instance, MenuOverAllPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectCategoryAdapter(MenuOverAllFragment instance,
      CategoryAdapter categoryAdapter) {
    instance.categoryAdapter = categoryAdapter;
  }
}
