/*
 * Sets three fields on an existing SearchPageFragmentV2: a ProductAdapter of the same type
 * SearchPageFragment gets, the DataManager and the PreferencesHelper. injectMembers draws one
 * value from each provider in turn and passes it to the matching static setter, which writes the
 * field directly. The setters can also be used alone to fill a single field. The fragment is never
 * constructed here.
 */
package vn.lordarel.cashiers.ui.searchv2.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.DataManager;
import vn.lordarel.cashiers.data.local.PreferencesHelper;
import vn.lordarel.cashiers.ui.search.adapter.ProductAdapter;

public final class SearchPageFragmentV2_MembersInjector implements MembersInjector<SearchPageFragmentV2> {
  private final Provider<ProductAdapter> adapterProvider;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  public SearchPageFragmentV2_MembersInjector(Provider<ProductAdapter> adapterProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    this.adapterProvider = adapterProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
  }

  public static MembersInjector<SearchPageFragmentV2> create(
      Provider<ProductAdapter> adapterProvider, Provider<DataManager> dataManagerProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    return new SearchPageFragmentV2_MembersInjector(adapterProvider, dataManagerProvider, preferencesHelperProvider);
  }

  @Override
  public void injectMembers(SearchPageFragmentV2 instance) {
    // The order is fixed: adapter, data manager, preferences. Whether this adapter is shared with
    // other fragments depends only on how its provider is bound, not on this class.
    injectAdapter(instance, adapterProvider.get());
    injectDataManager(instance, dataManagerProvider.get());
    injectPreferencesHelper(instance, preferencesHelperProvider.get());
  }

  public static void injectAdapter(SearchPageFragmentV2 instance, ProductAdapter adapter) {
    instance.adapter = adapter;
  }

  public static void injectDataManager(SearchPageFragmentV2 instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  public static void injectPreferencesHelper(SearchPageFragmentV2 instance,
      PreferencesHelper preferencesHelper) {
    instance.preferencesHelper = preferencesHelper;
  }
}
