package vn.lordarel.cashierspos365.injection.component;

import android.app.Activity;
import android.content.Context;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;
import vn.lordarel.cashiers.ui.cloud.CloudActivity;
import vn.lordarel.cashiers.ui.cloud.detail.CloudDetailFragment;
import vn.lordarel.cashiers.ui.cloud.overall.CloudOverallFragment;
import vn.lordarel.cashiers.ui.edit.inventoryEdit.InventoryEditActivity;
import vn.lordarel.cashiers.ui.edit.inventoryEdit.fragment.inventoryEditChoose.InventoryEditCFragment;
import vn.lordarel.cashiers.ui.edit.inventoryEdit.fragment.inventoryEditOverAll.InventoryEditOFragment;
import vn.lordarel.cashiers.ui.edit.inventoryEdit.page.InventoryEditCpage;
import vn.lordarel.cashiers.ui.edit.menu.detail.MenuDetailFragment;
import vn.lordarel.cashiers.ui.edit.menu.overall.MenuOverallFragment;
import vn.lordarel.cashiers.ui.edit.menu.page.MenuOverAllPage;
import vn.lordarel.cashiers.ui.edit.table.MenuActivity;
import vn.lordarel.cashiers.ui.edit.table.TableActivity;
import vn.lordarel.cashiers.ui.edit.table.detail.TableDetailFragment;
import vn.lordarel.cashiers.ui.edit.table.overall.TableOverallFragment;
import vn.lordarel.cashiers.ui.edit.table.page.TableOverAllPage;
import vn.lordarel.cashiers.ui.edit.temp.TempActivity;
import vn.lordarel.cashiers.ui.edit.temp.input.TempInputFragment;
import vn.lordarel.cashiers.ui.edit.temp.printcode.TempPrintCodeFragment;
import vn.lordarel.cashiers.ui.edit.temp.show.TempShowFragment;
import vn.lordarel.cashiers.ui.extra.ExtraActivity;
import vn.lordarel.cashiers.ui.extra.fragment.extra.ExtraFragment;
import vn.lordarel.cashiers.ui.groupbook.GroupBookActivity;
import vn.lordarel.cashiers.ui.groupbook.detail.GroupBookDetailFragment;
import vn.lordarel.cashiers.ui.groupbook.overall.GroupBookOverallFragment;
import vn.lordarel.cashiers.ui.html.HtmlActivity;
import vn.lordarel.cashiers.ui.html.input.HtmlInputFragment;
import vn.lordarel.cashiers.ui.html.printcode.PrintCodeFragment;
import vn.lordarel.cashiers.ui.html.show.HtmlShowFragment;
import vn.lordarel.cashiers.ui.inventory.InventoryActivity;
import vn.lordarel.cashiers.ui.inventory.fragment.InventoryDetail.InventoryDetailFragment;
import vn.lordarel.cashiers.ui.inventory.fragment.InventoryList.InventoryListFragment;
import vn.lordarel.cashiers.ui.invoice.InvoiceActivity;
import vn.lordarel.cashiers.ui.launcher.LauncherActivity;
import vn.lordarel.cashiers.ui.login.LoginActivity;
import vn.lordarel.cashiers.ui.main.MainActivity;
import vn.lordarel.cashiers.ui.main.adapter.GroupMapAdapter;
import vn.lordarel.cashiers.ui.main.fragment.chart.ChartFragment;
import vn.lordarel.cashiers.ui.main.fragment.order.OrderFragment;
import vn.lordarel.cashiers.ui.main.fragment.setting.SettingFragment;
import vn.lordarel.cashiers.ui.main.fragment.setting.SubSettingFragment;
import vn.lordarel.cashiers.ui.main.fragment.shop.ShopFragment;
import vn.lordarel.cashiers.ui.main.fragment.web.WebFragment;
import vn.lordarel.cashiers.ui.notebookV2.NoteBookV2Activity;
import vn.lordarel.cashiers.ui.notebookV2.detail.NoteBookDetailFragment;
import vn.lordarel.cashiers.ui.notebookV2.overall.NoteBookOverallFragment;
import vn.lordarel.cashiers.ui.orderwaite.OrderWaiteActivity;
import vn.lordarel.cashiers.ui.partnerV2.PartnerV2Activity;
import vn.lordarel.cashiers.ui.partnerV2.detail.PartnerDetailFragment;
import vn.lordarel.cashiers.ui.partnerV2.overall.PartnerOverallFragment;
import vn.lordarel.cashiers.ui.pay.PayActivity;
import vn.lordarel.cashiers.ui.pay.fragment.calculator.CalculatorFragment;
import vn.lordarel.cashiers.ui.pay.fragment.detail.DetailPayFragment;
import vn.lordarel.cashiers.ui.pay.fragment.payment.PaymentFragment;
import vn.lordarel.cashiers.ui.pay.fragment.voucher.VoucherFragment;
import vn.lordarel.cashiers.ui.payoo.PayooPresenter;
import vn.lordarel.cashiers.ui.payoo.adapter.PayooDetailAdapter;
import vn.lordarel.cashiers.ui.payoo.adapter.PayooOverallAdapter;
import vn.lordarel.cashiers.ui.payoo.detail.PayooDetailPresenter;
import vn.lordarel.cashiers.ui.payoo.overall.PayooOverallPresenter;
import vn.lordarel.cashiers.ui.priceBook.PriceBookActivity;
import vn.lordarel.cashiers.ui.promotion.PromotionActivity;
import vn.lordarel.cashiers.ui.promotion.fragment.edit.PromotionEditFragment;
import vn.lordarel.cashiers.ui.promotion.fragment.overall.PromotionOverallFragment;
import vn.lordarel.cashiers.ui.qrcode.QRCodeActivity;
import vn.lordarel.cashiers.ui.qrcode.detail.QRCodeDetailFragment;
import vn.lordarel.cashiers.ui.qrcode.moredetail.QRCodeMoreDetailFragment;
import vn.lordarel.cashiers.ui.qrcode.overall.QRCodeOverallFragment;
import vn.lordarel.cashiers.ui.register.RegisterActivity;
import vn.lordarel.cashiers.ui.report.ReportActivity;
import vn.lordarel.cashiers.ui.restaurantV2.RestaurantV2Activity;
import vn.lordarel.cashiers.ui.restaurantV2.fragment.PageRestaurantFragment;
import vn.lordarel.cashiers.ui.restaurantV2.fragment.extraV2.ExtraV2Fragment;
import vn.lordarel.cashiers.ui.retail.RetailActivity;
import vn.lordarel.cashiers.ui.search.SearchActivity;
import vn.lordarel.cashiers.ui.search.fragment.SearchPageFragment;
import vn.lordarel.cashiers.ui.searchself.fragment.SearchSelfPageFragment;
import vn.lordarel.cashiers.ui.selforder.SelfOrderActivity;
import vn.lordarel.cashiers.ui.selforder.fragment.page.PageSelfFragment;
import vn.lordarel.cashiers.ui.selforder.fragment.today.MenuTodayFragment;
import vn.lordarel.cashiers.ui.servedV2.ServedV2Activity;
import vn.lordarel.cashiers.ui.servedV2.fragment.PageServedFragment;
import vn.lordarel.cashiers.ui.setting.SettingActivity;
import vn.lordarel.cashiers.ui.setting.fragment.detail.FeatureConfigurationFragment;
import vn.lordarel.cashiers.ui.setting.fragment.detail.NotificationFragment;
import vn.lordarel.cashiers.ui.setting.fragment.detail.PrinterConnectionFragment;
import vn.lordarel.cashiers.ui.setting.fragment.detail.PrinterSetupFragment;
import vn.lordarel.cashiers.ui.setting.fragment.detail.SetupVnPayPaymentFragment;
import vn.lordarel.cashiers.ui.setting.fragment.detail.SyncGatewayFragment;
import vn.lordarel.cashiers.ui.setting.fragment.detail.SystemConfigurationFragment;
import vn.lordarel.cashiers.ui.setting.fragment.overall.SettingForPhoneFragment;
import vn.lordarel.cashiers.ui.setting.fragment.overall.SettingForTabletFragment;
import vn.lordarel.cashiers.ui.shop.ShopActivity;
import vn.lordarel.cashiers.ui.shop.fragment.PageShopFragment;
import vn.lordarel.cashiers.ui.splittable.SplitActivity;
import vn.lordarel.cashiers.ui.splittable.fragment.SplitDetailFragment;
import vn.lordarel.cashiers.ui.transformtable.TransformActivity;
import vn.lordarel.cashiers.ui.waitImage.WaitActivity;
import vn.lordarel.cashierspos365.injection.modul.ActivityModule;
import vn.lordarel.cashierspos365.injection.modul.ActivityModule_ProvideActivity$app_pos365ReleaseFactory;
import vn.lordarel.cashierspos365.injection.modul.ActivityModule_ProvidesContext$app_pos365ReleaseFactory;

/**
 * Component that holds the application component and creates activity-level subcomponents from it.
 */
public final class DaggerConfigPersistentComponent implements ConfigPersistentComponent {

    /**
     * Source of the app-wide dependencies read through DaggerConfigPersistentComponent.this; it
     * must be set before any ActivityComponentImpl helper runs, or those reads throw
     * NullPointerException.
     */
    private ApplicationComponent applicationComponent;

    /**
     * Activity-scoped subcomponent. It reads its Activity and Context only through activityModule
     * and reaches app-wide objects through the enclosing component's applicationComponent, so each
     * instance belongs to one activity and must not outlive it.
     */
    private final class ActivityComponentImpl implements ActivityComponent {
        /**
         * Final and read by initialize(), so it has to be assigned before initialize() is called.
         */
        private final ActivityModule activityModule;
        /**
         * Stays null until initialize() runs.
         */
        private Provider<Activity> provideActivity$app_pos365ReleaseProvider;
        private Provider<Context> providesContext$app_pos365ReleaseProvider;

        /**
         * Must run before any getX() helper or inject call that reads a provider field; until then
         * both provider fields are null and get() would throw NullPointerException.
         */
        private void initialize() {
            // DoubleCheck memoizes the factory, so every get() on this provider within one
            // ActivityComponentImpl returns the same Activity; adapters built from it share one
            // instance.
            this.provideActivity$app_pos365ReleaseProvider = DoubleCheck.provider(ActivityModule_ProvideActivity$app_pos365ReleaseFactory.create(this.activityModule));
            // Memoized like the Activity provider above, so the Context is read from
            // activityModule once per component and reused afterwards.
            this.providesContext$app_pos365ReleaseProvider = DoubleCheck.provider(ActivityModule_ProvidesContext$app_pos365ReleaseFactory.create(this.activityModule));
        }

        /**
         * Not memoized: each call builds a new adapter, though all of them wrap the one cached
         * Activity.
         */
        private GroupMapAdapter getGroupMapAdapter() {
            return new GroupMapAdapter(this.provideActivity$app_pos365ReleaseProvider.get());
        }

        /**
         * A new presenter on every call; only the dataManager inside it is whatever the
         * application component hands back.
         */
        private PayooPresenter getPayooPresenter() {
            // The application component's methods are non-@Nullable, so a null return fails fast
            // here with NullPointerException instead of reaching the presenter's constructor.
            return new PayooPresenter(Preconditions.checkNotNull(DaggerConfigPersistentComponent.this.applicationComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));
        }

        /**
         * Built on databaseHelper alone, unlike PayooDetailPresenter, which also takes context,
         * preferences and dataManager.
         */
        private PayooOverallPresenter getPayooOverallPresenter() {
            return new PayooOverallPresenter(Preconditions.checkNotNull(DaggerConfigPersistentComponent.this.applicationComponent.databaseHelper(), "Cannot return null from a non-@Nullable component method"));
        }

        /**
         * Argument order is Activity, dataManager, preferencesHelper; it has to match the
         * constructor, because swapping same-typed arguments is not caught at compile time only
         * when types differ.
         */
        private PayooOverallAdapter getPayooOverallAdapter() {
            return new PayooOverallAdapter(this.provideActivity$app_pos365ReleaseProvider.get(), Preconditions.checkNotNull(DaggerConfigPersistentComponent.this.applicationComponent.dataManager(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(DaggerConfigPersistentComponent.this.applicationComponent.preferencesHelper(), "Cannot return null from a non-@Nullable component method"));
        }

        /**
         * Four dependencies, each checked for null on its own; the first null in argument order
         * (context, preferencesHelper, dataManager, databaseHelper) is the one reported.
         */
        private PayooDetailPresenter getPayooDetailPresenter() {
            return new PayooDetailPresenter(Preconditions.checkNotNull(DaggerConfigPersistentComponent.this.applicationComponent.context(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(DaggerConfigPersistentComponent.this.applicationComponent.preferencesHelper(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(DaggerConfigPersistentComponent.this.applicationComponent.dataManager(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(DaggerConfigPersistentComponent.this.applicationComponent.databaseHelper(), "Cannot return null from a non-@Nullable component method"));
        }

        /**
         * Needs only the Activity and preferencesHelper; like the other helpers it returns a fresh
         * instance on every call.
         */
        private PayooDetailAdapter getPayooDetailAdapter() {
            return new PayooDetailAdapter(this.provideActivity$app_pos365ReleaseProvider.get(), Preconditions.checkNotNull(DaggerConfigPersistentComponent.this.applicationComponent.preferencesHelper(), "Cannot return null from a non-@Nullable component method"));
        }


        /**
         * Each inject overload passes straight to its matching injectX helper. Overloads are
         * chosen by the static type, so a subclass passed in gets only the fields declared for the
         * type it was passed as.
         */
        @Override
        public void inject(LauncherActivity launcherActivity) {
            this.injectLauncherActivity(launcherActivity);
        }

        @Override
        public void inject( MainActivity activity) {
            this.injectMainActivity(activity);
        }
        @Override
        public void inject(OrderFragment fragment) {
            this.injectOrderFragment(fragment);
        }
        @Override
        public void inject(ChartFragment fragment) {
            this.injectChartFragment(fragment);
        }

        @Override
        public void inject(SettingFragment settingFragment) {
            this.injectSettingFragment(settingFragment);
        }
        @Override
        public void inject(SubSettingFragment subSettingFragment) {
            this.injectSubSettingFragment(subSettingFragment);
        }

        @Override
        public void inject(ShopFragment shopFragment) {
            this.injectShopFragment(shopFragment);
        }

        @Override
        public void inject(SettingActivity settingActivity) {
            this.injectSettingActivity(settingActivity);
        }

        @Override
        public void inject(SettingForTabletFragment setting) {
            this.injectSettingForTabletFragment(setting);
        }

        @Override
        public void inject(SettingForPhoneFragment setting) {
            this.injectSettingForPhoneFragment(setting);
        }

        @Override
        public void inject(SetupVnPayPaymentFragment setupVnPayPaymentFragment) {
            this.injectSetupVnPayPaymentFragment(setupVnPayPaymentFragment);
        }

        @Override
        public void inject(FeatureConfigurationFragment featureConfigurationFragment) {
            this.injectFeatureConfigurationFragment(featureConfigurationFragment);
        }

        @Override
        public void inject(NotificationFragment notificationFragment) {
            this.injectNotificationFragment(notificationFragment);
        }

        @Override
        public void inject(PrinterConnectionFragment printerConnectionFragment) {
            this.injectPrinterConnectionFragment(printerConnectionFragment);
        }

        @Override
        public void inject(PrinterSetupFragment printerSetupFragment) {
            this.injectPrinterSetupFragment(printerSetupFragment);
        }

        @Override
        public void inject(SyncGatewayFragment syncGatewayFragment) {
            this.injectSyncGatewayFragment(syncGatewayFragment);
        }

        @Override
        public void inject(SystemConfigurationFragment systemConfigurationFragment) {
            this.injectSystemConfigurationFragment(systemConfigurationFragment);
        }
        @Override
        public void inject(SearchActivity searchActivity) {
            this.injectSearchActivity(searchActivity);
        }
        @Override
        public void inject(SearchPageFragment fragment) {
            this.injectSearchPageFragment(fragment);
        }
        @Override
        public void inject(SearchSelfPageFragment fragment) {
            this.injectSearchSelfPageFragment(fragment);
        }
        @Override
        public void inject(LoginActivity loginActivity) {
            this.injectLoginActivity(loginActivity);
        }
        @Override
        public void inject(PriceBookActivity priceBook) {
            this.injectPriceBookActivity(priceBook);
        }
        /**
         * The parameter is named priceBook but takes a PartnerV2Activity and calls the partner
         * injector; go by the type, not the name.
         */
        @Override
        public void inject(PartnerV2Activity priceBook) {
            this.injectPartnerV2Activity(priceBook);
        }
        @Override
        public void inject(PartnerOverallFragment fragment) {
            this.injectPartnerOverallFragment(fragment);
        }
        @Override
        public void inject(PartnerDetailFragment fragment) {
            this.injectPartnerDetailFragment(fragment);
        }
        @Override
        public void inject(TransformActivity activity) {
            this.injectTransformActivity(activity);
        }
        @Override
        public void inject(PayActivity activity) {
            this.injectPayActivity(activity);
        }
        @Override
        public void inject(ExtraActivity activity) {
            this.injectExtraActivity(activity);
        }
        /**
         * The parameter is called activity, but it is a WebFragment and is injected as one.
         */
        @Override
        public void inject(WebFragment activity) {
            this.injectWebFragment(activity);
        }
        @Override
        public void inject(MenuActivity menuActivity) {
            this.injectMenuActivity(menuActivity);
        }
        @Override
        public void inject(MenuOverallFragment fragment) {
            this.injectMenuOverallFragment(fragment);
        }
        @Override
        public void inject(MenuOverAllPage fragment) {
            this.injectMenuOverAllPage(fragment);
        }

        @Override
        public void inject(MenuDetailFragment fragment) {
            this.injectMenuDetailFragment(fragment);
        }

        /**
         * The parameter is named menuActivity but takes a TableActivity; dispatch follows the
         * declared type.
         */
        @Override
        public void inject(TableActivity menuActivity) {
            this.injectTableActivity(menuActivity);
        }

        @Override
        public void inject(TableOverallFragment fragment) {
            this.injectTableOverallFragment(fragment);
        }

        @Override
        public void inject(TableOverAllPage fragment) {
            this.injectTableOverAllPage(fragment);
        }

        @Override
        public void inject(TableDetailFragment fragment) {
            this.injectTableDetailFragment(fragment);
        }
        @Override
        public void inject(PaymentFragment fragment) {
            this.injectPaymentFragment(fragment);
        }
        @Override
        public void inject(DetailPayFragment fragment) {
            this.injectDetailPayFragment(fragment);
        }
        @Override
        public void inject(VoucherFragment fragment) {
            this.injectVoucherFragment(fragment);
        }
        @Override
        public void inject(CalculatorFragment fragment) {
            this.injectCalculatorFragment(fragment);
        }
        /**
         * This overload takes the imported vn.lordarel.cashiers.ui.extra ExtraFragment and uses the
         * unnumbered helper.
         */
        @Override
        public void inject(ExtraFragment fragment) {
            this.injectExtraFragment(fragment);
        }

        @Override
        public void inject(ServedV2Activity activity) {
            this.injectServedV2Activity(activity);
        }
        @Override
        public void inject(PageServedFragment fragment) {
            this.injectPageServedFragment(fragment);
        }
        /**
         * This ExtraFragment is the servedV2 class, not the imported extra.fragment.extra one, so
         * it goes to injectExtraFragment2; mixing up the overloads would inject the wrong members.
         */
        @Override
        public void inject(vn.lordarel.cashiers.ui.servedV2.fragment.extra.ExtraFragment fragment) {
            this.injectExtraFragment2(fragment);
        }
        @Override
        public void inject(RestaurantV2Activity activity) {
            this.injectRestaurantV2Activity(activity);
        }

        @Override
        public void inject(PageRestaurantFragment fragment) {
            this.injectPageRestaurantFragment(fragment);
        }
        @Override
        public void inject(RegisterActivity activity) {
            injectRegisterActivity(activity);
        }
        @Override
        public void inject(RetailActivity activity) {
            injectRetailActivity(activity);
        }
        @Override
        public void inject(CloudActivity activity) {
            injectCloudActivity(activity);
        }
        @Override
        public void inject(CloudOverallFragment activity) {
            injectCloudOverallFragment(activity);
        }
        @Override
        public void inject(CloudDetailFragment activity) {
            injectCloudDetailFragment(activity);
        }
        @Override
        public void inject(ShopActivity activity) {
            injectShopActivity(activity);
        }
        @Override
        public void inject(PageShopFragment activity) {
            injectPageShopFragment(activity);
        }
        @Override
        public void inject(OrderWaiteActivity activity) {
            injectOrderWaiteActivity(activity);
        }
        @Override
        public void inject(QRCodeActivity activity) {
            injectQRCodeActivity(activity);
        }
        @Override
        public void inject(QRCodeDetailFragment activity) {
            injectQRCodeDetailFragment(activity);
        }
        @Override
        public void inject(QRCodeOverallFragment activity) {
            injectQRCodeOverallFragment(activity);
        }
        @Override
        public void inject(QRCodeMoreDetailFragment activity) {
            injectQRCodeMoreDetailFragment(activity);
        }
        @Override
        public void inject(SelfOrderActivity activity) {
            injectSelfOrderActivity(activity);
        }
        @Override
        public void inject(PageSelfFragment activity) {
            injectPageSelfFragment(activity);
        }
        @Override
        public void inject(MenuTodayFragment activity) {
            injectMenuTodayFragment(activity);
        }
        /**
         * The selforder ExtraFragment, a third class with the same simple name, is routed to
         * injectExtraFragment3.
         */
        @Override
        public void inject(vn.lordarel.cashiers.ui.selforder.fragment.extra.ExtraFragment fragment) {
            this.injectExtraFragment3(fragment);
        }
        @Override
        public void inject(NoteBookV2Activity noteBookV2Activity) {
            injectNoteBookV2Activity(noteBookV2Activity);
        }
        @Override
        public void inject(NoteBookOverallFragment activity) {
            injectNoteBookOverallFragment(activity);
        }
        @Override
        public void inject(NoteBookDetailFragment activity) {
            injectNoteBookDetailFragment(activity);
        }
        /**
         * The parameter name is noteBookV2Activity but it holds a PromotionActivity and goes to
         * injectPromotionActivity.
         */
        @Override
        public void inject(PromotionActivity noteBookV2Activity) {
            injectPromotionActivity(noteBookV2Activity);
        }
        @Override
        public void inject(PromotionOverallFragment activity) {
            injectPromotionOverallFragment(activity);
        }
        @Override
        public void inject(PromotionEditFragment activity) {
            injectPromotionEditFragment(activity);
        }
        @Override
        public void inject(WaitActivity activity) {
            injectWaitActivity(activity);
        }
        @Override
        public void inject(HtmlActivity activity) {
            injectHtmlActivity(activity);
        }
        @Override
        public void inject(HtmlInputFragment activity) {
            injectHtmlInputFragment(activity);
        }
        @Override
        public void inject(HtmlShowFragment activity) {
            injectHtmlShowFragment(activity);
        }
        @Override
        public void inject(PrintCodeFragment activity) {
            injectPrintCodeFragment(activity);
        }
        @Override
        public void inject(ReportActivity activity) {
            injectReportActivity(activity);
        }
        @Override
        public void inject(InventoryActivity activity) {
            injectInventoryActivity(activity);
        }
        @Override
        public void inject(InventoryListFragment activity) {
            injectInventoryListFragment(activity);
        }
        @Override
        public void inject(InventoryDetailFragment activity) {
            injectInventoryDetailFragment(activity);
        }
        @Override
        public void inject(InventoryEditActivity activity) {
            injectInventoryEditActivity(activity);
        }
        @Override
        public void inject(InventoryEditOFragment activity) {
            injectInventoryEditOFragment(activity);
        }
        @Override
        public void inject(InventoryEditCFragment activity) {
            injectInventoryEditCFragment(activity);
        }
        @Override
        public void inject(InventoryEditCpage activity) {
            injectInventoryEditCpage(activity);
        }
        @Override
        public void inject(GroupBookActivity activity) {
            injectGroupBookActivity(activity);
        }
        @Override
        public void inject(GroupBookOverallFragment activity) {
            injectGroupBookOverallFragment(activity);
        }
        @Override
        public void inject(GroupBookDetailFragment activity) {
            injectGroupBookDetailFragment(activity);
        }
        @Override
        public void inject(TempActivity activity) {
            injectTempActivity(activity);
        }
        @Override
        public void inject(TempShowFragment activity) {
            injectTempShowFragment(activity);
        }
        @Override
        public void inject(TempInputFragment activity) {
            injectTempInputFragment(activity);
        }
        @Override
        public void inject(TempPrintCodeFragment activity) {
            injectTempPrintCodeFragment(activity);
        }
        @Override
        public void inject(SplitActivity activity) {
            injectSplitActivity(activity);
        }
        @Override
        public void inject(SplitDetailFragment activity) {
            injectSplitDetailFragment(activity);
        }
        /**
         * ExtraV2Fragment comes from restaurantV2 and is separate from the three ExtraFragment
         * classes above.
         */
        @Override
        public void inject(ExtraV2Fragment activity) {
            injectExtraV2Fragment(activity);
        }
        @Override
        public void inject(InvoiceActivity activity) {
            injectInvoiceActivity(activity);
        }
    }
}
