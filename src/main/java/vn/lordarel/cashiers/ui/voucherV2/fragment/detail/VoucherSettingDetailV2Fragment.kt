/*
 * Displays one VoucherResult passed in the fragment arguments and lets the user delete or print
 * it. Dependencies are injected in setLayout, which also attaches the presenter; onDestroy
 * detaches it. Deletion runs a permission check, then a confirmation dialog, then the presenter,
 * whose outcome comes back through showUpdateData. Printing goes through a two-item popup menu:
 * one entry hands off to the presenter, the other builds HTML and prints it directly. Both print
 * paths first refuse expired or used-up vouchers.
 */
package vn.lordarel.cashiers.ui.voucherV2.fragment.detail

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import com.skydoves.powermenu.MenuAnimation
import com.skydoves.powermenu.PowerMenu
import com.skydoves.powermenu.PowerMenuItem

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_voucher_detail.*

import org.greenrobot.eventbus.EventBus

import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.BusEvent
import vn.lordarel.cashiers.data.PrintService
import vn.lordarel.cashiers.data.constants.Pos365Constants
import vn.lordarel.cashiers.data.local.PreferencesHelper
import vn.lordarel.cashiers.data.model.UserVendorSession
import vn.lordarel.cashiers.data.model.VoucherResult
import vn.lordarel.cashiers.ui.basic.ActivityView
import vn.lordarel.cashiers.ui.basic.fragment.BaseFragment
import vn.lordarel.cashiers.ui.voucherV2.VoucherSettingV2Activity
import vn.lordarel.cashiers.util.extension.formatPriceTimeDescription
import vn.lordarel.cashiers.util.extension.roundHalfEvenDisplay
import vn.lordarel.cashiers.util.extension.convertDpToPixel

class VoucherSettingDetailV2Fragment : BaseFragment(), VoucherSettingDetailV2Contract.View {
    companion object {
        const val TEXT_SIZE_MENU_TIME = 18
        const val WIDTH_MENU_TIME_DEFAULT = 220
        const val BUNDLE_OBJECT = "bundle_object"
    }

    @Inject
    lateinit var bus: EventBus

    @Inject
    lateinit var presenter: VoucherSettingDetailV2Presenter

    @Inject
    lateinit var preferencesHelper: PreferencesHelper
    private lateinit var mVoucherResult: VoucherResult
    private var listUser: List<UserVendorSession> = emptyList()

    /**
     * Every later method reads mVoucherResult, so the arguments must hold a VoucherResult under
     * BUNDLE_OBJECT; a missing or wrongly typed entry is swallowed here and leaves the property
     * unset.
     */
    override fun createVariableStart(bundle: Bundle) {
        try {
            mVoucherResult = bundle.getSerializable(BUNDLE_OBJECT) as VoucherResult
        }catch (ex: Exception){}
    }

    override fun setLayout(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Injection must come before attachView, because presenter, bus and preferencesHelper are
        // lateinit and empty until this call.
        baseActivity.activityComponent.inject(this)
        presenter.attachView(this)

        return inflater.inflate(R.layout.fragment_voucher_detail, container, false)
    }

    override fun createVariableView(view: View, savedInstanceState: Bundle?) {

        // Title is only set on the second layout variant
        getParent().handlerMultiUIwh960({}, {
            getParent().setTitleActionBar(getString(R.string.chi_tiet_voucher))
        })
        // Loaded here so createVariableNormal can resolve the creator id to a display name.
        listUser = preferencesHelper.sessionSetting.users
        btnRemove.setOnClickListener {
            // Without delete permission, the toast is shown and the listener returns before the
            // confirmation dialog opens.
            if (!getParent().isDeletePermission()){
                (getParent() as ActivityView).showToast(getParent().getString(R.string.thong_bao_khong_co_quyen_su_dung), false, 4)
                return@setOnClickListener
            }
            actionDeleteVoucher(mVoucherResult)
        }
        // Reading printMenu here and in the next statement makes the lazy delegate build the menu
        // during view setup, not on the first tap.
        btnPrint.setOnClickListener { printMenu.showAsAnchorLeftBottom(btnPrint, 0, 10) }
        printMenu.setOnMenuItemClickListener { position, _ ->
            when (position) {
                0 -> printTemp()
                1 -> printCashier()
            }
        }
    }
    private fun printCashier(){
        // Same guard as printTemp: a voucher that is expired, or has a quantity of zero or below,
        // gets the voucher_het_so_luong dialog and is not printed.
        if (mVoucherResult.isExpired() || mVoucherResult.quantity <= 0  ) {
            (getParent() as ActivityView).showDialogBasic(resources.getString(R.string.rat_tiec), resources.getString(R.string.voucher_het_so_luong), false,  null, null, resources.getString(R.string.huy_bo))
            return
        }
        // Here the HTML is built in the fragment and sent straight to printServ, while printTemp
        // hands the voucher to the presenter.
        PrintService.getHtmlPrintVoucher(preferencesHelper, mVoucherResult, Pos365Constants.HTML_PRINT_VOUCHER).apply {
            printServ.startActionPrintProvisional(baseActivity, this)
        }
    }

    private fun printTemp() {
        if (mVoucherResult.isExpired() || mVoucherResult.quantity <= 0  ) {
            (getParent() as ActivityView).showDialogBasic(resources.getString(R.string.rat_tiec), resources.getString(R.string.voucher_het_so_luong), false,  null, null, resources.getString(R.string.huy_bo))
            return
        }
        presenter.printTempVoucher(mVoucherResult)
    }


    override fun createVariableNormal(savedInstanceState: Bundle?) {
        tvCodeVoucherV2.text = mVoucherResult.code
        tvCreateDate.text = mVoucherResult.getCreatedDateDisplay()

        // The elvis fallback covers both a creator id with no match among the session users and a
        // matched user whose name is null.
        tvCreator.text = listUser.firstOrNull { it.id == mVoucherResult.createdBy }?.name
                ?: "Admin"

        tv_Quantity.text =  formatPriceTimeDescription(mVoucherResult.quantity)

        tvValueVoucherV2.text = mVoucherResult.value.roundHalfEvenDisplay()
        // A null or empty expiry date shows the con_hieu_luc text instead of a formatted date.
        tvExpiryDate.text = if (mVoucherResult.expiryDate.isNullOrEmpty()) getString(R.string.con_hieu_luc) else mVoucherResult.getExpiryDateDisplay()
        // Only the exact unit "đ" maps to VND; any other configured unit, including an empty one,
        // shows USD.
        val currency = if (preferencesHelper.getCurrencyUnit() == "đ") "VND" else "USD"
        tvPromotionType.text = if(mVoucherResult.isPercent) "%" else currency

    }
    override fun getParent(): VoucherSettingV2Activity {
        return baseActivity as VoucherSettingV2Activity
    }

    override fun createVariableReload(bundle: Bundle) {}
    /**
     * The presenter is called only from the dialog's confirm action; cancelling leaves the voucher
     * untouched.
     */
    override  fun actionDeleteVoucher(voucherResult: VoucherResult) {
        (getParent() as ActivityView).showDialogBasic(voucherResult.code, resources.getString(R.string.thong_bao_xoa_ma_khuyen_mai),false,  resources.getString(R.string.co), {
            presenter.deleteTempVoucher(voucherResult)
        }, resources.getString(R.string.huy_bo))
    }

    override fun showUpdateData(isSuccess: Boolean) {
        if (isSuccess) {
            // On success the screen navigates back first, then posts BusEvent.DeleteVoucher on the
            // injected bus for its subscribers.
            getParent().handlerMultiUIwh960({ backToParentFragment() }, { getParent().onBackPressed() })
            bus.post(BusEvent.DeleteVoucher())
        } else {
            (getParent() as ActivityView).showToast(resources.getString(R.string.thong_bao_loi_xu_ly_du_lieu), false, 1)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Balances attachView in setLayout, so the presenter holds no view reference after the
        // fragment is destroyed.
        presenter.detachView()
    }

    private fun createMenuPrint(): PowerMenu {

        val divider = ColorDrawable(ContextCompat.getColor(getParent(), R.color.mdtp_light_gray))

        return PowerMenu.Builder(getParent()).apply {
            addItem(PowerMenuItem(resources.getString(R.string.in_may_in_tem)))
            addItem(PowerMenuItem(resources.getString(R.string.in_may_thu_ngan)))
            // The 220 dp default width is converted to pixels for the current display density, as
            // is the 16 dp corner radius below.
            setWidth(WIDTH_MENU_TIME_DEFAULT.convertDpToPixel(resources))
            setTextSize(TEXT_SIZE_MENU_TIME)
            setAnimation(MenuAnimation.SHOWUP_TOP_LEFT)
            setMenuRadius(16f.convertDpToPixel(resources))
            setBackgroundAlpha(0f)
            setTextGravity(Gravity.CENTER)
            setSelectedEffect(true)
            setDivider(divider)
            setDividerHeight(1)
            // Auto-dismiss closes the popup once an item is tapped, so the user does not have to
            // close it by hand after choosing.
            setAutoDismiss(true)
        }.build()
    }

    /**
     * Built once per fragment instance; createMenuPrint needs resources and the parent activity,
     * so this must not be read before the fragment is attached.
     */
    private val printMenu: PowerMenu by lazy { createMenuPrint() }
}
