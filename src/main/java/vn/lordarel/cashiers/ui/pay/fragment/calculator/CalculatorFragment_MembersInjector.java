/*
 * Injects the value-suggestion list adapter into a CalculatorFragment. Dagger builds this injector
 * around one Provider, and each injectMembers call takes one adapter from it and stores it on the
 * fragment's field. The fragment has to be injected before it touches that field.
 */
package vn.lordarel.cashiers.ui.pay.fragment.calculator;

import dagger.MembersInjector;

import javax.inject.Provider;

import vn.lordarel.cashiers.ui.pay.fragment.adapter.ValueSuggestionAdapter;

public final class CalculatorFragment_MembersInjector implements MembersInjector<CalculatorFragment> {
  private final Provider<ValueSuggestionAdapter> valueSuggestionAdapterProvider;

  public CalculatorFragment_MembersInjector(
      Provider<ValueSuggestionAdapter> valueSuggestionAdapterProvider) {
    this.valueSuggestionAdapterProvider = valueSuggestionAdapterProvider;
  }

  public static MembersInjector<CalculatorFragment> create(
      Provider<ValueSuggestionAdapter> valueSuggestionAdapterProvider) {
    return new CalculatorFragment_MembersInjector(valueSuggestionAdapterProvider);
  }

  @Override
  public void injectMembers(CalculatorFragment instance) {
    injectValueSuggestionAdapter(instance, valueSuggestionAdapterProvider.get());
  }

  /**
   * Writes the field directly, so valueSuggestionAdapter must not be private in
   * CalculatorFragment. Being static, it can also be called without an injector instance.
   */
  public static void injectValueSuggestionAdapter(CalculatorFragment instance,
      ValueSuggestionAdapter valueSuggestionAdapter) {
    instance.valueSuggestionAdapter = valueSuggestionAdapter;
  }
}
