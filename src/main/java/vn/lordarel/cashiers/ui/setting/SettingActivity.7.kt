package vn.lordarel.cashiers.ui.setting

import android.content.SharedPreferences
import android.graphics.Color
import android.hardware.usb.UsbDevice
import android.os.Build
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.preference.Preference
import com.afollestad.materialdialogs.customview.customView
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.ui.basic.BaseActivity
import vn.lordarel.cashiers.ui.custom.listener.TextWatcherTempSize

class SettingActivity : BaseActivity(), SettingContract.View,
    SharedPreferences.OnSharedPreferenceChangeListener {
    private var currentPreferenceIntent: Preference? = null
    private var mCurrentSize = 385

    companion object

    /**
     * When state is false the box is disabled, and its title and text are greyed so the field
     * reads as read-only.
     */
    private fun setPrintInformationEditTextStyle(title: TextView?, box: EditText?, state: Boolean) {
        box?.isEnabled = state
        when (state) {
            true -> {
                title?.setTextColor(resources.getColor(R.color.greyish_brown))
                box?.setTextColor(resources.getColor(R.color.greyish_brown))
            }
            else -> {
                title?.setTextColor(resources.getColor(R.color.dark_gray))
                box?.setTextColor(resources.getColor(R.color.dark_gray))
            }
        }
    }

    override fun showChooseTypeTempPrint(preference: Preference, index: Int) {
        val dialog = getBottomOrDialog()
            .customView(R.layout.dialog_choose_temp_print, noVerticalPadding = true)
            .cornerRadius(literalDp = 16f)

        // 0 = no print, 1 = LAN, 2 = USB
        var chooseType = index

        // close
        dialog.findViewById<ImageButton>(vn.lordarel.cashierspos365.R.id.btn_Close_Dialog)
            .setOnClickListener { dialog.dismiss() }

        // get view elements
        val btnApply = dialog.findViewById<Button>(vn.lordarel.cashierspos365.R.id.btn_Apply)
        val optionNotPrint = dialog.findViewById<RadioButton>(R.id.cbx_NotPrint)
        val optionPrintUSB = dialog.findViewById<RadioButton>(R.id.cbx_USBPrint)
        val optionPrintLAN = dialog.findViewById<RadioButton>(R.id.cbx_PrintLAN)
        val titleIp = dialog.findViewById<TextView>(R.id.tv_IpAddress)
        val titleSize = dialog.findViewById<TextView>(R.id.tv_PaperSize)
        val tvTempWidth = dialog.findViewById<EditText>(R.id.edt_IPAddress)
        val edtTempWidth = dialog.findViewById<EditText>(R.id.edt_PaperSize)
        val watcherTempWidth = TextWatcherTempSize(edtTempWidth) { }
        // The width watcher is attached only while the field has focus and is removed on blur, so
        // it never reacts to programmatic text changes.
        edtTempWidth.onFocusChangeListener = View.OnFocusChangeListener { view, focus ->
            if (focus) {
                (view as EditText).addTextChangedListener(watcherTempWidth)
            } else {
                hideSoftKeyboard()
                (view as EditText).removeTextChangedListener(watcherTempWidth)
            }
        }
        // get layout elements
        val parentLayout =
            dialog.findViewById<LinearLayout>(R.id.layout_PrintInformation)

        // init view
        val contentTempSize = getText(R.string.kich_thuoc_kho_temp)
        val contentSpanString = SpannableString(contentTempSize)
        val spanColor = ForegroundColorSpan(Color.RED)
        // This colours only the last character of the label red, such as a trailing required-field
        // marker; an empty string would give a negative start.
        contentSpanString.setSpan(
            spanColor,
            contentTempSize.length - 1,
            contentTempSize.length,
            0
        )
        titleSize.text = contentSpanString
        tvTempWidth.setText(getPreferencesHelper().getIpDefault())
        // An index outside 0..2 leaves every option unchecked and the layout at its XML default,
        // and Apply then does nothing because no branch matches.
        when (index) {
            0 -> {
                optionNotPrint.isChecked = true
                parentLayout.visibility = View.GONE
            }
            1 -> {
                optionPrintLAN.isChecked = true
                parentLayout.visibility = View.VISIBLE
                // In LAN mode the IP field is enabled and darker, while in USB mode it is disabled
                // and greyed, but the paper size field stays editable in both.
                setPrintInformationEditTextStyle(titleIp, tvTempWidth, true)
            }
            2 -> {
                optionPrintUSB.isChecked = true
                parentLayout.visibility = View.VISIBLE
                setPrintInformationEditTextStyle(titleIp, tvTempWidth, false)
            }
        }

        // bind event
        optionNotPrint.setOnClickListener {
            parentLayout.visibility = View.GONE
            chooseType = 0
        }
        optionPrintLAN.setOnClickListener {
            parentLayout.visibility = View.VISIBLE
            setPrintInformationEditTextStyle(titleIp, tvTempWidth, true)
            chooseType = 1
        }
        optionPrintUSB.setOnClickListener {
            parentLayout.visibility = View.VISIBLE
            setPrintInformationEditTextStyle(titleIp, tvTempWidth, false)
            chooseType = 2
        }

        btnApply.setOnClickListener {
            when (chooseType) {
                0 -> {
                    val act = getString(R.string.khong_in)
                    handlerChooseTypeNoPrint(preference, act)
                    dialog.dismiss()
                }
                1 -> {
                    // The error is shown on the field and the dialog stays open, so the user can
                    // correct the value and press Apply again.
                    if (edtTempWidth.text.isNullOrEmpty()) {
                        edtTempWidth.error = this.getString(R.string.linh_vuc_bat_buoc)
                    } else {
                        val actType = getString(R.string.in_qua_mang_LAN)
                        // The LAN branch still needs a paper size, because the size field is
                        // required for both LAN and USB printing.
                        val tempCurrentSize = edtTempWidth.text
                            .toString()
                            .replace("x", "")
                        // Only the letter "x" is stripped, so any other non-digit text or an empty
                        // result makes toInt throw; the empty check above covers only an empty
                        // field.
                        val currentSize = tempCurrentSize.toInt()
                        handlerChooseTypeLANPrintV1(
                            preference, actType, currentSize, tvTempWidth.text.toString()
                        )
                        dialog.dismiss()
                    }
                }
                2 -> {
                    if (edtTempWidth.text.isNullOrEmpty()) {
                        edtTempWidth.error = this.getString(R.string.linh_vuc_bat_buoc)
                    } else {
                        val tempCurrentSize = edtTempWidth.text
                            .toString()
                            .replace("x", "")
                        val currentSize = tempCurrentSize.toInt()
                        showChooseUSBDevices(preference, currentSize)
                        dialog.dismiss()
                    }
                }
            }
        }

        setMaterialDialog(dialog)
        dialog.show()
    }

    override fun showChooseUSBDevices(preference: Preference, size: Int) {
        getUsbHelper().getConnectDevice(
            {
                showDialogBasic(
                    R.string.nhac_nho,
                    R.string.khong_tim_thay_thiet_bi_usb,
                    true,
                    R.string.dong_y,
                    { }
                )
            },
            {
                // The size and preference are stored on the activity because the USB permission
                // result comes back asynchronously, after this dialog has already closed.
                mCurrentSize = size
                currentPreferenceIntent = preference
                // This receives the found devices; the first lambda runs when no USB device is
                // found and only shows a notice.
                val itemString = it.map { item ->
                    getTextFromUSBDevice(item)
                }
                showDialogSingleChoice(
                    R.string.chon_may_in_usb,
                    itemString,
                    0,
                    true,
                    R.string.xong,
                    { index, _ ->
                        getUsbHelper().requestPermission(it[index])
                    },
                    R.string.huy
                )
            }
        )
    }

    override fun getTextFromUSBDevice(usbDevice: UsbDevice): String {
        // manufacturerName exists only from API 21, so older devices show just the device path.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            usbDevice.manufacturerName + "(" + usbDevice.deviceName + ")"
        } else {
            usbDevice.deviceName.toString()
        }
    }

    override fun showInputDialog(
        title: Int,
        type: Int,
        hint: String,
        action: (String) -> Unit
    ) {
        var content = ""
        // input type codes of the merchant fields
        when (type) {
            // These codes select the prompt text; any other code leaves content empty, and the
            // dialog still opens with just the title.
            189 -> content =
                getString(R.string.nhap_merchant_name)
            172 -> content =
                getString(R.string.nhap_merchan_code)
            239 -> content =
                getString(R.string.nhap_merchan_category_code)
        }
        showDialogInput(
            8289,
            getString(title),
            content,
            hint,
            null,
            getString(R.string.dong_y),
            { action(it) }
        )
    }
}
