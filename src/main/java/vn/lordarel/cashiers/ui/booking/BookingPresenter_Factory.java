/*
 * Builds BookingPresenter instances for Dagger. It holds providers for a DataManager and a
 * Context, and each get call asks both for a value and passes them to the constructor. The static
 * create method only wraps the constructor.
 */
package vn.lordarel.cashiers.ui.booking;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.DataManager;

public final class BookingPresenter_Factory implements Factory<BookingPresenter> {
  private final Provider<DataManager> mDatamanagerProvider;

  private final Provider<Context> mContextProvider;

  public BookingPresenter_Factory(Provider<DataManager> mDatamanagerProvider,
      Provider<Context> mContextProvider) {
    this.mDatamanagerProvider = mDatamanagerProvider;
    this.mContextProvider = mContextProvider;
  }

  @Override
  public BookingPresenter get() {
    // The arguments follow the constructor's order, DataManager first; both providers are asked
    // again on every call.
    return new BookingPresenter(mDatamanagerProvider.get(), mContextProvider.get());
  }

  public static BookingPresenter_Factory create(Provider<DataManager> mDatamanagerProvider,
      Provider<Context> mContextProvider) {
    return new BookingPresenter_Factory(mDatamanagerProvider, mContextProvider);
  }
}
