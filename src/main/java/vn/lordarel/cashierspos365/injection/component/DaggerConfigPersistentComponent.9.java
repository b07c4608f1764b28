package vn.lordarel.cashierspos365.injection.component;
import dagger.internal.Preconditions;

import javax.inject.Provider;
import vn.lordarel.cashiers.ui.cloud.detail.CloudDetailFragment;
import vn.lordarel.cashiers.ui.cloud.detail.CloudDetailFragment_MembersInjector;
import vn.lordarel.cashiers.ui.cloud.detail.CloudDetailPresenter;
import vn.lordarel.cashiers.ui.main.MainActivity_MembersInjector;
import vn.lordarel.cashiers.ui.main.MainPresenter;
import vn.lordarel.cashiers.ui.notebookV2.NoteBookV2Activity;
import vn.lordarel.cashiers.ui.notebookV2.NoteBookV2Activity_MembersInjector;
import vn.lordarel.cashiers.ui.notebookV2.NoteBookV2Presenter;
import vn.lordarel.cashiers.ui.orderwaite.OrderWaiteActivity;
import vn.lordarel.cashiers.ui.orderwaite.OrderWaiteActivity_MembersInjector;
import vn.lordarel.cashiers.ui.orderwaite.OrderWaitePresenter;
import vn.lordarel.cashiers.ui.pay.fragment.payment.PaymentPresenter;
import vn.lordarel.cashiers.ui.qrcode.QRCodeActivity;
import vn.lordarel.cashiers.ui.qrcode.QRCodeActivity_MembersInjector;
import vn.lordarel.cashiers.ui.qrcode.QRCodePresenter;
import vn.lordarel.cashiers.ui.qrcode.adapter.QRCodeAdapter;
import vn.lordarel.cashiers.ui.qrcode.adapter.QRCodeAdapter_MembersInjector;
import vn.lordarel.cashiers.ui.qrcode.detail.QRCodeDetailFragment;
import vn.lordarel.cashiers.ui.qrcode.detail.QRCodeDetailFragment_MembersInjector;
import vn.lordarel.cashiers.ui.qrcode.detail.QRCodeDetailPresenter;
import vn.lordarel.cashiers.ui.qrcode.moredetail.QRCodeMoreDetailFragment;
import vn.lordarel.cashiers.ui.qrcode.moredetail.QRCodeMoreDetailFragment_MembersInjector;
import vn.lordarel.cashiers.ui.qrcode.overall.QRCodeOverallFragment;
import vn.lordarel.cashiers.ui.qrcode.overall.QRCodeOverallFragment_MembersInjector;
import vn.lordarel.cashiers.ui.qrcode.overall.QRCodeOverallPresenter;
import vn.lordarel.cashiers.ui.search.SearchPresenter;
import vn.lordarel.cashiers.ui.searchself.SearchSelfPresenter;
import vn.lordarel.cashiers.ui.selforder.SelfOrderActivity;
import vn.lordarel.cashiers.ui.selforder.SelfOrderActivity_MembersInjector;
import vn.lordarel.cashiers.ui.selforder.SelfOrderPresenter;
import vn.lordarel.cashiers.ui.selforder.fragment.page.PageSelfFragment;
import vn.lordarel.cashiers.ui.selforder.fragment.page.PageSelfFragment_MembersInjector;
import vn.lordarel.cashiers.ui.selforder.fragment.page.PageSelfPresenter;
import vn.lordarel.cashiers.ui.selforder.fragment.today.MenuTodayFragment;
import vn.lordarel.cashiers.ui.selforder.fragment.today.MenuTodayFragment_MembersInjector;
import vn.lordarel.cashiers.ui.selforder.fragment.today.MenuTodayPresenter;
import vn.lordarel.cashiers.ui.shop.ShopActivity;
import vn.lordarel.cashiers.ui.shop.ShopActivity_MembersInjector;
import vn.lordarel.cashiers.ui.shop.fragment.PageShopFragment;
import vn.lordarel.cashiers.ui.shop.fragment.PageShopFragment_MembersInjector;
import vn.lordarel.cashiers.ui.shop.fragment.PageShopPresenter;
import vn.lordarel.cashierspos365.ui.basic.BaseActivity_MembersInjector;

/**
 * Dagger component that sits between the application component and the per-screen components. It
 * holds one provider per presenter so that an activity or fragment built through the nested
 * component gets presenters from this scope. Services such as the data manager, preferences,
 * printing and the event bus are not held here; they are requested from the application component
 * on every injection.
 */
public final class DaggerConfigPersistentComponent implements ConfigPersistentComponent {
  private Provider<MainPresenter> mainPresenterProvider;

  /**
   * The fully qualified type and the numeric suffix keep this ShopPresenter apart from any other
   * presenter with the same simple name. Renaming it means updating the reference in
   * injectShopActivity as well.
   */
  private Provider<vn.lordarel.cashiers.ui.shop.ShopPresenter> shopPresenterProvider2;

  private Provider<SearchPresenter> searchPresenterProvider;

  private Provider<PageShopPresenter> pageShopPresenterProvider;

  /**
   * Parent component that supplies the application-wide services. Each injector reads from it on
   * every call, so it must be set before any injection runs, or every injector will throw a
   * NullPointerException.
   */
  private ApplicationComponent applicationComponent;

  private Provider<CloudDetailPresenter> cloudDetailPresenterProvider;

  private Provider<OrderWaitePresenter> orderWaitePresenterProvider;

  private Provider<QRCodePresenter> qRCodePresenterProvider;

  private Provider<QRCodeDetailPresenter> qRCodeDetailPresenterProvider;

  private Provider<PaymentPresenter> paymentPresenterProvider;

  private Provider<QRCodeOverallPresenter> qRCodeOverallPresenterProvider;

  private Provider<PageSelfPresenter> pageSelfPresenterProvider;

  private Provider<MenuTodayPresenter> menuTodayPresenterProvider;

  private Provider<SearchSelfPresenter> searchSelfPresenterProvider;

  private Provider<SelfOrderPresenter> selfOrderPresenterProvider;

  /**
   * Fully qualified for the same reason: this is the ExtraPresenter from the selforder extra
   * package, used only by injectExtraFragment3.
   */
  private Provider<vn.lordarel.cashiers.ui.selforder.fragment.extra.ExtraPresenter> extraPresenterProvider3;

  private Provider<NoteBookV2Presenter> noteBookV2PresenterProvider;

  /**
   * Builds each screen's dependencies by calling the outer component's providers and the
   * application-wide component. Every presenter and adapter comes from the parent, so the two must
   * be created and wired together.
   */
  private final class ActivityComponentImpl implements ActivityComponent {

    /**
     * ShopActivity gets the base-activity fields first, then the fields for the main activity, and
     * then its own. Each step writes through the injector of the class that declares the field,
     * which means ShopActivity must extend the main activity, and that in turn must extend the
     * base activity. If that hierarchy changes, these calls must change to match.
     */
    private ShopActivity injectShopActivity(ShopActivity instance) {
      // Fails fast with the message below if the application component returns null for a binding
      // that is not marked @Nullable. Without the check, the null would only show up later, when
      // the activity first uses the field.
      BaseActivity_MembersInjector.injectDataManager(
          instance,
          Preconditions.checkNotNull(
              applicationComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectPreferencesHelper(
          instance,
          Preconditions.checkNotNull(
              applicationComponent.preferencesHelper(),
              "Cannot return null from a non-@Nullable component method"));
      // This adapter comes from a local factory method rather than from a provider, so each
      // injection gets whatever that method returns. Whether that is a new instance or a shared
      // one depends on the method.
      BaseActivity_MembersInjector.injectPrintWaitingAdapter(
          instance,
          getPrintWaitingAdapter());
      BaseActivity_MembersInjector.injectPrintService(
          instance,
          Preconditions.checkNotNull(
              applicationComponent.printService(),
              "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectWebPrint(
          instance,
          Preconditions.checkNotNull(
              applicationComponent.webPrint(),
              "Cannot return null from a non-@Nullable component method"));
      MainActivity_MembersInjector.injectBus(
          instance,
          Preconditions.checkNotNull(
              applicationComponent.eventBus(),
              "Cannot return null from a non-@Nullable component method"));
      // Each call to get() may create a new presenter or return a cached one, depending on how the
      // binding is scoped. This activity and SelfOrderActivity both call mainPresenterProvider, so
      // whether they share a presenter instance follows the same rule.
      MainActivity_MembersInjector.injectPresenter(
          instance,
          mainPresenterProvider.get());
      // The shop-specific presenter is injected after the main presenter, so the activity holds
      // both of them in separate fields.
      ShopActivity_MembersInjector.injectPresenterShop(
          instance,
          shopPresenterProvider2.get());
      ShopActivity_MembersInjector.injectPriceListAdapter(
          instance,
          getPriceBookAdapter());
      ShopActivity_MembersInjector.injectSearchPresenter(
          instance,
          searchPresenterProvider.get());
      ShopActivity_MembersInjector.injectCategoriesAdapter(
          instance,
          getGroupAdapterV2());
      return instance;
    }

    /**
     * Fragments do not go through the base-activity injector. Each fragment's own injector sets
     * the fields it declares, so only those fields are filled here.
     */
    private PageShopFragment injectPageShopFragment(PageShopFragment instance) {
      PageShopFragment_MembersInjector.injectPreferencesHelper(
          instance,
          Preconditions.checkNotNull(
              applicationComponent.preferencesHelper(),
              "Cannot return null from a non-@Nullable component method"));
      PageShopFragment_MembersInjector.injectDataManager(
          instance,
          Preconditions.checkNotNull(
              applicationComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));
      PageShopFragment_MembersInjector.injectQuickPayment(
          instance,
          getQuickPayment());
      PageShopFragment_MembersInjector.injectPresenter(
          instance,
          pageShopPresenterProvider.get());
      PageShopFragment_MembersInjector.injectAdapterShop(
          instance,
          getShopAdapter2());
      return instance;
    }

    /**
     * OrderWaiteActivity sets its bus through its own injector instead of the main activity's
     * injector. That means it extends the base activity directly and not the main activity.
     */
    private OrderWaiteActivity injectOrderWaiteActivity(OrderWaiteActivity instance) {
      BaseActivity_MembersInjector.injectDataManager(
          instance,
          Preconditions.checkNotNull(
              applicationComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectPreferencesHelper(
          instance,
          Preconditions.checkNotNull(
              applicationComponent.preferencesHelper(),
              "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectPrintWaitingAdapter(
          instance,
          getPrintWaitingAdapter());
      BaseActivity_MembersInjector.injectPrintService(
          instance,
          Preconditions.checkNotNull(
              applicationComponent.printService(),
              "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectWebPrint(
          instance,
          Preconditions.checkNotNull(
              applicationComponent.webPrint(),
              "Cannot return null from a non-@Nullable component method"));
      OrderWaiteActivity_MembersInjector.injectBus(
          instance,
          Preconditions.checkNotNull(
              applicationComponent.eventBus(),
              "Cannot return null from a non-@Nullable component method"));
      OrderWaiteActivity_MembersInjector.injectPresenter(
          instance,
          orderWaitePresenterProvider.get());
      return instance;
    }

    /**
     * QRCodeActivity receives the base fields and a presenter, but no event bus.
     */
    private QRCodeActivity injectQRCodeActivity(QRCodeActivity instance) {
      BaseActivity_MembersInjector.injectDataManager(
          instance,
          Preconditions.checkNotNull(
              applicationComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectPreferencesHelper(
          instance,
          Preconditions.checkNotNull(
              applicationComponent.preferencesHelper(),
              "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectPrintWaitingAdapter(
          instance,
          getPrintWaitingAdapter());
      BaseActivity_MembersInjector.injectPrintService(
          instance,
          Preconditions.checkNotNull(
              applicationComponent.printService(),
              "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectWebPrint(
          instance,
          Preconditions.checkNotNull(
              applicationComponent.webPrint(),
              "Cannot return null from a non-@Nullable component method"));
      QRCodeActivity_MembersInjector.injectPresenter(
          instance,
          qRCodePresenterProvider.get());
      return instance;
    }

    /**
     * The presenter is injected before the helpers here, unlike in the other fragments. The order
     * only matters if an injector method reads a field that was set earlier, which these simple
     * setters do not do.
     */
    private QRCodeDetailFragment injectQRCodeDetailFragment(QRCodeDetailFragment instance) {
      QRCodeDetailFragment_MembersInjector.injectPresenter(
          instance,
          qRCodeDetailPresenterProvider.get());
      QRCodeDetailFragment_MembersInjector.injectPreferencesHelper(
          instance,
          Preconditions.checkNotNull(
              applicationComponent.preferencesHelper(),
              "Cannot return null from a non-@Nullable component method"));
      QRCodeDetailFragment_MembersInjector.injectDataManager(
          instance,
          Preconditions.checkNotNull(
              applicationComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    /**
     * Members injection for an adapter that is built elsewhere. Only the preferences helper is
     * set. The adapter that getQRCodeAdapter hands to QRCodeOverallFragment may come from a
     * different path.
     */
    private QRCodeAdapter injectQRCodeAdapter(QRCodeAdapter instance) {
      QRCodeAdapter_MembersInjector.injectPreferencesHelper(
          instance,
          Preconditions.checkNotNull(
              applicationComponent.preferencesHelper(),
              "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    private QRCodeOverallFragment injectQRCodeOverallFragment(QRCodeOverallFragment instance) {
      QRCodeOverallFragment_MembersInjector.injectPresenter(
          instance,
          qRCodeOverallPresenterProvider.get());
      QRCodeOverallFragment_MembersInjector.injectAdapter(
          instance,
          getQRCodeAdapter());
      QRCodeOverallFragment_MembersInjector.injectBus(
          instance,
          Preconditions.checkNotNull(
              applicationComponent.eventBus(),
              "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    /**
     * The presenter here comes from a factory method and not from a field provider, so it is not
     * covered by whatever caching the provider fields apply.
     */
    private QRCodeMoreDetailFragment injectQRCodeMoreDetailFragment(QRCodeMoreDetailFragment instance) {
      QRCodeMoreDetailFragment_MembersInjector.injectPresenter(
          instance,
          getQRCodeMoreDetailPresenter());
      QRCodeMoreDetailFragment_MembersInjector.injectMPreferencesHelper(
          instance,
          Preconditions.checkNotNull(
              applicationComponent.preferencesHelper(),
              "Cannot return null from a non-@Nullable component method"));
      QRCodeMoreDetailFragment_MembersInjector.injectAdapter(
          instance,
          getQRCodeDetailAdapterV2());
      QRCodeMoreDetailFragment_MembersInjector.injectBus(
          instance,
          Preconditions.checkNotNull(
              applicationComponent.eventBus(),
              "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    /**
     * Wired like ShopActivity for the main activity part: it receives the main presenter and bus
     * as well. After that come the self-order and self-search presenters, and the shared
     * categories adapter factory.
     */
    private SelfOrderActivity injectSelfOrderActivity(SelfOrderActivity instance) {
      BaseActivity_MembersInjector.injectDataManager(
          instance,
          Preconditions.checkNotNull(
              applicationComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectPreferencesHelper(
          instance,
          Preconditions.checkNotNull(
              applicationComponent.preferencesHelper(),
              "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectPrintWaitingAdapter(
          instance,
          getPrintWaitingAdapter());
      BaseActivity_MembersInjector.injectPrintService(
          instance,
          Preconditions.checkNotNull(
              applicationComponent.printService(),
              "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectWebPrint(
          instance,
          Preconditions.checkNotNull(
              applicationComponent.webPrint(),
              "Cannot return null from a non-@Nullable component method"));
      MainActivity_MembersInjector.injectBus(
          instance,
          Preconditions.checkNotNull(
              applicationComponent.eventBus(),
              "Cannot return null from a non-@Nullable component method"));
      MainActivity_MembersInjector.injectPresenter(
          instance,
          mainPresenterProvider.get());
      SelfOrderActivity_MembersInjector.injectPresenterSelfOrder(
          instance,
          selfOrderPresenterProvider.get());
      SelfOrderActivity_MembersInjector.injectSearchPresenter(
          instance,
          searchSelfPresenterProvider.get());
      SelfOrderActivity_MembersInjector.injectCategoriesAdapter(
          instance,
          getGroupAdapterV2());
      return instance;
    }

    /**
     * This fragment gets two presenters: one for its page and one for payment, taken from
     * paymentPresenterProvider.
     */
    private PageSelfFragment injectPageSelfFragment(PageSelfFragment instance) {
      PageSelfFragment_MembersInjector.injectPreferencesHelper(
          instance,
          Preconditions.checkNotNull(
              applicationComponent.preferencesHelper(),
              "Cannot return null from a non-@Nullable component method"));
      PageSelfFragment_MembersInjector.injectDataManager(
          instance,
          Preconditions.checkNotNull(
              applicationComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));
      PageSelfFragment_MembersInjector.injectPresenter(
          instance,
          pageSelfPresenterProvider.get());
      PageSelfFragment_MembersInjector.injectPresenterPay(
          instance,
          paymentPresenterProvider.get());
      PageSelfFragment_MembersInjector.injectAdapterSelf(
          instance,
          getSelfAdapter());
      return instance;
    }

    private MenuTodayFragment injectMenuTodayFragment(MenuTodayFragment instance) {
      MenuTodayFragment_MembersInjector.injectPreferencesHelper(
          instance,
          Preconditions.checkNotNull(
              applicationComponent.preferencesHelper(),
              "Cannot return null from a non-@Nullable component method"));
      MenuTodayFragment_MembersInjector.injectDataManager(
          instance,
          Preconditions.checkNotNull(
              applicationComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));
      MenuTodayFragment_MembersInjector.injectPresenter(
          instance,
          menuTodayPresenterProvider.get());
      MenuTodayFragment_MembersInjector.injectAdapter(
          instance,
          getMenuTodayAdapter());
      return instance;
    }

    private CloudDetailFragment injectCloudDetailFragment(CloudDetailFragment instance) {
      CloudDetailFragment_MembersInjector.injectMPreferencesHelper(
          instance,
          Preconditions.checkNotNull(
              applicationComponent.preferencesHelper(),
              "Cannot return null from a non-@Nullable component method"));
      CloudDetailFragment_MembersInjector.injectPresenter(
          instance,
          cloudDetailPresenterProvider.get());
      CloudDetailFragment_MembersInjector.injectAdapter(
          instance,
          getCloudDetailAdapter());
      CloudDetailFragment_MembersInjector.injectBus(
          instance,
          Preconditions.checkNotNull(
              applicationComponent.eventBus(),
              "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    /**
     * The numeric suffix matches extraPresenterProvider3, so both refer to the same fully
     * qualified ExtraFragment and ExtraPresenter pair.
     */
    private vn.lordarel.cashiers.ui.selforder.fragment.extra.ExtraFragment injectExtraFragment3(vn.lordarel.cashiers.ui.selforder.fragment.extra.ExtraFragment instance) {
      vn.lordarel.cashiers.ui.selforder.fragment.extra.ExtraFragment_MembersInjector.injectPresenter(
          instance,
          extraPresenterProvider3.get());
      vn.lordarel.cashiers.ui.selforder.fragment.extra.ExtraFragment_MembersInjector.injectAdapter(
          instance,
          getExtraV2Adapter());
      return instance;
    }

    /**
     * Here the bus is injected after the presenter, which is the reverse of the other activities.
     * This only matters if the presenter setter reads the bus field, and the injector setters
     * shown here do not.
     */
    private NoteBookV2Activity injectNoteBookV2Activity(NoteBookV2Activity instance) {
      BaseActivity_MembersInjector.injectDataManager(
          instance,
          Preconditions.checkNotNull(
              applicationComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectPreferencesHelper(
          instance,
          Preconditions.checkNotNull(
              applicationComponent.preferencesHelper(),
              "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectPrintWaitingAdapter(
          instance,
          getPrintWaitingAdapter());
      BaseActivity_MembersInjector.injectPrintService(
          instance,
          Preconditions.checkNotNull(
              applicationComponent.printService(),
              "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectWebPrint(
          instance,
          Preconditions.checkNotNull(
              applicationComponent.webPrint(),
              "Cannot return null from a non-@Nullable component method"));
      NoteBookV2Activity_MembersInjector.injectPresenter(
          instance,
          noteBookV2PresenterProvider.get());
      NoteBookV2Activity_MembersInjector.injectBus(
          instance,
          Preconditions.checkNotNull(
              applicationComponent.eventBus(),
              "Cannot return null from a non-@Nullable component method"));
      return instance;
    }
  }
}
