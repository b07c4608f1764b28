/*
 * Sets the two injected fields of the partnerV2 detail fragment, mPreferencesHelper first and then
 * presenter. Each injectMembers call takes one value from every provider. It assigns each value
 * through a static setter that writes the field directly, so the fields must be visible to this
 * package.
 */
package vn.lordarel.cashiers.ui.partnerV2.detail;

import dagger.MembersInjector;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.local.PreferencesHelper;

public final class PartnerDetailFragment_MembersInjector implements MembersInjector<PartnerDetailFragment> {
  private final Provider<PreferencesHelper> mPreferencesHelperProvider;

  private final Provider<PartnerDetailPresenter> presenterProvider;

  public PartnerDetailFragment_MembersInjector(
      Provider<PreferencesHelper> mPreferencesHelperProvider,
      Provider<PartnerDetailPresenter> presenterProvider) {
    this.mPreferencesHelperProvider = mPreferencesHelperProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<PartnerDetailFragment> create(
      Provider<PreferencesHelper> mPreferencesHelperProvider,
      Provider<PartnerDetailPresenter> presenterProvider) {
    return new PartnerDetailFragment_MembersInjector(mPreferencesHelperProvider, presenterProvider);
  }

  @Override
  public void injectMembers(PartnerDetailFragment instance) {
    // If the preferences provider throws, presenter is not touched. Unlike the detail fragment in
    // partner.fragment.detail, this one has no bus field.
    injectMPreferencesHelper(instance, mPreferencesHelperProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectMPreferencesHelper(PartnerDetailFragment instance,
      PreferencesHelper mPreferencesHelper) {
    instance.mPreferencesHelper = mPreferencesHelper;
  }

  public static void injectPresenter(PartnerDetailFragment instance,
      PartnerDetailPresenter presenter) {
    instance.presenter = presenter;
  }
}
