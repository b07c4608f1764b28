/*
 * Assigns a BookingDetailFragment's presenter field. injectMembers fetches a presenter from the
 * provider and passes it to the static injectPresenter, which writes the field directly, so that
 * field must stay visible to this package.
 */
package vn.lordarel.cashiers.ui.booking.detail;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BookingDetailFragment_MembersInjector implements MembersInjector<BookingDetailFragment> {
  private final Provider<BookingDetailPresenter> presenterProvider;

  public BookingDetailFragment_MembersInjector(Provider<BookingDetailPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<BookingDetailFragment> create(
      Provider<BookingDetailPresenter> presenterProvider) {
    return new BookingDetailFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(BookingDetailFragment instance) {
    // Each call fetches a presenter again, so a second injection may store a different instance,
    // depending on how the provider is scoped.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(BookingDetailFragment instance,
      BookingDetailPresenter presenter) {
    instance.presenter = presenter;
  }
}
