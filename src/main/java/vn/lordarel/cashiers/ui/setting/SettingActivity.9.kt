package vn.lordarel.cashiers.ui.setting

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.content.SharedPreferences
import android.text.InputType
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.preference.Preference
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.ui.basic.BaseActivity

class SettingActivity : BaseActivity(), SettingContract.View, SharedPreferences.OnSharedPreferenceChangeListener {

    private lateinit var mBtnApply: View
    private var mSyncButton: ImageView? = null

    private var mImageInput: EditText? = null
    private var mNameInput: EditText? = null
    private var mAddressInput: EditText? = null
    private var mPhoneInput: EditText? = null
    private var mFooterInput: EditText? = null
    private var mHostName: TextView? = null

    private var mBanner01Input: EditText? = null
    private var mBanner02Input: EditText? = null

    private var mSlideShow01Input: EditText? = null
    private var mSlideShow02Input: EditText? = null
    private var mSlideShow03Input: EditText? = null

    private var mCurrentSize = 385

    private var currentPreferenceIntent: Preference? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 172 must match the request code passed to startActivityForResult in
        // enableBluetoothIntent.
        when (requestCode) {
            // result of the Bluetooth enable request
            172 -> {
                // The device chooser opens only if the user agreed to enable Bluetooth and a
                // preference was saved before the request; a cancelled request does nothing.
                if (resultCode == Activity.RESULT_OK) {
                    currentPreferenceIntent?.let {
                        showChooseBluetoothDevices(it, mCurrentSize)
                    }
                }
            }
        }
    }

    override fun enableBluetoothIntent(preference: Preference, size: Int) {
        // Saved in fields because the result arrives later in onActivityResult, which only
        // receives the request code.
        mCurrentSize = size
        currentPreferenceIntent = preference

        val enableBluetoothIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
        startActivityForResult(enableBluetoothIntent, 172)
    }

    override fun showCurrencyUnit(doAction: (String) -> Unit) {
        val currencyUnit = preferencesHelper.currencyUnit
        // Only "$" and the empty string count as USD; every other stored unit, whatever its text,
        // preselects VND.
        val isVnd = when (currencyUnit) {
            "$", "" -> false
            else -> true
        }

        val dialog = getBottomOrDialog()
                .customView(R.layout.dialog_change_currency, null)
                .cornerRadius(16f)

        val btnClose = dialog.findViewById<ImageButton>(vn.lordarel.cashierspos365.R.id.btn_Close_Dialog)
        val rdVND = dialog.findViewById<RadioButton>(R.id.rd_VND)
        val rdUSD = dialog.findViewById<RadioButton>(R.id.rd_USD)

        val btnApply = dialog.findViewById<Button>(vn.lordarel.cashierspos365.R.id.btn_Apply)

        // Starts as the stored unit, so pressing Apply without touching the radio buttons writes
        // the same value back.
        var currencyUnitNew = preferencesHelper.currencyUnit
        if (isVnd) {
            rdVND.isChecked = true
        } else {
            rdUSD.isChecked = true
        }
        btnClose.setOnClickListener {
            dialog.dismiss()
        }

        // Only the VND button is watched: checking USD unchecks VND in the same group, which fires
        // this listener with false and sets "$".
        rdVND.setOnCheckedChangeListener { _, isChecked ->
            currencyUnitNew = if (isChecked) "đ"
            else
                "$"
        }
        // The unit is stored before doAction runs, so the callback sees the saved value.
        btnApply.setOnClickListener {
            preferencesHelper.putCurrencyUnit(currencyUnitNew)
            doAction(currencyUnitNew)
            dialog.dismiss()
        }
        setMaterialDialog(dialog)
        dialog.show()
    }

    override fun showInputNumberSize(preference: Preference, text: String, doAction: (Int) -> Unit) {
        this.showDialogInput(InputType.TYPE_CLASS_NUMBER,
                title = getString(R.string.thong_tin_cua_hang), message = getString(R.string.nhap_chieu_rong_kho_giay), placeHolder = "58..80",
                titleButton = getString(R.string.dong_y), event = {
            val paramValue = it.toString()
            try {
                // The typed width is in millimetres; the hint suggests 58 to 80, but no range is
                // enforced before conversion.
                val paramSize = Integer.parseInt(paramValue)
                val mmToDpi = convertFrommmToDpi(paramSize)
                doAction(mmToDpi)
            } catch (e: Exception) {
                // Any parse failure, including empty input or a number too large for Int, falls
                // back to 385 rather than leaving the setting unchanged.
                doAction(385)
            }

        })
    }

    override fun showInputTempSize(preference: Preference, text: String, doAction: (Int) -> Unit) {
        this.showDialogInput(InputType.TYPE_CLASS_NUMBER,
                title = getString(R.string.thong_tin_cua_hang), message = getString(R.string.nhap_kho_temp), placeHolder = "3630, 4030, 5030, 5036, 5040, 5840",
                titleButton = getString(R.string.dong_y), event = {
            val paramSize = it.toString().trim()
            doAction(paramSize.toInt())
        })
    }

    override fun showInputInformationDialog() {
        // Closes any dialog already open so only one settings dialog is shown at a time.
        dismissDialog()

        val mImageKey = preferencesHelper.printInformationImage
        val mNineKey = preferencesHelper.printInformationName
        val mAddressKey = preferencesHelper.printInformationAddress
        val mPhoneKey = preferencesHelper.printInformationPhone
        val mFooterKey = preferencesHelper.printInformationFooter
        val mBannerData = preferencesHelper.banner
        val mSlideShowData = preferencesHelper.slideShow

        val dialog = MaterialDialog(this)
                .customView(R.layout.dialog_information_print, scrollable = true, noVerticalPadding = true)
                .cornerRadius(16f)

        mBtnApply = dialog.findViewById(R.id.btnApply)
        // Starts disabled; the shared text watcher added to each field below decides when it
        // becomes usable.
        mBtnApply.isEnabled = false
        // The listener gets the dialog so applying can close it.
        mBtnApply.setOnClickListener { onInformationApply(this, dialog, it) }
        mSyncButton = dialog.findViewById(R.id.btn_sync_information)
        // 0 is the value of View.VISIBLE, so the sync button is shown only while syncInformation
        // is off and hidden (still taking space) once it is on.
        mSyncButton?.visibility = if (preferencesHelper.syncInformation) {
            View.INVISIBLE
        } else {
            0
        }
        mSyncButton?.setOnClickListener { onInformationSync(this, dialog, it) }
        mHostName = dialog.view.findViewById(R.id.tvHost)
        // Only the host name is stored, so the scheme is added here for display.
        mHostName?.text = "https://" + preferencesHelper.hostName
        mImageInput = dialog.view.findViewById<EditText>(R.id.imageEditText)?.also {
            it.setText(mImageKey)
            it.setSelection(mImageKey.length)
            it.addTextChangedListener(mTextWatcher)
        }
        mNameInput = dialog.view.findViewById<EditText>(R.id.nameEditText)?.also {
            it.setText(mNineKey)
            it.setSelection(mNineKey.length)
            it.addTextChangedListener(mTextWatcher)
        }
        mAddressInput = dialog.view.findViewById<EditText>(R.id.addressEditText)?.also {
            it.setText(mAddressKey)
            it.setSelection(mAddressKey.length)
            it.addTextChangedListener(mTextWatcher)
        }
        mPhoneInput = dialog.view.findViewById<EditText>(R.id.phoneEditText)?.also {
            it.setText(mPhoneKey)
            it.setSelection(mPhoneKey.length)
            it.addTextChangedListener(mTextWatcher)
        }
        mBanner01Input = dialog.view.findViewById(R.id.banner01)
        // When the stored banner equals this fixed URL it goes in as a hint, leaving the field
        // empty; any other value is written as editable text with the cursor at its end.
        if (mBannerData.banner01 == "https://www.cashier.example/wp-content/uploads/image-1.jpg") {
            mBanner01Input?.hint = mBannerData.banner01
        } else {
            mBanner01Input?.setText(mBannerData.banner01)
            mBanner01Input?.setSelection(mBannerData.banner01.length)
        }
        mBanner01Input?.addTextChangedListener(mTextWatcher)
        mBanner02Input = dialog.view.findViewById(R.id.banner02)
        if (mBannerData.banner02 == "https://www.cashier.example/wp-content/uploads/image-1.jpg") {
            mBanner02Input?.hint = mBannerData.banner02
        } else {
            mBanner02Input?.setText(mBannerData.banner02)
            mBanner02Input?.setSelection(mBannerData.banner02.length)
        }
        mBanner02Input?.addTextChangedListener(mTextWatcher)
        mFooterInput = dialog.view.findViewById<EditText>(R.id.footerEditText)?.also {
            it.setText(mFooterKey)
            it.setSelection(mFooterKey.length)
            it.addTextChangedListener(mTextWatcher)
        }
        mSlideShow01Input = dialog.view.findViewById(R.id.slideshow01)
        // Each slide-show field is compared with its own fixed URL, so the three checks are not
        // interchangeable; a match becomes a hint and anything else becomes text.
        if (mSlideShowData.slideShow01 == "https://www.cashier.example/wp-content/uploads/image-2.jpg") {
            mSlideShow01Input?.hint = mSlideShowData.slideShow01
        } else {
            mSlideShow01Input?.setText(mSlideShowData.slideShow01)
            mSlideShow01Input?.setSelection(mSlideShowData.slideShow01.length)
        }
        mSlideShow01Input?.addTextChangedListener(mTextWatcher)
        mSlideShow02Input = dialog.view.findViewById(R.id.slideshow02)
        if (mSlideShowData.slideShow02 == "https://www.cashier.example/wp-content/uploads/image-3.jpg") {
            mSlideShow02Input?.hint = mSlideShowData.slideShow02
        } else {
            mSlideShow02Input?.setText(mSlideShowData.slideShow02)
            mSlideShow02Input?.setSelection(mSlideShowData.slideShow02.length)
        }
        mSlideShow02Input?.addTextChangedListener(mTextWatcher)
        mSlideShow03Input = dialog.view.findViewById(R.id.slideshow03)
        if (mSlideShowData.slideShow03 == "https://www.cashier.example/wp-content/uploads/image-4.jpg") {
            mSlideShow03Input?.hint = mSlideShowData.slideShow03
        } else {
            mSlideShow03Input?.setText(mSlideShowData.slideShow03)
            mSlideShow03Input?.setSelection(mSlideShowData.slideShow03.length)
        }
        mSlideShow03Input?.addTextChangedListener(mTextWatcher)
        setMaterialDialog(dialog)
        dialog.show()
    }
}
