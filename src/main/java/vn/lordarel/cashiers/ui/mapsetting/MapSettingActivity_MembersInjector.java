/*
 * Fills MapSettingActivity's presenter field from a Provider of MapSettingPresenter. injectMembers
 * asks the provider on each call, and the static injectPresenter lets a caller assign a presenter
 * it already holds.
 */
package vn.lordarel.cashiers.ui.mapsetting;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MapSettingActivity_MembersInjector implements MembersInjector<MapSettingActivity> {
  private final Provider<MapSettingPresenter> presenterProvider;

  public MapSettingActivity_MembersInjector(Provider<MapSettingPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MapSettingActivity> create(
      Provider<MapSettingPresenter> presenterProvider) {
    return new MapSettingActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(MapSettingActivity instance) {
    // The provider is asked here rather than in the constructor, so the presenter is resolved only
    // when an activity is injected.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(MapSettingActivity instance, MapSettingPresenter presenter) {
    instance.presenter = presenter;
  }
}
