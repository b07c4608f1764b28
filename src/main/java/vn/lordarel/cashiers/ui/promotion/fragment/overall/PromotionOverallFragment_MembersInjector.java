/*
 * Sets PromotionOverallFragment's adapter and presenter fields from two providers. injectMembers
 * reads the adapter provider and then the presenter provider once each, assigning the values
 * directly. The adapter arrives without a click listener: PromotionOverallAdapter registers its
 * delegate only when listener is called.
 */
package vn.lordarel.cashiers.ui.promotion.fragment.overall;

import dagger.MembersInjector;

import javax.inject.Provider;

import vn.lordarel.cashiers.ui.promotion.adapter.PromotionOverallAdapter;

public final class PromotionOverallFragment_MembersInjector implements MembersInjector<PromotionOverallFragment> {
  private final Provider<PromotionOverallAdapter> adapterProvider;

  private final Provider<PromotionOverallPresenter> presenterProvider;

  public PromotionOverallFragment_MembersInjector(Provider<PromotionOverallAdapter> adapterProvider,
      Provider<PromotionOverallPresenter> presenterProvider) {
    this.adapterProvider = adapterProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<PromotionOverallFragment> create(
      Provider<PromotionOverallAdapter> adapterProvider,
      Provider<PromotionOverallPresenter> presenterProvider) {
    return new PromotionOverallFragment_MembersInjector(adapterProvider, presenterProvider);
  }

  @Override
  public void injectMembers(PromotionOverallFragment instance) {
    // One adapter value is taken per injection. Because listener adds a delegate each time it is
    // called, the fragment should call it once on this instance.
    injectAdapter(instance, adapterProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectAdapter(PromotionOverallFragment instance,
      PromotionOverallAdapter adapter) {
    // The assignment is a plain field write, so the fragment's adapter field must not be private.
    instance.adapter = adapter;
  }

  public static void injectPresenter(PromotionOverallFragment instance,
      PromotionOverallPresenter presenter) {
    instance.presenter = presenter;
  }
}
