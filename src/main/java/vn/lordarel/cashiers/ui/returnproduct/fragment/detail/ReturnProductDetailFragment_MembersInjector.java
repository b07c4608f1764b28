/*
 * Injects four fields of a ReturnProductDetailFragment: the EventBus, its presenter, the
 * return-line adapter and the PreferencesHelper. The constructor only stores the providers.
 * injectMembers takes one value from each, bus first and preferences last, and writes the fields
 * directly. Each static inject method sets one field and can be used alone.
 */
package vn.lordarel.cashiers.ui.returnproduct.fragment.detail;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

import vn.lordarel.cashiers.data.local.PreferencesHelper;
import vn.lordarel.cashiers.ui.returnproduct.adapter.ReturnProductDetailAdapter;

public final class ReturnProductDetailFragment_MembersInjector implements MembersInjector<ReturnProductDetailFragment> {
  private final Provider<EventBus> busProvider;

  private final Provider<ReturnProductDetailPresenter> presenterProvider;

  private final Provider<ReturnProductDetailAdapter> adapterProvider;

  private final Provider<PreferencesHelper> mPreferencesHelperProvider;

  public ReturnProductDetailFragment_MembersInjector(Provider<EventBus> busProvider,
      Provider<ReturnProductDetailPresenter> presenterProvider,
      Provider<ReturnProductDetailAdapter> adapterProvider,
      Provider<PreferencesHelper> mPreferencesHelperProvider) {
    this.busProvider = busProvider;
    this.presenterProvider = presenterProvider;
    this.adapterProvider = adapterProvider;
    this.mPreferencesHelperProvider = mPreferencesHelperProvider;
  }

  /**
   * Static form of the constructor; no provider is read until injectMembers runs.
   */
  public static MembersInjector<ReturnProductDetailFragment> create(Provider<EventBus> busProvider,
      Provider<ReturnProductDetailPresenter> presenterProvider,
      Provider<ReturnProductDetailAdapter> adapterProvider,
      Provider<PreferencesHelper> mPreferencesHelperProvider) {
    return new ReturnProductDetailFragment_MembersInjector(busProvider, presenterProvider, adapterProvider, mPreferencesHelperProvider);
  }

  @Override
  public void injectMembers(ReturnProductDetailFragment instance) {
    // Fields are set in the order the providers are declared. If one provider throws, the fields
    // after it keep their earlier values.
    injectBus(instance, busProvider.get());
    injectPresenter(instance, presenterProvider.get());
    // The adapter is set but not configured. ReturnProductDetailAdapter.listener, which adds its
    // delegates, is not called here.
    injectAdapter(instance, adapterProvider.get());
    injectMPreferencesHelper(instance, mPreferencesHelperProvider.get());
  }

  public static void injectBus(ReturnProductDetailFragment instance, EventBus bus) {
    // Only stores the bus; registering the fragment on it is not done here.
    instance.bus = bus;
  }

  public static void injectPresenter(ReturnProductDetailFragment instance,
      ReturnProductDetailPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectAdapter(ReturnProductDetailFragment instance,
      ReturnProductDetailAdapter adapter) {
    instance.adapter = adapter;
  }

  public static void injectMPreferencesHelper(ReturnProductDetailFragment instance,
      PreferencesHelper mPreferencesHelper) {
    instance.mPreferencesHelper = mPreferencesHelper;
  }
}
