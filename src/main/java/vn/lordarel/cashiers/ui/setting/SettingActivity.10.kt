package vn.lordarel.cashiers.ui.setting

import android.content.SharedPreferences
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioGroup
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.model.Banner
import vn.lordarel.cashiers.data.model.SendInformationQRCode
import vn.lordarel.cashiers.data.model.SlideShow
import vn.lordarel.cashiers.ui.basic.BaseActivity
import vn.lordarel.cashiers.ui.setting.fragment.overall.SettingForPhoneFragment
import vn.lordarel.cashiers.util.extension.convertToInt
import vn.lordarel.cashiers.util.extension.numberFormat

class SettingActivity : BaseActivity(), SettingContract.View, SharedPreferences.OnSharedPreferenceChangeListener {

    private var callBySupport: Boolean = false

    private var mNameInput: EditText? = null
    private var mPhoneInput: EditText? = null
    private var mAddressInput: EditText? = null
    private var mImageInput: EditText? = null
    private var mBanner01Input: EditText? = null
    private var mBanner02Input: EditText? = null
    private var mFooterInput: EditText? = null
    private var mSlideShow01Input: EditText? = null
    private var mSlideShow02Input: EditText? = null
    private var mSlideShow03Input: EditText? = null

    override fun createVariableNormal() {

    }

    fun isCallBySupport(): Boolean {
        return callBySupport
    }

    override fun showVideoQuality(doAction: (String) -> Unit) {

    }

    override fun showVideoQuality(useTwoScreen: Boolean) {

    }

    override fun showInputCardNumberCount(doAction: (Int) -> Unit) {
        this.showDialogInput(2, getString(R.string.cai_dat_the_cung), getString(R.string.nhap_so_luong_the),
                "00~99", null, getString(R.string.dong_y), { value ->
            val number = try {
                // Empty or non-numeric input becomes 0 instead of failing. The "00~99" hint is not
                // enforced here, so larger or negative numbers pass through.
                value.toString().trim().toInt()
            } catch (e: Exception) {
                0
            }

            doAction(number)
        })
    }

    // Converts a width in millimetres to the DPI setting value by a linear fit.
    private fun convertFrommmToDpi(input: Int): Int {
        // Linear fit in millimetres: 58 gives 7.60869565 * 58 - 48.69565217 ≈ 392.6, rounded to
        // 393; 80 gives about 560. Math.round on a Double returns a Long, so the result is
        // narrowed back to Int.
        return Math.round(7.60869565 * input - 48.69565217).toInt()
    }

    // Converts a DPI setting value back to a width label in millimetres.
    private fun convertFromDpiTomm(index: Int): String {
        // The rough inverse of convertFrommmToDpi: 393 gives 0.12571429 * 393 + 9.6 ≈ 59.0,
        // labelled "59mm", so a round trip can drift by a millimetre.
        return Math.round(0.12571429 * index + 9.60000000).toInt().toString() + "mm"
    }

    override fun showVatSetting(doAction: (String) -> Unit) {
        val session = preferencesHelper.sessionSetting
        val setting = session.settings
        var vatMethod = setting.VATMethod

        val dialog = getBottomOrDialog(R.dimen.point_calculation_bottom_sheet)
                .customView(R.layout.popup_vat_setting, noVerticalPadding = true)
                .cornerRadius(literalDp = 16f)


        val imgRemove = dialog.view.findViewById<ImageView>(vn.lordarel.cashierspos365.R.id.imgRemove)
        val btnApply = dialog.view.findViewById<Button>(vn.lordarel.cashierspos365.R.id.btnApply)
        val edtValue = dialog.view.findViewById<EditText>(R.id.edtValue)
        val rgMethod = dialog.view.findViewById<RadioGroup>(R.id.rgMethod)


        // Any unknown stored method is shown as the total-invoice option. vatMethod itself keeps
        // the stored value until the user picks another option.
        when(setting.VATMethod){
            0 -> rgMethod.check(R.id.radioForTotalInvoice)
            1 -> rgMethod.check(R.id.radioForEachProduct)
            2 -> rgMethod.check(R.id.radioPriceIncludeVat)
            else -> rgMethod.check(R.id.radioForTotalInvoice)
        }

        edtValue.isEnabled = setting.VATMethod == 0

        rgMethod.setOnCheckedChangeListener { group, checkedId ->
            vatMethod = when(checkedId){
                R.id.radioForTotalInvoice -> 0
                R.id.radioForEachProduct -> 1
                R.id.radioPriceIncludeVat -> 2
                else -> 0
            }
            // The rate field is editable only for method 0, the total-invoice mode. The other
            // methods submit the method alone.
            edtValue.isEnabled = vatMethod == 0
        }

        edtValue.setText(numberFormat(setting.vat))
        edtValue.addTextChangedListener(object : TextWatcher{
            var cacheText = ""
            override fun afterTextChanged(s: Editable?) {
                try {
                    if (s != null && convertToInt(s) > 100) {
                        // Any entry above 100 is rolled back to the last accepted text, so the
                        // field holds 0 to 100. Input that convertToInt cannot read is caught and
                        // left as typed.
                        s.replace(0, s.length, cacheText, 0, cacheText.length)
                    } else {
                        // Only accepted text is cached; cacheText starts empty, so a value over
                        // 100 typed before any accepted edit clears the field.
                        cacheText = s?.trim().toString()
                    }
                } catch (e: Exception) {
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })


        // A changed VAT rate is sent on its own; otherwise the VAT method is sent.
        btnApply.setOnClickListener {
            if(vatMethod == 0){
                // Only a rate that differs from the stored one is sent. When it does, the VAT
                // method is not sent in that same click, because the listener returns early.
                if(convertToInt(edtValue.text) != setting.vat.toInt()){
                    val vat = SendInformationQRCode("VAT", convertToInt(edtValue.text))
                    presenter.updateSingleFeatureConfiguration(vat) { error ->
                        if (error == "") {
                            // The stored rate is taken from the value that was sent, and the old
                            // rate is kept if that value is not a Number.
                            setting.vat = (vat.value as? Number)?.toDouble() ?: setting.vat
                            session.settings = setting
                            preferencesHelper.putSessionSetting(session)
                        }
                        doAction(error)
                        dialog.dismiss()
                    }
                    return@setOnClickListener
                }
            }
            val vatMethodLog = SendInformationQRCode("VATMethod", vatMethod)
            presenter.updateSingleFeatureConfiguration(vatMethodLog) { error ->
                if (error == "") {
                    setting.VATMethod = vatMethod
                    session.settings = setting
                    preferencesHelper.putSessionSetting(session)
                }
                doAction(error)
                dialog.dismiss()
            }
        }

        imgRemove.setOnClickListener { dialog.dismiss() }

        materialDialog = dialog
        this.materialDialog?.show()
    }

    override fun onBackPressed() {
        handlerMultiUIh960Default({
            super.onBackPressed()
        }, {
            callingBack()
        })
    }

    private fun callingBack() {
        // Back from any other settings page returns to the phone settings list, and only from that
        // list does back leave the activity. This assumes at least one fragment is attached,
        // otherwise fragments[0] throws.
        if (supportFragmentManager.fragments[0] !is SettingForPhoneFragment) {
            val transaction = supportFragmentManager.beginTransaction()
            this.overridePendingSlideFromLeftToRightFragment(transaction)
            transaction.replace(R.id.layoutFragmentOverAll, SettingForPhoneFragment())
            transaction.commit()
            setTitleActionBar(getString(R.string.thiet_lap))

        } else {
            super.onBackPressed()
        }

    }

    private fun saveInputInformation(dialog: MaterialDialog, view: View) {
        // Marks the information as entered locally; syncInputInformation sets the same flag to
        // true.
        preferencesHelper.putSyncInformation(false)
        preferencesHelper.putPrintInformationImage(mImageInput?.text.toString().trim())

        // The retailer name goes into the session as well as the print settings, so both show the
        // same name.
        val session = preferencesHelper.sessionSetting
        session.currentRetailer.name = mNameInput?.text.toString().trim()
        preferencesHelper.putSessionSetting(session)

        preferencesHelper.putPrintInformationName(mNameInput?.text.toString().trim())
        preferencesHelper.putPrintInformationAddress(mAddressInput?.text.toString().trim())
        preferencesHelper.putPrintInformationPhone(mPhoneInput?.text.toString().trim())

        // A blank banner or slide field falls back to a fixed default image URL, so those entries
        // are never stored empty.
        val banner01 = if (mBanner01Input?.text.toString().trim().isEmpty()) "https://www.cashier.example/wp-content/uploads/image-1.jpg" else mBanner01Input?.text.toString().trim()
        val banner02 = if (mBanner02Input?.text.toString().trim().isEmpty()) "https://www.cashier.example/wp-content/uploads/image-1.jpg" else mBanner02Input?.text.toString().trim()
        preferencesHelper.putBanner(Banner(banner01, banner02))

        preferencesHelper.putPrintInformationFooter(mFooterInput?.text.toString().trim())

        val slide01 = if (mSlideShow01Input?.text.toString().trim().isEmpty()) "https://www.cashier.example/wp-content/uploads/image-2.jpg" else mSlideShow01Input?.text.toString().trim()
        val slide02 = if (mSlideShow02Input?.text.toString().trim().isEmpty()) "https://www.cashier.example/wp-content/uploads/image-3.jpg" else mSlideShow02Input?.text.toString().trim()
        val slide03 = if (mSlideShow03Input?.text.toString().trim().isEmpty()) "https://www.cashier.example/wp-content/uploads/image-4.jpg" else mSlideShow03Input?.text.toString().trim()
        preferencesHelper.putSlideShow(SlideShow(slide01, slide02, slide03))

        dialog.dismiss()
    }

    private fun syncInputInformation(dialog: MaterialDialog, view: View) {
        preferencesHelper.putSyncInformation(true)
        presenter.syncInformation(dialog.view)

    }

    companion object

}
