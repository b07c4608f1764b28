/*
 * Sets the presenter, adapter, event bus and preferences fields of a
 * ReturnProductEditDetailFragment. create wraps four providers in an injector. injectMembers takes
 * one value from each provider and passes it to a static setter that writes the field on the
 * fragment. Because the setters are static and public, a field can also be set on its own without
 * an injector.
 */
package vn.lordarel.cashiers.ui.edit.returnproductedit.fragment.detail;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

import vn.lordarel.cashiers.data.local.PreferencesHelper;
import vn.lordarel.cashiers.ui.edit.returnproductedit.adapter.ReturnProductEditAdapter;

public final class ReturnProductEditDetailFragment_MembersInjector implements MembersInjector<ReturnProductEditDetailFragment> {
  /**
   * Held once per injector and read on every injectMembers call, so injecting two fragments asks
   * each provider twice.
   */
  private final Provider<ReturnProductEditDetailPresenter> presenterProvider;

  private final Provider<ReturnProductEditAdapter> adapterProvider;

  private final Provider<EventBus> busProvider;

  private final Provider<PreferencesHelper> mPreferencesHelperProvider;

  public ReturnProductEditDetailFragment_MembersInjector(
      Provider<ReturnProductEditDetailPresenter> presenterProvider,
      Provider<ReturnProductEditAdapter> adapterProvider, Provider<EventBus> busProvider,
      Provider<PreferencesHelper> mPreferencesHelperProvider) {
    this.presenterProvider = presenterProvider;
    this.adapterProvider = adapterProvider;
    this.busProvider = busProvider;
    this.mPreferencesHelperProvider = mPreferencesHelperProvider;
  }

  public static MembersInjector<ReturnProductEditDetailFragment> create(
      Provider<ReturnProductEditDetailPresenter> presenterProvider,
      Provider<ReturnProductEditAdapter> adapterProvider, Provider<EventBus> busProvider,
      Provider<PreferencesHelper> mPreferencesHelperProvider) {
    return new ReturnProductEditDetailFragment_MembersInjector(presenterProvider, adapterProvider, busProvider, mPreferencesHelperProvider);
  }

  /**
   * Order is presenter, adapter, bus, preferences. An exception from any get leaves the later
   * fields at their previous values.
   */
  @Override
  public void injectMembers(ReturnProductEditDetailFragment instance) {
    injectPresenter(instance, presenterProvider.get());
    injectAdapter(instance, adapterProvider.get());
    injectBus(instance, busProvider.get());
    injectMPreferencesHelper(instance, mPreferencesHelperProvider.get());
  }

  public static void injectPresenter(ReturnProductEditDetailFragment instance,
      ReturnProductEditDetailPresenter presenter) {
    instance.presenter = presenter;
  }

  /**
   * This is a direct field write, which compiles only while the fragment's adapter field is not
   * private.
   */
  public static void injectAdapter(ReturnProductEditDetailFragment instance,
      ReturnProductEditAdapter adapter) {
    instance.adapter = adapter;
  }

  public static void injectBus(ReturnProductEditDetailFragment instance, EventBus bus) {
    instance.bus = bus;
  }

  public static void injectMPreferencesHelper(ReturnProductEditDetailFragment instance,
      PreferencesHelper mPreferencesHelper) {
    instance.mPreferencesHelper = mPreferencesHelper;
  }
}
