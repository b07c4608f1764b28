/*
 * Sets the three injected fields of an existing SearchPageFragmentOneProduct: a
 * SearchOneProductAdapter, the DataManager and the PreferencesHelper. injectMembers draws one
 * value per provider and passes each to its static setter. The setters write straight into the
 * fragment's fields, so those fields must be reachable from this package. The fragment has to be
 * constructed before any of this runs.
 */
package vn.lordarel.cashiers.ui.searchoneproduct.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.DataManager;
import vn.lordarel.cashiers.data.local.PreferencesHelper;
import vn.lordarel.cashiers.ui.searchoneproduct.adapter.SearchOneProductAdapter;

public final class SearchPageFragmentOneProduct_MembersInjector implements MembersInjector<SearchPageFragmentOneProduct> {
  private final Provider<SearchOneProductAdapter> adapterProvider;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  public SearchPageFragmentOneProduct_MembersInjector(
      Provider<SearchOneProductAdapter> adapterProvider, Provider<DataManager> dataManagerProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    this.adapterProvider = adapterProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
  }

  public static MembersInjector<SearchPageFragmentOneProduct> create(
      Provider<SearchOneProductAdapter> adapterProvider, Provider<DataManager> dataManagerProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    return new SearchPageFragmentOneProduct_MembersInjector(adapterProvider, dataManagerProvider, preferencesHelperProvider);
  }

  @Override
  public void injectMembers(SearchPageFragmentOneProduct instance) {
    // Set in a fixed order, adapter first. Each get() may return a new or a shared object
    // depending on how the provider was bound, so two fragments are not promised the same adapter.
    injectAdapter(instance, adapterProvider.get());
    injectDataManager(instance, dataManagerProvider.get());
    injectPreferencesHelper(instance, preferencesHelperProvider.get());
  }

  public static void injectAdapter(SearchPageFragmentOneProduct instance,
      SearchOneProductAdapter adapter) {
    // Calling a setter again replaces the current value.
    instance.adapter = adapter;
  }

  public static void injectDataManager(SearchPageFragmentOneProduct instance,
      DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  public static void injectPreferencesHelper(SearchPageFragmentOneProduct instance,
      PreferencesHelper preferencesHelper) {
    instance.preferencesHelper = preferencesHelper;
  }
}
