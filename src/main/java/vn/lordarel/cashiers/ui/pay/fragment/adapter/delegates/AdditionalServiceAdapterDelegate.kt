/*
 * Renders one editable row for each AdditionalService in a RecyclerView and reports every edit
 * back through the constructor callbacks, keyed by the row's current adapter position. The
 * delegate claims only AdditionalService items and inflates item_additional_service; the
 * ViewHolder's bin wires the name, value, VAT, percent toggle and remove controls. Value and VAT
 * watchers are attached only while their field has focus, so text set during binding does not
 * reach the callbacks. When applyInvoiceService is set, values are clamped against
 * totalAfterDiscount or 100 percent before they are reported.
 */
package vn.lordarel.cashiers.ui.pay.fragment.adapter.delegates

import android.app.Activity
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates3.AdapterDelegate
import kotlinx.android.synthetic.main.item_additional_service.view.*
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.model.AdditionalService
import vn.lordarel.cashiers.ui.custom.listener.TextWatcherDecimal
import vn.lordarel.cashiers.util.extension.numberFormat

class AdditionalServiceAdapterDelegate(val totalAfterDiscount: Double, val isShowVAT: Boolean,
                                       val applyInvoiceService: Boolean,
                                       val isVnd: Boolean,
                                       val activity: Activity,
                                       val changeName: (pos: Int, name: String) -> Unit,
                                       val changeValue: (pos: Int, value: Double) -> Unit,
                                       val changeIsPercent: (pos: Int, isPercent: Boolean) -> Unit,
                                       val removeItem: (pos: Int, item: AdditionalService) -> Unit,
                                       val changeVAT: (pos: Int, value: Double) -> Unit)
    : AdapterDelegate<List<*>>() {

    private val mInflater: LayoutInflater = activity.layoutInflater
    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = mInflater.inflate(R.layout.item_additional_service, parent, false)
        return ViewHolder(view)
    }

    override fun isForViewType(items: List<*>, position: Int): Boolean {
        // Selection is by item class only, so a mixed list can send other types to other
        // delegates.
        return items[position] is AdditionalService
    }

    override fun onBindViewHolder(items: List<*>, position: Int, holder: RecyclerView.ViewHolder, payloads: MutableList<Any>) {
        (holder as ViewHolder).bin(items[position] as AdditionalService)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Holds the value watcher from the previous bind so a recycled holder can detach it before
         * a new one is chosen; vatWatcher does the same for the VAT field.
         */
        private var valueWatcher: TextWatcherDecimal? = null
        private var vatWatcher: TextWatcherDecimal? = null

        fun bin(additionalService: AdditionalService) {
            itemView.etName.setText(additionalService.name)
            itemView.etValue.setText(numberFormat(additionalService.value))
            // The fixed-amount radio is labelled with the currency chosen by isVnd.
            itemView.radioVnd.text = if (isVnd) "VNĐ" else "$"
            itemView.rgType.check(if (additionalService.isPercent) vn.lordarel.cashierspos365.R.id.radioPercent else vn.lordarel.cashierspos365.R.id.radioVnd)

            itemView.etName.addTextChangedListener(object : TextWatcher{
                override fun afterTextChanged(s: Editable?) {
                    // adapterPosition is read when the text changes, not at bind time, so edits
                    // follow the row if it moves.
                    changeName(adapterPosition, s.toString())
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }
            })
            var textValue = itemView.findViewById<EditText>(R.id.etValue)
            val decimalInvoiceService = TextWatcherDecimal(textValue, 13) { value ->
                var check = value
                // Example with totalAfterDiscount 500: typing 600 as a fixed amount resets the
                // field and VAT to 0 and reports 0.0. Typing 150 as a percent rewrites the field
                // to 100 and reports 100.0. Typing 80 passes unchanged.
                if(value < 0) {
                    itemView.findViewById<EditText>(R.id.etValue).setText("0")
                    itemView.findViewById<EditText>(R.id.etVAT).setText("0")
                    check = 0.0
                }else if(value > totalAfterDiscount && !additionalService.isPercent) {
                    itemView.findViewById<EditText>(R.id.etValue).setText("0")
                    itemView.findViewById<EditText>(R.id.etVAT).setText("0")
                    check = 0.0
                }else if(value > 100 && additionalService.isPercent) {
                    itemView.findViewById<EditText>(R.id.etValue).setText("100")
                    check = 100.0
                }
                // A zero result means no VAT can apply, so the VAT field is cleared as well.
                if(check <= 0.0)
                    itemView.findViewById<EditText>(R.id.etVAT).setText("0")
                changeValue(adapterPosition, check)
            }

            val textValueOld = itemView.findViewById<EditText>(R.id.etValue)
            val decimalOld = TextWatcherDecimal(textValueOld, 13) { value ->
                var check = value
                if( value < 0) {
                    itemView.findViewById<EditText>(R.id.etValue).setText("0")
                    check = 0.0
                }
                changeValue(adapterPosition, check)
            }
            // Invoice services clamp the value; otherwise only negative values are rejected
            val decimalSelected = if(!applyInvoiceService) decimalOld else decimalInvoiceService
            // Detaching first keeps a recycled view from carrying the watcher of the item it
            // showed before.
            valueWatcher?.let { itemView.etValue.removeTextChangedListener(it) }
            valueWatcher = decimalSelected
            // If the field already has focus, the focus listener will not fire again, so the
            // watcher is attached here instead.
            if (itemView.etValue.hasFocus()) itemView.etValue.addTextChangedListener(decimalSelected)
            itemView.etValue.setOnFocusChangeListener { v, hasFocus ->
                run {
                    val editText = v as EditText
                    // Gaining focus clears the field so the user types a fresh number. The watcher
                    // is attached first, so the clearing also passes through it.
                    if (hasFocus) {
                        editText.addTextChangedListener(decimalSelected)
                        editText.setText("")
                    } else {
                        editText.removeTextChangedListener(decimalSelected)
                    }
                }
            }

           if(isShowVAT) {
               itemView.findViewById<ConstraintLayout>(R.id.layoutAdditionalServiceVAT).visibility = View.VISIBLE
               // A stored VAT is shown only while the service has a positive value; otherwise the
               // field reads 0.
               val nowValue = additionalService.value
               itemView.findViewById<EditText>(R.id.etVAT).setText(if(nowValue > 0.0) numberFormat(additionalService.vAT) else "0")
           }
            else itemView.findViewById<ConstraintLayout>(R.id.layoutAdditionalServiceVAT).visibility = View.GONE


            val textVAT = itemView.findViewById<EditText>(R.id.etVAT)
            val decimalVAT = TextWatcherDecimal(textVAT, 13) { value ->
                run {
                    var check = value
                    // VAT only applies to a positive service value, so with a value of 0 any input
                    // reports 0.0 without rewriting the field. Otherwise the rate is clamped to
                    // 0..100, so 120 becomes 100.
                    if(additionalService.value <= 0.0)
                        check = 0.0
                    else if(value < 0) {
                        itemView.findViewById<EditText>(R.id.etVAT).setText("0")
                        check = 0.0
                    }else if(value > 100) {
                        itemView.findViewById<EditText>(R.id.etVAT).setText("100")
                        check = 100.0
                    }

                    changeVAT(adapterPosition,check)
                }
            }
            vatWatcher?.let { textVAT.removeTextChangedListener(it) }
            vatWatcher = decimalVAT
            if (textVAT.hasFocus()) textVAT.addTextChangedListener(decimalVAT)
            itemView.findViewById<EditText>(R.id.etVAT)?.setOnFocusChangeListener { v, hasFocus  ->
                run {
                    val editText = v as EditText
                    if (hasFocus) {
                        editText.addTextChangedListener(decimalVAT)
                        editText.setText("")
                    } else {
                        editText.removeTextChangedListener(decimalVAT)
                    }
                }
            }
            itemView.radioPercent.setOnCheckedChangeListener { _, isChecked ->
                run {
                    // Switching to percent while the stored value is above 100, such as 250,
                    // rewrites the value field to 100 before the new mode is reported.
                    if(additionalService.value > 100 && isChecked)
                        itemView.findViewById<EditText>(R.id.etValue).setText("100")
                    changeIsPercent(adapterPosition, isChecked)
                }
            }
            itemView.imgRemove.setOnClickListener {
                run {
                    // A fixed amount above the total is first shown as the total, so 600 against
                    // 500 becomes 500. The item and its position are then passed to removeItem.
                    if (additionalService.value > totalAfterDiscount && !additionalService.isPercent)
                        itemView.findViewById<EditText>(R.id.etValue).setText(numberFormat(totalAfterDiscount))
                    removeItem(adapterPosition, additionalService)
                }
            }
        }
    }
}
