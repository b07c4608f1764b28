/*
 * Handles the arrival of a loaded list of Viettel invoice configurations after a provider was
 * picked on the settings screen. It passes the provider to the preferences helper, records the
 * list, reveals the Viettel section, hides the VNPT and VNPay sections, and then hands every
 * shared box and input field to SettingActivity.initDataConfig. The state lives in Ref boxes
 * shared with the activity and its sibling handlers, so any code holding the same boxes sees these
 * writes.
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
 * Extends Lambda with arity 1 and implements the one-argument function type, so an instance can be
 * passed wherever a (List<ConfigViettelInvoice>) -> Unit callback is expected; the constructor
 * carries every captured view and box.
 */
internal class SettingActivityViettelProviderSelected(
    val settingActivity: SettingActivity,
    val provider: String,
    val currentProvider: Ref.ObjectRef<String>,
    val btnChooseProvider: Button,
    val listInvoiceViettelConfig: Ref.ObjectRef<List<ConfigViettelInvoice>>,
    val layoutConfig: LinearLayout,
    val layoutVnptConfig: LinearLayout,
    val layoutViettelConfig: LinearLayout,
    val layoutVnPayConfig: LinearLayout,
    val progressLoading: BaseCircleProgress,
    val scrollView: ScrollView,
    val listInvoiceVnptConfig: Ref.ObjectRef<List<ConfigVnptInvoice>>,
    val currentInvoiceVnptConfig: Ref.ObjectRef<ConfigVnptInvoice>,
    val currentBranchId: Ref.IntRef,
    val currentInvoiceViettelConfig: Ref.ObjectRef<ConfigViettelInvoice>,
    val listInvoiceVnPayConfig: Ref.ObjectRef<List<ConfigVnPayInvoice>>,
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
) : Lambda<Unit>(1), (List<ConfigViettelInvoice>) -> Unit {
    // Nothing checks the list's size, so an empty list is stored and passed on as is, and
    // initDataConfig decides how it is shown.
    override fun invoke(it: List<ConfigViettelInvoice>) {

        settingActivity.preferencesHelper.putCurrentProvider(provider)

        currentProvider.element = provider
        btnChooseProvider.text = provider
        // Set before initDataConfig runs because that call receives this same box, so it reads the
        // new list rather than the one left by an earlier selection.
        listInvoiceViettelConfig.element = it
        SettingActivity.showConfigInvoiceDialogShowProgress(progressLoading, scrollView, false)
        // The outer config section is shown and only the Viettel section stays visible; VNPT and
        // VNPay are set to GONE, so they take no layout space.
        layoutConfig.visibility = LinearLayout.VISIBLE
        layoutVnptConfig.visibility = LinearLayout.GONE
        layoutViettelConfig.visibility = LinearLayout.VISIBLE
        layoutVnPayConfig.visibility = LinearLayout.GONE


        // Receives the boxes and fields of all three providers, not only Viettel's, so this one
        // call serves every handler; currentProvider already holds the new value by this point.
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
