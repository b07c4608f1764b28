/*
 * Sets the presenter and print-code adapter fields of an existing TempPrintCodeFragment for
 * Dagger. The constructor and create only store the two providers. injectMembers fetches one value
 * from each, presenter first, and writes it through the static setters.
 */
package vn.lordarel.cashiers.ui.edit.temp.printcode;

import dagger.MembersInjector;

import javax.inject.Provider;

import vn.lordarel.cashiers.ui.edit.temp.adapter.TempPrintCodeAdapter;

public final class TempPrintCodeFragment_MembersInjector implements MembersInjector<TempPrintCodeFragment> {
  private final Provider<TempPrintCodePresenter> presenterProvider;

  private final Provider<TempPrintCodeAdapter> adapterPrintCodeProvider;

  public TempPrintCodeFragment_MembersInjector(Provider<TempPrintCodePresenter> presenterProvider,
      Provider<TempPrintCodeAdapter> adapterPrintCodeProvider) {
    this.presenterProvider = presenterProvider;
    this.adapterPrintCodeProvider = adapterPrintCodeProvider;
  }

  public static MembersInjector<TempPrintCodeFragment> create(
      Provider<TempPrintCodePresenter> presenterProvider,
      Provider<TempPrintCodeAdapter> adapterPrintCodeProvider) {
    return new TempPrintCodeFragment_MembersInjector(presenterProvider, adapterPrintCodeProvider);
  }

  @Override
  public void injectMembers(TempPrintCodeFragment instance) {
    // Each get() may return a new object unless the provider is scoped, so calling injectMembers
    // again on the same fragment can swap in a different presenter and adapter.
    injectPresenter(instance, presenterProvider.get());
    injectAdapterPrintCode(instance, adapterPrintCodeProvider.get());
  }

  public static void injectPresenter(TempPrintCodeFragment instance,
      TempPrintCodePresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectAdapterPrintCode(TempPrintCodeFragment instance,
      TempPrintCodeAdapter adapterPrintCode) {
    instance.adapterPrintCode = adapterPrintCode;
  }
}
