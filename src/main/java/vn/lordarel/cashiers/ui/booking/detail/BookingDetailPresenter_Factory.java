/*
 * Creates BookingDetailPresenter objects on request. The two providers given at construction
 * supply a DataManager and a Context, which get passes, in that order, to a new presenter on every
 * call. create is a static alternative to the constructor.
 */
package vn.lordarel.cashiers.ui.booking.detail;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.DataManager;

public final class BookingDetailPresenter_Factory implements Factory<BookingDetailPresenter> {
  private final Provider<DataManager> mDatamanagerProvider;

  private final Provider<Context> mContextProvider;

  public BookingDetailPresenter_Factory(Provider<DataManager> mDatamanagerProvider,
      Provider<Context> mContextProvider) {
    this.mDatamanagerProvider = mDatamanagerProvider;
    this.mContextProvider = mContextProvider;
  }

  @Override
  public BookingDetailPresenter get() {
    // A new presenter is built per call; whether its DataManager and Context are shared depends on
    // the providers.
    return new BookingDetailPresenter(mDatamanagerProvider.get(), mContextProvider.get());
  }

  public static BookingDetailPresenter_Factory create(Provider<DataManager> mDatamanagerProvider,
      Provider<Context> mContextProvider) {
    return new BookingDetailPresenter_Factory(mDatamanagerProvider, mContextProvider);
  }
}
