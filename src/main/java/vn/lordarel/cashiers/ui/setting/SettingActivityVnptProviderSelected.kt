/*
 * Handles the arrival of a loaded list of VNPT invoice configurations once that provider is
 * selected on the settings screen. It passes the provider to the preferences helper, sets the
 * shared provider box and button text, keeps the list, shows the VNPT section while hiding the
 * Viettel and VNPay sections, and then calls SettingActivity.initDataConfig. Each piece of state
 * sits in a Ref box shared with the activity and the sibling handlers, so their later reads see
 * these updates.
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
 * Extends Lambda with arity 1 and implements (List<ConfigVnptInvoice>) -> Unit, so an instance is
 * the callback that receives the fetched VNPT list; every view and box it needs arrives through
 * the constructor.
 */
internal class SettingActivityVnptProviderSelected(
    val settingActivity: SettingActivity,
    val provider: String,
    val currentProvider: Ref.ObjectRef<String>,
    val btnChooseProvider: Button,
    val listInvoiceVnptConfig: Ref.ObjectRef<List<ConfigVnptInvoice>>,
    val layoutConfig: LinearLayout,
    val layoutVnptConfig: LinearLayout,
    val layoutViettelConfig: LinearLayout,
    val layoutVnPayConfig: LinearLayout,
    val progressLoading: BaseCircleProgress,
    val scrollView: ScrollView,
    val currentInvoiceVnptConfig: Ref.ObjectRef<ConfigVnptInvoice>,
    val currentBranchId: Ref.IntRef,
    val listInvoiceViettelConfig: Ref.ObjectRef<List<ConfigViettelInvoice>>,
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
) : Lambda<Unit>(1), (List<ConfigVnptInvoice>) -> Unit {
    // The list is taken as given; an empty one is stored and passed on, with no check here.
    override fun invoke(it: List<ConfigVnptInvoice>) {
        settingActivity.preferencesHelper.putCurrentProvider(provider)

        currentProvider.element = provider
        btnChooseProvider.text = provider
        // Assigned before initDataConfig runs, since that call gets this same box and must see the
        // list just received.
        listInvoiceVnptConfig.element = it
        SettingActivity.showConfigInvoiceDialogShowProgress(progressLoading, scrollView, false)
        // Only the VNPT section ends up visible inside the shown outer section; Viettel and VNPay
        // are set to GONE, so they occupy no space.
        layoutConfig.visibility = LinearLayout.VISIBLE
        layoutVnptConfig.visibility = LinearLayout.VISIBLE
        layoutViettelConfig.visibility = LinearLayout.GONE
        layoutVnPayConfig.visibility = LinearLayout.GONE


        // Receives boxes and fields for all three providers, so one routine serves every handler;
        // currentProvider already holds the new provider by now.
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
