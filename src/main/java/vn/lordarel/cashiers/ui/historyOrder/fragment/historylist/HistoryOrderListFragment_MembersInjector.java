/*
 * Fills a HistoryOrderListFragment's presenter, adapter and mPreferencesHelper fields from three
 * providers. The constructor and create only store the providers. injectMembers then takes one
 * object from each provider and hands it to a static inject method, which writes that field
 * directly. The static methods are public, so one field can be set without the others.
 */
package vn.lordarel.cashiers.ui.historyOrder.fragment.historylist;

import dagger.MembersInjector;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.local.PreferencesHelper;
import vn.lordarel.cashiers.ui.historyOrder.adapter.HistoryOrderAdapter;

public final class HistoryOrderListFragment_MembersInjector implements MembersInjector<HistoryOrderListFragment> {
  private final Provider<HistoryOrderListPresenter> presenterProvider;

  private final Provider<HistoryOrderAdapter> adapterProvider;

  private final Provider<PreferencesHelper> mPreferencesHelperProvider;

  public HistoryOrderListFragment_MembersInjector(
      Provider<HistoryOrderListPresenter> presenterProvider,
      Provider<HistoryOrderAdapter> adapterProvider,
      Provider<PreferencesHelper> mPreferencesHelperProvider) {
    this.presenterProvider = presenterProvider;
    this.adapterProvider = adapterProvider;
    this.mPreferencesHelperProvider = mPreferencesHelperProvider;
  }

  public static MembersInjector<HistoryOrderListFragment> create(
      Provider<HistoryOrderListPresenter> presenterProvider,
      Provider<HistoryOrderAdapter> adapterProvider,
      Provider<PreferencesHelper> mPreferencesHelperProvider) {
    return new HistoryOrderListFragment_MembersInjector(presenterProvider, adapterProvider, mPreferencesHelperProvider);
  }

  @Override
  public void injectMembers(HistoryOrderListFragment instance) {
    // Each provider is asked once per call, in this order. If one throws, the fields set before it
    // stay set and the later ones keep their old values.
    injectPresenter(instance, presenterProvider.get());
    injectAdapter(instance, adapterProvider.get());
    injectMPreferencesHelper(instance, mPreferencesHelperProvider.get());
  }

  /**
   * Writes the field with no null check, so a null from the provider is stored as is. The
   * fragment's field must stay visible to this package for the assignment to compile.
   */
  public static void injectPresenter(HistoryOrderListFragment instance,
      HistoryOrderListPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectAdapter(HistoryOrderListFragment instance, HistoryOrderAdapter adapter) {
    instance.adapter = adapter;
  }

  /**
   * Same direct write as the other setters; the injector adds no copying or wrapping of the
   * helper.
   */
  public static void injectMPreferencesHelper(HistoryOrderListFragment instance,
      PreferencesHelper mPreferencesHelper) {
    instance.mPreferencesHelper = mPreferencesHelper;
  }
}
