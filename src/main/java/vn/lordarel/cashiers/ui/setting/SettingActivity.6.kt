package vn.lordarel.cashiers.ui.setting

import android.content.SharedPreferences
import android.graphics.Color
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.preference.Preference
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import java.util.Date
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.model.BranchSession
import vn.lordarel.cashiers.data.model.SyncElectronicInvoice
import vn.lordarel.cashiers.print.imin.IminPrintManager
import vn.lordarel.cashiers.ui.basic.BaseActivity
import vn.lordarel.cashiers.util.Constants
import vn.lordarel.cashiers.util.extension.convertToStringDateTime
import vn.lordarel.cashiers.util.extension.convertToTimeZone
import vn.lordarel.cashiers.util.extension.getEndOfDay
import vn.lordarel.cashiers.util.extension.getStartOfDay

class SettingActivity : BaseActivity(), SettingContract.View,
    SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Values of the print type preference, stored as strings. Already saved settings depend on
     * these numbers, so changing one changes what they mean.
     */
    companion object {
        const val PRINT_TYPE_DISABLE = 0
        const val PRINT_TYPE_IMIN = 1
        const val PRINT_TYPE_LAN = 2
        const val PRINT_TYPE_BLUETOOTH = 3
        const val PRINT_TYPE_USB = 4
    }

    /**
     * Builds the invoice sync dialog with branch, date range and a sync-selected flag, then hands
     * the request to the presenter.
     */
    override fun showSyncInvoiceDialog(preference: Preference, index: Int, title: String) {
        // Any previously open dialog is closed before this one is built.
        dismissDialog()
        val dialog = getBottomOrDialog()
            .customView(
                R.layout.dialog_sync_invoice_vnpt,
                null,
                false,
                true,
                false,
                false
            )
            .cornerRadius(16f)

        val view = dialog.findViewById<ImageView>(R.id.btn_Close_Dialog)
        val btnChooseBranch = dialog.findViewById<Button>(R.id.btn_ChooseBranch)
        val btnApply = dialog.findViewById<Button>(R.id.btnApply)
        val checkToday = dialog.findViewById<RadioButton>(R.id.radioToday)
        val btnFromDate = dialog.findViewById<Button>(R.id.btnFromDate)
        val btnDateTo = dialog.findViewById<Button>(R.id.btnDateTo)
        val txtNote = dialog.findViewById<TextView>(R.id.txt_Note)
        val cbSync = dialog.findViewById<AppCompatCheckBox>(R.id.switchSyncSelected)

        // This mirrors the checkbox. The listener below keeps it current.
        var isSyncSelected = cbSync.isChecked
        var idBranch = dataManager.currentBranchId
        var list = preferencesHelper.sessionSetting.branchs.toMutableList()
        var fromDate = Date().getStartOfDay()
        var toDate = Date().getEndOfDay()
        // A synthetic "all branches" entry with id -1 is put first. The fallback in
        // showDialogChooseBranch depends on it being at index 0.
        list.add(0, BranchSession(-1, getString(R.string.tat_ca)))

        view.setOnClickListener {
            dialog.dismiss()
        }

        btnFromDate.hint = fromDate.convertToStringDateTime()
        btnDateTo.hint = toDate.convertToStringDateTime()

        // If the current branch is not in the list, the button shows the "choose branch" prompt
        // instead of a name.
        val branch = list.firstOrNull { it.id == idBranch }
        btnChooseBranch.text = branch?.name ?: getString(R.string.chon_chi_nhanh)
        btnChooseBranch.setOnClickListener {
            showDialogChooseBranch(idBranch, list) {
                btnChooseBranch.text = it.name
                idBranch = it.id
            }
        }
        // "Today" fixes the range to the current day and locks both date buttons. Unchecking it
        // exposes whatever range is held in fromDate and toDate.
        checkToday.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                btnFromDate.isEnabled = false
                btnDateTo.isEnabled = false
                txtNote.setTextColor(resources.getColor(R.color.color_text_normal))
                fromDate = Date().getStartOfDay()
                toDate = Date().getEndOfDay()
                // Empty text lets the hint show through, and the hint holds today's bounds.
                btnFromDate.text = ""
                btnDateTo.text = ""
            } else {
                btnFromDate.isEnabled = true
                btnDateTo.isEnabled = true
                txtNote.setTextColor(resources.getColor(R.color.pinkish_red))
                btnFromDate.text = fromDate.convertToStringDateTime()
                btnDateTo.text = toDate.convertToStringDateTime()
            }
        }
        btnFromDate.setOnClickListener {
            showDialogDateV2(false) { date ->
                fromDate = date.getStartOfDay()
                dialog.findViewById<Button>(R.id.btnFromDate).text = fromDate.convertToStringDateTime()
            }
        }

        btnDateTo.setOnClickListener {
            showDialogDateV2(false) { date ->
                toDate = date.getEndOfDay()
                dialog.findViewById<Button>(R.id.btnDateTo).text = toDate.convertToStringDateTime()
            }
        }
        cbSync.setOnCheckedChangeListener { _, isChecked ->
            isSyncSelected = isChecked
        }
        btnApply.setOnClickListener {
            // Disabling the button blocks repeated taps while a request runs. It is only
            // re-enabled when the presenter calls back.
            btnApply.isEnabled = false
            // Arguments follow the constructor's parameter order, with the end date before the
            // start date. Both dates go through convertToTimeZone first.
            val syncInvoice = SyncElectronicInvoice(
                idBranch,
                toDate.convertToTimeZone(),
                fromDate.convertToTimeZone(),
                isSyncSelected
            )
            presenter.getListOrderId(syncInvoice) {
                btnApply.isEnabled = true
            }
        }
        setMaterialDialog(dialog)
        dialog.show()
    }

    /**
     * Shows a single-choice branch list. action receives the picked branch, and the dialog then
     * closes.
     */
    private fun showDialogChooseBranch(currentId: Int, list: List<BranchSession>, action: (BranchSession) -> Unit) {
        val dialog = MaterialDialog(this)
            .customView(R.layout.popup_choose_branch, null, true, true, false, false)
            .cornerRadius(16f)

        dialog.findViewById<ImageButton>(R.id.btnCloseDialog).setOnClickListener {
            dialog.dismiss()
        }
        dialog.findViewById<RadioGroup>(R.id.radioGroup).removeAllViews()
        for (mList in list) {
            val radioButton = LayoutInflater.from(this).inflate(
                R.layout.radio_button_channel,
                dialog.view as ViewGroup, false
            ) as RadioButton
            radioButton.text = mList.name
            // Each button's view id is set to the branch id, so check(currentId) and checkedId can
            // be matched directly against the list.
            radioButton.id = mList.id

            dialog.findViewById<RadioGroup>(R.id.radioGroup).addView(radioButton)
            val params: RadioGroup.LayoutParams = RadioGroup.LayoutParams(
                RadioGroup.LayoutParams.MATCH_PARENT,
                RadioGroup.LayoutParams.WRAP_CONTENT
            )
            // The 5dp gap between rows is converted to pixels for the current screen density.
            params.bottomMargin = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 5f, resources.displayMetrics
            ).toInt()
            radioButton.layoutParams = params
        }

        dialog.findViewById<RadioGroup>(R.id.radioGroup).setOnCheckedChangeListener { group, checkedId ->

            val branch = list.firstOrNull { it.id == checkedId }
            // An id that matches no entry falls back to list[0], which in the sync dialog is the
            // "all branches" entry.
            action.invoke(branch ?: list[0])
            dialog.dismiss()
        }

        // This selects the current branch by its id, which works because of the view ids assigned
        // above.
        dialog.findViewById<RadioGroup>(R.id.radioGroup).check(currentId)

        setMaterialDialog(dialog)
        dialog.show()
    }

    /**
     * Shows a single-choice list of provider names. action receives the picked name, and the
     * dialog then closes.
     */
    private fun showDialogChooseProvider(currentProvider: String, listProvider: List<String>, action: (String) -> Unit) {
        val dialog = MaterialDialog(this)
            .customView(R.layout.popup_choose_branch, null, true, true, false, false)
            .cornerRadius(16f)

        dialog.findViewById<ImageButton>(R.id.btnCloseDialog).setOnClickListener {
            dialog.dismiss()
        }
        dialog.findViewById<RadioGroup>(R.id.radioGroup).removeAllViews()
        for (provider in listProvider) {
            val radioButton = LayoutInflater.from(this).inflate(
                R.layout.radio_button_channel,
                dialog.view as ViewGroup, false
            ) as RadioButton
            radioButton.text = provider

            dialog.findViewById<RadioGroup>(R.id.radioGroup).addView(radioButton)
            val params: RadioGroup.LayoutParams = RadioGroup.LayoutParams(
                RadioGroup.LayoutParams.MATCH_PARENT,
                RadioGroup.LayoutParams.WRAP_CONTENT
            )
            params.bottomMargin = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 5f, resources.displayMetrics
            ).toInt()
            radioButton.layoutParams = params
        }

        // The selection is set before the listener is attached, so the initial check does not call
        // action or close the dialog.
        dialog.findViewById<RadioGroup>(R.id.radioGroup).check(listProvider.indexOf(currentProvider))
        dialog.findViewById<RadioGroup>(R.id.radioGroup)
            .setOnCheckedChangeListener { group, checkedId ->
                val radioButton: RadioButton? = dialog.view.findViewById(group.checkedRadioButtonId)
                action.invoke(radioButton?.text.toString())
                dialog.dismiss()
            }

        setMaterialDialog(dialog)
        dialog.show()
    }

    /**
     * Edits the print type, paper width and printer IP. Nothing is saved until Apply passes
     * validation.
     */
    override fun showChooseTypePrint(preference: Preference, index: Int, title: String) {
        val dialog = getBottomOrDialog()
            .customView(
                R.layout.dialog_printer_cashier,
                null,
                false,
                true,
                false,
                false
            )
            .cornerRadius(16f)

        val btnClose = dialog.findViewById<ImageButton>(R.id.btn_Close_Dialog)
        val tvTitle = dialog.findViewById<TextView>(R.id.tv_TitlePrint)
        val apply = dialog.findViewById<Button>(R.id.btn_Apply)
        val cbxNotPrint = dialog.findViewById<RadioButton>(R.id.cbx_NotPrint)
        val cbxPrintLocal = dialog.findViewById<RadioButton>(R.id.cbx_PrintLocal)
        if (IminPrintManager.getInstance().isIminDevice()) {
            cbxPrintLocal.text = getString(R.string.in_imin)
        }
        val cbxPrintLAN = dialog.findViewById<RadioButton>(R.id.cbx_PrintLAN)
        val cbxPrintBluetooth = dialog.findViewById<RadioButton>(R.id.cbx_PrintBluetooth)
        val cbxPrintUSB = dialog.findViewById<RadioButton>(R.id.cbx_PrintUSB)
        val edtPaperSize = dialog.findViewById<EditText>(R.id.edt_PaperSize)
        val edtIPAddressPrinter = dialog.findViewById<EditText>(R.id.edt_IPAddress)
        val tvPaperSize = dialog.findViewById<TextView>(R.id.tv_PaperSize)
        val tvIPAddressPrinter = dialog.findViewById<TextView>(R.id.tv_IpAddress)

        // This starts from the stored index, so Apply saves it unchanged if no option is tapped.
        var chooseType = index

        tvTitle.text = title

        val text =  getText(R.string.chieu_rong_kho_giay)
        val spannableString = SpannableString(text)
        val red = ForegroundColorSpan(Color.RED)
        // Only the last character is coloured red. Text of length 1, for example, colours that one
        // character, and empty text would make the span start at -1.
        spannableString.setSpan(red, text.length - 1, text.length, 0)
        tvPaperSize.text = spannableString

        edtIPAddressPrinter.setText(preferencesHelper.ipDefault)

        // An index outside 0..4 leaves no option checked and the fields in their layout state, but
        // it would still be saved back as is.
        when (index) {
            PRINT_TYPE_DISABLE -> {
                cbxNotPrint.isChecked = true
                setPrintInformationEditTextStyle(tvPaperSize, edtPaperSize, false)
                setPrintInformationEditTextStyle(tvIPAddressPrinter, edtIPAddressPrinter, false)
            }
            PRINT_TYPE_IMIN -> {
                cbxPrintLocal.isChecked = true
                setPrintInformationEditTextStyle(tvPaperSize, edtPaperSize, true)
                setPrintInformationEditTextStyle(tvIPAddressPrinter, edtIPAddressPrinter, false)
            }
            PRINT_TYPE_LAN -> {
                cbxPrintLAN.isChecked = true
                setPrintInformationEditTextStyle(tvPaperSize, edtPaperSize, true)
                setPrintInformationEditTextStyle(tvIPAddressPrinter, edtIPAddressPrinter, true)
            }
            PRINT_TYPE_BLUETOOTH -> {
                cbxPrintBluetooth.isChecked = true
                setPrintInformationEditTextStyle(tvPaperSize, edtPaperSize, true)
                setPrintInformationEditTextStyle(tvIPAddressPrinter, edtIPAddressPrinter, false)
            }
            PRINT_TYPE_USB -> {
                cbxPrintUSB.isChecked = true
                setPrintInformationEditTextStyle(tvPaperSize, edtPaperSize, true)
                setPrintInformationEditTextStyle(tvIPAddressPrinter, edtIPAddressPrinter, false)
            }
        }

        cbxNotPrint.setOnClickListener {
            chooseType = PRINT_TYPE_DISABLE
            setPrintInformationEditTextStyle(tvPaperSize, edtPaperSize, false)
            setPrintInformationEditTextStyle(tvIPAddressPrinter, edtIPAddressPrinter, false)
        }
        cbxPrintLocal.setOnClickListener {
            chooseType = PRINT_TYPE_IMIN
            setPrintInformationEditTextStyle(tvPaperSize, edtPaperSize, true)
            setPrintInformationEditTextStyle(tvIPAddressPrinter, edtIPAddressPrinter, false)
        }
        cbxPrintLAN.setOnClickListener {
            chooseType = PRINT_TYPE_LAN
            setPrintInformationEditTextStyle(tvPaperSize, edtPaperSize, true)
            setPrintInformationEditTextStyle(tvIPAddressPrinter, edtIPAddressPrinter, true)
        }
        cbxPrintBluetooth.setOnClickListener {
            chooseType = PRINT_TYPE_BLUETOOTH
            setPrintInformationEditTextStyle(tvPaperSize, edtPaperSize, true)
            setPrintInformationEditTextStyle(tvIPAddressPrinter, edtIPAddressPrinter, false)
        }
        cbxPrintUSB.setOnClickListener {
            chooseType = PRINT_TYPE_USB
            setPrintInformationEditTextStyle(tvPaperSize, edtPaperSize, true)
            setPrintInformationEditTextStyle(tvIPAddressPrinter, edtIPAddressPrinter, false)
        }

        btnClose.setOnClickListener {
            dialog.dismiss()
        }

        apply.setOnClickListener {
            val ip = edtIPAddressPrinter.text.toString()

            // Paper width must parse as a positive integer. Empty, non-numeric, zero or negative
            // input keeps the dialog open and saves nothing.
            val paperSize = edtPaperSize.text.toString().toIntOrNull()
            if (paperSize == null || paperSize <= 0) {
                edtPaperSize.requestFocus()
                edtPaperSize.error = getString(R.string.vui_long_nhap_kho_giay)
                return@setOnClickListener
            }

            // The type is saved under the preference's own key, so the same dialog can serve
            // different print preferences.
            preferencesHelper.putString(preference.key, chooseType.toString())
            preferencesHelper.putString(Constants.PREF_PRINT_SIZE_TYPE, paperSize.toString())
            // The IP is stored as typed, even when its field is disabled for the chosen type.
            preferencesHelper.ipDefault = ip
            dialog.dismiss()
        }
        setMaterialDialog(dialog)
        dialog.show()
    }

}
