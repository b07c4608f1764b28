/*
 * Writes a CastFlowDetailPresenter into the detatailCastFlowPresenter field of an existing
 * CastFlowPresenter. It does this either through injectMembers, with the provider held since
 * construction, or through the static setter, which CastFlowPresenter_Factory calls right after
 * construction.
 */
package vn.lordarel.cashiers.ui.castflow;

import dagger.MembersInjector;

import javax.inject.Provider;

import vn.lordarel.cashiers.ui.castflow.fragment.details.CastFlowDetailPresenter;

public final class CastFlowPresenter_MembersInjector implements MembersInjector<CastFlowPresenter> {
  private final Provider<CastFlowDetailPresenter> detatailCastFlowPresenterProvider;

  public CastFlowPresenter_MembersInjector(
      Provider<CastFlowDetailPresenter> detatailCastFlowPresenterProvider) {
    this.detatailCastFlowPresenterProvider = detatailCastFlowPresenterProvider;
  }

  public static MembersInjector<CastFlowPresenter> create(
      Provider<CastFlowDetailPresenter> detatailCastFlowPresenterProvider) {
    return new CastFlowPresenter_MembersInjector(detatailCastFlowPresenterProvider);
  }

  @Override
  public void injectMembers(CastFlowPresenter instance) {
    injectDetatailCastFlowPresenter(instance, detatailCastFlowPresenterProvider.get());
  }

  public static void injectDetatailCastFlowPresenter(CastFlowPresenter instance,
      CastFlowDetailPresenter detatailCastFlowPresenter) {
    // A direct assignment, so the field must be visible from this package; a second call replaces
    // the earlier presenter.
    instance.detatailCastFlowPresenter = detatailCastFlowPresenter;
  }
}
