/*
 * A keypad that builds an arithmetic expression in a TextView that is never shown, mirrors each
 * change to the visible field in splitCalculation form, and posts it to the PayActivity bus as a
 * CalculatorInputType event tagged with the current mode. clickButton routes each key to a handler
 * that appends digits, operators, dots or cash notes, deletes, clears or evaluates through
 * Calculator. The handlers share three flags: pheptinh (the text ends in an operator or dot),
 * thapphan (the current operand has a dot) and luuthapphan (the saved dot state of the operand
 * before the last operator). createVariableView must run before any key is handled, because every
 * handler dereferences soTien with !!.
 */
package vn.lordarel.cashiers.ui.pay.fragment.calculator

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import javax.inject.Inject

import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.BusEvent
import vn.lordarel.cashiers.data.model.Calculation
import vn.lordarel.cashiers.data.model.MoneyVnd
import vn.lordarel.cashiers.data.model.Numbers
import vn.lordarel.cashiers.ui.basic.BaseActivity
import vn.lordarel.cashiers.ui.basic.fragment.BaseFragment
import vn.lordarel.cashiers.ui.custom.recycle.BaseRecycleView
import vn.lordarel.cashiers.ui.pay.PayActivity
import vn.lordarel.cashiers.ui.pay.fragment.adapter.ValueSuggestionAdapter
import vn.lordarel.cashiers.util.Calculator
import vn.lordarel.cashiers.util.extension.numberFormat
import vn.lordarel.cashiers.util.extension.splitCalculation

/**
 * The host activity must be a BaseActivity for injection and a PayActivity for getParent. mType
 * decides the label, the suggestion list and the tag on every posted event.
 */
class CalculatorFragment : BaseFragment() {
    companion object {
        /**
         * One of these arrives in the start bundle under BUNDLE_TYPE_TITLE. updateUIFollowType
         * branches on it, and TYPE_MULTIPLE_PAYMENT_PAID changes nothing on screen.
         */
        const val TYPE_DISCOUNT = 10
        const val TYPE_VAT = 11
        const val TYPE_PAYMENT_PAID = 12
        const val TYPE_MULTIPLE_PAYMENT_PAID = 13
        const val TYPE_DISCOUNT_PERCENT = 14
        const val TYPE_SHIPPING_COST = 15
        const val BUNDLE_TYPE_TITLE = "bundle_type_title"
    }

    /**
     * Filled by the inject call in setLayout, which runs before createVariableView needs the
     * adapter.
     */
    @Inject
    lateinit var valueSuggestionAdapter: ValueSuggestionAdapter

    // Hidden text view holding the raw expression being typed
    private var soTien: TextView? = null

    /**
     * Set once an operator or dot is appended, and cleared by digits, notes, clear and evaluation;
     * while set, a second operator is refused.
     */
    var pheptinh: Boolean = false
    /**
     * While true, handlerCalculationDot refuses another dot, so "1.5" cannot become "1.5.".
     */
    var thapphan: Boolean = false
    /**
     * Copied from thapphan when an operator starts a new operand. handlerDel restores it when that
     * operator is deleted.
     */
    var luuthapphan: Boolean = false
    /**
     * Stays -1 if the bundle lacks the key; -1 matches no branch in updateUIFollowType.
     */
    private var mType = -1

    override fun createVariableStart(bundle: Bundle) {
        mType = bundle.getInt(BUNDLE_TYPE_TITLE, -1)
    }

    override fun createVariableNormal(savedInstanceState: Bundle?) {

    }

    override fun createVariableReload(bundle: Bundle) {

    }

    /**
     * Injection happens before inflation, so valueSuggestionAdapter is ready once the view exists.
     */
    override fun setLayout(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        (getActivity() as BaseActivity).getActivityComponent().inject(this)
        return inflater.inflate(R.layout.fragment_calculator_v2, container, false)
    }

    override fun createVariableView(view: View, savedInstanceState: Bundle?) {
        // The visible field is display only; the expression itself lives in soTien.
        requireView().findViewById<TextView>(R.id.etSoTien_MT).text = "0"

        // Created in code and never added to the layout, this TextView serves only as a text
        // buffer whose watcher drives the display and the bus.
        soTien = TextView(getBaseActivity())

        soTien?.text = "0"

        soTien?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Every change fires here, including setText from evaluation, clear, delete and
            // suggestion taps. For example, "12+3" is posted raw and shown through
            // splitCalculation.
            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                getParent().bus.post(BusEvent.CalculatorInputType(mType, charSequence.toString()))
                requireView().findViewById<TextView>(R.id.etSoTien_MT)
                    .setText(charSequence.toString().splitCalculation())
            }

            override fun afterTextChanged(editable: Editable?) {
            }
        })
        // Runs after the watcher is attached, so values set by suggestion taps reach the display
        // and the bus.
        updateUIFollowType(mType)
    }


    //===== Calculator
    fun insertSoTien(value: String) {
        // Reading the last character needs non-empty text; clear and delete fall back to "0"
        // instead of an empty string.
        val temp = soTien!!.text.toString()
        val tempValue = temp[temp.length - 1]

        // An operator or dot right after another one is dropped, so "5+" followed by "x" stays
        // "5+".
        if (value == "+" || value == "-" || value == "x" || value == "/" || value == ".") {
            when (tempValue) {
                '+', '-', 'x', '/', '.' -> {

                }
                else -> {
                    // Replacing a lone "0" avoids a leading zero, so "0" followed by "7" gives
                    // "7", not "07".
                    if (soTien!!.text.toString() == "0") {
                        soTien!!.setText(value)
                    } else {
                        soTien!!.append(value)
                    }
                }
            }
        } else {
            // Multi-character values such as "0+" or a note amount also land here and replace a
            // lone "0" whole.
            if (soTien!!.text.toString() == "0") {
                soTien!!.setText(value)
            } else {
                soTien!!.append(value)
            }
        }

    }

    /**
     * Maps each key id to its handler; keys not listed are ignored.
     */
    fun clickButton(v: View) {
        when (v.id) {
            R.id.btn1_MT -> {
                handlerNumber(Numbers.N1)
            }
            R.id.btn2_MT -> {
                handlerNumber(Numbers.N2)
            }
            R.id.btn3_MT -> {
                handlerNumber(Numbers.N3)
            }
            R.id.btn4_MT -> {
                handlerNumber(Numbers.N4)
            }
            R.id.btn5_MT -> {
                handlerNumber(Numbers.N5)
            }
            R.id.btn6_MT -> {
                handlerNumber(Numbers.N6)
            }
            R.id.btn7_MT -> {
                handlerNumber(Numbers.N7)
            }
            R.id.btn8_MT -> {
                handlerNumber(Numbers.N8)
            }
            R.id.btn9_MT -> {
                handlerNumber(Numbers.N9)
            }
            R.id.btn000_MT -> {
                handlerNumber(Numbers.N000)
            }
            R.id.btn0_MT -> {
                handlerNumber(Numbers.N0)
            }
            R.id.btnClear_MT -> {
                handlerClear()
            }
            R.id.btnNhan_MT -> {
                handlerCalculation(Calculation.NHAN)
            }
            R.id.btnChia_MT -> {
                handlerCalculation(Calculation.CHIA)
            }
            R.id.btnCong_MT -> {
                handlerCalculation(Calculation.CONG)
            }
            R.id.btnTru_MT -> {
                handlerCalculation(Calculation.TRU)
            }
            R.id.btnThapPhan_MT -> {
                handlerCalculationDot(Calculation.THAPPHAN)
                if (pheptinh) {
                    handlerCalculation(Calculation.CONG)
                }
            }
            R.id.btnDel_MT -> {
                handlerDel()
            }
            R.id.btnBang_MT -> {
                // The key's own label, set by updateStateEquals, picks the action; only "="
                // evaluates.
                if (requireView().findViewById<TextView>(R.id.btnBang_MT).text.toString() == "=") {
                    calculator()
                } else {
                    if (requireView().findViewById<TextView>(R.id.btnBang_MT).text.toString() == ">>") {
                    }
                }
            }
            // Note keys add a fixed MoneyVnd amount through autoAddMoney.
            R.id.btn500k -> {
                autoAddMoney(MoneyVnd.K500)
            }
            R.id.btn200k -> {
                autoAddMoney(MoneyVnd.K200)
            }
            R.id.btn100k -> {
                autoAddMoney(MoneyVnd.K100)
            }
            R.id.btn50k -> {
                autoAddMoney(MoneyVnd.K50)
            }
        }


    }

    /**
     * Tokenises, converts to postfix and evaluates in three stages. Each stage runs only if
     * check_error is still unset; an error or exception leaves "0".
     */
    private fun calculator() {
        var tinh = soTien!!.text.toString()
        val caculator = Calculator()

        var ketqua = "0"

        // Empty text skips evaluation, and ketqua keeps "0" for the dot scan below.
        if (tinh.isNotEmpty() == true) {
            var neg: Array<String>? = null

            var itWork = true
            try {

                if (!caculator.check_error) {

                    neg = caculator.processString(tinh)

                }

                if (!caculator.check_error) {

                    neg = caculator.postfix(neg)
                }

                if (!caculator.check_error) {

                    ketqua = caculator.valueMath(neg)
                } else {
                    ketqua = "0"
                }


            } catch (e: Exception) {

                ketqua = "0"
                itWork = false
            }
            if (itWork) {
                try {
                    // Writing the result fires the watcher, so the evaluated value is posted and
                    // displayed.
                    soTien!!.text = ketqua
                } catch (er: Exception) {
                    soTien!!.text = "0"
                }
            } else {
                soTien!!.text = "0"
            }
        }

        // If the result holds a dot, thapphan is set so that a second dot cannot be typed into the
        // decimal result; otherwise it is cleared.
        thapphan = false
        for (i in ketqua) {
            if (i == '.') {
                thapphan = true
            }
        }
        // After evaluation the next key starts fresh, and the key label switches to ">>".
        pheptinh = false
        updateStateEquals(false)

    }


    private fun autoAddMoney(moneyVnd: MoneyVnd) {
        // A trailing dot also sets pheptinh, but it ends a number, so the note is added to it.
        if (soTien!!.text.endsWith(".")) pheptinh = false
        // On "0", or right after an operator, the note amount becomes the next operand; "12+" with
        // a note of value v gives "12+v".
        if (soTien!!.text.toString() == "0" || pheptinh) {
            insertSoTien(moneyVnd.value)
            // thapphan is copied into luuthapphan only when the text was "0".
            if (!pheptinh) {
                luuthapphan = thapphan
            }
            this.pheptinh = false
            thapphan = false
        } else {
            // Otherwise the amount is added as "+v" and evaluated at once, so "50000" with a note
            // v becomes the sum.
            if (!pheptinh) {
                insertSoTien("+" + moneyVnd.value)
                this.pheptinh = false
                luuthapphan = this.thapphan
                thapphan = false
                calculator()
            }
        }
    }

    /**
     * A dot is accepted only when the text does not end in an operator or dot and the operand has
     * no dot yet. On "0" it is sent as "0.", because insertSoTien would replace a lone "0" with a
     * bare ".".
     */
    private fun handlerCalculationDot(calculation: Calculation) {
        if (soTien!!.text.toString() == "0") {
            if (!pheptinh && !thapphan) {
                insertSoTien("0" + calculation.value)
                pheptinh = true
                thapphan = true
                updateStateEquals(true)
            }
        } else {
            if (!pheptinh && !thapphan) {
                insertSoTien(calculation.value)
                pheptinh = true
                thapphan = true
                updateStateEquals(true)
            }
        }
    }

    /**
     * On "0" the operator is sent as "0+" (or the chosen sign), since insertSoTien replaces a lone
     * "0". Otherwise it is appended once, and later operators are ignored while pheptinh holds.
     */
    private fun handlerCalculation(calculation: Calculation) {
        if (soTien!!.text.toString() == "0") {
            insertSoTien("0" + calculation.value)
            pheptinh = true
            // Saves the dot state of the finished operand and clears it for the operand that
            // follows.
            luuthapphan = thapphan
            thapphan = false
            updateStateEquals(true)
        } else {
            if (this.pheptinh == true) {
                //Do nothing
            } else {
                if (!pheptinh) {
                    insertSoTien(calculation.value)
                    pheptinh = true
                    luuthapphan = thapphan
                    thapphan = false
                    updateStateEquals(true)
                }
            }

        }
    }

    /**
     * N000 is appended through the same path as a single digit.
     */
    private fun handlerNumber(numbers: Numbers) {
        insertSoTien(numbers.value)
        pheptinh = false
        updateStateEquals(true)
    }

    /**
     * luuthapphan is left untouched; it is only read after an operator is deleted.
     */
    private fun handlerClear() {
        soTien!!.text = "0"
        thapphan = false
        pheptinh = false
        updateStateEquals(false)
    }

    /**
     * Deleting an operator restores the dot state of the operand before it. For example, deleting
     * from "1.5+" gives "1.5" with thapphan true, so no second dot is allowed. Deleting a dot
     * clears thapphan.
     */
    private fun handlerDel() {
        val temp = soTien!!.text.toString()
        val tempValue = temp[temp.length - 1]
        when (tempValue) {
            '+', '-', 'x', '/', '.' -> {
                pheptinh = false
                when (tempValue) {
                    '+', '-', 'x', '/' -> {
                        thapphan = luuthapphan
                    }
                    '.' -> {
                        thapphan = false
                    }
                }
            }
        }

        // With more than one character the last one is dropped; otherwise the text resets to "0",
        // and the key label then shows ">>".
        val result = soTien!!.text.toString().length > 1

        if (result) {
            val soTienString = soTien!!.text.toString()
            val subString = soTien!!.text.toString().length - 1
            soTien!!.text = soTienString.substring(0, subString)
        } else {
            soTien!!.text = "0"
        }
        updateStateEquals(result)
    }

    /**
     * "=" means there is input to evaluate, and ">>" follows evaluation, clear, or a delete down
     * to "0".
     */
    private fun updateStateEquals(isEquals: Boolean) {
        if (isEquals) {
            requireView().findViewById<TextView>(R.id.btnBang_MT).text = "="

        } else {
            requireView().findViewById<TextView>(R.id.btnBang_MT).text = ">>"
        }
    }

    fun updateUIFollowType(type: Int) {
        when (type) {
            TYPE_DISCOUNT -> requireView().findViewById<TextView>(R.id.tvTypeInput)
                .setText(R.string.chiet_khau)
            TYPE_VAT -> requireView().findViewById<TextView>(R.id.tvTypeInput).setText("VAT")
            // Suggestions come from the parent activity's getTotalPaymentSuggestion. A tap writes
            // the formatted amount into soTien, and the watcher then posts it.
            TYPE_PAYMENT_PAID -> {
                requireView().findViewById<TextView>(R.id.tvTypeInput)
                    .setText(R.string.tien_khach_tra)
                requireView().findViewById<BaseRecycleView>(R.id.recycleValueSuggestion)
                    .setAdapter(valueSuggestionAdapter.setListener(type) {
                        mType = type
                        soTien?.setText(it.numberFormat())
                    })
                requireView().findViewById<BaseRecycleView>(R.id.recycleValueSuggestion)
                    .initFlexboxLayoutManager(true, false, 1, 2)

                getParent().getTotalPaymentSuggestion {
                    valueSuggestionAdapter.setList(it.toMutableList())
                }
            }
            TYPE_MULTIPLE_PAYMENT_PAID -> {

            }
            // Discount percent offers a fixed list from 5 to 100, and a tap writes the chosen
            // value into soTien.
            TYPE_DISCOUNT_PERCENT -> {
                requireView().findViewById<TextView>(R.id.tvTypeInput).setText(R.string.chiet_khau)
                requireView().findViewById<BaseRecycleView>(R.id.recycleValueSuggestion)
                    .setAdapter(valueSuggestionAdapter.setListener(type) {
                        soTien?.setText(it.numberFormat())
                    })
                requireView().findViewById<BaseRecycleView>(R.id.recycleValueSuggestion)
                    .initFlexboxLayoutManager(true, false, 1, 2)

                valueSuggestionAdapter.setList(
                    mutableListOf(
                        5.0, 10.0, 15.0, 20.0, 25.0, 30.0, 40.0, 50.0, 100.0
                    )
                )
            }
            TYPE_SHIPPING_COST -> {
                requireView().findViewById<TextView>(R.id.tvTypeInput)
                    .setText(R.string.phi_van_chuyen)
            }
        }


    }

    /**
     * The cast with as throws ClassCastException if the host is not a PayActivity.
     */
    private fun getParent(): PayActivity {
        return getBaseActivity() as PayActivity
    }

}
