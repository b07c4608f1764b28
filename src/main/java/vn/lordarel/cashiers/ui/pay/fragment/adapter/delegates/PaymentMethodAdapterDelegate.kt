/*
 * Renders each PaymentMethod item as an editable payment row with an account label, a paid-amount
 * field, and remove and calculate buttons. On every bind, the holder fills the row, replaces the
 * field's text watcher and sets up the click and focus listeners. Each edit is clamped between 0
 * and the balance from getBalanceValue before it goes out through changeValue. Every callback
 * receives adapterPosition + 1 rather than the raw position, so the host must use the same shifted
 * index.
 */
package vn.lordarel.cashiers.ui.pay.fragment.adapter.delegates

import android.app.Activity
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates3.AdapterDelegate
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.model.Account
import vn.lordarel.cashiers.data.model.PaymentMethod
import vn.lordarel.cashiers.ui.custom.listener.TextWatcherDecimal
import vn.lordarel.cashiers.util.extension.numberFormat

class PaymentMethodAdapterDelegate(
    val activity: Activity,
    val accounts: List<Account>,
    val accountClick: (position: Int, paymentMethod: PaymentMethod) -> Unit,
    val changeValue: (position: Int, value: Double) -> Unit,
    val displayCalculator: (editText: EditText) -> Unit,
    val removeItem: (position: Int, paymentMethod: PaymentMethod) -> Unit,
    val calculate: (index: Int, paymentMethod: PaymentMethod) -> Unit,
    val getBalanceValue: (index: Int) -> Double,
    val useCalculator: Boolean
) : AdapterDelegate<List<Any>>() {
    private val mInflater: LayoutInflater = activity.layoutInflater

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view: View =
            mInflater.inflate(R.layout.partial_account_payment, parent, false)
        return ViewHolder(view)
    }

    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        return items[position] is PaymentMethod
    }

    override fun onBindViewHolder(
        items: List<Any>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: MutableList<Any>,
    ) {
        (holder as ViewHolder).bin(paymentMethod = items[position] as PaymentMethod)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Keeps the watcher from the last bind so that a recycled row can detach it before a new
         * one is created; otherwise old watchers would keep reporting for items the row no longer
         * shows.
         */
        private var textWatcher: TextWatcherDecimal? = null

        fun bin(paymentMethod: PaymentMethod) {
            // Looks up the account name by accountId. If no account matches, or its name is null,
            // the label falls back to the R.string.tien_mat text.
            itemView.findViewById<TextView>(R.id.tvAccountsView)
                .also { textView: TextView ->
                    textView.text =
                        accounts.firstOrNull { account ->
                            account.id == paymentMethod.accountId
                        }?.name
                            ?: activity.resources.getString(
                                R.string.tien_mat
                            )
                }

            itemView.findViewById<EditText>(R.id.etPaymentPaid)
                .also {
                    it.setText(paymentMethod.value?.numberFormat())
                }
            itemView.findViewById<TextView>(R.id.tvAccountsView)
                .setOnClickListener {
                    // The index is shifted by one from the adapter position, matching every other
                    // callback in this holder.
                    accountClick.invoke(adapterPosition + 1, paymentMethod)
                }
            // TYPE_NULL stops typed entry, so in calculator mode the amount comes from the
            // calculator that opens on focus.
            if (useCalculator)
                itemView.findViewById<EditText>(R.id.etPaymentPaid).inputType =
                    InputType.TYPE_NULL
            TextWatcherDecimal(
                editText = itemView.findViewById<EditText>(R.id.etPaymentPaid),
                decimalLimit = 13
            ) {
                // Keeps the entered amount between 0 and the remaining balance
                var value = it
                // A negative amount resets the field to "0" and is reported as 0.0.
                if (it < 0) {
                    itemView.findViewById<EditText>(R.id.etPaymentPaid).setText("0")
                    value = 0.0
                }
                // Example: with a balance of 50000 and an entry of 80000, the field is rewritten
                // to the formatted 50000, and changeValue receives 50000.0.
                val balanceValue = getBalanceValue.invoke(adapterPosition + 1)
                if (value > balanceValue) {
                    itemView.findViewById<EditText>(R.id.etPaymentPaid)
                        .setText(balanceValue.numberFormat())
                    value = balanceValue
                }
                changeValue.invoke(adapterPosition + 1, value)
            }
                .apply {
                    val etPaid = itemView.findViewById<EditText>(R.id.etPaymentPaid)
                    // Detaches the watcher from the previous bind before this one takes its place.
                    textWatcher?.let { etPaid.removeTextChangedListener(it) }
                    textWatcher = this
                    // If the row is rebound while the field already has focus, the focus listener
                    // will not fire again, so the watcher is attached here instead.
                    if (etPaid.hasFocus()) etPaid.addTextChangedListener(this)
                    // The watcher is active only while the field has focus. Gaining focus attaches
                    // it and opens the calculator for this field; losing focus detaches it, so
                    // text set while the field is unfocused is not reported.
                    itemView.findViewById<EditText>(R.id.etPaymentPaid)
                        .setOnFocusChangeListener { view, b ->
                            val etPaymentPayment = view as EditText
                            if (b) {
                                etPaymentPayment
                                    .addTextChangedListener(this)
                                displayCalculator.invoke(etPaymentPayment)
                            } else {
                                etPaymentPayment
                                    .removeTextChangedListener(this)
                            }
                        }
                }
            itemView.findViewById<ImageButton>(R.id.imgRemoveAccount)
                .setOnClickListener {
                    // Removal goes through the host with the shifted index; the row itself changes
                    // nothing.
                    removeItem.invoke(adapterPosition + 1, paymentMethod)
                }
            itemView.findViewById<ImageButton>(R.id.imgCalculateAccount)
                .setOnClickListener {
                    // Passes this row's PaymentMethod and shifted index to the host's calculate
                    // callback.
                    calculate.invoke(adapterPosition + 1, paymentMethod)
                }
        }
    }
}
