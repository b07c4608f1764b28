package vn.lordarel.cashiers.ui.handler;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.MultiAutoCompleteTextView;
import android.widget.RadioButton;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import vn.lordarel.cashiers.data.DataManager;
import vn.lordarel.cashiers.data.model.Product;
import vn.lordarel.cashiers.ui.custom.listener.TextWatcherDecimal;

/**
 * The controls of an order line shared by the sale screens and their rows: the quantity stepper,
 * the quantity to cancel, the price, the discount (as an amount or a percentage), the unit, the
 * note. Each method wires the given views to the product: it shows the product's values and
 * writes what the user changes back into it.
 *
 * <p>Written in Java: the click listener of the quantity stepper
 * (ChoosePos365ServedV2DefaultImplsClickListener) calls its handler in {@link DefaultImpls}.
 */
public interface ChoosePos365ServedV2 {

    /**
     * The - and + buttons around a quantity field. + adds one; - takes one away, down to 0. When
     * {@code isReturnHistory} is on and the line has items already sent (processed), - asks the
     * screen for a return instead ({@code returnHistory}), which records a reason. After each
     * change {@code changed} runs; with {@code notifyDecrease}, a decrease also gives
     * {@code decreased} the line before and after it (for the cancel ticket).
     */
    default void setupActionQuantityView(boolean isReturnHistory, boolean notifyDecrease, Product product,
                                         View btnDescending, EditText edtCount, View btnAscending,
                                         Function0<Unit> changed, Function0<Unit> returnHistory,
                                         Function2<Product, Product, Unit> decreased) {
        if (product == null) return;
        if (btnAscending != null) {
            btnAscending.setOnClickListener(v -> {
                product.setQuantity(product.getQuantity() + DefaultImpls.STEP);
                if (edtCount != null) edtCount.setText(DefaultImpls.quantity(product.getQuantity()));
                changed.invoke();
            });
        }
        if (btnDescending != null) {
            btnDescending.setOnClickListener(new ChoosePos365ServedV2DefaultImplsClickListener(
                    isReturnHistory, notifyDecrease, changed, edtCount, product, DefaultImpls.STEP, decreased, returnHistory));
        }
    }

    /**
     * The quantity of a line to cancel: it starts at {@code quantityDefault} (the whole line when
     * {@code isDelete}), the buttons and the field keep it between 0 and the line's quantity, and
     * {@code tvInfo} shows what is left. {@code quantityChanged} gets the quantity to cancel and
     * the quantity left, at once and after each change.
     */
    default void setupActionQuantityRemaining(boolean isDelete, double quantityDefault, Product product,
                                              View btnDescending, EditText edtCount, View btnAscending,
                                              TextView tvInfo, Function2<Double, Double, Unit> quantityChanged) {
        if (product == null) return;
        double total = product.getQuantity();
        double[] cancel = {Math.max(0.0, Math.min(isDelete ? total : quantityDefault, total))};
        Runnable show = () -> {
            if (tvInfo != null) tvInfo.setText(DefaultImpls.quantity(total - cancel[0]));
            quantityChanged.invoke(cancel[0], total - cancel[0]);
        };
        if (edtCount != null) {
            edtCount.setText(DefaultImpls.quantity(cancel[0]));
            edtCount.addTextChangedListener(new TextWatcherDecimal(edtCount, 15, value -> {
                double clamped = Math.max(0.0, Math.min(value, total));
                cancel[0] = clamped;
                if (clamped != value) edtCount.setText(DefaultImpls.quantity(clamped));
                else show.run();
                return Unit.INSTANCE;
            }));
        }
        if (btnAscending != null) {
            btnAscending.setOnClickListener(v -> {
                cancel[0] = Math.min(total, cancel[0] + DefaultImpls.STEP);
                if (edtCount != null) edtCount.setText(DefaultImpls.quantity(cancel[0]));
                else show.run();
            });
        }
        if (btnDescending != null) {
            btnDescending.setOnClickListener(v -> {
                cancel[0] = Math.max(0.0, cancel[0] - DefaultImpls.STEP);
                if (edtCount != null) edtCount.setText(DefaultImpls.quantity(cancel[0]));
                else show.run();
            });
        }
        show.run();
    }

    /** The line's price in {@code edtPrice}; what is typed there becomes the line's price. */
    default void setupPrice(Product product, EditText edtPrice) {
        if (product == null || edtPrice == null) return;
        edtPrice.setText(DefaultImpls.amount(product.getPrice()));
        edtPrice.addTextChangedListener(new TextWatcherDecimal(edtPrice, 15, value -> {
            product.setPrice(value);
            return Unit.INSTANCE;
        }));
    }

    /** As {@link #setupPrice(Product, EditText)}, with the list price shown in {@code edtPriceOld}. */
    default void setupPrice(Product product, EditText edtPrice, EditText edtPriceOld, DataManager mDataManager) {
        if (product == null) return;
        if (edtPriceOld != null) {
            edtPriceOld.setText(DefaultImpls.amount(product.getBasePrice() > 0 ? product.getBasePrice() : product.getPrice()));
            edtPriceOld.setEnabled(false);
        }
        setupPrice(product, edtPrice);
    }

    /** A promotion takes {@code promotionDiscount} off the list price shown in {@code edtPriceOld}. */
    default void changePrice(Product product, EditText edtPriceOld, double promotionDiscount) {
        if (product == null) return;
        double listPrice = product.getBasePrice() > 0 ? product.getBasePrice() : product.getPrice();
        product.setPrice(Math.max(0.0, listPrice - promotionDiscount));
        if (edtPriceOld != null) edtPriceOld.setText(DefaultImpls.amount(listPrice));
    }

    /**
     * The line's discount typed in {@code edtMoneyValue}, as an amount or, with
     * {@code radioPercent} checked, as a percentage of the price; it never goes past the price
     * (or 100%). The price is read from {@code edtPriceOld} when it holds one.
     */
    default void setupDiscount(Product product, RadioButton radioValue, RadioButton radioPercent,
                               EditText edtMoneyValue, EditText edtPriceOld) {
        setupDiscount(product, radioValue, radioPercent, null, null, edtMoneyValue, null, edtPriceOld);
    }

    /**
     * As the short form; {@code imgDiscount} shows while there is a discount and
     * {@code edtPromotion} (or {@code value}) shows the price after it.
     */
    default void setupDiscount(Product product, RadioButton radioValue, RadioButton radioPercent, ImageView imgDiscount,
                               EditText value, EditText edtMoneyValue, TextView edtPromotion, EditText edtPriceOld) {
        if (product == null || edtMoneyValue == null) return;
        Runnable apply = () -> {
            double price = DefaultImpls.read(edtPriceOld, product.getPrice());
            double typed = DefaultImpls.read(edtMoneyValue, 0.0);
            boolean percent = radioPercent != null && radioPercent.isChecked();
            double discount = percent ? price * Math.min(typed, 100.0) / 100.0 : Math.min(typed, price);
            product.setSafeDiscount(Math.max(0.0, discount));
            product.setDiscountRatio(percent ? Math.min(typed, 100.0) : 0.0);
            if (imgDiscount != null) imgDiscount.setVisibility(discount > 0 ? View.VISIBLE : View.GONE);
            String after = DefaultImpls.amount(price - product.getSafeDiscount());
            if (edtPromotion != null) edtPromotion.setText(after);
            if (value != null) value.setText(after);
        };
        boolean percent = product.getDiscountRatio() > 0;
        if (radioPercent != null) radioPercent.setChecked(percent);
        if (radioValue != null) radioValue.setChecked(!percent);
        edtMoneyValue.setText(DefaultImpls.amount(percent ? product.getDiscountRatio() : product.getSafeDiscount()));
        edtMoneyValue.addTextChangedListener(new TextWatcherDecimal(edtMoneyValue, 15, v -> {
            apply.run();
            return Unit.INSTANCE;
        }));
        CompoundButton.OnCheckedChangeListener modeChanged = (button, isChecked) -> {
            if (isChecked) apply.run();
        };
        if (radioPercent != null) radioPercent.setOnCheckedChangeListener(modeChanged);
        if (radioValue != null) radioValue.setOnCheckedChangeListener(modeChanged);
        if (edtPriceOld != null) edtPriceOld.addTextChangedListener(new DefaultImpls.AfterChange(apply));
        apply.run();
    }

    /** The line's amount (price less discount, times quantity) and its toppings' amount. */
    default void setUpSubTotal(Product product, EditText edtSubTotal, EditText extraFee, DataManager manager) {
        if (product == null) return;
        if (edtSubTotal != null) edtSubTotal.setText(DefaultImpls.amount(product.sumPrice(null)));
        if (extraFee != null) extraFee.setText(DefaultImpls.amount(product.getTotalTopping() * product.getQuantity()));
    }

    default void setUnit(Product currentProduct, DataManager mDataManager, String id, View view,
                         RadioButton unit1, RadioButton unit2, EditText price1, EditText price2) {
        setUnit(currentProduct, mDataManager, id, view, unit1, unit2, price1, price2, null);
    }

    /**
     * The unit of the line, when its product is sold in a small and a large unit: {@code view}
     * shows only then; picking a unit sets the line's price to that unit's price (shown in
     * {@code price1}), clears the discount ({@code price2}) and shows the large unit's price in
     * {@code price3}. The unit prices come with the product from the chosen price book
     * ({@code id}).
     */
    default void setUnit(Product currentProduct, DataManager mDataManager, String id, View view,
                         RadioButton unit1, RadioButton unit2, EditText price1, EditText price2, EditText price3) {
        if (currentProduct == null) return;
        boolean twoUnits = !currentProduct.getLargeUnit().trim().isEmpty() && !currentProduct.getUnit().trim().isEmpty();
        if (view != null) view.setVisibility(twoUnits ? View.VISIBLE : View.GONE);
        if (!twoUnits) return;
        if (unit1 != null) {
            unit1.setText(currentProduct.getUnit());
            unit1.setChecked(!currentProduct.isLargeUnit());
        }
        if (unit2 != null) {
            unit2.setText(currentProduct.getLargeUnit());
            unit2.setChecked(currentProduct.isLargeUnit());
        }
        if (price3 != null) price3.setText(DefaultImpls.amount(currentProduct.getPriceLargeUnit()));
        CompoundButton.OnCheckedChangeListener changed = (button, isChecked) -> {
            if (!isChecked) return;
            currentProduct.setLargeUnit(button == unit2);
            currentProduct.updatePriceWhenChangeSize();
            currentProduct.setSafeDiscount(0.0);
            if (price1 != null) price1.setText(DefaultImpls.amount(currentProduct.getPrice()));
            if (price2 != null) price2.setText("0");
        };
        if (unit1 != null) unit1.setOnCheckedChangeListener(changed);
        if (unit2 != null) unit2.setOnCheckedChangeListener(changed);
    }

    /**
     * The line's note: {@code edtComment} shows it and writes what is typed back (several short
     * notes separated by commas); {@code view}, the note's box, shows while there is a note.
     */
    default void setupQuickNote(Context mContext, Product currentProduct, MultiAutoCompleteTextView edtComment, View view) {
        if (currentProduct == null || edtComment == null) return;
        String note = currentProduct.getDescription() == null ? "" : currentProduct.getDescription();
        edtComment.setTokenizer(new MultiAutoCompleteTextView.CommaTokenizer());
        edtComment.setText(note);
        if (view != null) view.setVisibility(note.isEmpty() ? View.GONE : View.VISIBLE);
        edtComment.addTextChangedListener(new DefaultImpls.AfterChange(() -> {
            String text = edtComment.getText().toString().trim();
            currentProduct.setDescription(text.isEmpty() ? null : text);
            if (view != null && !text.isEmpty()) view.setVisibility(View.VISIBLE);
        }));
    }

    /**
     * Shows the parts of the line's dialog that apply to it. A line charged by time has its price
     * and quantity worked out from the time, so its fields cannot be edited there.
     */
    default void setupDisplayExpandedDialog(Product currentProduct, DataManager mDataManager, View edtName, View edtPriceNew,
                                            View edtPriceOld, View edtPromotion, View edtUnitName, Button radioCK,
                                            Button radioPercent, Button rdnUnitDefault, Button rdnUnitOther, View edtNote) {
        if (currentProduct == null) return;
        boolean editable = !currentProduct.isTimer();
        for (View v : new View[]{edtName, edtPriceNew, edtPriceOld, edtPromotion, edtUnitName, radioCK, radioPercent, rdnUnitDefault, rdnUnitOther, edtNote}) {
            if (v == null) continue;
            v.setVisibility(View.VISIBLE);
            if (v instanceof TextView || v instanceof Button) v.setEnabled(editable);
        }
    }

    final class DefaultImpls {

        static final double STEP = 1.0;

        private DefaultImpls() {
        }

        /** The - button of {@link #setupActionQuantityView}. */
        public static void onDecreaseClick(boolean isReturnHistory, boolean notifyDecrease, Function0 changed,
                                                              EditText edtCount, Product product, double step,
                                                              Function2 decreased, Function0 returnHistory, View view) {
            if (product.getQuantity() <= 0) return;
            if (isReturnHistory && product.getProcessed() > 0 && product.getQuantity() - step < product.getProcessed()) {
                returnHistory.invoke();
                return;
            }
            Product before = product.toProduct();
            product.setQuantity(Math.max(0.0, product.getQuantity() - step));
            if (edtCount != null) edtCount.setText(quantity(product.getQuantity()));
            changed.invoke();
            if (notifyDecrease) decreased.invoke(before, product.toProduct());
        }

        static String quantity(double value) {
            return new DecimalFormat("#,##0.###", DecimalFormatSymbols.getInstance(Locale.US)).format(value);
        }

        static String amount(double value) {
            return new DecimalFormat("#,##0.##", DecimalFormatSymbols.getInstance(Locale.US)).format(value);
        }

        /** The number written in a field, or {@code fallback} when it holds none. */
        static double read(TextView view, double fallback) {
            if (view == null) return fallback;
            String text = view.getText().toString().replace(",", "").trim();
            try {
                return text.isEmpty() ? fallback : Double.parseDouble(text);
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        static final class AfterChange implements TextWatcher {
            private final Runnable action;

            AfterChange(Runnable action) {
                this.action = action;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                action.run();
            }
        }
    }
}
