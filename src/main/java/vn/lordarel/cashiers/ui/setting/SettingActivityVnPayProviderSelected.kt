/*
 * Handles the arrival of a loaded list of VNPay invoice configurations after that provider was
 * chosen on the settings screen. It passes the provider to the preferences helper, updates the
 * shared provider box and the button label, stores the list, shows only the VNPay section, and
 * then calls SettingActivity.initDataConfig with all the boxes and fields. The Ref boxes are
 * shared with the activity and the two other provider handlers, so changes made here are visible
 * wherever those boxes are held.
 */
package vn.lordarel.cashiers.ui.setting

import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import vn.lordarel.cashiers.data.model.ConfigViettelInvoice
import vn.lordarel.cashiers.data.model.ConfigVnPayInvoice
import vn.lordarel.cashiers.data.model.ConfigVnptInvoice
import vn.lordarel.cashiers.ui.custom.progress.BaseCircleProgress

/**
 * Extends Lambda with arity 1 and implements (List<ConfigVnPayInvoice>) -> Unit, so an instance
 * works as the callback that receives the fetched VNPay list; all views and boxes it touches are
 * captured through the constructor.
 */
internal class SettingActivityVnPayProviderSelected(
    val settingActivity: SettingActivity,
    val provider: String,
    val currentProvider: Ref.ObjectRef<String>,
    val btnChooseProvider: Button,
    val listInvoiceVnPayConfig: Ref.ObjectRef<List<ConfigVnPayInvoice>>,
    val layoutConfig: LinearLayout,
    val layoutVnptConfig: LinearLayout,
    val layoutViettelConfig: LinearLayout,
    val layoutVnPayConfig: LinearLayout,
    val progressLoading: BaseCircleProgress,
    val scrollView: ScrollView,
    val listInvoiceVnptConfig: Ref.ObjectRef<List<ConfigVnptInvoice>>,
    val currentInvoiceVnptConfig: Ref.ObjectRef<ConfigVnptInvoice>,
    val currentBranchId: Ref.IntRef,
    val listInvoiceViettelConfig: Ref.ObjectRef<List<ConfigViettelInvoice>>,
    val currentInvoiceViettelConfig: Ref.ObjectRef<ConfigViettelInvoice>,
    val currentInvoiceVnPayConfig: Ref.ObjectRef<ConfigVnPayInvoice>,
    val edtUserName: TextView,
    val edtUserNamePass: TextView,
    val edtAccount: TextView,
    val edtAccountPass: TextView,
    val edtPatternBatch: TextView,
    val edtSerialBatch: TextView,
    val edtLinkAPI: TextView,
    val edtAccountViettel: TextView,
    val edtAccountPassViettel: TextView,
    val edtTaxCodeViettel: TextView,
    val edtPatternBatchViettel: TextView,
    val edtSerialBatchViettel: TextView,
    val edtAccountVnpay: TextView,
    val edtAccountPassVnpay: TextView,
    val edtPatternBatchVnpay: TextView,
    val edtSerialBatchVnpay: TextView
) : Lambda<Unit>(1), (List<ConfigVnPayInvoice>) -> Unit {
    // The argument is stored without a size or content check; an empty list reaches initDataConfig
    // unchanged.
    override fun invoke(it: List<ConfigVnPayInvoice>) {

        settingActivity.preferencesHelper.putCurrentProvider(provider)

        currentProvider.element = provider
        btnChooseProvider.text = provider
        // Must come before initDataConfig because the same box is passed to that call, so the new
        // list is the element it sees.
        listInvoiceVnPayConfig.element = it
        SettingActivity.showConfigInvoiceDialogShowProgress(progressLoading, scrollView, false)
        // Leaves exactly one provider section visible, VNPay here; VNPT and Viettel are set to
        // GONE, so they neither show nor reserve space.
        layoutConfig.visibility = LinearLayout.VISIBLE
        layoutVnptConfig.visibility = LinearLayout.GONE
        layoutViettelConfig.visibility = LinearLayout.GONE
        layoutVnPayConfig.visibility = LinearLayout.VISIBLE

        // Takes the fields of every provider so a single routine serves all three handlers; by now
        // currentProvider and the VNPay list box both hold the new values.
        SettingActivity.initDataConfig(
            currentProvider,
            listInvoiceVnptConfig,
            currentInvoiceVnptConfig,
            currentBranchId,
            listInvoiceViettelConfig,
            currentInvoiceViettelConfig,
            listInvoiceVnPayConfig,
            currentInvoiceVnPayConfig,
            edtUserName,
            edtUserNamePass,
            edtAccount,
            edtAccountPass,
            edtPatternBatch,
            edtSerialBatch,
            edtLinkAPI,
            edtAccountViettel,
            edtAccountPassViettel,
            edtTaxCodeViettel,
            edtPatternBatchViettel,
            edtSerialBatchViettel,
            edtAccountVnpay,
            edtAccountPassVnpay,
            edtPatternBatchVnpay,
            edtSerialBatchVnpay
        )

    }
}
