/*
 * Shows a group of date-range radio buttons and reacts to each change of selection. The handler
 * puts a date filter string under the key "filterDate" in a reused bundle and passes the bundle to
 * the hosting MoreActivity through goToFragment. Dependency injection runs before the layout is
 * inflated, and the listener is attached once the view exists. All logic lives in the listener; no
 * presenter is involved.
 */
package vn.lordarel.cashiers.ui.voucher.filterfragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup

import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.ui.basic.fragment.BaseFragment
import vn.lordarel.cashiers.ui.voucher.MoreActivity
import vn.lordarel.cashiers.util.extension.filterCreateDate

class VoucherFilterFragment : BaseFragment(), VoucherFilterContract.View {
    /**
     * A single bundle is reused for every selection, so each change overwrites the previous
     * filterDate value before the bundle is handed on.
     */
    private val bundle = Bundle()
    /**
     * Casts the base activity on each access, so the cast throws if this fragment is hosted by
     * anything other than MoreActivity.
     */
    override val parent: MoreActivity
        get() = baseActivity as MoreActivity

    override fun setLayout(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        baseActivity.activityComponent.inject(this)
        val view = inflater.inflate(R.layout.fragment_filter_voucher, container, false)
        return view
    }

    override fun createVariableView(view: View, savedInstanceState: Bundle?) {
        // This is called here and not earlier because filterVoucher uses requireView, which throws
        // until the fragment's view has been created.
        filterVoucher()
    }

    override fun createVariableReload(bundle: Bundle) {
    }

    override fun createVariableStart(bundle: Bundle) {
    }

    override fun createVariableNormal(savedInstanceState: Bundle?) {

    }

    override fun filterVoucher() {
        requireView().findViewById<RadioGroup>(R.id.radioGroupFilterByDay)
            .setOnCheckedChangeListener { radioGroup, i ->
                val radioButton3: RadioButton =
                    radioGroup.findViewById(R.id.radioAllTime)
                val radioButton4: RadioButton =
                    radioGroup.findViewById(R.id.radioVoucherCreateToday)
                val radioButton5: RadioButton =
                    radioGroup.findViewById(R.id.radioVoucherCreateAfterDay)
                val radioButton6: RadioButton =
                    radioGroup.findViewById(R.id.radioVoucherCreate7Day)
                val radioButton7: RadioButton =
                    radioGroup.findViewById(R.id.radioVoucherCreateThisMonth)
                // Each branch checks only its own button. A radio group keeps one button checked,
                // so at most one branch runs per change, and clearing the group runs none. The
                // all-time option stores an empty string instead of a computed date.
                if (radioButton3.isChecked) {
                    bundle.putString("filterDate", "")
                    parent.goToFragment(bundle)
                }
                if (radioButton4.isChecked) {
                    bundle.putString("filterDate", filterCreateDate("today"))
                    parent.goToFragment(bundle)
                }
                if (radioButton5.isChecked) {
                    bundle.putString("filterDate", filterCreateDate("yesterday"))
                    parent.goToFragment(bundle)
                }
                if (radioButton6.isChecked) {
                    bundle.putString("filterDate", filterCreateDate("7days"))
                    parent.goToFragment(bundle)
                }
                if (radioButton7.isChecked) {
                    bundle.putString("filterDate", filterCreateDate("month"))
                    parent.goToFragment(bundle)
                }
            }
    }

}
