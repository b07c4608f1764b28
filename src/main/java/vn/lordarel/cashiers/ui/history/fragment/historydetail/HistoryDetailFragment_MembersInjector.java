/*
 * Sets two fields of a HistoryDetailFragment from Dagger providers: the preferences helper and the
 * presenter. injectMembers reads each provider once per call and hands the value to a static
 * setter that assigns the field directly. The setters can also be called alone to set one field.
 */
package vn.lordarel.cashiers.ui.history.fragment.historydetail;

import dagger.MembersInjector;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.local.PreferencesHelper;

public final class HistoryDetailFragment_MembersInjector implements MembersInjector<HistoryDetailFragment> {
  private final Provider<PreferencesHelper> mPreferencesHelperProvider;

  private final Provider<HistoryDetailPresenter> presenterProvider;

  public HistoryDetailFragment_MembersInjector(
      Provider<PreferencesHelper> mPreferencesHelperProvider,
      Provider<HistoryDetailPresenter> presenterProvider) {
    this.mPreferencesHelperProvider = mPreferencesHelperProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<HistoryDetailFragment> create(
      Provider<PreferencesHelper> mPreferencesHelperProvider,
      Provider<HistoryDetailPresenter> presenterProvider) {
    return new HistoryDetailFragment_MembersInjector(mPreferencesHelperProvider, presenterProvider);
  }

  @Override
  public void injectMembers(HistoryDetailFragment instance) {
    // The preferences helper is set before the presenter. If its provider throws, the presenter
    // stays unset. HistoryDetailPresenter takes no constructor arguments, so its provider has
    // nothing else to supply.
    injectMPreferencesHelper(instance, mPreferencesHelperProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectMPreferencesHelper(HistoryDetailFragment instance,
      PreferencesHelper mPreferencesHelper) {
    instance.mPreferencesHelper = mPreferencesHelper;
  }

  public static void injectPresenter(HistoryDetailFragment instance,
      HistoryDetailPresenter presenter) {
    instance.presenter = presenter;
  }
}
