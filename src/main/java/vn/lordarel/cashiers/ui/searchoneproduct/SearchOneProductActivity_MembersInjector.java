/*
 * Fills the dependency fields of an existing SearchOneProductActivity from ten providers kept by
 * one injector object. The injector is built through create or the constructor and then applied
 * with injectMembers. That method takes one object from each provider and writes it into the
 * activity: first the six base-activity fields through BaseActivity_MembersInjector, then
 * presenter, bus and two category adapters of different types. The static inject helpers each set
 * one of those four screen fields directly from a ready object.
 */
package vn.lordarel.cashiers.ui.searchoneproduct;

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
import vn.lordarel.cashiers.ui.main.adapter.GroupAdapterV2;
import vn.lordarel.cashiers.ui.restaurantV2.adapter.PrintWaitingAdapter;

/**
 * Keeps only providers, so no dependency is created or looked up until injectMembers is called,
 * and each call asks every provider again.
 */
public final class SearchOneProductActivity_MembersInjector implements MembersInjector<SearchOneProductActivity> {
    private final Provider<DataManager> dataManagerProvider;

    private final Provider<PreferencesHelper> preferencesHelperProvider;

    private final Provider<PrintWaitingAdapter> printWaitingAdapterProvider;

    private final Provider<PrintService> printServiceProvider;

    private final Provider<WebView> webPrintProvider;

    private final Provider<QuickNoteAdapter> mQuickNoteAdapterProvider;

    private final Provider<SearchOneProductPresenter> presenterProvider;

    private final Provider<EventBus> busProvider;

    private final Provider<GroupAdapter> categoriesAdapterProvider;

    private final Provider<GroupAdapterV2> categoriesAdapterV2Provider;

    /**
     * Unlike the other search screens, this constructor takes the bus provider before the two
     * category-adapter providers, and create passes its arguments in that same order. Both
     * providers are stored without any null check.
     */
    public SearchOneProductActivity_MembersInjector(Provider<DataManager> dataManagerProvider, Provider<PreferencesHelper> preferencesHelperProvider, Provider<PrintWaitingAdapter> printWaitingAdapterProvider, Provider<PrintService> printServiceProvider, Provider<WebView> webPrintProvider, Provider<QuickNoteAdapter> mQuickNoteAdapterProvider, Provider<SearchOneProductPresenter> presenterProvider, Provider<EventBus> busProvider, Provider<GroupAdapter> categoriesAdapterProvider, Provider<GroupAdapterV2> categoriesAdapterV2Provider) {
        this.dataManagerProvider = dataManagerProvider;
        this.preferencesHelperProvider = preferencesHelperProvider;
        this.printWaitingAdapterProvider = printWaitingAdapterProvider;
        this.printServiceProvider = printServiceProvider;
        this.webPrintProvider = webPrintProvider;
        this.mQuickNoteAdapterProvider = mQuickNoteAdapterProvider;
        this.presenterProvider = presenterProvider;
        this.busProvider = busProvider;
        this.categoriesAdapterProvider = categoriesAdapterProvider;
        this.categoriesAdapterV2Provider = categoriesAdapterV2Provider;
    }

    /**
     * Does the same as the constructor, returning the injector through its MembersInjector
     * interface type.
     */
    public static MembersInjector<SearchOneProductActivity> create(Provider<DataManager> dataManagerProvider, Provider<PreferencesHelper> preferencesHelperProvider, Provider<PrintWaitingAdapter> printWaitingAdapterProvider, Provider<PrintService> printServiceProvider, Provider<WebView> webPrintProvider, Provider<QuickNoteAdapter> mQuickNoteAdapterProvider, Provider<SearchOneProductPresenter> presenterProvider, Provider<EventBus> busProvider, Provider<GroupAdapter> categoriesAdapterProvider, Provider<GroupAdapterV2> categoriesAdapterV2Provider) {
        return new SearchOneProductActivity_MembersInjector(dataManagerProvider, preferencesHelperProvider, printWaitingAdapterProvider, printServiceProvider, webPrintProvider, mQuickNoteAdapterProvider, presenterProvider, busProvider, categoriesAdapterProvider, categoriesAdapterV2Provider);
    }

    /**
     * Writes the base-activity fields before the screen's own fields. Each get is called once per
     * injection. An exception from any provider stops the sequence, leaving the earlier fields set
     * and the later ones untouched.
     */
    @Override
    public void injectMembers(SearchOneProductActivity instance) {
        BaseActivity_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
        BaseActivity_MembersInjector.injectPreferencesHelper(instance, preferencesHelperProvider.get());
        BaseActivity_MembersInjector.injectPrintWaitingAdapter(instance, printWaitingAdapterProvider.get());
        BaseActivity_MembersInjector.injectPrintService(instance, printServiceProvider.get());
        BaseActivity_MembersInjector.injectWebPrint(instance, webPrintProvider.get());
        BaseActivity_MembersInjector.injectMQuickNoteAdapter(instance, mQuickNoteAdapterProvider.get());
        // presenter, bus and both adapter fields must be non-private in SearchOneProductActivity
        // for this same-package class to assign them directly.
        instance.presenter = presenterProvider.get();
        instance.bus = busProvider.get();
        instance.categoriesAdapter = categoriesAdapterProvider.get();
        // categoriesAdapterV2 gets its own GroupAdapterV2 provider, separate from the GroupAdapter
        // one, so the activity ends up holding one object of each adapter type.
        instance.categoriesAdapterV2 = categoriesAdapterV2Provider.get();
    }

    /**
     * Replaces only the presenter; the remaining fields, including the base-activity ones, are not
     * touched.
     */
    public static void injectPresenter(SearchOneProductActivity instance, SearchOneProductPresenter presenter) {
        instance.presenter = presenter;
    }

    public static void injectBus(SearchOneProductActivity instance, EventBus bus) {
        instance.bus = bus;
    }

    public static void injectCategoriesAdapter(SearchOneProductActivity instance, GroupAdapter categoriesAdapter) {
        instance.categoriesAdapter = categoriesAdapter;
    }

    /**
     * Sets the GroupAdapterV2 field alone and leaves the GroupAdapter field unchanged.
     */
    public static void injectCategoriesAdapterV2(SearchOneProductActivity instance, GroupAdapterV2 categoriesAdapterV2) {
        instance.categoriesAdapterV2 = categoriesAdapterV2;
    }
}
