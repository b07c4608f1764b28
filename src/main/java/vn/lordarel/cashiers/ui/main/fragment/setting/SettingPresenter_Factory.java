/*
 * Creates a new SettingPresenter on each get call. The presenter needs no dependencies, so no
 * providers are held.
 */
package vn.lordarel.cashiers.ui.main.fragment.setting;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingPresenter_Factory implements Factory<SettingPresenter> {
  public SettingPresenter_Factory() {
  }

  @Override
  public SettingPresenter get() {
    return new SettingPresenter();
  }

  public static SettingPresenter_Factory create() {
    return new SettingPresenter_Factory();
  }
}
