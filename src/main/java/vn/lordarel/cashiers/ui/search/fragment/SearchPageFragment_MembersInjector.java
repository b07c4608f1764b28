/*
 * Fills three fields of a SearchPageFragment that already exists: its ProductAdapter, DataManager
 * and PreferencesHelper. Nothing here constructs the fragment, so it is built elsewhere first and
 * injectMembers sets the fields afterwards, pulling one value from each provider and handing it to
 * the matching static setter. Each static setter can also fill its single field on its own.
 */
package vn.lordarel.cashiers.ui.search.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.DataManager;
import vn.lordarel.cashiers.data.local.PreferencesHelper;
import vn.lordarel.cashiers.ui.search.adapter.ProductAdapter;

public final class SearchPageFragment_MembersInjector implements MembersInjector<SearchPageFragment> {
  private final Provider<ProductAdapter> adapterProvider;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  public SearchPageFragment_MembersInjector(Provider<ProductAdapter> adapterProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    this.adapterProvider = adapterProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
  }

  public static MembersInjector<SearchPageFragment> create(Provider<ProductAdapter> adapterProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    return new SearchPageFragment_MembersInjector(adapterProvider, dataManagerProvider, preferencesHelperProvider);
  }

  @Override
  public void injectMembers(SearchPageFragment instance) {
    // Fields are set in this fixed order, each from a fresh get(), and the fragment is not fully
    // set up until the last call returns.
    injectAdapter(instance, adapterProvider.get());
    injectDataManager(instance, dataManagerProvider.get());
    injectPreferencesHelper(instance, preferencesHelperProvider.get());
  }

  public static void injectAdapter(SearchPageFragment instance, ProductAdapter adapter) {
    instance.adapter = adapter;
  }

  public static void injectDataManager(SearchPageFragment instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  public static void injectPreferencesHelper(SearchPageFragment instance,
      PreferencesHelper preferencesHelper) {
    instance.preferencesHelper = preferencesHelper;
  }
}
