/*
 * Fills the dependency fields of an existing SearchActivity from nine providers held by one
 * injector object. A caller builds the injector through create or the constructor, then calls
 * injectMembers on an activity. That method takes one object from each provider and stores it:
 * first the six fields handled by BaseActivity_MembersInjector, then the three fields declared for
 * this screen. The static inject helpers each set a single field from an object the caller already
 * has, without using any provider.
 */
package vn.lordarel.cashiers.ui.search;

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
 * Holds providers rather than objects, so nothing is obtained until injectMembers runs, and every
 * run asks each provider again.
 */
public final class SearchActivity_MembersInjector implements MembersInjector<SearchActivity> {
    private final Provider<DataManager> dataManagerProvider;

    private final Provider<PreferencesHelper> preferencesHelperProvider;

    private final Provider<PrintWaitingAdapter> printWaitingAdapterProvider;

    private final Provider<PrintService> printServiceProvider;

    private final Provider<WebView> webPrintProvider;

    private final Provider<QuickNoteAdapter> mQuickNoteAdapterProvider;

    private final Provider<SearchPresenter> presenterProvider;

    private final Provider<GroupAdapter> categoriesAdapterProvider;

    private final Provider<EventBus> busProvider;

    /**
     * Stores the providers exactly as given, with no null checks; a null provider only fails
     * later, when injectMembers calls get on it.
     */
    public SearchActivity_MembersInjector(Provider<DataManager> dataManagerProvider, Provider<PreferencesHelper> preferencesHelperProvider, Provider<PrintWaitingAdapter> printWaitingAdapterProvider, Provider<PrintService> printServiceProvider, Provider<WebView> webPrintProvider, Provider<QuickNoteAdapter> mQuickNoteAdapterProvider, Provider<SearchPresenter> presenterProvider, Provider<GroupAdapter> categoriesAdapterProvider, Provider<EventBus> busProvider) {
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
     * Does the same as the constructor, but returns the injector typed as the MembersInjector
     * interface.
     */
    public static MembersInjector<SearchActivity> create(Provider<DataManager> dataManagerProvider, Provider<PreferencesHelper> preferencesHelperProvider, Provider<PrintWaitingAdapter> printWaitingAdapterProvider, Provider<PrintService> printServiceProvider, Provider<WebView> webPrintProvider, Provider<QuickNoteAdapter> mQuickNoteAdapterProvider, Provider<SearchPresenter> presenterProvider, Provider<GroupAdapter> categoriesAdapterProvider, Provider<EventBus> busProvider) {
        return new SearchActivity_MembersInjector(dataManagerProvider, preferencesHelperProvider, printWaitingAdapterProvider, printServiceProvider, webPrintProvider, mQuickNoteAdapterProvider, presenterProvider, categoriesAdapterProvider, busProvider);
    }

    /**
     * Assigns fields one at a time in a fixed order: the six base-activity fields through the
     * shared helper, then presenter, categoriesAdapter and bus directly. If a provider's get
     * throws, the fields assigned before it keep their new values and the later ones are left as
     * they were.
     */
    @Override
    public void injectMembers(SearchActivity instance) {
        BaseActivity_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
        BaseActivity_MembersInjector.injectPreferencesHelper(instance, preferencesHelperProvider.get());
        BaseActivity_MembersInjector.injectPrintWaitingAdapter(instance, printWaitingAdapterProvider.get());
        BaseActivity_MembersInjector.injectPrintService(instance, printServiceProvider.get());
        BaseActivity_MembersInjector.injectWebPrint(instance, webPrintProvider.get());
        BaseActivity_MembersInjector.injectMQuickNoteAdapter(instance, mQuickNoteAdapterProvider.get());
        // These direct writes compile only because presenter, categoriesAdapter and bus are not
        // private in SearchActivity and this injector is in the same package.
        instance.presenter = presenterProvider.get();
        instance.categoriesAdapter = categoriesAdapterProvider.get();
        instance.bus = busProvider.get();
    }

    /**
     * Sets only the presenter and leaves every other field of the activity unchanged.
     */
    public static void injectPresenter(SearchActivity instance, SearchPresenter presenter) {
        instance.presenter = presenter;
    }

    public static void injectCategoriesAdapter(SearchActivity instance, GroupAdapter categoriesAdapter) {
        instance.categoriesAdapter = categoriesAdapter;
    }

    public static void injectBus(SearchActivity instance, EventBus bus) {
        instance.bus = bus;
    }
}
