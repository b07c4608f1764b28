/*
 * Builds GroupBookPresenter, which has no constructor dependencies. Each get returns a new
 * instance, and create takes no arguments.
 */
package vn.lordarel.cashiers.ui.groupbook;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GroupBookPresenter_Factory implements Factory<GroupBookPresenter> {
  public GroupBookPresenter_Factory() {
  }

  @Override
  public GroupBookPresenter get() {
    return new GroupBookPresenter();
  }

  public static GroupBookPresenter_Factory create() {
    return new GroupBookPresenter_Factory();
  }
}
