/*
 * Writes a PreferencesHelper into an existing SearchSelfPageFragment. The fragment asks for this
 * in setLayout through activityComponent.inject(this). The helper must be in place before
 * createVariableView builds the product delegate that uses it.
 */
package vn.lordarel.cashiers.ui.searchself.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.local.PreferencesHelper;

public final class SearchSelfPageFragment_MembersInjector implements MembersInjector<SearchSelfPageFragment> {
  private final Provider<PreferencesHelper> preferencesHelperProvider;

  public SearchSelfPageFragment_MembersInjector(
      Provider<PreferencesHelper> preferencesHelperProvider) {
    this.preferencesHelperProvider = preferencesHelperProvider;
  }

  public static MembersInjector<SearchSelfPageFragment> create(
      Provider<PreferencesHelper> preferencesHelperProvider) {
    return new SearchSelfPageFragment_MembersInjector(preferencesHelperProvider);
  }

  @Override
  public void injectMembers(SearchSelfPageFragment instance) {
    injectPreferencesHelper(instance, preferencesHelperProvider.get());
  }

  public static void injectPreferencesHelper(SearchSelfPageFragment instance,
      PreferencesHelper preferencesHelper) {
    // A plain field write, so a later call replaces the helper.
    instance.preferencesHelper = preferencesHelper;
  }
}
