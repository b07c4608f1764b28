/*
 * Collects a new voucher's code, value, type, quantity and optional expiry from the form and sends
 * it to the server through the presenter. Each input listener writes straight into a single
 * VoucherPostServer held by the fragment, so that object always mirrors the form and is what the
 * apply button submits. The apply handler checks that a code is present and that any expiry is not
 * in the past. It then calls the presenter, whose callback closes the screen and posts a reload
 * event on the bus. Injection and presenter attachment happen when the layout is created, and the
 * presenter is detached when the fragment is destroyed.
 */
package vn.lordarel.cashiers.ui.voucherV2.fragment.addnew

import android.app.TimePickerDialog
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import android.widget.Toast
import java.security.SecureRandom
import java.util.Calendar
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.BusEvent
import vn.lordarel.cashiers.data.local.PreferencesHelper
import vn.lordarel.cashiers.data.model.VoucherPostServer
import vn.lordarel.cashiers.ui.basic.ActivityView
import vn.lordarel.cashiers.ui.basic.fragment.BaseFragment
import vn.lordarel.cashiers.ui.custom.listener.TextWatcherDecimal
import vn.lordarel.cashiers.ui.voucherV2.VoucherSettingV2Activity
import vn.lordarel.cashiers.util.extension.convertTimeZoneToDateTime
import vn.lordarel.cashiers.util.extension.convertToStringDateTime
import vn.lordarel.cashiers.util.extension.convertToTimeZone

class AddNewVoucherFragment : BaseFragment(), AddNewVoucherContract.View {

    @Inject
    lateinit var mPreferencesHelper: PreferencesHelper

    @Inject
    lateinit var presenter: AddNewVoucherPresenter

    @Inject
    lateinit var bus: EventBus

    /**
     * Shared, mutable state for the whole form; every listener below updates one field of it, and
     * it is passed as-is to the presenter on apply.
     */
    private var voucherPostServer: VoucherPostServer = VoucherPostServer()

    override val parent: VoucherSettingV2Activity
        get() = (baseActivity as VoucherSettingV2Activity)

    /**
     * Injection must run before attachView, since the presenter field is only set by the injector.
     */
    override fun setLayout(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        (baseActivity).activityComponent.inject(this)
        presenter.attachView(this)
        return inflater.inflate(R.layout.fragment_add_new_voucher, container, false)
    }

    override fun createVariableNormal(savedInstanceState: Bundle?) {

    }

    override fun createVariableReload(bundle: Bundle) {

    }

    override fun createVariableStart(bundle: Bundle) {

    }

    override fun createVariableView(view: View, savedInstanceState: Bundle?) {
        /*width960*/
        parent.handlerMultiUIwh960({}, {
            parent.setTitleActionBar(getString(R.string.them_moi_voucher))
        })

        /*red asterisk marks the required field*/
        val stringVondeTxtVA = getString(R.string.voucher_ma_giam_gia) + "*"
        val sBuilderTxtVA = SpannableString(stringVondeTxtVA)
        sBuilderTxtVA.setSpan(ForegroundColorSpan(Color.RED), stringVondeTxtVA.length - 1, stringVondeTxtVA.length, 0)
        requireView().findViewById<TextView>(R.id.tv_VoucherCode).text = sBuilderTxtVA

        // Reports each value from the value field straight into the voucher; the meaning of 17
        // belongs to TextWatcherDecimal.
        val watcher = TextWatcherDecimal(requireView().findViewById<EditText>(R.id.edtValueVoucherV2), 17, {
            voucherPostServer.value = it
        })

        // Keeps the code field in sync with the voucher on every change, trimming surrounding
        // whitespace, so "  AB12 " is stored as "AB12".
        requireView().findViewById<EditText>(R.id.edtCodeVoucherV2).addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                voucherPostServer.code = s.toString().trim()
            }

            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        })

        requireView().findViewById<EditText>(R.id.edtValueVoucherV2).addTextChangedListener(watcher)

        // When the currency is not VND, the fixed-amount option is relabelled with a dollar sign.
        if (!mPreferencesHelper.checkCurrencyVnd()) {
            requireView().findViewById<RadioButton>(R.id.radioVnd).text = "$"
        }

        // The icon and the isPercent flag follow the percent radio button, so unchecking it
        // switches back to a fixed amount.
        requireView().findViewById<RadioButton>(R.id.radioPercent).setOnCheckedChangeListener { _, isChecked ->
            requireView().findViewById<ImageView>(R.id.imgTypeReducePrice).setImageResource(if (isChecked) R.drawable.ic_percent_blue_22dp else R.drawable.ic_money_blue_24dp)
            voucherPostServer?.isPercent = isChecked
        }

        // This runs after the code watcher is attached, so the generated code also reaches
        // voucherPostServer.code; setting it earlier would leave the code empty until the user
        // typed.
        requireView().findViewById<EditText>(R.id.edtCodeVoucherV2).setText(getRandomString())

        requireView().findViewById<ImageButton>(R.id.btnAddNewDate).setOnClickListener {
            parent.showDialogDateV2(null) {
                // The time picker opens at the previously chosen expiry time, or at 00:00 when no
                // expiry has been set yet.
                val hour = if (voucherPostServer.expiryDate != "") convertTimeZoneToDateTime(voucherPostServer.expiryDate).hours else 0
                val minute = if (voucherPostServer.expiryDate != "") convertTimeZoneToDateTime(voucherPostServer.expiryDate).minutes else 0
                TimePickerDialog(parent, { _, hour1, minute1 ->
                    val cal = Calendar.getInstance()
                    cal.time = it
                    cal.set(Calendar.HOUR_OF_DAY, hour1)
                    cal.set(Calendar.MINUTE, minute1)
                    // Writes the chosen hour and minute back into the picked date object itself,
                    // so both the label and the stored expiry carry the combined date and time.
                    it.time = cal.time.time
                    requireView().findViewById<TextView>(R.id.tvDateExpiry).text = it.convertToStringDateTime()
                    voucherPostServer.expiryDate = it.convertToTimeZone()
                }, hour, minute, true).show()
            }
        }
        requireView().findViewById<EditText>(R.id.edt_Quantity).addTextChangedListener(TextWatcherDecimal(requireView().findViewById<EditText>(R.id.edt_Quantity), 25, {
            voucherPostServer.quantity = it.toInt()
        }))
        requireView().findViewById<Button>(R.id.btnApplyAddVoucher).setOnClickListener {
            // The code is required; a blank field shows a "please enter" toast built from the code
            // label and stops the submit.
            if (requireView().findViewById<EditText>(R.id.edtCodeVoucherV2).text.isNullOrBlank()) {
                (parent as ActivityView).showToast(String.format(getString(R.string.vui_long_nhap_ffs), getString(R.string.voucher_ma_giam_gia)), false, Toast.LENGTH_LONG)
                return@setOnClickListener
            }
            // Expiry is optional: an empty string skips the check, and a set expiry earlier than
            // now is rejected.
            if (voucherPostServer.expiryDate.isNotEmpty()) {
                if (convertTimeZoneToDateTime(voucherPostServer.expiryDate).before(Calendar.getInstance().time)) {
                    (parent as ActivityView).showToast(R.string.ngay_het_han_khong_hop_le, true, Toast.LENGTH_LONG)
                    return@setOnClickListener
                }
            }
            // The callback runs only after a successful post. It leaves the screen through one of
            // the two handlerMultiUIwh960 branches, then asks bus subscribers to reload.
            presenter.postOnServer(voucherPostServer) {
                parent.handlerMultiUIwh960({
                    backToParentFragment()
                }, {
                    parent.onBackPressed()
                })
                bus.post(BusEvent.ActionReload())
            }
        }
    }

    /**
     * Builds the default voucher code from uppercase letters and digits, drawn with SecureRandom.
     */
    private fun getRandomString(): String {
        val randomString = StringBuilder()
        val alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890"
        val rnd = SecureRandom()
        // The loop keeps appending while the length is at most 7, so the result is always 8
        // characters long.
        while (randomString.length <= 7) {
            randomString.append(alphabet[rnd.nextInt(alphabet.length)])
        }
        return randomString.toString()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaching clears the presenter's subscriptions, so a request still running cannot call
        // back into this destroyed fragment.
        presenter.detachView()
    }
}
