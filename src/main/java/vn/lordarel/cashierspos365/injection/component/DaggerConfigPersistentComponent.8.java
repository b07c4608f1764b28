package vn.lordarel.cashierspos365.injection.component;
import dagger.internal.Preconditions;

import javax.inject.Provider;
import vn.lordarel.cashiers.ui.edit.menu.detail.MenuDetailFragment;
import vn.lordarel.cashiers.ui.edit.menu.detail.MenuDetailFragment_MembersInjector;
import vn.lordarel.cashiers.ui.edit.menu.detail.MenuDetailPresenter;
import vn.lordarel.cashiers.ui.edit.menu.overall.MenuOverallFragment;
import vn.lordarel.cashiers.ui.edit.menu.overall.MenuOverallFragment_MembersInjector;
import vn.lordarel.cashiers.ui.edit.menu.overall.MenuOverallPresenter;
import vn.lordarel.cashiers.ui.edit.menu.page.MenuOverAllPage;
import vn.lordarel.cashiers.ui.edit.menu.page.MenuOverAllPage_MembersInjector;
import vn.lordarel.cashiers.ui.edit.table.MenuActivity;
import vn.lordarel.cashiers.ui.edit.table.MenuActivity_MembersInjector;
import vn.lordarel.cashiers.ui.edit.table.MenuPresenter;
import vn.lordarel.cashiers.ui.edit.table.TableActivity;
import vn.lordarel.cashiers.ui.edit.table.TableActivity_MembersInjector;
import vn.lordarel.cashiers.ui.edit.table.TablePresenter;
import vn.lordarel.cashiers.ui.edit.table.overall.TableOverallFragment;
import vn.lordarel.cashiers.ui.edit.table.overall.TableOverallFragment_MembersInjector;
import vn.lordarel.cashiers.ui.edit.table.overall.TableOverallPresenter;
import vn.lordarel.cashiers.ui.edit.table.page.TableOverAllPage;
import vn.lordarel.cashiers.ui.edit.table.page.TableOverAllPage_MembersInjector;
import vn.lordarel.cashiers.ui.extra.ExtraActivity;
import vn.lordarel.cashiers.ui.extra.ExtraActivity_MembersInjector;
import vn.lordarel.cashiers.ui.extra.ExtraPresenter;
import vn.lordarel.cashiers.ui.login.LoginActivity;
import vn.lordarel.cashiers.ui.login.LoginActivity_MembersInjector;
import vn.lordarel.cashiers.ui.login.LoginPresenter;
import vn.lordarel.cashiers.ui.main.fragment.web.WebFragment;
import vn.lordarel.cashiers.ui.main.fragment.web.WebFragment_MembersInjector;
import vn.lordarel.cashiers.ui.main.fragment.web.WebPresenter;
import vn.lordarel.cashiers.ui.partnerV2.PartnerV2Activity;
import vn.lordarel.cashiers.ui.partnerV2.PartnerV2Activity_MembersInjector;
import vn.lordarel.cashiers.ui.partnerV2.PartnerV2Presenter;
import vn.lordarel.cashiers.ui.partnerV2.detail.PartnerDetailFragment;
import vn.lordarel.cashiers.ui.partnerV2.detail.PartnerDetailFragment_MembersInjector;
import vn.lordarel.cashiers.ui.partnerV2.detail.PartnerDetailPresenter;
import vn.lordarel.cashiers.ui.partnerV2.overall.PartnerOverallFragment;
import vn.lordarel.cashiers.ui.partnerV2.overall.PartnerOverallFragment_MembersInjector;
import vn.lordarel.cashiers.ui.partnerV2.overall.PartnerOverallPresenter;
import vn.lordarel.cashiers.ui.pay.PayActivity;
import vn.lordarel.cashiers.ui.pay.PayActivity_MembersInjector;
import vn.lordarel.cashiers.ui.pay.PayPresenter;
import vn.lordarel.cashiers.ui.priceBook.PriceBookActivity;
import vn.lordarel.cashiers.ui.priceBook.PriceBookActivity_MembersInjector;
import vn.lordarel.cashiers.ui.priceBook.PriceBookPresenter;
import vn.lordarel.cashiers.ui.transformtable.TransformActivity;
import vn.lordarel.cashiers.ui.transformtable.TransformActivity_MembersInjector;
import vn.lordarel.cashiers.ui.transformtable.TransformPresenter;
import vn.lordarel.cashierspos365.ui.basic.BaseActivity_MembersInjector;

/**
 * Holds one presenter provider per screen and the application component that supplies the shared
 * services. The inner component reads these fields directly, so they must be set before any inject
 * method runs.
 */
public final class DaggerConfigPersistentComponent implements ConfigPersistentComponent {
  private Provider<LoginPresenter> loginPresenterProvider;

  private Provider<PriceBookPresenter> priceBookPresenterProvider;

  private Provider<PartnerOverallPresenter> partnerOverallPresenterProvider;

  private Provider<PartnerDetailPresenter> partnerDetailPresenterProvider;

  private Provider<TransformPresenter> transformPresenterProvider;

  private Provider<PayPresenter> payPresenterProvider;

  private Provider<ExtraPresenter> extraPresenterProvider;

  private Provider<WebPresenter> webPresenterProvider;

  private Provider<MenuPresenter> menuPresenterProvider;

  private Provider<MenuOverallPresenter> menuOverallPresenterProvider;

  private Provider<MenuDetailPresenter> menuDetailPresenterProvider;

  private Provider<TablePresenter> tablePresenterProvider;

  private Provider<PartnerV2Presenter> partnerV2PresenterProvider;

  private Provider<TableOverallPresenter> tableOverallPresenterProvider;

  /**
   * Source of the data manager, preferences helper, print service, web print and event bus. Each
   * of these is null checked every time it is read.
   */
  private ApplicationComponent applicationComponent;

  /*
   * Each inject method fills the dependencies of one activity or fragment from
   * the application component and the providers held by the outer class.
   */
  private final class ActivityComponentImpl implements ActivityComponent {

  /**
   * Fields from the shared base activity are filled first, then the fields declared on this
   * activity. Every value taken from the application component goes through checkNotNull, so a
   * null from that component fails here with a NullPointerException carrying the given message,
   * before the activity can use a missing dependency.
   */
  private LoginActivity injectLoginActivity(LoginActivity instance) {
      BaseActivity_MembersInjector.injectDataManager(
          instance, Preconditions.checkNotNull(applicationComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectPreferencesHelper(
          instance, Preconditions.checkNotNull(applicationComponent.preferencesHelper(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectPrintWaitingAdapter(instance, getPrintWaitingAdapter());
      BaseActivity_MembersInjector.injectPrintService(
          instance, Preconditions.checkNotNull(applicationComponent.printService(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectWebPrint(
          instance, Preconditions.checkNotNull(applicationComponent.webPrint(), "Cannot return null from a non-@Nullable component method"));
      // The presenter comes from the provider on each injection. Whether that gives a fresh
      // presenter or a shared one depends on how the provider was bound, not on this method.
      LoginActivity_MembersInjector.injectPresenter(instance, loginPresenterProvider.get());
      LoginActivity_MembersInjector.injectBus(
          instance, Preconditions.checkNotNull(applicationComponent.eventBus(), "Cannot return null from a non-@Nullable component method"));
      // The same instance is returned so the caller can use the injected object in one expression.
      return instance;
    }

  /**
   * Same base sequence as the login activity; only the fields after the base block differ.
   */
  private PriceBookActivity injectPriceBookActivity(PriceBookActivity instance) {
      BaseActivity_MembersInjector.injectDataManager(
          instance, Preconditions.checkNotNull(applicationComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectPreferencesHelper(
          instance, Preconditions.checkNotNull(applicationComponent.preferencesHelper(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectPrintWaitingAdapter(instance, getPrintWaitingAdapter());
      BaseActivity_MembersInjector.injectPrintService(
          instance, Preconditions.checkNotNull(applicationComponent.printService(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectWebPrint(
          instance, Preconditions.checkNotNull(applicationComponent.webPrint(), "Cannot return null from a non-@Nullable component method"));
      PriceBookActivity_MembersInjector.injectPresenter(instance, priceBookPresenterProvider.get());
      // The tree adapter is asked for on every injection rather than stored in this component.
      PriceBookActivity_MembersInjector.injectAdapter(instance, getTreeViewAdapter());
      PriceBookActivity_MembersInjector.injectBus(
          instance, Preconditions.checkNotNull(applicationComponent.eventBus(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

  /**
   * Here the bus is set before the presenter, the reverse of the login activity. Both are plain
   * field assignments with no calls between them, so the order has no effect here.
   */
  private PartnerV2Activity injectPartnerV2Activity(PartnerV2Activity instance) {
      BaseActivity_MembersInjector.injectDataManager(
          instance, Preconditions.checkNotNull(applicationComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectPreferencesHelper(
          instance, Preconditions.checkNotNull(applicationComponent.preferencesHelper(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectPrintWaitingAdapter(instance, getPrintWaitingAdapter());
      BaseActivity_MembersInjector.injectPrintService(
          instance, Preconditions.checkNotNull(applicationComponent.printService(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectWebPrint(
          instance, Preconditions.checkNotNull(applicationComponent.webPrint(), "Cannot return null from a non-@Nullable component method"));
      PartnerV2Activity_MembersInjector.injectBus(
          instance, Preconditions.checkNotNull(applicationComponent.eventBus(), "Cannot return null from a non-@Nullable component method"));
      PartnerV2Activity_MembersInjector.injectPresenter(instance, partnerV2PresenterProvider.get());
      return instance;
    }

  /**
   * Fragments get no base activity block. Only the fields declared on the fragment itself are set,
   * so a fragment that needs the data manager or print service must declare and receive its own.
   */
  private PartnerOverallFragment injectPartnerOverallFragment(PartnerOverallFragment instance) {
      PartnerOverallFragment_MembersInjector.injectPresenter(instance, partnerOverallPresenterProvider.get());
      PartnerOverallFragment_MembersInjector.injectAdapterProductOverall(instance, getPartnerOverallAdapter());
      PartnerOverallFragment_MembersInjector.injectBus(
          instance, Preconditions.checkNotNull(applicationComponent.eventBus(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

  /**
   * The preferences helper is the same application component value that activities receive through
   * their base block, but here it goes into the fragment's own field.
   */
  private PartnerDetailFragment injectPartnerDetailFragment(PartnerDetailFragment instance) {
      PartnerDetailFragment_MembersInjector.injectPresenter(instance, partnerDetailPresenterProvider.get());
      PartnerDetailFragment_MembersInjector.injectMPreferencesHelper(
          instance, Preconditions.checkNotNull(applicationComponent.preferencesHelper(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

  /**
   * Same base sequence as the other activities, followed by presenter then bus.
   */
  private TransformActivity injectTransformActivity(TransformActivity instance) {
      BaseActivity_MembersInjector.injectDataManager(
          instance, Preconditions.checkNotNull(applicationComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectPreferencesHelper(
          instance, Preconditions.checkNotNull(applicationComponent.preferencesHelper(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectPrintWaitingAdapter(instance, getPrintWaitingAdapter());
      BaseActivity_MembersInjector.injectPrintService(
          instance, Preconditions.checkNotNull(applicationComponent.printService(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectWebPrint(
          instance, Preconditions.checkNotNull(applicationComponent.webPrint(), "Cannot return null from a non-@Nullable component method"));
      TransformActivity_MembersInjector.injectPresenter(instance, transformPresenterProvider.get());
      TransformActivity_MembersInjector.injectBus(
          instance, Preconditions.checkNotNull(applicationComponent.eventBus(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

  /**
   * The preferences helper is injected twice: once into the base activity field and again into
   * this activity's own field. Both receive what the application component returns at that moment,
   * and each call is null checked separately.
   */
  private PayActivity injectPayActivity(PayActivity instance) {
      BaseActivity_MembersInjector.injectDataManager(
          instance, Preconditions.checkNotNull(applicationComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectPreferencesHelper(
          instance, Preconditions.checkNotNull(applicationComponent.preferencesHelper(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectPrintWaitingAdapter(instance, getPrintWaitingAdapter());
      BaseActivity_MembersInjector.injectPrintService(
          instance, Preconditions.checkNotNull(applicationComponent.printService(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectWebPrint(
          instance, Preconditions.checkNotNull(applicationComponent.webPrint(), "Cannot return null from a non-@Nullable component method"));
      // This activity's presenter setter is named for the pay presenter, unlike the plain
      // presenter setter on the other activities.
      PayActivity_MembersInjector.injectPayPresenter(instance, payPresenterProvider.get());
      PayActivity_MembersInjector.injectBus(
          instance, Preconditions.checkNotNull(applicationComponent.eventBus(), "Cannot return null from a non-@Nullable component method"));
      PayActivity_MembersInjector.injectMPreferencesHelper(
          instance, Preconditions.checkNotNull(applicationComponent.preferencesHelper(), "Cannot return null from a non-@Nullable component method"));
      // The card number adapter and the partner adapter each come from their own getter on every
      // injection.
      PayActivity_MembersInjector.injectAdapterCardNumber(instance, getCardNumberAdapter());
      PayActivity_MembersInjector.injectAdapterPartner(instance, getPartnerAdapter());
      return instance;
    }

  /**
   * This activity receives no event bus, unlike most other activities here.
   */
  private ExtraActivity injectExtraActivity(ExtraActivity instance) {
      BaseActivity_MembersInjector.injectDataManager(
          instance, Preconditions.checkNotNull(applicationComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectPreferencesHelper(
          instance, Preconditions.checkNotNull(applicationComponent.preferencesHelper(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectPrintWaitingAdapter(instance, getPrintWaitingAdapter());
      BaseActivity_MembersInjector.injectPrintService(
          instance, Preconditions.checkNotNull(applicationComponent.printService(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectWebPrint(
          instance, Preconditions.checkNotNull(applicationComponent.webPrint(), "Cannot return null from a non-@Nullable component method"));
      ExtraActivity_MembersInjector.injectPresenter(instance, extraPresenterProvider.get());
      // The group adapter getter is different from the room adapter getter used by the table
      // overall fragment.
      ExtraActivity_MembersInjector.injectExtraGroupAdapter(instance, getGroupAdapter());
      return instance;
    }

  /**
   * Only the presenter is set. Nothing from the application component is needed, so this method
   * can never fail a null check.
   */
  private WebFragment injectWebFragment(WebFragment instance) {
      WebFragment_MembersInjector.injectPresenter(instance, webPresenterProvider.get());
      return instance;
    }

  /**
   * Bus before presenter, as in the table and partner activities.
   */
  private MenuActivity injectMenuActivity(MenuActivity instance) {
      BaseActivity_MembersInjector.injectDataManager(
          instance, Preconditions.checkNotNull(applicationComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectPreferencesHelper(
          instance, Preconditions.checkNotNull(applicationComponent.preferencesHelper(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectPrintWaitingAdapter(instance, getPrintWaitingAdapter());
      BaseActivity_MembersInjector.injectPrintService(
          instance, Preconditions.checkNotNull(applicationComponent.printService(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectWebPrint(
          instance, Preconditions.checkNotNull(applicationComponent.webPrint(), "Cannot return null from a non-@Nullable component method"));
      MenuActivity_MembersInjector.injectBus(
          instance, Preconditions.checkNotNull(applicationComponent.eventBus(), "Cannot return null from a non-@Nullable component method"));
      MenuActivity_MembersInjector.injectPresenter(instance, menuPresenterProvider.get());
      return instance;
    }

  /**
   * Only the presenter is set, so this fragment relies on its pages for adapters and bus.
   */
  private MenuOverallFragment injectMenuOverallFragment(MenuOverallFragment instance) {
      MenuOverallFragment_MembersInjector.injectPresenter(instance, menuOverallPresenterProvider.get());
      return instance;
    }

  /**
   * This page gets no presenter, only an adapter and the event bus.
   */
  private MenuOverAllPage injectMenuOverAllPage(MenuOverAllPage instance) {
      MenuOverAllPage_MembersInjector.injectAdapterMenuOverall(instance, getMenuOverallAdapter());
      MenuOverAllPage_MembersInjector.injectBus(
          instance, Preconditions.checkNotNull(applicationComponent.eventBus(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

  /**
   * This fragment sets the data manager through its own injector, not through the base activity
   * one, and does so before the presenter.
   */
  private MenuDetailFragment injectMenuDetailFragment(MenuDetailFragment instance) {
      MenuDetailFragment_MembersInjector.injectDataManager(
          instance, Preconditions.checkNotNull(applicationComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));
      MenuDetailFragment_MembersInjector.injectPresenter(instance, menuDetailPresenterProvider.get());
      return instance;
    }

  /**
   * Same base sequence as the menu activity, with its own presenter provider.
   */
  private TableActivity injectTableActivity(TableActivity instance) {
      BaseActivity_MembersInjector.injectDataManager(
          instance, Preconditions.checkNotNull(applicationComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectPreferencesHelper(
          instance, Preconditions.checkNotNull(applicationComponent.preferencesHelper(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectPrintWaitingAdapter(instance, getPrintWaitingAdapter());
      BaseActivity_MembersInjector.injectPrintService(
          instance, Preconditions.checkNotNull(applicationComponent.printService(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectWebPrint(
          instance, Preconditions.checkNotNull(applicationComponent.webPrint(), "Cannot return null from a non-@Nullable component method"));
      TableActivity_MembersInjector.injectBus(
          instance, Preconditions.checkNotNull(applicationComponent.eventBus(), "Cannot return null from a non-@Nullable component method"));
      TableActivity_MembersInjector.injectPresenter(instance, tablePresenterProvider.get());
      return instance;
    }

  /**
   * The room adapter goes into a field whose setter is named for a group adapter.
   */
  private TableOverallFragment injectTableOverallFragment(TableOverallFragment instance) {
      TableOverallFragment_MembersInjector.injectPresenter(instance, tableOverallPresenterProvider.get());
      TableOverallFragment_MembersInjector.injectGroupAdapter(instance, getRoomAdapter());
      return instance;
    }

  /**
   * Like the menu page, this page gets an adapter and the bus but no presenter.
   */
  private TableOverAllPage injectTableOverAllPage(TableOverAllPage instance) {
      TableOverAllPage_MembersInjector.injectAdapterTableOverall(instance, getTableOverallAdapter());
      TableOverAllPage_MembersInjector.injectBus(
          instance, Preconditions.checkNotNull(applicationComponent.eventBus(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }
  }
}
