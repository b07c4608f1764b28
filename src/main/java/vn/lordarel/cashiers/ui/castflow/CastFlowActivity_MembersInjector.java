/*
 * Fills the dependency fields of a CastFlowActivity from eight Dagger providers. The constructor
 * or create stores the providers, and nothing is fetched until injectMembers runs. injectMembers
 * then pulls one value from each provider, hands six of them to BaseActivity_MembersInjector's
 * static setters for the inherited fields, and sets presenter, adapterListPartner and
 * mPreferencesHelper through this class's own static setters. The preferences provider is read
 * twice, so the inherited field and mPreferencesHelper hold the same object only when that
 * provider returns one shared instance.
 */
package vn.lordarel.cashiers.ui.castflow;

import android.webkit.WebView;

import dagger.MembersInjector;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.DataManager;
import vn.lordarel.cashiers.data.PrintService;
import vn.lordarel.cashiers.data.local.PreferencesHelper;
import vn.lordarel.cashiers.ui.basic.BaseActivity_MembersInjector;
import vn.lordarel.cashiers.ui.basic.adapter.QuickNoteAdapter;
import vn.lordarel.cashiers.ui.castflow.adapter.PartnerListAdapter;
import vn.lordarel.cashiers.ui.restaurantV2.adapter.PrintWaitingAdapter;

public final class CastFlowActivity_MembersInjector implements MembersInjector<CastFlowActivity> {
  /**
   * The providers are stored without being resolved. None is asked for a value until
   * injectMembers, and a null provider only fails there, with a NullPointerException.
   */
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<PrintWaitingAdapter> printWaitingAdapterProvider;

  private final Provider<PrintService> printServiceProvider;

  private final Provider<WebView> webPrintProvider;

  private final Provider<QuickNoteAdapter> mQuickNoteAdapterProvider;

  private final Provider<CastFlowPresenter> presenterProvider;

  private final Provider<PartnerListAdapter> adapterListPartnerProvider;

  public CastFlowActivity_MembersInjector(
      Provider<DataManager> dataManagerProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<PrintWaitingAdapter> printWaitingAdapterProvider,
      Provider<PrintService> printServiceProvider, Provider<WebView> webPrintProvider,
      Provider<QuickNoteAdapter> mQuickNoteAdapterProvider,
      Provider<CastFlowPresenter> presenterProvider,
      Provider<PartnerListAdapter> adapterListPartnerProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.printWaitingAdapterProvider = printWaitingAdapterProvider;
    this.printServiceProvider = printServiceProvider;
    this.webPrintProvider = webPrintProvider;
    this.mQuickNoteAdapterProvider = mQuickNoteAdapterProvider;
    this.presenterProvider = presenterProvider;
    this.adapterListPartnerProvider = adapterListPartnerProvider;
  }

  /**
   * This static factory does nothing beyond calling the constructor. It hands callers the injector
   * typed as the MembersInjector interface.
   */
  public static MembersInjector<CastFlowActivity> create(
      Provider<DataManager> dataManagerProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<PrintWaitingAdapter> printWaitingAdapterProvider,
      Provider<PrintService> printServiceProvider, Provider<WebView> webPrintProvider,
      Provider<QuickNoteAdapter> mQuickNoteAdapterProvider,
      Provider<CastFlowPresenter> presenterProvider,
      Provider<PartnerListAdapter> adapterListPartnerProvider) {
    return new CastFlowActivity_MembersInjector(dataManagerProvider, preferencesHelperProvider, printWaitingAdapterProvider, printServiceProvider, webPrintProvider, mQuickNoteAdapterProvider, presenterProvider, adapterListPartnerProvider);
  }

  @Override
  public void injectMembers(CastFlowActivity instance) {
    // Inherited fields are set first through the base injector's setters. The other two activity
    // injectors here repeat these same six calls.
    BaseActivity_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
    BaseActivity_MembersInjector.injectPreferencesHelper(instance, preferencesHelperProvider.get());
    BaseActivity_MembersInjector.injectPrintWaitingAdapter(instance, printWaitingAdapterProvider.get());
    BaseActivity_MembersInjector.injectPrintService(instance, printServiceProvider.get());
    BaseActivity_MembersInjector.injectWebPrint(instance, webPrintProvider.get());
    BaseActivity_MembersInjector.injectMQuickNoteAdapter(instance, mQuickNoteAdapterProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectAdapterListPartner(instance, adapterListPartnerProvider.get());
    // This is a second get() on the provider already used for the base PreferencesHelper field.
    // With a binding that creates new objects, this field would differ from the inherited one.
    injectMPreferencesHelper(instance, preferencesHelperProvider.get());
  }

  /**
   * The static setters write package-visible fields directly, with no null check. Other code can
   * use them to set a single field without running the full injection.
   */
  public static void injectPresenter(CastFlowActivity instance, CastFlowPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectAdapterListPartner(CastFlowActivity instance,
      PartnerListAdapter adapterListPartner) {
    instance.adapterListPartner = adapterListPartner;
  }

  public static void injectMPreferencesHelper(CastFlowActivity instance,
      PreferencesHelper mPreferencesHelper) {
    instance.mPreferencesHelper = mPreferencesHelper;
  }
}
