/*
 * Supplies RegisterPresenter instances to Dagger. Each get() call builds a fresh presenter around
 * the DataManager its provider returns at that moment, and create is a static shortcut for the
 * constructor.
 */
package vn.lordarel.cashiers.ui.register;

import dagger.internal.Factory;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.DataManager;

public final class RegisterPresenter_Factory implements Factory<RegisterPresenter> {
  private final Provider<DataManager> mDataManagerProvider;

  public RegisterPresenter_Factory(Provider<DataManager> mDataManagerProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
  }

  @Override
  public RegisterPresenter get() {
    // A new presenter is built on every call; only the DataManager may be shared, and that depends
    // on how the provider is scoped.
    return new RegisterPresenter(mDataManagerProvider.get());
  }

  public static RegisterPresenter_Factory create(Provider<DataManager> mDataManagerProvider) {
    return new RegisterPresenter_Factory(mDataManagerProvider);
  }
}
