/*
 * Fills the injectable fields of a RetailActivity under Dagger's MembersInjector contract. It
 * keeps one Provider per dependency, and injectMembers reads each provider once and writes the
 * result into the activity. The six fields declared on the base activity are set through
 * BaseActivity_MembersInjector's static helpers. The retail-specific presenter and event bus are
 * then set through this class's own static helpers.
 */
package vn.lordarel.cashiers.ui.retail;

import android.webkit.WebView;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

import vn.lordarel.cashiers.data.DataManager;
import vn.lordarel.cashiers.data.PrintService;
import vn.lordarel.cashiers.data.local.PreferencesHelper;
import vn.lordarel.cashiers.ui.basic.BaseActivity_MembersInjector;
import vn.lordarel.cashiers.ui.basic.adapter.QuickNoteAdapter;
import vn.lordarel.cashiers.ui.restaurantV2.adapter.PrintWaitingAdapter;

public final class RetailActivity_MembersInjector implements MembersInjector<RetailActivity> {
    /**
     * Providers are stored rather than values, so each injectMembers call asks every provider
     * again. The provider, not this class, decides whether that yields a new or a shared instance.
     */
    private final Provider<DataManager> dataManagerProvider;

    private final Provider<PreferencesHelper> preferencesHelperProvider;

    private final Provider<PrintWaitingAdapter> printWaitingAdapterProvider;

    private final Provider<PrintService> printServiceProvider;

    /**
     * The WebView is supplied like any other dependency and handed to the base class through
     * injectWebPrint.
     */
    private final Provider<WebView> webPrintProvider;

    private final Provider<QuickNoteAdapter> mQuickNoteAdapterProvider;

    private final Provider<RetailPresenter> presenterProvider;

    private final Provider<EventBus> busProvider;

    /**
     * Arguments are stored in the order given, and create forwards its parameters to this
     * constructor by position. Both parameter lists must stay aligned when a dependency is added
     * or removed.
     */
    public RetailActivity_MembersInjector(Provider<DataManager> dataManagerProvider,
            Provider<PreferencesHelper> preferencesHelperProvider,
            Provider<PrintWaitingAdapter> printWaitingAdapterProvider,
            Provider<PrintService> printServiceProvider,
            Provider<WebView> webPrintProvider,
            Provider<QuickNoteAdapter> mQuickNoteAdapterProvider,
            Provider<RetailPresenter> presenterProvider,
            Provider<EventBus> busProvider) {
        this.dataManagerProvider = dataManagerProvider;
        this.preferencesHelperProvider = preferencesHelperProvider;
        this.printWaitingAdapterProvider = printWaitingAdapterProvider;
        this.printServiceProvider = printServiceProvider;
        this.webPrintProvider = webPrintProvider;
        this.mQuickNoteAdapterProvider = mQuickNoteAdapterProvider;
        this.presenterProvider = presenterProvider;
        this.busProvider = busProvider;
    }

    /**
     * Only forwards to the constructor and returns the result typed as the MembersInjector
     * interface.
     */
    public static MembersInjector<RetailActivity> create(
            Provider<DataManager> dataManagerProvider,
            Provider<PreferencesHelper> preferencesHelperProvider,
            Provider<PrintWaitingAdapter> printWaitingAdapterProvider,
            Provider<PrintService> printServiceProvider,
            Provider<WebView> webPrintProvider,
            Provider<QuickNoteAdapter> mQuickNoteAdapterProvider,
            Provider<RetailPresenter> presenterProvider,
            Provider<EventBus> busProvider) {
        return new RetailActivity_MembersInjector(
                dataManagerProvider,
                preferencesHelperProvider,
                printWaitingAdapterProvider,
                printServiceProvider,
                webPrintProvider,
                mQuickNoteAdapterProvider,
                presenterProvider,
                busProvider);
    }

    @Override
    public void injectMembers(RetailActivity instance) {
        // Inherited fields are written before the subclass fields, so by the time presenter and
        // bus are assigned, the base-class dependencies are already in place.
        BaseActivity_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
        BaseActivity_MembersInjector.injectPreferencesHelper(
                instance, preferencesHelperProvider.get());
        BaseActivity_MembersInjector.injectPrintWaitingAdapter(
                instance, printWaitingAdapterProvider.get());
        BaseActivity_MembersInjector.injectPrintService(
                instance, printServiceProvider.get());
        BaseActivity_MembersInjector.injectWebPrint(
                instance, webPrintProvider.get());
        BaseActivity_MembersInjector.injectMQuickNoteAdapter(
                instance, mQuickNoteAdapterProvider.get());
        injectPresenter(instance, presenterProvider.get());
        injectBus(instance, busProvider.get());
    }

    /**
     * Assigns the field directly, so presenter must be visible from this package. Being public and
     * static, it lets a caller set the field without building an injector.
     */
    public static void injectPresenter(
            RetailActivity instance, RetailPresenter presenter) {
        instance.presenter = presenter;
    }

    /**
     * Same pattern as injectPresenter. There is no null check, so a null from busProvider is
     * stored as is.
     */
    public static void injectBus(
            RetailActivity instance, EventBus bus) {
        instance.bus = bus;
    }
}
