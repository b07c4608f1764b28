/*
 * Fills the presenter field of a BookingSchedulerFragment. injectMembers takes a presenter from
 * its provider and hands it to injectPresenter, which can also be called on its own with a
 * presenter built elsewhere.
 */
package vn.lordarel.cashiers.ui.booking.scheduler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BookingSchedulerFragment_MembersInjector implements MembersInjector<BookingSchedulerFragment> {
  private final Provider<BookingSchedulerPresenter> presenterProvider;

  public BookingSchedulerFragment_MembersInjector(
      Provider<BookingSchedulerPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<BookingSchedulerFragment> create(
      Provider<BookingSchedulerPresenter> presenterProvider) {
    return new BookingSchedulerFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(BookingSchedulerFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(BookingSchedulerFragment instance,
      BookingSchedulerPresenter presenter) {
    // Direct field write that replaces any presenter set earlier; the field must be reachable from
    // this package.
    instance.presenter = presenter;
  }
}
