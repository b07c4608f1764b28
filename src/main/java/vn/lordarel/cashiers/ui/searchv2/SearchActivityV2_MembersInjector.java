/*
 * Supplies a SearchActivityV2 with its dependencies from nine providers stored in one injector
 * object. After construction through create or the constructor, injectMembers takes one object
 * from each provider in turn. It hands the six base-activity fields to
 * BaseActivity_MembersInjector and then assigns presenter, categoriesAdapter and bus itself. Each
 * of the three static helpers writes a single field from an object the caller passes in, with no
 * provider involved.
 */
package vn.lordarel.cashiers.ui.searchv2;

import android.webkit.WebView;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

import vn.lordarel.cashiers.data.DataManager;
import vn.lordarel.cashiers.data.PrintService;
import vn.lordarel.cashiers.data.local.PreferencesHelper;
import vn.lordarel.cashiers.ui.basic.BaseActivity_MembersInjector;
import vn.lordarel.cashiers.ui.basic.adapter.QuickNoteAdapter;
import vn.lordarel.cashiers.ui.main.adapter.GroupAdapter;
import vn.lordarel.cashiers.ui.restaurantV2.adapter.PrintWaitingAdapter;

/**
 * Only providers are stored, so objects are requested when injectMembers runs, not when the
 * injector is built, and each run requests them again.
 */
public final class SearchActivityV2_MembersInjector implements MembersInjector<SearchActivityV2> {
    private final Provider<DataManager> dataManagerProvider;

    private final Provider<PreferencesHelper> preferencesHelperProvider;

    private final Provider<PrintWaitingAdapter> printWaitingAdapterProvider;

    private final Provider<PrintService> printServiceProvider;

    private final Provider<WebView> webPrintProvider;

    private final Provider<QuickNoteAdapter> mQuickNoteAdapterProvider;

    private final Provider<SearchPresenterV2> presenterProvider;

    private final Provider<GroupAdapter> categoriesAdapterProvider;

    private final Provider<EventBus> busProvider;

    /**
     * Keeps each provider as given without checking it; a null provider only fails later, at the
     * get call inside injectMembers.
     */
    public SearchActivityV2_MembersInjector(Provider<DataManager> dataManagerProvider, Provider<PreferencesHelper> preferencesHelperProvider, Provider<PrintWaitingAdapter> printWaitingAdapterProvider, Provider<PrintService> printServiceProvider, Provider<WebView> webPrintProvider, Provider<QuickNoteAdapter> mQuickNoteAdapterProvider, Provider<SearchPresenterV2> presenterProvider, Provider<GroupAdapter> categoriesAdapterProvider, Provider<EventBus> busProvider) {
        this.dataManagerProvider = dataManagerProvider;
        this.preferencesHelperProvider = preferencesHelperProvider;
        this.printWaitingAdapterProvider = printWaitingAdapterProvider;
        this.printServiceProvider = printServiceProvider;
        this.webPrintProvider = webPrintProvider;
        this.mQuickNoteAdapterProvider = mQuickNoteAdapterProvider;
        this.presenterProvider = presenterProvider;
        this.categoriesAdapterProvider = categoriesAdapterProvider;
        this.busProvider = busProvider;
    }

    /**
     * Works the same as the constructor, but exposes the result only as a MembersInjector for
     * SearchActivityV2.
     */
    public static MembersInjector<SearchActivityV2> create(Provider<DataManager> dataManagerProvider, Provider<PreferencesHelper> preferencesHelperProvider, Provider<PrintWaitingAdapter> printWaitingAdapterProvider, Provider<PrintService> printServiceProvider, Provider<WebView> webPrintProvider, Provider<QuickNoteAdapter> mQuickNoteAdapterProvider, Provider<SearchPresenterV2> presenterProvider, Provider<GroupAdapter> categoriesAdapterProvider, Provider<EventBus> busProvider) {
        return new SearchActivityV2_MembersInjector(dataManagerProvider, preferencesHelperProvider, printWaitingAdapterProvider, printServiceProvider, webPrintProvider, mQuickNoteAdapterProvider, presenterProvider, categoriesAdapterProvider, busProvider);
    }

    /**
     * Base-activity fields are set first, then the screen fields. If one provider throws, the
     * fields written before it keep their values and the rest stay as they were on the activity.
     */
    @Override
    public void injectMembers(SearchActivityV2 instance) {
        BaseActivity_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
        BaseActivity_MembersInjector.injectPreferencesHelper(instance, preferencesHelperProvider.get());
        BaseActivity_MembersInjector.injectPrintWaitingAdapter(instance, printWaitingAdapterProvider.get());
        BaseActivity_MembersInjector.injectPrintService(instance, printServiceProvider.get());
        BaseActivity_MembersInjector.injectWebPrint(instance, webPrintProvider.get());
        BaseActivity_MembersInjector.injectMQuickNoteAdapter(instance, mQuickNoteAdapterProvider.get());
        // The presenter here is a SearchPresenterV2. This field and the two below are written
        // directly, so they cannot be private in SearchActivityV2.
        instance.presenter = presenterProvider.get();
        instance.categoriesAdapter = categoriesAdapterProvider.get();
        instance.bus = busProvider.get();
    }

    /**
     * Sets only the presenter field and does not touch any other field of the activity.
     */
    public static void injectPresenter(SearchActivityV2 instance, SearchPresenterV2 presenter) {
        instance.presenter = presenter;
    }

    public static void injectCategoriesAdapter(SearchActivityV2 instance, GroupAdapter categoriesAdapter) {
        instance.categoriesAdapter = categoriesAdapter;
    }

    public static void injectBus(SearchActivityV2 instance, EventBus bus) {
        instance.bus = bus;
    }
}
