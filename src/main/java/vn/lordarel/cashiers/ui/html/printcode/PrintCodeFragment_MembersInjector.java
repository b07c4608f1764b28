/*
 * Sets a PrintCodeFragment's presenter and PrintCodeAdapter from two stored providers.
 * injectMembers fetches the presenter first, then the adapter. Each static setter writes one field
 * directly.
 */
package vn.lordarel.cashiers.ui.html.printcode;

import dagger.MembersInjector;

import javax.inject.Provider;

import vn.lordarel.cashiers.ui.html.adapter.PrintCodeAdapter;

public final class PrintCodeFragment_MembersInjector implements MembersInjector<PrintCodeFragment> {
  private final Provider<PrintCodePresenter> presenterProvider;

  private final Provider<PrintCodeAdapter> adapterPrintCodeProvider;

  public PrintCodeFragment_MembersInjector(Provider<PrintCodePresenter> presenterProvider,
      Provider<PrintCodeAdapter> adapterPrintCodeProvider) {
    this.presenterProvider = presenterProvider;
    this.adapterPrintCodeProvider = adapterPrintCodeProvider;
  }

  public static MembersInjector<PrintCodeFragment> create(
      Provider<PrintCodePresenter> presenterProvider,
      Provider<PrintCodeAdapter> adapterPrintCodeProvider) {
    return new PrintCodeFragment_MembersInjector(presenterProvider, adapterPrintCodeProvider);
  }

  @Override
  public void injectMembers(PrintCodeFragment instance) {
    // One get() per provider per injection. A failure in the adapter provider leaves the presenter
    // already set.
    injectPresenter(instance, presenterProvider.get());
    injectAdapterPrintCode(instance, adapterPrintCodeProvider.get());
  }

  public static void injectPresenter(PrintCodeFragment instance, PrintCodePresenter presenter) {
    instance.presenter = presenter;
  }

  /**
   * The PrintCodeAdapter arrives without any delegate added by its constructor. Its
   * PrintCodeAdapterDelegate, with the click action, is added only when listener(...) is called on
   * it.
   */
  public static void injectAdapterPrintCode(PrintCodeFragment instance,
      PrintCodeAdapter adapterPrintCode) {
    instance.adapterPrintCode = adapterPrintCode;
  }
}
