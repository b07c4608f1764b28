/*
 * Sets four fields on QRCodeMoreDetailFragment from providers: a PreferencesHelper, a
 * QRCodeMoreDetailPresenter, a QRCodeDetailAdapterV2 and an EventBus. injectMembers reads each
 * provider once, in that order, and assigns the values directly. The adapter arrives with no
 * delegates, because QRCodeDetailAdapterV2 adds its line and totals delegates only when setAdapter
 * is called.
 */
package vn.lordarel.cashiers.ui.qrcode.moredetail;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

import vn.lordarel.cashiers.data.local.PreferencesHelper;
import vn.lordarel.cashiers.ui.qrcode.adapter.QRCodeDetailAdapterV2;

public final class QRCodeMoreDetailFragment_MembersInjector implements MembersInjector<QRCodeMoreDetailFragment> {
  private final Provider<PreferencesHelper> mPreferencesHelperProvider;

  private final Provider<QRCodeMoreDetailPresenter> presenterProvider;

  /**
   * The adapter's own constructor takes an Activity and a PreferencesHelper, which come from that
   * adapter's bindings, not from the helper injected into this fragment.
   */
  private final Provider<QRCodeDetailAdapterV2> adapterProvider;

  private final Provider<EventBus> busProvider;

  public QRCodeMoreDetailFragment_MembersInjector(
      Provider<PreferencesHelper> mPreferencesHelperProvider,
      Provider<QRCodeMoreDetailPresenter> presenterProvider,
      Provider<QRCodeDetailAdapterV2> adapterProvider, Provider<EventBus> busProvider) {
    this.mPreferencesHelperProvider = mPreferencesHelperProvider;
    this.presenterProvider = presenterProvider;
    this.adapterProvider = adapterProvider;
    this.busProvider = busProvider;
  }

  public static MembersInjector<QRCodeMoreDetailFragment> create(
      Provider<PreferencesHelper> mPreferencesHelperProvider,
      Provider<QRCodeMoreDetailPresenter> presenterProvider,
      Provider<QRCodeDetailAdapterV2> adapterProvider, Provider<EventBus> busProvider) {
    return new QRCodeMoreDetailFragment_MembersInjector(mPreferencesHelperProvider, presenterProvider, adapterProvider, busProvider);
  }

  @Override
  public void injectMembers(QRCodeMoreDetailFragment instance) {
    injectMPreferencesHelper(instance, mPreferencesHelperProvider.get());
    injectPresenter(instance, presenterProvider.get());
    // Only the instance is assigned here. setAdapter is not called, so the fragment must call it
    // once on this adapter before showing rows.
    injectAdapter(instance, adapterProvider.get());
    injectBus(instance, busProvider.get());
  }

  public static void injectMPreferencesHelper(QRCodeMoreDetailFragment instance,
      PreferencesHelper mPreferencesHelper) {
    // The fragment field carries an m prefix, unlike the other three fields, so the setter's name
    // follows it.
    instance.mPreferencesHelper = mPreferencesHelper;
  }

  public static void injectPresenter(QRCodeMoreDetailFragment instance,
      QRCodeMoreDetailPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectAdapter(QRCodeMoreDetailFragment instance,
      QRCodeDetailAdapterV2 adapter) {
    instance.adapter = adapter;
  }

  public static void injectBus(QRCodeMoreDetailFragment instance, EventBus bus) {
    instance.bus = bus;
  }
}
