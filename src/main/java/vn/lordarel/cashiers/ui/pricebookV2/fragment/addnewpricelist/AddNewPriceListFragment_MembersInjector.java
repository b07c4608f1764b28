/*
 * Assigns the two presenters of an AddNewPriceListFragment. injectMembers takes the
 * AddNewPriceListPresenter first and then a PartnerDetailPresenter, each from its own provider,
 * and writes them through static setters straight into the fragment's fields.
 */
package vn.lordarel.cashiers.ui.pricebookV2.fragment.addnewpricelist;

import dagger.MembersInjector;

import javax.inject.Provider;

import vn.lordarel.cashiers.ui.partnerV2.detail.PartnerDetailPresenter;

public final class AddNewPriceListFragment_MembersInjector implements MembersInjector<AddNewPriceListFragment> {
  private final Provider<AddNewPriceListPresenter> presenterProvider;

  /**
   * The field it fills is named partnerGroupPresenter, but its type is PartnerDetailPresenter from
   * the partner detail package; the setter name follows the field.
   */
  private final Provider<PartnerDetailPresenter> partnerGroupPresenterProvider;

  public AddNewPriceListFragment_MembersInjector(
      Provider<AddNewPriceListPresenter> presenterProvider,
      Provider<PartnerDetailPresenter> partnerGroupPresenterProvider) {
    this.presenterProvider = presenterProvider;
    this.partnerGroupPresenterProvider = partnerGroupPresenterProvider;
  }

  public static MembersInjector<AddNewPriceListFragment> create(
      Provider<AddNewPriceListPresenter> presenterProvider,
      Provider<PartnerDetailPresenter> partnerGroupPresenterProvider) {
    return new AddNewPriceListFragment_MembersInjector(presenterProvider, partnerGroupPresenterProvider);
  }

  @Override
  public void injectMembers(AddNewPriceListFragment instance) {
    injectPresenter(instance, presenterProvider.get());
    injectPartnerGroupPresenter(instance, partnerGroupPresenterProvider.get());
  }

  public static void injectPresenter(AddNewPriceListFragment instance,
      AddNewPriceListPresenter presenter) {
    instance.presenter = presenter;
  }

  /**
   * Like the other setter it writes the field directly, so the field must not be private.
   */
  public static void injectPartnerGroupPresenter(AddNewPriceListFragment instance,
      PartnerDetailPresenter partnerGroupPresenter) {
    instance.partnerGroupPresenter = partnerGroupPresenter;
  }
}
