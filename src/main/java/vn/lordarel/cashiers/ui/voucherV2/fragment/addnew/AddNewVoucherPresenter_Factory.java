/*
 * Builds an AddNewVoucherPresenter from a DataManager and a Context. get asks both providers only
 * when called and passes their values by position to the presenter's constructor. create is a
 * static shorthand for the constructor.
 */
package vn.lordarel.cashiers.ui.voucherV2.fragment.addnew;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.DataManager;

public final class AddNewVoucherPresenter_Factory implements Factory<AddNewVoucherPresenter> {
  private final Provider<DataManager> mDataManagerProvider;

  private final Provider<Context> mContextProvider;

  public AddNewVoucherPresenter_Factory(Provider<DataManager> mDataManagerProvider,
      Provider<Context> mContextProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
    this.mContextProvider = mContextProvider;
  }

  @Override
  public AddNewVoucherPresenter get() {
    // Each call constructs a new presenter, even when the providers return the same dependencies.
    return new AddNewVoucherPresenter(mDataManagerProvider.get(), mContextProvider.get());
  }

  public static AddNewVoucherPresenter_Factory create(Provider<DataManager> mDataManagerProvider,
      Provider<Context> mContextProvider) {
    return new AddNewVoucherPresenter_Factory(mDataManagerProvider, mContextProvider);
  }
}
