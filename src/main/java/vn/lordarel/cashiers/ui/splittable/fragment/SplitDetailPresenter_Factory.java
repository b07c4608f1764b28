/*
 * Builds a new SplitDetailPresenter on each get(), passing whatever DataManager its single
 * provider returns at that moment. create() only wraps the provider and fetches nothing.
 */
package vn.lordarel.cashiers.ui.splittable.fragment;

import dagger.internal.Factory;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.DataManager;

public final class SplitDetailPresenter_Factory implements Factory<SplitDetailPresenter> {
  private final Provider<DataManager> mDatamanagerProvider;

  public SplitDetailPresenter_Factory(Provider<DataManager> mDatamanagerProvider) {
    this.mDatamanagerProvider = mDatamanagerProvider;
  }

  @Override
  public SplitDetailPresenter get() {
    return new SplitDetailPresenter(mDatamanagerProvider.get());
  }

  public static SplitDetailPresenter_Factory create(Provider<DataManager> mDatamanagerProvider) {
    return new SplitDetailPresenter_Factory(mDatamanagerProvider);
  }
}
