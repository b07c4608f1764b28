/*
 * Gives an InstitutePriceListNormalFragment its presenter and nothing else. injectMembers fetches
 * one presenter from the provider and stores it via injectPresenter, which writes the field
 * directly.
 */
package vn.lordarel.cashiers.ui.pricebookV2.fragment.institutepricelistnormal;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InstitutePriceListNormalFragment_MembersInjector implements MembersInjector<InstitutePriceListNormalFragment> {
  private final Provider<InstitutePriceListNormalPresenter> presenterProvider;

  public InstitutePriceListNormalFragment_MembersInjector(
      Provider<InstitutePriceListNormalPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<InstitutePriceListNormalFragment> create(
      Provider<InstitutePriceListNormalPresenter> presenterProvider) {
    return new InstitutePriceListNormalFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(InstitutePriceListNormalFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(InstitutePriceListNormalFragment instance,
      InstitutePriceListNormalPresenter presenter) {
    // Only the reference is stored; this does not attach the fragment as the presenter's view, and
    // a later injection replaces the field.
    instance.presenter = presenter;
  }
}
