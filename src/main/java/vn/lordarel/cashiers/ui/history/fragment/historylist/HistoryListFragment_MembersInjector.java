/*
 * Sets four fields of a HistoryListFragment from Dagger providers: the presenter, the preferences
 * helper, the history adapter and the product adapter. injectMembers reads each provider once per
 * call and passes the value to a static setter. Each setter assigns the field directly, so the
 * field must be reachable from this package. The two adapters come from separate providers, so the
 * fragment gets two distinct adapter objects.
 */
package vn.lordarel.cashiers.ui.history.fragment.historylist;

import dagger.MembersInjector;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.local.PreferencesHelper;
import vn.lordarel.cashiers.ui.history.adapter.HistoryAdapter;
import vn.lordarel.cashiers.ui.history.adapter.ProductAdapter;

public final class HistoryListFragment_MembersInjector implements MembersInjector<HistoryListFragment> {
  private final Provider<HistoryListPresenter> presenterProvider;

  private final Provider<PreferencesHelper> mPreferencesHelperProvider;

  private final Provider<HistoryAdapter> adapterProvider;

  private final Provider<ProductAdapter> productAdapterProvider;

  public HistoryListFragment_MembersInjector(Provider<HistoryListPresenter> presenterProvider,
      Provider<PreferencesHelper> mPreferencesHelperProvider,
      Provider<HistoryAdapter> adapterProvider, Provider<ProductAdapter> productAdapterProvider) {
    this.presenterProvider = presenterProvider;
    this.mPreferencesHelperProvider = mPreferencesHelperProvider;
    this.adapterProvider = adapterProvider;
    this.productAdapterProvider = productAdapterProvider;
  }

  public static MembersInjector<HistoryListFragment> create(
      Provider<HistoryListPresenter> presenterProvider,
      Provider<PreferencesHelper> mPreferencesHelperProvider,
      Provider<HistoryAdapter> adapterProvider, Provider<ProductAdapter> productAdapterProvider) {
    return new HistoryListFragment_MembersInjector(presenterProvider, mPreferencesHelperProvider, adapterProvider, productAdapterProvider);
  }

  @Override
  public void injectMembers(HistoryListFragment instance) {
    // Fields are set in the order presenter, preferences, history adapter, product adapter. If one
    // provider throws, the fields after it stay unset.
    injectPresenter(instance, presenterProvider.get());
    injectMPreferencesHelper(instance, mPreferencesHelperProvider.get());
    injectAdapter(instance, adapterProvider.get());
    injectProductAdapter(instance, productAdapterProvider.get());
  }

  public static void injectPresenter(HistoryListFragment instance, HistoryListPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectMPreferencesHelper(HistoryListFragment instance,
      PreferencesHelper mPreferencesHelper) {
    instance.mPreferencesHelper = mPreferencesHelper;
  }

  public static void injectAdapter(HistoryListFragment instance, HistoryAdapter adapter) {
    instance.adapter = adapter;
  }

  public static void injectProductAdapter(HistoryListFragment instance,
      ProductAdapter productAdapter) {
    // ProductAdapter registers its load-more and product delegates only in setAdapter, so the
    // injected adapter has no delegates of its own until that is called.
    instance.productAdapter = productAdapter;
  }
}
