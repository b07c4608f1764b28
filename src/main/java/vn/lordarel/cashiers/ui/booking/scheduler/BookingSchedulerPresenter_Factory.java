/*
 * Builds a BookingSchedulerPresenter for Dagger from two providers, one for a DataManager and one
 * for a Context, held since construction; create is a static form of the constructor.
 */
package vn.lordarel.cashiers.ui.booking.scheduler;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.DataManager;

public final class BookingSchedulerPresenter_Factory implements Factory<BookingSchedulerPresenter> {
  private final Provider<DataManager> mDatamanagerProvider;

  private final Provider<Context> mContextProvider;

  public BookingSchedulerPresenter_Factory(Provider<DataManager> mDatamanagerProvider,
      Provider<Context> mContextProvider) {
    this.mDatamanagerProvider = mDatamanagerProvider;
    this.mContextProvider = mContextProvider;
  }

  @Override
  public BookingSchedulerPresenter get() {
    // Each call asks both providers again and builds a new presenter, with the data manager first
    // and the context second, as the presenter's constructor declares them.
    return new BookingSchedulerPresenter(mDatamanagerProvider.get(), mContextProvider.get());
  }

  public static BookingSchedulerPresenter_Factory create(Provider<DataManager> mDatamanagerProvider,
      Provider<Context> mContextProvider) {
    return new BookingSchedulerPresenter_Factory(mDatamanagerProvider, mContextProvider);
  }
}
