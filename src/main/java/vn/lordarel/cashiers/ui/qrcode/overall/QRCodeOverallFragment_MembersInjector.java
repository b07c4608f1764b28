/*
 * Sets QRCodeOverallFragment's presenter, QRCodeAdapter and EventBus fields, reading each provider
 * once per injectMembers call and assigning the values directly. The adapter provider here yields
 * a QRCodeAdapter, which QRCodeAdapter_Factory builds by constructing it and then setting its
 * preferencesHelper field.
 */
package vn.lordarel.cashiers.ui.qrcode.overall;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

import vn.lordarel.cashiers.ui.qrcode.adapter.QRCodeAdapter;

public final class QRCodeOverallFragment_MembersInjector implements MembersInjector<QRCodeOverallFragment> {
  private final Provider<QRCodeOverallPresenter> presenterProvider;

  /**
   * If this provider is QRCodeAdapter_Factory, the adapter comes with its preferencesHelper
   * already set; the newQRCodeAdapter path would leave that field unset.
   */
  private final Provider<QRCodeAdapter> adapterProvider;

  private final Provider<EventBus> busProvider;

  public QRCodeOverallFragment_MembersInjector(Provider<QRCodeOverallPresenter> presenterProvider,
      Provider<QRCodeAdapter> adapterProvider, Provider<EventBus> busProvider) {
    this.presenterProvider = presenterProvider;
    this.adapterProvider = adapterProvider;
    this.busProvider = busProvider;
  }

  public static MembersInjector<QRCodeOverallFragment> create(
      Provider<QRCodeOverallPresenter> presenterProvider, Provider<QRCodeAdapter> adapterProvider,
      Provider<EventBus> busProvider) {
    return new QRCodeOverallFragment_MembersInjector(presenterProvider, adapterProvider, busProvider);
  }

  @Override
  public void injectMembers(QRCodeOverallFragment instance) {
    // Presenter, adapter, then bus. All three are plain field writes, so none of them is available
    // before the fragment has been constructed and injected.
    injectPresenter(instance, presenterProvider.get());
    injectAdapter(instance, adapterProvider.get());
    injectBus(instance, busProvider.get());
  }

  public static void injectPresenter(QRCodeOverallFragment instance,
      QRCodeOverallPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectAdapter(QRCodeOverallFragment instance, QRCodeAdapter adapter) {
    instance.adapter = adapter;
  }

  public static void injectBus(QRCodeOverallFragment instance, EventBus bus) {
    instance.bus = bus;
  }
}
