package vn.lordarel.cashiers.ui.setting

import android.content.SharedPreferences
import android.widget.TextView
import kotlin.jvm.internal.Ref
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.model.ConfigViettelInvoice
import vn.lordarel.cashiers.data.model.ConfigViettelInvoiceDetail
import vn.lordarel.cashiers.data.model.ConfigVnPayInvoice
import vn.lordarel.cashiers.data.model.ConfigVnPayInvoiceDetail
import vn.lordarel.cashiers.data.model.ConfigVnptInvoice
import vn.lordarel.cashiers.data.model.ConfigVnptInvoiceDetail
import vn.lordarel.cashiers.ui.basic.ActivityView
import vn.lordarel.cashiers.ui.basic.BaseActivity

// Settings screen. The helpers below fill the invoice configuration dialog from saved configs
// and validate the inputs of each provider before posting.
class SettingActivity : BaseActivity(), SettingContract.View, SharedPreferences.OnSharedPreferenceChangeListener {

    private fun initDataConfig(providerCode: Ref.ObjectRef<String>, vnptConfigs: Ref.ObjectRef<MutableList<ConfigVnptInvoice>>, vnptConfig: Ref.ObjectRef<ConfigVnptInvoice?>, branchId: Ref.IntRef, viettelConfigs: Ref.ObjectRef<MutableList<ConfigViettelInvoice>>, viettelConfig: Ref.ObjectRef<ConfigViettelInvoice?>, vnPayConfigs: Ref.ObjectRef<MutableList<ConfigVnPayInvoice>>, vnPayConfig: Ref.ObjectRef<ConfigVnPayInvoice?>, edtUserName: TextView, edtUserNamePass: TextView, edtAccount: TextView, edtAccountPass: TextView, edtPatternBatch: TextView, edtSerialBatch: TextView, edtLinkApi: TextView, edtAccountViettel: TextView, edtAccountPassViettel: TextView, edtTaxCodeViettel: TextView, edtPatternBatchViettel: TextView, edtSerialBatchViettel: TextView, edtAccountVnpay: TextView, edtAccountPassVnpay: TextView, edtPatternBatchVnpay: TextView, edtSerialBatchVnpay: TextView) {
        when(providerCode.element){
            "VNPT" -> {
                if(vnptConfigs.element!!.isNotEmpty()){
                    // find returns null when no saved config matches this branch, and the next
                    // line then throws on the !! access. Only an empty list is handled, by the
                    // else branch.
                    vnptConfig.element = vnptConfigs.element!!.find { it -> it.branchId == branchId.element }
                    if(vnptConfig.element!!.config==null){
                        vnptConfig.element!!.config = ConfigVnptInvoiceDetail()
                    }
                    // The elvis return never runs, since config was just set if it was null.
                    val data = vnptConfig.element!!.config ?: return
                    edtLinkApi.text = data.linkApi
                    edtUserName.text = data.username
                    edtUserNamePass.text = data.password
                    edtAccount.text = data.account
                    edtAccountPass.text = data.acPass
                    edtPatternBatch.text = data.patternBatch
                    edtSerialBatch.text = data.serialBatch
                }else{
                    // With no saved configs, a new config is created for this branch. Its detail
                    // stays unset and the fields keep whatever text they already had.
                    vnptConfig.element = ConfigVnptInvoice()
                    vnptConfig.element!!.providerCode = "VNPT"
                    vnptConfig.element!!.branchId = branchId.element
                }
            }

            "VIETTEL" -> {
                if(viettelConfigs.element!!.isNotEmpty()){
                    // As with VNPT, a list that is non-empty but has no entry for this branch
                    // leaves viettelConfig null and the next line throws.
                    viettelConfig.element = viettelConfigs.element!!.find { it -> it.branchId == branchId.element }
                    if(viettelConfig.element!!.config==null){
                        viettelConfig.element!!.config = ConfigViettelInvoiceDetail()
                    }
                    val data = viettelConfig.element!!.config ?: return
                    edtAccountViettel.text = data.username
                    edtAccountPassViettel.text = data.password
                    edtTaxCodeViettel.text = data.taxCode
                    edtPatternBatchViettel.text = data.patternBatch
                    edtSerialBatchViettel.text = data.serialBatch
                }else{
                    // New Viettel config for this branch with no detail object, so the check
                    // before posting will hit a null config.
                    viettelConfig.element = ConfigViettelInvoice()
                    viettelConfig.element!!.providerCode = "VIETTEL"
                    viettelConfig.element!!.branchId = branchId.element
                }
            }

            "VNPAY" -> {
                if(vnPayConfigs.element!!.isNotEmpty()){
                    // A null result here, meaning no VNPAY config for this branch, fails on the !!
                    // on the next line.
                    vnPayConfig.element = vnPayConfigs.element!!.find { it -> it.branchId == branchId.element }
                    if(vnPayConfig.element!!.config==null){
                        vnPayConfig.element!!.config = ConfigVnPayInvoiceDetail()
                    }
                    val data = vnPayConfig.element!!.config ?: return
                    edtAccountVnpay.text = data.username
                    edtAccountPassVnpay.text = data.password
                    // VNPAY has no batch fields. The pattern and serial boxes show the cash
                    // register values.
                    edtPatternBatchVnpay.text = data.patternCashRegister
                    edtSerialBatchVnpay.text = data.serialCashRegister
                }else{
                    vnPayConfig.element = ConfigVnPayInvoice()
                    vnPayConfig.element!!.providerCode = "VNPAY"
                    vnPayConfig.element!!.branchId = branchId.element
                }
            }
        }
    }

    /**
     * Copies the trimmed VNPT inputs into the current config, then returns true only when link,
     * username, password, account and account password are all non-empty. Pattern and serial are
     * saved but not required. On failure each empty required field gets the pink background and a
     * toast is shown.
     */
    private fun checkDataVnptBeforePost(vnptConfig: Ref.ObjectRef<ConfigVnptInvoice?>, edtLinkApi: TextView, edtUserName: TextView, edtUserNamePass: TextView, edtAccount: TextView, edtAccountPass: TextView, activity: SettingActivity, edtPatternBatch: TextView, edtSerialBatch: TextView): Boolean {
        // Copy the trimmed inputs into the config
        if(vnptConfig.element!!.config!=null){
            // Trimming means a field holding only spaces is stored as empty and fails the check
            // below.
            vnptConfig.element!!.config!!.linkApi = edtLinkApi.text.trim().toString()
            vnptConfig.element!!.config!!.username = edtUserName.text.trim().toString()
            vnptConfig.element!!.config!!.password = edtUserNamePass.text.trim().toString()
            vnptConfig.element!!.config!!.account = edtAccount.text.trim().toString()
            vnptConfig.element!!.config!!.acPass = edtAccountPass.text.trim().toString()
            vnptConfig.element!!.config!!.patternBatch = edtPatternBatch.text.trim().toString()
            vnptConfig.element!!.config!!.serialBatch = edtSerialBatch.text.trim().toString()
        }

        // If config was null, the copy above is skipped and this line throws. initDataConfig
        // always sets config when it finds a match, but the fresh config created in its empty-list
        // branch has config left unset.
        if (vnptConfig.element!!.config!!.username.isNotEmpty() &&
            vnptConfig.element!!.config!!.password.isNotEmpty() &&
            vnptConfig.element!!.config!!.account.isNotEmpty() &&
            vnptConfig.element!!.config!!.acPass.isNotEmpty() &&
            vnptConfig.element!!.config!!.linkApi.isNotEmpty()) {
            return true
        }else{
            // Every empty field is marked, not just the first one, so the user sees all missing
            // inputs at once. Backgrounds are only set to the error drawable here and never reset,
            // so a field fixed later stays pink.
            if(vnptConfig.element!!.config!!.linkApi.isEmpty()){
                edtLinkApi.setBackgroundResource(R.drawable.bg_light_pink_red_radius_16dp)
            }
            if(vnptConfig.element!!.config!!.username.isEmpty()){
                edtUserName.setBackgroundResource(R.drawable.bg_light_pink_red_radius_16dp)
            }
            if(vnptConfig.element!!.config!!.password.isEmpty()){
                edtUserNamePass.setBackgroundResource(R.drawable.bg_light_pink_red_radius_16dp)
            }
            if(vnptConfig.element!!.config!!.account.isEmpty()){
                edtAccount.setBackgroundResource(R.drawable.bg_light_pink_red_radius_16dp)
            }
            if(vnptConfig.element!!.config!!.acPass.isEmpty()){
                edtAccountPass.setBackgroundResource(R.drawable.bg_light_pink_red_radius_16dp)
            }
            (activity as ActivityView).showToast(activity.resources.getString(R.string.thong_bao_nhap_du_du_lieu),false, 4)
        }
        return false
    }

    /**
     * Copies the trimmed Viettel inputs into the config. Unlike VNPT, all five fields are
     * required, including tax code, pattern and serial. Returns false and shows a toast when any
     * of them is empty.
     */
    private fun checkDataViettelBeforePost(viettelConfig: Ref.ObjectRef<ConfigViettelInvoice?>, edtAccountViettel: TextView, edtAccountPassViettel: TextView, edtTaxCodeViettel: TextView, edtSerialBatchViettel: TextView, edtPatternBatchViettel: TextView, activity: SettingActivity): Boolean {
        // Copy the trimmed inputs into the config
        if(viettelConfig.element!!.config!=null){
            viettelConfig.element!!.config!!.username = edtAccountViettel.text.trim().toString()
            viettelConfig.element!!.config!!.password = edtAccountPassViettel.text.trim().toString()
            viettelConfig.element!!.config!!.taxCode = edtTaxCodeViettel.text.trim().toString()
            viettelConfig.element!!.config!!.patternBatch = edtPatternBatchViettel.text.trim().toString()
            viettelConfig.element!!.config!!.serialBatch = edtSerialBatchViettel.text.trim().toString()
        }

        // Validation reads the values just copied. If config was null, the copy was skipped and
        // this access throws.
        if (viettelConfig.element!!.config!!.username.isNotEmpty() &&
            viettelConfig.element!!.config!!.password.isNotEmpty() &&
            viettelConfig.element!!.config!!.taxCode.isNotEmpty() &&
            viettelConfig.element!!.config!!.patternBatch.isNotEmpty() &&
            viettelConfig.element!!.config!!.serialBatch.isNotEmpty()) {
            return true
        }else{
            if(viettelConfig.element!!.config!!.username.isEmpty()){
                edtAccountViettel.setBackgroundResource(R.drawable.bg_light_pink_red_radius_16dp)
            }

            if(viettelConfig.element!!.config!!.password.isEmpty()){
                edtAccountPassViettel.setBackgroundResource(R.drawable.bg_light_pink_red_radius_16dp)
            }

            if(viettelConfig.element!!.config!!.taxCode.isEmpty()){
                edtTaxCodeViettel.setBackgroundResource(R.drawable.bg_light_pink_red_radius_16dp)
            }

            if(viettelConfig.element!!.config!!.serialBatch.isEmpty()){
                edtSerialBatchViettel.setBackgroundResource(R.drawable.bg_light_pink_red_radius_16dp)
            }

            if(viettelConfig.element!!.config!!.patternBatch.isEmpty()){
                edtPatternBatchViettel.setBackgroundResource(R.drawable.bg_light_pink_red_radius_16dp)
            }

            (activity as ActivityView).showToast(activity.resources.getString(R.string.thong_bao_nhap_du_du_lieu),false, 4)
        }
        return false
    }

    /**
     * Copies the trimmed VNPAY inputs and requires all four fields. The pattern and serial boxes
     * map to patternCashRegister and serialCashRegister.
     */
    private fun checkDataVnPayBeforePost(vnPayConfig: Ref.ObjectRef<ConfigVnPayInvoice?>, edtAccountVnpay: TextView, edtAccountPassVnpay: TextView, edtPatternBatchVnpay: TextView, edtSerialBatchVnpay: TextView, activity: SettingActivity): Boolean {
        // Copy the trimmed inputs into the config
        if(vnPayConfig.element!!.config!=null){
            vnPayConfig.element!!.config!!.username = edtAccountVnpay.text.trim().toString()
            vnPayConfig.element!!.config!!.password = edtAccountPassVnpay.text.trim().toString()
            vnPayConfig.element!!.config!!.patternCashRegister = edtPatternBatchVnpay.text.trim().toString()
            vnPayConfig.element!!.config!!.serialCashRegister = edtSerialBatchVnpay.text.trim().toString()
        }

        // As in the other checks, a null config here throws rather than returning false.
        if (vnPayConfig.element!!.config!!.username.isNotEmpty() &&
            vnPayConfig.element!!.config!!.password.isNotEmpty() &&
            vnPayConfig.element!!.config!!.patternCashRegister.isNotEmpty() &&
            vnPayConfig.element!!.config!!.serialCashRegister.isNotEmpty()) {
            return true
        }else{
            if(vnPayConfig.element!!.config!!.username.isEmpty()){
                edtAccountVnpay.setBackgroundResource(R.drawable.bg_light_pink_red_radius_16dp)
            }

            if(vnPayConfig.element!!.config!!.password.isEmpty()){
                edtAccountPassVnpay.setBackgroundResource(R.drawable.bg_light_pink_red_radius_16dp)
            }

            if(vnPayConfig.element!!.config!!.patternCashRegister.isEmpty()){
                edtPatternBatchVnpay.setBackgroundResource(R.drawable.bg_light_pink_red_radius_16dp)
            }

            if(vnPayConfig.element!!.config!!.serialCashRegister.isEmpty()){
                edtSerialBatchVnpay.setBackgroundResource(R.drawable.bg_light_pink_red_radius_16dp)
            }
            (activity as ActivityView).showToast(activity.resources.getString(R.string.thong_bao_nhap_du_du_lieu),false, 4)
        }
        return false
    }

}
